/*
 * Stand-in for the SDK's WebSocket channel: the listeners added to it and its current status;
 * a status change is told to every listener.
 */
package com.calverex.smart.ws.channel.api;

import com.calverex.smart.ws.channel.api.listener.IWSChannelListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WSChannel {
    private final List<IWSChannelListener> listeners = new CopyOnWriteArrayList<>();
    private int status;

    public void add(IWSChannelListener listener) {
        listeners.add(listener);
    }

    public void remove(IWSChannelListener listener) {
        listeners.remove(listener);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status, String errorCode, String errorMsg) {
        this.status = status;
        for (IWSChannelListener l : listeners) l.statusChanged(status, errorCode, errorMsg);
    }
}
