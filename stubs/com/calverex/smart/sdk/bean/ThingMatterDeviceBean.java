/*
 * Stand-in for the SDK's Matter device bean: the node id a device has on its fabric, and whether it
 * takes commands on more than one fabric.
 */
package com.calverex.smart.sdk.bean;

public class ThingMatterDeviceBean {
    public String devId;
    public long nodeId;
    public long fabricId;
    public boolean supportMultipleFabric;

    public long getNodeId() {
        return nodeId;
    }

    public long getFabricId() {
        return fabricId;
    }
}
