/*
 * Fills a SchemaBeanAdapter.ViewHolder's viewState, tvName and viewBox from the row view by id,
 * and clears them again on unbind. A missing id or a wrong view class makes the constructor throw.
 * unbind() may run only once, and a second call throws because target is already null.
 */
package zallario.android.feature.control;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zallario.android.R;

public class SchemaBeanAdapter$ViewHolder_ViewBinding implements Unbinder {
    public SchemaBeanAdapter.ViewHolder target;

    @UiThread
    public SchemaBeanAdapter$ViewHolder_ViewBinding(SchemaBeanAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.viewState = Utils.castView(Utils.findRequiredView(view, R.id.viewState, "field 'viewState'"), R.id.viewState, "field 'viewState'", RelativeLayout.class);
        viewHolder.tvName = Utils.castView(Utils.findRequiredView(view, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
        // viewBox is kept as a plain View, so no cast is needed.
        viewHolder.viewBox = Utils.findRequiredView(view, R.id.viewBox, "field 'viewBox'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public final void unbind() {
        SchemaBeanAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.viewState = null;
        viewHolder.tvName = null;
        viewHolder.viewBox = null;
    }
}
