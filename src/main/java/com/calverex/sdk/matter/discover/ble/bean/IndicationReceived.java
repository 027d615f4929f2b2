/*
 * Runs a registered listener's handleIndication callback through ThingExecutor. Call
 * registerListener first, then startHandleIndication, which submits this object as a Runnable. Its
 * run logs the thread name and invokes the listener.
 */
package com.calverex.sdk.matter.discover.ble.bean;

import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;

public class IndicationReceived implements Runnable{
    private IndicationListener mIndicationListener;
    private static final String TAG = "thing_matter IndicationReceived";

    public void registerListener(IndicationListener listener) {
        this.mIndicationListener = listener;
    }

    public void unregisterListener() {
    }

    @Override
    public void run() {
        L.w(TAG, "funOpenNotifyAction current thread: " + Thread.currentThread().getName());
        // mIndicationListener is null unless registerListener was called before
        // startHandleIndication.
        mIndicationListener.handleIndication();
    }

    public interface IndicationListener {
        void handleIndication();
    }

    public void startHandleIndication() {
        ThingExecutor.getInstance().excutorCallerRunsPolicy(this);
    }
}
