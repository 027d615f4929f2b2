/*
 * Stand-in for the SDK's Bluetooth mesh bean: the mesh's id and key.
 */
package com.calverex.smart.sdk.bean;

public class SigMeshBean {
    public String meshId;
    public String meshKey;

    public String getMeshId() {
        return meshId;
    }

    public String getMeshKey() {
        return meshKey;
    }
}
