/*
 * Handles the calendar screen's two buttons: code 0 cancels, and any other code confirms the
 * chosen time and repeat days.
 */
package zallario.android.feature.setting.script.add;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public final class CalendarClickListener implements View.OnClickListener {
    public final int action;
    public final SelectCalendarActivity activity;

    public CalendarClickListener(SelectCalendarActivity selectCalendarActivity, int id) {
        action = id;
        this.activity = selectCalendarActivity;
    }

	@Override
	public final void onClick(View view) {
		SelectCalendarActivity selectCalendarActivity;

		switch (action) {
            case 0:
                SelectCalendarActivity selectCalendarActivity2 = activity;
                // 0 is RESULT_CANCELED.
                selectCalendarActivity2.setResult(0);
                selectCalendarActivity2.finish();
                return;
            default:
                selectCalendarActivity = this.activity;
                // An empty or null time skips this block and drops out of the switch to the toast,
                // leaving the screen open.
                if (!TextUtils.isEmpty(activity.time)) {
                    // If both time and loops are unchanged, the screen finishes as cancelled, so
                    // the caller updates nothing.
                    if (activity.time.equals(activity.originalTime) && activity.loops.equals(selectCalendarActivity.originalLoops)) {
                        activity.setResult(0);
                        activity.finish();
                        return;
                    }
                    // Changed values are sent back with the row position so the caller can update
                    // the entry it opened.
                    Intent intent = new Intent();
                    intent.putExtra("time", activity.time);
                    intent.putExtra("loops", activity.loops);
                    intent.putExtra("position", activity.position);
                    activity.setResult(SelectCalendarActivity.RESULT_OK, intent);
                    activity.finish();
                    return;
                }
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(selectCalendarActivity.currentActivity, "Bạn cần chọn thời gian", 0).show();

	}
}
