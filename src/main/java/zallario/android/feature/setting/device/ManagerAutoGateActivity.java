/*
 * Settings screen for one auto gate device. onCreate takes the device id from the Intent into a
 * static field and looks up its DeviceBean. It hides the history row unless the device is a BLE
 * product, reads the device's enableSensorMagnet entry from the DataManager map, and then shows
 * the name through refreshTitle. Click handlers open the control, history and scene screens with
 * that id. The rename dialog passes the typed name to renameDevice, which updates the local copy
 * before sending the name to the cloud.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;
import zallario.android.feature.control.ControlRollingDoorActivity;
import zallario.android.feature.control.ControlSensorActivity;
import zallario.android.feature.setting.script.ManagerScriptActivity;

import java.util.HashMap;
import java.util.Map;

public class ManagerAutoGateActivity extends BaseActivity 
{
    private Constant.DEVICE_HOMEGY deviceType = Constant.DEVICE_HOMEGY.CURTAIN;
    /**
     * Static, so it is shared with ManagerAutoGateClickListener and overwritten by every onCreate;
     * the screen opened last decides the id that all readers see.
     */
    public static String deviceId;
    public DeviceBean device;
    @BindView(R.id.rl_time_open_close_view) public View rlTimeOpenCloseView;
    /**
     * ManagerAutoGateActivity_ViewBinding assigns this from R.id.rl_auto_gate_history.
     */
    @BindView(R.id.rl_auto_gate_history) public View rlAutoGateHistory;
    /**
     * Raw value from the device's entry in the DataManager map; it stays null when the map, the
     * entry or the key is missing.
     */
    public Object enableSensorMagnet;
    public Map<String, Object> data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_auto_gate);
        deviceId = getIntent().getStringExtra("deviceID");
        device = Functions.findDevice(deviceId);
        if (device != null) {
            // When no device is found, the history row keeps its layout visibility.
            if (!Functions.isBleProduct(device.devId, device.productId)) {
                rlAutoGateHistory.setVisibility(View.GONE);
            }
        }
        data = DataManager.getInstance().data;
        if (data != null && deviceId != null) {
            // Each value of the shared map is taken to be a per-device map keyed by name; any
            // other value type throws ClassCastException here.
            Map<String, Object> comData = (Map<String, Object>) data.get(deviceId);
            Log.e("Alex tesst","tessst ++++" + data.size());
            Log.e("----","-------data"+comData);
            if (comData != null) {
                enableSensorMagnet = comData.get("enableSensorMagnet");
                Log.e("----","-------data"+enableSensorMagnet);
            }
        }
        deviceType = Functions.getDeviceType(device.productId, deviceId);
        if (deviceType == Constant.DEVICE_HOMEGY.ROLLING_DOOR || deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR || deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) {
        }
        Log.e("====","=====enableSensorMagnet");
        refreshTitle();
    }

    /**
     * Fills both the toolbar title and the name row with the device name, so it must run after any
     * setName call for the new name to show.
     */
    public void refreshTitle() {
        TextView titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText(device.getName());
        TextView  devieName = findViewById(R.id.tv_device_name);
        devieName.setText(device.getName());
        titleText.setText(device.getName());
    }

    @OnClick(R.id.back)
    public void onBack()
    {
        goBack();
    }

    @OnClick(R.id.rl_auto_gate_history)
    public void viewSensorLifeBeingHistory(){
        Intent intent = new Intent(currentActivity, ControlSensorActivity.class);
        intent.putExtra("deviceID", ManagerAutoGateActivity.deviceId);
        intent.putExtra("isGroup", false);
        currentActivity.startActivity(intent);
    }

    @OnClick(R.id.change_name)
    public void changeSensorLifeBeingName(){
        String deviceName =   device.getName();
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        LayoutInflater inflater = LayoutInflater.from(currentActivity);
        View v = inflater.inflate(R.layout.layout_input_name, null);
        TextView tvQuestion = (TextView) v.findViewById(R.id.title);
        tvQuestion.setText(R.string.input_new_name);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        EditText edtNewName = (EditText) v.findViewById(R.id.edt_input);
        // The name is captured when the dialog opens; renameDevice compares the edited text
        // against this value, not against any later name.
        if (deviceName != null) {
            edtNewName.setText(deviceName);
        }
        v.findViewById(R.id.btn_update).setOnClickListener(view -> renameDevice(edtNewName, deviceName, dialog));
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimationFadeInOut;
        dialog.show();
    }

    /**
     * Empty input or an unchanged name, e.g. "Gate" left as "Gate", shows an error toast and
     * leaves the dialog open. Otherwise the bean, the DataManager copy and the title change first,
     * and then the cloud request is sent. A failed request puts the old name back in all three.
     */
    public void renameDevice(EditText edtNewName, String deviceName, AlertDialog dialog)
    {
        String newName = edtNewName.getText().toString();
        if (!TextUtils.isEmpty(newName) && !newName.equals(deviceName))
        {
            Map<String, Object> postData = new HashMap<>();
            postData.put("devId", ManagerAutoGateActivity.deviceId);
            postData.put("bizType", 0);
            postData.put("name", newName);
            // gwId carries the device's own id, the same value as devId.
            postData.put("gwId", deviceId);

            device.setName(newName);
            DataManager.getInstance().sendRenameUpdate(device);
            refreshTitle();
            ThingHomeSdk.getRequestInstance().requestWithApiName("s.m.dev.dp.name.update", "1.0", postData, String.class, new IThingDataCallback<String>(){

                @Override
                public void onSuccess(String result) {
                    Log.e("Auto Gate name change", result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    Log.e("Auto Gate name change", errorMessage);
                    device.setName(deviceName);
                    DataManager.getInstance().sendRenameUpdate(device);
                    refreshTitle();
                }
            });
            // The dialog closes as soon as the request is started, without waiting for either
            // callback.
            dialog.dismiss();
            return;
        }
        showToast(getString(R.string.error_rename_device));
    }

    @OnClick(R.id.rl_control_auto_gate)
    public void controlAutoGate(){
        Intent intent = new Intent(currentActivity, ControlRollingDoorActivity.class);
        intent.putExtra("isGroup", false);
        intent.putExtra("deviceID", deviceId);
        currentActivity.startActivity(intent);
    }

    @OnClick(R.id.rl_device_scenes)
    public void viewDeviceScenes()
    {
        Intent intent = new Intent(currentActivity, ManagerScriptActivity.class);
        intent.putExtra("deviceId", deviceId);
        currentActivity.startActivity(intent);
    }

    @OnClick(R.id.rl_time_open_close_view)
    public void viewTimeOpenCloseView() {
    }

}
