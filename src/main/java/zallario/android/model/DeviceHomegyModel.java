/*
 * A device tile placed on a wall (d_ entries): the device it shows (id, type, group, sub-device),
 * where it sits (position, corner points, mask points), its picture and animation kind, the last
 * curtain percent and the demo on-state. DataManager.parseDeviceHomegy fills it. The SDK device or
 * group behind the tile is looked up by id when asked for.
 */
package zallario.android.model;

import android.graphics.Point;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import zallario.android.common.Constant;
import zallario.android.common.Functions;

import java.util.ArrayList;
import java.util.List;

public class DeviceHomegyModel {

    private String deviceModelID;
    private String deviceId;
    private Constant.DEVICE_HOMEGY deviceType = Constant.DEVICE_HOMEGY.UNKNOW;
    private Constant.DEVICE_GROUP deviceGroup = Constant.DEVICE_GROUP.NONE_SMART;
    private String subDeviceID;
    private Point position;
    private List<Point> positionCorner = new ArrayList<>();
    private List<Point> positionMask = new ArrayList<>();
    private boolean demoTurnOn;
    private int imageType;
    private int lastPercent;
    private int typeAnimation;
    /** Seconds a full curtain or gate move takes when the device does not report it. */
    private int timeAnimation = 10;
    /** Gate door-sensor setting: -1 unset, 0 off, 1 read the sensor. */
    private int enableSensorMagnet = -1;

    public DeviceBean getDeviceInfo() {
        return Functions.findDevice(deviceId);
    }

    public GroupBean getGroupInfo() {
        return Functions.findGroupBean(deviceId);
    }

    public String getIconName() {
        return Functions.getIconName(deviceType);
    }

    public String getDeviceModelID() {
        return deviceModelID;
    }

    public void setDeviceModelID(String deviceModelID) {
        this.deviceModelID = deviceModelID;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Constant.DEVICE_HOMEGY getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Constant.DEVICE_HOMEGY deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = Constant.DEVICE_HOMEGY.fromId(deviceType);
    }

    public Constant.DEVICE_GROUP getDeviceGroup() {
        return deviceGroup;
    }

    public void setDeviceGroup(Constant.DEVICE_GROUP deviceGroup) {
        this.deviceGroup = deviceGroup;
    }

    public String getSubDeviceID() {
        return subDeviceID;
    }

    public void setSubDeviceID(String subDeviceID) {
        this.subDeviceID = subDeviceID;
    }

    public Point getPosition() {
        return position;
    }

    public void setPosition(Point position) {
        this.position = position;
    }

    public List<Point> getPositionCorner() {
        return positionCorner;
    }

    public void setPositionCorner(List<Point> positionCorner) {
        this.positionCorner = positionCorner;
    }

    public List<Point> getPositionMask() {
        return positionMask;
    }

    public void setPositionMask(List<Point> positionMask) {
        this.positionMask = positionMask;
    }

    public boolean isDemoTurnOn() {
        return demoTurnOn;
    }

    public void setDemoTurnOn(boolean demoTurnOn) {
        this.demoTurnOn = demoTurnOn;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public int getLastPercent() {
        return lastPercent;
    }

    public void setLastPercent(int lastPercent) {
        this.lastPercent = lastPercent;
    }

    public int getTypeAnimation() {
        return typeAnimation;
    }

    public void setTypeAnimation(int typeAnimation) {
        this.typeAnimation = typeAnimation;
    }

    public int getTimeAnimation() {
        return timeAnimation;
    }

    public void setTimeAnimation(int timeAnimation) {
        this.timeAnimation = timeAnimation;
    }

    public int getEnableSensorMagnet() {
        return enableSensorMagnet;
    }

    public void setEnableSensorMagnet(int enableSensorMagnet) {
        this.enableSensorMagnet = enableSensorMagnet;
    }
}
