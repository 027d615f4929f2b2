/*
 * A camera notification on the SDK event bus: what happened, to which device, and its value (the
 * new status or network state).
 */
package com.calverex.smart.camera.utils.event.model;

public class CameraNotifyModel {
    public enum ACTION { DEVICE_REMOVE, DEVICE_UPDATE, NETWORK_STATUS, DEVICE_STATUS }

    private final ACTION action;
    private final String devId;
    private final Object obj;

    public CameraNotifyModel(ACTION action, String devId, Object obj) {
        this.action = action;
        this.devId = devId;
        this.obj = obj;
    }

    public ACTION getAction() { return action; }
    public String getDevId() { return devId; }
    public Object getObj() { return obj; }
}
