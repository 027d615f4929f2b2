/* The context of a hybrid (web) page of the jsbridge: its Android context and its UI thread. */
package com.calverex.smart.jsbridge.runtime;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

public class HybridContext extends ContextWrapper {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HybridContext(Context base) {
        super(base);
    }

    public void runOnUiThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run();
        else handler.post(action);
    }
}
