/*
 * Routes clicks to one of two handlers of ThingCommonTimePickerDialog. classId 0 calls
 * init$lambda1 and any other value calls init$lambda2; each gets the stored dialog and the clicked
 * view.
 */
package timepicker;

import android.view.View;

import com.calverex.smart.widget.common.timepicker.ThingCommonTimePickerDialog;

public final class TimePickerDialogClickListener implements View.OnClickListener {
    public final int classId;
    public final ThingCommonTimePickerDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                ThingCommonTimePickerDialog.init$lambda1(this.dialog, view);
                return;
            default:
                ThingCommonTimePickerDialog.init$lambda2(this.dialog, view);
                return;
        }
    }

    /**
     * The dialog and the choice of handler are fixed here for the life of the listener.
     */
    public TimePickerDialogClickListener(ThingCommonTimePickerDialog thingCommonTimePickerDialog, int i) {
        this.classId = i;
        this.dialog = thingCommonTimePickerDialog;
    }
}
