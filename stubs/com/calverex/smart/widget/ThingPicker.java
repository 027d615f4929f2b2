/*
 * Stand-in for the widget kit's number picker: only its value-change listener interface, which
 * timepicker/TimePickerValueListener implements.
 */
package com.calverex.smart.widget;

public class ThingPicker {
    public interface OnValueChangeListener {
        void onValueChange(ThingPicker picker, int oldVal, int newVal);
    }
}
