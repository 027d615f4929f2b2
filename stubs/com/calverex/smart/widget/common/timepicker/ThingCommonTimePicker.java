/*
 * Stand-in for the common widget kit's time picker: only the three value-change bodies that
 * timepicker/TimePickerValueListener calls. The kit's picker is not here, so each reports the
 * change in the log.
 */
package com.calverex.smart.widget.common.timepicker;

import android.util.Log;

import com.calverex.smart.widget.ThingPicker;

public class ThingCommonTimePicker {
    private static final String TAG = "ThingCommonTimePicker";

    public static void initEvent$lambda4(ThingCommonTimePicker timePicker, ThingPicker picker, int oldVal, int newVal) {
        Log.d(TAG, "value 4: " + oldVal + " -> " + newVal);
    }

    public static void initEvent$lambda5(ThingCommonTimePicker timePicker, ThingPicker picker, int oldVal, int newVal) {
        Log.d(TAG, "value 5: " + oldVal + " -> " + newVal);
    }

    public static void initEvent$lambda6(ThingCommonTimePicker timePicker, ThingPicker picker, int oldVal, int newVal) {
        Log.d(TAG, "value 6: " + oldVal + " -> " + newVal);
    }
}
