/*
 * Holds a ResetPassActivity, and its a override calls onClickNext. The binding sets it as the
 * next-step view's click listener.
 */
package zallario.android.feature.auth.resetpass;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

class ResetPassActivity_ViewBinding$1 extends DebouncingOnClickListener {
    public final ResetPassActivity activity;

    public ResetPassActivity_ViewBinding$1(ResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClickNext();
    }


}
