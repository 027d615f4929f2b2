/*
 * App info screen: shows the installed version, mirrors the push-notification setting in a switch,
 * and offers help, back and data resync actions. An asynchronous push-status query fills the
 * switch. When the user toggles it, the new state goes back through the same push API, and the
 * switch stays disabled until the API answers. The resync clears cached images, drops the MQTT
 * connection, resets the sync timestamp and restarts at SplashActivity with a cleared task.
 */
package zallario.android.feature.setting;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushStatusBean;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;
import zallario.android.feature.SplashActivity;

import java.io.File;

public class InfoAppActivity extends BaseActivity {

    /**
     * Set by InfoAppActivity_ViewBinding and nulled again by its unbind.
     */
    @BindView(R.id.role_switch)
    public Switch roleSwitch;
    @BindView(R.id.txtVersion)
    public TextView txtVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_app);

        // The loading indicator stays up until either push-status callback runs.
        showLoading();

        // Stays empty if the package lookup fails, and the label then shows no version.
        String version = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 1);
            version = pInfo.versionName;
        } catch (Exception e) {
        }

        txtVersion.setText(String.format("Phiên bản hiện tại: %s", version));

        ThingHomeSdk.getPushInstance().getPushStatus(new IThingResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                roleSwitch.setEnabled(true);
                hideLoading();
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                PushStatusBean pushStatusBean = (PushStatusBean) result;
                hideLoading();
                // The status arrives as a string; only "1" checks the switch, and anything else
                // unchecks it.
                if (pushStatusBean.getIsPushEnable().equals("1")) {
                    roleSwitch.setChecked(true);
                } else {
                    roleSwitch.setChecked(false);
                }
                roleSwitch.setEnabled(true);
            }
        });
        roleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // isPressed filters out programmatic setChecked calls, such as the status result
                // above and the success handler below, so only a user tap sends a new push state.
                if (compoundButton.isPressed()) {
                    /**
                     * Set native push as on or off.
                     */
                    roleSwitch.setEnabled(false);
                    ThingHomeSdk.getPushInstance().setPushStatus(isChecked, new IThingDataCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            roleSwitch.setChecked(isChecked);
                            roleSwitch.setEnabled(true);
                            showToast(isChecked ? "Bật thông báo thành công." : "Tắt thông báo thành công");
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            // The switch goes back to its previous checked state, is re-enabled
                            // and the error shown.
                            roleSwitch.setChecked(!isChecked);
                            roleSwitch.setEnabled(true);
                            showToast(errorMessage);
                        }
                    });
                }
            }
        });
    }

    @OnClick
    public void onQuestion() {
        Uri uri = Uri.parse("https://smarthome.example/");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @OnClick
    public void onSyncData() {
        Functions.showConfirmDialog(currentActivity, "Đồng bộ lại ảnh yêu cầu đăng nhập lại!", "Đồng bộ", new Functions.Callback() {
            @Override
            public void onResult2(int actionId) {
                // -1 is the dismiss result; any other action starts the resync.
                if (actionId != -1) {
                    // Cache clearing runs on its own thread, so the file deletion and restart
                    // below do not wait for it.
                    new Thread(new ClearDiskCacheTask(InfoAppActivity.this)).start();

                    ContextWrapper cw = new ContextWrapper(currentActivity);
                    // getDir creates the private directory if it is absent; each file directly
                    // inside it is then deleted.
                    File directory = cw.getDir("ImagesHomegy", Context.MODE_PRIVATE);
                    if (directory != null)
                        if (directory.exists() && directory.isDirectory()) {
                            File[] files = directory.listFiles();
                            for (File file : files) {
                                file.delete();
                            }
                        }
                    // drop the MQTT connection and reset the sync state
                    DataManager manager = DataManager.getInstance();
                    AWSIotMqttManager mqttManager = DataManager.iotManager;
                    if (mqttManager != null) {
                        mqttManager.disconnect();
                        // The status is set directly, so code that reads mqttStatus sees the
                        // connection as lost at once.
                        DataManager.mqttStatus = AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost;
                    }
                    manager.homeId = 0L;
                    Intent returnIntent = new Intent(currentActivity, SplashActivity.class);
                    // Together these flags start SplashActivity as the root of a fresh task and
                    // discard every activity on the back stack.
                    returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    currentActivity.startActivity(returnIntent);
                }
            }
        });
    }

    @OnClick
    public void onBack() {
        goBack();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
