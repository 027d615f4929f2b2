/*
 * Manages the Yu MQTT channel that relays mesh device state. init, which runs only in the app's
 * main process, registers the login, logout and MQTT-status callbacks, a global device listener
 * and event-bus subscriptions. onMeshChanged queries products and then stores the mesh id and key
 * as yu_id and yu_key. Once those are set and the WAN is up, getMqttChannel creates a
 * YuMqttChannel lazily on the main thread. The device listener forwards local DP and online
 * changes to that channel. Network and foreground events release the channels or restart the work
 * station. Channel fields are replaced only inside methods synchronized on this instance.
 */
package com.calverex.sdk.yu;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.device.YuMqttChannel;
import com.calverex.sdk.device.YuProductManager;
import com.calverex.sdk.yu.api.IYuChannel;
import com.calverex.sdk.yu.api.IYuPlugin;
import com.calverex.sdk.yu.helper.NodeManager;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.base.utils.ProcessUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.device.event.ForeGroundStatusEvent;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.components.annotation.ThingComponentsService;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.interior.callback.ILoginSuccessListener;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IDevExtendFromListener;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.Map;
import java.util.Objects;

@Keep
@ThingComponentsService(IYuPlugin.class)
public class YuPlugin extends AbstractComponentService implements IYuPlugin, ForeGroundStatusEvent, NetWorkStatusEvent {

    private final String TAG = "Yu_J_Plugin";

    private IYuChannel local;
    /**
     * Stays null until createMqttChannel builds it, and becomes null again after releaseMqttOnly.
     * Every caller must handle null.
     */
    private IYuChannel mqtt;

    /**
     * Copied from the mesh id and key in initYuChannel. release never clears them, so isReady
     * stays true after a release.
     */
    private String yu_id;
    private String yu_key;

    /**
     * Both flags start true, so getMqttChannel can work before the first network event. They are
     * recomputed by the private onEvent().
     */
    private boolean isOkInLAN = true;
    private boolean isOkInWAN = true;

    private String clientId;

    private final int VERSION = 3;


    @Override
    public void dependencies() {

    }

    /**
     * Caches the session id. If the user service is missing or returns null, nothing is cached and
     * the lookup repeats on the next call.
     */
    private String getClientId() {
        if (clientId == null) {
            IBaseUser service = PluginManager.service(IBaseUser.class);
            if (service != null) {
                clientId = service.getSid();
            }
        }
        return clientId;
    }

    /**
     * Serialises the cached DP map to JSON. Returns null when the device is not in the list cache
     * or has no DPs.
     */
    public static String getDps(String deviceId) {
        DeviceRespBean devRespBean = getDevicePlugin().getDevListCacheManager().getDevRespBean(deviceId);
        if (devRespBean != null) {
            Map<String, Object> dps = devRespBean.getDps();
            if (dps != null) {
                return JSON.toJSONString(dps);
            }
        }
        return null;
    }

    public static IThingDevicePlugin getDevicePlugin() {
        return PluginManager.service(IThingDevicePlugin.class);
    }

    /**
     * MQTT 连接状态回调
     * 当 MQTT 服务状态变化时（断开/恢复），触发相应操作
     */
    private final IMqttServerStatusCallback mqttServerStatusCallback = new IMqttServerStatusCallback() {
        // Drops both channels on a connect error. A later getMqttChannel call can rebuild the MQTT
        // channel, because yu_id and yu_key are kept.
        @Override
        public void onConnectError(String errorCode, String errorMsg) {
            L.w(TAG, "mqtt connect error: " + errorCode + "," + errorMsg);
            // MQTT 连接错误时，释放所有通道
            YuPlugin.this.release();
        }

        @Override
        public void onConnectSuccess() {
            L.i(TAG, "mqtt onConnectSuccess");
            // getMqttChannel may only post channel creation here, so the work station starts only
            // if a channel already exists. Exceptions are swallowed so that none escapes into the
            // MQTT plugin.
            try {
                // MQTT 连接成功后，启动工作站
                IYuChannel mqttChannel = getMqttChannel();
                if (mqttChannel != null) {
                    mqttChannel.workStationStart();
                }
            } catch (Exception e) {
                // 忽略异常
            }
        }
    };

    /**
     * 登录成功回调
     * 登录成功后，注册 MQTT 连接状态回调
     */
    private final ILoginSuccessListener loginSuccessCallback = new ILoginSuccessListener() {
        @Override
        public void loginSuccess() {
            L.d(TAG, "login success callback");
            YuPlugin.this.registerMqttConnectCallback();
        }
    };

