/*
 * Stand-in for the camera SDK's NVR bind result entry: a sub-device's node id and its channel.
 */
package com.calverex.smart.camera.middleware.nvr;

public class NvrDeviceIndex {
    private final String subdid;
    private final int index;

    public NvrDeviceIndex(String subdid, int index) {
        this.subdid = subdid;
        this.index = index;
    }

    public String getSubdid() { return subdid; }
    public int getIndex() { return index; }
}
