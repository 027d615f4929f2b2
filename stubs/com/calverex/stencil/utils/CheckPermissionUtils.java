/*
 * Stand-in for the SDK stencil's permission check of an activity: whether a permission is held,
 * and whether a permission answer granted every one asked.
 */
package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class CheckPermissionUtils {
    private final Activity activity;

    public CheckPermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
