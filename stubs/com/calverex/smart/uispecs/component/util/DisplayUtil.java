/*
 * Stand-in for the SDK UI spec's display helper: dp to pixels at the screen density.
 */
package com.calverex.smart.uispecs.component.util;

import android.content.Context;

public class DisplayUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
