/*
 * Wires the activity's views and click handlers from the inflated layout, and tears them down
 * again. The constructor finds each view by id, casts it into the matching field on the target,
 * and attaches DebouncingOnClickListener instances whose a method forwards to the tab and back
 * handlers. The clickable views are kept in fields so unbind can detach their listeners. unbind
 * may run only once, because it clears the target.
 */
package zallario.android.feature.setting.script;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zallario.android.R;

public class ManagerScriptActivity_ViewBinding implements Unbinder {
  public ManagerScriptActivity target;

  /**
   * The three clickable views are held only so that unbind can remove their listeners.
   */
  public View view2131362127;

  public View view2131362126;

  public View view2131362883;

  @UiThread
  public ManagerScriptActivity_ViewBinding(final ManagerScriptActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnSceneManual, "field 'btnSceneManual' and method 'onClickButtonSceneManual'");
    target.btnSceneManual = Utils.castView(view, R.id.btnSceneManual, "field 'btnSceneManual'", Button.class);
    view2131362127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickButtonSceneManual();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSceneAuto, "field 'btnSceneAuto' and method 'onClickButtonSceneAuto'");
    target.btnSceneAuto = Utils.castView(view, R.id.btnSceneAuto, "field 'btnSceneAuto'", Button.class);
    view2131362126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickButtonSceneAuto();
      }
    });
    // Views without click handlers are bound straight into the target and are not kept here.
    target.mView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'mView'"), R.id.recyclerView, "field 'mView'", RecyclerView.class);
    target.mAddScene = Utils.castView(Utils.findRequiredView(source, R.id.imgAddDevices, "field 'mAddScene'"), R.id.imgAddDevices, "field 'mAddScene'", ImageView.class);
    target.searchView = Utils.castView(Utils.findRequiredView(source, R.id.searchView, "field 'searchView'"), R.id.searchView, "field 'searchView'", SearchView.class);
    target.tvHeader = Utils.castView(Utils.findRequiredView(source, R.id.textView, "field 'tvHeader'"), R.id.textView, "field 'tvHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
    view2131362883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerScriptActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the target's view fields so the activity no longer refers to the old views.
    target.btnSceneManual = null;
    target.btnSceneAuto = null;
    target.mView = null;
    target.mAddScene = null;
    target.searchView = null;
    target.tvHeader = null;

    view2131362127.setOnClickListener(null);
    view2131362127 = null;
    view2131362126.setOnClickListener(null);
    view2131362126 = null;
    view2131362883.setOnClickListener(null);
    view2131362883 = null;
  }
}
