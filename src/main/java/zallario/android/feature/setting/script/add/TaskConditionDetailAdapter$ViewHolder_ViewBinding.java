/*
 * Binds the ViewHolder's four view fields by looking up each id in the row view, and clears them
 * again in unbind.
 */
package zallario.android.feature.setting.script.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zallario.android.R;

public class TaskConditionDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TaskConditionDetailAdapter.ViewHolder target;

  @UiThread
  public TaskConditionDetailAdapter$ViewHolder_ViewBinding(TaskConditionDetailAdapter.ViewHolder viewHolder,
      View view) {
    this.target = viewHolder;
    // findRequiredView throws when the id is absent, and castView throws when the view is not of
    // the given class; the description string names the field in those errors.
    viewHolder.imgThumb = Utils.castView(Utils.findRequiredView(view, R.id.imgThumb, "field 'imgThumb'"), R.id.imgThumb, "field 'imgThumb'", ImageView.class);
    viewHolder.tvName = Utils.castView(Utils.findRequiredView(view, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
    viewHolder.imgStatus = Utils.castView(Utils.findRequiredView(view, R.id.imgStatus, "field 'imgStatus'"), R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    viewHolder.viewBox = Utils.findRequiredView(view, R.id.viewBox, "field 'viewBox'");
  }

  @Override
  @CallSuper
  public final void unbind() {
    TaskConditionDetailAdapter.ViewHolder viewHolder = this.target;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first, so a second unbind call throws instead of clearing the fields
    // again.
    this.target = null;
    viewHolder.imgThumb = null;
    viewHolder.tvName = null;
    viewHolder.imgStatus = null;
    viewHolder.viewBox = null;
  }
}
