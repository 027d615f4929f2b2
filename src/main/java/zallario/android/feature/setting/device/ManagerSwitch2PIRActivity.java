/*
 * Settings screen for one two-gang switch with motion sensor (extra "deviceID"), opened from the
 * device list in setup mode. Like ManagerAutoGateActivity and ManagerCurtainActivity it shows the
 * device name and offers rename (cloud "s.m.dev.dp.name.update" plus
 * DataManager.sendRenameUpdate, in DeviceRenameDialog), control (the switch-channel screen ControlLampActivity), history
 * (ControlSensorActivity; the row is hidden for non-BLE products) and the device's scenes
 * (ManagerScriptActivity with "deviceId"). ManagerSwitch2PIRActivity_ViewBinding binds the views
 * and click handlers by their numeric ids.
 */
package zallario.android.feature.setting.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import butterknife.BindView;
import butterknife.OnClick;

import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;
import zallario.android.feature.control.ControlLampActivity;
import zallario.android.feature.control.ControlSensorActivity;
import zallario.android.feature.setting.script.ManagerScriptActivity;


public class ManagerSwitch2PIRActivity extends BaseActivity {
    public DeviceBean device;
    public String deviceId;
    @BindView(R.id.rl_switch2_pir_history)
    public RelativeLayout rlSwitch2History;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_switch2_pir);
        deviceId = getIntent().getStringExtra("deviceID");
        device = Functions.findDevice(deviceId);
        refreshTitle();
        if (device != null && !Functions.isBleProduct(device.devId, device.productId)) {
            rlSwitch2History.setVisibility(View.GONE);
        }
    }

    public void refreshTitle() {
        if (device != null) {
            ((TextView) findViewById(R.id.tvTitle)).setText(device.getName());
            ((TextView) findViewById(R.id.tv_device_name)).setText(device.getName());
        }
    }

    @OnClick(R.id.imgBack)
    public void onBack() {
        goBack();
    }

    @OnClick(R.id.rl_control_switch2_pir)
    public void controlSwitch2PIR() {
        Intent intent = new Intent(currentActivity, ControlLampActivity.class);
        intent.putExtra("deviceID", deviceId);
        currentActivity.startActivity(intent);
    }

    @OnClick(R.id.rl_switch2_pir_history)
    public void viewSwitch2PIRHistory() {
        Intent intent = new Intent(currentActivity, ControlSensorActivity.class);
        intent.putExtra("deviceID", deviceId);
        intent.putExtra("isGroup", false);
        currentActivity.startActivity(intent);
    }

    @OnClick(R.id.rl_switch2_pir_scenes)
    public void viewDeviceScenes() {
        Intent intent = new Intent(currentActivity, ManagerScriptActivity.class);
        intent.putExtra("deviceId", deviceId);
        currentActivity.startActivity(intent);
    }

    @OnClick(R.id.rl_switch2_pir_name)
    public void changeSwitch2PIRName() {
        DeviceRenameDialog.show(this, device, this::refreshTitle, "Switch2PIR");
    }

    /** The rename dialog's update, as ViewClickDispatcher (camera middleware) calls it. */
    public void renameDevice(EditText edtNewName, String deviceName, AlertDialog dialog) {
        DeviceRenameDialog.rename(this, device, this::refreshTitle, "Switch2PIR", edtNewName, deviceName, dialog);
    }
}
