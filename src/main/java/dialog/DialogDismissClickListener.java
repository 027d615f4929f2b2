/*
 * Handles a click that closes a dialog. With classId 0 the dialog and the clicked view go to a
 * ThingCommonDialog handler; with any other classId the stored dialog is dismissed directly.
 */
package dialog;

import android.app.Dialog;
import android.view.View;

import com.calverex.smart.widget.common.dialog.ThingCommonDialog;

import zallario.android.common.Functions;

import java.util.HashSet;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int classId;
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                ThingCommonDialog.createCommonDialog$lambda4$lambda2$lambda0(this.dialog, view);
                return;
            default:
                {
                    Dialog dialog = this.dialog;
                    HashSet uuids = Functions.privateCloudDeviceUuids;
                    // This runs on every click, and the clicked view is not used on this path.
                    dialog.dismiss();
                    return;
                }
        }
    }

    public DialogDismissClickListener(Dialog dialog, int i) {
        this.classId = i;
        this.dialog = dialog;
    }
}
