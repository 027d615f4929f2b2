/*
 * The app's installed version name, or "" when the package manager does not know it.
 */
package com.calverex.smart.statsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtils {
    public static String getLocalVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
