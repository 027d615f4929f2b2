/*
 * Handles a click that closes a dialog: the stored dialog is dismissed directly. (The classId 0
 * branch, which handed the click to the SDK's ThingCommonDialog, is gone: nothing uses it.)
 */
package dialog;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int classId;
    public final Dialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            default:
                {
                    Dialog dialog = this.dialog;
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
