/*
 * Converts dp to pixels by the app's display density.
 */
package com.calverex.smart.camera.utils.chaos;

import com.calverex.smart.camera.utils.AppUtils;

public class DensityUtil {
    public static int dip2px(float dp) {
        return (int) (dp * AppUtils.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
