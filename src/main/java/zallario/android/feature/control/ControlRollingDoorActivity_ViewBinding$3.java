/*
 * Click listener for the third control view that calls onCurtainPlay, which publishes at once
 * without a dialog; the debouncing base damps repeats.
 */
package zallario.android.feature.control;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

class ControlRollingDoorActivity_ViewBinding$3 extends DebouncingOnClickListener {
    public final ControlRollingDoorActivity target;

    public ControlRollingDoorActivity_ViewBinding$3(ControlRollingDoorActivity target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        this.target.onCurtainPlay();
    }
}
