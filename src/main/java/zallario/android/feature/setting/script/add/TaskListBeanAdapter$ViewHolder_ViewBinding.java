/*
 * Binds the holder's tvName and tvState fields from the row view, throwing if either id is absent
 * or has the wrong view type, and nulls both fields again in unbind.
 */
package zallario.android.feature.setting.script.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zallario.android.R;

public class TaskListBeanAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TaskListBeanAdapter.ViewHolder target;

  @UiThread
  public TaskListBeanAdapter$ViewHolder_ViewBinding(TaskListBeanAdapter.ViewHolder viewHolder,
      View view) {
    this.target = viewHolder;
    viewHolder.tvName = Utils.castView(Utils.findRequiredView(view, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
    viewHolder.tvState = Utils.castView(Utils.findRequiredView(view, R.id.tvState, "field 'tvState'"), R.id.tvState, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    TaskListBeanAdapter.ViewHolder viewHolder = this.target;
    if (viewHolder == null) {
      // Reached on a second unbind, because the first one sets target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    viewHolder.tvName = null;
    viewHolder.tvState = null;
  }
}
