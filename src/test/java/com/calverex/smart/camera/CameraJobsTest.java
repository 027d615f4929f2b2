/*
 * Exercises the camera stack against one cloud file. Covers doorbell settings, cloud storage
 * events and time pieces, doorbell pushes and the call service, native library loading, talk-back
 * audio, MQTT delivery, encrypted push pictures, P2P preview, NVR sub-cameras, a full doorbell
 * call with unlock, and binocular playback. setUp writes the homes and devices before the SDK
 * starts, and points p2p.devices at a folder. cameraAtTheOtherEnd fills that folder with one live
 * frame per device, and P2P connects are expected to fail for a device without one. Work on SDK
 * threads is awaited with latches or by polling while idling the main looper.
 */
package com.calverex.smart.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;
import android.os.Looper;
import androidx.appcompat.widget.SwitchCompat;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.lorrerex.activity.DoorbellNotDisturbSetActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.ipccamerasdk.cloud.CloudBusiness;
import com.calverex.smart.camera.push.CameraPushServiceImpl;
import com.calverex.smart.camera.push.DoorBellCallService;
import com.calverex.smart.camera.push.DoorBellRegister;
import com.calverex.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import android.os.Message;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.avlogger.toolkit.ToolKit;
import com.calverex.smart.camera.api.ThingCameraListener;
import com.calverex.smart.camera.audiomanager.recorder.AudioRecorder;
import com.calverex.smart.camera.bean.ThingCameraAudioFrame;
import com.calverex.smart.camera.bean.ThingCameraVideoFrame;
import com.calverex.smart.camera.wifiswitch.model.WifiSwitchModel;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import android.graphics.Bitmap;
import com.calverex.smart.api.bean.PushImageInfoBean;
import com.calverex.smart.camera.ipccamerasdk.cloud.ThingCloudCamera;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.pushcenter.spec.PushPictureProcessFactory;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;
import com.calverex.smart.camera.middleware.nvr.NvrP2PManager;
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.p2p.ThingSmartNvrSubCameraP2P;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraPresenter;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraView;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;
import com.calverex.smart.camera.panelimpl.binocular.data.model.BinocularSubCamPlaybackModel;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    /**
     * Set by setUp before each test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MicroContext.setApplication(app);
        // Devices and the cloud data each one is tested with. cam1 has dp 149 as
        // ipc_doorbell_disturb, starting false. bell1 is bound to lock1 and has dps 150 and 152
        // for remote unlock and its result. nvr1 carries a localKey. cam2 hangs off nvr1 as node
        // n2.
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), ("{\"homes\":[{\"homeId\":1,\"name\":\"Nha\",\"rooms\":[],"
                + "\"deviceList\":[{\"devId\":\"cam1\",\"name\":\"Chuong cua\",\"productId\":\"ipc\",\"isOnline\":true,"
                + "\"dps\":{\"149\":false},\"schemaMap\":{\"149\":{\"code\":\"ipc_doorbell_disturb\"}}},"
                + "{\"devId\":\"bell1\",\"name\":\"Chuong\",\"productId\":\"ipc\",\"isOnline\":true,\"meta\":{\"bindLockId\":\"lock1\"},"
                + "\"dps\":{},\"schemaMap\":{\"150\":{\"code\":\"remote_unlock\"},\"152\":{\"code\":\"remote_unlock_result\"}}},"
                + "{\"devId\":\"lock1\",\"name\":\"Khoa\",\"productId\":\"lock\",\"isOnline\":true},"
                + "{\"devId\":\"nvr1\",\"name\":\"NVR\",\"productId\":\"nvr\",\"isOnline\":true,\"localKey\":\"nk\"},"
                + "{\"devId\":\"cam2\",\"name\":\"Cong\",\"productId\":\"ipc\",\"isOnline\":true,\"parentId\":\"nvr1\",\"nodeId\":\"n2\"}]}]}").getBytes(StandardCharsets.UTF_8));
        // Folder under which per-device P2P frames live, as written by cameraAtTheOtherEnd.
        System.setProperty("p2p.devices", new File(app.getFilesDir(), "p2p-devices").getPath());
        ThingHomeSdk.init(app, "YOUR_THING_APP_KEY", "YOUR_THING_APP_SECRET");
    }

    @Test
    public void doorbellDoNotDisturbSwitchSavesItsDp() {
        Intent intent = DoorbellNotDisturbSetActivity.getDoorbellNotDisturbSetActivityIntent("cam1", app);
        DoorbellNotDisturbSetActivity screen = Robolectric.buildActivity(DoorbellNotDisturbSetActivity.class, intent).setup().get();
        // The switch is found by its tag, and it shows unchecked because dp 149 starts false.
        SwitchCompat sw = screen.getWindow().getDecorView().findViewWithTag("camerasetting_doorbell_not_disturb_set");
        assertEquals("Doorbell do not disturb", sw.getText().toString());
        assertTrue(!sw.isChecked());

        sw.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, CloudStore.get().device("cam1").dps.get("149"));
        // Looked up again after the save, so the check reads the switch the screen shows once the
        // dp has changed.
        SwitchCompat refreshed = screen.getWindow().getDecorView().findViewWithTag("camerasetting_doorbell_not_disturb_set");
        assertTrue(refreshed.isChecked());
    }

    @Test
    public void cloudStorageListsAndDeletesEvents() {
        // Three events. The 0-500 range covers the first two, so totalCount is 2, and the entry at
        // index 1 starts at 200.
        CloudStore.get().ipcStorage.put("cam1", JSON.parseObject("{\"events\":[{\"startTime\":100,\"endTime\":160},"
                + "{\"startTime\":200,\"endTime\":230},{\"startTime\":900,\"endTime\":960}]}"));
        CloudBusiness cloud = new CloudBusiness();
        JSONObject[] page = new JSONObject[1];
        cloud.getTimeRange("cam1", "0", "500", 0, 10, new Business.ResultListener<JSONObject>() {
            public void onFailure(BusinessResponse r, JSONObject result, String api) {}
            public void onSuccess(BusinessResponse r, JSONObject result, String api) { page[0] = result; }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, page[0].getIntValue("totalCount"));
        assertEquals(200, page[0].getJSONArray("datas").getJSONObject(1).getIntValue("startTime"));

        // Deleting 0-500 removes both early events. There is no idle between the delete and the
        // timeline query, so the one idle below must run the delete first for the 0-2000 timeline
        // to hold only the 900 event.
        cloud.deleteCloudData("cam1", 0, 500, "+07:00", new Business.ResultListener<JSONObject>() {
            public void onFailure(BusinessResponse r, JSONObject result, String api) {}
            public void onSuccess(BusinessResponse r, JSONObject result, String api) {}
        });
        JSONArray[] timeline = new JSONArray[1];
        cloud.getCloudTimeLine("cam1", "0", "2000", new Business.ResultListener<JSONArray>() {
            public void onFailure(BusinessResponse r, JSONArray result, String api) {}
            public void onSuccess(BusinessResponse r, JSONArray result, String api) { timeline[0] = result; }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, timeline[0].size());
        assertEquals(900, timeline[0].getJSONObject(0).getIntValue("startTime"));
    }

    @Test
    public void doorbellPushRingsAndPostsTheCallNotification() {
        PushCenterBean bean = new PushCenterBean();
        // An MQTT doorbell push is handled by starting DoorBellCallService with a camera_door_bell
        // route for the device. It isn't shown as a plain notification.
        bean.setFromMQTT(true);
        bean.setMessageType("doorbell");
        bean.setMsgId("m1");
        bean.setTitle("Front door");
        bean.setContent("Someone is at the door");
        bean.getExtra().put("devId", "cam1");

        assertTrue(new DoorBellRegister().onReceive(bean));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DoorBellCallService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url").contains("camera_door_bell?devId=cam1"));

        // Starting the service makes it post a foreground notification with the push title. Its
        // full-screen intent carries cam1 under extra_camera_uuid inside the "params" bundle.
        ServiceController<DoorBellCallService> call = Robolectric.buildService(DoorBellCallService.class, started).create().startCommand(0, 1);
        Notification ringing = shadowOf(call.get()).getLastForegroundNotification();
        assertEquals("Front door", ringing.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertNotNull(ringing.fullScreenIntent);
        Intent page = shadowOf(ringing.fullScreenIntent).getSavedIntent();
        assertEquals("cam1", page.getBundleExtra("params").getString("extra_camera_uuid"));

        AbsCameraPushService push = new CameraPushServiceImpl();
        // Stopping through the push service makes the call service stop itself.
        push.stopThingCameraService();
        assertTrue(shadowOf(call.get()).isStoppedBySelf());

        Intent tap = new Intent("com.calverex.smart.action.router").putExtra("title", "Back door").putExtra("content", "Ring");
        // Title and content come from the intent's extras; the posted notification has the call
        // category.
        push.sendNotification(tap, app, null);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Back door", posted.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals(NotificationCompat.CATEGORY_CALL, posted.category);
    }

    @Test
    public void doorbellPushesShownByTheSystemEachOpenTheirOwnCamera() {
        DoorBellRegister register = new DoorBellRegister();
        // Pushes that didn't come over MQTT are posted as system notifications. Each
        // notification's full-screen intent must carry its own device id, so the second push must
        // not replace the first one's intent. The title picks the expected id, and the assertion
        // message names that title.
        register.parser(doorbellPush("m1", "cam1", "Front door"), null);
        register.parser(doorbellPush("m2", "bell1", "Gate"), null);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(!shadowOf(nm).getAllNotifications().isEmpty());
        for (Notification posted : shadowOf(nm).getAllNotifications()) {
            Intent page = shadowOf(posted.fullScreenIntent).getSavedIntent();
            String title = posted.extras.getString(NotificationCompat.EXTRA_TITLE);
            assertEquals(title, "Front door".equals(title) ? "cam1" : "bell1", page.getStringExtra("extra_camera_uuid"));
        }
    }

    /**
     * Builds a non-MQTT doorbell push for one device.
     */
    private static PushCenterBean doorbellPush(String msgId, String devId, String title) {
        PushCenterBean bean = new PushCenterBean();
        bean.setFromMQTT(false);
        bean.setMessageType("doorbell");
        bean.setMsgId(msgId);
        bean.setTitle(title);
        bean.setContent("Someone is at the door");
        bean.getExtra().put("devId", devId);
        return bean;
    }

    @Test
    public void cameraSdkLoadsItsLibrariesAndRetriesAfterAFailedLoad() {
        // LOADED records the names the SDK loaded, and is cleared so only this test's loads
        // appear.
        ToolKit.LOADED.clear();
        // Makes the loader throw for every library. init(app) still stores the context and lists
        // the first four libraries, and these appear only once after the retry below.
        ThingCameraSDKManager.Builder().setILibLoader(name -> {
            throw new IllegalStateException("no " + name);
        });
        ThingCameraSDKManager.init(app);
        assertEquals(app, ThingCameraSDKManager.appContext);
        assertEquals(Arrays.asList("crypto.1.1", "ssl.1.1", "ThingAvLogSDK", "ThingAudioEngineSDK"), ToolKit.LOADED);

        ThingCameraSDKManager.Builder().setILibLoader(null);
        // With the loader reset, init() without a context adds the four camera libraries after the
        // first four.
        ThingCameraSDKManager.init();
        assertEquals(Arrays.asList("crypto.1.1", "ssl.1.1", "ThingAvLogSDK", "ThingAudioEngineSDK", "yuv", "openh264",
                "ThingCameraSDK", "ThingVideoCodecSDK"), ToolKit.LOADED);
    }

    @Test
    public void recorderHandsTheRecordedAudioToTheCameraListener() throws Exception {
        File pcm = new File(app.getFilesDir(), "talk.pcm");
        // 1500 bytes of silence, handed out in chunks of at most 640: 640 + 640 + 220 = 1500. The
        // latch waits for those three chunks.
        Files.write(pcm.toPath(), new byte[1500]);
        List<Integer> chunks = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(3);
        AudioRecorder recorder = new AudioRecorder(pcm.getPath(), 8000, new ThingCameraListener() {
            public void onVideoFrameRecved(int t, ByteBuffer y, ByteBuffer u, ByteBuffer v, ThingCameraVideoFrame f) {}
            public void onAudioFrameRecved(int t, ByteBuffer b, ThingCameraAudioFrame f) {}
            public void onSessionStatusChanged(int channelId, int status) {}
            public void onAudioRecordReceived(ByteBuffer buffer, int sampleHz, int length) {
                chunks.add(length);
                done.countDown();
            }
        });
        recorder.startRecord();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(640, 640, 220), chunks);
        recorder.stopRecord();
    }

    @Test
    public void wifiSwitchModelHandsOnItsCameraMqttMessages() throws Exception {
        // A topic unique to each run, so a retained message from another run can't be read as this
        // one's.
        String topic = "thing/app/in/cam-" + System.nanoTime();
        System.setProperty("thing.mqtt.topic", topic);
        MqttClient cloud = new MqttClient(System.getProperty("iot.broker", "tcp://127.0.0.1:1883"), "cloud-" + System.nanoTime(), new MemoryPersistence());
        cloud.connect();
        // Published retained at QoS 1 before the model exists, so the model gets it when it
        // subscribes later. The broker comes from the iot.broker property, or a local broker by
        // default.
        cloud.publish(topic, "{\"protocol\":4,\"data\":{\"devId\":\"cam1\",\"result\":\"ok\"}}".getBytes(StandardCharsets.UTF_8), 1, true);
        cloud.disconnect();
        List<Message> got = new ArrayList<>();
        // Message.obtain copies each message, since the handler's own message can be recycled once
        // it has been handled.
        WifiSwitchModel model = new WifiSwitchModel(app, new SafeHandler(msg -> got.add(Message.obtain(msg))), "cam1");
        model.onMqttMessage();
        // Polls up to 100 times every 100 ms, idling the main looper each round, until a message
        // arrives.
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        model.onDestroy();
        assertEquals(WifiSwitchModel.MSG_MQTT, got.get(0).what);
        assertEquals("ok", ((JSONObject) got.get(0).obj).getString("result"));
    }

    @Test
    public void cloudTimePiecesGetTheirReadAuthorityAndKey() {
        // cam1's storage has the key, the prefix for p1 and the authority list; cam9 has no
        // storage entry.
        CloudStore.get().ipcStorage.put("cam1", JSON.parseObject("{\"secret\":{\"encryptKey\":\"k1\"},"
                + "\"prefixs\":{\"p1\":\"store/p1\"},\"authority\":[\"a1\",\"a2\"]}"));
        TimePieceBean piece = new TimePieceBean();
        piece.setPrefix("p1");
        List<String> answers = new ArrayList<>();
        IThingResultCallback<List<TimePieceBean>> callback = new IThingResultCallback<List<TimePieceBean>>() {
            public void onSuccess(List<TimePieceBean> result) { answers.add(result.get(0).getAuthorityJson() + " " + result.get(0).getEncrypt()); }
            public void onError(String code, String message) { answers.add(code + " " + message); }
        };
        ThingCloudCamera player = new ThingCloudCamera();
        // The p1 piece should come back with authority "[a1, a2]" and encrypt k1. The cam9 query
        // ends in onError with API_NOT_FOUND from getMediaPrefixs.
        player.queryTimePieces("cam1", new ArrayList<>(Collections.singletonList(piece)), callback);
        player.queryTimePieces("cam9", new ArrayList<>(Collections.singletonList(new TimePieceBean())), callback);
        // Idles several times, since an answer can post further steps onto the main looper.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idle();

        assertTrue(answers.contains("[a1, a2] k1"));
        assertTrue(answers.contains("API_NOT_FOUND getMediaPrefixs error"));
    }

    @Test
    public void anEncryptedCameraPushPictureIsDecryptedWithTheCameraSecret() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The picture is encrypted with the same key string stored below as cam1's encryptKey.
        // Decoding to 40x30 only succeeds if that key is used to decrypt it.
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.UTF_8), "AES"));
        File stored = new File(app.getFilesDir(), "push.enc");
        Files.write(stored.toPath(), aes.doFinal(png.toByteArray()));
        CloudStore.get().ipcStorage.put("cam1", JSON.parseObject("{\"secret\":{\"encryptKey\":\"0123456789abcdef\"}}"));
        new CameraPushServiceImpl();

        PushCenterBean bean = new PushCenterBean();
        bean.setDevId("cam1");
        PushImageInfoBean pic = new PushImageInfoBean();
        pic.setBigImage(stored.toURI().toString());
        // Marked as encrypted, and of type ipc, which selects the process used below.
        pic.setEncrypted(1);
        pic.setType("ipc");
        bean.setPic(pic);
        Bitmap icon = PushPictureProcessFactory.getInstance().getProcess("ipc").fetchLargeIcon(bean);

        assertEquals(40, icon.getWidth());
        assertEquals(30, icon.getHeight());
    }

    /** A P2P camera stand-in at the other end: its folder, with one live frame of 40x30. */
    private void cameraAtTheOtherEnd(String devId) throws Exception {
        // The path matches the p2p.devices folder set in setUp: p2p-devices/<devId>/live.
        File live = new File(app.getFilesDir(), "p2p-devices/" + devId + "/live");
        live.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(live, "0001.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Waits for a P2P answer, which comes on an SDK worker thread. */
    private static String await(java.util.function.Consumer<OperationDelegateCallBack> call) throws Exception {
        // The answer is held in one-element holders so the callback can write them. onSuccess
        // gives "ok" and onFailure gives "error <code>". The test fails if neither comes within 5
        // seconds.
        String[] answer = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        call.accept(new OperationDelegateCallBack() {
            public void onSuccess(int sessionId, int requestId, String data) { answer[0] = "ok"; done.countDown(); }
            public void onFailure(int sessionId, int requestId, int errCode) { answer[0] = "error " + errCode; done.countDown(); }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return answer[0];
    }

    @Test
    public void theCameraViewShowsTheLiveFrameOfTheP2PCamera() throws Exception {
        cameraAtTheOtherEnd("cam1");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ThingCameraView view = new ThingCameraView(screen);
        List<String> clicks = new ArrayList<>();
        view.setViewCallback(new AbsVideoViewCallback<Object>() {
            public void videoViewClick() { clicks.add("click"); }
        });
        screen.setContentView(view);
        view.createVideoView("cam1");
        ThingSmartCameraP2P camera = new ThingSmartCameraP2P(2, "ipc");
        // The camera draws into the Monitor created by createVideoView.
        camera.generateCameraView(view.createdView());

        assertEquals("ok", await(cb -> camera.connect("cam1", cb)));
        assertEquals("ok", await(camera::startPreview));
        // Waits up to 50 times 50 ms for a first frame to reach the Monitor.
        for (int i = 0; i < 50 && ((Monitor) view.createdView()).getFrameCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Monitor monitor = (Monitor) view.createdView();
        // The 40-pixel width is the width of the frame written for cam1.
        assertEquals(40, ((BitmapDrawable) monitor.getDrawable()).getBitmap().getWidth());
        // A tap on the Monitor reaches the view callback exactly once.
        monitor.performClick();
        assertEquals(Collections.singletonList("click"), clicks);

        ThingSmartCameraP2P away = new ThingSmartCameraP2P(2, "ipc");
        // cam9 has no folder under p2p-devices, so connect fails with -3 and the camera isn't left
        // connected.
        assertEquals("error -3", await(cb -> away.connect("cam9", cb)));
        assertTrue(!away.getStatusMachine().isConnected());
    }

    @Test
    public void anNvrSubCameraLinksThroughItsNvrSession() throws Exception {
        cameraAtTheOtherEnd("nvr1");
        cameraAtTheOtherEnd("cam2");
        // The NVR session is connected first; the sub-camera is then linked through it.
        assertEquals("ok", await(cb -> NvrP2PManager.getInstance().getNvr("nvr1").connect("nvr1", cb)));
        ThingSmartNvrSubCameraP2P sub = new ThingSmartNvrSubCameraP2P(2, "ipc");
        sub.init("cam2");

        assertEquals("ok", await(cb -> sub.connect("cam2", cb)));
        // After the connect, the sub-camera reports isConnecting.
        assertTrue(sub.isConnecting());
        // The NVR's bind list holds cam2's nodeId, n2.
        assertEquals(Collections.singletonList("n2"), NvrP2PManager.getInstance().getNvr("nvr1").getBindList());
    }

    /**
     * Polls up to 100 times every 50 ms, idling the main looper each round, then fails if the
     * condition still doesn't hold.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aDoorbellCallIsAnsweredTalkedOverUnlockedAndHungUp() throws Exception {
        cameraAtTheOtherEnd("bell1");
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        List<String> screen = new ArrayList<>();
        // Each call made on the view is recorded by method name. A call whose only argument is a
        // Boolean also records that value, so "showSpeakView true" and "showSpeakView false" can
        // be told apart.
        IDoorBellDirectCameraView view = (IDoorBellDirectCameraView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IDoorBellDirectCameraView.class}, (proxy, method, args) -> {
                    screen.add(method.getName() + (args != null && args.length == 1 && args[0] instanceof Boolean ? " " + args[0] : ""));
                    return null;
                });
        DoorBellDirectCameraPresenter call = new DoorBellDirectCameraPresenter(app, "bell1");
        call.attachView(view);
        call.setMessageId("m1");
        call.onCreate();
        call.onResume();
        // Resuming the call shows the camera play view with false, which the test takes as the
        // preview being ready.
        until(() -> screen.contains("showCameraPlayView false"));

        // Starting talk needs RECORD_AUDIO, granted above, and it accepts the call.
        call.startTalk();
        until(() -> screen.contains("showSpeakView true"));
        assertTrue(call.isAccept());

        // openDoor only shows the slide-to-unlock view. openDoorRequest sends the unlock, writing
        // bell1's bound lock id, lock1, to dp 150.
        call.openDoor();
        assertTrue(screen.contains("showSlideUnlockView"));
        call.openDoorRequest();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("lock1", CloudStore.get().device("bell1").dps.get("150"));
        // Publishing dp 152 as true stands for the lock's reply, which the presenter shows as a
        // successful unlock.
        ThingHomeSdk.newDeviceInstance("bell1").publishDps("{\"152\":true}", new com.calverex.smart.sdk.api.IResultCallback() {
            public void onError(String code, String error) {}
            public void onSuccess() {}
        });
        until(() -> screen.contains("showUnlockResult true"));

        call.finishDoorBellCall();
        // Hanging up marks the call model for message m1 as hungUp.
        assertTrue(ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getCallModelByMessageId("m1").hungUp);
    }

    @Test
    public void theBinocularSecondCameraConnectsAndPlaysACloudTimePiece() throws Exception {
        cameraAtTheOtherEnd("cam2");
        BinocularSubCamPlaybackModel second = new BinocularSubCamPlaybackModel("cam2");
        List<Object> connected = new ArrayList<>();
        // Connect reports its result through the callback, and true means connected.
        second.connect(ok -> connected.add(ok));
        until(() -> !connected.isEmpty());
        assertEquals(Collections.singletonList(true), connected);

        TimePieceBean piece = new TimePieceBean();
        // A piece with an authority plays through to FINISH and becomes playingPiece.
        piece.setAuthorityJson("[a1]");
        second.playTimePiece(piece);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.playingPiece == piece && second.playStatus == VideoPlayStatus.FINISH);

        // A piece with no authority ends in ERROR.
        second.playTimePiece(new TimePieceBean());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VideoPlayStatus.ERROR, second.playStatus);
    }
}
