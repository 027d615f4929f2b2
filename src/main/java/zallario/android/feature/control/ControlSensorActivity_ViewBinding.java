/*
 * Butterknife binder that fills six view fields of ControlSensorActivity. Each view is found by
 * findRequiredView, which throws if the id is absent, and is then passed to Utils.a together with
 * the id, a description and the expected class, such as RecyclerView or SwitchCompat. The result
 * is stored in the matching field. The tvTitle id is taken from a library's R class rather than
 * from a numeric id. unbind can run only once and nulls every field it set.
 */
package zallario.android.feature.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zallario.android.R;

public class ControlSensorActivity_ViewBinding implements Unbinder {
    public ControlSensorActivity target;

    @UiThread
    public ControlSensorActivity_ViewBinding(ControlSensorActivity target, View source) {
        this.target = target;
        target.rcView = Utils.castView(Utils.findRequiredView(source, R.id.rcView, "field 'rcView'"), R.id.rcView, "field 'rcView'", RecyclerView.class);
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.imgBack = Utils.castView(Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack'"), R.id.imgBack, "field 'imgBack'", ImageView.class);
        target.stateDeviceSwitch = Utils.castView(Utils.findRequiredView(source, R.id.stateDeviceSwitch, "field 'stateDeviceSwitch'"), R.id.stateDeviceSwitch, "field 'stateDeviceSwitch'", SwitchCompat.class);
        target.stateDeviceTextView = Utils.castView(Utils.findRequiredView(source, R.id.stateDeviceTextView, "field 'stateDeviceTextView'"), R.id.stateDeviceTextView, "field 'stateDeviceTextView'", TextView.class);
        target.frameState = Utils.castView(Utils.findRequiredView(source, R.id.frameState, "field 'frameState'"), R.id.frameState, "field 'frameState'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        // The target is copied to a local first so its fields can still be nulled after the
        // binder's own reference is cleared.
        ControlSensorActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rcView = null;
            target.tvTitle = null;
            target.imgBack = null;
            target.stateDeviceSwitch = null;
            target.stateDeviceTextView = null;
            target.frameState = null;
        }
    }
}
