/*
 * Registration callback that keeps a reference to its enclosing OTP listener; its success and
 * error handlers each throw a NullPointerException when called.
 */
package zallario.android.feature.auth.register;

import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.bean.User;

class RegisterActivity$1$1 implements IRegisterCallback {
   public RegisterActivity$1 this$1;

   @Override
   public final void onSuccess(User user) {
      throw null;
   }

   @Override
   public final void onError(String code, String error) {
      throw null;
   }
}
