/*
 * A room of the home (r_ entries): id, page, kind, name, the wall infos it spans and, for a room
 * placed on a wall, the position of its icon. DataManager.updateRoom fills it.
 */
package zallario.android.model;

import android.graphics.Point;
import java.util.ArrayList;
import zallario.android.common.Constant;

public class RoomHomegyModel {

    private String roomID;
    private int pageIndex;
    private Constant.TYPE_ROOM typeRoom;
    private String name;
    private ArrayList<String> listWallInfos = new ArrayList<>();
    private Point position;

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Constant.TYPE_ROOM getTypeRoom() {
        return typeRoom;
    }

    public void setTypeRoom(Constant.TYPE_ROOM typeRoom) {
        this.typeRoom = typeRoom;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getListWallInfos() {
        return listWallInfos;
    }

    public void setListWallInfos(ArrayList<String> listWallInfos) {
        this.listWallInfos = listWallInfos;
    }

    public Point getPosition() {
        return position;
    }

    public void setPosition(Point position) {
        this.position = position;
    }
}
