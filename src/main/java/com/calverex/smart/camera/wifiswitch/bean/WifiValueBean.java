/*
 * One row of the camera's network information: its name (Wi-Fi name, IP, MAC, signal) and value.
 */
package com.calverex.smart.camera.wifiswitch.bean;

public class WifiValueBean {
    public final String name;
    public final String value;

    public WifiValueBean(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
