/*
 * Keeps an in-memory copy of a smart home (devices, groups, scenes, rooms, walls, gateways,
 * cameras, users and homes) in step with AWS IoT named shadows that are split into numbered pages.
 * One shared instance subscribes to the home's topics and fetches the accountInfo shadow first.
 * From that shadow it learns how many d_, r_, s_ and g_ pages exist, then requests them one at a
 * time through a Handler-driven queue until checkFinishLoadData finds nothing outstanding.
 * Incoming messages are routed by type and sender into the update methods, and outgoing changes go
 * through sendPayload. initAws must run first.
 */
package zallario.android.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import chip.devicecontroller.n_2;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttSubscriptionStatusCallback;
import com.amazonaws.regions.Regions;
import com.amazonaws.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.imagepipeline.cache.c_2;
import com.google.gson.Gson;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.scene.PreCondition;
import com.calverex.smart.home.sdk.bean.scene.PreConditionExpr;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.home.sdk.bean.scene.SceneCondition;
import com.calverex.smart.home.sdk.bean.scene.SceneTask;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import zallario.android.common.Common;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.common.FilterPredicate2;
import zallario.android.common.utils.CollectionUtils;
import zallario.android.common.utils.ExceptionUtils;
import zallario.android.custom.MessagePending;
import zallario.android.model.CameraRTSPModel;
import zallario.android.model.DeviceHomegyModel;
import zallario.android.model.DeviceUser;
import zallario.android.model.GatewayModel;
import zallario.android.model.HomeModel;
import zallario.android.model.RoomHomegyModel;
import zallario.android.model.WallHomegyModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import chipstate.ChipStateConsumer;

import org.apache.commons.codec.binary.Hex;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qrom.component.wup.base.ContextHolder;

public class DataManager {
    /**
     * Created lazily by getInstance; callbacks and helpers reach the shared state either through
     * it or through DataManager.this.
     */
    public static DataManager instance;
    /**
     * Created by initAws from clientId. sendPayload, checkFinishLoadData and the one-shot
     * callbacks call it without a null check, so initAws must have run before any of them.
     */
    public static AWSIotMqttManager iotManager;
    /**
     * Holds "and" followed by the device's ANDROID_ID with hyphens removed. It is also sent as
     * senderid in every sendPayload message and used as this client's key in the provision map.
     */
    public static String clientId;
    /**
     * Compared against Connected, Connecting and ConnectionLost to choose between publishing,
     * waiting and reconnecting. Within this class it is only written in connectAws's catch block,
     * to ConnectionLost. While it is null, processPendingRequests treats it as neither lost nor
     * connecting and goes on to publish.
     */
    public static AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus mqttStatus;
    /**
     * Reset to NORMAL on every accountInfo load and then replaced from its typeHome field.
     * DEMO_ACCOUNT swaps in the demo devices and makes isDeviceVisible return true for every
     * device.
     */
    public static Constant.TYPE_HOME homeType = Constant.TYPE_HOME.NORMAL;
    public static final Regions region = Regions.AP_SOUTHEAST_1;
    /**
     * Cache filled once by getDemoDevices and returned as the same list object on every later
     * call.
     */
    public static ArrayList<DeviceBean> demoDevices = new ArrayList<>();
    /**
     * One-shot static flag, so the sharehome subscriptions in registerSubscriptions are made once
     * per process rather than once per home.
     */
    public static boolean needSubscribe = true;
    /**
     * Bounds the page numbers that parseTopicPageIndex scans (0 to 99) and caps the page counts
     * read from accountInfo at 99.
     */
    private static final int MAX_PAGE_INDEX = 100;
    /**
     * Paho client to a gateway's local broker. It is replaced each time sendPayload falls back to
     * the local broker.
     */
    public MqttClient mqttClient;
    public boolean initialized;
    /**
     * The last decoded device page received by currentStateCallback, stored whole.
     */
    public Map<String, Object> devicesState;
    /**
     * The most recent decoded payload seen by notifyCallback, stored before any routing happens.
     */
    public Map<String, Object> lastMessage;
    /**
     * checkFinishLoadData merges these against the shadow-built scenes. Only entries that match a
     * shadow scene or an entry in previousScenes end up in scenes.
     */
    public List<SceneBean> allScenes = new ArrayList<>();
    public List<String> atomatIrIds = new ArrayList<>();
    public List<String> doorSensorCurtainIds = new ArrayList<>();
    public List<String> audioInfos = new ArrayList<>();
    public List<String> switchInterStairIds = new ArrayList<>();
    /**
     * This and the next two maps are replaced wholesale from the accountInfo page. shareInfo is
     * looked up under "share_" plus the sanitised account string.
     */
    public Map<String, Integer> specialDevices;
    public Map<String, String> doubleCurtainInfo;
    public Map<String, String> shareInfo;
    /**
     * Maps the full update topic (for example .../d_2/update) to the add-type payload sent there.
     * An entry stays until notifyCallback sees the matching update/accepted, or until
     * messageRejected moves it to the next page after a 413.
     */
    public HashMap<String, Object> pendingRequests;
    public boolean pendingFlag;
    public String userId;
    public boolean loaded;
    /**
     * Page count per page type, indexed by Constant.TYPE_PAGE_SIZE values. currentStateCallback
     * pairs slot m with prefixes d_, r_, s_, g_ in that order, and buildUpdateTopic uses a slot as
     * the default page.
     */
    public int[] pageCounts;
    public ArrayList pendingList;
    /**
     * Holds the get/accepted topics of shadow pages already requested and not yet answered.
     * currentStateCallback ignores any reply whose topic is not in this set.
     */
    public HashSet<String> submittedTopics;
    /**
     * For each page type, the approximate byte size of each page, with slot i holding page i+1.
     * registerSubscriptions seeds every type with [1], and saveScene uses these sizes to place new
     * scenes under a 10000-byte budget.
     */
    public ArrayList<List<Integer>> pageSizes;
    /**
     * Holds the provisioning entries from accountInfo plus this client's own entry added by
     * provisionAddress. This class appends to it and never clears it.
     */
    public ArrayList<DeviceUser> users;
    public ArrayList<DeviceBean> devices;
    public ArrayList<GroupBean> groups;
    public ArrayList<HomeModel> homes;
    public ArrayList<RoomHomegyModel> rooms;
    public ArrayList<WallHomegyModel> walls;
    public ArrayList<SceneBean> scenes;
    /**
     * Scenes consulted by checkFinishLoadData as a second source of code, icon and description;
     * cleared at the end of every completed load.
     */
    public ArrayList<SceneBean> previousScenes;
    public ArrayList homeList;
    public ArrayList<CameraRTSPModel> cameras;
    public String accessToken;
    public String platform;
    /**
     * -1 before the first subscription, 0 after unsubscribeTopics, and otherwise the home whose
     * shadows are subscribed. registerSubscriptions compares it with Common.cachedHomeId to decide
     * whether to resubscribe.
     */
    public long homeId;
    /**
     * Only gateways that arrived with an appkey are stored here. sendPayload's local-broker
     * fallback uses only the first one.
     */
    public ArrayList<GatewayModel> gateways;
    /**
     * Starts at 4096 and is overwritten by any maxSceneAddress field found in a notify message or
     * a page reply.
     */
    public int maxSceneAddress;
    /**
     * Set to true once any gateway with an appkey arrives, and never reset in this class. It
     * enables the notify-topic routing in sendPayload and the early-return guard in
     * checkPendingMessage.
     */
    public boolean gatewayReady;
    /**
     * Only read by checkPendingMessage's guard, where an empty value blocks sending while AWS is
     * not connected.
     */
    public String localIp;
    /**
     * Whole seconds since the epoch, written after a publish attempt made while not connected.
     */
    public double lastConnectTime;
    public int retryCount;
    /**
     * Whole seconds since the epoch, written on every sendPayload and on every PING received.
     * Functions.isValueNearLimit is read before and after a PING updates it.
     */
    public double lastPingTime;
    public String lastCode;
    /**
     * Set when the accountInfo page has been processed. checkFinishLoadData cannot report
     * completion before then, even when both queues are empty.
     */
    public boolean initialLoadDone;
    /**
     * Queue of shadow names still to request, without the $aws/things/ prefix (for example
     * "7/shadow/name/d_1"). processPendingRequests takes them from the head one at a time.
     */
    public ArrayList<String> shadowTopics;
    /**
     * Starts at 4 and is counted down once per success or failure callback of the get/accepted
     * subscription. While the count is above zero, every request in processPendingRequests waits
     * on it for up to 450 ms.
     */
    public CountDownLatch loadLatch;
    /**
     * Milliseconds since the epoch of the last page reply. checkFinishLoadData compares it against
     * a two-second window to detect a stalled load.
     */
    public long lastReceiveTime;
    /**
     * Notification config values exactly as received from notify_conf.
     */
    public HashMap<String, Object> notificationSettings;
    /**
     * The same config reduced for comparison: a copied schedules list, and each category mapped to
     * its enable value only.
     */
    public HashMap<String, Object> notificationCache;
    /**
     * Device control messages awaiting their echo. notifyCallback removes a match by device id and
     * dictDPs text, and checkPendingMessage sends the next unsent one.
     */
    public ArrayList<MessagePending> pendingMessages;
    /**
     * Milliseconds since the epoch of the last message sent by checkPendingMessage, with 0 meaning
     * nothing has been sent yet. It gates which queued message is chosen next.
     */
    public long lastSentTime;
    /**
     * Topics on the gateway's local broker. sendPayload subscribes to all three and publishes only
     * on the Mosq control topic.
     */
    public String wifiSettingTopic;
    public String settingRespTopic;
    public String mosqControlTopic;
    /**
     * Single-entry maps of device id to an enableSensorMagnet or curtainsTime value. updateDevice
     * appends one on every occurrence, so repeated updates add repeated entries.
     */
    public ArrayList<Map> extraInfos;
    /**
     * Device id to that device's extra settings ({enableSensorMagnet: value}), kept by
     * updateDevice next to extraInfos; ManagerAutoGateActivity reads it.
     */
    public HashMap<String, Object> data = new HashMap<>();
    /**
     * Dp code ids that DeviceView leaves out when it derives a group's on/off state; none by
     * default.
     */
    public HashSet<Integer> excludeCodeDps = new HashSet<>();
    /**
     * Bound to the Looper of the thread that first calls getInstance. loadRunnable is always
     * posted to it, so the page queue runs on that thread.
     */
    public Handler handler;

    /**
     * Each run issues at most one shadow get through processPendingRequests, which posts this
     * runnable again while topics remain.
     */
    public Runnable loadRunnable = new Runnable() {
        @Override
        public final void run() {
            DataManager.this.processPendingRequests();
        }
    };

    /**
     * Must run on a thread that has a Looper, because the no-argument Handler constructor binds to
     * the current thread's Looper and throws where there is none.
     */
    public DataManager() {
        new HashMap<>();
        this.specialDevices = new HashMap<>();
        this.doubleCurtainInfo = new HashMap<>();
        this.shareInfo = new HashMap<>();
        this.pendingRequests = new HashMap<>();
        this.pendingFlag = false;
        this.userId = "";
        this.loaded = false;
        this.pageCounts = new int[] { 0, 0, 0, 0 };
        this.pendingList = new ArrayList<>();
        this.submittedTopics = new HashSet<>();
        this.pageSizes = new ArrayList<>();
        this.users = new ArrayList<>();
        this.devices = new ArrayList<>();
        this.groups = new ArrayList<>();
        this.homes = new ArrayList<>();
        this.rooms = new ArrayList<>();
        this.walls = new ArrayList<>();
        this.scenes = new ArrayList<>();
        this.previousScenes = new ArrayList<>();
        this.homeList = new ArrayList<>();
        this.cameras = new ArrayList<>();
        this.accessToken = "";
        this.platform = "Android";
        // With -1, the first registerSubscriptions call sees a differing positive cached home and
        // skips unsubscribing, because that check needs a positive id. It then subscribes fresh.
        this.homeId = -1L;
        this.gateways = new ArrayList<>();
        this.maxSceneAddress = 4096;
        this.gatewayReady = false;
        this.localIp = "";
        this.lastConnectTime = 0.0;
        this.retryCount = 0;
        this.lastPingTime = 0.0;
        this.lastCode = "0";
        this.initialLoadDone = false;
        this.shadowTopics = new ArrayList<>();
        this.loadLatch = new CountDownLatch(4);
        // Starting the clock at construction means checkFinishLoadData's two-second stall test
        // counts from here until the first page reply arrives.
        this.lastReceiveTime = System.currentTimeMillis();
        this.notificationSettings = new HashMap<>();
        this.notificationCache = new HashMap<>();
        this.pendingMessages = new ArrayList<>();
        this.lastSentTime = 0L;
        this.wifiSettingTopic = "MANAGER_SERVICES/Setting/Wifi";
        this.settingRespTopic = "MANAGER_SERVICES/SETTING/RESP";
        this.mosqControlTopic = "APPLICATION_SERVICES/Mosq/Control";
        this.extraInfos = new ArrayList<>();
        this.handler = new Handler();
    }

    /**
     * The class-level lock makes creation happen only once, even when several threads make the
     * first call together. Every caller then shares the same lists and maps.
     */
    public static DataManager getInstance() {
        synchronized (DataManager.class) {
            if (DataManager.instance == null) {
                DataManager.instance = new DataManager();
            }
            return DataManager.instance;
        }
    }

    /**
     * Must complete before connectAws or any send, since they rely on clientId and iotManager.
     * Reading the secure setting needs a Context with a content resolver.
     */
    public final void initAws(Context context) throws Exception {
        DataManager.clientId = "and" + Settings.Secure.getString(
                context.getContentResolver(),
                "android_id"
        ).replace("-", "");
        new CognitoCachingCredentialsProvider(context, "YOUR_IDENTITY_POOL_ID", DataManager.region);
        DataManager.iotManager = new AWSIotMqttManager(DataManager.clientId, "YOUR_IOT_ENDPOINT");
    }

    /**
     * When already Connected it does no connecting. With no listener it re-runs
     * registerSubscriptions; otherwise it passes an empty string to the listener, which
     * processPendingRequests' callback hands to StringUtils.isBlank to choose a 100 or 1000 ms retry.
     */
    public final void connectAws(Functions.Callback listener) {
        if (DataManager.mqttStatus == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected) {
            if (listener == null) this.registerSubscriptions();
            else listener.onText("");
            return;
        }
        try {
            // When AWSMobileClient.getInstance().isSignedIn() is false or iotManager is null, nothing
            // happens and the listener is never called.
            if (AWSMobileClient.getInstance().isSignedIn()) {
                AWSIotMqttManager manager = DataManager.iotManager;
                if (manager != null) {
                    manager.disconnect();
                    // Clearing shadowTopics drops any page fetches queued in an earlier session
                    // before the new connection starts.
                    this.shadowTopics.clear();
                    // A thread named "Attach Policy" runs AttachPolicyTask alongside the connect call,
                    // and the two are not ordered against each other here.
                    new Thread(new AttachPolicyTask(), "Attach Policy").start();
                    AWSIotMqttManager connectManager = DataManager.iotManager;
                    connectManager.setAutoReconnect(true);
                    connectManager.setCleanSession(true);
                    connectManager.setKeepAlive(60);
                    connectManager.setMetricsIsEnabled(true);
                    // The listener is passed on to c_2 together with this instance. Any listener
                    // call on the success path happens there, not in this method.
                    connectManager.connect(AWSMobileClient.getInstance(), new c_2(this, listener, 16));
                }
            }
        } catch (Exception e) {
            // Any exception marks the connection as lost, so processPendingRequests calls
            // connectAws again on its next pass instead of publishing.
            DataManager.mqttStatus = AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost;
            if (listener != null) {
                listener.onText(n_2.m(e, new StringBuilder("Đã có lỗi xảy ra, vui lòng thử lại sau: ")));
            } else {
                Log.e("LOG_TAG", "catch Exception= " + String.valueOf(e));
            }
        }
    }

    /**
     * Logs each queued control message under the PING tag with its index, sent flag, device id,
     * dps and sent time. type is a caller-chosen label put in front of each line.
     */
    public final void printPendingMessages(String type) {
        if (this.pendingMessages.size() == 0) {
            Log.d("PING", " printAllMessagePending " + type);
            return;
        }
        for (int i = 0; i < this.pendingMessages.size(); i++) {
            MessagePending message = this.pendingMessages.get(i);
            Log.d(
                    "PING",
                    " printAllMessagePending " +
                            type +
                            i +
                            message.isSent +
                            " DeviceID: " +
                            message.deviceId +
                            message.dictDPs +
                            message.sentTime
            );
        }
    }

