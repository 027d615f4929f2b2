/*
 * The camera pages' theme: 2 when the app runs in night mode, else 1.
 */
package com.calverex.smart.camera.base.utils;

import android.content.res.Configuration;

import com.calverex.smart.camera.utils.AppUtils;

public class CameraUIThemeUtils {
    public static int getCurrentThemeId() {
        int night = AppUtils.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? 2 : 1;
    }
}
