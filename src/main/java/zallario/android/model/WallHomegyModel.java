/*
 * A wall (floor picture) of the home: its id, page, order (pos) and the rooms and device tiles
 * placed on it. DataManager.updateWall fills it.
 */
package zallario.android.model;

import java.util.ArrayList;

public class WallHomegyModel {

    private String wallID;
    private int pageIndex;
    private int pos;
    /**
     * Both lists start empty rather than null, so the getters return null only after a setter has
     * been given null.
     */
    private ArrayList<RoomHomegyModel> listRoomInfos = new ArrayList<>();
    private ArrayList<DeviceHomegyModel> listDeviceInfos = new ArrayList<>();

    public String getWallID() {
        return wallID;
    }

    public void setWallID(String wallID) {
        this.wallID = wallID;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Returns the live list, so adding to it changes this wall.
     */
    public ArrayList<RoomHomegyModel> getListRoomInfos() {
        return listRoomInfos;
    }

    /**
     * The given list itself is stored, not copied, so later changes made by the caller show up in
     * this wall.
     */
    public void setListRoomInfos(ArrayList<RoomHomegyModel> listRoomInfos) {
        this.listRoomInfos = listRoomInfos;
    }

    public ArrayList<DeviceHomegyModel> getListDeviceInfos() {
        return listDeviceInfos;
    }

    public void setListDeviceInfos(ArrayList<DeviceHomegyModel> listDeviceInfos) {
        this.listDeviceInfos = listDeviceInfos;
    }
}
