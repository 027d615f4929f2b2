/*
 * Settings screen that routes taps on its rows to other feature activities and guards a setup mode
 * behind an owner check and a password dialog. Setup mode is the shared DataManager loaded flag,
 * and the role switch mirrors it on create, on resume and after every toggle attempt. onCreate
 * asynchronously looks up the current user among the default home's members and sets owner, which
 * onClickRoleSetting reads, so until that lookup succeeds the switch cannot be turned on. Logout
 * is handed to LogoutCallback through a confirmation dialog.
 */
package zallario.android.feature.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Common;
import zallario.android.common.Constant;
import zallario.android.database.DataManager;
import zallario.android.feature.auth.resetpass.ResetPassActivity;
import zallario.android.feature.setting.device.ManagerDeviceActivity;
import zallario.android.feature.setting.device.MultiAudioActivity;
import zallario.android.feature.setting.notification.NotificationManagerActivity;
import zallario.android.feature.setting.script.ManagerScriptActivity;

import java.util.List;

public class SettingActivity extends BaseActivity {

    public static final int NO_ROLE = 0;

    @BindView(R.id.roleSwitch)
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    public Switch roleSwitch;

    @BindView(R.id.rlNotificationManager)
    public RelativeLayout rlNotificationManager;

    /**
     * Written from the member-list callback in onCreate; stays false if that lookup fails, finds
     * no match or has not returned yet.
     */
    public boolean owner = false;

    @OnClick(R.id.ivBack)
    public void onBack() {
        goBack();
        finish();
    }

    @OnClick(R.id.roleSwitch)
    public void onClickRoleSetting() {
        // Setup mode is available only for homes of the NORMAL type; for any other type the switch
        // is forced off.
        if (DataManager.homeType != Constant.TYPE_HOME.NORMAL) {
            roleSwitch.setChecked(false);
            return;
        }
        // A non-owner tap also resets the shared flag to false, not just the switch.
        if (!owner) {
            DataManager.getInstance().loaded = false;
            roleSwitch.setChecked(DataManager.getInstance().loaded);
            return;
        }

        // When setup mode is already on, a tap simply turns it off without asking for the
        // password.
        if (DataManager.getInstance().loaded) {
            DataManager.getInstance().loaded = false;
            roleSwitch.setChecked(DataManager.getInstance().loaded);
            showToast("Đã tắt chế độ cài đặt");
            return;
        }

        // The tap has already flipped the switch on; resetting it to the flag (false here) keeps
        // it off until the password is confirmed.
        roleSwitch.setChecked(DataManager.getInstance().loaded);

        LayoutInflater li = LayoutInflater.from(currentActivity);
        View promptsView = li.inflate(R.layout.dialog_password, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);
        alertDialogBuilder.setView(promptsView);
        EditText editText = promptsView.findViewById(R.id.txt1);

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Đồng ý", (dialog, id) -> {
                    // Only an exact match of the typed text against the fixed setup string enables
                    // the mode; any other input, including empty, leaves the switch off and the
                    // flag unchanged.
                    if (editText.getText().toString().equals("<SETUP_PASSWORD>")) {
                        roleSwitch.setChecked(true);
                        DataManager.getInstance().loaded = true;
                        showToast("Đã bật chế độ cài đặt");
                    } else
                        roleSwitch.setChecked(false);
                })
                .setNegativeButton("Huỷ bỏ", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                });


        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    @OnClick(R.id.rlManagerDevice)
    public void onManagerDevice() {
        openActivity(ManagerDeviceActivity.class);
    }

    @OnClick(R.id.rl_multi_audio)
    public void onMultiAudio() {
        openActivity(MultiAudioActivity.class);
    }

    @OnClick(R.id.rlCamera)
    public void onClickCamera() {
        showToast("Tính năng này đang được phát triển, bạn vui lòng quay lại sau!");
    }

    @OnClick(R.id.rlNotificationManager)
    public void onNotificationConfigClick() {
        // Subscribes to the notification config before opening its screen, as onCreate and
        // onResume also do.
        DataManager.getInstance().subscribeNotificationConfig();
        openActivity(NotificationManagerActivity.class);
    }

    @OnClick(R.id.rlManagerScript)
    public void onManagerScript() {
        openActivity(ManagerScriptActivity.class);
    }

    @OnClick(R.id.rlChangePassword)
    public void onChangePassword() {
        openActivity(ResetPassActivity.class);
    }

    @OnClick(R.id.rl_test)
    public void onTest() {
        // Shares the role-toggle path, so this row behaves exactly like tapping the switch itself.
        onClickRoleSetting();
    }

    @OnClick(R.id.rl_question)
    public void onQuestion() {
        openActivity(InfoAppActivity.class);
    }

    @OnClick(R.id.rlLogOut)
    public void onLogout() {
        try {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(R.string.profile_logout_title);
            builder.content(getString(R.string.profile_logout_des));
            builder.positiveText(getString(R.string.profile_logout_yes));
            builder.negativeText(getString(R.string.profile_logout_cancel));
            // Logout work runs only on the positive button, via LogoutCallback; the negative
            // button has no callback.
            builder.onPositive(new LogoutCallback(this));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        roleSwitch.setChecked(DataManager.getInstance().loaded);
        // For this one home id the notification manager row is hidden, so its click binding cannot
        // be reached.
        if (Common.defaultHomeId == 191186744L) {
            rlNotificationManager.setVisibility(View.GONE);
        }

        DataManager.getInstance().subscribeNotificationConfig();

        ThingHomeSdk.getMemberInstance().queryMemberList(Common.defaultHomeId, new IThingGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> list) {
                // Scans members for the account equal to the signed-in username; the first match
                // sets owner by whether its role equals 2, and the loop stops there.
                if (list != null && list.size() > 0) {
                    for (MemberBean item : list) {
                        if (item.getAccount().equals(ThingHomeSdk.getUserInstance().getUser().getUsername())) {
                            owner = item.getRole() == 2;
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the switch with the shared flag each time the screen returns to the foreground.
        roleSwitch.setChecked(DataManager.getInstance().loaded);
        DataManager.getInstance().subscribeNotificationConfig();
    }

}
