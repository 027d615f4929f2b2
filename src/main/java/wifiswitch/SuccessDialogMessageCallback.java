/*
 * Lets a Handler deliver messages to a SuccessDialog. The boolean the dialog's handler returns is
 * passed back to report whether the message was handled.
 */
package wifiswitch;

import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.wifiswitch.widget.SuccessDialog;

public final class SuccessDialogMessageCallback implements Handler.Callback {
    public final SuccessDialog dialog;
    public final int classId;

    public SuccessDialogMessageCallback(SuccessDialog successDialog, int i) {
        this.classId = i;
        this.dialog = successDialog;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        // The switch has only a default branch, so classId never changes the outcome. Every
        // message goes to mHandler$lambda0.
        switch (this.classId) {
            default:
                return SuccessDialog.mHandler$lambda0(this.dialog, message);
        }
    }
}
