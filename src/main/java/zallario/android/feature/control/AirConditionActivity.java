/*
 * Screen that controls one air conditioner, identified by the "deviceID" intent extra, and shows
 * its temperature, mode and fan speed. In a normal home, refreshState reads the device's dps map
 * and sendState publishes keys "102" (mode), "103" (temperature) and "104" (fan speed) through
 * Functions.publishDps. A local broadcast whose action equals the device id triggers a fresh read.
 * In other home types nothing is published; only the on/off flag is kept in the matching
 * DeviceHomegyModel found among the walls. Every button handler first changes the shared fields
 * temperature, mode, fanSpeed and turnedOn, then calls sendState, which redraws through
 * updateViews.
 */
package zallario.android.feature.control;

import zallario.android.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.common.GlideApp;
import zallario.android.database.DataManager;
import zallario.android.model.DeviceHomegyModel;
import zallario.android.model.WallHomegyModel;

import java.util.HashMap;
import java.util.Map;

public class AirConditionActivity extends BaseActivity {

    @BindView(R.id.textView)
    public TextView tempuratureTextView, titleTextView;

    @BindView(R.id.fanImage)
    public ImageView modeImage, fanImage;

    @BindView(R.id.turnView)
    public ConstraintLayout turnView;

    /**
     * When this is empty, sendState shows an error toast instead of publishing.
     */
    public String deviceId = "";
    public boolean turnedOn = false;

    /**
     * These bounds limit only the plus and minus buttons; refreshState takes the device's
     * temperature without clamping it.
     */
    public int maxTemperature = 30;
    public int minTemperature = 16;

    public int temperature = 18;
    /**
     * mode cycles through 0 to 4 and fanSpeed through 0 to 3, and updateViews uses each value to
     * pick the drawables named "mode_N" and "fan_N".
     */
    public int mode = 2;
    public int fanSpeed = 2;

    /**
     * Set only outside normal homes; updateViews copies turnedOn into it so the on/off state is
     * kept without a device.
     */
    public DeviceHomegyModel deviceModel;

    /**
     * Registered in onCreate with the device id as the action, so any broadcast for this device
     * makes the screen re-read its dps.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            refreshState();
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_condition);
        this.deviceId = getIntent().getStringExtra("deviceID");
        if (DataManager.homeType == Constant.TYPE_HOME.NORMAL) {
            refreshState();
            LocalBroadcastManager.getInstance(currentActivity).registerReceiver(refreshReceiver, new IntentFilter(deviceId));
        } else {
            // Scans every wall's device list and stops at the first device with a matching id; if
            // none matches, deviceModel stays null and the views are not drawn here.
            for (int i = 0; i < DataManager.getInstance().walls.size(); i++) {
                WallHomegyModel wallHomegyModel = (WallHomegyModel) DataManager.getInstance().walls.get(i);
                if (wallHomegyModel.getListDeviceInfos() == null || wallHomegyModel.getListDeviceInfos().size() == 0)
                    continue;
                for (int j = 0; j < wallHomegyModel.getListDeviceInfos().size(); j++) {
                    DeviceHomegyModel deviceHomegyModel = (DeviceHomegyModel) wallHomegyModel.getListDeviceInfos().get(j);
                    if (deviceHomegyModel.getDeviceId().equals(deviceId)) {
                        deviceModel = deviceHomegyModel;
                        turnedOn = deviceHomegyModel.isDemoTurnOn();
                        updateViews();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null)
            LocalBroadcastManager.getInstance(currentActivity).unregisterReceiver(refreshReceiver);
    }

    @OnClick
    public void onBack() {
        goBack();
    }

    /**
     * Switching on always restarts at 26 degrees; switching off keeps the stored value, but
     * sendState then sends 1 in its place.
     */
    @OnClick
    public void onSwitchClick() {
        turnedOn = !turnedOn;
        if (turnedOn) {
            temperature = 26;
        }
        sendState();
    }

    @OnClick
    public void onIncreaseTemp() {
        // Each press adds one, up to maxTemperature, so at 30 a press leaves 30; any press also
        // switches the unit on.
        temperature = Math.min(maxTemperature, temperature + 1);
        turnedOn = true;
        sendState();
    }

    @OnClick
    public void onDegreeTemp() {
        // Each press subtracts one, down to minTemperature, so at 16 a press leaves 16.
        temperature = Math.max(minTemperature, temperature - 1);
        turnedOn = true;
        sendState();
    }

