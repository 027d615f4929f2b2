/*
 * Click listener for the back view that calls the activity's onBack; its Butterknife debouncing
 * base ignores rapid repeated clicks.
 */
package zallario.android.feature.control;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

class ControlRollingDoorActivity_ViewBinding$1 extends DebouncingOnClickListener {
    public final ControlRollingDoorActivity target;

    public ControlRollingDoorActivity_ViewBinding$1(ControlRollingDoorActivity target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        this.target.onBack();
    }
}