    /**
     * 初始化插件
     *
     * @param application Application 实例
     */
    @Override
    public void init(Application application) {
        // Ignores the argument and reads the application from ThingBaseSdk.
        init();
    }

    @Override
    public void init() {
        L.i(TAG, "init func");

        // Returns before any registration, so a later call to init can still complete setup.
        Context application = ThingBaseSdk.getApplication();
        if (application == null) {
            L.i(TAG, "app not ready");
            return;
        }

        String processName = ProcessUtils.getProcessName(application);
        // Listeners are registered only when the process name equals the package name. Other
        // processes log the mismatch and register nothing.
        if (processName != null && TextUtils.equals(processName, application.getPackageName())) {
            IThingUserListenerPlugin plugin = PluginManager.service(IThingUserListenerPlugin.class);
            if (plugin != null) {
                plugin.registerLogoutListener(() -> {
                    L.d(TAG, "logout callback");
                    synchronized (this) {
                        release();
                        clientId = null;
                        yu_id = null;
                        yu_key = null;
                    }
                });
                plugin.registerLoginSuccessListener(loginSuccessCallback);
            }

            registerMqttConnectCallback();

            // The listener is built once and reused if init runs again.
            if (devListener == null) {
                devListener = new IDevExtendFromListener() {
                    @Override
                    public void onDpUpdate(String devId, String dps, int from) {
                        // 参数校验
                        if (TextUtils.isEmpty(devId)) {
                            return;
                        }

                        // 检查设备是否启用 Yu
                        YuProductManager productManager = YuProductManager.INSTANCE;
                        if (!productManager.isYuDevice(devId)) {
                            return;
                        }

                        // 只处理本地来源的 DP 更新
                        if (from != 1) {
                            L.d(TAG, "from = " + from + ", not from local, do not report the dps.");
                            return;
                        }

                        if (mqtt == null) {
                            L.d(TAG, "mqtt is null, do not report the dps.");
                            return;
                        }

                        // Reports DPs over the channel only when the device is also online over
                        // BLE, the direct link.
                        if (productManager.isYuDevice(devId) && isDirectOnline(devId)) {
                            L.d(TAG, "report dps over yu channel:" + devId + " dps:" + dps);
                            mqtt.reportDps(devId, dps);
                        }
                    }

                    @Override
                    public void onRemoved(String devId) {
                        if (TextUtils.isEmpty(devId)) {
                            return;
                        }
                        YuProductManager productManager = YuProductManager.INSTANCE;
                        if (productManager.isYuDevice(devId) && mqtt != null) {
                            mqtt.onlineStatusChanged(devId, false, null);
                        }
                    }

                    @Override
                    public void onStatusChanged(String devId, boolean online, int from) {
                        // 参数校验
                        if (TextUtils.isEmpty(devId)) {
                            return;
                        }
                        YuProductManager productManager = YuProductManager.INSTANCE;
                        if (!productManager.isYuDevice(devId)) {
                            return;
                        }

                        if (mqtt != null && from == 1) {
                            if (online) {
                                // 本地上线：让 Yu 离线并添加本地设备
                                mqtt.offlineYuAndAddLocalDevice(devId);
                                String dps = getDps(devId);
                                mqtt.onlineStatusChanged(devId, true, dps);
                            } else {
                                mqtt.onlineStatusChanged(devId, false, null);
                            }
                        } else if (mqtt != null) {
                            // 非本地来源的状态变化
                            L.d(TAG, "onStatusChanged: " + devId + " " + online + " " + from);
                            if (!isDirectOnline(devId)) {
                                mqtt.removeLocal(devId);
                            }
                        }
                    }
                };
            }

            // Registered on every successful init.
            PluginManager.service(IThingDevicePlugin.class).getEventCenter().registerGlobalDevListener(devListener);

            // 注册网络事件
            ThingSmartSdk.getEventBus().register(this);

            L.i(TAG, "init success");
        } else {
            L.i(TAG, "process not match " + processName + "," + application.getPackageName());
        }
    }

    /**
     * 网络状态事件处理
     *
     * @param event 网络状态事件
     */
    @Override
    public void onEvent(NetWorkStatusEventModel event) {
        if (L.getLogStatus()) {
            L.d(TAG, "OnNetChange: " + event.isAvailable());
        }
        onEvent();
    }

