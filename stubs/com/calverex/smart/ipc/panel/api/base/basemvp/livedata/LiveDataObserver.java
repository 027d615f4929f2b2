/*
 * Stand-in for the camera panel API's live-data observer: told each value sent under a key.
 */
package com.calverex.smart.ipc.panel.api.base.basemvp.livedata;

public interface LiveDataObserver {
    void onChanged(String key, Object value);
}
