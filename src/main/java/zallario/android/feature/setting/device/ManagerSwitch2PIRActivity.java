/*
 * Settings screen for one two-gang switch with motion sensor (extra "deviceID"), opened from the
 * device list in setup mode. Like ManagerAutoGateActivity and ManagerCurtainActivity it shows the
 * device name and offers rename (cloud "s.m.dev.dp.name.update" plus
 * DataManager.updateDeviceName), control (the switch-channel screen ControlLampActivity), history
 * (ControlSensorActivity; the row is hidden for non-BLE products) and the device's scenes
 * (ManagerScriptActivity with "deviceId"). ManagerSwitch2PIRActivity_ViewBinding binds the views
 * and click handlers by their numeric ids.
 */
package zallario.android.feature.setting.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;
import zallario.android.feature.control.ControlLampActivity;
import zallario.android.feature.control.ControlSensorActivity;
import zallario.android.feature.setting.script.ManagerScriptActivity;

import java.util.HashMap;
import java.util.Map;

public class ManagerSwitch2PIRActivity extends BaseActivity {
    public DeviceBean device;
    public String deviceId;
    @BindView(2131363997)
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

    @OnClick(2131362883)
    public void onBack() {
        goBack();
    }

    @OnClick(2131363926)
    public void controlSwitch2PIR() {
        Intent intent = new Intent(currentActivity, ControlLampActivity.class);
        intent.putExtra("deviceID", deviceId);
        currentActivity.startActivity(intent);
    }

    @OnClick(2131363997)
    public void viewSwitch2PIRHistory() {
        Intent intent = new Intent(currentActivity, ControlSensorActivity.class);
        intent.putExtra("deviceID", deviceId);
        intent.putExtra("isGroup", false);
        currentActivity.startActivity(intent);
    }

    @OnClick(2131363999)
    public void viewDeviceScenes() {
        Intent intent = new Intent(currentActivity, ManagerScriptActivity.class);
        intent.putExtra("deviceId", deviceId);
        currentActivity.startActivity(intent);
    }

    @OnClick(2131363998)
    public void changeSwitch2PIRName() {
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
                Log.e("Switch2PIR name change", result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Log.e("Switch2PIR name change", errorMessage);
            }
        });
        dialog.dismiss();
    }
}
