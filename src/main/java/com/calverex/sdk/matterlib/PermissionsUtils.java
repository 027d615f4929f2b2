/*
 * Checks Android runtime permissions through ContextCompat. hasPermissions reports whether every
 * given permission is granted. lacksPermissions reports a shortfall only on API S (Android 12) and
 * later, where the Bluetooth connect, scan and advertise permissions below must be granted at
 * runtime.
 */
package com.calverex.sdk.matterlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.common.scanhelper.LogConcatUtils;

public class PermissionsUtils {
    public static final String TAG = "PermissionsUtils";
  /*
  * 检查权限
  * 兼容android 12动态权限
  * */

    public static  boolean  hasPermissions(Context context,String...permissions)
    {
        // A null or empty permission list counts as fully granted, so the method returns true.
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                  // Stops at the first permission that is not granted and logs it, so later
                  // permissions are not checked.
                  LogConcatUtils.logJoined("no Permission :",permission,TAG);
                    return false;
                }
            }
        }
        return true;
    }

    public static  boolean  lacksPermissions(Context context,String...permissions)
    {
        // Below API S this always reports nothing lacking, even when hasPermissions would return
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        return !PermissionsUtils.hasPermissions(context,permissions);
    }
/*
* 动态权限
* */
    public static final String BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";
    public static final String BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";
    public static final String BLUETOOTH_ADVERTISE   = "android.permission.BLUETOOTH_ADVERTISE";
}
