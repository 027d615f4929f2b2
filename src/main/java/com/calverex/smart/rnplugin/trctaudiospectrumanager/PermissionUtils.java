/*
 * Whether the app holds one runtime permission.
 */
package com.calverex.smart.rnplugin.trctaudiospectrumanager;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /**
     * True only when the permission is granted; a denied permission returns false.
     */
    public static boolean isHoldSinglePermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
