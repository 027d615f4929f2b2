/*
 * Wires a ManagerCurtainActivity's layout to its fields and click handlers, and later undoes that
 * wiring. The constructor finds five required views in the given source view. It stores one of
 * them as a RelativeLayout field on the activity and keeps each view in a field here. It gives
 * each view a debounced click listener that calls one activity method. unbind must run once after
 * construction, and it clears the activity reference, the activity field and every listener.
 */
package zallario.android.feature.setting.device;

import zallario.android.R;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ManagerCurtainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also uses this null as its check that the bindings were already
     * cleared.
     */
    public ManagerCurtainActivity target;
    public View curtainHistoryView;
    public View curtainControlView;
    public View backView;
    public View deviceScenesView;
    public View changeCurtainNameView;

    @UiThread
    public ManagerCurtainActivity_ViewBinding(final ManagerCurtainActivity target, View source) {
        this.target = target;

        View view;
        // Fails if the id is not present in source; the description string names the field and
        // method for that failure message.
        view = Utils.findRequiredView(source, R.id.rl_curtain_history, "field 'rlCurtainHistory' and method 'viewCurtainHistory'");
        target.rlCurtainHistory = Utils.castView(view, R.id.rl_curtain_history, "field 'rlCurtainHistory'", RelativeLayout.class);
        curtainHistoryView = view;
        // The listener calls doClick() for a click that passes its debounce, so rapid repeat taps don't
        // call the activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.viewCurtainHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_curtain_control, "method 'controlCurtain'");
        curtainControlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.controlCurtain();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_back, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_device_scenes, "method 'viewDeviceScenes'");
        deviceScenesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.viewDeviceScenes();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_change_curtain_name, "method 'changeCurtainName'");
        changeCurtainNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.changeCurtainName();
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        ManagerCurtainActivity target = this.target;
        // A second unbind call finds target null and throws rather than clearing twice.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.rlCurtainHistory = null;

            // Each listener captures target, so it is removed before its view is dropped so the
            // view no longer calls back into the activity.
            curtainHistoryView.setOnClickListener(null);
            curtainHistoryView = null;
            curtainControlView.setOnClickListener(null);
            curtainControlView = null;
            backView.setOnClickListener(null);
            backView = null;
            deviceScenesView.setOnClickListener(null);
            deviceScenesView = null;
            changeCurtainNameView.setOnClickListener(null);
            changeCurtainNameView = null;
        }
    }
}
