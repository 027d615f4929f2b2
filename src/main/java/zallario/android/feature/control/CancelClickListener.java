/*
 * On click, sets result code 0 (cancelled) and closes the sensor activity, so the caller sees the
 * screen as dismissed.
 */
package zallario.android.feature.control;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final ControlSensorActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.setResult(0);
        this.activity.finish();
    }

    public CancelClickListener(ControlSensorActivity controlSensorActivity) {
        this.activity = controlSensorActivity;
    }
}
