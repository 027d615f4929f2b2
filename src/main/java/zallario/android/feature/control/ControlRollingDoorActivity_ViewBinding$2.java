/*
 * Click listener for the open view that calls onCurtainOn, so the confirmation dialog opens; the
 * debouncing base ignores quick repeat taps.
 */
package zallario.android.feature.control;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

class ControlRollingDoorActivity_ViewBinding$2 extends DebouncingOnClickListener {
    public final ControlRollingDoorActivity target;

    public ControlRollingDoorActivity_ViewBinding$2(ControlRollingDoorActivity target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        this.target.onCurtainOn();
    }
}
