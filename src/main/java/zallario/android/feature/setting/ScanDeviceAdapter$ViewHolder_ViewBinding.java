/*
 * Butter Knife binding for ScanDeviceAdapter.ViewHolder. The constructor finds the thumbnail,
 * name, status and box views in the row layout and assigns them to the holder, throwing if a
 * required view is absent or of the wrong type. unbind nulls them again.
 */
package zallario.android.feature.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zallario.android.R;

public class ScanDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ScanDeviceAdapter.ViewHolder target;

  @UiThread
  public ScanDeviceAdapter$ViewHolder_ViewBinding(ScanDeviceAdapter.ViewHolder target,
      View source) {
    this.target = target;
    target.imgThumb = Utils.castView(Utils.findRequiredView(source, R.id.imgThumb, "field 'imgThumb'"), R.id.imgThumb, "field 'imgThumb'", ImageView.class);
    target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
    target.imgStatus = Utils.castView(Utils.findRequiredView(source, R.id.imgStatus, "field 'imgStatus'"), R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.viewBox = Utils.findRequiredView(source, R.id.viewBox, "field 'viewBox'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDeviceAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvName = null;
    target.imgStatus = null;
    target.viewBox = null;
  }
}
