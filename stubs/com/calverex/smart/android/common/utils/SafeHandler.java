/*
 * Stand-in for the SDK common kit's SafeHandler: a Handler on the main looper (or a given one)
 * that hands messages to a callback.
 */
package com.calverex.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;

public class SafeHandler extends Handler {
    public SafeHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public SafeHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    public void destroy() {
        removeCallbacksAndMessages(null);
    }
}
