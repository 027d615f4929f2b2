/*
 * Stand-in for the UI spec's unit helper: dp to pixels on the context's display.
 */
package com.calverex.smart.uispecs.component.util;

import android.content.Context;

public class Utils {
    public static int convertDpToPixel(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
