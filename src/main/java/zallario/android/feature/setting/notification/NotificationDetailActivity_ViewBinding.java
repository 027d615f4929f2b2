/*
 * Binds NotificationDetailActivity's views from the inflated layout. It finds the RecyclerView and
 * the header TextView by id and wires the back view to onBack through a debouncing click listener.
 * unbind may run only once: it clears the target's view fields and detaches the listener.
 */
package zallario.android.feature.setting.notification;

import zallario.android.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificationDetailActivity_ViewBinding implements Unbinder {
   public NotificationDetailActivity target;
   public View view2131362883;

   @UiThread
   public NotificationDetailActivity_ViewBinding(final NotificationDetailActivity target, View source) {
      this.target = target;
      target.mView = Utils.castView(Utils.findRequiredView(source, R.id.rvNotifyDetail, "field 'mView'"), R.id.rvNotifyDetail, "field 'mView'", RecyclerView.class);
      target.headerTextView = Utils.castView(Utils.findRequiredView(source, R.id.headerTextView, "field 'headerTextView'"), R.id.headerTextView, "field 'headerTextView'", TextView.class);
      View backView = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
      // The back view is kept in a field so unbind can remove its click listener later.
      this.view2131362883 = backView;
      backView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public final void doClick(View view) {
            target.onBack();
         }
      });
   }

   @Override
   @CallSuper
   public final void unbind() {
      NotificationDetailActivity target = this.target;
      // A second unbind throws, because the first call nulls target.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mView = null;
         target.headerTextView = null;
         this.view2131362883.setOnClickListener(null);
         this.view2131362883 = null;
      }
   }
}
