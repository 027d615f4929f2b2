/*
 * Settings screen for one curtain-type device. onCreate reads the device id into an instance
 * field, looks up its DeviceBean and shows its name. It hides the history row unless the device is
 * a BLE product. The control row picks a control screen from the deviceType Intent extra, while
 * the history and scene rows open fixed screens with the same id. Renaming goes from a dialog to
 * renameDevice, which updates the local copy and the title before sending the new name to the
 * cloud.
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
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;
import zallario.android.feature.control.ControlCurtainActivity;
import zallario.android.feature.control.ControlRollingCurtainActivity;
import zallario.android.feature.control.ControlSensorActivity;
import zallario.android.feature.control.DimLedControlActivity;
import zallario.android.feature.setting.script.ManagerScriptActivity;

import java.util.HashMap;
import java.util.Map;

public class ManagerCurtainActivity extends BaseActivity {
    public DeviceBean device;
    @BindView(R.id.rl_curtain_history)
    public RelativeLayout rlCurtainHistory;
    /**
     * Unlike the auto gate screen, this id belongs to the instance, so several open curtain
     * screens each keep their own device.
     */
    public String deviceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_curtain);
        deviceId = getIntent().getStringExtra("deviceID");
        device = Functions.findDevice(deviceId);
        // refreshTitle checks for a null device itself, so it can run before the lookup result is
        // tested.
        refreshTitle();
        if (device != null) {
            if (!Functions.isBleProduct(device.devId, device.productId)) {
                rlCurtainHistory.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void refreshTitle() {
        if (device != null) {
            TextView titleText = (TextView) findViewById(R.id.tvTitle);
            titleText.setText(device.getName());
            TextView  devieName = findViewById(R.id.tv_curtain_name);
            devieName.setText(device.getName());
            titleText.setText(device.getName());
        }
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        goBack();
    }

    @OnClick(R.id.rl_go_control)
    public void controlCurtain() {
        Intent intent;
        // The type comes from the launching Intent, not from the DeviceBean; a missing extra is
        // read as UNKNOW's value before the lookup.
        Constant.DEVICE_HOMEGY type = Constant.DEVICE_HOMEGY.fromId(getIntent().getIntExtra("deviceType", Constant.DEVICE_HOMEGY.UNKNOW.getValue()));
        // Rolling and switch rolling curtains open ControlRollingCurtainActivity, a
        // SWITCH_3_DIM_LED opens DimLedControlActivity, and any other type opens
        // ControlCurtainActivity.
        if (type == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN || type == Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN) {
            intent = new Intent(currentActivity, ControlRollingCurtainActivity.class);

        } else if (type == Constant.DEVICE_HOMEGY.SWITCH_3_DIM_LED) {
            intent = new Intent(currentActivity, DimLedControlActivity.class);
        } else {
            intent = new Intent(currentActivity, ControlCurtainActivity.class);
        }
        // The control and history screens receive the id under "deviceID", while
        // ManagerScriptActivity below gets it under "deviceId".
        intent.putExtra("deviceID", deviceId);
        currentActivity.startActivity(intent);
    }

    @OnClick(R.id.change_name)
    public void changeCurtainName() {
        if (device == null) {
            return;
        }
        String deviceName = device.getName();
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        LayoutInflater inflater = LayoutInflater.from(currentActivity);
        View v = inflater.inflate(R.layout.layout_input_name, null);
        TextView tvQuestion = (TextView) v.findViewById(R.id.title);
        tvQuestion.setText(R.string.input_new_name);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        EditText edtNewName = (EditText) v.findViewById(R.id.edt_input);
        // The current name prefills the field and is captured for the comparison in renameDevice.
        if (deviceName != null) {
            edtNewName.setText(deviceName);
        }
        v.findViewById(R.id.btn_update).setOnClickListener(view -> renameDevice(edtNewName, deviceName, dialog));
        // The fade animation is set on the window attributes before show, so it applies when the
        // dialog first appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimationFadeInOut;
        dialog.show();
    }

    /**
     * Rejects empty input or an unchanged name, e.g. "Curtain" kept as "Curtain", with a toast
     * while the dialog stays open. A new name updates the bean, the DataManager copy and the title
     * first, and then sends the cloud request. If the request fails, the old name is put back
     * in all three.
     */
    public void renameDevice(EditText edtNewName, String deviceName, AlertDialog dialog) {
        String newName = edtNewName.getText().toString();
        if (!TextUtils.isEmpty(newName) && !newName.equals(deviceName)) {
            Map<String, Object> postData = new HashMap<>();
            postData.put("devId", deviceId);
            postData.put("bizType", 0);
            postData.put("name", newName);
            // gwId is filled with the device's own id, identical to devId.
            postData.put("gwId", deviceId);
            device.setName(newName);
            DataManager.getInstance().sendRenameUpdate(device);
            refreshTitle();
            ThingHomeSdk.getRequestInstance().requestWithApiName("s.m.dev.dp.name.update", "1.0", postData, String.class, new IThingDataCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    Log.e("Curtain name change", result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    Log.e("Curtain name change", errorMessage);
                    device.setName(deviceName);
                    DataManager.getInstance().sendRenameUpdate(device);
                    refreshTitle();
                }
            });
            // Dismissal does not wait for the request's callbacks.
            dialog.dismiss();
            return;
        }
        showToast(getString(R.string.error_rename_device));
    }

    @OnClick(R.id.rl_curtain_history)
    public void viewCurtainHistory() {
        Intent intent = new Intent(currentActivity, ControlSensorActivity.class);
        intent.putExtra("deviceID", deviceId);
        intent.putExtra("isGroup", false);
        currentActivity.startActivity(intent);
    }

    @OnClick(R.id.rl_device_scenes)
    public void viewDeviceScenes() {
        Intent intent = new Intent(currentActivity, ManagerScriptActivity.class);
        intent.putExtra("deviceId", deviceId);
        currentActivity.startActivity(intent);
    }
}
