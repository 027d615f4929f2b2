/*
 * Butter Knife binding that fills the ViewHolder's three view fields from the row view and clears
 * them again on unbind. findRequiredView throws when an ID is missing from the layout, and
 * castView checks that the found view is of the expected class.
 */
package zallario.android.feature.setting.script;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zallario.android.R;

public class ManagerScriptAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ManagerScriptAdapter.ViewHolder target;

    @UiThread
    public ManagerScriptAdapter$ViewHolder_ViewBinding(ManagerScriptAdapter.ViewHolder viewHolder, View target) {
        this.target = viewHolder;
        viewHolder.imgScene = (ImageView) Utils.castView(Utils.findRequiredView(target, R.id.imgScene, "field 'imgScene'"), R.id.imgScene, "field 'imgScene'", ImageView.class);
        viewHolder.tvName = (TextView) Utils.castView(Utils.findRequiredView(target, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
        // viewBox is declared as a plain View, so it needs no cast.
        viewHolder.viewBox = Utils.findRequiredView(target, R.id.viewBox, "field 'viewBox'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public final void unbind() {
        ManagerScriptAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a second unbind call reaches the IllegalStateException
        // above.
        this.target = null;
        viewHolder.imgScene = null;
        viewHolder.tvName = null;
        viewHolder.viewBox = null;
    }
}
