/* Reports WebSocket connect success and failure per home to the app log. */
package com.calverex.smart.plugin.tuniwebsocketmanager;

import com.calverex.smart.android.common.utils.L;

class EventUtils {
    private static final EventUtils INSTANCE = new EventUtils();

    static EventUtils getInstance() {
        return INSTANCE;
    }

    void eventWSSuccess(long homeId) {
        L.i(TUNIWebSocketManager.TAG, "ws success homeId=" + homeId);
    }

    void eventWSFail(long homeId) {
        L.e(TUNIWebSocketManager.TAG, "ws fail homeId=" + homeId);
    }
}
