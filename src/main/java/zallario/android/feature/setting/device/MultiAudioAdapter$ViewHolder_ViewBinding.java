/*
 * Finds a MultiAudioAdapter row's tvName, tvAddress and viewBox views and assigns them to its
 * ViewHolder, failing if any required id is missing. unbind clears all three fields and may run
 * only once.
 */
package zallario.android.feature.setting.device;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zallario.android.R;

public class MultiAudioAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MultiAudioAdapter.ViewHolder target;

  @UiThread
  public MultiAudioAdapter$ViewHolder_ViewBinding(MultiAudioAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.castView(Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'"), R.id.tvAddress, "field 'tvAddress'", TextView.class);
    // viewBox is kept as a plain View because the adapter only sets its tag and click listeners.
    target.viewBox = Utils.findRequiredView(source, R.id.viewBox, "field 'viewBox'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiAudioAdapter.ViewHolder target = this.target;
    // A second unbind fails here because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
    target.viewBox = null;
  }
}
