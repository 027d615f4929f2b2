/*
 * Controls a door or gate device. onCreate resolves the device from the "deviceID" extra, picks
 * icons by device type and chooses between integer mode and boolean data-point mode. Each button
 * handler asks for confirmation in a dialog and then publishes data points. In integer mode, data
 * point "1" carries a command number ("0", "1" or "2"). Otherwise a handler sets data point "2" to
 * true at once, and 500 ms later a timer task sets data point 1 or 3 to the opposite of its cached
 * value. deviceBean, deviceType and isIntMode are set once in onCreate and read by every handler.
 */
package zallario.android.feature.control;

import zallario.android.R;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;
import zallario.android.common.Functions;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ControlRollingDoorActivity extends BaseActivity {
    public ImageView imgOn;
    public ImageView imgOff;
    /**
     * pendingValue starts empty and is read by the task in ControlRollingDoorActivity$1$1, which
     * passes it to sendControl.
     */
    public String deviceId,pendingValue = "";
    public IThingDevice device;
    public DeviceBean deviceBean;
    /**
     * Stays ROLLING_DOOR when no device bean is found, because onCreate returns before the type
     * lookup.
     */
    public Constant.DEVICE_HOMEGY deviceType = Constant.DEVICE_HOMEGY.ROLLING_DOOR;
    /**
     * Set from Functions.isBleProduct. It selects the integer encoding in sendControl and skips
     * listener registration.
     */
    public Boolean isIntMode = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_rolling_door);
        imgOff = findViewById(R.id.btn_curtain_off);
        imgOn = findViewById(R.id.btn_curtain_on);
        deviceId = getIntent().getStringExtra("deviceID");
        device = ThingHomeSdk.newDeviceInstance(deviceId);
        deviceBean = Functions.findDevice(deviceId);
        // Without a cached bean the screen keeps the layout icons, the default type and mode, and
        // the title text is never set.
        if (deviceBean == null)return;
        deviceType = Functions.getDeviceType(deviceBean.productId,deviceId);
        // Only the two gate types swap icons; ROLLING_DOOR keeps those from the layout.
        if (deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR) {
            imgOn.setImageResource(R.drawable.ic_gate_open);
            imgOff.setImageResource(R.drawable.ic_gate_close);
        } else if (deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) {
            imgOn.setImageResource(R.drawable.ic_gate50_open);
            imgOff.setImageResource(R.drawable.ic_gate50_close);
        }
        isIntMode = Functions.isBleProduct(deviceId,deviceBean.productId);
        // The listener is registered only for devices not in integer mode.
        if (device != null && !isIntMode) {
            device.registerDevListener(new IDevListener() {
                @Override
                public void onDpUpdate(String devId, String dpStr) {
                    DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
                    if (deviceBean == null || deviceBean.getDps() == null) {
                        return;
                    }
                }

                @Override
                public void onRemoved(String devId) {
                }
                @Override
                public void onStatusChanged(String devId, boolean online) {
                }
                @Override
                public void onNetworkStatusChanged(String devId, boolean status) {
                }
                @Override
                public void onDevInfoUpdate(String devId) {
                }
            });
        }
        TextView textView = findViewById(R.id.textView);
        // If the device has no name, the title view keeps whatever text the layout gives it.
        if (deviceBean != null && deviceBean.getName() != null){
            textView.setText(deviceBean.getName());
        }

    }
    @OnClick()
    public void onBack() {
        goBack();
    }

    @OnClick()
    public void onCurtainOff() {
        // ROLLING_DOOR gets the rolling-door wording and every other type gets the automatic-gate
        // wording; AUTO_GATE_DOOR_50 then replaces the whole prompt with an open/close gate
        // question.
        String title = "Bạn muốn đóng cửa " + (deviceType == Constant.DEVICE_HOMEGY.ROLLING_DOOR ? "cuốn" : "cổng tự động");
        if (deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) title = "Bạn muốn đóng/mở cổng tự động";
        Functions.showConfirmDialog(this, title,
                "Đồng ý",
                new Functions.Callback() {
                    @Override
                    public void onResult2(int btn) {
                        // Any button value other than -1 counts as confirmation.
                        if (btn != -1) {
                            if (isIntMode) {
                                sendControl("2");
                            } else if (deviceBean != null) {
                                Object value = deviceBean.getDps().get("3");
                                // The cached value is turned into a boolean: a Number counts as
                                // true when nonzero, a Boolean is used as is, and anything else,
                                // null included, is false. The inverse is sent, so 1 becomes false
                                // and null becomes true.
                                boolean flag = value instanceof Number ? ((Number) value).intValue() != 0 : (value instanceof Boolean ? (Boolean) value : false);
                                sendWithDelay(3,!flag);
                            }
                        }
                    }
                });
    }

    @OnClick()
    public void onCurtainOn() {
        String title = "Bạn muốn mở cửa " + (deviceType == Constant.DEVICE_HOMEGY.ROLLING_DOOR ? "cuốn" : "cổng tự động");
        // For AUTO_GATE_DOOR_50 this button asks about opening the gate halfway instead of fully.
        if (deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) title = "Bạn muốn mở cổng 50%";
        Functions.showConfirmDialog(this, title,
                "Đồng ý",
                new Functions.Callback() {
                    @Override
                    public void onResult2(int btn) {
                        if (btn != -1) {
                            if (isIntMode) {
                                sendControl("0");
                            } else if (deviceBean != null) {
                                Object value = deviceBean.getDps().get("1");
                                boolean flag = value instanceof Number ? ((Number) value).intValue() != 0 : (value instanceof Boolean ? (Boolean) value : false);
                                // Same normalise-and-invert rule as in onCurtainOff, applied to
                                // data point "1".
                                sendWithDelay(1,!flag);
                            }
                        }
                    }
                });
    }

    @OnClick()
    public void onCurtainPlay() {
        // No confirmation step here. Integer mode sends command 1; otherwise data point "2" is set
        // to true.
        if (isIntMode) sendControl("1");
        else sendControl("2");
    }
    /**
     * In integer mode dps is parsed as the command value for data point "1", so "2" gives {"1":
     * 2}, and it must be a decimal integer or Integer.parseInt throws. Otherwise dps is the data
     * point id that is set to true, so "2" gives {"2": true}.
     */
    public final void sendControl(String dps) {
        HashMap<String, Object> data = new HashMap<>();
        if (isIntMode) data.put("1", Integer.parseInt(dps));
        else data.put(dps, true);
        // A failed publish is only logged by ControlRollingDoorActivity$6; nothing is shown to the
        // user.
        Functions.publishDps(this,-1, deviceId, data, false, new ControlRollingDoorActivity$6());
    }
    /**
     * Publishes data point "2" = true first, then schedules ControlRollingDoorActivity$5 to carry
     * code and value, so the two writes reach the device in that order, about 500 ms apart.
     */
    public final void sendWithDelay(int code, Object value) {
        Timer timer = new Timer();
        HashMap<String, Object> data = new HashMap<>();
        data.put("2", true);
        Functions.publishDps(this,-1, deviceBean.getDevId(), data, false, new Functions.Callback() {
            @Override
            public void onResult2(int err) {
                // A result of 1 means success; any other value shows a long toast asking the user
                // to retry later.
                if (err != 1) {
                    Toast.makeText(currentActivity,"Đã có lỗi xảy ra, vui lòng thử lại sau!", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The task runs on this Timer's background thread, not the UI thread.
        final TimerTask task = new ControlRollingDoorActivity$5(this, code, value);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, 500);
    }
}
