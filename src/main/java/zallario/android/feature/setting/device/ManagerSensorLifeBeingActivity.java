/*
 * Settings screen for one presence (life-being) sensor (extras "deviceID", "isGroup"), opened from
 * the device list in setup mode for BLE sensors. Like ManagerAutoGateActivity it shows the device
 * name and offers rename (cloud "s.m.dev.dp.name.update" plus DataManager.updateDeviceName), the
 * sensor's state and history (ControlSensorActivity) and the device's scenes
 * (ManagerScriptActivity with "deviceId").
 */
package zallario.android.feature.setting.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;
import zallario.android.feature.control.ControlSensorActivity;
import zallario.android.feature.setting.script.ManagerScriptActivity;

import java.util.HashMap;
import java.util.Map;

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
        String deviceName = device.getName();
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        View v = LayoutInflater.from(currentActivity).inflate(R.layout.layout_input_name, null);
        ((TextView) v.findViewById(R.id.title)).setText(R.string.input_new_name);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        EditText edtNewName = v.findViewById(R.id.edt_input);
        if (deviceName != null) {
            edtNewName.setText(deviceName);
        }
        v.findViewById(R.id.btn_update).setOnClickListener(view -> renameDevice(edtNewName, deviceName, dialog));
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimationFadeInOut;
        dialog.show();
    }

    /* Empty or unchanged names only toast; the request's answer is only logged. */
    private void renameDevice(EditText edtNewName, String deviceName, AlertDialog dialog) {
        String newName = edtNewName.getText().toString();
        if (TextUtils.isEmpty(newName) || newName.equals(deviceName)) {
            showToast(getString(R.string.error_rename_device));
            return;
        }
        Map<String, Object> postData = new HashMap<>();
        postData.put("devId", deviceId);
        postData.put("bizType", 0);
        postData.put("name", newName);
        postData.put("gwId", deviceId);
        device.setName(newName);
        DataManager.getInstance().sendRenameUpdate(device);
        refreshTitle();
        ThingHomeSdk.getRequestInstance().requestWithApiName("s.m.dev.dp.name.update", "1.0", postData, String.class, new IThingDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("Sensor name change", result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.e("Sensor name change", errorMessage);
            }
        });
        dialog.dismiss();
    }
}
