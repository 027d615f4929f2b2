/*
 * Stand-in for the camera SDK's connect configuration: the camera and its P2P password (the
 * device's local key).
 */
package com.calverex.smart.camera.ipccamerasdk.bean;

public class ConfigCameraBean {
    private final String devId;
    private final String password;

    public ConfigCameraBean(String devId, String password) {
        this.devId = devId;
        this.password = password;
    }

    public String getDevId() { return devId; }
    public String getPassword() { return password; }
}
