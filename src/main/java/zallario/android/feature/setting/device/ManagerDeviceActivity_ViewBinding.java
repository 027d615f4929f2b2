/*
 * Connects ManagerDeviceActivity's annotated fields and click handlers to the views of its layout,
 * and undoes this in unbind. The constructor finds each view by ID in the source view, casts it to
 * the field's type and assigns it, then sets debounced click listeners that call onAdd and onBack.
 * unbind clears the fields and the listeners and may run only once.
 */
package zallario.android.feature.setting.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zallario.android.R;

public class ManagerDeviceActivity_ViewBinding implements Unbinder {
    public ManagerDeviceActivity target;

    public View backView;

    public View addDevicesView;

    @UiThread
    public ManagerDeviceActivity_ViewBinding(final ManagerDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.mView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'mView'"), R.id.recyclerView, "field 'mView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.imgAddDevices, "field 'imgAddDevices' and method 'onAdd'");
        target.imgAddDevices = Utils.castView(view, R.id.imgAddDevices, "field 'imgAddDevices'", ImageView.class);
        addDevicesView = view;
        view.setOnClickListener(new ManagerDeviceActivity_ViewBinding$1(target));
        target.searchView = Utils.castView(Utils.findRequiredView(source, R.id.searchView, "field 'searchView'"), R.id.searchView, "field 'searchView'", SearchView.class);
        target.tvHeader = Utils.castView(Utils.findRequiredView(source, R.id.textView, "field 'tvHeader'"), R.id.textView, "field 'tvHeader'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new ManagerDeviceActivity_ViewBinding$2(target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws IllegalStateException, so callers must
        // unbind exactly once.
        ManagerDeviceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mView = null;
        target.imgAddDevices = null;
        target.searchView = null;
        target.tvHeader = null;

        // The listeners are removed before the view references are dropped, so the views no longer
        // call into the activity.
        addDevicesView.setOnClickListener(null);
        addDevicesView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
