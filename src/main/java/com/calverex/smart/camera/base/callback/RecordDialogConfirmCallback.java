/*
 * Told when the user confirms leaving a local recording (or when there was none to leave).
 */
package com.calverex.smart.camera.base.callback;

public interface RecordDialogConfirmCallback {
    void onConfirm();
}
