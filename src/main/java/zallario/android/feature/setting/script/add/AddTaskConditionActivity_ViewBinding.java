/*
 * Binds the AddTaskConditionActivity views to its fields and releases them again. The three layout
 * rows stay plain View without a cast, because the activity only sets their visibility and click
 * listeners on them. The title, back icon and calendar label are cast to their widget types. Any
 * missing id throws during construction.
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

public class AddTaskConditionActivity_ViewBinding implements Unbinder {
  public AddTaskConditionActivity target;

  @UiThread
  public AddTaskConditionActivity_ViewBinding(AddTaskConditionActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgBack = Utils.castView(Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack'"), R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.layout_device = Utils.findRequiredView(source, R.id.layout_device, "field 'layout_device'");
    target.layout_calendar = Utils.findRequiredView(source, R.id.layout_calendar, "field 'layout_calendar'");
    target.layout_scene = Utils.findRequiredView(source, R.id.layout_scene, "field 'layout_scene'");
    target.tvCalendar = Utils.castView(Utils.findRequiredView(source, R.id.tvCalendar, "field 'tvCalendar'"), R.id.tvCalendar, "field 'tvCalendar'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    AddTaskConditionActivity target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // The fields are nulled so the activity no longer keeps the detached layout alive.
    target.tvTitle = null;
    target.imgBack = null;
    target.layout_device = null;
    target.layout_calendar = null;
    target.layout_scene = null;
    target.tvCalendar = null;
  }
}
