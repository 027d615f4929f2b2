/*
 * Email sign-up screen. onClickNext validates the typed email and the password pair, asks the home
 * SDK to send a verification code, and installs a RegisterActivity$2 listener that finishes
 * registration once the OTP view is filled. The OTP view becomes visible only after the code has
 * been sent. Two toggles switch the password fields between masked and visible text. The account
 * and password fields are public because that listener reads them when the code is complete.
 */
package zallario.android.feature.auth.register;

import zallario.android.R;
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

import com.mukesh.OtpView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;

import zallario.android.base.BaseActivity;
import zallario.android.common.utils.Utils;

public class RegisterActivity extends BaseActivity {
    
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
    /**
     * Overwritten on every Next click, including clicks that then fail validation.
     * RegisterActivity$2 reads account and password at the moment the OTP is completed.
     */
    public String account;
    public String password;
    public String rePassword;

    @OnClick
    public void onBack() {
        goBack();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_register);
        this.clearData();
    }

    @OnClick
    public void onClickNext() {
        this.account = mEtAccount.getText().toString().replaceAll("\\s+$", "");;
        this.password = etPassWord.getText().toString();
        this.rePassword = etRePassWord.getText().toString();

        // The checks run in order and stop at the first failure, so each click shows at most one
        // toast. Password strength is decided by Utils.isStrongPassword.
        boolean checkConditional = true;
        if(TextUtils.isEmpty(account)) {
            checkConditional = false;
            this.showToast(getString(R.string.error_email_empty));
        }
        else if(!Utils.isValidEmail(account)) {
            this.showToast(getString(R.string.error_email_invalid));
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

        ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(account, "", "84", 1, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                RegisterActivity.this.hideLoading();
                RegisterActivity.this.showErrorDialog(error);
            }

            @Override
            public void onSuccess() {
                RegisterActivity.this.hideLoading();
                otpView.setVisibility(View.VISIBLE);
            }
        });
        // Every valid click installs a new listener, replacing the previous one. It is attached
        // immediately, even though the view stays hidden until the code is sent.
        RegisterActivity$2 otpCompleted = new RegisterActivity$2();
        otpCompleted.activity = this;
        otpView.setOtpCompletionListener(otpCompleted);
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

        // Moves the caret back to the end after the input type change, and is skipped on an empty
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
}
