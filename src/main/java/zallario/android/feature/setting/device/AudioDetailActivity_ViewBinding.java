/*
 * Wires AudioDetailActivity's WebView and title fields, and sends clicks on the back view to
 * onBack through a DebouncingOnClickListener. findRequiredView fails at bind time when an id is
 * absent from the layout. unbind runs once: it clears the fields and the listener, and a second
 * call throws IllegalStateException.
 */
package zallario.android.feature.setting.device;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zallario.android.R;

public class AudioDetailActivity_ViewBinding implements Unbinder {
  public AudioDetailActivity target;

  /**
   * Kept only so unbind can detach the listener registered on it.
   */
  public View backView;

  @UiThread
  public AudioDetailActivity_ViewBinding(final AudioDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mwebView = Utils.castView(Utils.findRequiredView(source, R.id.webView, "field 'mwebView'"), R.id.webView, "field 'mwebView'", WebView.class);
    target.mtitleView = Utils.castView(Utils.findRequiredView(source, R.id.textView, "field 'mtitleView'"), R.id.textView, "field 'mtitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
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
    AudioDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mwebView = null;
    target.mtitleView = null;

    // Detaching the listener drops the anonymous class's captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
