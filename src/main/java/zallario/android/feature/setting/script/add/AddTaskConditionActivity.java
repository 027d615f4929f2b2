/*
 * Lets the user pick which kind of condition or action to add, and passes the chosen detail back
 * to its caller. onCreate reads the mode and the scene and device types from the launching intent,
 * labels the screen for that mode and attaches click handlers. Each handler either opens a
 * follow-up screen for a result or, for an action delay, answers directly. onActivityResult relays
 * each successful follow-up result as this activity's own result and finishes, so the caller gets
 * one answer per visit.
 */
package zallario.android.feature.setting.script.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;
import zallario.android.common.Functions;

public class AddTaskConditionActivity extends BaseActivity {
    public static final int RESERVED;
    /**
     * Overwritten in onCreate from the isCondition extra; true selects condition mode and false
     * selects action mode.
     */
    public boolean isCondition = true;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.layout_device)
    public View layout_device;
    @BindView(R.id.layout_calendar)
    public View layout_calendar;
    @BindView(R.id.layout_scene)
    public View layout_scene;
    @BindView(R.id.tvCalendar)
    public TextView tvCalendar;

    /**
     * Replaced in onCreate by the typeScene extra, falling back to 2, and passed unchanged to
     * TaskConditionDetailActivity.
     */
    public int sceneType = 2;
    public Constant.TYPE_DEVICE_SCENE deviceScene;

    /**
     * The request codes must stay distinct, because onActivityResult picks its branch only by
     * comparing against them.
     */
    public int requestCalendar = 10;
    public int requestDevice = 11;
    public int requestScene = 12;

    static {
        RESERVED = 0;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled follow-up matches no RESULT_OK branch, so this screen stays open for another
        // choice.
        if (requestCode == requestCalendar) {
            if (resultCode == RESULT_OK) {
                // The schedule from SelectCalendarActivity is repacked with type 1, while the
                // delay path below uses type 0, which lets the caller tell a schedule from a
                // delay.
                String time = data.getStringExtra("time");
                String loops = data.getStringExtra("loops");
                Intent intent = new Intent();
                intent.putExtra("time", time);
                intent.putExtra("loops", loops);
                intent.putExtra("type", 1);
                setResult(RESULT_OK, intent);
                finish();
            }

        } else if (requestCode == requestScene) {
            if (resultCode == RESULT_OK) {
                // Scene and device picks are forwarded with the intent exactly as received.
                setResult(RESULT_OK, data);
                finish();
            }

        } else if (requestCode == requestDevice) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task_condition);

        // Without extras the screen starts in condition mode with scene type 2 and device type 2;
        // typeDevice is turned into the enum through fromId.
        isCondition = getIntent().getBooleanExtra("isCondition", true);
        sceneType = getIntent().getIntExtra("typeScene", 2);
        int typeDevice = getIntent().getIntExtra("typeDevice", 2);
        deviceScene = Constant.TYPE_DEVICE_SCENE.fromId(typeDevice);
        tvCalendar.setText(isCondition ? "Đặt lịch" : "Độ trễ");
        tvTitle.setText(isCondition ? "Chọn điều kiện" : "Chọn hành động");
        // Condition mode hides the scene row, so only action mode can reach the requestScene
        // branch.
        layout_scene.setVisibility(isCondition ? View.GONE : View.VISIBLE);
        imgBack.setOnClickListener(new CancelClickListener(this, 1));
        // The scene and device rows open the same detail screen and differ only in the isDevice
        // flag and in the request code that routes the reply.
        layout_scene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(currentActivity, TaskConditionDetailActivity.class);
                intent.putExtra("isCondition", isCondition);
                intent.putExtra("isDevice", false);
                intent.putExtra("typeScene", sceneType);
                intent.putExtra("typeDevice", deviceScene.getValue());
                startActivityForResult(intent, requestScene);
            }
        });

        layout_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In action mode the calendar row becomes a delay picker starting at 0 minutes and
                // 0 seconds; in condition mode it opens the schedule screen instead.
                if (!isCondition) {
                    int[] vals = new int[]{0, 0};
                    Functions.showTimePickerDialog(currentActivity, getLayoutInflater(), "Thực hiện sau (Phút, giây):", vals, true, new Functions.Callback() {
                        @Override
                        public void onValues(int[] values) {
                            // Example: choosing 1 and 30 returns minutes 1, seconds 30 and type 0,
                            // then finishes without opening another screen.
                            Intent intent = new Intent();
                            intent.putExtra("minutes", values[0]);
                            intent.putExtra("seconds", values[1]);
                            intent.putExtra("type", 0);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                } else {
                    startActivityForResult(new Intent(AddTaskConditionActivity.this, SelectCalendarActivity.class), requestCalendar);
                }
            }
        });
        layout_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(currentActivity, TaskConditionDetailActivity.class);
                intent.putExtra("isCondition", isCondition);
                intent.putExtra("isDevice", true);
                intent.putExtra("typeScene", sceneType);
                intent.putExtra("typeDevice", deviceScene.getValue());
                startActivityForResult(intent, requestDevice);
            }
        });

    }
}
