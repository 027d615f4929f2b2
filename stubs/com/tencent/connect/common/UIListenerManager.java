/*
 * Stand-in for the QQ Open SDK's listener registry (sign-in service, not served; shrunk member
 * names a and b as the project calls them): a listener per action string.
 */
package com.tencent.connect.common;

import com.tencent.tauth.IUiListener;

import java.util.HashMap;
import java.util.Map;

public class UIListenerManager {
    private static final UIListenerManager INSTANCE = new UIListenerManager();
    private final Map<String, IUiListener> listeners = new HashMap<>();

    public static UIListenerManager getInstance() {
        return INSTANCE;
    }

    /** Registers the listener for an action. */
    public synchronized void a(String action, IUiListener listener) {
        listeners.put(action, listener);
    }

    /** Takes the listener of an action out of the registry. */
    public synchronized IUiListener b(String action) {
        return listeners.remove(action);
    }
}