    @OnClick
    public void onMode() {
        // Wraps from 4 back to 0, so 2 → 3 → 4 → 0.
        mode = (mode + 1) % 5;
        turnedOn = true;
        sendState();
    }

    @OnClick
    public void onFan() {
        // Wraps from 3 back to 0, so 2 → 3 → 0.
        fanSpeed = (fanSpeed + 1) % 4;
        turnedOn = true;
        sendState();
    }

    public final void sendState() {
        // The views are redrawn before publishing, and in every home type, so the screen reflects
        // the click even when nothing is sent.
        updateViews();
        if (DataManager.homeType == Constant.TYPE_HOME.NORMAL) {
            if (deviceId.length() > 0) {
                int tempurature = temperature;
                // while switched off, 1 is sent as the temperature
                if (!turnedOn)
                    tempurature = 1;
                HashMap<String, Object> stateMap = new HashMap<>();
                stateMap.put("102", mode);
                stateMap.put("103", tempurature);
                stateMap.put("104", fanSpeed);
                Functions.publishDps(this, -1L, deviceId, stateMap, false, null);
            } else {
                Toast.makeText(currentActivity, "Đã có lỗi xảy ra, vui lòng thử lại sau!", Toast.LENGTH_SHORT).show();
                Log.e("Đã có lỗi xảy ra, vui lòng thử lại sau!", " - air ");
            }
        }
    }

    /**
     * Resolves a drawable by its name at run time, so a mode or fan value with no matching
     * drawable gives resource id 0.
     */
    public final void loadImage(ImageView imageView, String uri) {
        int id = getResources().getIdentifier(uri, "drawable", currentActivity.getPackageName());
        GlideApp.with(currentActivity)
                .load(id)
                .into(imageView);
    }

    public final void refreshState() {
        // When the device is not found, nothing changes: the title, fields and views keep their
        // current values.
        DeviceBean deviceBean = Functions.findDevice(deviceId);

        if (deviceBean != null) {
            titleTextView.setText(deviceBean.getName());
            Map<String, Object> dictInfo = deviceBean.getDps();

            if (dictInfo != null) {
                Object obj = dictInfo.get("102");
                if (obj != null) {
                    String mod = obj.toString();
                    // A value that is not an integer string throws NumberFormatException; an
                    // out-of-range value is clamped, so 7 becomes 4 and -1 becomes 0.
                    int modInt = Integer.parseInt(mod);
                    modInt = Math.max(modInt, 0);
                    modInt = Math.min(4, modInt);
                    mode = modInt;
                }

                obj = dictInfo.get("103");
                if (obj != null) {
                    String tempurature = obj.toString();
                    // Taken as is, with no clamping, so a value outside 16–30 is kept until the
                    // next plus or minus press.
                    temperature = Integer.parseInt(tempurature);
                }

                obj = dictInfo.get("104");
                if (obj != null) {
                    String fanSp = obj.toString();
                    // Clamped the same way as mode, to the range 0 to 3.
                    int fanInt = Integer.parseInt(fanSp);
                    fanInt = Math.max(fanInt, 0);
                    fanInt = Math.min(3, fanInt);
                    fanSpeed = fanInt;
                }

                // On/off is derived from the temperature alone: a stored 1, as sendState sends
                // when off, reads as off, and 26 reads as on.
                if (temperature > 10) {
                    turnedOn = true;
                } else {
                    turnedOn = false;
                }
                updateViews();
            }
        }

    }

    public final void updateViews() {
        // Shows no less than minTemperature, so a stored 1 (off) displays as 16.
        tempuratureTextView.setText("" + Math.max(temperature, minTemperature));

        loadImage(modeImage, "mode_" + mode);
        loadImage(fanImage, "fan_" + fanSpeed);
        // The background of the switch view marks the on/off state.
        turnView.setBackgroundResource(turnedOn ? R.drawable.bg_ac_on : R.drawable.bg_login);

        if (deviceModel != null)
            deviceModel.setDemoTurnOn(turnedOn);

        // The action is the device id followed by an underscore, so for "abc" it is "abc_". That
        // does not match this screen's own receiver filter, so redrawing does not trigger
        // refreshState again.
        LocalBroadcastManager.getInstance(currentActivity).sendBroadcast(new Intent(String.format("%s_", deviceId)));

    }
}
