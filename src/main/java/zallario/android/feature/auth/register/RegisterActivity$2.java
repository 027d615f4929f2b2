/*
 * Handles a completed OTP on the registration screen by registering the account through the home
 * SDK, using the email and password the activity stored on its last Next click. The activity field
 * must be set before the OTP view fires, and onClickNext sets it right after creating this
 * listener. A successful registration only hides the loading indicator.
 */
package zallario.android.feature.auth.register;

import com.mukesh.OnOtpCompletionListener;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

class RegisterActivity$2 implements OnOtpCompletionListener {
   public RegisterActivity activity;

	@Override
	public final void onOtpCompleted(String otp) {
		activity.showLoading();
        ThingHomeSdk.getUserInstance().registerAccountWithEmail("84", activity.account, activity.password, otp, new IRegisterCallback() {
            @Override
            public void onSuccess(User user) {
                activity.hideLoading();
            }

            @Override
            public void onError(String code, String error) {
                activity.hideLoading();
                activity.showErrorDialog(error);
                // Emptying the boxes after a failed registration lets the user type a fresh code.
                activity.otpView.setText("");
            }
        });
	}
}
