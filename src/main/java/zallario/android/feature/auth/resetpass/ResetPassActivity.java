/*
 * Password screen with two modes, chosen by the "isChangeServer" intent extra. In forgot-password
 * mode the account goes through AWSMobileClient's forgotPassword and then confirmForgotPassword,
 * using the typed password and the OTP. In change mode the home SDK sends a code, resets its
 * password to one derived from the account, logs in, reloads the home list into DataManager, and
 * signs the account up on AWS with the typed password and the homes as attributes. Both modes end
 * in navigateToWelcome, which records logout state and restarts the task at WelcomeActivity.
 */
package zallario.android.feature.auth.resetpass;

import zallario.android.R;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.results.ForgotPasswordResult;
import com.amazonaws.mobile.client.results.SignUpResult;
import com.google.gson.Gson;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.IResetPasswordCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import zallario.android.base.BaseActivity;
import zallario.android.common.utils.Utils;
import zallario.android.database.DataManager;
import zallario.android.feature.auth.WelcomeActivity;
import zallario.android.model.HomeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResetPassActivity extends BaseActivity {
    
    @BindView(R.id.etAccount)
    public EditText mEtAccount;
    @BindView(R.id.etPassWord)
    public EditText etPassWord;
    @BindView(R.id.etRePassWord)
    public EditText etRePassWord;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvError)
    public TextView tvError;

    @BindView(R.id.nextStepBtn)
    public Button mNextStepBtn;
    @BindView(R.id.passwordSwitch)
    public ImageButton mPasswordSwitch;
    @BindView(R.id.rePasswordSwitch)
    public ImageButton mRePasswordSwitch;

    @BindView(R.id.otpView)
    public OtpView otpView;

    public boolean passwordShown = false;
    private boolean rePasswordShown = false;
    public String account;
    public String password;
    public String rePassword;
    /**
     * Set once in onCreate from the intent, and decides which branch onClickNext takes.
     */
    public boolean changeServerMode = false;

    @OnClick
    public void onBack() {
        goBack();
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_reset_pass);

        // When the extra is missing the default is false, which gives forgot-password mode.
        changeServerMode = this.getIntent().getBooleanExtra("isChangeServer", false);
        if(changeServerMode) {
            // In change mode the title reads "Đổi mật khẩu" and the account comes from the
            // "username" extra. It is shown but locked, and onClickNext later reads it back from
            // mEtAccount.
            tvTitle.setText("Đổi mật khẩu");
            account = this.getIntent().getStringExtra("username");
            mEtAccount.setText(account);
            mEtAccount.setEnabled(false);
        }
    }

    @OnClick
    public void onClickNext() {
        this.account = mEtAccount.getText().toString().replaceAll("\\s+$", "");;
        this.password = etPassWord.getText().toString();
        this.rePassword = etRePassWord.getText().toString();

        // The checks stop at the first failure with one toast. The account may be either a phone
        // number or an email, and the empty and malformed cases share the same message.
        boolean checkConditional = true;
        if(TextUtils.isEmpty(account)) {
            checkConditional = false;
            this.showToast(getString(R.string.error_account_invalid));
        }
        else if(!Utils.isValidPhoneNumber(account) && !Utils.isValidEmail(account)) {
            this.showToast(getString(R.string.error_account_invalid));
            checkConditional = false;
        }
        else if(!Utils.isStrongPassword(password)) {
            this.showToast(getString(R.string.error_password_weak));
            checkConditional = false;
        }
        else if(!password.equals(rePassword)) {
            this.showToast(getString(R.string.password_not_match));
            checkConditional = false;
        }

        if(!checkConditional) return;

        Utils.hideKeyboard(this);
        
        // Lowercase input account
        account = account.toLowerCase();

        if(changeServerMode) { // Đổi mật khẩu 
            // The code is requested for the lowercased account. The OTP view appears only once
            // sending succeeds, and a failure shows the SDK message in a dialog.
            ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(account, "", "84", 3, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    ResetPassActivity.this.hideLoading();
                    ResetPassActivity.this.showErrorDialog(error);
                }

                @Override
                public void onSuccess() {
                    ResetPassActivity.this.hideLoading();
                    otpView.setVisibility(View.VISIBLE);
                }
            });
            // Every valid click installs a new listener, replacing the previous one. It runs a
            // chain of reset, login, home reload and AWS sign-up, and each step starts only inside
            // the previous step's success callback.
            otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
                @Override
                public void onOtpCompleted(String otp) {
                    // Loading is shown here and hidden by whichever callback ends the chain,
                    // whether it succeeds or fails.
                    ResetPassActivity.this.showLoading();
                    // Derive the account password from the account name
                    String pHash256 = DataManager.getInstance().hmacSha256(ResetPassActivity.this.account, "YOUR_HMAC_KEY");
                    // The home SDK password is the first 15 characters of the digest. The chain
                    // runs only when the digest is longer than 15 characters.
                    if(pHash256.length() > 15) {
                        String shortPass = pHash256.substring(0, 15);
                        // Resets the home SDK password to shortPass using the OTP. On error the
                        // OTP boxes are cleared so a new code can be entered.
                        ThingHomeSdk.getUserInstance().resetEmailPassword("84", ResetPassActivity.this.account, otp, shortPass, new IResetPasswordCallback() {
                            @Override
                            public void onError(String code, String error) {
                                ResetPassActivity.this.hideLoading();
                                ResetPassActivity.this.showErrorDialog(error);
                                otpView.setText("");
                            }

                            @Override
                            public void onSuccess() {
                                // Login
                                ThingHomeSdk.getUserInstance().loginWithEmail("84", account, shortPass, new ILoginCallback() {
                                    // The login uses shortPass, the password that was just set. On
                                    // success the home list is fetched.
                                    @Override
                                    public void onSuccess(User user) {
                                        // Queries the account's homes so they can be copied into
                                        // DataManager and sent to AWS as a sign-up attribute.
                                        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
                                            @Override
                                            public void onError(String errorCode, String error) {
                                                ResetPassActivity.this.hideLoading();
                                                ResetPassActivity.this.showErrorDialog("Home: " + error);
                                                otpView.setText("");
                                            }

                                            @Override
                                            public void onSuccess(List<HomeBean> homeList) {
                                                // The cached list is replaced only when the SDK
                                                // returns at least one home. An empty result keeps
                                                // whatever DataManager.homes already held, and that
                                                // is what gets sent to AWS below.
                                                if (homeList.size() > 0) {
                                                    DataManager.getInstance().homes.clear();
                                                    
                                                    for (HomeBean item: homeList) {
                                                        HomeModel newHome = new HomeModel();
                                                        // Both IDs take the SDK home ID, so the AWS key
                                                        // built below repeats it, for example "123_123".
                                                        newHome.setAwsHomeID(item.getHomeId()); 
                                                        newHome.setHomeId(item.getHomeId()); 
                                                        newHome.setName(item.getName());

                                                        DataManager.getInstance().homes.add(newHome);
                                                    }
                                                }

                                                // Create Account on AWS
                                                Map<String, String> info = new HashMap<>();
                                                // The sign-up attributes are the email, the fixed
                                                // custom values "0" and "3", and the home list as
                                                // JSON.
                                                info.put("email", ResetPassActivity.this.account);
                                                info.put("custom:state", "0");
                                                info.put("custom:numberDevices", "3");
                                                
                                                // Stays an empty string when no homes are cached,
                                                // and is still sent under "custom:listHomes".
                                                String listHomeJson = "";
                                                Map<String, String> listHomeDictionary = new HashMap<>();
                                                if(DataManager.getInstance().homes.size() > 0) {
                                                    for(HomeModel home : DataManager.getInstance().homes) {
                                                        // Each home ID pair maps to the home's name. Home
                                                        // 123 named "Living" gives {"123_123":"Living"}
                                                        // after Gson. Equal keys collapse, so for duplicate
                                                        // IDs the last name wins.
                                                        listHomeDictionary.put(home.getAwsHomeID() + "_" + home.getHomeId(), home.getName());
                                                    }
                                                    
                                                    Gson gson = new Gson();
                                                    listHomeJson = gson.toJson(listHomeDictionary);
                                                }
                                                info.put("custom:listHomes", listHomeJson);

                                                try {
                                                    // Signs up on AWS with the password the user typed,
                                                    // not shortPass. The null argument fills the
                                                    // validation-data slot.
                                                    AWSMobileClient.getInstance().signUp(ResetPassActivity.this.account, ResetPassActivity.this.password, info, null, new Callback<SignUpResult>() {
                                                        @Override
                                                        public void onResult(SignUpResult signUpResult) {
                                                            // navigateToWelcome reads account and password,
                                                            // which are both still set from onClickNext.
                                                            ResetPassActivity.this.hideLoading();
                                                            ResetPassActivity.this.navigateToWelcome();
                                                        }

                                                        @Override
                                                        public void onError(Exception e) {
                                                            ResetPassActivity.this.hideLoading();
                                                            ResetPassActivity.this.showErrorDialog(e.getLocalizedMessage());
                                                            otpView.setText("");
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    // A synchronous exception from signUp gets the same
                                                    // handling as its asynchronous error callback.
                                                    e.printStackTrace();
                                                    ResetPassActivity.this.hideLoading();
                                                    ResetPassActivity.this.showErrorDialog(e.getLocalizedMessage());
                                                    otpView.setText("");
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(String code, String error) {
                                        ResetPassActivity.this.hideLoading();
                                        ResetPassActivity.this.showErrorDialog("Login: " + error);
                                        otpView.setText("");
                                    }
                                });
                            }
                        });
                    }
                }
            });
        } 
        else { // Quên mật khẩu
            // Starts the AWS forgot-password flow. On success the OTP view is shown; on error a
            // dialog prefixed "Vui lòng kiểm tra lại tài khoản" shows the exception message.
            AWSMobileClient.getInstance().forgotPassword(account, new Callback<ForgotPasswordResult>() {
                @Override
                public void onResult(ForgotPasswordResult forgotPasswordResult) {
                    ResetPassActivity.this.hideLoading();
                    otpView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Exception e) {
                    ResetPassActivity.this.hideLoading();
                    ResetPassActivity.this.showErrorDialog("Vui lòng kiểm tra lại tài khoản - " + e.getMessage());
                }
            });
            // As in change mode, this listener replaces the previous one on every valid click.
            otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
                @Override
                public void onOtpCompleted(String otp) {
                    ResetPassActivity.this.showLoading();
                    // confirmForgotPassword takes the new password first and the code second, so
                    // the typed password becomes the AWS password.
                    AWSMobileClient.getInstance().confirmForgotPassword(ResetPassActivity.this.password, otp, new Callback<ForgotPasswordResult>() {
                        @Override
                        public void onResult(final ForgotPasswordResult signUpResult) {
                            ResetPassActivity.this.hideLoading();
                            ResetPassActivity.this.navigateToWelcome();
                        }

                        @Override
                        public void onError(final Exception e) {
                            ResetPassActivity.this.hideLoading();
                            ResetPassActivity.this.showErrorDialog(e.getLocalizedMessage());
                            // Clearing the OTP boxes lets the user enter the code again.
                            otpView.setText("");
                        }
                    });
                }
            });
        }
    }

    @OnClick
    public void onClickPasswordSwitch() {
        // Each tap flips the flag and swaps both the eye icon and the input type between visible
        // and masked password text.
        passwordShown = !passwordShown;
        if(passwordShown) {
            mPasswordSwitch.setImageResource(R.drawable.ty_password_on);
            etPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        else {
            mPasswordSwitch.setImageResource(R.drawable.ty_password_off);
            etPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }

        // Puts the caret back at the end after the input type change, and is skipped on an empty
        // field.
        if(etPassWord.getText().length() > 0) {
            etPassWord.setSelection(etPassWord.getText().length());
        }
    }

    @OnClick
    public void onClickRePasswordSwitch() {
        // Same toggle as onClickPasswordSwitch, applied to the confirmation field with its own
        // flag.
        rePasswordShown = !rePasswordShown;
        if(rePasswordShown) {
            mRePasswordSwitch.setImageResource(R.drawable.ty_password_on);
            etRePassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        else {
            mRePasswordSwitch.setImageResource(R.drawable.ty_password_off);
            etRePassWord.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }

        if(etRePassWord.getText().length() > 0) {
            etRePassWord.setSelection(etRePassWord.getText().length());
        }
    }

    /**
     * Runs after either mode succeeds. It shows a success toast, sets "isLogOut" in the
     * "preferences" file, and stores an HMAC of the password under the account name when both are
     * non-empty. It then clears the task so that WelcomeActivity is left on its own.
     */
    public final void navigateToWelcome() {
        showToast("Tạo lại mật khẩu thành công");

        SharedPreferences preferences = getSharedPreferences("preferences",  Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isLogOut", true);
        if(this.account != null && this.account.length() > 0) {
            if(this.password != null && this.password.length() > 0) {
                // The account itself is the key, so each account keeps one entry and a later reset
                // overwrites it.
                editor.putString(this.account, DataManager.getInstance().hmacSha256(this.password, this.account));
            }
        }
        // commit writes synchronously, so the values are saved before the next activity starts.
        editor.commit();
        
        clearData();

        Intent intent = new Intent(currentActivity, WelcomeActivity.class);
        // CLEAR_TASK combined with NEW_TASK removes every activity in the task, this one included,
        // so the back button cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentActivity.startActivity(intent);
    }
}
