/*
 * Binds MultiAudioActivity's RecyclerView field and sends taps on the back view to onBack through
 * a debouncing listener. unbind reverses both steps and may run only once.
 */
package zallario.android.feature.setting.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zallario.android.R;

public class MultiAudioActivity_ViewBinding implements Unbinder {
  public MultiAudioActivity target;

  public View view2131362883;

  @UiThread
  public MultiAudioActivity_ViewBinding(final MultiAudioActivity target, View source) {
    this.target = target;

    View view;
    // The view under the recyclerView id must be present in source; it is checked as a
    // RecyclerView before being stored in mView.
    target.mView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'mView'"), R.id.recyclerView, "field 'mView'", RecyclerView.class);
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
    MultiAudioActivity target = this.target;
    // target is cleared first, so a repeated unbind throws IllegalStateException rather than
    // touching the view field that was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;

    // Detaching the listener stops the back view from holding and calling the activity after
    // unbind.
    view2131362883.setOnClickListener(null);
    view2131362883 = null;
  }
}
