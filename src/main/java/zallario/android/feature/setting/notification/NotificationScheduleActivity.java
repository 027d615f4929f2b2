/*
 * Lets the user view, add and edit time-range schedule entries, each kept as a string like
 * "07:05-22:30". The entries live in a list read from DataManager's notificationCache under
 * "schedules", and the same list object is given to NotificationScheduleAdapter. When the adapter
 * reports an edit, that entry is loaded into the TimeRangePicker. The add and save handlers format
 * the picker's range back into a string and write it into that same list, then refresh the
 * adapter. editingIndex decides whether a save replaces an entry or appends a new one, and saving
 * then hands a "scheduleConfigChange" Intent to LocalBroadcastManager.
 */
package zallario.android.feature.setting.notification;

import zallario.android.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dev.matt.rangetimepicker.TimeRangePicker;
import com.google.android.material.button.MaterialButton;

import zallario.android.base.BaseActivity;
import zallario.android.custom.DeviceIntMapper;
import zallario.android.database.DataManager;

import java.util.Arrays;
import java.util.List;

public class NotificationScheduleActivity extends BaseActivity implements NotificationScheduleAdapter.Callback {
    /**
     * -1 means no entry is being edited. onEdit sets it, and saveSchedule puts it back to -1 after
     * it replaces an entry.
     */
    public int editingIndex = -1;

    @BindView(R.id.btnAddSchedule)
    public MaterialButton btnAddSchedule;

    @BindView(R.id.btnCancelSchedule)
    public MaterialButton btnCancelSchedule;

    @BindView(R.id.btnSaveSchedule)
    public MaterialButton btnSaveSchedule;

    @BindView(R.id.imgBack)
    public ImageView imgBack;

    @BindView(R.id.rvNotifySchedule)
    public RecyclerView mView;

    public List<String> scheduleEntries;

    public NotificationScheduleAdapter scheduleAdapter;

    @BindView(R.id.timeRangePicker)
    public TimeRangePicker timeRangePicker;

    @BindView(R.id.text_view_title)
    public TextView tvTittle;

    /**
     * Splits on colons, so "08:30" gives the parts "08" and "30", and each part is mapped through
     * DeviceIntMapper.PARSE_INT. Callers read index 0 as the hour and index 1 as the minute.
     */
    public final int[] parseTimes(String value) {
        return Arrays.stream(value.split(":"))
                .mapToInt(DeviceIntMapper.PARSE_INT)
                .toArray();
    }

    @Override
    public final void onEdit(int index) {
        editingIndex = index;
        // The from and to halves are separated by "-". For example, "22:00-06:30" splits into
        // "22:00" and "06:30", and parseTimes then splits each half into hour and minute.
        String[] split = scheduleEntries.get(index).split("-");
        String from = split[0];
        String to = split[1];
        int[] fromTimes = parseTimes(from);
        int[] toTimes = parseTimes(to);
        // Gives the same visible state as the opening branch of onAddSchedule, with the picker,
        // cancel and save shown and add hidden, but the title is left as it is.
        timeRangePicker.setVisibility(View.VISIBLE);
        timeRangePicker.setFromHour(fromTimes[0]);
        timeRangePicker.setFromMinute(fromTimes[1]);
        timeRangePicker.setToHour(toTimes[0]);
        timeRangePicker.setToMinute(toTimes[1]);
        btnAddSchedule.setVisibility(View.GONE);
        btnCancelSchedule.setVisibility(View.VISIBLE);
        btnSaveSchedule.setVisibility(View.VISIBLE);
    }

