/*
 * Listener that ManagerDeviceActivity_ViewBinding sets on the add-device view; its doClick() calls the
 * activity's onAdd, and it holds the activity until unbind removes it.
 */
package zallario.android.feature.setting.device;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

class ManagerDeviceActivity_ViewBinding$1 extends DebouncingOnClickListener {
    public final ManagerDeviceActivity target;

    public ManagerDeviceActivity_ViewBinding$1(ManagerDeviceActivity managerDeviceActivity) {
        this.target = managerDeviceActivity;
    }

    @Override
    public final void doClick(View view) {
        this.target.onAdd();
    }
}
