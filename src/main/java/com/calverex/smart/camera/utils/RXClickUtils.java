/*
 * Clicks that ignore a repeat within half a second of the last one taken.
 */
package com.calverex.smart.camera.utils;

import android.os.SystemClock;
import android.view.View;

public class RXClickUtils {
    public static void clickView(View view, View.OnClickListener listener) {
        long[] last = {Long.MIN_VALUE / 2};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - last[0] >= 500) {
                last[0] = now;
                listener.onClick(v);
            }
        });
    }
}
