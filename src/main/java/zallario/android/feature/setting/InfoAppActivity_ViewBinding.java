/*
 * Connects InfoAppActivity's annotated fields and click methods to the views in its layout, and
 * undoes that in unbind. Each required view is looked up by ID, so binding fails at once if one is
 * missing. The clickable views are kept in fields so that unbind can detach their listeners.
 */
package zallario.android.feature.setting;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zallario.android.R;

public class InfoAppActivity_ViewBinding implements Unbinder {
  public InfoAppActivity target;

  /**
   * Kept only so unbind can clear its listener; the same holds for the two fields below.
   */
  public View backView;

  public View syncView;

  public View questionView;

  @UiThread
  public InfoAppActivity_ViewBinding(final InfoAppActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView throw when the ID is absent or the view has another type,
    // naming the field in the message.
    target.roleSwitch = Utils.castView(Utils.findRequiredView(source, R.id.role_switch, "field 'roleSwitch'"), R.id.role_switch, "field 'roleSwitch'", Switch.class);
    target.txtVersion = Utils.castView(Utils.findRequiredView(source, R.id.txtVersion, "field 'txtVersion'"), R.id.txtVersion, "field 'txtVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    // Each debouncing listener forwards to the target method named in the lookup message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.sync, "method 'onSyncData'");
    syncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSyncData();
      }
    });
    view = Utils.findRequiredView(source, R.id.question, "method 'onQuestion'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onQuestion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoAppActivity target = this.target;
    // Unbinding twice throws, because target is nulled before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roleSwitch = null;
    target.txtVersion = null;

    backView.setOnClickListener(null);
    backView = null;
    syncView.setOnClickListener(null);
    syncView = null;
    questionView.setOnClickListener(null);
    questionView = null;
  }
}
