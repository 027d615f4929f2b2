/*
 * Binds a BaseInfoAdapter row holder's tvName to the view with id tvName and clears that field
 * again on unbind.
 */
package zallario.android.feature.control;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zallario.android.R;

public class BaseInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
    public BaseInfoAdapter.ViewHolder target;

    @UiThread
    public BaseInfoAdapter$ViewHolder_ViewBinding(BaseInfoAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // The row layout must contain the tvName view, or the binding fails.
        viewHolder.tvName = Utils.castView(Utils.findRequiredView(view, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public final void unbind() {
        // The target is cleared before the field is cleared, so a second unbind throws
        // IllegalStateException instead of repeating the work.
        BaseInfoAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.tvName = null;
    }
}
