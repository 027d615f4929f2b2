/*
 * Connects the activity's views to its field and click handlers. The constructor finds four views
 * by resource id, stores the play button in btnControlCurtain, and gives each view a debouncing
 * click listener that calls onCurtainPlay, onBack, onCurtainOn or onCurtainOff. The views are kept
 * in fields so that unbind() can detach those listeners later.
 */
package zallario.android.feature.control;

import zallario.android.R;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ControlRollingCurtainActivity_ViewBinding
        implements Unbinder {
  /**
   * Non-null until a() runs; a second call to a() finds it null and throws.
   */
  public ControlRollingCurtainActivity target;

  public View playView;
  public View backView;
  public View openView;
  public View closeView;

  @UiThread
  public ControlRollingCurtainActivity_ViewBinding(final ControlRollingCurtainActivity target, View source) {
    this.target = target;
    // This one view is bound to the field and also to the play click handler.
    View view = Utils.findRequiredView(source, R.id.btnControlCurtain, "field 'btnControlCurtain' and method 'onCurtainPlay'");
    target.btnControlCurtain = Utils.castView(view, R.id.btnControlCurtain, "field 'btnControlCurtain'", ImageView.class);
    this.playView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public final void doClick(View view) {
        target.onCurtainPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public final void doClick(View view) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_curtain_on, "method 'onCurtainOn'");
    this.openView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public final void doClick(View view) {
        target.onCurtainOn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_curtain_off, "method 'onCurtainOff'");
    this.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public final void doClick(View view) {
        target.onCurtainOff();
      }
    });
  }

  /**
   * Clears target first so that any later call fails, then nulls the activity's field and detaches
   * and drops each view's listener, letting go of the references to the activity.
   */
  @Override
  @CallSuper
  public final void unbind() {
    ControlRollingCurtainActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.btnControlCurtain = null;
    this.playView.setOnClickListener(null);
    this.playView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
    this.openView.setOnClickListener(null);
    this.openView = null;
    this.closeView.setOnClickListener(null);
    this.closeView = null;
  }
}
