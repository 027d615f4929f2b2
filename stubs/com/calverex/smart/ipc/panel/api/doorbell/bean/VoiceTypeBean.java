/*
 * Stand-in for the camera panel API's intercom voice effect: its type (0 the plain voice).
 */
package com.calverex.smart.ipc.panel.api.doorbell.bean;

public class VoiceTypeBean {
    private final int type;

    public VoiceTypeBean(int type) {
        this.type = type;
    }

    public int getType() { return type; }
}
