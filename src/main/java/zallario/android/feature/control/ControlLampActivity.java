/*
 * Switch-channel screen for multi-gang switches and lamps (extra "deviceID"), opened from a device
 * tile and from the device list. SchemaBeanAdapter shows one row per channel with its state and
 * name; a tap flips channel i+1 through Functions.publishDps and a long press opens the rename
 * dialog, whose confirm button is RenameDpClickListener. The rows follow the device: a local
 * broadcast named after the device id, and for non-BLE devices the SDK device listener, redraw
 * them from the cached bean.
 */
package zallario.android.feature.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;
import zallario.android.common.Functions;

import java.util.HashMap;
import java.util.Map;

/**
 * At most two anonymous classes live here ($1 receiver, $2 device listener): ControlLampActivity$3
 * is a separate file, the rename request's callback.
 */
public class ControlLampActivity extends BaseActivity implements SchemaBeanAdapter.Callback {
    public String devId;
    public DeviceBean deviceBean;
    /**
     * The device type the switch adapter counts its rows from; RenameDpClickListener hands it back
     * to the adapter together with the renamed bean.
     */
    public Constant.DEVICE_HOMEGY switchItems = Constant.DEVICE_HOMEGY.SWITCH_1;
    public SchemaBeanAdapter switchAdapter;
    public IThingDevice device;

    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshState();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_lamp);
        findViewById(R.id.imgBack).setOnClickListener(v -> goBack());
        devId = getIntent().getStringExtra("deviceID");
        deviceBean = Functions.findDevice(devId);
        if (deviceBean == null) return;
        ((TextView) findViewById(R.id.tvTitle)).setText(deviceBean.getName());
        switchItems = Functions.getDeviceType(deviceBean.productId, devId);
        RecyclerView rvSwitch = findViewById(R.id.rv_switch);
        rvSwitch.setLayoutManager(new LinearLayoutManager(this));
        switchAdapter = new SchemaBeanAdapter(this, switchItems, deviceBean, this);
        rvSwitch.setAdapter(switchAdapter);
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter(devId));
        if (!Functions.isBleProduct(devId, deviceBean.productId)) {
            device = ThingHomeSdk.newDeviceInstance(devId);
            if (device != null) {
                device.registerDevListener(new IDevListener() {
                    @Override
                    public void onDpUpdate(String devId, String dpStr) {
                        refreshState();
                    }

                    @Override
                    public void onRemoved(String devId) {
                    }

                    @Override
                    public void onStatusChanged(String devId, boolean online) {
                        refreshState();
                    }

                    @Override
                    public void onNetworkStatusChanged(String devId, boolean online) {
                    }

                    @Override
                    public void onDevInfoUpdate(String devId) {
                        refreshState();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        if (device != null) {
            device.unRegisterDevListener();
            device = null;
        }
    }

    public final void refreshState() {
        DeviceBean bean = Functions.findDevice(devId);
        if (bean != null && switchAdapter != null) {
            deviceBean = bean;
            switchAdapter.updateDevice(switchItems, deviceBean);
        }
    }

    /* Channel i is data point i+1; the new value is the opposite of the current one. */
    @Override
    public void onItemClick(int i) {
        if (i < 0) return;
        String dp = "" + (i + 1);
        HashMap<String, Object> dps = new HashMap<>();
        dps.put(dp, Functions.toIntFlag(deviceBean.getDps().get(dp)) == 0);
        Functions.publishDps(this, -1L, devId, dps, false, null);
    }

    @Override
    public void onItemLongClick(int i) {
        if (i < 0) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        View v = LayoutInflater.from(currentActivity).inflate(R.layout.layout_input_name, null);
        ((TextView) v.findViewById(R.id.title)).setText(R.string.input_new_name);
        builder.setView(v);
        AlertDialog dialog = builder.create();
        EditText edtNewName = v.findViewById(R.id.edt_input);
        Map<String, String> dpName = deviceBean.getDpName();
        if (dpName != null && dpName.get("" + (i + 1)) != null) {
            edtNewName.setText(dpName.get("" + (i + 1)));
        }
        v.findViewById(R.id.btn_update).setOnClickListener(new RenameDpClickListener(this, edtNewName, i, dialog));
        dialog.show();
    }
}
