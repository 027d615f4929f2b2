/*
 * Handles the positive button of the logout confirmation dialog: it clears local data and the push
 * token, then asks the AWS mobile client to sign out. Only when the sign-out callback reports
 * success does it restart the app at the welcome screen and record the logout in shared
 * preferences. Failures, whether thrown synchronously or reported through onError, surface as a
 * toast on the settings activity.
 */
package zallario.android.feature.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.SignOutOptions;

import zallario.android.common.utils.FcmUtil;
import zallario.android.database.DataManager;
import zallario.android.feature.auth.WelcomeActivity;

public final class LogoutCallback implements MaterialDialog.SingleButtonCallback {
    public final SettingActivity activity;

    public LogoutCallback(SettingActivity settingActivity) {
        super();
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        try {
            // Local data and the FCM token are cleared before sign-out is attempted, so they are
            // gone even if sign-out later fails.
            activity.clearData();
            FcmUtil.clearToken(activity);
            AWSMobileClient client = AWSMobileClient.getInstance();
            SignOutOptions.Builder builder = SignOutOptions.builder();
            client.signOut(builder.build(), new Callback<Void>() {
                @Override
                public void onResult(Void result) {
                    // Back to the welcome screen on a fresh task
                    Intent intent = new Intent(activity.currentActivity, WelcomeActivity.class);
                    // Together these flags drop every existing activity and make the welcome
                    // screen the root of a new task, so Back cannot return to signed-in screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.currentActivity.startActivity(intent);
                    SharedPreferences.Editor editor = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("isLogOut", true);
                    // commit() writes synchronously, so the isLogOut flag is on disk before this
                    // callback returns.
                    editor.commit();
                }

                @Override
                public void onError(Exception e) {
                    activity.showToast(e.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            activity.showToast(e.getLocalizedMessage());
        }
    }
}
