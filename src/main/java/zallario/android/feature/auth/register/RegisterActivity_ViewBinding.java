/*
 * Butter Knife binding for RegisterActivity. The constructor looks up each required view in the
 * source hierarchy, casts it into the activity's public fields, and attaches the four click
 * listeners; unbind reverses this. The views that carry listeners are also kept here so unbind can
 * detach them. Build one binding per view hierarchy and call unbind at most once, because a second
 * call throws.
 */
package zallario.android.feature.auth.register;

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

public class RegisterActivity_ViewBinding implements Unbinder {
   
   
   /**
    * Becomes null after unbind, which is how a repeated unbind is detected.
    */
   public RegisterActivity target;
   
   /**
    * Kept so that unbind can remove this view's click listener.
    */
   public View viewNextStep;
   
   public View viewPasswordSwitch;
   
   public View viewRePasswordSwitch;
   
   public View viewBack;

   @UiThread
   public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
      this.target = target;
      // findRequiredView throws if the id is missing from the layout, and castView throws if the
      // view is not of the expected class. The description strings appear in those error messages.
      target.mEtAccount = Utils.castView(Utils.findRequiredView(source, R.id.etAccount, "field 'mEtAccount'"), R.id.etAccount, "field 'mEtAccount'", EditText.class);
      target.etPassWord = Utils.castView(Utils.findRequiredView(source, R.id.etPassWord, "field 'etPassWord'"), R.id.etPassWord, "field 'etPassWord'", EditText.class);
      target.etRePassWord = Utils.castView(Utils.findRequiredView(source, R.id.etRePassWord, "field 'etRePassWord'"), R.id.etRePassWord, "field 'etRePassWord'", EditText.class);
      target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.tvError = Utils.castView(Utils.findRequiredView(source, R.id.tvError, "field 'tvError'"), R.id.tvError, "field 'tvError'", TextView.class);
      // The Next button is both a field and a click target, so a single lookup feeds both the cast
      // and the listener.
      View nextStep = Utils.findRequiredView(source, R.id.nextStepBtn, "field 'mNextStepBtn' and method 'onClickNext'");
      target.mNextStepBtn = Utils.castView(nextStep, R.id.nextStepBtn, "field 'mNextStepBtn'", Button.class);
      this.viewNextStep = nextStep;
      nextStep.setOnClickListener(new RegisterActivity_ViewBinding$1(target));
      View passwordSwitch = Utils.findRequiredView(source, R.id.passwordSwitch, "field 'mPasswordSwitch' and method 'onClickPasswordSwitch'");
      target.mPasswordSwitch = Utils.castView(passwordSwitch, R.id.passwordSwitch, "field 'mPasswordSwitch'", ImageButton.class);
      this.viewPasswordSwitch = passwordSwitch;
      passwordSwitch.setOnClickListener(new RegisterActivity_ViewBinding$2(target));
      View rePasswordSwitch = Utils.findRequiredView(source, R.id.rePasswordSwitch, "field 'mRePasswordSwitch' and method 'onClickRePasswordSwitch'");
      target.mRePasswordSwitch = Utils.castView(rePasswordSwitch, R.id.rePasswordSwitch, "field 'mRePasswordSwitch'", ImageButton.class);
      this.viewRePasswordSwitch = rePasswordSwitch;
      rePasswordSwitch.setOnClickListener(new RegisterActivity_ViewBinding$3(target));
      target.otpView = Utils.castView(Utils.findRequiredView(source, R.id.otpView, "field 'otpView'"), R.id.otpView, "field 'otpView'", OtpView.class);
      // The back image has no field in the activity; it is looked up only so the onBack listener
      // can be attached.
      View back = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
      this.viewBack = back;
      back.setOnClickListener(new RegisterActivity_ViewBinding$4(target));
   }

   @Override
   @CallSuper
   public final void unbind() {
      RegisterActivity target = this.target;
      if (target == null) {
         // Rejects a second unbind before any field is touched.
         throw new IllegalStateException("Bindings already cleared.");
      }
      // Nulling the fields drops the activity's references to the old views. imgBack has no field,
      // so only its listener is cleared below.
      this.target = null;
      target.mEtAccount = null;
      target.etPassWord = null;
      target.etRePassWord = null;
      target.tvTitle = null;
      target.tvError = null;
      target.mNextStepBtn = null;
      target.mPasswordSwitch = null;
      target.mRePasswordSwitch = null;
      target.otpView = null;
      // Each listener is removed before its view reference is dropped, so a later click on that
      // view no longer reaches the activity.
      viewNextStep.setOnClickListener(null);
      viewNextStep = null;
      viewPasswordSwitch.setOnClickListener(null);
      viewPasswordSwitch = null;
      viewRePasswordSwitch.setOnClickListener(null);
      viewRePasswordSwitch = null;
      viewBack.setOnClickListener(null);
      viewBack = null;
   }
}