    /**
     * 前后台切换事件处理
     * 切换到前台时，如果距离上次重置不足 10 秒则跳过；
     * 否则触发 MQTT 工作站启动
     */
    @Override
    public void onEvent(ForeGroundStatusModel event) {
        if (L.getLogStatus()) {
            L.d(TAG, "OnForeGroundChange: " + event.isForeground());
        }
        boolean isForeground = event.isForeground();
        if (isForeground) {
            // 距上次重置不足 10 秒时跳过，防止频繁重置
            if (SystemClock.elapsedRealtime() - lastResetTimestamp < 10000L) {
                L.d(TAG, "last reset time lower than 10 seconds.");
                return;
            }
            // Updated before the channel check, so the 10 s window restarts even when no channel
            // exists.
            lastResetTimestamp = SystemClock.elapsedRealtime();

            IYuChannel mqttChannel = getMqttChannel();
            if (mqttChannel != null) {
                NodeManager instance = NodeManager.INSTANCE;
                if (instance.shouldStartWorkStation()) {
                    mqttChannel.workStationStart();
                }
            }
        }
    }

    /**
     * The outcome follows the two flags. With WAN only, the local channel is released; with LAN
     * only, MQTT is released; with neither, both are released. Mobile data, for example, gives WAN
     * true and LAN false, so only the local channel goes. Clearing isOkInWAN also makes
     * getMqttChannel return null until a later event sets it again.
     */
    private void onEvent() {
        isOkInWAN = NetworkUtil.networkAvailable(ThingSmartSdk.getApplication());
        isOkInLAN = isLanAvailable();

        if (L.getLogStatus()) {
            L.i(TAG, "OnEvent: lan:[" + isOkInLAN + ",wan:" + isOkInWAN + "]");
        }

        if (isOkInLAN || isOkInWAN) {
            // 网络变化时，断开不可用的通道
            if (!isOkInWAN) {
                releaseMqttOnly();
            }
            if (!isOkInLAN) {
                releaseLocalOnly();
            }
        } else {
            // 广域网和局域网都不可用时，释放所有通道
            release();
        }
    }

    /**
     * Only the connection types "wifi" and "ethernet" count as LAN. Any other type, or null, gives
     * false.
     */
    private boolean isLanAvailable() {
        String netConnType = NetworkUtil.getNetConnType(ThingSmartSdk.getApplication());
        return TextUtils.equals(netConnType, "wifi")
                || TextUtils.equals(netConnType, "ethernet");
    }

    /**
     * Does nothing when the MQTT plugin is absent.
     */
    private void registerMqttConnectCallback() {
        IThingMqttPlugin mqttPlugin = PluginManager.service(IThingMqttPlugin.class);
        if (mqttPlugin != null) {
            mqttPlugin.getMqttServerInstance().registerMqttCallback(mqttServerStatusCallback);
        }
    }

    /**
     * 判断设备是否直连在线
     * 注意：目前直连通道实际就是靠低功耗蓝牙（Bluetooth LE）搭建
     */
    public static boolean isDirectOnline(String devID) {
        return isBleOnline(devID);
    }

    public static boolean isBleOnline(String devID) {
        IThingBlePlugin bleManager = PluginManager.service(IThingBlePlugin.class);
        return bleManager != null && bleManager.getThingBleManager().isBleLocalOnline(devID);
    }

    /**
     * 切换 mesh 时调用
     * 释放所有通道，等待重新初始化
     */
    @Override
    public void changeMesh() {
        L.i(TAG, "changeMesh");
        release();
    }

    /**
     * 获取 Mqtt 通道
     * 如果没有 Yu 产品，返回 null
     * 如果 Mqtt 为 null，创建通道
     *
     * @return IYuChannel
     */
    @Override
    public IYuChannel getMqttChannel() {
        if (isReady() && isOkInWAN) {
            YuProductManager productManager = YuProductManager.INSTANCE;
            // 检查是否存在 Yu 产品
            if (!productManager.hasYuProduct()) {
                L.i(TAG, "no yu product, do not start yu channel.");
                return null;
            }
            if (mqtt == null && !TextUtils.isEmpty(yu_id) && !TextUtils.isEmpty(yu_key)) {
                // 在主线程创建 MQTT 通道
                new Handler(Looper.getMainLooper()).post(this::createMqttChannel);
            }
            return mqtt;
        }
        return null;
    }

    /**
     * Holds the same monitor as the release methods, so a release cannot interleave with building
     * a channel. If clientId is empty, nothing is built and the next getMqttChannel posts again.
     */
    private void createMqttChannel() {
        synchronized (this) {
            String clientId = getClientId();
            if (mqtt == null && !TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(yu_id) && !TextUtils.isEmpty(yu_key)) {
                YuMqttChannel channel = new YuMqttChannel(yu_id, yu_key, clientId);
                // Assigned before start(), so other calls can see the channel while it is
                // starting.
                mqtt = channel;
                channel.start();
            }
        }
    }

