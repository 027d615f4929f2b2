/*
 * Binds a row's thumbnail, name and box views into a NotificationManagerAdapter.ViewHolder, and
 * clears those fields again on unbind. It registers no click listeners, because the holder
 * attaches its own listener to viewBox. Like the other bindings, unbind may run only once and
 * throws on a second call.
 */
package zallario.android.feature.setting.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zallario.android.R;

public class NotificationManagerAdapter$ViewHolder_ViewBinding implements Unbinder {
    public NotificationManagerAdapter.ViewHolder holder;

    @UiThread
    public NotificationManagerAdapter$ViewHolder_ViewBinding(NotificationManagerAdapter.ViewHolder target, View item) {
        this.holder = target;

        target.imgThumb = Utils.castView(Utils.findRequiredView(item, R.id.imgThumb, "field 'imgThumb'"), R.id.imgThumb, "field 'imgThumb'", ImageView.class);
        // The id comes from the R class that is imported here and not from a numeric literal, so
        // it must resolve to a view in this row's layout.
        target.tvName = Utils.castView(Utils.findRequiredView(item, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
        // viewBox is declared as a plain View, so the value found is stored directly and needs no
        // typed cast.
        target.viewBox = Utils.findRequiredView(item, R.id.viewBox, "field 'viewBox'");
    }

    @Override
    @CallSuper
    public final void unbind() {
        NotificationManagerAdapter.ViewHolder holder = this.holder;
        if (holder != null) {
            this.holder = null;

            holder.imgThumb = null;
            holder.tvName = null;
            holder.viewBox = null;

            return;
        }
        // Reached when holder is already null, that is, after an earlier unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
