/*
 * Binds SelectCalendarActivity's views and routes two rows to its click methods: the repeatView
 * row calls onClickRepeat, and the timeView row calls onSetTime. Both views are kept in fields so
 * unbind can remove their listeners, which otherwise keep a reference to the activity.
 * Construction must come before a single unbind.
 */
package zallario.android.feature.setting.script.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zallario.android.R;

public class SelectCalendarActivity_ViewBinding implements Unbinder {
  public SelectCalendarActivity target;

  public View repeatView;

  public View timeView;

  @UiThread
  public SelectCalendarActivity_ViewBinding(SelectCalendarActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvLoop = Utils.castView(Utils.findRequiredView(source, R.id.tvLoop, "field 'tvLoop'"), R.id.tvLoop, "field 'tvLoop'", TextView.class);
    target.tvTime = Utils.castView(Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime'"), R.id.tvTime, "field 'tvTime'", TextView.class);
    target.imgBack = Utils.castView(Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack'"), R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvSave = Utils.castView(Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave'"), R.id.tvSave, "field 'tvSave'", TextView.class);
    // The description names the method, so a missing row reports which click handler could not be
    // bound.
    view = Utils.findRequiredView(source, R.id.repeatView, "method 'onClickRepeat'");
    repeatView = view;
    // The debouncing base class drops a click that arrives before the previous one has been
    // handled, so rapid taps don't open two dialogs; the override only forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClickRepeat();
      }
    });
    view = Utils.findRequiredView(source, R.id.timeView, "method 'onSetTime'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onSetTime();
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    SelectCalendarActivity target = this.target;
    // A repeat call throws here before it can touch the already-null view fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.tvLoop = null;
    target.tvTime = null;
    target.imgBack = null;
    target.tvSave = null;

    // Listeners are removed before the references are dropped, which breaks the link from the
    // views back to the activity.
    repeatView.setOnClickListener(null);
    repeatView = null;
    timeView.setOnClickListener(null);
    timeView = null;
  }
}
