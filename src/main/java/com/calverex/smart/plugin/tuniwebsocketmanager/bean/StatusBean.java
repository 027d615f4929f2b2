/* The WebSocket channel status reported to the mini-app. */
package com.calverex.smart.plugin.tuniwebsocketmanager.bean;

public class StatusBean {
    public int status;
}
