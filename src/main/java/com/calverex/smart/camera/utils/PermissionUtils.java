/*
 * Runtime permissions of the camera screens: requestPermission answers whether the permission is
 * already held and, when it is not and the context is an activity, asks for it with the request code.
 */
package com.calverex.smart.camera.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static boolean requestPermission(Context context, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
        return false;
    }

    public static boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(AppUtils.getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
}
