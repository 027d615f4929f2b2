/*
 * Connects the views of a ManagerSwitch2PIRActivity layout to that activity. The constructor looks
 * up five required views by id, stores one of them in the rlSwitch2History field, and gives each
 * view a debouncing click listener whose body calls one activity method. The views stay in fields
 * so that unbind can later detach the listeners and drop the references. unbind may run only once
 * per binding.
 */
package zallario.android.feature.setting.device;

import zallario.android.R;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ManagerSwitch2PIRActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value is what marks the binding as already cleared.
   */
  public ManagerSwitch2PIRActivity target;

  /**
   * Kept only so unbind can remove this view's listener; each view field is named after the id it
   * was found by.
   */
  public View view2131363997;

  public View view2131363926;

  public View view2131362883;

  public View view2131363999;

  public View view2131363998;

  @UiThread
  public ManagerSwitch2PIRActivity_ViewBinding(final ManagerSwitch2PIRActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and the method that need this view, so a missing id
    // points straight at what required it.
    view = Utils.findRequiredView(source, R.id.rl_switch2_pir_history, "field 'rlSwitch2History' and method 'viewSwitch2PIRHistory'");
    target.rlSwitch2History = Utils.castView(view, R.id.rl_switch2_pir_history, "field 'rlSwitch2History'", RelativeLayout.class);
    view2131363997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.viewSwitch2PIRHistory();
      }
    });
    // This id and the ones after it have no field to fill; they are looked up only to attach their
    // click method.
    view = Utils.findRequiredView(source, R.id.rl_control_switch2_pir, "method 'controlSwitch2PIR'");
    view2131363926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.controlSwitch2PIR();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
    view2131362883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_switch2_pir_scenes, "method 'viewDeviceScenes'");
    view2131363999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.viewDeviceScenes();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_switch2_pir_name, "method 'changeSwitch2PIRName'");
    view2131363998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.changeSwitch2PIRName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerSwitch2PIRActivity target = this.target;
    // target is cleared before anything else, so a second unbind call stops here with
    // IllegalStateException instead of dereferencing view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSwitch2History = null;

    // Removing each listener drops the anonymous listener's hold on the activity, so a view that
    // outlives the binding no longer calls into it.
    view2131363997.setOnClickListener(null);
    view2131363997 = null;
    view2131363926.setOnClickListener(null);
    view2131363926 = null;
    view2131362883.setOnClickListener(null);
    view2131362883 = null;
    view2131363999.setOnClickListener(null);
    view2131363999 = null;
    view2131363998.setOnClickListener(null);
    view2131363998 = null;
  }
}