    /**
     * 设置 Yu 启用的产品ID
     * 转发至 YuProductManager 处理
     *
     * @param pid 产品ID
     */
    @Override
    public void setEnabledPid(String pid) {
        // Only forwards the id to YuProductManager.
        L.i(TAG, "setEnabledPid: " + pid);
        YuProductManager productManager = YuProductManager.INSTANCE;
        productManager.setEnabledPid(pid);
    }

    @Override
    public void globalEnable(boolean enabled) {
        // Only forwards the flag to YuProductManager.
        YuProductManager productManager = YuProductManager.INSTANCE;
        productManager.setGlobalEnable(enabled);
    }

    @Override
    public void onMeshChanged(SigMeshBean sigMeshBean) {
        if (sigMeshBean != null) {
            // 注册 mqtt 连接监听
            registerMqttConnectCallback();
            // 拉取全部产品后初始化 Yu 通道
            YuProductManager.INSTANCE.queryAllProducts(new YuProductManager.ProductsQueryCallback() {
                @Override
                public void onAllProductsQueryCompleted() {
                    L.i(TAG, "onAllProductsQueryCompleted");
                    initYuChannel(sigMeshBean);
                }

                @Override
                public void onFailure(@Nullable String code, @Nullable String error) {
                    L.w(TAG, "onFailure: " + code + "," + error);
                }
            });

        }
    }

    /**
     * With an unchanged id and key, this only makes sure a channel exists. Otherwise the old
     * channels are released when earlier credentials exist, and the new ones are stored before the
     * channel is requested. Example: for a first mesh, yu_id is null, so nothing is released and
     * the credentials are stored. Switching from mesh A to mesh B releases A's channels first.
     */
    private void initYuChannel(SigMeshBean sigMeshBean) {
        String meshId = sigMeshBean.getMeshId();
        String meshKey = sigMeshBean.getMeshKey();

        if (TextUtils.isEmpty(meshId) || TextUtils.isEmpty(meshKey)) {
            L.i(TAG, "onMeshChanged: yu_id or yu_key is empty");
            return;
        }

        // 打印当前和新的 Yu 标识信息（用于调试，不输出密钥）
        L.i(TAG, "onMeshChanged: [" + yu_id + ",***],[" + meshId + ",***]");

        // 如果 mesh 标识不变，只确保通道存在
        if (Objects.equals(yu_id, meshId) && Objects.equals(yu_key, meshKey)) {
            this.getMqttChannel();
            return;
        }

        // mesh 标识变化：先释放旧通道
        if (yu_id != null || yu_key != null) {
            release();
        }

        // 更新新的 Yu 标识
        if (!TextUtils.isEmpty(meshId) && !TextUtils.isEmpty(meshKey)) {
            yu_id = meshId;
            yu_key = meshKey;

            L.i(TAG, "new yu_id/yu_key generated: [" + yu_id + ",***]");
        }
        this.getMqttChannel();
    }

    /**
     * 释放所有通道
     * 同时释放 Mqtt 和局域网通道
     */
    @Override
    public synchronized void release() {
        L.i(TAG, "to stop : [" + yu_id + ",***]");
        releaseMqttOnly();
        releaseLocalOnly();
    }

    private synchronized void releaseMqttOnly() {
        L.i(TAG, "to release mqtt : [" + yu_id + ",***]");
        if (mqtt != null) {
            // Nulling the field afterwards lets getMqttChannel build a fresh channel later.
            mqtt.release();
            mqtt = null;
        }
    }

    private synchronized void releaseLocalOnly() {
        L.i(TAG, "to release local: [" + yu_id + ",***]");
        if (local != null) {
            local.release();
            local = null;
        }
    }

    @Override
    public void syncYu() {
        L.i(TAG, "syncYu");
        if (isReady()) {
            IYuChannel yuChannel = getMqttChannel();
            if (yuChannel != null) {
                yuChannel.workStationStart();
            }
        }
    }

    @Override
    public boolean isYuOnline(String devId) {
        boolean online = false;
        if (isReady()) {
            IYuChannel mqttChannel = this.mqtt;
            if (mqttChannel != null && mqttChannel.getStatus(devId).isOnline()) {
                online = true;
            }
        }
        return online;
    }

    @Override
    public boolean isReady() {
        return yu_id != null && yu_key != null;
    }

    /**
     * Volatile because the field is read and written from event callbacks.
     */
    private volatile long lastResetTimestamp = SystemClock.elapsedRealtime();
    private IDevListener devListener;

}
