/*
 * Shows a dialog fragment holding a time picker that starts at the current hour and minute, in
 * 24-hour or 12-hour form following the device setting, under a centred custom title. The fragment
 * registers itself as the picker's listener, so confirming a time calls onTimeSet.
 */
package zallario.android.feature.setting.script.add;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import zallario.android.R;

import java.util.Calendar;

public class CalendarFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        AlertDialog alertDialog = new TimePickerDialog(getActivity(),
                AlertDialog.THEME_HOLO_LIGHT, this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));

        TextView tv = new TextView(getActivity());
        tv.setText("Chọn giờ");
        tv.setTextColor(getResources().getColor(R.color.white));
        // The title uses a fixed background colour and the white resource colour for its text,
        // whatever the dialog theme.
        tv.setBackgroundColor(Color.parseColor("#00574B"));
        tv.setPadding(5, 10, 5, 10);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        alertDialog.setCustomTitle(tv);
        return alertDialog;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        // Pads single-digit minutes to two characters: 5 becomes "05", while 12 stays "12".
        String minuteS = minute < 10 ? "0" + minute : minute + "";
        // No view receives the picked time, so this always fails.
        throw new NullPointerException();
    }
}
