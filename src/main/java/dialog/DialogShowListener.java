/*
 * When a dialog appears, calls the on-show handler of either ThingCommonDialog or
 * ThingCommonTimePickerDialog with the stored dialog and the shown DialogInterface. classId
 * decides which handler runs, and so which type the stored object must be.
 */
package dialog;

import android.content.DialogInterface;

import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.smart.widget.common.timepicker.ThingCommonTimePickerDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int classId;
    public final Object dialog;

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // Only 0 treats the stored object as a ThingCommonDialog. Any other value casts it to
        // ThingCommonTimePickerDialog, and a mismatch throws ClassCastException when the dialog
        // shows.
        switch (this.classId) {
            case 0:
                ThingCommonDialog.showWithForcePriority$lambda10((ThingCommonDialog) this.dialog, dialogInterface);
                return;
            default:
                ThingCommonTimePickerDialog.for$lambda0((ThingCommonTimePickerDialog) this.dialog, dialogInterface);
                return;
        }
    }

    public DialogShowListener(Object obj, int i) {
        this.classId = i;
        this.dialog = obj;
    }
}
