package com.tencent.ai.tvs.web.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Versions the web pages get as cookies and in the account JSON: the SDK's (the version
 * LoginProxy logs) and the host app's.
 */
public final class AppInfoUtils {
    public static String getDmVersionInfo() {
        return "2.3.0";
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
