/*
 * Sign-in screen, reached from SplashActivity and, on a new task, after logout and after a
 * password reset. Login runs the home SDK login of BaseActivity.login first (its HMAC password
 * does not depend on what the user typed; an account still on the old password is sent on to
 * ResetPassActivity by EmailLoginCallback), then the Cognito sign-in with the typed password, then
 * BaseActivity.enterHome. The links open RegisterActivity and ResetPassActivity (forgot password),
 * and the demo entry enters the bundled demo home 48155909.
 */
package zallario.android.feature.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.SignInState;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Common;
import zallario.android.common.Functions;
import zallario.android.common.utils.Utils;
import zallario.android.feature.auth.register.RegisterActivity;
import zallario.android.feature.auth.resetpass.ResetPassActivity;

public class WelcomeActivity extends BaseActivity {
    public EditText etEmail;
    public EditText etPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> onClickLogin());
        findViewById(R.id.tv_register).setOnClickListener(v -> openActivity(RegisterActivity.class));
        findViewById(R.id.tv_forgot_password).setOnClickListener(v -> openActivity(ResetPassActivity.class));
        findViewById(R.id.tv_demo).setOnClickListener(v -> onClickDemo());
    }

    public final void onClickLogin() {
        // Accounts are stored in lower case (Register and ResetPass lower-case them too).
        final String email = etEmail.getText().toString().trim().toLowerCase();
        final String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.welcome_empty_password));
            return;
        }
        Utils.hideKeyboard(this);
        showLoading();
        login(email, password, new Functions.Callback() {
            @Override
            public void onResult2(int result) {
                if (result != 0) {
                    hideLoading();
                    return;
                }
                AWSMobileClient.getInstance().signIn(email, password, null, new Callback<SignInResult>() {
                    @Override
                    public void onResult(SignInResult signInResult) {
                        runOnUiThread(() -> {
                            if (signInResult.getSignInState() == SignInState.DONE) {
                                SharedPreferences.Editor editor = getSharedPreferences("preferences", ZERO).edit();
                                editor.putBoolean("isLogOut", false);
                                editor.commit();
                                enterHome();
                            } else {
                                hideLoading();
                                showErrorDialog(String.valueOf(signInResult.getSignInState()));
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        runOnUiThread(() -> {
                            hideLoading();
                            showErrorDialog(e.getLocalizedMessage());
                        });
                    }
                });
            }
        });
    }

    /* The demo home: enterHome sees the fixed id and opens HomeActivity in demo mode. */
    public final void onClickDemo() {
        Common.cachedHomeId = 48155909;
        enterHome();
    }

}
