/*
 * Fills the ViewHolder's four view fields by looking up each one by id in the row view, and sets
 * them to null again on unbind.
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

public class NotificationScheduleAdapter$ViewHolder_ViewBinding implements Unbinder {
    public NotificationScheduleAdapter.ViewHolder target;

    @UiThread
    public NotificationScheduleAdapter$ViewHolder_ViewBinding(NotificationScheduleAdapter.ViewHolder target, View source) {
        this.target = target;

        // The field description travels with each id so that a failed required lookup can name the
        // missing field.
        target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
        target.btnEdit = Utils.castView(Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit'"), R.id.btnEdit, "field 'btnEdit'", ImageView.class);
        target.btnDelete = Utils.castView(Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete'"), R.id.btnDelete, "field 'btnDelete'", ImageView.class);
        // viewBox is declared as a plain View, so, unlike the other three fields, it is assigned
        // straight from the lookup.
        target.viewBox = Utils.findRequiredView(source, R.id.viewBox, "field 'viewBox'");
    }

    @Override
    @CallSuper
    public final void unbind() {
        NotificationScheduleAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind fail the check above and throw,
        // instead of running twice.
        this.target = null;
        target.tvName = null;
        target.btnEdit = null;
        target.btnDelete = null;
        target.viewBox = null;
    }
}