    /**
     * Stamps sender fields into data, wraps it as a shadow update and publishes it. data is
     * changed in place (sender, senderid, possibly pageIndex and provider), and add-type payloads
     * are also stored in pendingRequests, so callers should not reuse the map. ignored selects
     * sender 1 (true) or 3 (false) and can redirect the message to the notify topic. A null topic
     * means the accountInfo update topic.
     */
    public final void sendPayload(Map<String, Object> data, boolean ignored, boolean withState, String topic) {
        String dataPayload;
        if (topic == null) {
            dataPayload = "$aws/things/" + Common.cachedHomeId + "/shadow/name/" + "accountInfo" + "/update";
        } else {
            dataPayload = topic;
        }

        data.put("sender", ignored ? 1 : 3);
        data.put("senderid", DataManager.clientId);
        Object typeValue = data.get("type");
        Boolean cond = Boolean.FALSE;
        // Gateway routing applies only when type is an Integer and a gateway with an appkey is
        // known. cond then becomes true for group, device and scene control, gateway feedback and
        // history requests.
        if (typeValue instanceof Integer && this.gatewayReady) {
            int type = (Integer) typeValue;
            cond =
                    Constant.API_TYPE_GW.CONTROL_GROUP.getValue() == type ||
                            Constant.API_TYPE_GW.CONTROL_DEVICE.getValue() == type ||
                            Constant.API_TYPE_GW.CONTROL_SCENE.getValue() == type ||
                            Constant.API_TYPE_GW.FEEDBACK_GATEWAY.getValue() == type ||
                            Constant.API_TYPE_GW.GET_HISTORY_DEVICE_DP.getValue() == type;
            if (
                    topic != null &&
                            (
                                    Constant.API_TYPE_GW.ADD_DEVICE.getValue() == type ||
                                            Constant.API_TYPE_GW.ADD_SCENE.getValue() == type ||
                                            Constant.API_TYPE_GW.UPDATE_SCENE.getValue() == type ||
                                            Constant.API_TYPE_GW.UPDATE_DEVICE.getValue() == type ||
                                            Constant.API_TYPE_GW.UPDATE_GROUP.getValue() == type ||
                                            Constant.API_TYPE_GW.ADD_GROUP.getValue() == type ||
                                            Constant.API_TYPE_GW.UPDATE_GROUP_LINK.getValue() == type ||
                                            Constant.API_TYPE_GW.ADD_GROUP_LINK.getValue() == type
                            )
            ) {
                // The page number comes from the topic itself. For example, .../s_3/update gives
                // SCENE×1000+3 from parseTopicPageIndex, which is 3 after % 1000, so the message
                // carries pageIndex 3.
                data.put("pageIndex", this.parseTopicPageIndex(topic) % 1000);
            }

            // Add-type payloads are remembered under their topic so messageRejected can resend
            // them to the next page after a 413. A null topic stores them under a null key.
            if (this.isAddType(type)) {
                this.pendingRequests.put(topic, data);
            }
        }

        HashMap<String, Object> payload = new HashMap<>();
        Map payloadMap = payload;
        // With withState the body is {state: {reported: data}}; without it, data itself is the
        // body.
        if (withState) {
            HashMap<String, Object> state = new HashMap<>();
            state.put("reported", data);
            payload.put("state", state);
        } else {
            payloadMap = data;
        }

        // The notify topic replaces the page topic whenever ignored is true and either no state
        // wrapper is used or cond is set. A CONTROL_DEVICE send from checkPendingMessage (ignored
        // true, withState true) therefore goes to notify once gatewayReady is set, and to its d_
        // page topic before that.
        if ((!withState || cond) && ignored) {
            dataPayload = this.getNotifyTopic();
        }

        String msg = new Gson().toJson(payloadMap);
        Log.i("Send Data Payload", payloadMap.toString());
        Log.i("Send Data Payload ", dataPayload);
        // Recorded in whole seconds before the send, whether or not the publish then succeeds.
        this.lastPingTime = System.currentTimeMillis() / 1000L;
        // Both branches attempt the same AWS publish and discard its exceptions. Only the
        // not-connected branch goes on to try the local broker.
        if (DataManager.mqttStatus == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected) {
            try {
                DataManager.iotManager.publishString(msg, dataPayload, AWSIotMqttQos.QOS0);
            } catch (Exception ignored2) {}
        } else {
            try {
                DataManager.iotManager.publishString(msg, dataPayload, AWSIotMqttQos.QOS0);
                // Reached only when publishString did not throw; the time is stored in whole
                // seconds.
                DataManager.getInstance().lastConnectTime = System.currentTimeMillis() / 1000L;
            } catch (Exception ignored2) {}
            Log.e("connectAWS status", "not connected");
            // Only the first gateway in the list is tried. An empty iplocal falls back to the broker
            // address in the system property gateway.broker (default: the gateway's fixed LAN
            // address); a given iplocal is used with port 1883.
            if (!this.gateways.isEmpty()) {
                Iterator<GatewayModel> iter = this.gateways.iterator();
                if (iter.hasNext()) {
                    String iplocal = iter.next().getIplocal();
                    // A new random client id is used on every fallback, and the previous
                    // mqttClient is disconnected and closed before it is replaced.
                    String uuid = "android_" + UUID.randomUUID().toString();
                    String serverUri = iplocal.isEmpty() ? System.getProperty("gateway.broker", "tcp://192.168.12.1:1883") : "tcp://" + iplocal + ":1883";
                    HashMap<String, Object> state = new HashMap<>();

                    try {
                        if (this.mqttClient != null) {
                            try {
                                if (this.mqttClient.isConnected()) this.mqttClient.disconnect();
                                this.mqttClient.close();
                            } catch (MqttException closeEx) {
                                Log.e("DEBUG connectGW", "close failed");
                            }
                        }
                        this.mqttClient = new MqttClient(serverUri, uuid, new MemoryPersistence());
                        MqttConnectOptions connOpts = new MqttConnectOptions();
                        connOpts.setUserName("<MQTT_USERNAME>");
                        connOpts.setPassword("<MQTT_PASSWORD>".toCharArray());
                        connOpts.setCleanSession(true);
                        connOpts.setKeepAliveInterval(60);
                        this.mqttClient.connect(connOpts);
                        connOpts.setMqttVersion(3);
                        this.mqttClient.subscribe(this.wifiSettingTopic);
                        this.mqttClient.subscribe(this.settingRespTopic);
                        this.mqttClient.subscribe(this.mosqControlTopic);
                        // provider 2 is added to the caller's own data map before it is wrapped.
                        // The local broker copy therefore differs from the AWS copy by that field,
                        // and the caller's map keeps it.
                        data.put("provider", 2);
                        HashMap<String, Object> payload2 = new HashMap<>();
                        payload2.put("reported", data);
                        state.put("state", payload2);

                        byte[] bytes = new Gson().toJson(state).getBytes(StandardCharsets.UTF_8);
                        this.mqttClient.setCallback(new MqttCallback() {
                            @Override
                            public void connectionLost(Throwable cause) {
                                System.out.println("connectionLost: " +
                                        cause.getMessage());
                            }

                            @Override
                            public void messageArrived(String topic, MqttMessage message) throws Exception {
                                System.out.println("topic: " + topic);
                                System.out.println("Qos: " + message.getQos());
                                System.out.println("message content: " + new String(message
                                        .getPayload()));
                            }

                            @Override
                            public void deliveryComplete(IMqttDeliveryToken token) {
                                System.out.println("deliveryComplete---------" + token
                                        .isComplete());
                            }
                        });
                        // Published with QoS 2 and the retained flag, so the broker keeps it as
                        // the last message on the control topic for later subscribers.
                        this.mqttClient.publish(this.mosqControlTopic, bytes, 2, true);
                    } catch (MqttException ex) {
                        // Connection, subscribe or publish failures on the local broker are only
                        // logged; nothing is queued for another try.
                        Log.e("DEBUG connectGW", "failed");
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless iotManager exists and the status is Connected. The sharehome
     * subscriptions are made once per process through needSubscribe. The per-home subscriptions
     * are made only when Common.cachedHomeId is positive and differs from homeId, which also
     * resets the paging state that the load depends on.
     */
    public final void registerSubscriptions() {
        if (DataManager.iotManager != null &&
                DataManager.mqttStatus == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected
        ) {
            String email = AWSMobileClient.getInstance().getUsername();
            Log.i(
                    "registerSubscriptions",
                    "getDataInfo registerSubscriptions " + Common.cachedHomeId + " subed " + this.homeId
            );

            // email is the string from AWSMobileClient.getInstance().getUsername(). When it is empty, the
            // sharehome topics are skipped and needSubscribe stays true, so a later call can still
            // make them.
            if (DataManager.needSubscribe && email.length() > 0) {
                DataManager.needSubscribe = false;
                // The shadow name uses Functions.sanitizeAlnum(email), the same form
                // currentStateCallback uses for the share_ key in accountInfo.
                String id = Functions.sanitizeAlnum(email);
                DataManager.iotManager.subscribeToTopic(
                        "$aws/things/sharehome/shadow/name/" + id + "/update/accepted",
                        AWSIotMqttQos.QOS1,
                        new AWSIotMqttSubscriptionStatusCallback() {
                            @Override
                            public void onSuccess() {
                                Log.e(
                                        "registerSubscriptions Sharehome",
                                        "getDataInfo subscribeToTopic"
                                );
                            }

                            @Override
                            public void onFailure(Throwable exception) {
                                Log.e(
                                        "registerSubscriptions Sharehome failure",
                                        "onFailure: " + ExceptionUtils.getStackTraceAsString(exception)
                                );
                            }
                        },
                        this.homesCallback
                );

                DataManager.iotManager.subscribeToTopic(
                        "$aws/things/sharehome/shadow/name/" + id + "/get/accepted",
                        AWSIotMqttQos.QOS1,
                        new AWSIotMqttSubscriptionStatusCallback() {
                            @Override
                            public void onSuccess() {
                                Log.e(
                                        "registerSubscriptions Sharehome",
                                        "getDataInfo subscribeToTopic"
                                );
                            }

                            @Override
                            public void onFailure(Throwable exception) {
                                Log.e(
                                        "registerSubscriptions Sharehome failure",
                                        "onFailure: " + ExceptionUtils.getStackTraceAsString(exception)
                                );
                            }
                        },
                        this.homesCallback
                );
            }

            long cachedHomeId = Common.cachedHomeId;
            if (cachedHomeId > 0L) {
                long currentHomeId = this.homeId;
                if (cachedHomeId != currentHomeId) {
                    // Only a positive previous id is unsubscribed; -1 (never subscribed) and 0
                    // (already unsubscribed) both skip this.
                    if (currentHomeId > 0L) {
                        this.unsubscribeTopics();
                    }

                    this.homeId = Common.cachedHomeId;
                    // Resets the state for the new home: four page types, each with no pages
                    // counted and a single size slot of 1. pageSizes becomes [[1],[1],[1],[1]] and
                    // pageCounts becomes {0,0,0,0}.
                    this.pageSizes.clear();

                    for (int counter = 0; counter < 4; counter++) {
                        this.pageCounts[counter] = 0;
                        ArrayList<Integer> arr = new ArrayList<>();
                        arr.add(1);
                        this.pageSizes.add(arr);
                    }

                    Log.i("registerSubscriptions", "getDataInfo mqttManager");
                    // notify and every named shadow's update/accepted go to notifyCallback,
                    // rejections go to messageRejected, and get/accepted replies go to
                    // currentStateCallback. The + wildcard matches any single shadow name, such as
                    // d_1 or accountInfo.
                    DataManager.iotManager.subscribeToTopic(
                            "$aws/things/" + this.homeId + "/shadow/name/notify",
                            AWSIotMqttQos.QOS1,
                            null,
                            this.notifyCallback
                    );
                    DataManager.iotManager.subscribeToTopic(
                            "$aws/things/" + this.homeId + "/shadow/name/+/update/accepted",
                            AWSIotMqttQos.QOS1,
                            null,
                            this.notifyCallback
                    );
                    DataManager.iotManager.subscribeToTopic(
                            "$aws/things/" + this.homeId + "/shadow/name/+/update/rejected",
                            AWSIotMqttQos.QOS1,
                            null,
                            this.messageRejected
                    );
                    DataManager.iotManager.subscribeToTopic(
                            "$aws/things/" + this.homeId + "/shadow/name/+/get/accepted",
                            AWSIotMqttQos.QOS1,
                            new AWSIotMqttSubscriptionStatusCallback() {
                                @Override
                                public final void onSuccess() {
                                    Log.e(
                                            "registerSubscriptions AccountInfo",
                                            "getDataInfo subscribeToTopic"
                                    );
                                    // The load starts here. Once the get/accepted subscription is
                                    // confirmed, the accountInfo shadow is queued first, because
                                    // its reply tells currentStateCallback how many pages of each
                                    // type to fetch.
                                    DataManager.getInstance().shadowTopics.add(Common.cachedHomeId + "/shadow/name/accountInfo");
                                    DataManager.this.loadLatch.countDown();
                                    DataManager.this.processPendingRequests();
                                }

                                @Override
                                public final void onFailure(Throwable exception) {
                                    Log.e(
                                            "registerSubscriptions AccountInfo failure",
                                            String.format("onFailure: %s", ExceptionUtils.getStackTraceAsString(exception))
                                    );
                                    // A failed subscription still counts the latch down, but no
                                    // topic is queued, so no load starts from this path.
                                    DataManager.this.loadLatch.countDown();
                                }
                            },
                            this.currentStateCallback
                    );
                }
            }
        }
    }

    /**
     * Handles rejected shadow updates. Only a 413 on a numbered page that has a stored add payload
     * is acted on: the payload leaves pendingRequests, is resent to the next page of the same
     * type, and accountInfo is told the new page via pageIndex<type>. Every other code is ignored.
     */
    public AWSIotMqttNewMessageCallback messageRejected = new AWSIotMqttNewMessageCallback() {
        @Override
        public final void onMessageArrived(String topic, byte[] data) {
            try {
                String text = new String(data, "UTF-8");
                Map<String, Object> md = DataManager.this.parseJsonToMap(text);
                int pageIndex = DataManager.this.parseTopicPageIndex(topic);
                // The value packs type×1000+page. For example, SCENE×1000+2 gives dataPageIndex 2
                // and pageType SCENE.
                int dataPageIndex = pageIndex % 1000;
                int pageType = pageIndex / 1000;
                // Stripping "/rejected" gives the same .../update topic that sendPayload used as
                // the pendingRequests key.
                String fixedTopic = topic.replace("/rejected", "");
                // A payload without code, or with a non-numeric one, throws out of this callback.
                int code = Integer.parseInt(md.get("code").toString());
                Map payload = (Map) DataManager.this.pendingRequests.get(fixedTopic);

                if (dataPageIndex > 0 && code == 413 && payload != null) {
                    DataManager.this.pendingRequests.remove(fixedTopic);
                    // Builds the next topic by replacing "_N/update" with "_N+1/update" in the
                    // update topic. The resend goes out with ignored true and a state wrapper, so
                    // sendPayload may store the payload again under the new topic.
                    String nextTopic = fixedTopic.replace("_" + dataPageIndex + "/update", "_" + (dataPageIndex + 1) + "/update");
                    DataManager.this.sendPayload(payload, true, true, nextTopic);
                    HashMap<String, Object> pageData = new HashMap<>();
                    // The key is "pageIndex" plus the page type value, the same key family
                    // currentStateCallback reads back from accountInfo. It is sent with a null
                    // topic, so it goes to the accountInfo update topic.
                    pageData.put("pageIndex" + pageType, dataPageIndex + 1);
                    DataManager.this.sendPayload(pageData, false, true, null);
                }
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
                Log.e(
                        "messageRejected",
                        String.format("error when parse reject message: %s", ExceptionUtils.getStackTraceAsString(ex))
                );
            }
        }
    };

    /**
     * Decodes a UTF-8 shadow message and never returns null. It returns state.reported when that
     * is a map, an empty map when state is a map but reported is not, and the whole decoded object
     * when state is not a map. For example, {"state":{"reported":{"a":1}}} gives {a:1}, while
     * {"type":5} gives {type:5}.
     */
    public final Map<String, Object> getPayload(byte[] dataPayload) {
        HashMap<String, Object> emptyPayload = new HashMap<>();

        try {
            Map<String, Object> dataJson = this.parseJsonToMap(new String(dataPayload, "UTF-8"));
            Object data = dataJson.get("state");
            if (data instanceof Map) {
                Object reported = ((Map) data).get("reported");
                if (reported instanceof Map) {
                    Log.i("Get Data Payload", reported.toString());
                    return (Map) reported;
                }
                return emptyPayload;
            }
            return dataJson;
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            Log.e(
                    "getDataPayload",
                    String.format("error when get payload, error: %s", ExceptionUtils.getStackTraceAsString(ex))
            );
            return emptyPayload;
        }
    }

    /**
     * Applies the listHomes map from the sharehome shadow to homes; keys are AWS home ids as
     * strings. An entry whose state is 0 removes that home and calls unsubscribeTopics, which sets
     * homeId to 0 so the next registerSubscriptions resubscribes. Any other map entry is rebuilt
     * and replaces the home with the same AWS id. A "reloadAccountInfo" Intent is handed to
     * LocalBroadcastManager afterwards in every case.
     */
    public AWSIotMqttNewMessageCallback homesCallback = new AWSIotMqttNewMessageCallback() {
        @Override
        public final void onMessageArrived(String topic, byte[] dataPayload) {
            Map<String, Object> data = DataManager.this.getPayload(dataPayload);
            Map listHomes = (Map) data.get("listHomes");
            String[] keys = (String[]) listHomes.keySet().toArray(new String[0]);

            if (keys.length > 0) {
                for (String key : keys) {
                    Object obj = listHomes.get(key);
                    if (obj instanceof Map) {
                        Map li = (Map) obj;
                        // Keys must be numeric. For example, key "12" with {homeid: 345, name,
                        // type: 1} gives awsHomeID 12, homeId 345 and the type from
                        // TYPE_HOME.fromId(1).
                        long id = Long.parseLong(key);
                        if (li.containsKey("state") && ((Number) li.get("state")).byteValue() == 0
                                && DataManager.this.homes.size() > 0) {
                            for (HomeModel mh : DataManager.this.homes) {
                                if (mh.getAwsHomeID() == id) {
                                    DataManager.this.homes.remove(mh);
                                    break;
                                }
                            }

                            // unsubscribeTopics runs for every removed entry, even when the
                            // removed home is not the one currently subscribed.
                            DataManager.this.unsubscribeTopics();
                            continue;
                        }

                        HomeModel home = new HomeModel();
                        home.setHomeId(Long.parseLong(li.get("homeid").toString()));
                        home.setAwsHomeID(id);
                        Log.e("Datamanager", "HomeIDhomeid");
                        home.setName(li.get("name").toString());
                        if (li.get("type") instanceof Number) {
                            home.setTypeHome(Constant.TYPE_HOME.fromId(((Number) li.get("type")).intValue()));
                        }

                        // Removing and then appending keeps at most one HomeModel per AWS id, and
                        // updated homes move to the end of the list.
                        for (int i2 = 0; i2 < DataManager.this.homes.size(); ++i2) {
                            if (DataManager.this.homes.get(i2).getAwsHomeID() == home.getAwsHomeID()) {
                                DataManager.this.homes.remove(i2);
                                break;
                            }
                        }
                        DataManager.this.homes.add(home);
                    }
                }
            }

            LocalBroadcastManager.getInstance(ContextHolder.getApplicationContext()).sendBroadcast(new Intent("reloadAccountInfo"));
        }
    };

    /**
     * Central router for notify and update/accepted messages. It records the message and signals
     * "dataRollingSwitch", handles notification config and resumes stalled page gets, then
     * dispatches on type. History and PING are handled at message level. Every other type walks
     * the map-valued keys (device, group or scene ids) and either deletes each one or passes it to
     * updateDevice, updateGroup or updateScene, depending on type and sender.
     */
    public AWSIotMqttNewMessageCallback notifyCallback = new AWSIotMqttNewMessageCallback() {
        @Override
        public final void onMessageArrived(String topic, byte[] dataPayload) {
            Map<String, Object> data = DataManager.this.getPayload(dataPayload);
            DataManager.this.lastMessage = data;
            LocalBroadcastManager.getInstance(ContextHolder.getApplicationContext()).sendBroadcast(new Intent("dataRollingSwitch"));
            Log.i("messageReceived", "received: " + data);
            if (data != null) {
                try {
                    // homeId is formatted with %d, so this matches only the notify_conf shadow of
                    // the currently subscribed home.
                    String updateTopicAccept = String.format("$aws/things/%d/shadow/name/notify_conf/update/accepted", DataManager.this.homeId);
                    if (updateTopicAccept.equals(topic)) {
                        applyNotificationSettings(DataManager.this, data);
                        return;
                    }
                    // Any update/accepted that arrives while page gets are outstanding triggers
                    // resumePendingRequests for those gets.
                    if (topic.endsWith("update/accepted") &&
                            CollectionUtils.isNotEmpty(DataManager.this.submittedTopics)
                    ) {
                        Log.i("resumePendingRequest", String.format("resume peding request when receive update: %s", DataManager.this.submittedTopics));
                        DataManager.this.resumePendingRequests();
                    }

                    // The page number of the topic, used as the page for entities created from
                    // this message. It is 0 on the notify topic, which has no _N part.
                    int index = DataManager.this.parseTopicPageIndex(topic) % 1000;
                    int sender = 0;
                    if (data.get("sender") instanceof Number)
                        sender = ((Number) data.get("sender")).intValue();

                    if (data.get("maxAddress") != null) {
                        Integer.parseInt(data.get("maxAddress").toString());
                    }

                    if (data.get("maxGroupAddress") != null) {
                        Integer.parseInt(data.get("maxGroupAddress").toString());
                    }

                    if (data.get("maxSceneAddress") != null) {
                        DataManager.this.maxSceneAddress = Integer.parseInt(data.get("maxSceneAddress").toString());
                    }

                    if (data.get("type") != null) {
                        int type = Integer.parseInt(data.get("type").toString());
                        if (type != Constant.API_TYPE_GW.GET_HISTORY_DEVICE_DP.getValue() && type != Constant.API_TYPE_GW.PING.getValue()) {
                            String[] keys = data.keySet().toArray(new String[0]);
                            // An accepted add clears the pendingRequests entry that sendPayload
                            // stored under the same .../update topic, so a later 413 does not
                            // resend it.
                            if (DataManager.this.isAddType(type)) {
                                String latestTopic = topic.replace("/accepted", "");
                                DataManager.this.pendingRequests.remove(latestTopic);
                            }

                            // Only keys whose value is a map are treated as entities. Scalar keys
                            // such as type, sender and senderid fall through.
                            for (String key : keys) {
                                Object obj = data.get(key);
                                if (obj instanceof Map) {
                                    Map md = (Map) obj;
                                    // DELETE_DEVICE removes the first device with this id from
                                    // devices and signals "didChangedDevice", whatever the sender.
                                    if (type == Constant.API_TYPE_GW.DELETE_DEVICE.getValue()) {
                                        for (int i2 = 0; i2 < DataManager.this.devices.size(); ++i2) {
                                            if (DataManager.this.devices.get(i2).devId.equals(key)) {
                                                DataManager.this.devices.remove(i2);
                                                break;
                                            }
                                        }

                                        LocalBroadcastManager.getInstance(ContextHolder.getApplicationContext()).sendBroadcast(new Intent("didChangedDevice"));
                                        continue;
                                    }
                                    // The device branch (the else below) is taken for ADD_DEVICE,
                                    // UPDATE_DEVICE, or CONTROL_DEVICE from a sender above 9 other
                                    // than 12. For example, CONTROL_DEVICE with sender 3 (this
                                    // app's ignored=false value) skips it, and so does sender 12.
                                    if (
                                            type != Constant.API_TYPE_GW.ADD_DEVICE.getValue() &&
                                                    type != Constant.API_TYPE_GW.UPDATE_DEVICE.getValue() &&
                                                    (type != Constant.API_TYPE_GW.CONTROL_DEVICE.getValue() || sender <= 9 || sender == 12)
                                    ) {
                                        // The group branch (the else below) is taken for
                                        // ADD_GROUP, ADD_GROUP_LINK, DELETE_GROUP and
                                        // DELETE_GROUP_LINK from any sender, and for UPDATE_GROUP,
                                        // UPDATE_GROUP_LINK or CONTROL_GROUP only from a sender
                                        // above 9.
                                        if (
                                                type != Constant.API_TYPE_GW.ADD_GROUP_LINK.getValue() &&
                                                        type != Constant.API_TYPE_GW.ADD_GROUP.getValue() &&
                                                        (
                                                                type != Constant.API_TYPE_GW.UPDATE_GROUP.getValue() &&
                                                                        type != Constant.API_TYPE_GW.UPDATE_GROUP_LINK.getValue() &&
                                                                        type != Constant.API_TYPE_GW.CONTROL_GROUP.getValue() ||
                                                                        sender <= 9
                                                        ) &&
                                                        type != Constant.API_TYPE_GW.DELETE_GROUP.getValue() &&
                                                        type != Constant.API_TYPE_GW.DELETE_GROUP_LINK.getValue()
                                        ) {
                                            // Scene changes are applied for ADD_SCENE and
                                            // DELETE_SCENE from any sender, and for UPDATE_SCENE
                                            // or CONTROL_SCENE only from a sender above 9. All
                                            // other types are dropped without a broadcast.
                                            if (
                                                    type == Constant.API_TYPE_GW.ADD_SCENE.getValue() ||
                                                            (
                                                                    type == Constant.API_TYPE_GW.UPDATE_SCENE.getValue() ||
                                                                            type == Constant.API_TYPE_GW.CONTROL_SCENE.getValue()
                                                            ) && sender > 9 ||
                                                            type == Constant.API_TYPE_GW.DELETE_SCENE.getValue()
                                            ) {
                                                if (type == Constant.API_TYPE_GW.DELETE_SCENE.getValue()) {
                                                    for (int i2 = 0; i2 < DataManager.this.scenes.size(); ++i2) {
                                                        if (DataManager.this.scenes.get(i2).getId().equals(key)) {
                                                            DataManager.this.scenes.remove(i2);
                                                            break;
                                                        }
                                                    }
                                                } else
                                                    DataManager.this.updateScene(key, md, index);

                                                LocalBroadcastManager.getInstance(ContextHolder.getApplicationContext()).sendBroadcast(new Intent("updateListScene"));
                                            }
                                        } else {
                                            if (
                                                    type == Constant.API_TYPE_GW.DELETE_GROUP.getValue() ||
                                                            type == Constant.API_TYPE_GW.DELETE_GROUP_LINK.getValue()
                                            ) {
                                                for (int i2 = 0; i2 < DataManager.this.groups.size(); ++i2) {
                                                    if (DataManager.this.groups.get(i2).getMeshId().equals(key)) {
                                                        DataManager.this.groups.remove(i2);
                                                        break;
                                                    }
                                                }
                                            } else
                                                DataManager.this.updateGroup(key, md, index);

                                            LocalBroadcastManager.getInstance(ContextHolder.getApplicationContext()).sendBroadcast(new Intent("didChangedGroup"));
                                        }
                                    } else {
                                        DeviceBean device = Functions.findDevice(key);
                                        if (
                                                device != null &&
                                                        (
                                                                type == Constant.API_TYPE_GW.CONTROL_DEVICE.getValue() ||
                                                                        type == Constant.API_TYPE_GW.UPDATE_DEVICE.getValue()
                                                        )
                                        ) {
                                            String productId = device.productId;
                                            // For a supported product echoed by a sender above 9
                                            // other than 12, only update/accepted topics update
                                            // the device. The same change arriving on notify is
                                            // skipped with continue, so no "didChangedDevice" is
                                            // sent for it.
                                            if (productId != null && Functions.isSupportedProduct(productId) && sender > 9 && sender != 12) {
                                                if (!topic.contains("update/accepted")) continue;

                                                if (DataManager.this.pendingMessages.size() > 0) {
                                                    boolean[] bRemove = new boolean[]{false};
                                                    // Removes every queued message for this device whose
                                                    // dictDPs text equals the received dictDPs text. The
                                                    // comparison is on toString output rather than on
                                                    // map equality.
                                                    DataManager.this.pendingMessages.removeIf(
                                                            m -> {
                                                                if (m.deviceId.equals(key) && m.dictDPs.toString().equals(md.get("dictDPs").toString())) {
                                                                    bRemove[0] = true;
                                                                    return true;
                                                                } else return false;
                                                            });
                                                    DataManager.this.printPendingMessages("Received " + bRemove[0] + md.get("dictDPs").toString());
                                                    // Something is still queued, so the next unsent
                                                    // message is sent now rather than waiting for
                                                    // another trigger.
                                                    if (DataManager.this.pendingMessages.size() > 0) {
                                                        DataManager.this.checkPendingMessage();
                                                    }

                                                    if (!bRemove[0]) DataManager.this.updateDevice(key, md, index);
                                                    else if (md.size() > 0)
                                                        DataManager.this.updateDevice(key, md, index);

                                                } else
                                                    DataManager.this.updateDevice(key, md, index);
                                            } else
                                                DataManager.this.updateDevice(key, md, index);
                                        } else {
                                            DataManager.this.updateDevice(key, md, index);
                                        }

                                        LocalBroadcastManager.getInstance(ContextHolder.getApplicationContext()).sendBroadcast(new Intent("didChangedDevice"));
                                    }
                                }
                            }
                        } else if (sender > 9) {
                            // These message-level types are acted on only from a sender above 9.
                            // PING is also accepted from sender 1, which is this app's
                            // ignored=true value.
                            if (type == Constant.API_TYPE_GW.GET_HISTORY_DEVICE_DP.getValue()) {
                                if (data.get("deviceId") != null) {
                                    String id = data.get("deviceId").toString();
                                    if (id.length() > 0 && data.get("rows") instanceof ArrayList) {
                                        // The rows list goes out on an Intent named "History_"
                                        // plus the device id. rows must decode as an ArrayList,
                                        // otherwise nothing is sent.
                                        Intent intent = new Intent("History_" + id);
                                        intent.putParcelableArrayListExtra("list", (ArrayList) data.get("rows"));
                                        LocalBroadcastManager.getInstance(ContextHolder.getApplicationContext()).sendBroadcast(intent);
                                    }
                                }
                            } else if (type == Constant.API_TYPE_GW.PING.getValue()) {
                                // Functions.isValueNearLimit() is read before and after the new
                                // lastPingTime is stored, and "didChangedHCOnline" is signalled
                                // only when the two results differ.
                                boolean wasOnline = Functions.isValueNearLimit();
                                DataManager.this.lastPingTime = System.currentTimeMillis() / 1000L;
                                if (wasOnline != Functions.isValueNearLimit())
                                    LocalBroadcastManager.getInstance(ContextHolder.getApplicationContext()).sendBroadcast(new Intent("didChangedHCOnline"));
                            }
                        } else if (sender == 1 && type == Constant.API_TYPE_GW.PING.getValue()) {
                            boolean wasOnline = Functions.isValueNearLimit();
                            DataManager.this.lastPingTime = System.currentTimeMillis() / 1000L;
                            if (wasOnline != Functions.isValueNearLimit())
                                LocalBroadcastManager.getInstance(ContextHolder.getApplicationContext()).sendBroadcast(new Intent("didChangedHCOnline"));
                        }
                    }
                } catch (Exception ex) {
                    // Any exception during routing is logged, and the remaining keys of that
                    // message are not processed.
                    Log.e("messageReceived", String.format("error when parse update data on topic: %s, error: %s", topic, ExceptionUtils.getStackTraceAsString(ex)));
                }
            }
        }
    };

    /**
     * One-shot: it unsubscribes from the topic it arrived on before applying the notify_conf
     * shadow, so each subscribeNotificationConfig call leads to at most one apply through this
     * path.
     */
    public AWSIotMqttNewMessageCallback notifyConfCallback = new AWSIotMqttNewMessageCallback() {
        @Override
        public final void onMessageArrived(String topic, byte[] payload) {
            DataManager.iotManager.unsubscribeTopic(topic);
            Map<String, Object> data = DataManager.this.getPayload(payload);
            Log.i("GET NOTIFICATION CONF", String.format("received data on topic [%s], data: %s", topic, data));
            if (data != null) {
                applyNotificationSettings(DataManager.this, data);
            }
        }
    };

    /**
     * Rebuilds three entries in both notification maps from a notify_conf payload; missing keys
     * reset to false, an empty list or an empty map rather than keeping old values.
     * notificationSettings keeps the values as received. notificationCache gets a copied schedules
     * list and a copy of each category's options, both keyed by int id, so {"4": {"2": true}} is
     * stored as {4: {2: true}} in each.
     */
    public static void applyNotificationSettings(DataManager dataManager, Map data) {
        if (data.containsKey("notification_enable")) {
            dataManager.notificationSettings.put("notification_enable", data.get("notification_enable"));
            dataManager.notificationCache.put("notification_enable", data.get("notification_enable"));
        } else {
            dataManager.notificationSettings.put("notification_enable", Boolean.FALSE);
            dataManager.notificationCache.put("notification_enable", Boolean.FALSE);
        }

        if (data.containsKey("schedules")) {
            dataManager.notificationSettings.put("schedules", data.get("schedules"));
            // The cache gets its own copy of the list, so edits to one schedules list do not show
            // up in the other.
            dataManager.notificationCache.put("schedules", new ArrayList<>((List) data.get("schedules")));
        } else {
            dataManager.notificationSettings.put("schedules", new ArrayList<>());
            dataManager.notificationCache.put("schedules", new ArrayList<>());
        }

        if (data.containsKey("categories")) {
            Map<String, Object> newCategories = (Map<String, Object>) data.get("categories");
            HashMap<Integer, Object> categories = new HashMap<>();
            HashMap<Integer, Object> cached = new HashMap<>();

            if (CollectionUtils.isNotEmpty(newCategories)) {
                // Every category value must be a map of option id to Boolean; the screens key both
                // levels by int ids, so the JSON's string keys become Integers.
                newCategories.entrySet().stream().forEach(t -> {
                    HashMap<Integer, Object> options = new HashMap<>();
                    ((Map<String, Object>) t.getValue()).forEach((k, v) -> options.put(Integer.valueOf(k), v));
                    categories.put(Integer.valueOf(t.getKey()), options);
                    cached.put(Integer.valueOf(t.getKey()), new HashMap<>(options));
                });
            }

            dataManager.notificationSettings.put("categories", categories);
            dataManager.notificationCache.put("categories", cached);
        } else {
            dataManager.notificationSettings.put("categories", new HashMap<>());
            dataManager.notificationCache.put("categories", new HashMap<>());
        }
    }

    /**
     * Handles the reply to each shadow get sent by processPendingRequests. It unsubscribes the
     * topic the reply arrived on and refreshes lastReceiveTime, and ignores replies not in
     * submittedTopics apart from a completion check. Valid replies are parsed by the page type
     * taken from the topic. The topic then leaves submittedTopics and checkFinishLoadData runs,
     * even if parsing threw.
     */
    public AWSIotMqttNewMessageCallback currentStateCallback = new AWSIotMqttNewMessageCallback() {
        @Override
        public final void onMessageArrived(String topic, byte[] payload) {
            DataManager.iotManager.unsubscribeTopic(topic);
            Map<String, Object> d = DataManager.this.getPayload(payload);
            Log.d("messageGetCurrentStateReceived", "Message current state: " + d.toString());
            Log.i("messageGetCurrentStateReceived", "Message current Topic: " + topic);
            DataManager.this.lastReceiveTime = System.currentTimeMillis();
            // Unexpected replies still call checkFinishLoadData, which can post the queue again or
            // resume stalled requests.
            if (!DataManager.this.submittedTopics.contains(topic)) {
                Log.w("DataManager", String.format("totalLoadDataAWS: %s", DataManager.this.submittedTopics));
                Log.w("DataManager", String.format("Topic %s is invalid", topic));
                DataManager.this.checkFinishLoadData();
                return;
            }

            try {
                int pageIdx = DataManager.this.parseTopicPageIndex(topic);
                int index = pageIdx % 1000;
                int type = pageIdx / 1000;

                if (d.get("maxAddress") != null) {
                    Integer.parseInt(d.get("maxAddress").toString());
                }

                if (d.get("maxGroupAddress") != null) {
                    Integer.parseInt(d.get("maxGroupAddress").toString());
                }

                if (d.get("maxSceneAddress") != null) {
                    DataManager.this.maxSceneAddress = Integer.parseInt(d.get("maxSceneAddress").toString());
                }

                // Records the raw byte length of this reply as its page size; for example, a
                // 3200-byte reply for page 2 sets sizes[1] to 3200. Pages beyond the list are not
                // recorded, and saveScene later adds new scene sizes to these figures.
                if (type != Constant.TYPE_PAGE_SIZE.HOME.getValue()) {
                    List<Integer> sizes = DataManager.this.pageSizes.get(type);
                    if (index >= 1 && index <= sizes.size()) {
                        sizes.set(index - 1, payload.length);
                    }
                }

                if (type == Constant.TYPE_PAGE_SIZE.DEVICE.getValue()) {
                    String[] keys = d.keySet().toArray(new String[0]);
                    // The whole page map is kept, including any scalar keys, before the map-valued
                    // entries are applied one by one.
                    DataManager.this.devicesState = d;
                    if (keys.length > 0) {
                        for (String key : keys) {
                            Object value = d.get(key);
                            if (value instanceof Map) {
                                DataManager.this.updateDevice(key, (Map<String, Object>) value, index);
                            }
                        }
                    }
                } else if (type == Constant.TYPE_PAGE_SIZE.SCENE.getValue()) {
                    String[] keys = d.keySet().toArray(new String[0]);
                    if (keys.length > 0) {
                        for (String key : keys) {
                            Object value = d.get(key);
                            if (value instanceof Map) {
                                DataManager.this.updateScene(key, (Map<String, Object>) value, index);
                            }
                        }

                        LocalBroadcastManager.getInstance(ContextHolder.getApplicationContext()).sendBroadcast(new Intent("reloadSceneInfo"));
                    }
                } else if (type == Constant.TYPE_PAGE_SIZE.GROUP.getValue()) {
                    String[] keys = d.keySet().toArray(new String[0]);
                    if (keys.length > 0) {
                        for (String key : keys) {
                            Object value = d.get(key);
                            if (value instanceof Map) {
                                DataManager.this.updateGroup(key, (Map<String, Object>) value, index);
                            }
                        }
                    }
                } else if (type == Constant.TYPE_PAGE_SIZE.HOME.getValue()) {
                    // Reset first, so a home without typeHome is NORMAL even when the previous
                    // home was a demo.
                    DataManager.homeType = Constant.TYPE_HOME.NORMAL;
                    if (d.get("typeHome") instanceof Number) {
                        DataManager.homeType = Constant.TYPE_HOME.fromId(((Number) d.get("typeHome")).intValue());
                    }

                    if (DataManager.homeType == Constant.TYPE_HOME.DEMO_ACCOUNT) {
                        // devices becomes the static demoDevices list object itself, so later
                        // changes to devices also change that cached list.
                        DataManager.getInstance().devices = (ArrayList<DeviceBean>) DataManager.this.getDemoDevices();
                    }

                    if (d.get("Hanet") instanceof Map) {
                        Map hanet = (Map) d.get("Hanet");
                        String[] hanetKeys = (String[]) hanet.keySet().toArray(new String[0]);
                        if (hanetKeys.length > 0) {
                            // userSelected names the entry to use. When it is empty or names no
                            // entry, the first key in the map's key order is used instead.
                            String key = hanet.get("userSelected").toString();
                            if (key.length() == 0 || !hanet.containsKey(key)) {
                                key = hanetKeys[0];
                            }

                            if (key.length() > 0) {
                                Object value = hanet.get(key);
                                if (value instanceof Map) {
                                    Map tokens = (Map) value;
                                    tokens.get("refresh_token").toString();
                                    DataManager.this.accessToken = tokens.get("access_token").toString();
                                }
                            }
                        }
                    }

                    if (d.get("provision") instanceof Map) {
                        Map provision = (Map) d.get("provision");
                        int address;
                        if (provision.containsKey("addressProvisioner")) {
                            address = ((Number) provision.get("addressProvisioner")).intValue();
                        } else {
                            address = 1;
                        }

                        // Every map entry in provision becomes a DeviceUser; scalar entries such
                        // as addressProvisioner are skipped by updateUsers.
                        if (provision.size() > 0) {
                            DataManager.this.updateUsers(provision);
                        }

                        // When this client has no entry yet, it claims the next address. For
                        // example, addressProvisioner 5 leads to provisionAddress(6), and a
                        // missing provision block leads to 2, one more than the default of 1.
                        if (!provision.containsKey(DataManager.clientId)) {
                            DataManager.this.provisionAddress(address + 1);
                        }
                    } else {
                        DataManager.this.provisionAddress(2);
                    }

                    // Cameras come from linkRTSP and gateways from gateWay, and only map-valued
                    // entries are applied.
                    String[] sections = new String[] { "linkRTSP", "gateWay" };
                    for (int s = 0; s < 2; s++) {
                        String section = sections[s];
                        Map sectionData = (Map) d.get(section);
                        if (sectionData != null) {
                            String[] sectionKeys = (String[]) sectionData.keySet().toArray(new String[0]);
                            if (sectionKeys.length > 0) {
                                for (String key : sectionKeys) {
                                    Object value = sectionData.get(key);
                                    if (value instanceof Map) {
                                        if (section.equals("linkRTSP")) {
                                            DataManager.this.updateCamera(key, (Map<String, Object>) value);
                                        } else if (section.equals("gateWay")) {
                                            DataManager.this.updateGateway(key, (Map<String, Object>) value);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Reads pageIndex0 upward. Each positive count, capped at 99, sets pageCounts
                    // for that type and pads pageSizes with zeros so there is one slot per page.
                    // For example, pageIndex2 = 3 with sizes [1] gives pageCounts[2] = 3 and sizes
                    // [1, 0, 0].
                    for (int page = 0; page <= Constant.TYPE_PAGE_SIZE.GROUP.getValue() + 1; ++page) {
                        Object pageValue = d.get("pageIndex" + page);
                        if (pageValue instanceof Number) {
                            int pageCount = Math.min(((Number) pageValue).intValue(), MAX_PAGE_INDEX - 1);
                            if (pageCount > 0) {
                                DataManager.this.pageCounts[page] = Math.max(pageCount, 1);
                                if (pageCount > 1) {
                                    for (int j = 1; j < DataManager.this.pageCounts[page]; ++j) {
                                        DataManager.this.pageSizes.get(page).add(Integer.valueOf(0));
                                    }
                                }
                            }
                        }
                    }

                    // Slot m of pageCounts is paired with prefixes[m], and room/wall pages are
                    // queued ahead of the rest. For example, homeId 7 with pageCounts {2,1,0,1}
                    // queues 7/shadow/name/r_1, then d_1, d_2 and g_1.
                    String[] prefixes = new String[] { "d_", "r_", "s_", "g_" };
                    List<String> roomTopics = new ArrayList<>();
                    List<String> others = new ArrayList<>();
                    for (int m = 0; m < 4; ++m) {
                        for (int page = 0; page < DataManager.this.pageCounts[m]; ++page) {
                            if (prefixes[m].equals("r_")) {
                                roomTopics.add(DataManager.this.homeId + "/shadow/name/" + prefixes[m] + (page + 1));
                            } else {
                                others.add(DataManager.this.homeId + "/shadow/name/" + prefixes[m] + (page + 1));
                            }
                        }
                    }

                    DataManager.this.shadowTopics.addAll(roomTopics);
                    DataManager.this.shadowTopics.addAll(others);
                    // Set before the queue starts, so checkFinishLoadData can report completion
                    // once every queued page has been answered.
                    DataManager.this.initialLoadDone = true;
                    DataManager.this.processPendingRequests();
                    // The following fields are copied in only when present with the right type;
                    // absent ones keep the values from the previous load.
                    if (d.get("dictSpecialDev") instanceof Map) {
                        DataManager.this.specialDevices = (Map) d.get("dictSpecialDev");
                    }

                    if (d.get("doubleCurtainInfo") instanceof Map) {
                        DataManager.this.doubleCurtainInfo = (Map) d.get("doubleCurtainInfo");
                    }

                    if (d.get("listAudioInfos") instanceof ArrayList) {
                        DataManager.this.audioInfos = (List) d.get("listAudioInfos");
                    }

                    String email = AWSMobileClient.getInstance().getUsername();
                    // The share entry for this user is keyed by "share_" plus the same sanitised
                    // string used for the sharehome topics.
                    if (d.containsKey("share_" + Functions.sanitizeAlnum(email))) {
                        DataManager.this.shareInfo = (Map) d.get("share_" + Functions.sanitizeAlnum(email));
                    }

                    if (d.get("listIDDoorSensorCurtain") instanceof ArrayList) {
                        DataManager.this.doorSensorCurtainIds = (List) d.get("listIDDoorSensorCurtain");
                    }

                    if (d.get("listIDSwitchInterStair") instanceof ArrayList) {
                        DataManager.this.switchInterStairIds = (List) d.get("listIDSwitchInterStair");
                    }

                    if (d.get("listIDAtomatIR") instanceof ArrayList) {
                        DataManager.this.atomatIrIds = (List) d.get("listIDAtomatIR");
                    }
                } else if (type == Constant.TYPE_PAGE_SIZE.ROOMWALL.getValue()) {
                    // Keys are matched by substring: a key containing w_ with a map value is a
                    // wall, and a key containing r_ with a string value is a room. Rooms from this
                    // path are stored directly (isMessage false).
                    String[] keys = d.keySet().toArray(new String[0]);
                    if (keys.length > 0) {
                        for (String key : keys) {
                            Object value = d.get(key);
                            if (key.contains("w_") && value instanceof Map) {
                                DataManager.this.updateWall(key, (Map) value, index);
                            } else if (key.contains("r_") && value instanceof String) {
                                DataManager.this.updateRoom(key, (String) value, false, index);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("messageGetCurrentStateReceived", String.format("Error when parse data on topic %s, error: %s", topic, ExceptionUtils.getStackTraceAsString(e)));
            }

            // Runs even after a parse error, so one bad page cannot keep the load from finishing.
            DataManager.this.submittedTopics.remove(topic);
            DataManager.this.checkFinishLoadData();
        }
    };

    /**
     * Converts a JSON object string into nested HashMaps and ArrayLists through toMap and toList.
     * An empty string gives an empty map. Malformed JSON is logged and returns whatever keys were
     * converted before the error. JSON nulls stay as JSONObject.NULL rather than Java null.
     */
    public final Map<String, Object> parseJsonToMap(String jsonString) {
        HashMap<String, Object> resultMap = new HashMap<>();
        if (jsonString.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keysIter = jsonObject.keys();

                while (keysIter.hasNext()) {
                    String key = keysIter.next();
                    Object value = jsonObject.get(key);
                    if (value instanceof JSONArray) {
                        value = toList((JSONArray) value);
                    } else if (value instanceof JSONObject) {
                        value = toMap((JSONObject) value);
                    }

                    resultMap.put(key, value);
                }

                return resultMap;
            } catch (JSONException err) {
                Log.d("Error", "try catch 6 " + err.toString());
                return resultMap;
            }
        }
        return resultMap;
    }

    /**
     * Creates or updates a group from one page entry, where key is the mesh id and type is the
     * page number. An existing group has its dps merged, name and state updated and device list
     * replaced, and is removed if the new device list is empty. A new group is added only if it
     * lists at least one device. Unless the group was removed, an Intent whose action is the key
     * is handed to LocalBroadcastManager.
     */
    public final void updateGroup(String key, Map<String, Object> data, int type) {
        GroupBean group = Functions.findGroupBean(key);
        if (group != null) {
            if (data.containsKey("dictDPs")) {
                Object dictValue = data.get("dictDPs");
                if (dictValue instanceof Map) {
                    Map dictDPs = (Map) dictValue;
                    // Incoming dps overwrite the group's map key by key, so dps absent from the
                    // message keep their old values.
                    Map dps = group.getDps();
                    String[] dictKeys = (String[]) dictDPs.keySet().toArray(new String[0]);
                    if (dictKeys.length > 0) {
                        for (String dictKey : dictKeys) {
                            dps.put(dictKey, dictDPs.get(dictKey));
                        }
                    }

                    group.setDps(dps);
                }
            }

            if (data.containsKey("name")) {
                Object name = data.get("name");
                if (name instanceof String) {
                    group.setName((String) name);
                }
            }

            // The page number is stored through setDeviceNum and raises the group page count; for
            // example, an entry from page 4 with pageCounts at 3 makes it 4.
            group.setDeviceNum(type);
            if (type > this.pageCounts[Constant.TYPE_PAGE_SIZE.GROUP.getValue()]) {
                this.pageCounts[Constant.TYPE_PAGE_SIZE.GROUP.getValue()] = type;
            }

            // An existing group reads state as a Boolean, while a new group below reads it as a
            // number.
            if (data.containsKey("state")) {
                Object state = data.get("state");
                if (state instanceof Boolean) {
                    group.setStandard((Boolean) state);
                }
            }

            if (data.containsKey("devices")) {
                // Maps each listed deviceID to {dpid, state} and skips entries without a deviceID.
                // For example, [{deviceID: "x", dpID: 2, state: 1}] gives {x: {dpid: 2, state:
                // 1}}.
                HashMap<String, Object> deviceDPs = new HashMap<>();
                Object devicesValue = data.get("devices");
                if (devicesValue instanceof ArrayList) {
                    List listDevices = (List) devicesValue;
                    if (listDevices.size() > 0) {
                        for (Object item : listDevices) {
                            if (item instanceof Map) {
                                Map mapObject = (Map) item;
                                HashMap<String, Object> dps = new HashMap<>();
                                if (mapObject.containsKey("deviceID")) {
                                    String deviceID = mapObject.get("deviceID").toString();
                                    if (mapObject.containsKey("dpID")) {
                                        Object dpID = mapObject.get("dpID");
                                        if (dpID instanceof Number) {
                                            dps.put("dpid", ((Number) dpID).intValue());
                                        }
                                    }
                                    if (mapObject.containsKey("state")) {
                                        dps.put("state", ((Number) mapObject.get("state")).intValue());
                                    }
                                    deviceDPs.put(deviceID, dps);
                                }
                            }
                        }
                    }
                }

                // An empty device list removes the group by mesh id and returns before the
                // broadcast.
                if (deviceDPs.size() == 0) {
                    if (this.groups != null && this.groups.size() > 0) {
                        for (int i = 0; i < this.groups.size(); ++i) {
                            if (this.groups.get(i).getMeshId().equals(group.getMeshId())) {
                                this.groups.remove(i);
                                return;
                            }
                        }
                    }
                }

                group.setDpCodes(deviceDPs);
            }
        } else {
            group = new GroupBean();
            group.setMeshId(key);
            if (data.containsKey("dictDPs")) {
                Object dictValue = data.get("dictDPs");
                if (dictValue instanceof Map) {
                    group.setDps((Map<String, Object>) dictValue);
                }
            }

            if (data.containsKey("pid")) {
                group.setProductId(data.get("pid").toString());
            }

            if (data.containsKey("name")) {
                group.setName(data.get("name").toString());
            }

            group.setDeviceNum(type);
            if (type > this.pageCounts[Constant.TYPE_PAGE_SIZE.GROUP.getValue()]) {
                this.pageCounts[Constant.TYPE_PAGE_SIZE.GROUP.getValue()] = type;
            }

            if (data.containsKey("state")) {
                Object state = data.get("state");
                if (state instanceof Number) {
                    // For a new group only the numeric value 2 marks it standard; any other number
                    // clears it.
                    group.setStandard(((Number) state).intValue() == 2);
                }
            }

            if (data.containsKey("devices")) {
                HashMap<String, Object> deviceDPs = new HashMap<>();
                Object devicesValue = data.get("devices");
                ArrayList<DeviceBean> deviceBeans = new ArrayList<>();
                if (devicesValue instanceof ArrayList) {
                    List listDevices = (List) devicesValue;
                    if (listDevices.size() > 0) {
                        for (Object item : listDevices) {
                            if (item instanceof Map) {
                                Map mapObject = (Map) item;
                                HashMap<String, Object> dps = new HashMap<>();
                                if (mapObject.containsKey("deviceID")) {
                                    String deviceID = mapObject.get("deviceID").toString();
                                    // Devices found through Functions.findDevice are attached as
                                    // beans, while unknown ids still get a dpCodes entry.
                                    DeviceBean device = Functions.findDevice(deviceID);
                                    if (device != null) {
                                        deviceBeans.add(device);
                                    }

                                    if (mapObject.containsKey("dpID")) {
                                        Object dpID = mapObject.get("dpID");
                                        if (dpID instanceof Number) {
                                            dps.put("dpid", ((Number) dpID).intValue());
                                        }
                                    }

                                    if (mapObject.containsKey("state")) {
                                        dps.put("state", ((Number) mapObject.get("state")).intValue());
                                    }

                                    deviceDPs.put(deviceID, dps);
                                }
                            }
                        }
                    }
                }

                if (!deviceBeans.isEmpty()) {
                    group.setDeviceBeans(deviceBeans);
                }

                group.setDpCodes(deviceDPs);
                // A new group that lists no devices, or has no devices key at all, is never added
                // to groups, but the broadcast below still fires.
                if (deviceDPs.size() > 0) {
                    this.groups.add(group);
                }
            }
        }
        LocalBroadcastManager.getInstance(ContextHolder.getApplicationContext()).sendBroadcast(new Intent(key));
    }

    /**
     * Rebuilds homes from a map whose keys are "awsId_homeId" and whose values are names. For
     * example, "12_345" gives awsHomeID 12, homeId 345 and type NORMAL. Keys that do not split
     * into exactly two parts are skipped, and non-numeric parts throw NumberFormatException with
     * homes left partly filled.
     */
    public final void parseHomes(Map<String, Object> data) {
        getInstance().homes.clear();
        if (data.size() > 0) {
            for (String key : data.keySet().toArray(new String[0])) {
                String[] ids = this.splitString(key, "_");
                if (ids.length == 2) {
                    HomeModel home = new HomeModel();
                    home.setHomeId(Long.parseLong(ids[1]));
                    home.setAwsHomeID(Long.parseLong(ids[0]));
                    home.setName(data.get(key).toString());
                    home.setTypeHome(Constant.TYPE_HOME.NORMAL);
                    getInstance().homes.add(home);
                }
            }
        }
    }

    /**
     * Merges one scene entry into scenes, where key is the scene id and type the page number,
     * stored as the scene's code. A scene found by Functions.findScene gets its enabled state,
     * actions and conditions replaced and moves to the end of scenes. A new scene is built only
     * from entries that have both a name and a scenes descriptor with at least five |-separated
     * fields.
     */
    public final void updateScene(String key, Map<String, Object> inputDataJSON, int type) {
        SceneBean scene = Functions.findScene(key);
        Object obj;
        if (scene != null) {
            obj = inputDataJSON.get("state");
            if (obj instanceof Number) {
                // A numeric state enables the scene when it is nonzero; a Boolean is used as is.
                scene.setEnabled(((Number) obj).intValue() != 0);
            } else if (obj instanceof Boolean) {
                scene.setEnabled((Boolean) obj);
            }

            obj = inputDataJSON.get("actions");
            if (obj instanceof ArrayList) {
                List actions = (List) obj;
                // Empty or missing actions leave the current actions unchanged, and the same holds
                // for conditions below.
                if (actions.size() > 0) {
                    ArrayList<SceneTask> actionList = new ArrayList<>();
                    for (Object item : actions) {
                        if (item instanceof Map) {
                            Map actionDict = (Map) item;
                            SceneTask actionItem = new SceneTask();
                            // Each action map needs entityID and actionExecutor; a missing one
                            // throws NullPointerException out to the caller's catch.
                            actionItem.setEntityId(actionDict.get("entityID").toString());
                            if (actionDict.get("executorProperty") instanceof Map) {
                                actionItem.setExecutorProperty((Map) actionDict.get("executorProperty"));
                            }
                            actionItem.setActionExecutor(actionDict.get("actionExecutor").toString());
                            actionList.add(actionItem);
                        }
                    }

                    scene.setActions(actionList);
                }
            }

            obj = inputDataJSON.get("conditions");
            if (obj instanceof ArrayList) {
                List conditionsJson = (List) obj;
                if (conditionsJson.size() > 0) {
                    ArrayList<SceneCondition> conditions = new ArrayList<>();
                    for (Object condValue : conditionsJson) {
                        if (condValue instanceof Map) {
                            Map cond0 = (Map) condValue;
                            SceneCondition item = new SceneCondition();
                            item.setEntityId(cond0.get("entityID").toString());
                            if (cond0.get("entityType") instanceof Number) {
                                item.setEntityType(((Number) cond0.get("entityType")).intValue());
                            }

                            if (cond0.get("subDeviceId") instanceof String) {
                                item.setEntitySubIds(cond0.get("subDeviceId").toString());
                            }

                            if (cond0.containsKey("expr")) {
                                ArrayList<Object> expr = new ArrayList<>();
                                // expr is wrapped as a one-element list, and saveScene writes back
                                // expr.get(0), so a round trip keeps one expression per condition.
                                expr.add(cond0.get("expr"));
                                item.setExpr(expr);
                            }

                            conditions.add(item);
                        }
                    }

                    scene.setConditions(conditions);
                }
            }

            // A scene left without actions is removed only when its id is four characters long;
            // any other id falls through and is added back.
            if (scene.getActions() == null || scene.getActions().size() == 0) {
                for (int i = 0; i < this.scenes.size(); ++i) {
                    if (this.scenes.get(i).getId().equals(key) && key.length() == 4) {
                        this.scenes.remove(i);
                        return;
                    }
                }
            }

            // Removing by id and then appending keeps one entry per id and moves the updated scene
            // to the end.
            for (int i = 0; i < this.scenes.size(); ++i) {
                if (this.scenes.get(i).getId().equals(key)) {
                    this.scenes.remove(i);
                    break;
                }
            }

            this.scenes.add(scene);
            return;
        }

        // Entries without a name or a scenes descriptor, or with an empty map, are ignored for
        // unknown ids.
        boolean isValid = CollectionUtils.isNotEmpty(inputDataJSON) &&
                inputDataJSON.get("name") != null &&
                inputDataJSON.get("scenes") != null;
        if (isValid) {
            scene = new SceneBean();
            scene.setId(key);
            // The page number becomes the code, which controlScene, deleteScene and
            // sendRenameUpdate later parse back to address the s_ page topic.
            scene.setCode("" + type);
            scene.setName(inputDataJSON.get("name").toString());
            // The descriptor is the string saveScene builds:
            // matchType|coverIcon|sticky|coefficient|description. For example,
            // "2|icon|true|3.0|text" gives matchType 2, sticky true and coefficient 3. Any first
            // field other than "2", including the 0 saveScene writes for scenes without
            // conditions, gives matchType 1.
            String[] sceneInfo = this.splitString(inputDataJSON.get("scenes").toString(), "|");
            if (sceneInfo.length >= 5) {
                scene.setStickyOnTop(Boolean.parseBoolean(sceneInfo[2]));
                scene.setRecomCoefficient(0);
                scene.setRecomCoefficient((int) Double.parseDouble(sceneInfo[3]));
                scene.setRecomDescription(sceneInfo[4]);
                scene.setCoverIcon(sceneInfo[1]);
                if (sceneInfo[0].equals("2")) {
                    scene.setMatchType(2);
                } else {
                    scene.setMatchType(1);
                }

                if (inputDataJSON.containsKey("isWifi")) {
                    // isWifi is stored inverted as newLocalScene, matching saveScene, which writes
                    // isWifi as !isNewLocalScene.
                    scene.setNewLocalScene(!Boolean.parseBoolean(inputDataJSON.get("isWifi").toString()));
                } else {
                    scene.setNewLocalScene(false);
                }

                if (inputDataJSON.containsKey("isLocal")) {
                    scene.setLocalLinkage(Boolean.parseBoolean(inputDataJSON.get("isLocal").toString()));
                } else {
                    scene.setLocalLinkage(false);
                }

                if (inputDataJSON.containsKey("state")) {
                    // state is parsed from its text, so only text equal to "true" (ignoring case)
                    // enables the scene.
                    scene.setEnabled(Boolean.parseBoolean(inputDataJSON.get("state").toString()));
                }

                obj = inputDataJSON.get("preconditions");
                // preconditions become a single timeCheck PreCondition. Each field must be a
                // String or absent, otherwise the cast throws.
                if (obj instanceof Map) {
                    Map preconditions = (Map) obj;
                    ArrayList<PreCondition> preConditions = new ArrayList<>();
                    PreCondition item = new PreCondition();
                    PreConditionExpr expr = new PreConditionExpr();
                    expr.setStart((String) preconditions.get("start"));
                    expr.setEnd((String) preconditions.get("end"));
                    expr.setLoops((String) preconditions.get("loops"));
                    expr.setTimeInterval((String) preconditions.get("timeInterval"));
                    expr.setTimeZoneId((String) preconditions.get("timeZoneId"));
                    item.setExpr(expr);
                    item.setCondType("timeCheck");
                    preConditions.add(item);
                    scene.setPreConditions(preConditions);
                }

                obj = inputDataJSON.get("actions");
                if (obj instanceof ArrayList) {
                    List actions = (List) obj;
                    if (actions.size() > 0) {
                        ArrayList<SceneTask> actionList = new ArrayList<>();
                        for (Object item : actions) {
                            if (item instanceof Map) {
                                Map actionDict = (Map) item;
                                SceneTask actionItem = new SceneTask();
                                actionItem.setEntityId(actionDict.get("entityID").toString());
                                if (actionDict.get("executorProperty") instanceof Map) {
                                    actionItem.setExecutorProperty((Map) actionDict.get("executorProperty"));
                                }
                                actionItem.setActionExecutor(actionDict.get("actionExecutor").toString());
                                actionList.add(actionItem);
                            }
                        }

                        scene.setActions(actionList);
                    }
                }

                obj = inputDataJSON.get("conditions");
                if (obj instanceof ArrayList) {
                    List conditionsJson = (List) obj;
                    if (conditionsJson.size() > 0) {
                        ArrayList<SceneCondition> conditions = new ArrayList<>();
                        for (Object condValue : conditionsJson) {
                            if (condValue instanceof Map) {
                                Map cond0 = (Map) condValue;
                                SceneCondition item = new SceneCondition();
                                item.setEntityId(cond0.get("entityID").toString());
                                if (cond0.get("entityType") instanceof Number) {
                                    item.setEntityType(((Number) cond0.get("entityType")).intValue());
                                }

                                if (cond0.get("subDeviceId") instanceof String) {
                                    item.setEntitySubIds(cond0.get("subDeviceId").toString());
                                }

                                if (cond0.containsKey("expr")) {
                                    ArrayList<Object> expr = new ArrayList<>();
                                    expr.add(cond0.get("expr"));
                                    item.setExpr(expr);
                                }

                                conditions.add(item);
                            }
                        }

                        scene.setConditions(conditions);
                    }
                }

                for (int i = 0; i < this.scenes.size(); ++i) {
                    if (this.scenes.get(i).getId().equals(key)) {
                        this.scenes.remove(i);
                        break;
                    }
                }

                this.scenes.add(scene);
            }
        }
    }

    /**
     * Recursively turns nested arrays and objects into Lists and Maps, and keeps every other value
     * exactly as org.json returns it.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        ArrayList<Object> list = new ArrayList<>();

        for (int i = 0; i < array.length(); ++i) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }

            list.add(value);
        }

        return list;
    }

    /**
     * The object-side counterpart of toList. Key order follows the JSONObject's iterator, but the
     * result is a HashMap, so that order is not kept.
     */
    public static Map<String, Object> toMap(JSONObject jsonObject) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }

            map.put(key, value);
        }

        return map;
    }

    /**
     * Builds a wall from a ROOMWALL page entry: pos, rooms from r_* string fields and device
     * placements from d_* map fields. The wall id is the part after the last underscore of key,
     * and type is the page number. Parse errors are logged and the wall is then not added.
     */
    public final void updateWall(String key, Map data, int type) {
        WallHomegyModel existing = null;
        if (getInstance().walls.size() > 0) {
            for (int i = 0; i < getInstance().walls.size(); i++) {
                WallHomegyModel item = getInstance().walls.get(i);
                if (item.getWallID().equals(key)) {
                    existing = item;
                    break;
                }
            }
        }

        // If the first loop found a wall whose stored id equals key exactly, the whole entry is
        // skipped.
        if (existing != null) {
            return;
        }

        WallHomegyModel wall = new WallHomegyModel();
        wall.setWallID(this.lastSegment(key));
        wall.setPageIndex(type);

        try {
            Object pos = data.get("pos");
            if (pos != null) {
                // pos is parsed as a double and truncated, so "12.7" becomes 12.
                wall.setPos((int) Double.parseDouble(pos.toString()));
            }

            String[] dataList = (String[]) data.keySet().toArray(new String[0]);
            if (dataList.length > 0) {
                ArrayList<RoomHomegyModel> listRooms = new ArrayList<>();
                ArrayList<DeviceHomegyModel> listDevices = new ArrayList<>();

                for (String keyID : dataList) {
                    if (keyID.startsWith("r_")) {
                        if (data.get(keyID) instanceof String) {
                            String info = data.get(keyID).toString();
                            // Rooms inside a wall are parsed with isMessage true. They are
                            // returned but not stored in rooms, and a three-field room yields only
                            // a type and a position.
                            RoomHomegyModel room = this.updateRoom(keyID, info, true, type);
                            if (room != null) {
                                listRooms.add(room);
                            }
                        }
                    } else if (keyID.startsWith("d_") && data.get(keyID) instanceof Map) {
                        // Placements without a string devices field give null and are left out of
                        // the list.
                        DeviceHomegyModel device = this.parseDeviceHomegy((Map) data.get(keyID));
                        if (device != null) {
                            device.setDeviceModelID(this.lastSegment(keyID));
                            listDevices.add(device);
                        }
                    }
                }

                wall.setListDeviceInfos(listDevices);
                wall.setListRoomInfos(listRooms);
            }

            // An older wall with the same id is dropped only when the new one has at least as many
            // rooms and devices; the new wall is appended either way.
            if (this.walls.size() > 0) {
                for (WallHomegyModel item : this.walls) {
                    if (item.getWallID().equals(wall.getWallID())) {
                        if (wall.getListRoomInfos().size() >= item.getListRoomInfos().size() &&
                                wall.getListDeviceInfos().size() >= item.getListDeviceInfos().size()) {
                            this.walls.remove(item);
                        }
                        break;
                    }
                }
            }

            this.walls.add(wall);
        } catch (Exception ex) {
            Log.e("parseWalls", String.format("error when parse wall: %s, error: %s", key, ExceptionUtils.getStackTraceAsString(ex)));
        }
    }

    /**
     * Sends at most one queued device control message per call. It returns early when the queue is
     * empty, when a gateway is ready but Functions.isValueNearLimit() is false, or when AWS is not
     * connected and there is no gateway or no localIp. Otherwise it picks a message, stamps it as
     * sent now and publishes it as CONTROL_DEVICE to its device's d_ page topic.
     */
    public final void checkPendingMessage() {
        if (this.pendingMessages.size() == 0) {
            return;
        }
        if (this.gatewayReady && !Functions.isValueNearLimit()
                || DataManager.mqttStatus != AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected
                && (!this.gatewayReady || this.localIp.length() == 0)) {
            Log.e("ping HC", "checkQueueMessage");
            return;
        }

        // Selection starts from the head. A later unsent item takes its place when that item's
        // sentTime is later than the current choice's and lastSentTime is 0 or more than 1000 ms
        // after the item's sentTime. For example, a head sent at 5000, lastSentTime 9000 and an
        // unsent item at 7000 gives 2000 > 1000 and 7000 > 5000, so that item is chosen.
        MessagePending message = this.pendingMessages.get(0);
        int countResent = 0;
        for (int i = 0; i < this.pendingMessages.size(); ++i) {
            MessagePending item = this.pendingMessages.get(i);
            if ((this.lastSentTime - item.sentTime > 1000L || this.lastSentTime == 0L)
                    && !item.isSent && message.sentTime < item.sentTime) {
                message = this.pendingMessages.get(i);
                countResent = i;
            }
        }

        DeviceBean itemDevice = Functions.findDevice(message.deviceId);
        if (itemDevice == null) {
            this.pendingMessages.remove(message);
            return;
        }
        // If the chosen message was already sent, for example the head with no later item
        // qualifying, nothing is published on this call.
        if (!message.isSent) {
            Map<String, Object> dictDPs = message.dictDPs;
            this.pendingMessages.get(countResent).sentTime = System.currentTimeMillis();
            this.pendingMessages.get(countResent).isSent = true;
            // message is the same object as the entry just stamped, so lastSentTime becomes the
            // current time.
            this.lastSentTime = message.sentTime;
            HashMap<String, Object> data = new HashMap<>();
            HashMap<String, Object> dps = new HashMap<>();
            dps.put("dictDPs", dictDPs);
            data.put(message.deviceId, dps);
            data.put("type", Constant.API_TYPE_GW.CONTROL_DEVICE.getValue());
            // The page comes from the device's devAttribute, which updateDevice sets to the page
            // the device was loaded from. With ignored true and a state wrapper, sendPayload sends
            // this to notify once gatewayReady is set.
            getInstance().sendPayload(
                    data,
                    true,
                    true,
                    getInstance()
                            .buildUpdateTopic(
                                    Constant.TYPE_PAGE_SIZE.DEVICE,
                                    (int) itemDevice.getDevAttribute()
                            )
            );
        }
    }

    /**
     * Publishes only a name change: UPDATE_DEVICE on a DeviceBean's d_ page, or UPDATE_SCENE on a
     * SceneBean's s_ page; any other object is ignored. ignored=false means sender 3 and the page
     * topic is always used. A scene code that is not a number throws NumberFormatException.
     */
    public final void sendRenameUpdate(Object data) {
        HashMap<String, Object> dictData = new HashMap<>();
        if (data instanceof DeviceBean) {
            DeviceBean device = (DeviceBean) data;
            HashMap<String, Object> dict = new HashMap<>();
            dict.put("name", device.getName());
            dictData.put(device.devId, dict);
            dictData.put("type", Constant.API_TYPE_GW.UPDATE_DEVICE.getValue());
            this.sendPayload(
                    dictData,
                    false,
                    true,
                    this.buildUpdateTopic(Constant.TYPE_PAGE_SIZE.DEVICE, (int) device.getDevAttribute())
            );
        } else if (data instanceof SceneBean) {
            SceneBean scene = (SceneBean) data;
            HashMap<String, Object> dict = new HashMap<>();
            dict.put("name", scene.getName());
            dictData.put(scene.getId(), dict);
            dictData.put("type", Constant.API_TYPE_GW.UPDATE_SCENE.getValue());
            this.sendPayload(
                    dictData,
                    false,
                    true,
                    this.buildUpdateTopic(Constant.TYPE_PAGE_SIZE.SCENE, Integer.parseInt(scene.getCode()))
            );
        }
    }

    /**
     * Serialises a scene into the shadow format that updateScene reads and publishes it; scenes
     * without actions are ignored. A new scene (sendUpdate false) gets a page with room; an update
     * reuses the scene's code, or page 1 if it has none. When SceneID is given, a DELETE_SCENE for
     * that id goes first to the chosen page topic. The local list is updated right after sending,
     * without waiting for an acknowledgement.
     */
    public final void saveScene(Boolean sendUpdate, SceneBean scene, String SceneID) {
        if (scene.getActions().size() > 0) {
            HashMap<String, Object> dictData = new HashMap<>();
            dictData.put("name", scene.getName());
            boolean isExecuted = scene.getConditions().isEmpty();
            StringBuilder builder = new StringBuilder();
            // matchType is written as 0 when there are no conditions, and updateScene reads
            // anything other than "2" back as 1.
            builder.append(isExecuted ? 0 : scene.getMatchType());
            builder.append("|");
            builder.append(scene.getCoverIcon());
            builder.append("|");
            builder.append(scene.isStickyOnTop());
            builder.append("|");
            builder.append(scene.getRecomCoefficient());
            builder.append("|");
            builder.append(scene.getRecomDescription());

            String data = builder.toString();
            dictData.put("scenes", data);
            // Only the first precondition's expression is written, mirroring the single timeCheck
            // entry updateScene creates.
            if (scene.getPreConditions() != null && !scene.getPreConditions().isEmpty()) {
                HashMap<String, Object> preconditions = new HashMap<>();
                PreConditionExpr expr = scene.getPreConditions().get(0).getExpr();
                preconditions.put("start", expr.getStart());
                preconditions.put("end", expr.getEnd());
                preconditions.put("loops", expr.getLoops());
                preconditions.put("timeInterval", expr.getTimeInterval());
                preconditions.put("timeZoneId", expr.getTimeZoneId());
                dictData.put("preconditions", preconditions);
            }

            if (scene.getConditions() != null && !scene.getConditions().isEmpty()) {
                ArrayList<Object> conditions = new ArrayList<>();
                for (SceneCondition condititon : scene.getConditions()) {
                    HashMap<String, Object> cond = new HashMap<>();
                    cond.put("entityID", condititon.getEntityId());
                    cond.put("entityType", condititon.getEntityType());
                    if (!condititon.getExpr().isEmpty()) {
                        cond.put("expr", condititon.getExpr().get(0));
                    }

                    if (condititon.getEntitySubIds() != null && !condititon.getEntitySubIds().isEmpty()) {
                        cond.put("subDeviceId", condititon.getEntitySubIds());
                    }

                    conditions.add(cond);
                }

                dictData.put("conditions", conditions);
            }

            ArrayList<Object> actions = new ArrayList<>();
            for (SceneTask item : scene.getActions()) {
                HashMap<String, Object> actionDict = new HashMap<>();
                actionDict.put("entityID", item.getEntityId());
                actionDict.put("executorProperty", item.getExecutorProperty());
                actionDict.put("actionExecutor", item.getActionExecutor());
                // Entity ids whose lowercase form appears inside the text "timer,delay" (such as
                // timer and delay) skip the device lookup and keep their action exactly as given.
                if (!"timer,delay".contains(item.getEntityId().toLowerCase()) && item.getExecutorProperty() != null) {
                    DeviceBean itemDevice = Functions.findDevice(item.getEntityId());
                    Object[] propertyKeys = item.getExecutorProperty().keySet().toArray();
                    if (propertyKeys.length > 0 && propertyKeys[0] instanceof String) {
                        String key = (String) propertyKeys[0];
                        // For devices whose ability is HOMEGY_WIFI, the first executorProperty key
                        // is looked up in the thing SDK device's schema. If it is found, the
                        // action gains that schema's code and its executor is forced to dpIssue.
                        if (itemDevice != null && itemDevice.ability == Constant.PROVIDER_TYPE.HOMEGY_WIFI.getValue()) {
                            DeviceBean deviceTuya = ThingHomeSdk.getDataInstance().getDeviceBean(item.getEntityId());
                            Map<String, SchemaBean> schemaMap = deviceTuya != null ? deviceTuya.getSchemaMap() : null;
                            if (schemaMap != null && schemaMap.get(key) != null) {
                                SchemaBean schemaBean = schemaMap.get(key);
                                assert schemaBean != null;
                                actionDict.put("code", schemaBean.code);
                                actionDict.put("actionExecutor", "dpIssue");
                            }
                        }
                    }
                }

                actions.add(actionDict);
            }

            dictData.put("state", scene.isEnabled());
            dictData.put("actions", actions);
            dictData.put("isLocal", scene.isLocalLinkage());
            dictData.put("isWifi", !scene.isNewLocalScene());
            HashMap<String, Object> dataSend = new HashMap<>();
            dataSend.put(scene.getId(), dictData);
            dataSend.put("type",
                    (sendUpdate ? Constant.API_TYPE_GW.UPDATE_SCENE : Constant.API_TYPE_GW.ADD_SCENE).getValue());

            int pageIndex;
            if (!sendUpdate) {
                Constant.TYPE_PAGE_SIZE pageType = Constant.TYPE_PAGE_SIZE.SCENE;
                int payloadSize;
                // The size is estimated from Java serialisation of the map rather than from the
                // JSON text, and falls back to 200 bytes on IOException.
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    ObjectOutputStream out = new ObjectOutputStream(bos);
                    out.writeObject(dataSend);
                    out.close();
                    payloadSize = bos.size();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    payloadSize = 200;
                }

                // Use the first page with room left for this scene, otherwise open a new page
                int page = 0;
                pageIndex = -1;
                while (page < this.pageCounts[pageType.getValue()]) {
                    List<Integer> sizes = this.pageSizes.get(pageType.getValue());
                    // For example, page sizes [9800, 3000] and a 500-byte scene: page 1 would
                    // reach 10300, so page 2 is used and becomes 3500.
                    if (sizes.get(page) + payloadSize < 10000) {
                        sizes.set(page, sizes.get(page) + payloadSize);
                        pageIndex = page + 1;
                        break;
                    }

                    ++page;
                }

                // When no page has room, a new page is counted, its size is seeded with this
                // scene, and the new count is sent to accountInfo as pageIndex<type>. That message
                // has no type, so it stays on the accountInfo topic. For example, with two full
                // scene pages the count becomes 3 and the scene goes to s_3.
                if (pageIndex == -1) {
                    this.pageCounts[pageType.getValue()]++;
                    this.pageSizes.get(pageType.getValue()).add(payloadSize);
                    HashMap<String, Object> pageData = new HashMap<>();
                    pageData.put("pageIndex" + pageType.getValue(), this.pageCounts[pageType.getValue()]);
                    this.sendPayload(pageData, true, true, null);
                    pageIndex = this.pageCounts[pageType.getValue()];
                }

                scene.setCode(String.valueOf(pageIndex));
            } else if (scene.getCode() != null) {
                pageIndex = Integer.parseInt(scene.getCode());
            } else {
                pageIndex = 1;
            }

            // The delete is sent before the new content and with ignored false, so it always goes
            // to the page topic rather than notify.
            if (SceneID != null && SceneID.length() > 0) {
                HashMap<String, Object> dictDataDelete = new HashMap<>();
                dictDataDelete.put(SceneID, null);
                dictDataDelete.put("type", Constant.API_TYPE_GW.DELETE_SCENE.getValue());
                this.sendPayload(
                        dictDataDelete,
                        false,
                        true,
                        this.buildUpdateTopic(Constant.TYPE_PAGE_SIZE.SCENE, pageIndex)
                );
            }

            this.sendPayload(
                    dataSend,
                    true,
                    true,
                    this.buildUpdateTopic(Constant.TYPE_PAGE_SIZE.SCENE, pageIndex)
            );

            // The saved scene replaces any local entry with the same id and is appended at the
            // end.
            for (int i = 0; i < this.scenes.size(); ++i) {
                if (this.scenes.get(i).getId().equals(scene.getId())) {
                    this.scenes.remove(i);
                    break;
                }
            }

            this.scenes.add(scene);
        }
    }

    /**
     * Merges the thing SDK's own and shared device lists for Common.defaultHomeId into devices.
     * New ids are appended. For known ids the SDK bean replaces the existing one after ability,
     * dpName, devAttribute (the page number) and meta are copied onto it, so page placement and
     * shadow-derived fields survive the swap.
     */
    public final void syncTuyaDevices() {
        List<DeviceBean> allDevices = ThingHomeSdk.getDataInstance().getHomeDeviceList(Common.defaultHomeId);
        List<DeviceBean> allDevices2 = ThingHomeSdk.getDataInstance().getHomeShareDeviceList(Common.defaultHomeId);
        if (allDevices2 != null && allDevices2.size() > 0) {
            allDevices.addAll(allDevices2);
        }

        Log.i("syncDeviceTuya", " Sync Device Tuya allDevicesTuya: " + allDevices.size());
        if (allDevices.size() > 0) {
            for (DeviceBean item : allDevices) {
                DeviceBean existDevice = Functions.findDevice(item.devId);
                if (existDevice == null) {
                    this.devices.add(item);
                    continue;
                }
                item.setAbility(existDevice.getAbility());
                item.setDpName(existDevice.getDpName());
                item.setDevAttribute(existDevice.getDevAttribute());
                item.setMeta(existDevice.getMeta());
                this.devices.remove(existDevice);
                this.devices.add(item);
            }
        }
    }

    /**
     * Decides after each page reply whether the load is complete, needs another queue step or has
     * stalled. Completion needs no outstanding gets, an empty queue and the accountInfo page
     * processed. It then merges SDK devices, groups and scenes, signals "reloadHomeInfo" and one
     * Intent per visible device (action = device id), and unsubscribes the get/accepted wildcard.
     */
    public final void checkFinishLoadData() {
        Log.e(
                "checkFinishLoadData",
                "getDataInfo checkFinishLoadData, total submitted requests: " + this.submittedTopics.size()
                        + " - shadow: " + this.shadowTopics.size()
                        + " - processing threads: " + this.loadLatch.getCount()
        );
        boolean finished = this.submittedTopics.size() == 0 && this.shadowTopics.size() == 0 && this.initialLoadDone;
        if (finished) {
            this.syncTuyaDevices();
            List<GroupBean> allGroups = ThingHomeSdk.getDataInstance().getHomeGroupList(Common.defaultHomeId);
            List<GroupBean> allGroups2 = ThingHomeSdk.getDataInstance().getHomeShareGroupList(Common.defaultHomeId);
            if (allGroups2 != null && allGroups2.size() > 0) {
                allGroups.addAll(allGroups2);
            }

            if (allGroups.size() > 0) {
                for (GroupBean item : allGroups) {
                    // SDK groups are matched by their numeric id as text through
                    // Functions.findGroupBean; unmatched ones are appended.
                    GroupBean existGroup = Functions.findGroupBean("" + item.getId());
                    if (existGroup == null) {
                        this.groups.add(item);
                        continue;
                    }
                    Map mergedDps = existGroup.getDps() != null ? existGroup.getDps() : new HashMap<>();
                    if (item.getDps() != null) {
                        mergedDps.putAll(item.getDps());
                    }
                    existGroup.setDps(mergedDps);
                }
            }

            // Scenes from allScenes are kept only if they match a shadow scene, whose code, icon
            // and description they take over and which they replace, or an entry in
            // previousScenes. Entries in allScenes with no match are left out.
            if (this.allScenes.size() > 0) {
                for (SceneBean item : this.allScenes) {
                    boolean foundScene = false;
                    SceneBean sceneInfo = Functions.findScene(item.getId());
                    if (sceneInfo != null) {
                        item.setCode(sceneInfo.getCode());
                        item.setLocalLinkage(false);
                        item.setNewLocalScene(false);
                        item.setCoverIcon(sceneInfo.getCoverIcon());
                        item.setRecomDescription(sceneInfo.getRecomDescription());
                        item.setRecomCoefficient(sceneInfo.getRecomCoefficient());
                        this.scenes.remove(sceneInfo);
                        foundScene = true;
                    }

                    for (SceneBean sceneInfo2 : this.previousScenes) {
                        if (item.getId().equals(sceneInfo2.getId())) {
                            item.setCode(sceneInfo2.getCode());
                            item.setLocalLinkage(false);
                            item.setNewLocalScene(false);
                            item.setCoverIcon(sceneInfo2.getCoverIcon());
                            item.setRecomDescription(sceneInfo2.getRecomDescription());
                            item.setRecomCoefficient(sceneInfo2.getRecomCoefficient());
                            foundScene = true;
                            break;
                        }
                    }

                    if (foundScene) {
                        this.scenes.add(item);
                    }
                }
            }

            this.previousScenes.clear();
            LocalBroadcastManager.getInstance(ContextHolder.getApplicationContext()).sendBroadcast(new Intent("reloadHomeInfo"));
            if (this.devices.size() > 0) {
                // Only devices for which isDeviceVisible is true get their own Intent.
                this.devices.stream().filter(t -> this.isDeviceVisible(t)).forEach(t -> LocalBroadcastManager.getInstance(ContextHolder.getApplicationContext()).sendBroadcast(new Intent(t.getDevId())));
            }

            DataManager.iotManager.unsubscribeTopic("$aws/things/" + this.homeId + "/shadow/name/+/get/accepted");
        } else if (this.shadowTopics.size() > 0) {
            this.handler.post(this.loadRunnable);
        } else if (
                System.currentTimeMillis() - this.lastReceiveTime > 2000L && this.shadowTopics.size() == 0
        ) {
            // Reached when nothing is queued and no page has answered for over two seconds, so
            // outstanding gets are resumed. Within the two seconds nothing happens here, and the
            // next reply triggers the check again.
            this.resumePendingRequests();
            Log.e("Fetch Message Retry", String.format("resubmit pending response message: %s", this.shadowTopics));
        }
    }

    /**
     * Passes every submitted topic that passes FilterPredicate2.ACCEPTED_SUFFIX to a
     * ChipStateConsumer together with remainTopics. Whatever ends up in remainTopics is removed
     * from submittedTopics, and loadRunnable is posted so the queue runs again.
     */
    public final void resumePendingRequests() {
        HashSet<String> remainTopics = new HashSet<>();
        this.submittedTopics.stream()
                .filter(FilterPredicate2.ACCEPTED_SUFFIX)
                .forEach(new ChipStateConsumer(this, remainTopics, 2));
        this.submittedTopics.removeAll(remainTopics);
        this.handler.post(this.loadRunnable);
    }

    /**
     * One step of the page queue, run on handler's thread. With a manager and a connection not
     * marked lost, it waits 100 ms while Connecting; otherwise it records the head topic's
     * accepted topic, dequeues it, publishes an empty get for it and posts itself again after
     * 100 ms while more remain. Without a manager, or with a lost connection, it calls connectAws and
     * retries from the callback.
     */
    public final void processPendingRequests() {
        if (this.shadowTopics.size() > 0) {
            if (DataManager.iotManager != null &&
                    DataManager.mqttStatus != AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost
            ) {
                if (DataManager.mqttStatus == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting) {
                    this.handler.postDelayed(this.loadRunnable, 100L);
                } else {
                    String latestTopic = this.shadowTopics.get(0);
                    String requestTopic = String.format("$aws/things/%s/get", latestTopic);
                    String acceptedTopic = String.format("%s/accepted", requestTopic);

                    try {
                        // A topic whose get is already outstanding is dequeued without a second
                        // request, so duplicates in shadowTopics are sent only once.
                        if (this.submittedTopics.contains(acceptedTopic)) {
                            this.shadowTopics.remove(latestTopic);
                        } else {
                            // For example, head "7/shadow/name/d_1" publishes to
                            // $aws/things/7/shadow/name/d_1/get and expects a reply on the same
                            // topic with /accepted added.
                            // The get is recorded and dequeued before it is published, so a
                            // reply that comes back at once is not taken for an unexpected one.
                            this.submittedTopics.add(acceptedTopic);
                            this.shadowTopics.remove(latestTopic);
                            DataManager.iotManager.publishString("", requestTopic, AWSIotMqttQos.QOS1);
                            Log.i("getDataInfo", " submitting request on topic: " + latestTopic + " - " + this.shadowTopics.toString());
                            // Blocks this thread for up to 450 ms while loadLatch is above zero,
                            // which spaces requests out, and returns at once once the count has
                            // reached zero.
                            this.loadLatch.await(450L, TimeUnit.MILLISECONDS);
                        }

                        if (this.shadowTopics.size() > 0) {
                            this.handler.postDelayed(this.loadRunnable, 100L);
                        }
                    } catch (Exception ex) {
                        Log.e(
                                "getDataInfo",
                                new StringBuilder().append("Error get DataInfo")
                                        .append(ex)
                                        .append(" /totalLoadAws: ")
                                        .append(this.submittedTopics.contains(acceptedTopic) ? "true" : "false")
                                        .append("/ ")
                                        .append(this.shadowTopics.size())
                                        .toString()
                        );
                        // On failure after the topic was marked, the step is undone: the topic
                        // returns to the head, is unmarked, and is retried after 200 ms.
                        if (this.submittedTopics.contains(acceptedTopic)) {
                            this.shadowTopics.add(0, latestTopic);
                            this.submittedTopics.remove(acceptedTopic);
                        }

                        if (this.shadowTopics.size() > 0) {
                            this.handler.postDelayed(this.loadRunnable, 200L);
                        }
                    }
                }
            } else {
                // The callback re-posts the queue step after 100 ms or 1000 ms, depending on
                // StringUtils.isBlank of the text it receives.
                this.connectAws(
                        new Functions.Callback() {
                            @Override
                            public final void onText(String result) {
                                if (StringUtils.isBlank(result)) {
                                    handler.postDelayed(loadRunnable, 100L);
                                } else {
                                    handler.postDelayed(loadRunnable, 1000L);
                                }
                            }
                        }
                );
            }
        }
    }

    // Encodes the shadow topic as page type * 1000 + page number
    public final int parseTopicPageIndex(String inputJSON) {
        // A topic without Common.cachedHomeId gives HOME×1000 (page 0). Otherwise the largest i
        // from 99 down to 0 for which "_"+i appears sets the page, and the letter in front of it sets
        // the type. For example, with home 7, .../7/shadow/name/s_3/update gives SCENE×1000+3, and
        // .../accountInfo/get/accepted stays HOME×1000. An underscore number with no r, d, s or g
        // in front gives HOME×1000+i.
        int out = Constant.TYPE_PAGE_SIZE.HOME.getValue() * 1000;
        if (inputJSON.contains("" + Common.cachedHomeId)) {
            for (int i = MAX_PAGE_INDEX - 1; i >= 0; --i) {
                if (inputJSON.contains("_" + i)) {
                    if (inputJSON.contains("r_" + i)) {
                        out = Constant.TYPE_PAGE_SIZE.ROOMWALL.getValue() * 1000 + i;
                    } else if (inputJSON.contains("d_" + i)) {
                        out = Constant.TYPE_PAGE_SIZE.DEVICE.getValue() * 1000 + i;
                    } else if (inputJSON.contains("s_" + i)) {
                        out = Constant.TYPE_PAGE_SIZE.SCENE.getValue() * 1000 + i;
                    } else if (inputJSON.contains("g_" + i)) {
                        out = Constant.TYPE_PAGE_SIZE.GROUP.getValue() * 1000 + i;
                    } else {
                        out = Constant.TYPE_PAGE_SIZE.HOME.getValue() * 1000 + i;
                    }
                    break;
                }
            }
        }

        return out;
    }

    /**
     * Built from Common.cachedHomeId rather than homeId, so it follows the cached home even before
     * registerSubscriptions switches to it.
     */
    public final String getNotifyTopic() {
        return "$aws/things/" + Common.cachedHomeId + "/shadow/name/notify";
    }

    /**
     * Maps a page type and page number to that page's update topic; a page of 0 or less means the
     * type's current count, which is the last page. For example, (DEVICE, 2) gives
     * .../shadow/name/d_2/update, and (DEVICE, 0) with 3 device pages gives d_3. Any other type
     * gives the accountInfo update topic and ignores the number.
     */
    public final String buildUpdateTopic(Constant.TYPE_PAGE_SIZE inputJSON, int out) {
        int type;
        if (inputJSON == Constant.TYPE_PAGE_SIZE.ROOMWALL) {
            type = inputJSON.getValue();
            if (out <= 0) {
                out = this.pageCounts[type];
            }

            return "$aws/things/" + Common.cachedHomeId + "/shadow/name/r_" + out + "/update";
        } else if (inputJSON == Constant.TYPE_PAGE_SIZE.DEVICE) {
            type = inputJSON.getValue();
            if (out <= 0) {
                out = this.pageCounts[type];
            }

            return "$aws/things/" + Common.cachedHomeId + "/shadow/name/d_" + out + "/update";
        } else if (inputJSON == Constant.TYPE_PAGE_SIZE.SCENE) {
            type = inputJSON.getValue();
            if (out <= 0) {
                out = this.pageCounts[type];
            }

            return "$aws/things/" + Common.cachedHomeId + "/shadow/name/s_" + out + "/update";
        } else if (inputJSON == Constant.TYPE_PAGE_SIZE.GROUP) {
            type = inputJSON.getValue();
            if (out <= 0) {
                out = this.pageCounts[type];
            }

            return "$aws/things/" + Common.cachedHomeId + "/shadow/name/g_" + out + "/update";
        } else {
            return "$aws/things/" + Common.cachedHomeId + "/shadow/name/" + "accountInfo" + "/update";
        }
    }

    /**
     * Appends one DeviceUser per map-valued entry, with the key as id and the entry's name. A
     * missing name or address throws, while scalar entries such as addressProvisioner are skipped.
     * Users are appended without checking for an existing id.
     */
    public final void updateUsers(Map<String, Object> obj) {
        Set<String> keys = obj.keySet();
        String[] items = keys.toArray(new String[0]);
        if (items.length > 0) {
            for (String item : items) {
                if (obj.get(item) instanceof Map) {
                    Map dictInfo = (Map) obj.get(item);
                    DeviceUser user = new DeviceUser();
                    user.id = item;
                    ((Number) dictInfo.get("address")).intValue();
                    user.name = dictInfo.get("name").toString();
                    this.users.add(user);
                }
            }
        }
    }

    /**
     * Registers this client locally and in the accountInfo shadow as the provisioner at index,
     * with platform as its name. The message is {provision: {addressProvisioner: index,
     * <clientId>: {address: index, name: platform}}}, sent with sender 3 to the accountInfo update
     * topic.
     */
    public final void provisionAddress(int index) {
        DeviceUser user = new DeviceUser();
        user.id = DataManager.clientId;
        user.name = this.platform;
        this.users.add(user);
        HashMap<String, Object> dictInfo = new HashMap<>();
        dictInfo.put("addressProvisioner", index);
        HashMap<String, Object> dict = new HashMap<>();
        dict.put("address", index);
        dict.put("name", this.platform);
        dictInfo.put(DataManager.clientId, dict);
        HashMap<String, Object> sendData = new HashMap<>();
        sendData.put("provision", dictInfo);
        this.sendPayload(sendData, false, true, null);
    }

    /**
     * Parses one device placement on a wall and returns null unless devices is a string. The
     * string's four |-separated fields are device id, device type, device group and sub-device id;
     * any other field count leaves them unset. For example, "abc|3|1|0" gives id abc, type 3,
     * group fromId(1) and sub id 0.
     */
    public final DeviceHomegyModel parseDeviceHomegy(Map<String, Object> dictData) {
        Object dataDevice = dictData.get("devices");
        if (!(dataDevice instanceof String)) {
            return null;
        }
        String data = (String) dataDevice;
        DeviceHomegyModel dataModel = new DeviceHomegyModel();
        String[] info = this.splitString(data, "|");
        if (info.length == 4) {
            dataModel.setDeviceId(info[0]);
            dataModel.setDeviceType(Integer.parseInt(info[1]));
            dataModel.setDeviceGroup(Constant.DEVICE_GROUP.fromId(Integer.parseInt(info[2])));
            dataModel.setSubDeviceID(info[3]);
        }

        // pos keeps only the first parsed point, while posCorner and posMask keep the whole list.
        if (dictData.get("pos") != null) {
            dataModel.setPosition((Point) ((ArrayList) Functions.parsePoints(dictData.get("pos").toString())).get(0));
        }

        if (dictData.get("posCorner") != null) {
            dataModel.setPositionCorner(Functions.parsePoints(dictData.get("posCorner").toString()));
        }

        if (dictData.get("posMask") != null) {
            dataModel.setPositionMask(Functions.parsePoints(dictData.get("posMask").toString()));
        }

        if (dictData.get("demoTurnOn") != null) {
            dataModel.setDemoTurnOn(Functions.toIntFlag(dictData.get("demoTurnOn")) != 0);
        }

        if (dictData.get("typeImage") != null) {
            dataModel.setImageType(Integer.parseInt(dictData.get("typeImage").toString()));
        }

        if (dictData.get("lastPercent") != null) {
            dataModel.setLastPercent(Integer.parseInt(dictData.get("lastPercent").toString()));
        }

        if (dictData.get("typeAnimation") != null) {
            dataModel.setTypeAnimation(Integer.parseInt(dictData.get("typeAnimation").toString()));
        }

        return dataModel;
    }

    /**
     * Parses a |-separated room descriptor, where output is the page number. With isMessage false,
     * a room already stored under the raw id makes it return null. A three-field message value
     * gives a type and a single point and is not stored. Otherwise two or more fields give type,
     * name and wall infos, and the room replaces the stored room with the same trimmed id.
     */
    public final RoomHomegyModel updateRoom(String intput, String data, boolean isMessage, int output) {
        if (!isMessage) {
            RoomHomegyModel roomHomegy = null;
            if (getInstance().rooms.size() > 0) {
                for (int i = 0; i < getInstance().rooms.size(); i++) {
                    RoomHomegyModel itemTemp = getInstance().rooms.get(i);
                    if (itemTemp.getRoomID().equals(intput)) {
                        roomHomegy = itemTemp;
                        break;
                    }
                }
            }

            if (roomHomegy != null) return null;
        }

        RoomHomegyModel item = new RoomHomegyModel();
        item.setRoomID(this.lastSegment(intput));
        item.setPageIndex(output);
        String[] arrStr = this.splitString(data, "|");
        if (arrStr.length > 0) {
            // The last two fields are joined back with "|" for Functions.parsePoints, and the
            // position is set only when exactly one point comes back.
            if (isMessage && arrStr.length == 3) {
                item.setTypeRoom(Constant.TYPE_ROOM.fromId(Integer.parseInt(arrStr[0])));
                ArrayList<Point> listPoint = (ArrayList) Functions.parsePoints(arrStr[1] + "|" + arrStr[2]);
                if (listPoint.size() == 1) {
                    item.setPosition(listPoint.get(0));
                }
            } else if (arrStr.length >= 2) {
                // For example, "1|Room|w1|w2" gives type fromId(1), name Room and wall infos [w1,
                // w2].
                item.setTypeRoom(Constant.TYPE_ROOM.fromId(Integer.parseInt(arrStr[0])));
                item.setName(arrStr[1]);
                if (arrStr.length >= 3) {
                    ArrayList<String> listWallInfos = new ArrayList<>();
                    for (int y = 2; y < arrStr.length; y++) {
                        listWallInfos.add(arrStr[y]);
                    }
                    item.setListWallInfos(listWallInfos);
                }
                if (this.rooms.size() > 0) {
                    for (RoomHomegyModel oldRoom : this.rooms) {
                        if (item.getRoomID().equals(oldRoom.getRoomID())) {
                            this.rooms.remove(oldRoom);
                            break;
                        }
                    }
                }
                this.rooms.add(item);
            }
        }

        return item;
    }

    /**
     * Applies one device entry, where key is the device id and type the page number. A device
     * found by Functions.findDevice has its dps merged (BLE products only), its other fields
     * updated and its page recorded. An unknown device is built from the devices descriptor and
     * appended. Apart from the early return on an empty product or device id, an Intent named by
     * key is handed to LocalBroadcastManager.
     */
    public final void updateDevice(String key, Map<String, Object> data, int type) {
        DeviceBean device = Functions.findDevice(key);
        if (device != null) {
            // A device without a productId is treated as a BLE product, so its dps are merged.
            boolean isBleProduct = device.getProductId() != null ? Functions.isBleProduct(key, device.getProductId()) : true;

            Object dictDPs = data.get("dictDPs");
            if (isBleProduct && dictDPs instanceof Map) {
                Map dictDP = (Map) dictDPs;
                Map dps = device.dps;
                String[] dictKeys = (String[]) dictDP.keySet().toArray(new String[0]);
                if (dictKeys.length > 0) {
                    for (String dictKey : dictKeys) {
                        dps.put(dictKey, dictDP.get(dictKey));
                    }
                }

                device.dps = dps;
            }

            // The device's page is stored in devAttribute, which checkPendingMessage and
            // sendRenameUpdate later use to address its d_ topic. A larger page also raises the
            // device page count.
            device.setDevAttribute(type);
            if (type > this.pageCounts[Constant.TYPE_PAGE_SIZE.DEVICE.getValue()]) {
                this.pageCounts[Constant.TYPE_PAGE_SIZE.DEVICE.getValue()] = type;
            }

            if (data.containsKey("dictName")) {
                Object dictName = data.get("dictName");
                Map<String, String> dpName = device.getDpName();
                if (dpName == null) {
                    dpName = new HashMap<>();
                }

                if (dictName instanceof Map) {
                    Map dictNameTemp = (Map) dictName;
                    if (CollectionUtils.isNotEmpty(dictNameTemp)) {
                        for (String name : (Set<String>) dictNameTemp.keySet()) {
                            if (dictNameTemp.get(name) != null) {
                                dpName.put(name, dictNameTemp.get(name).toString());
                            }
                        }
                    }

                    device.setDpName(dpName);
                }
            }

            Object value = data.get("lock");
            if (value instanceof Map) {
                device.setMeta((Map) value);
            }

            value = data.get("name");
            if (value instanceof String) {
                device.setName((String) value);
            }

            value = data.get("version");
            if (value instanceof String) {
                device.setVerSw((String) value);
            }

            value = data.get("state");
            if (value instanceof Number) {
                // Only the value 2 marks the device virtual; any other number clears the flag.
                device.setVirtual(((Number) value).intValue() == 2);
            }

            value = data.get("enableSensorMagnet");
            // Appended again on every update, so extraInfos can hold several entries for one
            // device.
            if (value != null) {
                HashMap<String, Object> item = new HashMap<>();
                item.put(key, value);
                this.extraInfos.add(item);
                this.data.put(key, new HashMap<>(Collections.singletonMap("enableSensorMagnet", value)));
            }

            value = data.get("curtainsTime");
            if (value != null) {
                HashMap<String, Object> item = new HashMap<>();
                item.put(key, value);
                this.extraInfos.add(item);
            }

            value = data.get("led");
            if (value instanceof Number) {
                device.setBaseAttribute(((Number) value).longValue());
            }
        } else {
            Object devicesRaw = data.get("devices");
            if (devicesRaw instanceof String) {
                String[] devicesArr = this.splitString((String) devicesRaw, "|");
                // The descriptor fields are ability|productId|mac|ip|devKey|localKey. With fewer
                // than six fields nothing is added, although the broadcast below still fires.
                if (devicesArr.length >= 6) {
                    DeviceBean item = new DeviceBean();
                    item.setProductId(devicesArr[1]);
                    boolean isBleProduct = item.getProductId() != null ? Functions.isBleProduct(key, item.getProductId()) : true;

                    if (data.containsKey("name")) {
                        item.setName(data.get("name").toString());
                    }

                    item.setDevAttribute(type);
                    if (isBleProduct) {
                        Object value = data.get("led");
                        if (value instanceof Number) {
                            item.setBaseAttribute(((Number) value).longValue());
                        }

                        item.setIp(devicesArr[3]);
                        if (data.containsKey("gateWay") && data.get("gateWay") instanceof String) {
                            item.setCommunicationId(data.get("gateWay").toString());
                        }

                        item.setMac(devicesArr[2]);
                        if (data.get("state") instanceof Number) {
                            item.setVirtual(((Number) data.get("state")).intValue() == 2);
                        }

                        item.setDevKey(devicesArr[4]);
                        item.setLocalKey(devicesArr[5]);
                        value = data.get("parentID");
                        if (value instanceof String) {
                            item.setParentId((String) value);
                        }

                        value = data.get("lock");
                        if (value instanceof Map) {
                            item.setMeta((Map) value);
                        }

                        value = data.get("enableSensorMagnet");
                        if (value != null) {
                            HashMap<String, Object> itemExtraInfo = new HashMap<>();
                            itemExtraInfo.put(key, value);
                            this.extraInfos.add(itemExtraInfo);
                        }

                        value = data.get("curtainsTime");
                        if (value != null) {
                            HashMap<String, Object> itemExtraInfo = new HashMap<>();
                            itemExtraInfo.put(key, value);
                            this.extraInfos.add(itemExtraInfo);
                        }
                    }

                    Object value = data.get("enableSensorMagnet");
                    if (value != null) {
                        HashMap<String, Object> itemExtraInfo = new HashMap<>();
                        itemExtraInfo.put(key, value);
                        this.extraInfos.add(itemExtraInfo);
                        this.data.put(key, new HashMap<>(Collections.singletonMap("enableSensorMagnet", value)));
                    }

                    value = data.get("curtainsTime");
                    if (value != null) {
                        HashMap<String, Object> itemExtraInfo = new HashMap<>();
                        itemExtraInfo.put(key, value);
                        this.extraInfos.add(itemExtraInfo);
                    }

                    item.setDevId(key);
                    item.setAbility(Integer.parseInt(devicesArr[0]));
                    Object dpsRaw = data.get("dictDPs");
                    if (dpsRaw instanceof Map) {
                        item.setDps((Map) dpsRaw);
                    }

                    // Checked only after the extra infos were appended, so a rejected entry can
                    // still leave entries in extraInfos.
                    if (item.productId.length() == 0 || item.devId.length() == 0) {
                        return;
                    }

                    Object nameRaw = data.get("dictName");
                    if (nameRaw instanceof Map) {
                        item.setDpName((Map) nameRaw);
                    }

                    getInstance().devices.add(item);
                }
            }
        }
        LocalBroadcastManager.getInstance(ContextHolder.getApplicationContext()).sendBroadcast(new Intent(key));
    }

    /**
     * Updates the gateway whose address equals key, or creates one. Values are stored as their
     * toString form, and isMaster must be a Boolean. A new gateway is kept only when it has an
     * appkey; that also sets gatewayReady and reads the local IP, mesh keys and indexes.
     */
    public final void updateGateway(String key, Map<String, Object> inputJSON) {
        GatewayModel gateway = null;
        if (this.gateways.size() > 0) {
            for (GatewayModel item : this.gateways) {
                if (item.getAddress().equals(key)) {
                    gateway = item;
                    break;
                }
            }
        }

        if (gateway != null) {
            if (inputJSON.containsKey("name")) {
                gateway.setName(inputJSON.get("name").toString());
            }

            // nameWifi is applied after name, so it wins when both are present.
            if (inputJSON.containsKey("nameWifi")) {
                gateway.setName(inputJSON.get("nameWifi").toString());
            }

            if (inputJSON.containsKey("ipLocal")) {
                gateway.setIplocal(inputJSON.get("ipLocal").toString());
            }

            if (inputJSON.containsKey("gwVersion")) {
                gateway.setGwVersion(inputJSON.get("gwVersion").toString());
            }

            if (inputJSON.containsKey("hcVersion")) {
                gateway.setHcVersion(inputJSON.get("hcVersion").toString());
            }
            return;
        }

        GatewayModel newGateway = new GatewayModel();
        newGateway.setAddress(key);
        if (inputJSON.containsKey("gwVersion")) {
            newGateway.setGwVersion(inputJSON.get("gwVersion").toString());
        }

        if (inputJSON.containsKey("hcVersion")) {
            newGateway.setHcVersion(inputJSON.get("hcVersion").toString());
        }

        if (inputJSON.containsKey("name")) {
            newGateway.setName(inputJSON.get("name").toString());
        }

        if (inputJSON.containsKey("isMaster")) {
            newGateway.setMaster((Boolean) inputJSON.get("isMaster"));
        }

        if (inputJSON.containsKey("deviceKey2")) {
            newGateway.setDeviceGW2Key(inputJSON.get("deviceKey2").toString());
        }

        if (inputJSON.containsKey("netkey")) {
            newGateway.setNetkey(inputJSON.get("netkey").toString());
        }

        // Without an appkey the new gateway is built but discarded, and gatewayReady is left
        // unchanged.
        if (inputJSON.containsKey("appkey")) {
            newGateway.setAppkey(inputJSON.get("appkey").toString());
            DataManager.getInstance().gatewayReady = true;
            if (inputJSON.containsKey("ipLocal")) {
                newGateway.setIplocal(inputJSON.get("ipLocal").toString());
            }

            if (inputJSON.containsKey("ivIndex")) {
                newGateway.setIvIndex(inputJSON.get("ivIndex").toString());
            }

            if (inputJSON.containsKey("netkeyIndex")) {
                newGateway.setNetkeyIndex(inputJSON.get("netkeyIndex").toString());
            }

            if (inputJSON.containsKey("appkeyIndex")) {
                newGateway.setAppkeyIndex(inputJSON.get("appkeyIndex").toString());
            }

            if (inputJSON.containsKey("deviceKey1")) {
                newGateway.setDeviceKey(inputJSON.get("deviceKey1").toString());
            }

            this.gateways.add(newGateway);
        }
    }

    /**
     * name and linkRTSP are required, and a missing one throws NullPointerException. The camera
     * with the same id is replaced and the new one appended.
     */
    public final void updateCamera(String key, Map<String, Object> inputJSON) {
        CameraRTSPModel camera = new CameraRTSPModel();
        camera.setId(key);
        camera.setName(inputJSON.get("name").toString());
        camera.setLink(inputJSON.get("linkRTSP").toString());

        for (int i = 0; i < this.cameras.size(); ++i) {
            if (this.cameras.get(i).getId().equals(camera.getId())) {
                this.cameras.remove(i);
                break;
            }
        }

        this.cameras.add(camera);
    }

    /**
     * Splits on every character of separators, not on the whole string, and keeps empty fields
     * between adjacent separators and after a trailing one. For example, ("1|a||b", "|") gives [1,
     * a, "", b] and ("a|", "|") gives [a, ""]. An empty input gives a zero-length array.
     */
    public final String[] splitString(String input, String separators) {
        if (input.length() == 0) {
            return new String[0];
        }
        StringBuffer buffer = new StringBuffer();
        Vector<String> parts = new Vector<>();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (separators.indexOf(chars[i]) != -1) {
                parts.addElement(buffer.toString());
                buffer.setLength(0);
            } else {
                buffer.append(chars[i]);
            }
        }
        parts.addElement(buffer.toString());
        int size = parts.size();
        String[] result = new String[size];
        for (int i = 0; i < size; i++) {
            result[i] = parts.elementAt(i);
        }
        return result;
    }

    /**
     * Subscribes to the notify_conf get/accepted topic of homeId and passes the matching get topic
     * to NotifyConfSubscriptionCallback. The reply is applied once by notifyConfCallback. Does
     * nothing before initAws.
     */
    public final void subscribeNotificationConfig() {
        String requestTopic = String.format("$aws/things/%d/shadow/name/notify_conf/get", this.homeId);
        String acceptedTopic = String.format("%s/accepted", requestTopic);
        AWSIotMqttManager manager = DataManager.iotManager;
        if (manager != null) {
            manager.subscribeToTopic(acceptedTopic, AWSIotMqttQos.QOS1, new NotifyConfigCallback(requestTopic), this.notifyConfCallback);
        }
    }

    /**
     * Drops the four per-home subscriptions only while connected, but always sets homeId to 0, so
     * the next registerSubscriptions treats the cached home as new and subscribes again.
     */
    public final void unsubscribeTopics() {
        if (DataManager.iotManager != null
                && DataManager.mqttStatus == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected) {
            DataManager.iotManager.unsubscribeTopic("$aws/things/" + this.homeId + "/shadow/name/+/update/rejected");
            DataManager.iotManager.unsubscribeTopic("$aws/things/" + this.homeId + "/shadow/name/+/get/accepted");
            DataManager.iotManager.unsubscribeTopic("$aws/things/" + this.homeId + "/shadow/name/+/update/accepted");
            DataManager.iotManager.unsubscribeTopic("$aws/things/" + this.homeId + "/shadow/name/notify");
        }
        this.homeId = 0L;
    }

    /**
     * Publishes CONTROL_SCENE with {sceneId: {state: enable}} to the scene's s_ page taken from
     * its code. With ignored true, sendPayload redirects it to notify once gatewayReady is set,
     * and a non-numeric code throws.
     */
    public final void controlScene(SceneBean scene, Boolean enable) {
        HashMap<String, Object> state = new HashMap<>();
        HashMap<String, Object> dictData = new HashMap<>();
        state.put("state", enable);
        dictData.put(scene.getId(), state);
        dictData.put("type", Constant.API_TYPE_GW.CONTROL_SCENE.getValue());
        this.sendPayload(dictData, true, true, this.buildUpdateTopic(Constant.TYPE_PAGE_SIZE.SCENE, Integer.parseInt(scene.getCode())));
    }

    /**
     * Deletes a scene in three places. It publishes a hand-built null-valued update to the scene's
     * s_ page (only when connected), removes the scene locally with a "reloadSceneInfo" Intent,
     * and, for scenes not marked newLocalScene, asks the thing SDK to delete it.
     */
    public final void deleteScene(SceneBean scene) {
        HashMap<String, Object> dictData = new HashMap<>();
        dictData.put(scene.getId(), null);
        dictData.put("type", Constant.API_TYPE_GW.DELETE_SCENE.getValue());
        // Built directly instead of through sendPayload, so no pageIndex is added, nothing is
        // stored for resending, and no notify redirection applies.
        String payload = "{ \"state\": { \"reported\": { \"" + scene.getId()
                + "\": null , \"senderid\":\"" + DataManager.clientId + "\", \"sender\":1, \"type\":7} } }";
        if (DataManager.iotManager != null
                && DataManager.mqttStatus == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected) {
            try {
                DataManager.iotManager.publishString(payload, this.buildUpdateTopic(Constant.TYPE_PAGE_SIZE.SCENE, Integer.parseInt(scene.getCode())),
                        AWSIotMqttQos.QOS1);
            } catch (Exception ex) {
                Log.e("deleteScene", String.format("Delete Scene fail, error: %s", ex.getLocalizedMessage()));
            }
        }
        if (this.scenes != null && this.scenes.size() > 0) {
            for (int i = 0; i < this.scenes.size(); i++) {
                if (scene.getId().equals(this.scenes.get(i).getId())) {
                    this.scenes.remove(i);
                    LocalBroadcastManager.getInstance(ContextHolder.getApplicationContext()).sendBroadcast(new Intent("reloadSceneInfo"));
                    break;
                }
            }
        }
        // newSceneInstance is called twice; the first call only checks that an instance is
        // returned.
        if (!scene.isNewLocalScene() && ThingHomeSdk.newSceneInstance(scene.getId()) != null) {
            ThingHomeSdk.newSceneInstance(scene.getId()).deleteScene(new DeleteSceneCallback());
        }
    }

    /**
     * Looks for "<imageName>.jpg" in the app-private ImagesHomegy directory and reports 1 through
     * callback.onResult2 when it exists. Otherwise it starts a Glide bitmap load and passes an
     * ImageSaveTarget, built with the target file and callback, to the request builder.
     */
    public final void loadImage(String imageName, Context context, Functions.Callback callback) {
        File dir = new ContextWrapper(context).getDir("ImagesHomegy", 0);
        File file = new File(dir, imageName + ".jpg");
        if (file.exists()) {
            callback.onResult2(1);
            Log.e("loadimage data", "file exit");
            return;
        }
        // The CDN's address is the setting "cdn" where one is given (a stand-in on this machine).
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(System.getProperty("cdn", "https://cdn.example/") + imageName);
        builder.into(new ImageSaveTarget(file, callback));
    }

    /**
     * Used for wall, room and device-model ids. For example, "w_3" gives "3", "a_b_c" gives "c",
     * and "abc" comes back unchanged.
     */
    public final String lastSegment(String key) {
        String[] parts = this.splitString(key, "_");
        return parts.length > 0 ? parts[parts.length - 1] : key;
    }

    /**
     * Builds the ten demo devices once and returns the same static list afterwards. Both arrays
     * must hold at least ten entries in matching order.
     */
    public final List<DeviceBean> getDemoDevices() {
        if (demoDevices.size() > 0) return demoDevices;

        String[] deviceWifiIds = new String[] { "kk8jpgptphwqodtk", "jyzfmy2ua7efmt54", "ypiuzogrmvcyfuu1", "ypiuzogrmvcyfuu1", "ypiuzogrmvcyfuu1", "znumyo6fnij6pmtf", "ZAx1jolkKaiu8JtM", "jllh2kdbGM0QTdf1", "ypiuzogrmvcyfuu1", "ypiuzogrmvcyfuu1" };
        String[] deviceNames = new String[] { "Công tắc 1", "Công tắc 2", "Công tắc 3", "Cửa cuốn", "Rèm 1", "Công tắc 4", "TV", "Điều hoà", "Rèm 2", "Cửa cổng" };

        for (int i = 0; i < 10; ++i) {
            DeviceBean itemDevice = new DeviceBean();
            itemDevice.name = deviceNames[i];
            // Adding the index keeps device ids distinct even where the product id repeats.
            itemDevice.devId = "demoswitch" + i + deviceWifiIds[i];
            itemDevice.productId = deviceWifiIds[i];
            demoDevices.add(itemDevice);
        }

        return demoDevices;
    }

    /**
     * Reads share_device from shareInfo and reports, by substring match, whether the id is absent
     * from that text. With no share_device entry it returns false.
     */
    public final boolean isNotShared(String DeviceTuyaId) {
        String sharedDevices = getInstance().shareInfo.get("share_device");
        if (sharedDevices != null) {
            return !sharedDevices.contains(DeviceTuyaId);
        }
        return false;
    }

    /**
     * Demo homes show every device, and a null device is hidden. BLE products of an SDK type other
     * than SMART_IR that have a parent take the parent's visibility, and are hidden when the
     * parent cannot be found. Other BLE products are visible only when virtual, with a
     * meta-derived value of 0 and Functions.isValueNearLimit() true. Non-BLE devices are visible
     * when online or locally online.
     */
    public final boolean isDeviceVisible(DeviceBean device) {
        if (DataManager.homeType == Constant.TYPE_HOME.DEMO_ACCOUNT) return true;
        if (device == null) return false;
        if (Functions.isBleProduct(device.devId, device.productId)) {
            Constant.DEVICE_HOMEGY deviceType = Functions.getDeviceType(device.productId, device.devId);
            if (Functions.isSdkType(deviceType) && deviceType != Constant.DEVICE_HOMEGY.SMART_IR) {
                String parentId = device.getParentId();
                if (parentId != null && parentId.length() > 0) {
                    DeviceBean parent = Functions.findDevice(parentId);
                    if (parent != null) {
                        return getInstance().isDeviceVisible(parent);
                    }
                    return false;
                }
            }
            Map<String, Object> meta = device.getMeta();
            // meta "1" is divided by 3 using integer division. For example, 2 gives 0 and keeps
            // the device eligible, while 3 gives 1 and hides it.
            int energyTotal = meta != null && meta.get("1") instanceof Number ? ((Number) meta.get("1")).intValue() / 3 : 0;
            return device.isVirtual() && energyTotal == 0 && Functions.isValueNearLimit();
        }
        return device.getIsOnline().booleanValue() || device.getIsLocalOnline().booleanValue();
    }

    /**
     * These add types are the ones sendPayload stores in pendingRequests and notifyCallback clears
     * on acceptance.
     */
    public final boolean isAddType(int type) {
        return type == Constant.API_TYPE_GW.ADD_ROOM.getValue()
                || type == Constant.API_TYPE_GW.ADD_SCENE.getValue()
                || type == Constant.API_TYPE_GW.ADD_DEVICE.getValue()
                || type == Constant.API_TYPE_GW.ADD_WALL.getValue();
    }

    /**
     * Returns the HMAC-SHA256 of data keyed by key, both encoded as UTF-8, as 64 lowercase hex
     * characters. Any failure is printed and gives an empty string.
     */
    public final String hmacSha256(String data, String key) {
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
            sha256_HMAC.init(secret_key);
            String hash = new String(
                    Hex.encodeHex(
                            sha256_HMAC.doFinal(data.getBytes("UTF-8"))
                    )
            );
            return hash;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public interface OnCompleteSyncListener {}
}
