/*
 * Binds SelectFunctionActivity's four view fields from a source view and releases them again. The
 * constructor looks up each required view by id and casts it onto the activity's matching field;
 * unbind drops the activity reference and nulls those fields.
 */
package zallario.android.feature.setting.script.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zallario.android.R;

public class SelectFunctionActivity_ViewBinding implements Unbinder {
  public SelectFunctionActivity target;

  @UiThread
  public SelectFunctionActivity_ViewBinding(SelectFunctionActivity target, View source) {
    this.target = target;

    // findRequiredView and castView throw, naming the quoted field, when an id is missing or the
    // view has the wrong type.
    target.rcView = Utils.castView(Utils.findRequiredView(source, R.id.rcView, "field 'rcView'"), R.id.rcView, "field 'rcView'", RecyclerView.class);
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgBack = Utils.castView(Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack'"), R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvSave = Utils.castView(Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave'"), R.id.tvSave, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFunctionActivity target = this.target;
    // A second unbind fails fast; the target reference is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
    target.tvTitle = null;
    target.imgBack = null;
    target.tvSave = null;
  }
}
