/*
 * OTP completion listener whose handler throws a NullPointerException for any completed code.
 */
package zallario.android.feature.auth.register;

import com.mukesh.OnOtpCompletionListener;

class RegisterActivity$1 implements OnOtpCompletionListener {
   @Override
   public final void onOtpCompleted(String otp) {
      throw null;
   }
}
