/*
 * Connects the views of the notification manager screen to NotificationManagerActivity's fields
 * and sends clicks on four of those views to the activity's handler methods. The constructor looks
 * up each view by id inside source, stores typed references on the target, and keeps each
 * clickable view in a field of its own so unbind can detach its listener later. unbind clears the
 * target's fields and these listener views, and it may run only once.
 */
package zallario.android.feature.setting.notification;

import zallario.android.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

public class NotificationManagerActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind, and unbind uses it as a guard: null means the bindings are
     * already cleared.
     */
    public NotificationManagerActivity target;

    public View viewNoDisturbPanel;

    public View viewNotifyEnableSwitch;

    public View viewBtnSaveNotificationConfig;

    /**
     * This is the only reference to the back view, because the activity has no field for it and
     * only its click is bound.
     */
    public View viewBack;

    @UiThread
    public NotificationManagerActivity_ViewBinding(final NotificationManagerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is not in source, so every id in this constructor
        // must exist in the layout that was inflated.
        target.mView = Utils.castView(Utils.findRequiredView(source, R.id.rvNotifyManager, "field 'mView'"), R.id.rvNotifyManager, "field 'mView'", RecyclerView.class);
        // One view is used both as the activity's switch field and as the click source, so the
        // lookup description names both.
        view = Utils.findRequiredView(source, R.id.notifyEnableSwitch, "field 'notifyEnableSwitch' and method 'onNotifyEnable'");
        target.notifyEnableSwitch = Utils.castView(view, R.id.notifyEnableSwitch, "field 'notifyEnableSwitch'", SwitchCompat.class);
        this.viewNotifyEnableSwitch = view;
        // Clicks arrive through ButterKnife's debouncing listener, and its override calls the
        // activity's handler with the target captured from the constructor.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onNotifyEnable();
            }
        });
        target.notifyEnableTextView = Utils.castView(Utils.findRequiredView(source, R.id.notifyEnableTextView, "field 'notifyEnableTextView'"), R.id.notifyEnableTextView, "field 'notifyEnableTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.noDisturbPanel, "field 'noDisturbPanel' and method 'onScheduleSetting'");
        target.noDisturbPanel = Utils.castView(view, R.id.noDisturbPanel, "field 'noDisturbPanel'", ConstraintLayout.class);
        this.viewNoDisturbPanel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onScheduleSetting();
            }
        });
        // The save button's click calls the activity's submitToAWS method.
        view = Utils.findRequiredView(source, R.id.btnSaveNotificationConfig, "field 'btnSaveNotificationConfig' and method 'submitToAWS'");
        target.btnSaveNotificationConfig = Utils.castView(view, R.id.btnSaveNotificationConfig, "field 'btnSaveNotificationConfig'", MaterialButton.class);
        this.viewBtnSaveNotificationConfig = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.submitToAWS();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
        this.viewBack = view;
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
        // The target is copied to a local first so the field can be nulled before the target's own
        // fields are cleared.
        NotificationManagerActivity notificationManagerActivity = this.target;
        if (notificationManagerActivity != null) {
            this.target = null;
            notificationManagerActivity.mView = null;
            notificationManagerActivity.notifyEnableSwitch = null;
            notificationManagerActivity.notifyEnableTextView = null;
            notificationManagerActivity.noDisturbPanel = null;
            notificationManagerActivity.btnSaveNotificationConfig = null;
            // Removing each listener stops the view from keeping the activity reachable through
            // the anonymous listener that captured target.
            this.viewNotifyEnableSwitch.setOnClickListener(null);
            this.viewNotifyEnableSwitch = null;
            this.viewNoDisturbPanel.setOnClickListener(null);
            this.viewNoDisturbPanel = null;
            this.viewBtnSaveNotificationConfig.setOnClickListener(null);
            this.viewBtnSaveNotificationConfig = null;
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
            return;
        }
        // A second unbind, or any unbind after the target was cleared, ends up here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
