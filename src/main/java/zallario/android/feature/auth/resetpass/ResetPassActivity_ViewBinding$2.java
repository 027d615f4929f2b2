/*
 * Holds a ResetPassActivity, and its a override calls onClickPasswordSwitch. The binding sets it
 * on the view bound to mPasswordSwitch.
 */
package zallario.android.feature.auth.resetpass;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

class ResetPassActivity_ViewBinding$2 extends DebouncingOnClickListener {
    public final ResetPassActivity activity;

    public ResetPassActivity_ViewBinding$2(ResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClickPasswordSwitch();
    }


}
