/*
 * Butter Knife binding for ScanDeviceActivity. The constructor looks up the RecyclerView and two
 * clickable views in source, failing if any is missing, and wires their clicks to onBack and
 * onDone; unbind reverses all of this.
 */
package zallario.android.feature.setting;

import zallario.android.R;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScanDeviceActivity_ViewBinding implements Unbinder {
  public ScanDeviceActivity target;

  public View backView;
  public View doneView;

  @UiThread
  public ScanDeviceActivity_ViewBinding(ScanDeviceActivity target, View source) {
    this.target = target;
    target.mView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'mView'"), R.id.recyclerView, "field 'mView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onBack'");
    backView = view;
    // DebouncingOnClickListener calls doClick() for a click and ignores further clicks until the current
    // one is handled, so a fast double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'onDone'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDeviceActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call. Detaching the listeners
    // stops the views from calling into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;

    backView.setOnClickListener(null);
    backView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
