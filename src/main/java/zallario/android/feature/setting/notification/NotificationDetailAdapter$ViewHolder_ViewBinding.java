/*
 * Binds a NotificationDetailAdapter row's views by id from the row layout and assigns the label
 * TextView, the SwitchCompat and the background container to the holder's fields. unbind nulls
 * those fields again. The label id comes from the R class, while the other two ids are raw
 * numbers.
 */
package zallario.android.feature.setting.notification;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zallario.android.R;

public class NotificationDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
   public NotificationDetailAdapter.ViewHolder target;

   @UiThread
   public NotificationDetailAdapter$ViewHolder_ViewBinding(NotificationDetailAdapter.ViewHolder target, View source) {
      this.target = target;
      target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
      target.optionSwitch = Utils.castView(Utils.findRequiredView(source, R.id.optionSwitch, "field 'optionSwitch'"), R.id.optionSwitch, "field 'optionSwitch'", SwitchCompat.class);
      // viewBox keeps the looked-up View directly, without the Utils.castView step used for the typed
      // fields.
      target.viewBox = Utils.findRequiredView(source, R.id.viewBox, "field 'viewBox'");
   }

   @Override
   @CallSuper
   public final void unbind() {
      NotificationDetailAdapter.ViewHolder target = this.target;
      // Calling unbind twice throws, because target is cleared on the first call.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.tvName = null;
         target.optionSwitch = null;
         target.viewBox = null;
      }
   }
}
