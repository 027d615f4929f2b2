/*
 * Forwards value changes from a ThingPicker to a ThingCommonTimePicker. The picker that fired the
 * change and both int arguments are passed on unchanged. classId 0 and 1 pick initEvent$lambda4
 * and initEvent$lambda5, and any other value picks initEvent$lambda6.
 */
package timepicker;

import com.calverex.smart.widget.ThingPicker;
import com.calverex.smart.widget.common.timepicker.ThingCommonTimePicker;

public final class TimePickerValueListener implements ThingPicker.OnValueChangeListener {
    public final int classId;
    /**
     * This is the time picker that owns the handlers. The ThingPicker argument of onValueChange is
     * the picker that fired the event.
     */
    public final ThingCommonTimePicker picker;

    @Override // com.calverex.smart.widget.ThingPicker.OnValueChangeListener
    public final void onValueChange(ThingPicker thingPicker, int i, int i2) {
        switch (this.classId) {
            case 0:
                ThingCommonTimePicker.initEvent$lambda4(this.picker, thingPicker, i, i2);
                return;
            case 1:
                ThingCommonTimePicker.initEvent$lambda5(this.picker, thingPicker, i, i2);
                return;
            default:
                ThingCommonTimePicker.initEvent$lambda6(this.picker, thingPicker, i, i2);
                return;
        }
    }

    public TimePickerValueListener(ThingCommonTimePicker thingCommonTimePicker, int i) {
        this.classId = i;
        this.picker = thingCommonTimePicker;
    }
}
