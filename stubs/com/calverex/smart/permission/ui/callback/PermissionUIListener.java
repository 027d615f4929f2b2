/*
 * Stand-in for the SDK permission UI's callback: what the permission request answered.
 */
package com.calverex.smart.permission.ui.callback;

public interface PermissionUIListener {
    void onDenied(java.util.List<String> denied);
    void onGranted(java.util.List<String> granted, boolean shouldContinue);
    void onPermissionOriginResult(String[] permissions, int[] grantResults);
}
