/*
 * Edits a schedule made of a time of day and a seven-character repeat mask, seeded from the
 * launching intent. onCreate normalises the inputs and shows them. onClickRepeat updates hour,
 * minute and time through a number picker, and onSetTime updates the mask through a weekday
 * checklist, each refreshing its own label. Back and save are handled by one listener class, told
 * apart by its integer argument.
 */
package zallario.android.feature.setting.script.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;

public class SelectCalendarActivity extends BaseActivity {
    public static final int RESERVED;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvLoop)
    public TextView tvLoop;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.tvSave)
    public TextView tvSave;
    /**
     * One character per weekday, where position i matches Constant.weekdayNames[i] in the choice
     * dialog and '1' means selected.
     */
    public String loops = "0000000";
    public String time = "";
    public int position = 0;

    public int hour = 0;
    public int minute = 0;

    static {
        RESERVED = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_calendar);

        tvTitle.setText("Đặt lịch");
        tvSave.setVisibility(View.VISIBLE);

        time = getIntent().getStringExtra("time");
        loops = getIntent().getStringExtra("loops");
        // A missing or wrong-length mask falls back to no days selected, so the per-character loop
        // in onSetTime never writes past the seven entries.
        if (loops == null || loops.length() != 7)
            loops = "0000000";
        // Snapshots of the incoming values, taken after the mask has been normalised.
        originalLoops = loops;
        originalTime = time;
        position = getIntent().getIntExtra("position", 0);
        tvLoop.setText(Functions.describeRepeatDays(loops));
        tvTime.setText(time);


        // When the time splits into two parts on the colon, e.g. "7:30", hour becomes 7 and minute
        // 30; otherwise both stay 0. A non-numeric part makes parseInt throw.
        if (!TextUtils.isEmpty(time)) {
            String[] splits = DataManager.getInstance().splitString(time, ":");
            if (splits.length == 2) {
                hour = Integer.parseInt(splits[0]);
                minute = Integer.parseInt(splits[1]);
            }
        }

        imgBack.setOnClickListener(new CalendarClickListener(this, 0));
        tvSave.setOnClickListener(new CalendarClickListener(this, 1));
    }
    public String originalLoops;
    public String originalTime;

    @OnClick
    public void onClickRepeat() {
        int[] times = new int[]{hour, minute};
        Functions.showTimePickerDialog(currentActivity, getLayoutInflater(), "Chọn thời gian lặp vào (Giờ, phút):", times, false, new Functions.Callback() {
            @Override
            public void onValues(int[] values) {
                hour = values[0];
                minute = values[1];
                // No zero padding is added here: hour 7 and minute 5 give "7:5".
                time = hour + ":" + minute;
                tvTime.setText(time);
            }
        });
    }

    @OnClick
    public void onSetTime() {
        BaseActivity activity = currentActivity;
        String message = "Lặp lại vào các ngày:";
        String[] options = Constant.weekdayNames;
        int[] values = new int[7];
        for (int i = 0; i < values.length; i++)
            values[i] = 0;

        // Example: the mask "1010000" pre-checks the first and third weekday options.
        if (!TextUtils.isEmpty(loops)) {
            for (int i = 0; i < loops.length(); i++) {
                String c = Character.toString(loops.charAt(i));
                values[i] = c.equals("1") ? 1 : 0;
            }
        }
        Functions.showChoiceDialog(activity, message, options, values, new Functions.Callback() {
            @Override
            public void onChecked(boolean[] checkeds) {
                // The mask is rebuilt from the first seven checked flags and replaces the old mask
                // entirely.
                String loops_ = "";
                for (int i = 0; i < 7; i++) {
                    loops_ += checkeds[i] ? "1" : "0";
                }
                loops = loops_;
                tvLoop.setText(Functions.describeRepeatDays(loops));
            }
        });
    }
}
