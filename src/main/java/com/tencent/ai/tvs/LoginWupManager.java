package com.tencent.ai.tvs;

import android.content.Context;

import qrom.component.wup.base.ContextHolder;

/**
 * Starts the WUP component for the login SDK: it gets the application context it sends with.
 */
public final class LoginWupManager {
    public LoginWupManager(Context context) {
        ContextHolder.setApplicationContext(context);
    }
}
