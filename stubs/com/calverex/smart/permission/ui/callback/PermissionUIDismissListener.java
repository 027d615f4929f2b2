/*
 * Stand-in for the SDK permission UI's callback: how the user left its deny dialog.
 */
package com.calverex.smart.permission.ui.callback;

public interface PermissionUIDismissListener {
    void onDenyCancelClick();
    void onDenyConfirmClick();
    void onDismiss();
}
