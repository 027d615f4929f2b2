/*
 * Debounced click listener for the back view; rapid repeats are ignored and a click calls
 * ControlTVActivity.onBack.
 */
package zallario.android.feature.control;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

class ControlTVActivity_ViewBinding$1 extends DebouncingOnClickListener {
    public final ControlTVActivity target;

    public ControlTVActivity_ViewBinding$1(ControlTVActivity target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        this.target.onBack();
    }
}
