/*
 * Click listener for the mode button: doClick() forwards to onMode on the activity captured when the
 * binding attached this listener.
 */
package zallario.android.feature.control;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

class AirConditionActivity_ViewBinding$4 extends DebouncingOnClickListener {
    public final AirConditionActivity val$target;

    public AirConditionActivity_ViewBinding$4(AirConditionActivity val) {
        this.val$target = val;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public final void doClick(View view) {
        (this.val$target).onMode();
    }
}
