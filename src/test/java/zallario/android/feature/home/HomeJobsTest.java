/*
 * Exercises the home screen's jobs on three kinds of home. The demo home is entered through
 * WelcomeActivity's demo link. A cloud home is written to thing-cloud.json and synced into
 * DataManager. Gateway BLE devices are fed through DataManager's notify callback. Helpers build
 * tiles, walls and curtain views in bare activities; idle drives the main looper, and waitFor also
 * sleeps so work on MQTT threads can finish. DataManager.instance is cleared before each test and
 * homeType restored after, since both are static. Two tests run the full sign-in and home switch
 * against the local shadow service, and one checks push-topic registration.
 */
package zallario.android.feature.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panelcaller.PanelCallerServiceImpl;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import gms.RegisterService;
import iotshadow.ShadowService;
import com.calverex.smart.sdk.api.IResultCallback;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import zallario.android.model.DeviceHomegyModel;
import zallario.android.custom.MessagePending;
import zallario.android.HomeSeed;
import zallario.android.R;
import zallario.android.base.App;
import zallario.android.common.Common;
import zallario.android.common.Functions;
import zallario.android.common.Constant;
import zallario.android.common.utils.FcmUtil;
import zallario.android.custom.DeviceCurtainView;
import zallario.android.custom.DeviceView;
import zallario.android.feature.control.LightControlActivity;
import zallario.android.database.DataManager;
import zallario.android.feature.SplashActivity;
import zallario.android.feature.auth.WelcomeActivity;

