/*
 * Butterknife binder for the door screen. It looks up four views that must exist in the source and
 * attaches debouncing click listeners that call onBack, onCurtainOn, onCurtainPlay and
 * onCurtainOff. The view fields keep those views so that unbind can detach the listeners. The on
 * and off ids are the same ones onCreate loads into imgOn and imgOff, so those icons are also the
 * buttons. findRequiredView throws when an id is absent from the layout.
 */
package zallario.android.feature.control;

import zallario.android.R;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ControlRollingDoorActivity_ViewBinding implements Unbinder {
    public ControlRollingDoorActivity target;
    public View view2131362883;
    public View view2131362891;
    public View view2131362893;
    public View view2131362889;

    @UiThread
    public ControlRollingDoorActivity_ViewBinding(final ControlRollingDoorActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
        this.view2131362883 = view;
        view.setOnClickListener(new ControlRollingDoorActivity_ViewBinding$1(target));
        view = Utils.findRequiredView(source, R.id.btn_curtain_on, "method 'onCurtainOn'");
        this.view2131362891 = view;
        view.setOnClickListener(new ControlRollingDoorActivity_ViewBinding$2(target));
        view = Utils.findRequiredView(source, R.id.btnControlCurtain, "method 'onCurtainPlay'");
        this.view2131362893 = view;
        view.setOnClickListener(new ControlRollingDoorActivity_ViewBinding$3(target));
        view = Utils.findRequiredView(source, R.id.btn_curtain_off, "method 'onCurtainOff'");
        this.view2131362889 = view;
        view.setOnClickListener(new ControlRollingDoorActivity_ViewBinding$4(target));
    }

    @Override
    @CallSuper
    public final void unbind() {
        // A null target marks bindings that were already released, so a second unbind throws
        // instead of touching stale views.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first, then each listener is removed and each view reference
            // dropped so the binder holds nothing afterwards.
            this.target = null;
            this.view2131362883.setOnClickListener(null);
            this.view2131362883 = null;
            this.view2131362891.setOnClickListener(null);
            this.view2131362891 = null;
            this.view2131362893.setOnClickListener(null);
            this.view2131362893 = null;
            this.view2131362889.setOnClickListener(null);
            this.view2131362889 = null;
        }
    }
}
