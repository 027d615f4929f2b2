/*
 * Butterknife binder for the TV screen. It binds only the back view, which must exist in the
 * layout, to a debouncing listener that calls onBack, and keeps the view so unbind can detach it.
 */
package zallario.android.feature.control;

import zallario.android.R;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ControlTVActivity_ViewBinding implements Unbinder {
    public ControlTVActivity target;
    public View view2131362883;

    @UiThread
    public ControlTVActivity_ViewBinding(final ControlTVActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
        this.view2131362883 = view;
        view.setOnClickListener(new ControlTVActivity_ViewBinding$1(target));
    }

    @Override
    @CallSuper
    public final void unbind() {
        // A second unbind finds the target already null and throws IllegalStateException.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.view2131362883.setOnClickListener(null);
            this.view2131362883 = null;
        }
    }
}