/** The home screen's jobs on the demo home (raw/demo_desc.json, raw/demo_state.json). */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    // demo wall 1: a light (on), a one-gang switch (off); wall 2 (room "Phòng khách"): a light (on)
    static final String LIGHT = "demoswitch0kk8jpgptphwqodtk", SWITCH = "demoswitch1jyzfmy2ua7efmt54", LIGHT_2 = "demoswitch5znumyo6fnij6pmtf";

    private final Constant.TYPE_HOME homeType = DataManager.homeType;

    @After
    public void homeTypeBack() {
        DataManager.homeType = homeType;
    }

    @Before
    public void freshPhone() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
        // Clearing the static instance makes each test start with a fresh DataManager and no
        // devices, walls or scenes from an earlier test.
        DataManager.instance = null;
    }

    @Test
    public void tapOnASwitchTileTogglesItAndTheTileShowsIt() {
        HomeActivity home = demoHome().get();
        // The tile is found by device id through a depth-first search of the decor view.
        DeviceView tile = tile(home.getWindow().getDecorView(), SWITCH);
        assertEquals(1, tile.getChildCount()); // built once, though attached after it was made
        // The background is identified by the drawable resource it was created from, through
        // Robolectric's shadow.
        assertEquals(R.drawable.shape_idle, background(tile));

        tile.getChildAt(0).performClick();
        idle();
        // The demo toggle is kept on the model, so a second tap turns it off again.
        assertTrue(tile.deviceModel.isDemoTurnOn());
        assertEquals(R.drawable.shape_on, background(tile));

        tile.getChildAt(0).performClick();
        idle();
        assertFalse(tile.deviceModel.isDemoTurnOn());
        assertEquals(R.drawable.shape_idle, background(tile));
    }

    @Test
    public void aBleLightGroupTileAddsItsOnlineMembersSwitchToTheGroupsValue() {
        Constant.TYPE_HOME before = DataManager.homeType;
        DataManager.homeType = Constant.TYPE_HOME.DEMO_ACCOUNT;
        try {
            DeviceBean member = new DeviceBean();
            member.devId = "m1";
            member.productId = "BLEHG010201";
            // The group's own dp 20 is false, while its one member reports true; resolveState
            // still yields 1.
            member.dps = new HashMap<>(Map.of("20", true));
            GroupBean group = new GroupBean();
            group.setMeshId("g7");
            group.setProductId("BLEHG010201");
            group.setDps(new HashMap<>(Map.of("20", false)));
            group.setDeviceBeans(Arrays.asList(member));
            // The tile finds the group through DataManager's groups by mesh id g7.
            DataManager.getInstance().groups.add(group);
            DeviceHomegyModel model = new DeviceHomegyModel();
            model.setDeviceId("g7");
            model.setDeviceType(Constant.DEVICE_HOMEGY.LIGHT_WHITE);
            DeviceView tile = new DeviceView(Robolectric.buildActivity(Activity.class).setup().get(), model, null);
            assertEquals(1, tile.resolveState(model));
        } finally {
            DataManager.homeType = before;
        }
    }

    @Test
    public void anIrTileLinkedToABreakerWithoutDpsStillShowsItsState() {
        DataManager.homeType = Constant.TYPE_HOME.NORMAL;
        DeviceBean ir = new DeviceBean();
        ir.devId = "ir1";
        ir.productId = "jllh2kdbGM0QTdf1"; // SDK_AIRCONDITIONAL
        ir.isOnline = true;
        ir.dps = new HashMap<>();
        DeviceBean breaker = new DeviceBean();
        breaker.devId = "br1";
        breaker.productId = "tl998i0qoddyufp5"; // ATOMAT, no dps reported yet
        breaker.isOnline = true;
        DataManager.getInstance().devices.addAll(Arrays.asList(ir, breaker));
        // The list links the IR device ir1 to breaker br1, which has no dps; the tile must still
        // resolve to the idle background.
        DataManager.getInstance().atomatIrIds = new ArrayList<>(Arrays.asList("ir1", "br1", "100"));
        DeviceHomegyModel model = new DeviceHomegyModel();
        model.setDeviceId("ir1");
        model.setDeviceType(Constant.DEVICE_HOMEGY.SDK_AIRCONDITIONAL);

        DeviceView tile = new DeviceView(Robolectric.buildActivity(Activity.class).setup().get(), model, null);
        assertEquals(R.drawable.shape_idle, background(tile));
    }

    @Test
    public void aBleCurtainReportingAFloatingPositionMovesItsPanel() throws Exception {
        DataManager.homeType = Constant.TYPE_HOME.NORMAL;
        bleDevice("c1", "BLEHGAA0608", new HashMap<>(Map.of("1", 0, "2", 50))); // special set: dp 1 action, dp 2 position
        DeviceCurtainView curtain = curtainOnAWall("c1", Constant.DEVICE_HOMEGY.CURTAIN, Constant.TYPE_CURTAIN.CURTAIN_FULL.getValue());
        // The starting position comes from dp 2, which is 50.
        assertEquals(50, curtain.currentPercent);

        gatewayReports("c1", "{\"1\":0,\"2\":37.5}"); // opening, at 37.5
        // Dp 1 action 0 sets the target to 0, whatever the reported position of 37.5.
        assertEquals(0, curtain.targetPercent);
        // The panel moves on a timer, so waitFor polls until it passes below 50, and then until
        // the timer is cleared when the move ends.
        assertTrue(waitFor(() -> curtain.currentPercent < 50));
        assertTrue(waitFor(() -> curtain.moveTimer == null));
    }

    @Test
    public void aFullGateReportsThePercentItIsDrawnAtWhileItMoves() throws Exception {
        DataManager.homeType = Constant.TYPE_HOME.NORMAL;
        bleDevice("g1", "BLEHGAA0503", new HashMap<>()); // AUTO_GATE_DOOR
        DeviceCurtainView gate = curtainOnAWall("g1", Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR, Constant.TYPE_CURTAIN.GATE_FULL.getValue());
        assertEquals(50, gate.currentPercent); // no sensor magnet: half open
        // Every value the gate reports is recorded; any value that differs from currentPercent at
        // the moment of the callback goes into notItsPercent.
        List<Double> reported = new ArrayList<>(), notItsPercent = new ArrayList<>();
        gate.percentCallback = new Functions.Callback() {
            @Override public void onValue(Double value) {
                reported.add(value);
                if (value != gate.currentPercent) notItsPercent.add(value);
            }
        };

        gatewayReports("g1", "{\"101\":1}"); // the sensor: open
        // Sensor dp 101 at 1 means open, so the target becomes 100.
        assertEquals(100, gate.targetPercent);
        assertTrue(waitFor(() -> gate.moveTimer == null));
        // A move of about a second produces more than 30 reports, so the check covers the whole
        // move and not a single value.
        assertTrue(reported.size() > 30);
        assertEquals(Collections.emptyList(), notItsPercent);
    }

    @Test
    public void tapOnTheFloorShowsItsControlPanelWhichFollowsTheFinger() {
        HomeActivity home = demoHome().get();
        VpHomeFragment floor = null;
        // The floor fragment is found among the activity's fragments by its type.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof VpHomeFragment) floor = (VpHomeFragment) f;
        View panel = floor.controlPanel;
        floor.iconView.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The finger goes down at (50, 400) and moves to (80, 350): +30 in x and −50 in y. The
        // panel follows, so its left margin grows by 30 and its bottom margin by 50.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 400, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 350, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 80, 350, 0));
        FrameLayout.LayoutParams margins = (FrameLayout.LayoutParams) panel.getLayoutParams();
        assertEquals(30, margins.leftMargin);
        assertEquals(50, margins.bottomMargin);

        // A second tap on the icon hides the panel again.
        floor.iconView.performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void cloudSwitchTileTogglesThroughTheSdkAndFollowsItsListener() throws Exception {
        cloudHomeWithOneSwitchOff();
        // The wall placement "d1|5|0|1" puts device d1 on the wall with type 5.
        DeviceView tile = wallTile("d1|5|0|1");
        assertEquals(R.drawable.shape_idle, background(tile));

        tile.getChildAt(0).performClick();
        idle();
        // The SDK's copy of dp 1 is read, so the tap went through the SDK and was not only drawn.
        assertEquals(Boolean.TRUE, ThingHomeSdk.getDataInstance().getDeviceBean("d1").getDps().get("1"));
        assertEquals(R.drawable.shape_on, background(tile));

        // switched off elsewhere: the SDK listener brings the new state
        ThingHomeSdk.newDeviceInstance("d1").publishDps("{\"1\":false}", new IResultCallback() {
            @Override public void onError(String code, String error) {}
            @Override public void onSuccess() {}
        });
        // The idle lets the SDK listener's update reach the tile and redraw it idle.
        idle();
        assertEquals(R.drawable.shape_idle, background(tile));
    }

    @Test
    public void aLongPressOnALightTileOpensItsControlScreenAndLeavesTheLightAsItWas() throws Exception {
        cloudHome("{\"homes\":[{\"homeId\":1,\"name\":\"Nha\",\"deviceList\":[{\"devId\":\"l1\",\"name\":\"Den tran\","
                + "\"productId\":\"lqezswimvgrha0fm\",\"isOnline\":true,\"dps\":{\"20\":true}}]}]}");
        DeviceView tile = wallTile("l1|14|0|1");

        // A long press opens the control screen for the light.
        HomeSeed.hold(tile.getChildAt(0));
        Intent intent = next((Activity) tile.getContext());
        assertEquals(LightControlActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("l1", intent.getStringExtra("deviceID"));
        // Dp 20 is still true, so the long press did not toggle the light.
        assertEquals(Boolean.TRUE, ThingHomeSdk.getDataInstance().getDeviceBean("l1").getDps().get("20"));
    }

    @Test
    public void robotTileOpensItsDevicePanelThroughThePanelCaller() throws Exception {
        cloudHomeWithOneSwitchOff();
        DeviceView tile = wallTile("d1|26|0|1"); // ROBOT: no control screen of the app's own

        tile.getChildAt(0).performClick();
        idle();
        // The service manager resolves the panel caller to its implementation, and the SDK's log
        // records the panel opened for d1 as its last entry.
        assertTrue(MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName()) instanceof PanelCallerServiceImpl);
        assertEquals("goPanel device d1", CloudStore.get().log.get(CloudStore.get().log.size() - 1));
    }

    @Test
    public void roomIconOpensTheRoomWithItsWallPage() {
        HomeActivity home = demoHome().get();
        // find returns the room name's nearest clickable ancestor, which is what opens the room.
        find(home.getWindow().getDecorView(), "Phòng khách").performClick();
        Intent intent = next(home);
        assertEquals(RoomActivity.class.getName(), intent.getComponent().getClassName());
        // The room is passed as the string id "2".
        assertEquals("2", intent.getStringExtra("roomID"));

        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        // One second of looper time lets the room's wall pages load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Phòng khách", room.nameRoom.getText().toString());
        // The room has one wall page, and its light LIGHT_2 shows as on.
        assertEquals(1, room.vpRoom.getAdapter().getCount());
        assertEquals(R.drawable.shape_on, background(tile(room.getWindow().getDecorView(), LIGHT_2)));
    }

    @Test
    public void aRoomIdMissingFromTheHomeOpensAnEmptyRoomScreen() {
        demoHome();
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class).putExtra("roomID", "99")).setup().get();
        idle();
        // With no such room, the screen opens with no pager adapter set instead of failing.
        assertNull(room.vpRoom.getAdapter());
    }

    @Test
    public void sceneRowRunsTheSceneOnTheDemoDevices() {
        HomeActivity home = demoHome().get();
        // The demo home shows three scene views.
        assertEquals(3, home.sceneContainer.getChildCount());
        DeviceView light = tile(home.getWindow().getDecorView(), LIGHT);
        assertEquals(R.drawable.shape_on, background(light));

        find(home.sceneContainer, "Đi ngủ").performClick(); // both lights off
        idle();
        assertEquals(R.drawable.shape_idle, background(light));
        // The second light is checked through its model, found by id in DataManager's walls.
        assertFalse(model(LIGHT_2).isDemoTurnOn());
    }

    @Test
    public void appRestartsAtSplashAfterAMinuteInTheBackgroundElseReloadsTheHome() {
        // App observes ProcessLifecycleOwner, whose startup provider does not run under Robolectric:
        // its ON_STOP / ON_RESUME handlers are called here as the owner would call them
        App app = (App) RuntimeEnvironment.getApplication();
        HomeActivity home = demoHome().get();
        boolean[] reloaded = {false};
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { reloaded[0] = true; }
        }, new IntentFilter("reloadHomeInfo"));

        // Clearing earlier starts makes the later null check see only what the lifecycle calls
        // below start.
        shadowOf(app).clearNextStartedActivities();
        // A stop followed straight away by a resume is well under a minute, so the home is
        // reloaded and no screen is started.
        app.appStop();
        app.appInResume();
        idle();
        assertTrue(reloaded[0]);
        assertNull(shadowOf(app).getNextStartedActivity());

        // went to the background 61 s ago
        app.getSharedPreferences("lifeCycle", 0).edit().putLong("lifeCycle", System.currentTimeMillis() / 1000 - 61).commit();
        reloaded[0] = false;
        app.appInResume();
        idle();
        // After 61 s in the background, no reload is broadcast; Splash is started instead, with
        // the task cleared.
        assertFalse(reloaded[0]);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void voiceCommandRunsTheMatchingScene() {
        // The record-audio permission is granted before the home is built, so the voice button can
        // start listening.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeActivity home = demoHome().get();
        home.voiceButton.performClick();
        assertTrue(home.isListening);

        // The phrase matches a demo scene that turns the switch on.
        hear("về nhà");
        assertEquals(R.drawable.shape_on, background(tile(home.getWindow().getDecorView(), SWITCH)));
    }

    @Test
    public void gatewayCommandUnansweredForFiveSecondsExpires() {
        DataManager.homeType = Constant.TYPE_HOME.NORMAL;
        // A default home id of -1 keeps the home from loading a cloud home.
        Common.defaultHomeId = -1;
        DataManager data = DataManager.getInstance();
        // The pending commands below are treated as already sent through a ready gateway.
        data.gatewayReady = true;
        // {"1": true} sent to two devices that were off: to d1 6 s ago, to d2 just now
        for (String id : new String[] {"d1", "d2"}) {
            DeviceBean device = new DeviceBean();
            device.devId = id;
            device.name = "Den " + id;
            device.productId = "p1";
            // The device shows the requested value (true) while the command is pending;
            // pending.dps holds the previous value (false) that an expiry restores.
            device.dps = Collections.singletonMap("1", (Object) true);
            data.devices.add(device);
            MessagePending pending = new MessagePending();
            pending.deviceId = id;
            pending.dps = Collections.singletonMap("1", (Object) false);
            pending.dictDPs = Collections.singletonMap("1", (Object) true);
            pending.isSent = true;
            // The command to d1 was sent 6 s ago, past the five-second limit, while d2 was sent
            // just now.
            pending.sentTime = System.currentTimeMillis() - (id.equals("d1") ? 6000 : 0);
            data.pendingMessages.add(pending);
        }

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The reloadHomeInfo broadcast sets off the check of pending commands.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("reloadHomeInfo"));
        idle();
        assertEquals(1, data.pendingMessages.size());
        assertEquals("d2", data.pendingMessages.get(0).deviceId);
        // D1 is rolled back to false and dropped from the queue, while d2 keeps true and stays
        // pending.
        assertEquals(false, Functions.findDevice("d1").getDps().get("1"));
        assertEquals(true, Functions.findDevice("d2").getDps().get("1"));
        assertEquals("Cập nhật thiết bị Den d1 lỗi!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceCommandSwitchesTheMatchingCloudDevice() throws Exception {
        cloudHomeWithOneSwitchOff();
        listeningCloudHome();

        // The phrase names the switch's channel by its dpName, "Đèn bàn", and "bật" turns it on.
        hear("bật đèn bàn");
        assertEquals(Boolean.TRUE, ThingHomeSdk.getDataInstance().getDeviceBean("d1").getDps().get("1"));
    }

    @Test
    public void voiceCommandWithTheChargeWordStopsTheMatchingCurtain() throws Exception {
        cloudHome("{\"homes\":[{\"homeId\":1,\"name\":\"Nha\",\"deviceList\":[{\"devId\":\"c1\",\"name\":\"Rèm\","
                + "\"productId\":\"csb6ibvwwtfgsfa9\",\"isOnline\":true,\"dps\":{\"1\":\"on\"}}]}]}");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the result sound
        HomeActivity home = listeningCloudHome();

        // "sạc" is matchState's index 3, past the curtain's three actions
        hear("sạc rèm");
        assertEquals("stop", ThingHomeSdk.getDataInstance().getDeviceBean("c1").getDps().get("1"));
        // Listening ends once the command has run.
        assertFalse(home.isListening);
    }

    @Test
    public void sceneRowRunsACloudSceneThroughTheSdk() throws Exception {
        cloudHomeWithOneSwitchOff();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Map<String, Object> action = new HashMap<>();
        action.put("entityID", "d1");
        action.put("actionExecutor", "dpIssue");
        action.put("executorProperty", Collections.singletonMap("1", true));
        Map<String, Object> scene = new HashMap<>();
        scene.put("name", "Bật đèn");
        scene.put("scenes", "0|1|true|0|0");
        scene.put("actions", new ArrayList<>(Collections.singletonList(action)));
        // The scene is stored under id s1 for home 1, with a single action that sets d1's dp 1 to
        // true.
        DataManager.getInstance().updateScene("s1", scene, 1);
        // The scene row is rebuilt, so the newly stored scene has a view that can be clicked.
        home.refreshSceneViews();

        find(home.sceneContainer, "Bật đèn").performClick();
        idle();
        assertEquals(Boolean.TRUE, ThingHomeSdk.getDataInstance().getDeviceBean("d1").getDps().get("1"));
        // the run dialog lists the scene's task; closing it stops its countdown timer
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Bật đèn", ((TextView) dialog.findViewById(R.id.tvSceneName)).getText().toString());
        dialog.findViewById(R.id.btCancel).performClick();
        // The short real-time wait and idle let the countdown's work end after the dialog closes.
        Thread.sleep(100);
        idle();
    }

    @Test
    public void aGateSceneRowAsksFirstAndRunsOnConfirm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The cloud holds one gate, g1, whose dp 1 starts false, and a scene s1 that sets it true.
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), ("{\"homes\":[{\"homeId\":1,\"name\":\"Nha\",\"deviceList\":"
                + "[{\"devId\":\"g1\",\"name\":\"Cong\",\"productId\":\"BLEHGAA0106\",\"isOnline\":true,\"dps\":{\"1\":false}}]}],\"scenes\":{\"1\":[{\"id\":\"s1\",\"name\":\"Mo cong\",\"enabled\":true,"
                + "\"actions\":[{\"entityId\":\"g1\",\"actionExecutor\":\"dpIssue\",\"executorProperty\":{\"1\":true}}]}]}}")
                .getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "key", "secret");
        DataManager.homeType = Constant.TYPE_HOME.NORMAL;
        Common.defaultHomeId = 1;
        DataManager.getInstance().syncTuyaDevices();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Map<String, Object> action = new HashMap<>();
        action.put("entityID", "g1");
        action.put("actionExecutor", "dpIssue");
        action.put("executorProperty", Collections.singletonMap("1", true));
        Map<String, Object> scene = new HashMap<>();
        scene.put("name", "Mo cong");
        scene.put("scenes", "0|1|true|0|0");
        scene.put("actions", new ArrayList<>(Collections.singletonList(action)));
        DataManager.getInstance().updateScene("s1", scene, 1);
        home.refreshSceneViews();

        find(home.sceneContainer, "Mo cong").performClick();
        idle();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Until the user confirms, the gate's dp 1 stays false.
        assertEquals(Boolean.FALSE, ThingHomeSdk.getDataInstance().getDeviceBean("g1").getDps().get("1"));
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Boolean.TRUE, ThingHomeSdk.getDataInstance().getDeviceBean("g1").getDps().get("1"));
        // Closing the run dialog stops its countdown, as in the cloud-scene test.
        ShadowDialog.getLatestDialog().findViewById(R.id.btCancel).performClick();
        Thread.sleep(100);
        idle();
    }

    @Test
    public void aSceneWithTheGateAfterALightStillAsksFirst() throws Exception {
        // guards /tmp/mends/013.txt: only the first resolved device was checked, so the gate behind the light ran unasked
        cloudHome("{\"homes\":[{\"homeId\":1,\"name\":\"Nha\",\"deviceList\":"
                + "[{\"devId\":\"d1\",\"name\":\"Den\",\"productId\":\"kk8jpgptphwqodtk\",\"isOnline\":true,\"dps\":{\"1\":false}},"
                + "{\"devId\":\"g1\",\"name\":\"Cong\",\"productId\":\"BLEHGAA0106\",\"isOnline\":true,\"dps\":{\"1\":false}}]}],"
                + "\"scenes\":{\"1\":[{\"id\":\"s1\",\"name\":\"Ve nha\",\"enabled\":true,\"actions\":["
                + "{\"entityId\":\"d1\",\"actionExecutor\":\"dpIssue\",\"executorProperty\":{\"1\":true}},"
                + "{\"entityId\":\"g1\",\"actionExecutor\":\"dpIssue\",\"executorProperty\":{\"1\":true}}]}]}}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ArrayList<Object> actions = new ArrayList<>();
        for (String id : new String[] {"d1", "g1"}) {
            Map<String, Object> action = new HashMap<>();
            action.put("entityID", id);
            action.put("actionExecutor", "dpIssue");
            action.put("executorProperty", Collections.singletonMap("1", true));
            actions.add(action);
        }
        Map<String, Object> scene = new HashMap<>();
        scene.put("name", "Ve nha");
        scene.put("scenes", "0|1|true|0|0");
        scene.put("actions", actions);
        DataManager.getInstance().updateScene("s1", scene, 1);
        home.refreshSceneViews();

        find(home.sceneContainer, "Ve nha").performClick();
        idle();
        // Neither device changes before the confirmation, so the light placed ahead of the gate
        // waits too, and the whole scene is held.
        assertEquals(Boolean.FALSE, ThingHomeSdk.getDataInstance().getDeviceBean("d1").getDps().get("1"));
        assertEquals(Boolean.FALSE, ThingHomeSdk.getDataInstance().getDeviceBean("g1").getDps().get("1"));
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After confirming, both actions run.
        assertEquals(Boolean.TRUE, ThingHomeSdk.getDataInstance().getDeviceBean("d1").getDps().get("1"));
        assertEquals(Boolean.TRUE, ThingHomeSdk.getDataInstance().getDeviceBean("g1").getDps().get("1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btCancel).performClick();
        Thread.sleep(100);
        idle();
    }

    @Test
    public void homeChooserSwitchesToTheSecondHomeThroughARestartAtSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeSeed.providers(app); // Firebase: selectHome subscribes the home's push topic
        File shadows = Files.createTempDirectory("shadows").toFile();
        // Seeds the user's homes into the shadow directory before the service starts on it.
        HomeSeed.seed(app, shadows, true);
        ShadowService.start(System.getProperty("iot.broker", "tcp://127.0.0.1:1883"), shadows);
        // Holds the IoT manager from before the restart and the one made after, so finally can
        // disconnect both.
        com.amazonaws.mobileconnectors.iot.AWSIotMqttManager[] managers = new com.amazonaws.mobileconnectors.iot.AWSIotMqttManager[2];
        try {
            SplashActivity launch = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idle();
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next(launch)).setup().get();
            ((TextView) welcome.findViewById(R.id.et_email)).setText(HomeSeed.EMAIL);
            ((TextView) welcome.findViewById(R.id.et_password)).setText(HomeSeed.PASSWORD);
            welcome.findViewById(R.id.btn_login).performClick();
            // Sign-in runs off the main thread, so waitFor polls until the welcome screen starts
            // the next activity.
            assertTrue(waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null));
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(welcome)).setup().get();
            // The home is ready once its adapter is set.
            assertTrue("first home did not load", waitFor(() -> home.adapter != null));
            assertEquals(HomeSeed.HOME, home.titleHomeTv.getText().toString());

            managers[0] = DataManager.iotManager; // the restart's Splash makes a new one
            shadowOf(app).clearNextStartedActivities();
            home.homeSelectView.performClick();
            android.widget.ListView chooser = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals(2, chooser.getAdapter().getCount());
            // The chooser's order is not fixed: the index whose text is HOME_2 is taken, otherwise
            // 0.
            int second = HomeSeed.HOME_2.equals(chooser.getAdapter().getItem(1).toString()) ? 1 : 0;
            chooser.performItemClick(chooser.getAdapter().getView(second, null, chooser), second, second);
            idle();
            Intent restart = shadowOf(app).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
            int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
            // Masking the flags checks that all three are set, whatever other flags the intent
            // carries.
            assertEquals(flags, restart.getFlags() & flags);

            // the restart: Splash sees the signed-in user and enters the home saved by the chooser
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
            assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
            Intent enter = next(splash);
            assertEquals(HomeActivity.class.getName(), enter.getComponent().getClassName());
            HomeActivity chosen = Robolectric.buildActivity(HomeActivity.class, enter).setup().get();
            assertEquals(HomeSeed.HOME_2, chosen.titleHomeTv.getText().toString());
            // Choosing a home updates both the AWS home id and the SDK home id.
            assertEquals(HomeSeed.AWS_HOME_2, Common.cachedHomeId);
            assertEquals(HomeSeed.SDK_HOME_2, Common.defaultHomeId);
        } finally {
            ShadowService.stop();
            managers[1] = DataManager.iotManager;
            // Managers that were never created are skipped.
            for (com.amazonaws.mobileconnectors.iot.AWSIotMqttManager m : managers) if (m != null) m.disconnect();
        }
    }

    @Test
    public void homesPushTopicIsSubscribedAndItsTokenRegisteredThroughPlayServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeSeed.playServices(app);
        HomeSeed.providers(app);
        Common.cachedHomeId = HomeSeed.AWS_HOME;
        FcmUtil.subscribeToTopic(Robolectric.buildActivity(Activity.class).setup().get());
        // The topic is "/topics/", the default notification channel id, "_", and the AWS home id.
        String topic = "/topics/" + app.getString(R.string.default_notification_channel_id) + "_" + HomeSeed.AWS_HOME;
        // Waits until an fcm token exists and RegisterService lists this topic for it;
        // getOrDefault covers the moment before the token is registered.
        assertTrue(waitFor(() -> CloudStore.get().pushTokens.get("fcm") != null
                && RegisterService.topics.getOrDefault(CloudStore.get().pushTokens.get("fcm"), Collections.emptySet()).contains(topic)));
        // the new token reaches the app's messaging service
        String token = CloudStore.get().pushTokens.get("fcm");
        // The new token must reach the messaging service, which logs it under its tag.
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("HomegyPushNotificationService").stream().anyMatch(l -> l.msg.equals("Refreshed token: " + token))));
    }

    /** SDK home 1 with switch d1 (one gang "Đèn bàn", off) and scene s1 turning it on, selected as the current normal home. */
    private static void cloudHomeWithOneSwitchOff() throws Exception {
        cloudHome("{\"homes\":[{\"homeId\":1,\"name\":\"Nha\",\"deviceList\":"
                + "[{\"devId\":\"d1\",\"name\":\"Den\",\"productId\":\"kk8jpgptphwqodtk\",\"isOnline\":true,\"dps\":{\"1\":false},"
                + "\"dpName\":{\"1\":\"Đèn bàn\"}}]}],\"scenes\":{\"1\":[{\"id\":\"s1\",\"name\":\"Bật đèn\",\"enabled\":true,"
                + "\"actions\":[{\"entityId\":\"d1\",\"actionExecutor\":\"dpIssue\",\"executorProperty\":{\"1\":true}}]}]}}");
    }

    /** The SDK cloud holding the given thing-cloud.json, its home 1 selected as the current normal home. */
    private static void cloudHome(String cloud) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file is written before the SDK is initialised, so the SDK loads it, and DataManager
        // then syncs from the SDK.
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), cloud.getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "key", "secret");
        DataManager.homeType = Constant.TYPE_HOME.NORMAL;
        Common.defaultHomeId = 1;
        DataManager.getInstance().syncTuyaDevices();
    }

    /** The tile of a wall holding one placement (devices "id|type|..."), shown in an activity of its own. */
    private static DeviceView wallTile(String devices) {
        Map<String, Object> placement = new HashMap<>();
        placement.put("devices", devices);
        // The tile is placed at 10|10 on the wall.
        placement.put("pos", "10|10");
        // Stores wall w_1 with its single placement d_1 for home 1, so the placement becomes the
        // first device of the first wall.
        DataManager.getInstance().updateWall("w_1", Collections.singletonMap("d_1", placement), 1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceView tile = new DeviceView(activity, DataManager.getInstance().walls.get(0).getListDeviceInfos().get(0), null);
        // The tile is attached as the content view, so layout and drawing run on idle.
        activity.setContentView(tile);
        idle();
        return tile;
    }

    /** A BLE device of the gateway, online, as DataManager keeps it. */
    private static void bleDevice(String id, String productId, Map<String, Object> dps) {
        DeviceBean device = new DeviceBean();
        device.devId = id;
        device.productId = productId;
        // A virtual device is one that DataManager keeps for the gateway rather than the SDK.
        device.virtual = true;
        device.dps = dps;
        DataManager.getInstance().devices.add(device);
    }

    /** The moving panels of a curtain or gate placed on a wall by corners, built as VpBaseRoomFragment.addCurtainView builds them (scale 1). */
    private static DeviceCurtainView curtainOnAWall(String id, Constant.DEVICE_HOMEGY type, int typeAnimation) {
        DeviceHomegyModel model = new DeviceHomegyModel();
        model.setDeviceId(id);
        model.setDeviceType(type);
        model.setTypeAnimation(typeAnimation);
        model.setImageType(0);
        model.setTimeAnimation(1); // a full move takes about a second
        model.setPositionCorner(Arrays.asList(new android.graphics.Point(0, 0), new android.graphics.Point(400, 0),
                new android.graphics.Point(400, 300), new android.graphics.Point(0, 300)));
        model.setPositionMask(Arrays.asList(new android.graphics.Point(0, 0), new android.graphics.Point(400, 0),
                new android.graphics.Point(400, 300), new android.graphics.Point(0, 300)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout wall = new FrameLayout(activity);
        activity.setContentView(wall);
        List<android.graphics.Point> mask = new ArrayList<>(), corners = new ArrayList<>();
        // The view receives its own copies of the mask and corner points, so whatever it does with
        // them leaves the model's lists as they were.
        for (android.graphics.Point p : model.getPositionMask()) mask.add(new android.graphics.Point(p));
        for (android.graphics.Point p : model.getPositionCorner()) corners.add(new android.graphics.Point(p));
        DeviceCurtainView view = new DeviceCurtainView(activity, mask, corners, model);
        wall.addView(view);
        idle();
        return view;
    }

    /** The gateway's notify message that device id now has the given dps, as the MQTT link hands it to DataManager. */
    private static void gatewayReports(String id, String dictDps) {
        // For id c1 and dps {"1":0}, the message is {"type":<control
        // value>,"sender":10,"c1":{"dictDPs":{"1":0}}}.
        String message = "{\"type\":" + Constant.API_TYPE_GW.CONTROL_DEVICE.getValue() + ",\"sender\":10,\"" + id + "\":{\"dictDPs\":" + dictDps + "}}";
        // The callback is called directly on the notify topic, so no broker is needed.
        DataManager.getInstance().notifyCallback.onMessageArrived(DataManager.getInstance().getNotifyTopic(), message.getBytes(StandardCharsets.UTF_8));
        idle();
    }

    private static ActivityController<HomeActivity> demoHome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The demo link signs into the demo home and starts HomeActivity, which next() picks up.
        welcome.findViewById(R.id.tv_demo).performClick();
        idle();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next(welcome)).setup();
        // Two seconds of looper time let the home load its walls, tiles and scenes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return controller;
    }

    /** Idles the main looper with short sleeps (MQTT answers on other threads) until done, at most 10 s. */
    private static boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round; each of the 200 rounds idles 50 ms of looper
        // time and sleeps 50 ms of real time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // A final check reports whether the condition held when the rounds ended.
        return done.getAsBoolean();
    }

    private static HomeActivity listeningCloudHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home id 1 is cached, so voice commands address the cloud home written by cloudHome.
        Common.cachedHomeId = 1;
        home.voiceButton.performClick();
        return home;
    }

    /** The recogniser hears the phrase, and the main looper runs what it sets off. */
    private static void hear(String phrase) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrase)));
        // Only the most recently created recogniser receives the results.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int background(DeviceView tile) {
        return shadowOf(tile.imageView.getBackground()).getCreatedFromResId();
    }

    private static zallario.android.model.DeviceHomegyModel model(String id) {
        for (zallario.android.model.WallHomegyModel w : DataManager.getInstance().walls)
            for (zallario.android.model.DeviceHomegyModel d : w.getListDeviceInfos()) if (d.getDeviceId().equals(id)) return d;
        // Returns null when no wall holds the device.
        return null;
    }

    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Falls back to the application's started activities when the activity itself started
        // none.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static DeviceView tile(View v, String deviceId) {
        // Depth-first search that returns the first tile found with this device id, or null.
        if (v instanceof DeviceView && ((DeviceView) v).deviceModel.getDeviceId().equals(deviceId)) return (DeviceView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            DeviceView found = tile(((ViewGroup) v).getChildAt(i), deviceId);
            if (found != null) return found;
        }
        return null;
    }

    /** The view whose text is text, or its nearest clickable ancestor inside root. */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
            return c;
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
