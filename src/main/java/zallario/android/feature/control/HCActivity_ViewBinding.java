/*
 * Binds HCActivity's four text views by id and attaches a debouncing back listener that calls
 * onBack. unbind nulls these fields and removes the listener, and throws if it runs a second time.
 */
package zallario.android.feature.control;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zallario.android.R;

public class HCActivity_ViewBinding implements Unbinder {
    public HCActivity target;
    /**
     * Held only so unbind can detach its click listener; the activity has no field for it.
     */
    public View backView;

    @UiThread
    public HCActivity_ViewBinding(HCActivity activity, View view) {
        target = activity;
        // hcName is the layout's R.id.tvTitle view; findRequiredView fails with the given
        // description if an id is missing from the layout.
        activity.hcName = Utils.castView(Utils.findRequiredView(view, R.id.tvTitle, "field 'hcName'"), R.id.tvTitle, "field 'hcName'", TextView.class);
        activity.hcIp = Utils.castView(Utils.findRequiredView(view, R.id.hc_ip, "field 'hcIp'"), R.id.hc_ip, "field 'hcIp'", TextView.class);
        activity.localVersion = Utils.castView(Utils.findRequiredView(view, R.id.localVersion, "field 'localVersion'"), R.id.localVersion, "field 'localVersion'", TextView.class);
        activity.remoteVersion = Utils.castView(Utils.findRequiredView(view, R.id.remoteVersion, "field 'remoteVersion'"), R.id.remoteVersion, "field 'remoteVersion'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.back, "method 'onBack'");
        backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                activity.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        HCActivity activity = target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call trip the guard above.
        target = null;
        activity.hcName = null;
        activity.hcIp = null;
        activity.localVersion = null;
        activity.remoteVersion = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
