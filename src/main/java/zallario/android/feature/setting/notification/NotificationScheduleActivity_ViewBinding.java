/*
 * Connects the views of the schedule screen layout to NotificationScheduleActivity's fields and
 * sends clicks on the add, save, cancel and back views to the activity's handlers. The constructor
 * stores each typed view on the target and keeps every clickable view in a binding field, so
 * unbind can remove its listener. unbind then nulls every activity field that was set here, and
 * calling it a second time throws.
 */
package zallario.android.feature.setting.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dev.matt.rangetimepicker.TimeRangePicker;
import com.google.android.material.button.MaterialButton;
import zallario.android.R;

public class NotificationScheduleActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind. Null means the bindings have been cleared.
     */
    public NotificationScheduleActivity target;

    /**
     * The four view fields exist only so unbind can detach the click listeners it attached.
     */
    public View viewBtnSaveSchedule;

    public View viewBtnAddSchedule;

    public View viewBtnCancelSchedule;

    public View viewImgBack;

    @UiThread
    public NotificationScheduleActivity_ViewBinding(final NotificationScheduleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from source, so this layout must contain
        // every id looked up below.
        target.mView = Utils.castView(Utils.findRequiredView(source, R.id.rvNotifySchedule, "field 'mView'"), R.id.rvNotifySchedule, "field 'mView'", RecyclerView.class);
        target.timeRangePicker = Utils.castView(Utils.findRequiredView(source, R.id.timeRangePicker, "field 'timeRangePicker'"), R.id.timeRangePicker, "field 'timeRangePicker'", TimeRangePicker.class);
        // The add button is stored on the activity before its listener is attached, so the handler
        // always finds the field already set.
        view = Utils.findRequiredView(source, R.id.btnAddSchedule, "field 'btnAddSchedule' and method 'onAddSchedule'");
        target.btnAddSchedule = Utils.castView(view, R.id.btnAddSchedule, "field 'btnAddSchedule'", MaterialButton.class);
        this.viewBtnAddSchedule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onAddSchedule();
            }
        });
        // The save view's clicks go to saveSchedule. That method reads the picker and button
        // fields, so those fields must be bound as well.
        view = Utils.findRequiredView(source, R.id.btnSaveSchedule, "field 'btnSaveSchedule' and method 'saveSchedule'");
        target.btnSaveSchedule = Utils.castView(view, R.id.btnSaveSchedule, "field 'btnSaveSchedule'", MaterialButton.class);
        this.viewBtnSaveSchedule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.saveSchedule();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancelSchedule, "field 'btnCancelSchedule' and method 'onCancelSchedule'");
        target.btnCancelSchedule = Utils.castView(view, R.id.btnCancelSchedule, "field 'btnCancelSchedule'", MaterialButton.class);
        this.viewBtnCancelSchedule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onCancelSchedule();
            }
        });
        // The title id comes from the imported R class and not from a numeric literal, so it must
        // resolve to a view in this layout.
        target.tvTittle = Utils.castView(Utils.findRequiredView(source, R.id.text_view_title, "field 'tvTittle'"), R.id.text_view_title, "field 'tvTittle'", TextView.class);
        // This is the same numeric id that the back view uses in
        // NotificationManagerActivity_ViewBinding, but here it is also stored on the activity as
        // imgBack.
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBack'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        this.viewImgBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        // The target is copied to a local first so it can be nulled before the activity's fields
        // are cleared.
        NotificationScheduleActivity notificationScheduleActivity = this.target;
        if (notificationScheduleActivity != null) {
            this.target = null;
            notificationScheduleActivity.mView = null;
            notificationScheduleActivity.timeRangePicker = null;
            notificationScheduleActivity.btnAddSchedule = null;
            notificationScheduleActivity.btnSaveSchedule = null;
            notificationScheduleActivity.btnCancelSchedule = null;
            notificationScheduleActivity.tvTittle = null;
            notificationScheduleActivity.imgBack = null;
            // Each listener is removed before the view reference is dropped, so the view no longer
            // reaches the activity through the anonymous listener.
            this.viewBtnAddSchedule.setOnClickListener(null);
            this.viewBtnAddSchedule = null;
            this.viewBtnSaveSchedule.setOnClickListener(null);
            this.viewBtnSaveSchedule = null;
            this.viewBtnCancelSchedule.setOnClickListener(null);
            this.viewBtnCancelSchedule = null;
            this.viewImgBack.setOnClickListener(null);
            this.viewImgBack = null;
            return;
        }
        // A second unbind call ends up here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
