/*
 * Click listener for the Next button. It forwards each click that Butter Knife's debouncing lets
 * through to RegisterActivity.onClickNext on the bound activity.
 */
package zallario.android.feature.auth.register;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

class RegisterActivity_ViewBinding$1 extends DebouncingOnClickListener {
   public final RegisterActivity val$target;

   public RegisterActivity_ViewBinding$1(RegisterActivity activity) {
      this.val$target = activity;
   }

   @Override
   public final void doClick(View view) {
      this.val$target.onClickNext();
   }
}
