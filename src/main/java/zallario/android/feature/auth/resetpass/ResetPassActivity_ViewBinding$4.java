/*
 * Holds a ResetPassActivity, and its a override calls onBack. The binding sets it on the back
 * view, which has no activity field.
 */
package zallario.android.feature.auth.resetpass;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

class ResetPassActivity_ViewBinding$4 extends DebouncingOnClickListener {
    public final ResetPassActivity activity;

    public ResetPassActivity_ViewBinding$4(ResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onBack();
    }


}