    @OnClick
    public void onAddSchedule() {
        // The handler works as a toggle. With the picker hidden it opens the editor; otherwise it
        // closes the editor and appends the range that was picked.
        if (this.timeRangePicker.getVisibility() == View.GONE) {
            this.btnAddSchedule.setVisibility(View.GONE);
            this.timeRangePicker.setVisibility(View.VISIBLE);
            this.btnCancelSchedule.setVisibility(View.VISIBLE);
            this.btnSaveSchedule.setVisibility(View.VISIBLE);
            this.tvTittle.setText("Thêm lịch");
            return;
        }
        this.tvTittle.setVisibility(View.VISIBLE);
        this.btnAddSchedule.setText("Thêm Lịch");
        this.btnAddSchedule.setVisibility(View.VISIBLE);
        this.timeRangePicker.setVisibility(View.GONE);
        this.btnCancelSchedule.setVisibility(View.GONE);
        this.btnSaveSchedule.setVisibility(View.GONE);
        // %02d pads each number to two digits, so 7:05 to 22:30 gives "07:05-22:30". parseTimes
        // and onEdit read that same layout back.
        String str = String.format("%02d:%02d", new Object[] { Integer.valueOf(this.timeRangePicker.getFromHour()), Integer.valueOf(this.timeRangePicker.getFromMinute()) }) + '-' + String.format("%02d:%02d", new Object[] { Integer.valueOf(this.timeRangePicker.getToHour()), Integer.valueOf(this.timeRangePicker.getToMinute()) });
        this.scheduleEntries.add(str);
        // The adapter gets the same list object that was just changed.
        this.scheduleAdapter.setItems(this.scheduleEntries);
    }

    @OnClick
    public void onBack() {
        goBack();
    }

    @OnClick
    public void onCancelSchedule() {
        this.editingIndex = -1;
        this.tvTittle.setText("Cài đặt chế độ không làm phiền");
        this.btnCancelSchedule.setVisibility(View.GONE);
        this.timeRangePicker.setVisibility(View.GONE);
        this.btnSaveSchedule.setVisibility(View.GONE);
        this.btnAddSchedule.setVisibility(View.VISIBLE);
        this.imgBack.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_schedule);

        // scheduleEntries, the cache entry and the adapter all hold this one list object, so
        // changes made by this activity are seen by anyone else holding that object.
        List list = scheduleEntries = (List) DataManager.getInstance().notificationCache.get("schedules");
        scheduleAdapter = new NotificationScheduleAdapter(currentActivity, this, list);
        mView.setLayoutManager(new LinearLayoutManager(this));
        mView.setAdapter(scheduleAdapter);
        // Add stays disabled unless device info had loaded, and the flag is read only once, at
        // creation.
        btnAddSchedule.setEnabled(DataManager.getInstance().initialLoadDone);
    }

    @OnClick
    public void saveSchedule() {
        // A new entry is written only while the picker is open. Otherwise the method only hands
        // off the Intent and hides the save button.
        if (this.timeRangePicker.getVisibility() == View.VISIBLE) {
            this.timeRangePicker.setVisibility(View.GONE);
            this.btnCancelSchedule.setVisibility(View.GONE);
            this.imgBack.setVisibility(View.VISIBLE);
            this.btnAddSchedule.setVisibility(View.VISIBLE);
            String str = String.format("%02d:%02d", new Object[] { Integer.valueOf(this.timeRangePicker.getFromHour()), Integer.valueOf(this.timeRangePicker.getFromMinute()) }) + '-' + String.format("%02d:%02d", new Object[] { Integer.valueOf(this.timeRangePicker.getToHour()), Integer.valueOf(this.timeRangePicker.getToMinute()) });
            if (this.editingIndex > -1) {
                // Removing and then inserting at the same index replaces the entry in place, so
                // the order of the list is kept.
                this.scheduleEntries.remove(this.editingIndex);
                this.scheduleEntries.add(this.editingIndex, str);
                this.editingIndex = -1;
            } else {
                // When editingIndex is -1, which covers both a new entry and an edit that has
                // already been saved, the range is appended at the end.
                this.scheduleEntries.add(str);
            }
            this.scheduleAdapter.setItems(scheduleEntries);
        }
        // This runs on every save click, whether or not an entry was written.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("scheduleConfigChange"));
        this.btnSaveSchedule.setVisibility(View.GONE);
    }
}
