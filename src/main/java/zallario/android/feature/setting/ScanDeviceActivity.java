/*
 * Lets the user enter Wi-Fi credentials, then finds nearby Bluetooth LE devices and activates them
 * into the default home through the Thing SDK, listing recognised devices in a RecyclerView.
 * onCreate sets up the list and asks for location and Bluetooth permissions. Only when fine
 * location is already granted does it open a credentials dialog pre-filled with the current SSID.
 * The dialog's confirm view goes through ViewClickDispatcher to submitWifiSettings, which chains a
 * token fetch, a BLE scan, multi-mode activation per scan result, then Wi-Fi enable and BLE
 * activation. The activator bean and listener live in activity fields that every stage reads and
 * overwrites.
 */
package zallario.android.feature.setting;

import zallario.android.R;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.sdk.api.IMultiModeActivator;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;

import zallario.android.base.BaseActivity;
import zallario.android.common.Common;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ScanDeviceActivity extends BaseActivity implements ScanDeviceAdapter.Callback {
    public static final int DEFAULT_CODE = 0;

    @BindView(R.id.recyclerView)
    public RecyclerView mView;

    /**
     * Holds the DeviceBean entries that the activation callback adds for devices of a recognised
     * type. It is declared raw and passed where the adapter expects List<Object>.
     */
    public ArrayList deviceList;
    public ScanDeviceAdapter adapter;
    /**
     * Room that newly activated devices of a known type are added to; submitWifiSettings checks it
     * for null before use.
     */
    public IThingRoom room;
    /**
     * Replaced with a fresh bean for each BLE scan result. The activation success callback writes
     * devId into the bean of its own result and hands that bean to the Wi-Fi enable and BLE
     * activator calls.
     */
    public MultiModeActivatorBean activatorBean;
    public IMultiModeActivatorListener activatorListener;

    /**
     * Runtime permissions checked one by one in onCreate; each missing one triggers its own
     * request, all with request code 102.
     */
    public List<String> permissions = Arrays.asList("android.permission.ACCESS_FINE_LOCATION",
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH",
            "android.permission.BLUETOOTH_CONNECT");

    /**
     * Both handlers are attached by ScanDeviceActivity_ViewBinding, onBack to the cancel view and
     * onDone to the other bound view; each just leaves the screen through goBack.
     */
    @OnClick
    public void onBack(){
        goBack();
    }

    @OnClick
    public void onDone(){
        goBack();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_device);
        // Throws a NullPointerException if DataManager has no instance; the returned value is not
        // kept.
        Objects.requireNonNull(DataManager.getInstance());
        room = ThingHomeSdk.newRoomInstance(0);
        deviceList = new ArrayList<>();
        // The adapter receives this same deviceList instance, so a device appended to it later
        // shows up once notifyDataSetChanged is called.
        adapter = new ScanDeviceAdapter(currentActivity, deviceList, this);
        mView.setLayoutManager(new LinearLayoutManager(ScanDeviceActivity.this));
        mView.setAdapter(adapter);

        // Permission requests are asynchronous and issued one per permission, so the code below
        // runs at once, without waiting for any answer.
        for (String s:permissions) {
            if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{s}, 102);
            }else {
                Log.e("check perr","......");
            }
        }

        String ssid = "";
        // The dialog is only built when fine location is already granted, since reading the
        // connected SSID depends on it. Otherwise a separate request with code 1 is made, this
        // call shows no dialog, and onRequestPermissionsResult builds the screen again once fine
        // location is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            ssid = ((WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
            AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
            View view = LayoutInflater.from(currentActivity).inflate(R.layout.dialog_wifi, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();

            final EditText etNameWifi = view.findViewById(R.id.etNameWifi);
            final EditText etPassWifi = view.findViewById(R.id.etPassWord);

            // getSSID wraps a UTF-8 name in double quotes, and the replace strips them: a quoted
            // HomeNet is shown as plain HomeNet.
            if (ssid != null) {
                final String name = ssid.replace("\"", "");
                etNameWifi.setText(name);
            }

            // The confirm view hands the dialog and both fields to ViewClickDispatcher, which
            // calls submitWifiSettings; the cancel view only dismisses the dialog.
            view.findViewById(R.id.tvConnect).setOnClickListener(new ViewClickDispatcher(this, dialog, etNameWifi, etPassWifi));
            view.findViewById(R.id.tvCancel).setOnClickListener(new DismissDialogListener(dialog));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnim;
            dialog.show();
        }
    }

    /**
     * Static click listener that carries its activity, dialog and text fields explicitly and
     * forwards the click to submitWifiSettings.
     */
    static class ViewClickDispatcher implements View.OnClickListener{

        ScanDeviceActivity activity;
        AlertDialog dialog;
        EditText etNameWifi;
        EditText etPassWifi;
         ViewClickDispatcher(ScanDeviceActivity activity, AlertDialog dialog, EditText etNameWifi, EditText etPassWifi) {
            this.activity = activity;
            this.dialog = dialog;
            this.etNameWifi = etNameWifi;
            this.etPassWifi = etPassWifi;
        }

        @Override
        public void onClick(View v) {
            submitWifiSettings(activity, dialog, etNameWifi, etPassWifi);
        }
    }

    // Gets an activation token, then scans for BLE devices and activates each one found with the given Wi-Fi credentials.
    public static void submitWifiSettings(ScanDeviceActivity activity, AlertDialog dialog, EditText etNameWifi, EditText passWifi) {
        // The dialog is dismissed before validation, so empty input ends with a toast and no
        // dialog left on screen.
        dialog.dismiss();

        // Both fields must be non-empty, so an open network entered with an empty password is
        // rejected here.
        if (TextUtils.isEmpty(etNameWifi.getText().toString()) || TextUtils.isEmpty(passWifi.getText().toString())) {
            activity.showToast("Vui lòng nhập tên mạng và mật khẩu!");
        } else {
            String ssid = etNameWifi.getText().toString();
            String password = passWifi.getText().toString();
            // The token is requested for Common.defaultHomeId, the same home id later put into the
            // activator bean.
            ThingHomeSdk.getActivatorInstance().getActivatorToken(Common.defaultHomeId, new IThingActivatorGetToken() {

                @Override
                public void onSuccess(String token) {
                    // Scans only for ScanType.SINGLE devices and stops after 60 * 1000 = 60 000
                    // ms. Each onResult call starts its own activation.
                    LeScanSetting scanSetting = new LeScanSetting.Builder().addScanType(ScanType.SINGLE).setTimeout(60 * 1000).build();
                    ThingHomeSdk.getBleOperator().startLeScan(scanSetting, new BleScanResponse() {
                        @Override
                        public void onResult(ScanDeviceBean result) {
                            // Every result replaces activity.activatorBean. The scan fields, ssid,
                            // password, token and home id copied into it are what startActivator
                            // receives.
                            activity.activatorBean = new MultiModeActivatorBean(result);
                            activity.activatorBean.deviceType = result.getDeviceType();
                            activity.activatorBean.uuid = result.getUuid();
                            activity.activatorBean.address = result.getAddress();
                            activity.activatorBean.mac = result.getMac();
                            activity.activatorBean.ssid = ssid;
                            activity.activatorBean.pwd = password;
                            activity.activatorBean.token = token;
                            activity.activatorBean.homeId = Common.defaultHomeId;

                            // Overall activation limit of 120 * 1000 = 120 000 ms, with 60 000 ms
                            // allowed for the first phase.
                            activity.activatorBean.timeout = 120 * 1000L;
                            activity.activatorBean.phase1Timeout = 60 * 1000L;
                            // This result's own bean, for its activation's follow-up calls below.
                            final MultiModeActivatorBean activatorBean = activity.activatorBean;

                            // The listener is stored on the activity before startActivator is
                            // called with it, so the field holds the listener of the latest scan
                            // result.
                            activity.activatorListener = new IMultiModeActivatorListener() {
                                @Override
                                public void onSuccess(DeviceBean deviceBean) {
                                    Log.e("listener", "deviceBean: " + deviceBean.name);
                                    List<BleConnectBuilder> mBuilder = new ArrayList<>();
                                    BleConnectBuilder bleConnectBuilder = new BleConnectBuilder();
                                    bleConnectBuilder.setDevId(deviceBean.devId);
                                    mBuilder.add(bleConnectBuilder);
                                    // Connects BLE to the new device by its devId first, whether
                                    // or not its type is recognised below.
                                    ThingHomeSdk.getBleManager().connectBleDevice(mBuilder);
                                    // Only devices whose type Functions.getDeviceType resolves are
                                    // listed and added to the room. UNKNOW devices still go
                                    // through the Wi-Fi enable and BLE activator calls below.
                                    if(Functions.getDeviceType(deviceBean.productId,deviceBean.devId)!= Constant.DEVICE_HOMEGY.UNKNOW){
                                        activity.deviceList.add(deviceBean);
                                        activity.adapter.items = activity.deviceList;
                                        activity.adapter.notifyDataSetChanged();
                                        if (activity.room != null) {
                                            // Both room callbacks are empty, so a failed add
                                            // leaves the device listed but not in the room, and
                                            // nothing reports it.
                                            activity.room.addDevice(deviceBean.devId, new IResultCallback() {
                                                @Override
                                                public void onError(String code, String error) {
                                                }
                                                @Override
                                                public void onSuccess() {
                                                }
                                            });
                                        }
                                    }
                                    // devId must be on the bean before the two calls below,
                                    // because both receive this same bean.
                                    activatorBean.devId = deviceBean.devId;
                                    // Each follow-up step uses its own new IMultiModeActivator,
                                    // and their outcomes are only logged.
                                    IMultiModeActivator activator1 = ThingHomeSdk.getActivator().newMultiModeActivator();
                                    activator1.startWifiEnable(activatorBean, new IMultiModeActivatorListener() {
                                        @Override
                                        public void onSuccess(DeviceBean deviceBean) {
                                            Log.e("wifiEnable", "===" + deviceBean.name);
                                        }

                                        @Override
                                        public void onFailure(int i, String s, Object o) {
                                            Log.e("wifiEnable", "code: " + i + "/msg: " + s);
                                        }
                                    });

                                    IMultiModeActivator activator3 = ThingHomeSdk.getActivator().newMultiModeActivator();
                                    activator3.startBleActivator(activatorBean, new IMultiModeActivatorListener() {

                                        @Override
                                        public void onSuccess(DeviceBean deviceBean) {
                                            Log.e("bleActivator", "===" + deviceBean.name);
                                        }

                                        @Override
                                        public void onFailure(int i, String s, Object o) {
                                            Log.e("bleActivator", "code: " + i + "/msg: " + s);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(int i, String s, Object o) {
                                    // A failed activation is only logged; the list stays unchanged
                                    // and the user sees nothing.
                                    Log.e("listener", "deviceBean fail with code: " + i + "/msg: " + s);
                                }
                            };

                            // Created inside onResult, so there is one activator per scan result.
                            IMultiModeActivator activator = ThingHomeSdk.getActivator().newMultiModeActivator();
                            activator.startActivator(activity.activatorBean, activity.activatorListener);
                        }
                    });
                }

                @Override
                public void onFailure(String s, String error) {
                    // On token failure no scan starts; the error is logged and the loading
                    // indicator is hidden.
                    Log.e("Add Device", "getActivatorToken : " + s);
                    activity.hideLoading();
                }
            });
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int location = Arrays.asList(permissions).indexOf(Manifest.permission.ACCESS_FINE_LOCATION);
        if (location >= 0 && grantResults[location] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    @Override
    public void onItemClick(int position) {

    }
}
