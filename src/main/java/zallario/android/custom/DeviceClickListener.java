/*
 * Decides what a tap on a DeviceView does. It may open a control activity with the device id in
 * the "deviceID" extra, send a switch command through Functions.publishDps, flip a flag in the
 * wall list, or show an offline toast. The path depends first on DataManager.homeType, then on the
 * device type and the view's isGroupDevice flag. Most branches also require
 * DataManager.isDeviceVisible to accept the device's DeviceBean. A tap on a group light hands each
 * visible member to DeviceBeanConsumer after filtering with DataManagerPredicate. The listener
 * stores nothing besides deviceView.
 */
package zallario.android.custom;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.common.utils.CollectionUtils;
import zallario.android.database.DataManager;
import zallario.android.feature.control.AirConditionActivity;
import zallario.android.feature.control.ControlCurtainActivity;
import zallario.android.feature.control.ControlFanActivity;
import zallario.android.feature.control.ControlLampActivity;
import zallario.android.feature.control.ControlRemoteActivity;
import zallario.android.feature.control.ControlRollingCurtainActivity;
import zallario.android.feature.control.ControlRollingDoorActivity;
import zallario.android.feature.control.ControlSensorActivity;
import zallario.android.feature.control.ControlTVActivity;
import zallario.android.feature.control.DimLedControlActivity;
import zallario.android.feature.control.LightControlActivity;
import zallario.android.model.DeviceHomegyModel;
import zallario.android.model.WallHomegyModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class DeviceClickListener implements View.OnClickListener {
    /**
     * The view whose deviceModel, isGroupDevice and context drive every branch.
     */
    public final DeviceView deviceView;

    public DeviceClickListener(DeviceView deviceView) {
        this.deviceView = deviceView;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        // Stays true except in the light branch, when the device is visible but has no switch
        // value. In that case LightControlActivity opens instead of the toast.
        boolean showOffline = true;

        // Outside a NORMAL home, the four SDK types open their screens with no visibility check.
        // Every other type only flips isDemoTurnOn on the matching wall entry.
        if (DataManager.homeType != Constant.TYPE_HOME.NORMAL) {
            if (deviceView.deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.SDK_AIRCONDITIONAL) {
                intent = new Intent(deviceView.getContext(), AirConditionActivity.class);
                intent.putExtra("deviceID", deviceView.deviceModel.getDeviceId());
                deviceView.context.startActivity(intent);
            } else if (deviceView.deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.SDK_TELEVISION) {
                intent = new Intent(deviceView.getContext(), ControlTVActivity.class);
                intent.putExtra("deviceID", deviceView.deviceModel.getDeviceId());
                deviceView.context.startActivity(intent);
            } else if (deviceView.deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.SDK_FAN) {
                intent = new Intent(deviceView.getContext(), ControlFanActivity.class);
                intent.putExtra("deviceID", deviceView.deviceModel.getDeviceId());
                deviceView.context.startActivity(intent);
            } else if (deviceView.deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.SDK_REMOTE) {
                intent = new Intent(deviceView.getContext(), ControlRemoteActivity.class);
                intent.putExtra("deviceID", deviceView.deviceModel.getDeviceId());
                deviceView.context.startActivity(intent);
            } else {
                // Scans every wall's device list. A match needs the same type name, device id and
                // sub device id. Only the first match is changed, and if nothing matches the tap
                // does nothing.
                for(int i = 0; i < DataManager.getInstance().walls.size(); ++i) {
                    WallHomegyModel model = (WallHomegyModel) DataManager.getInstance().walls.get(i);
                    if (model.getListDeviceInfos() != null && model.getListDeviceInfos().size() != 0) {
                        for(int j = 0; j < model.getListDeviceInfos().size(); ++j) {
                            DeviceHomegyModel model2 = (DeviceHomegyModel) model.getListDeviceInfos().get(j);
                            if (model2.getDeviceType().name().equals(deviceView.deviceModel.getDeviceType().name()) && model2.getDeviceId().equals(deviceView.deviceModel.getDeviceId()) && model2.getSubDeviceID().equals(deviceView.deviceModel.getSubDeviceID())) {
                                model2.setDemoTurnOn(!model2.isDemoTurnOn());
                                // The view refreshes from the flipped flag before the broadcast
                                // goes out.
                                deviceView.refresh();
                                // The action is the device id, an underscore and the sub device
                                // id, so "abc" and "2" give "abc_2".
                                Intent broadcast = new Intent(model2.getDeviceId() + "_" + model2.getSubDeviceID());
                                LocalBroadcastManager.getInstance(deviceView.context).sendBroadcast(broadcast);
                                return;
                            }
                        }
                    }
                }

            }
        } else if (deviceView.deviceModel.getDeviceType() != Constant.DEVICE_HOMEGY.LIGHT_RGB && deviceView.deviceModel.getDeviceType() != Constant.DEVICE_HOMEGY.LIGHT_WHITE) {
            // In a NORMAL home, every type except LIGHT_RGB and LIGHT_WHITE lands here. Branch
            // order matters: the group-only checks for air conditioner, television, remote, fan
            // and sensor come first. A non-group device of one of those types therefore falls
            // through to the later type checks.
            if (deviceView.isGroupDevice && deviceView.deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.SDK_AIRCONDITIONAL) {
                // Group air conditioners, televisions and fans open without any visibility check.
                intent = new Intent(deviceView.getContext(), AirConditionActivity.class);
                intent.putExtra("deviceID", deviceView.deviceModel.getDeviceId());
                deviceView.context.startActivity(intent);
            } else if (deviceView.deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.SWITCH_3_DIM_LED) {
                if (deviceView.deviceModel.getDeviceInfo() != null && DataManager.getInstance().isDeviceVisible(deviceView.deviceModel.getDeviceInfo())) {
                    intent = new Intent(deviceView.getContext(), DimLedControlActivity.class);
                    intent.putExtra("deviceID", deviceView.deviceModel.getDeviceId());
                    deviceView.context.startActivity(intent);
                } else {
                    Toast.makeText(deviceView.getContext(), "Thiết bị offline", Toast.LENGTH_SHORT).show();
                }
            } else if (deviceView.isGroupDevice && deviceView.deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.SDK_TELEVISION) {
                intent = new Intent(deviceView.getContext(), ControlTVActivity.class);
                intent.putExtra("deviceID", deviceView.deviceModel.getDeviceId());
                deviceView.context.startActivity(intent);
            } else if (deviceView.isGroupDevice && deviceView.deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.SDK_REMOTE) {
                // Group remotes also need a non-null productId before their screen opens.
                if (deviceView.deviceModel.getDeviceInfo() != null && deviceView.deviceModel.getDeviceInfo().productId != null && DataManager.getInstance().isDeviceVisible(deviceView.deviceModel.getDeviceInfo())) {
                    intent = new Intent(deviceView.getContext(), ControlRemoteActivity.class);
                    intent.putExtra("deviceID", deviceView.deviceModel.getDeviceId());
                    deviceView.context.startActivity(intent);
                } else {
                    Toast.makeText(deviceView.getContext(), "Thiết bị offline", Toast.LENGTH_SHORT).show();
                }
            } else if (deviceView.isGroupDevice && deviceView.deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.SDK_FAN) {
                intent = new Intent(deviceView.getContext(), ControlFanActivity.class);
                intent.putExtra("deviceID", deviceView.deviceModel.getDeviceId());
                deviceView.context.startActivity(intent);
            } else if (deviceView.isGroupDevice && Functions.isSensorType(deviceView.deviceModel.getDeviceType())) {
                intent = new Intent(deviceView.getContext(), ControlSensorActivity.class);
                intent.putExtra("deviceID", deviceView.deviceModel.getDeviceId());
                // The isGroup extra tells the sensor screen that this is not a group.
                intent.putExtra("isGroup", false);
                deviceView.context.startActivity(intent);
            } else if (deviceView.deviceModel.getDeviceType() != Constant.DEVICE_HOMEGY.ROLLING_DOOR && deviceView.deviceModel.getDeviceType() != Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR && deviceView.deviceModel.getDeviceType() != Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) {
                // SWITCH_CURTAIN and CURTAIN go to the else branch, which opens
                // ControlCurtainActivity when the device is visible.
                if (deviceView.deviceModel.getDeviceType() != Constant.DEVICE_HOMEGY.SWITCH_CURTAIN && deviceView.deviceModel.getDeviceType() != Constant.DEVICE_HOMEGY.CURTAIN) {
                    if (deviceView.deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN || deviceView.deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN) {
                        DeviceBean bean = deviceView.deviceModel.getDeviceInfo();
                        if (bean != null && DataManager.getInstance().isDeviceVisible(bean)) {
                            intent = new Intent(deviceView.getContext(), ControlRollingCurtainActivity.class);
                            intent.putExtra("deviceID", deviceView.deviceModel.getDeviceId());
                            deviceView.context.startActivity(intent);
                        } else {
                            Toast.makeText(deviceView.getContext(), "Thiết bị offline", Toast.LENGTH_SHORT).show();
                        }
                    } else if (Functions.isLightType(deviceView.deviceModel.getDeviceType())) {
                        if (deviceView.deviceModel.getDeviceInfo() != null && DataManager.getInstance().isDeviceVisible(deviceView.deviceModel.getDeviceInfo())) {
                            intent = new Intent(deviceView.getContext(), ControlLampActivity.class);
                            intent.putExtra("deviceID", deviceView.deviceModel.getDeviceId());
                            deviceView.context.startActivity(intent);
                        } else {
                            Toast.makeText(deviceView.getContext(), "Thiết bị offline", Toast.LENGTH_SHORT).show();
                        }
                    } else if (deviceView.deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.DOUBLE_CURTAIN) {
                        // DOUBLE_CURTAIN uses the same ControlCurtainActivity as the single
                        // curtain types.
                        if (deviceView.deviceModel.getDeviceInfo() != null && DataManager.getInstance().isDeviceVisible(deviceView.deviceModel.getDeviceInfo())) {
                            intent = new Intent(deviceView.getContext(), ControlCurtainActivity.class);
                            intent.putExtra("deviceID", deviceView.deviceModel.getDeviceId());
                            deviceView.context.startActivity(intent);
                        } else {
                            Toast.makeText(deviceView.getContext(), "Thiết bị offline", Toast.LENGTH_SHORT).show();
                        }
                    } else if (Functions.isBasicSwitchType(deviceView.deviceModel.getDeviceType()) && deviceView.deviceModel.getSubDeviceID() != null && deviceView.deviceModel.getSubDeviceID().length() > 0) {
                        // Basic switches with a non-empty sub device id are toggled in place
                        // rather than opened. A missing bean, an invisible device or missing dps
                        // each end in the offline toast.
                        DeviceBean deviceBean = deviceView.deviceModel.getDeviceInfo();
                        boolean isOn = false;
                        if (deviceBean != null) {
                            if (!DataManager.getInstance().isDeviceVisible(deviceBean))
                                Toast.makeText(deviceView.getContext(), "Thiết bị offline", Toast.LENGTH_SHORT).show();
                            else if (deviceBean.getDps() != null) {
                                Object isOnValue = deviceBean.getDps().get(deviceView.deviceModel.getSubDeviceID());
                                HashMap<String, Object> data = new HashMap<>();
                                // The value sent is whether Functions.toIntFlag of the current
                                // value is 0. A flag of 0 sends true, and any other flag sends
                                // false.
                                if (Functions.toIntFlag(isOnValue) == 0)
                                    isOn = true;

                                data.put(deviceView.deviceModel.getSubDeviceID(), isOn);
                                // Only the sub device id key is published. It passes -1L where the
                                // group path passes the group id, and no callback receives the
                                // result.
                                Functions.publishDps(null, -1L, deviceView.deviceModel.getDeviceId(), data, false, null);
                            } else {
                                Toast.makeText(deviceView.getContext(), "Thiết bị offline", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(deviceView.getContext(), "Thiết bị offline", Toast.LENGTH_SHORT).show();
                        }
                    } else if (deviceView.deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.UNKNOW) {
                        // nothing to open for an unknown device type
                    } else if (deviceView.deviceModel.getDeviceInfo() != null && DataManager.getInstance().isDeviceVisible(deviceView.deviceModel.getDeviceInfo())) {
                        try {
                            // Any other visible type goes to the panel opened by the
                            // AbsPanelCallerService found through MicroContext's service manager,
                            // using the activity from Functions.getActivity. An Error thrown by
                            // the lookup or the call is swallowed, and the tap then does nothing.
                            AbsPanelCallerService absPanelCallerService = MicroContext.getServiceManager()
                                    .findServiceByInterface(AbsPanelCallerService.class.getName());
                            absPanelCallerService.goPanelWithCheckAndTip(Functions.getActivity(deviceView.context), deviceView.deviceModel.getDeviceId());
                        } catch (Error ignored) {
                        }
                    } else {
                        Toast.makeText(deviceView.getContext(), "Thiết bị offline", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    DeviceBean bean = deviceView.deviceModel.getDeviceInfo();
                    if (bean != null && DataManager.getInstance().isDeviceVisible(bean)) {
                        intent = new Intent(deviceView.getContext(), ControlCurtainActivity.class);
                        intent.putExtra("deviceID", deviceView.deviceModel.getDeviceId());
                        deviceView.context.startActivity(intent);
                    } else {
                        Toast.makeText(deviceView.getContext(), "Thiết bị offline", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (deviceView.deviceModel.getDeviceInfo() != null && deviceView.deviceModel.getDeviceInfo().productId != null && DataManager.getInstance().isDeviceVisible(deviceView.deviceModel.getDeviceInfo())) {
                intent = new Intent(deviceView.getContext(), ControlRollingDoorActivity.class);
                intent.putExtra("deviceID", deviceView.deviceModel.getDeviceId());
                deviceView.context.startActivity(intent);
            } else {
                Toast.makeText(deviceView.getContext(), "Thiết bị offline", Toast.LENGTH_SHORT).show();
            }
        } else {
            // This branch handles LIGHT_RGB and LIGHT_WHITE. For a single light with a DeviceBean,
            // a visible device with a value under Functions.buildColorString(20, productId) is
            // toggled and the method returns. A visible light without that value clears
            // showOffline, and an invisible one keeps it.
            DeviceBean deviceInfo = deviceView.deviceModel.getDeviceInfo();
            if (deviceInfo != null) {
                if (DataManager.getInstance().isDeviceVisible(deviceInfo)) {
                    Map<String, Object> dps = deviceInfo.getDps();
                    String productId = deviceInfo.productId;
                    if (dps != null) {
                        Object temp = dps.get(Functions.buildColorString(20, productId));
                        if (temp != null) {
                            HashMap<String, Object> tempMap = new HashMap<>();
                            // Same rule as the switch branch: a toIntFlag of 0 sends true, and
                            // anything else sends false.
                            tempMap.put(Functions.buildColorString(20, productId), Functions.toIntFlag(temp) == 0);
                            Functions.publishDps(null, -1L, deviceView.deviceModel.getDeviceId(), tempMap, false, null);
                            return;
                        }
                    }
                    // online but without a switch value: open the light screen instead
                    showOffline = false;
                }
            } else {
                // Without a DeviceBean the model is treated as a group. The device returned by
                // Functions.findOnlineDevice supplies the productId used for the key, and a null
                // return ends in the offline toast.
                GroupBean groupBean = deviceView.deviceModel.getGroupInfo();
                String deviceId = deviceView.deviceModel.getDeviceId();
                DeviceBean device = Functions.findOnlineDevice(groupBean);
                if (device != null) {
                    // Group views publish on the group's own dps with groupBean.getId() and no
                    // callback. They return silently when the value is absent.
                    if (deviceView.isGroupDevice) {
                        Map<String, Object> dps = groupBean.getDps();
                        String productId = device.productId;
                        if (dps != null) {
                            Object temp = dps.get(Functions.buildColorString(20, productId));
                            if (temp != null) {
                                HashMap<String, Object> groupMap = new HashMap<>();
                                groupMap.put(Functions.buildColorString(20, productId), Functions.toIntFlag(temp) == 0);
                                Functions.publishDps(null, groupBean.getId(), deviceId, groupMap, false, null);
                                return;
                            }
                        }
                        return;
                    }

                    // Non-group views map the group's dp code keys through d_2.y and keep the
                    // entries that DataManagerPredicate accepts. DeviceBeanConsumer then toggles
                    // each one, and an empty result does nothing.
                    Stream stream = groupBean.getDpCodes().keySet().stream()
                            .map(com.google.android.material.color.utilities.d_2.y);
                    List devices = (List) stream.filter(new DataManagerPredicate(DataManager.getInstance(), 1))
                            .collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(devices)) {
                        devices.forEach(new DeviceBeanConsumer(deviceView));
                    }
                    return;
                }
            }

            // Reached with showOffline true for an invisible light, or for a group where
            // findOnlineDevice returned null. It is false only for a visible light that lacks the
            // switch value.
            if (showOffline) {
                Toast.makeText(deviceView.getContext(), "Thiết bị offline", Toast.LENGTH_SHORT).show();
            } else {
                intent = new Intent(deviceView.getContext(), LightControlActivity.class);
                intent.putExtra("deviceID", deviceView.deviceModel.getDeviceId());
                deviceView.getContext().startActivity(intent);
            }
        }

    }


}
