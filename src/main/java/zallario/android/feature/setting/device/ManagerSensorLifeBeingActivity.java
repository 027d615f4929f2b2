/*
 * Settings screen for one presence (life-being) sensor (extras "deviceID", "isGroup"), opened from
 * the device list in setup mode for BLE sensors. Like ManagerAutoGateActivity it shows the device
 * name and offers rename (cloud "s.m.dev.dp.name.update" plus DataManager.sendRenameUpdate, in DeviceRenameDialog), the
 * sensor's state and history (ControlSensorActivity) and the device's scenes
 * (ManagerScriptActivity with "deviceId").
 */
package zallario.android.feature.setting.device;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;
import zallario.android.feature.control.ControlSensorActivity;
import zallario.android.feature.setting.script.ManagerScriptActivity;


public class ManagerSensorLifeBeingActivity extends BaseActivity {
    public DeviceBean device;
    public String deviceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_sensor_life_being);
        deviceId = getIntent().getStringExtra("deviceID");
        device = Functions.findDevice(deviceId);
        findViewById(R.id.imgBack).setOnClickListener(v -> onBack());
        findViewById(R.id.rl_sensor_name).setOnClickListener(v -> changeSensorLifeBeingName());
        findViewById(R.id.rl_sensor_history).setOnClickListener(v -> viewSensorLifeBeingHistory());
        findViewById(R.id.rl_device_scenes).setOnClickListener(v -> viewDeviceScenes());
        refreshTitle();
    }

    public void refreshTitle() {
        if (device != null) {
            ((TextView) findViewById(R.id.tvTitle)).setText(device.getName());
            ((TextView) findViewById(R.id.tv_device_name)).setText(device.getName());
        }
    }

    public void onBack() {
        goBack();
    }

    public void viewSensorLifeBeingHistory() {
        Intent intent = new Intent(currentActivity, ControlSensorActivity.class);
        intent.putExtra("deviceID", deviceId);
        intent.putExtra("isGroup", false);
        currentActivity.startActivity(intent);
    }

    public void viewDeviceScenes() {
        Intent intent = new Intent(currentActivity, ManagerScriptActivity.class);
        intent.putExtra("deviceId", deviceId);
        currentActivity.startActivity(intent);
    }

    public void changeSensorLifeBeingName() {
        if (device == null) return;
        DeviceRenameDialog.show(this, device, this::refreshTitle, "Sensor");
    }

    /** The rename dialog's update, as ViewClickDispatcher (camera middleware) calls it. */
    public void renameDevice(EditText edtNewName, String deviceName, AlertDialog dialog) {
        DeviceRenameDialog.rename(this, device, this::refreshTitle, "Sensor", edtNewName, deviceName, dialog);
    }
}
