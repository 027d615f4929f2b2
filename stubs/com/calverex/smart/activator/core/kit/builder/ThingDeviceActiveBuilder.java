/*
 * Stand-in for the activator core kit's activation request: the device (uuid, mac), the home
 * (relationId), the time allowed in seconds and the listener that hears the outcome.
 */
package com.calverex.smart.activator.core.kit.builder;

import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;

public class ThingDeviceActiveBuilder {
    private String uuid;
    private String mac;
    private long relationId;
    private long timeOut = 120;
    private IThingDeviceActiveListener listener;

    public String getUuid() { return uuid; }
    public ThingDeviceActiveBuilder setUuid(String uuid) { this.uuid = uuid; return this; }
    public String getMac() { return mac; }
    public ThingDeviceActiveBuilder setMac(String mac) { this.mac = mac; return this; }
    public long getRelationId() { return relationId; }
    public ThingDeviceActiveBuilder setRelationId(long relationId) { this.relationId = relationId; return this; }
    public long getTimeOut() { return timeOut; }
    public ThingDeviceActiveBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public IThingDeviceActiveListener getListener() { return listener; }
    public ThingDeviceActiveBuilder setListener(IThingDeviceActiveListener listener) { this.listener = listener; return this; }
}
