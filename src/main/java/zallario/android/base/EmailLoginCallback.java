/*
 * Receives the result of the SDK email login started by BaseActivity.login. On success it stores
 * the isChangeServer flag and reports 0. When the derived password is rejected, it waits one
 * second and retries with the password the user typed. If that retry succeeds, it opens the
 * reset-password screen with the username. If the retry fails, it shows the error and reports -1.
 * Any other error reports -1 straight away.
 */
package zallario.android.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import zallario.android.common.Functions;
import zallario.android.feature.auth.resetpass.ResetPassActivity;

class EmailLoginCallback implements ILoginCallback {
    public final BaseActivity activity;
    public final Functions.Callback callback;
    public final String email;
    public final String password;

    public EmailLoginCallback(BaseActivity activity, Functions.Callback callback, String email, String password) {
        this.activity = activity;
        this.callback = callback;
        this.email = email;
        this.password = password;
    }

    @Override
    public final void onSuccess(User user) {
        String str = "isChangeServer";
        // Writes the flag only once. commit writes synchronously, so a later login call sees it at
        // once.
        if (!this.activity.getSharedPreferences("preferences", BaseActivity.ZERO).getBoolean(str, false)) {
            SharedPreferences.Editor editor = this.activity.getSharedPreferences("preferences", BaseActivity.ZERO).edit();
            editor.putBoolean(str, true);
            editor.commit();
        }
        this.callback.onResult2(0);
    }

    @Override
    public final void onError(String code, String error) {
        // Only this error code leads to the retry. Every other code ends with -1.
        if (code.equals("USER_PASSWD_WRONG")) {
            // retry once with the user's own password and send them to reset it on success
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    final Functions.Callback callback = EmailLoginCallback.this.callback;
                    ILoginCallback iLoginCallback = new ILoginCallback() {
                        @Override
                        public final void onSuccess(User user) {
                            // A successful retry opens the reset screen without calling the
                            // callback.
                            Intent intent = new Intent(EmailLoginCallback.this.activity.currentActivity, ResetPassActivity.class);
                            intent.putExtra("isChangeServer", true);
                            intent.putExtra("username", EmailLoginCallback.this.email);
                            EmailLoginCallback.this.activity.startActivity(intent);
                        }

                        @Override
                        public final void onError(String code, String error) {
                            EmailLoginCallback.this.activity.showToast(error);
                            callback.onResult2(-1);
                        }
                    };
                    // Uses the password the user typed, not the 15-character derived one.
                    ThingHomeSdk.getUserInstance().loginWithEmail("84", EmailLoginCallback.this.email, EmailLoginCallback.this.password, iLoginCallback);
                }
            }, 1000);
            return;
        }
        this.callback.onResult2(-1);
    }
}
