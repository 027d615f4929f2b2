/*
 * Binds the reset-password screen's views to fields of a ResetPassActivity and routes four
 * clickable views to its handlers. The constructor looks up each view by id in source and stores
 * it on the activity. For each clickable view it also keeps its own reference and sets a listener
 * object that forwards the click. unbind undoes all of this and may run only once after
 * construction.
 */
package zallario.android.feature.auth.resetpass;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mukesh.OtpView;
import zallario.android.R;

public class ResetPassActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    public ResetPassActivity target;

    /**
     * These views are kept only so unbind can remove the click listeners set on them. The back
     * view has no matching activity field.
     */
    public View nextStepView;
    public View passwordSwitchView;
    public View rePasswordSwitchView;
    public View backView;

    @UiThread
    public ResetPassActivity_ViewBinding(ResetPassActivity target, View source) {
        this.target = target;

        // findRequiredView fails when source lacks the id, so every listed view must exist in the
        // layout. The quoted description names the field in that failure.
        target.mEtAccount = Utils.castView(Utils.findRequiredView(source, R.id.etAccount, "field 'mEtAccount'"), R.id.etAccount, "field 'mEtAccount'", EditText.class);
        target.etPassWord = Utils.castView(Utils.findRequiredView(source, R.id.etPassWord, "field 'etPassWord'"), R.id.etPassWord, "field 'etPassWord'", EditText.class);
        target.etRePassWord = Utils.castView(Utils.findRequiredView(source, R.id.etRePassWord, "field 'etRePassWord'"), R.id.etRePassWord, "field 'etRePassWord'", EditText.class);
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvError = Utils.castView(Utils.findRequiredView(source, R.id.tvError, "field 'tvError'"), R.id.tvError, "field 'tvError'", TextView.class);
        // The next-step view is both a field and the click target for onClickNext, so it is looked
        // up once and used for both.
        View view = Utils.findRequiredView(source, R.id.nextStepBtn, "field 'mNextStepBtn' and method 'onClickNext'");
        target.mNextStepBtn = Utils.castView(view, R.id.nextStepBtn, "field 'mNextStepBtn'", Button.class);
        nextStepView = view;
        view.setOnClickListener(new ResetPassActivity_ViewBinding$1(target));
        View view2 = Utils.findRequiredView(source, R.id.passwordSwitch, "field 'mPasswordSwitch' and method 'onClickPasswordSwitch'");
        target.mPasswordSwitch = Utils.castView(view2, R.id.passwordSwitch, "field 'mPasswordSwitch'", ImageButton.class);
        passwordSwitchView = view2;
        view2.setOnClickListener(new ResetPassActivity_ViewBinding$2(target));
        View view3 = Utils.findRequiredView(source, R.id.rePasswordSwitch, "field 'mRePasswordSwitch' and method 'onClickRePasswordSwitch'");
        target.mRePasswordSwitch = Utils.castView(view3, R.id.rePasswordSwitch, "field 'mRePasswordSwitch'", ImageButton.class);
        rePasswordSwitchView = view3;
        view3.setOnClickListener(new ResetPassActivity_ViewBinding$3(target));
        target.otpView = Utils.castView(Utils.findRequiredView(source, R.id.otpView, "field 'otpView'"), R.id.otpView, "field 'otpView'", OtpView.class);
        // The back view is only a click target, so no activity field receives it.
        View view4 = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
        backView = view4;
        view4.setOnClickListener(new ResetPassActivity_ViewBinding$4(target));
    }

    @Override
    @CallSuper
    public final void unbind() {
        ResetPassActivity object = target;
        // A null target means unbind already ran, so a second call throws instead of touching
        // views that were already cleared.
        if (object == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;
        object.mEtAccount = null;
        object.etPassWord = null;
        object.etRePassWord = null;
        object.tvTitle = null;
        object.tvError = null;
        object.mNextStepBtn = null;
        object.mPasswordSwitch = null;
        object.mRePasswordSwitch = null;
        object.otpView = null;

        // Listeners are removed through the kept references because the activity fields were
        // nulled above and the back view never had one.
        nextStepView.setOnClickListener(null);
        nextStepView = null;

        passwordSwitchView.setOnClickListener(null);
        passwordSwitchView = null;

        rePasswordSwitchView.setOnClickListener(null);
        rePasswordSwitchView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
