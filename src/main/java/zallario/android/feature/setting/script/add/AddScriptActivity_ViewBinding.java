/*
 * Wires the views of the AddScriptActivity layout into the activity's public fields and clears
 * them again. The constructor looks up each id in the given source view, requires it to exist and
 * casts it to the field's widget type, so a missing id or a wrong type fails while binding rather
 * than later. unbind must run at most once, after the constructor; it drops the target and nulls
 * every field the constructor set.
 */
package zallario.android.feature.setting.script.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zallario.android.R;

public class AddScriptActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  public AddScriptActivity target;

  @UiThread
  public AddScriptActivity_ViewBinding(AddScriptActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the description string, so a missing or mistyped view reports
    // which field failed; the cast class must match the field's declared type.
    target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
    target.tvActionName = Utils.castView(Utils.findRequiredView(source, R.id.tvActionName, "field 'tvActionName'"), R.id.tvActionName, "field 'tvActionName'", TextView.class);
    target.imgAddCondition = Utils.castView(Utils.findRequiredView(source, R.id.imgAddCondition, "field 'imgAddCondition'"), R.id.imgAddCondition, "field 'imgAddCondition'", ImageView.class);
    target.imgAddAction = Utils.castView(Utils.findRequiredView(source, R.id.imgAddAction, "field 'imgAddAction'"), R.id.imgAddAction, "field 'imgAddAction'", ImageView.class);
    target.rcViewTask = Utils.castView(Utils.findRequiredView(source, R.id.rcViewTask, "field 'rcViewTask'"), R.id.rcViewTask, "field 'rcViewTask'", RecyclerView.class);
    target.rcViewCondition = Utils.castView(Utils.findRequiredView(source, R.id.rcViewCondition, "field 'rcViewCondition'"), R.id.rcViewCondition, "field 'rcViewCondition'", RecyclerView.class);
    target.imgPhoto = Utils.castView(Utils.findRequiredView(source, R.id.imgPhoto, "field 'imgPhoto'"), R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
    // Unlike the other ids, this one is taken from a different resource class, so the inflated
    // layout must contain a view with that id.
    target.tvCancel = Utils.castView(Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel'"), R.id.tvCancel, "field 'tvCancel'", ImageView.class);
    target.tvSave = Utils.castView(Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave'"), R.id.tvSave, "field 'tvSave'", Button.class);
    target.btnDelete = Utils.castView(Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete'"), R.id.btnDelete, "field 'btnDelete'", TextView.class);
    target.imgEdit = Utils.castView(Utils.findRequiredView(source, R.id.imgEdit, "field 'imgEdit'"), R.id.imgEdit, "field 'imgEdit'", ImageView.class);
    // The field names differ from the layout ids here: btn_show_scene feeds switchShowScene,
    // layout_show_scene feeds showSceneLayout and tv_show_scene feeds showSceneText.
    target.switchShowScene = Utils.castView(Utils.findRequiredView(source, R.id.btn_show_scene, "field 'switchShowScene'"), R.id.btn_show_scene, "field 'switchShowScene'", Switch.class);
    target.showSceneLayout = Utils.castView(Utils.findRequiredView(source, R.id.layout_show_scene, "field 'showSceneLayout'"), R.id.layout_show_scene, "field 'showSceneLayout'", RelativeLayout.class);
    target.showSceneText = Utils.castView(Utils.findRequiredView(source, R.id.tv_show_scene, "field 'showSceneText'"), R.id.tv_show_scene, "field 'showSceneText'", TextView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    AddScriptActivity target = this.target;
    // A second call finds target already null and throws instead of quietly doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so the binding no longer refers to the activity and
    // any repeat call hits the check above.
    this.target = null;

    // Nulling each field lets the view hierarchy be collected while the activity object lives on;
    // activity code that touches these fields after unbind sees null.
    target.tvName = null;
    target.tvActionName = null;
    target.imgAddCondition = null;
    target.imgAddAction = null;
    target.rcViewTask = null;
    target.rcViewCondition = null;
    target.imgPhoto = null;
    target.tvCancel = null;
    target.tvSave = null;
    target.btnDelete = null;
    target.imgEdit = null;
    target.switchShowScene = null;
    target.showSceneLayout = null;
    target.showSceneText = null;
  }
}
