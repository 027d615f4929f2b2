/*
 * Connects ManagerAutoGateActivity's layout to its code: two views are stored in the activity's
 * fields, and six views forward clicks through DebouncingOnClickListener to the matching handler
 * methods. Each clicked view is also kept in a field here so unbind can detach its listener.
 * unbind may run only once; afterwards the activity's two fields are null, and a second call
 * throws IllegalStateException.
 */
package zallario.android.feature.setting.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zallario.android.R;

public class ManagerAutoGateActivity_ViewBinding implements Unbinder 
{
  public ManagerAutoGateActivity target;

  /**
   * One field per clicked view; these references exist only for unbind.
   */
  public View timeOpenCloseView;
  public View autoGateHistoryView;
  public View controlAutoGateView;
  public View backView;
  public View deviceScenesView;
  public View changeNameView;

  @UiThread
  public ManagerAutoGateActivity_ViewBinding(final ManagerAutoGateActivity target, View source) {
    this.target = target;

    View view;
    // The description string is reported in the error when the id is missing from the layout,
    // naming the field or method that needed it.
    view = Utils.findRequiredView(source, R.id.rl_time_open_close_view, "field 'rlTimeOpenCloseView' and method 'viewTimeOpenCloseView'");
    target.rlTimeOpenCloseView = view;
    timeOpenCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.viewTimeOpenCloseView();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_auto_gate_history, "field 'rlAutoGateHistory' and method 'viewSensorLifeBeingHistory'");
    target.rlAutoGateHistory = view;
    autoGateHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.viewSensorLifeBeingHistory();
      }
    });
    // From here on the views are click targets only and are not assigned to activity fields.
    view = Utils.findRequiredView(source, R.id.rl_control_auto_gate, "method 'controlAutoGate'");
    controlAutoGateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.controlAutoGate();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_scenes, "method 'viewDeviceScenes'");
    deviceScenesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.viewDeviceScenes();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_name, "method 'changeSensorLifeBeingName'");
    changeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.changeSensorLifeBeingName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated call fail at the null check instead of clearing
    // twice.
    ManagerAutoGateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTimeOpenCloseView = null;
    target.rlAutoGateHistory = null;

    // Removing each listener drops the anonymous classes' captured reference to the activity.
    timeOpenCloseView.setOnClickListener(null);
    timeOpenCloseView = null;
    autoGateHistoryView.setOnClickListener(null);
    autoGateHistoryView = null;
    controlAutoGateView.setOnClickListener(null);
    controlAutoGateView = null;
    backView.setOnClickListener(null);
    backView = null;
    deviceScenesView.setOnClickListener(null);
    deviceScenesView = null;
    changeNameView.setOnClickListener(null);
    changeNameView = null;
  }
}
