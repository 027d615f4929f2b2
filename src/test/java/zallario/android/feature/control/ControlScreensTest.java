/*
 * Drives the device control screens against the SDK's cloud file and checks the device points
 * (dps) each button sends. cloud() writes the given devices into thing-cloud.json, initialises the
 * SDK and syncs them into DataManager. open() starts a screen with the deviceID extra. Each test
 * then clicks views, idles the main looper, and reads the cloud's copy of the dps through dps().
 * The two dim-LED gateway tests run instead through a temporary shadow directory and the IoT
 * shadow service, and they reset DataManager's statics in finally. tap() builds a tile on a plain
 * host activity, and next() reads the intent that the tile started.
 */
package zallario.android.feature.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import zallario.android.HomeSeed;
import zallario.android.R;
import zallario.android.common.Common;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.custom.DeviceView;
import zallario.android.model.DeviceHomegyModel;
import zallario.android.model.FunctionModel;
import com.calverex.smart.sdk.bean.DeviceBean;
import zallario.android.database.DataManager;

/** Control screens as the tiles open them: extra deviceID, commands through Functions.publishDps. */
@RunWith(RobolectricTestRunner.class)
public class ControlScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void phoneHasAnAndroidId() {
        // Gives the Robolectric device a known ANDROID_ID before any screen or SDK code reads it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric");
    }

    @Test
    public void deviceTileTapOpensTheScreenForItsTypeWithTheDeviceId() {
        // Three devices are online; o1 is offline both in the cloud and locally, and it drives the
        // offline case below.
        cloud("{\"devId\":\"c1\",\"name\":\"Rem\",\"productId\":\"csb6ibvwwtfgsfa9\",\"isOnline\":true,\"dps\":{}},"
                + "{\"devId\":\"g1\",\"name\":\"Cong\",\"productId\":\"yrsze7apv1yfryor\",\"isOnline\":true,\"dps\":{}},"
                + "{\"devId\":\"s1\",\"name\":\"Den\",\"productId\":\"ypiuzogrmvcyfuu1\",\"isOnline\":true,\"dps\":{}},"
                + "{\"devId\":\"o1\",\"name\":\"Rem 2\",\"productId\":\"csb6ibvwwtfgsfa9\",\"isOnline\":false,\"isLocalOnline\":false,\"dps\":{}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row holds a tile type, a device id and the screen expected. The rolling-curtain row
        // reuses c1, so the screen is chosen by the tile's type and not by the device's product.
        Object[][] cases = {{Constant.DEVICE_HOMEGY.CURTAIN, "c1", ControlCurtainActivity.class},
                {Constant.DEVICE_HOMEGY.ROLLING_DOOR, "g1", ControlRollingDoorActivity.class},
                {Constant.DEVICE_HOMEGY.ROLLING_CURTAIN, "c1", ControlRollingCurtainActivity.class},
                {Constant.DEVICE_HOMEGY.LIGHT_NORMAL, "s1", ControlLampActivity.class}};
        for (Object[] c : cases) {
            tap(host, (Constant.DEVICE_HOMEGY) c[0], (String) c[1]);
            // The tile may start the screen through the host or through the application context;
            // next checks the host first.
            Intent intent = next(host);
            assertEquals(((Class<?>) c[2]).getName(), intent.getComponent().getClassName());
            assertEquals(c[1], intent.getStringExtra("deviceID"));
        }
        // Tapping an offline device starts no screen and shows a toast instead.
        tap(host, Constant.DEVICE_HOMEGY.CURTAIN, "o1");
        assertEquals(null, next(host));
        assertEquals("Thiết bị offline", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lightPowerButtonSwitchesTheCloudLightAndTheScreenFollows() {
        // Dp 20 is false, so the light opens switched off.
        cloud("{\"devId\":\"l1\",\"name\":\"Den tran\",\"productId\":\"lqezswimvgrha0fm\",\"isOnline\":true,"
                + "\"dps\":{\"20\":false,\"21\":\"white\",\"22\":500,\"23\":500}}");
        LightControlActivity light = open(LightControlActivity.class, "l1");
        assertEquals("Den tran", light.titleActivity.getText().toString());
        // The overlay covers the controls while the light is off.
        assertEquals(View.VISIBLE, light.overlayView.getVisibility());

        light.findViewById(R.id.turnImage).performClick();
        // Lets the publish callback, which is posted to the main looper, update the screen before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Reading from CloudStore shows that the command reached the cloud, not only that the
        // screen changed.
        assertEquals(true, dps("l1").get("20"));
        assertTrue(light.isOn);
        assertEquals(View.GONE, light.overlayView.getVisibility());
    }

    @Test
    public void whiteLightInSceneModeWithShortSceneDataOpensItsScreen() {
        cloud("{\"devId\":\"w1\",\"name\":\"Den trang\",\"productId\":\"uyaenrl6qdapsclz\",\"isOnline\":true,"
                + "\"dps\":{\"20\":true,\"21\":\"scene\",\"25\":\"000e0d0000\"}}");
        LightControlActivity light = open(LightControlActivity.class, "w1");
        assertEquals("Den trang", light.titleActivity.getText().toString());
        assertTrue(light.isOn);
        // With dp 20 true and dp 21 "scene", the screen opens on mode 0 with the scene view shown,
        // even with short dp 25 data.
        assertEquals(0, light.mode);
        assertEquals(View.VISIBLE, light.sceneView.getVisibility());
    }

    @Test
    public void curtainOpenAndCloseSendTheProductsCommandAndMoveTheCurtain() {
        cloud("{\"devId\":\"c1\",\"name\":\"Rem\",\"productId\":\"csb6ibvwwtfgsfa9\",\"isOnline\":true,"
                + "\"dps\":{\"1\":\"stop\",\"3\":2}}");
        ControlCurtainActivity curtain = open(ControlCurtainActivity.class, "c1");
        assertEquals("Rem", ((TextView) curtain.findViewById(R.id.textView)).getText().toString());

        curtain.findViewById(R.id.curtain_on).performClick();
        // Three seconds of looper time lets the curtain animation finish before its scale is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("on", dps("c1").get("1"));
        // After "on", the left panel shrinks to 0.1 of its width; after "off", it returns to full
        // width (1).
        assertEquals(0.1f, curtain.leftCurtainView.getScaleX(), 0.01f);

        curtain.findViewById(R.id.curtain_off).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("off", dps("c1").get("1"));
        assertEquals(1f, curtain.leftCurtainView.getScaleX(), 0.01f);
    }

    @Test
    public void rollingCurtainButtonsSendTheProductsTextCommands() {
        cloud("{\"devId\":\"c1\",\"name\":\"Rem cuon\",\"productId\":\"csb6ibvwwtfgsfa9\",\"isOnline\":true,\"dps\":{\"1\":\"stop\"}}");
        ControlRollingCurtainActivity curtain = open(ControlRollingCurtainActivity.class, "c1");
        assertEquals("Rem cuon", ((TextView) curtain.findViewById(R.id.textView)).getText().toString());
        curtain.findViewById(R.id.btn_curtain_off).performClick();
        // One second of looper time lets the click's publish and any short delay complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("off", dps("c1").get("1"));
        curtain.findViewById(R.id.btn_curtain_on).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("on", dps("c1").get("1"));
    }

    @Test
    public void airConditionerButtonsSendModeTemperatureAndFanOnDps102To104() {
        cloud("{\"devId\":\"a1\",\"name\":\"Dieu hoa\",\"productId\":\"jllh2kdbGM0QTdf1\",\"isOnline\":true,"
                + "\"dps\":{\"102\":1,\"103\":1,\"104\":0}}");
        AirConditionActivity ac = open(AirConditionActivity.class, "a1");
        assertEquals("Dieu hoa", ac.titleTextView.getText().toString());
        // Dp 102 starts at 1, yet the screen still reports the unit as off.
        assertTrue(!ac.turnedOn);

        // Clicks run in this order: power, temperature up, mode, fan. An idle after each one lets
        // each publish finish before the next click reads the state.
        for (int id : new int[] {R.id.turnView, R.id.increaseTempButton, R.id.modeButton, R.id.fanButton}) {
            ac.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Map<String, Object> dps = dps("a1");
        // After the four clicks, mode dp 102 moves from 1 to 2, temperature dp 103 reads 27, and
        // fan dp 104 moves from 0 to 1.
        assertEquals(2, dps.get("102"));
        assertEquals(27, dps.get("103"));
        assertEquals(1, dps.get("104"));
        assertEquals("27", ac.tempuratureTextView.getText().toString());
    }

    @Test
    public void gateAsksFirstThenPulsesDp2AndFlipsDp1() throws Exception {
        cloud("{\"devId\":\"g1\",\"name\":\"Cong\",\"productId\":\"yrsze7apv1yfryor\",\"isOnline\":true,"
                + "\"dps\":{\"1\":false,\"2\":false,\"3\":false}}");
        ControlRollingDoorActivity door = open(ControlRollingDoorActivity.class, "g1");
        door.findViewById(R.id.btn_curtain_on).performClick();
        // Tapping open only shows a confirmation; dp 2 stays false until the dialog is confirmed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(false, dps("g1").get("2"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, dps("g1").get("2"));
        // A real-time wait, followed by an idle, lets the delayed follow-up after the pulse reach
        // the cloud before dp 1 is checked.
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, dps("g1").get("1"));
    }

    @Test
    public void tvSendsOnlyLearnedKeysOnDp101() {
        // Dp 107 lists the learned keys as "3|7"; the key views carry their key number as a tag.
        cloud("{\"devId\":\"t1\",\"name\":\"TV\",\"productId\":\"ZAx1jolkKaiu8JtM\",\"isOnline\":true,"
                + "\"dps\":{\"1\":2,\"107\":\"3|7\"}}");
        ControlTVActivity tv = open(ControlTVActivity.class, "t1");
        View root = tv.getWindow().getDecorView();
        root.findViewWithTag("7").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", dps("t1").get("101"));

        // Key 9 is not among the learned keys: nothing is sent, dp 101 keeps "7", and a toast asks
        // the user to contact the dealer.
        root.findViewWithTag("9").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", dps("t1").get("101"));
        assertEquals("Vui lòng liên hệ đại lý để học lệnh!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lampRowTapFlipsItsChannelAndTheRowRedraws() {
        // Three channels are present, but dpName names only channel 1; the first row shows that
        // name.
        cloud("{\"devId\":\"s1\",\"name\":\"Cong tac\",\"productId\":\"ypiuzogrmvcyfuu1\",\"isOnline\":true,"
                + "\"dps\":{\"1\":false,\"2\":true,\"3\":false},\"dpName\":{\"1\":\"Den ban\"}}");
        ControlLampActivity lamp = open(ControlLampActivity.class, "s1");
        RecyclerView rows = lamp.findViewById(R.id.rv_switch);
        assertEquals(3, rows.getAdapter().getItemCount());
        SchemaBeanAdapter.ViewHolder first = (SchemaBeanAdapter.ViewHolder) rows.findViewHolderForAdapterPosition(0);
        assertEquals("Den ban", first.tvName.getText().toString());

        first.viewBox.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, dps("s1").get("1"));
        // The screen's own deviceBean is updated along with the cloud, and that update is what the
        // row redraws from.
        assertEquals(true, lamp.deviceBean.getDps().get("1"));
    }

    @Test
    public void fanAndRemoteSendTheirLearnedKeysOnDp101() {
        cloud("{\"devId\":\"f1\",\"name\":\"Quat\",\"productId\":\"80qAxMh5FekucSKw\",\"isOnline\":true,"
                + "\"dps\":{\"1\":1,\"107\":\"1\"}},"
                + "{\"devId\":\"r1\",\"name\":\"Remote\",\"productId\":\"X54enXVZyZCvH0Ar\",\"isOnline\":true,"
                + "\"dps\":{\"107\":\"4|12\"}}");
        ControlFanActivity fan = open(ControlFanActivity.class, "f1");
        fan.findViewById(R.id.img_power).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", dps("f1").get("101"));

        ControlRemoteActivity remote = open(ControlRemoteActivity.class, "r1");
        // The learned list "4|12" yields one grid view per key, two in all.
        assertEquals(2, remote.keyGrid.getChildCount());
        remote.keyGrid.findViewWithTag("12").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12", dps("r1").get("101"));
    }

    @Test
    public void sensorShowsItsStateAndTurnsTheHistoryReplyIntoRows() {
        cloud("{\"devId\":\"d1\",\"name\":\"Cua chinh\",\"productId\":\"oSQljE9YDqwCwTUA\",\"isOnline\":true,"
                + "\"dps\":{\"1\":true,\"3\":80}}");
        // The sensor screen is opened with isGroup false next to deviceID, so open() is not used
        // here.
        ControlSensorActivity sensor = Robolectric.buildActivity(ControlSensorActivity.class,
                new Intent(app, ControlSensorActivity.class).putExtra("deviceID", "d1").putExtra("isGroup", false)).setup().get();
        // The state line is built from dp 1 (true, door open) and dp 3 (battery 80).
        assertEquals("Cửa mở - Pin 80%", sensor.stateDeviceTextView.getText().toString());

        ArrayList<Object> rows = new ArrayList<>();
        // There are two history records: the earlier one at time 1000000 with value "1", and the
        // later one at 2000000 with value "0".
        for (Object[] r : new Object[][] {{1000000L, "1"}, {2000000L, "0"}}) {
            Map<String, Object> row = new HashMap<>();
            row.put("time", r[0]);
            row.put("eventType", Constant.TYPE_EVENT_HISTORY.CONTROL_DEVICE.getValue());
            row.put("causeType", Constant.TYPE_CAUSE_HISTORY.FROM_DEVICE.getValue());
            row.put("causeId", "d1");
            row.put("dpID", 1);
            row.put("dpValue", r[1]);
            rows.add(row);
        }
        // The screen listens on the local broadcast action "History_" plus the device id, and
        // reads the records from the "list" extra.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("History_d1").putExtra("list", rows));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, sensor.historyList.size());
        assertEquals(2, sensor.rcView.getAdapter().getItemCount());
        // The record with the later time, value "0" (closed), comes first in infoList, ahead of
        // the earlier open record.
        assertTrue(sensor.infoList.get(0).toString().startsWith("Cửa đóng:"));
        assertTrue(sensor.infoList.get(1).toString().startsWith("Cửa mở:"));
    }

    @Test
    public void remoteHistoryRecordWithAHexCodeIsLabelledWithTheLearnedKeyName() {
        cloud("{\"devId\":\"r1\",\"name\":\"Remote\",\"productId\":\"X54enXVZyZCvH0Ar\",\"isOnline\":true,"
                + "\"dps\":{\"107\":{\"Power\":\"204\"}}}");
        ControlSensorActivity sensor = Robolectric.buildActivity(ControlSensorActivity.class,
                new Intent(app, ControlSensorActivity.class).putExtra("deviceID", "r1").putExtra("isGroup", false)).setup().get();

        // the code sits eight to six places from the end: "CC" = 204, the learned key "Power"
        Map<String, Object> row = new HashMap<>();
        row.put("time", 1000000L);
        row.put("eventType", Constant.TYPE_EVENT_HISTORY.CONTROL_DEVICE.getValue());
        row.put("causeType", Constant.TYPE_CAUSE_HISTORY.FROM_DEVICE.getValue());
        row.put("causeId", "r1");
        // Dp 106 carries the hex code that the screen looks up among the learned names held in dp
        // 107.
        row.put("dpID", 106);
        row.put("dpValue", "AABBCCDDEEFF");
        ArrayList<Object> rows = new ArrayList<>();
        rows.add(row);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("History_r1").putExtra("list", rows));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sensor.infoList.size());
        assertTrue(sensor.infoList.get(0).toString().startsWith("Điều khiển: Power:"));
    }

    @Test
    public void gatewayInfoShowsTheExtrasItIsOpenedWith() {
        // The gateway info screen is built from its intent extras alone, with no cloud or
        // DataManager setup.
        HCActivity hc = Robolectric.buildActivity(HCActivity.class, new Intent(app, HCActivity.class)
                .putExtra("GATE_WAY", "HC 1(Master)").putExtra("ipLocal", "127.0.0.5")
                .putExtra("hcVersion", "2.1").putExtra("gwVersion", "1.4")).setup().get();
        assertEquals("HC 1(Master)", hc.hcName.getText().toString());
        assertEquals("127.0.0.5", hc.hcIp.getText().toString());
        // The gwVersion extra is shown as the local version, and hcVersion as the remote version.
        assertEquals("1.4", hc.localVersion.getText().toString());
        assertEquals("2.1", hc.remoteVersion.getText().toString());
    }

    @Test
    public void dimLedPowerAndStepGoThroughTheGatewayQueueToTheShadow() throws Exception {
        // Each gateway test gets its own temporary shadow directory, so the shadows written by one
        // test do not reach another.
        File dir = Files.createTempDirectory("shadows").toFile();
        // Home 7002 has one device page, d_1, holding DIM01 with level dp 30 at 0.
        HomeSeed.shadow(dir, 7002, "accountInfo", "{\"typeHome\":2,\"pageIndex0\":1,\"pageIndex1\":0}");
        HomeSeed.shadow(dir, 7002, "d_1", "{\"DIM01\":{\"devices\":\"1|BLEHGAA010A|aa:bb:cc:dd:ee:02|127.0.0.10|dk|lk\",\"name\":\"Den dim\",\"dictDPs\":{\"30\":0}}}");
        iotshadow.ShadowService.start(System.getProperty("iot.broker", "tcp://127.0.0.1:1883"), dir);
        try {
            DataManager.instance = null;
            DataManager.mqttStatus = null;
            // Connection returns once DIM01 can be found in DataManager.
            HomeSeed.connect(app, 7002, () -> Functions.findDevice("DIM01") != null);
            DimLedControlActivity dim = open(DimLedControlActivity.class, "DIM01");
            assertEquals("Den dim", dim.titleActivity.getText().toString());
            assertTrue(!dim.powerOn);

            dim.turnImage.performClick();
            // the gateway's answer takes the command off the queue (a second tap before that races it)
            HomeSeed.waitFor(() -> Integer.valueOf(5).equals(storedDps(dir).opt("30")) && DataManager.getInstance().pendingMessages.isEmpty());
            // The power flag is checked only after the gateway's answer has updated the stored
            // shadow and emptied the pending queue.
            assertTrue(dim.powerOn);
            // The scene panel must be opened before the 60% step button is used.
            dim.findViewById(R.id.btnScene).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            dim.btnLight60.performClick();
            // the device shows the gateway's last answer (an earlier echo may still be on its way)
            HomeSeed.waitFor(() -> Integer.valueOf(8).equals(storedDps(dir).opt("30")) && Integer.valueOf(8).equals(Functions.findDevice("DIM01").getDps().get("30")));
            // The 60% step shows as 0.6 alpha on the colour view, while the stored dp 30 reads 8.
            assertEquals(0.6f, dim.colourView.getAlpha(), 0.01f);
        } finally {
            // Cleanup mirrors the setup in reverse order and clears the statics, so later tests
            // connect afresh.
            if (DataManager.iotManager != null) DataManager.iotManager.disconnect();
            iotshadow.ShadowService.stop();
            DataManager.instance = null;
            DataManager.mqttStatus = null;
        }
    }

    @Test
    public void dimLedSceneResultIsTheStepTappedAfterThePowerWentOff() {
        // The current home type is saved so it can be put back after the demo home is used.
        Constant.TYPE_HOME before = DataManager.homeType;
        DataManager.homeType = Constant.TYPE_HOME.DEMO;
        DeviceBean dim = new DeviceBean();
        dim.devId = "DIM09";
        dim.productId = "BLEHGAA010A";
        dim.dps = new HashMap<>(); // no level reported yet
        // The device is placed among the demo devices, so the screen finds DIM09 without any cloud
        // or gateway.
        DataManager.getInstance().getDemoDevices().add(dim);
        // With typeScene 1, the screen edits a scene action and returns it as a result instead of
        // sending a command.
        DimLedControlActivity screen = Robolectric.buildActivity(DimLedControlActivity.class, new Intent(app, DimLedControlActivity.class)
                .putExtra("deviceID", "DIM09").putExtra("typeScene", 1)).setup().get();
        // The taps run in this order: 60% step, power (off), 60% step again, then next. The result
        // is the step tapped after the power went off.
        for (View tap : new View[] {screen.btnLight60, screen.turnImage, screen.btnLight60, screen.nextButton}) {
            tap.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The chosen action comes back in the result intent's "bundle0" bundle, under
        // "functionModel".
        FunctionModel result = (FunctionModel) shadowOf(screen).getResultIntent().getBundleExtra("bundle0").getSerializable("functionModel");
        // After the taps above, the task stores dp 30 as 3.
        assertEquals(3, result.getTaskMap().get("30"));
        DataManager.getInstance().getDemoDevices().remove(dim);
        DataManager.homeType = before;
    }

    @Test
    public void devicesOnDevicePagesTenToTwelveKeepTheirPage() throws Exception {
        File dir = Files.createTempDirectory("shadows").toFile();
        // pageIndex0 12 declares twelve device pages, d_1 to d_12.
        HomeSeed.shadow(dir, 7003, "accountInfo", "{\"typeHome\":2,\"pageIndex0\":12,\"pageIndex1\":0}");
        // Each page d_<page> holds one dim LED, named DIM<page>, with a distinct Bluetooth
        // address.
        for (int page = 1; page <= 12; page++) {
            HomeSeed.shadow(dir, 7003, "d_" + page, "{\"DIM" + page + "\":{\"devices\":\"1|BLEHGAA010A|aa:bb:cc:dd:ee:" + (10 + page)
                    + "|127.0.0.10|dk|lk\",\"name\":\"Den " + page + "\",\"dictDPs\":{\"30\":0}}}");
        }
        iotshadow.ShadowService.start(System.getProperty("iot.broker", "tcp://127.0.0.1:1883"), dir);
        try {
            DataManager.instance = null;
            DataManager.mqttStatus = null;
            // Connection returns once the last page's device, DIM12, has loaded.
            HomeSeed.connect(app, 7003, () -> Functions.findDevice("DIM12") != null);
            // a device's page addresses its commands and renames (d_<page>/update)
            for (int page : new int[] {1, 9, 10, 11, 12}) {
                // The device id in the message identifies which page failed. Pages 10 to 12 check
                // the two-digit page numbers, next to 1 and 9.
                assertEquals("DIM" + page, page, Functions.findDevice("DIM" + page).getDevAttribute());
            }
        } finally {
            if (DataManager.iotManager != null) DataManager.iotManager.disconnect();
            iotshadow.ShadowService.stop();
            DataManager.instance = null;
            DataManager.mqttStatus = null;
        }
    }

    private static org.json.JSONObject storedDps(File dir) throws Exception {
        // Reads the stored shadow file 7002/d_1.json and returns state.reported.DIM01.dictDPs, the
        // gateway's last reported dps for the device.
        return new org.json.JSONObject(new String(Files.readAllBytes(new File(dir, "7002/d_1.json").toPath()), StandardCharsets.UTF_8))
                .getJSONObject("state").getJSONObject("reported").getJSONObject("DIM01").getJSONObject("dictDPs");
    }

    /** A cloud home with these devices in the SDK stand-in's file, loaded as the app loads it. */
    private void cloud(String devices) {
        try {
            // The home id and currentHomeId both use Common.defaultHomeId, so the SDK's current
            // home is the one DataManager loads.
            Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(),
                    ("{\"homes\":[{\"homeId\":" + Common.defaultHomeId + ",\"name\":\"Nha\",\"deviceList\":[" + devices + "]}],"
                            + "\"currentHomeId\":" + Common.defaultHomeId + "}").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The SDK is initialised after the file is written, so it reads these devices.
        ThingHomeSdk.init(app, "", "");
        DataManager.homeType = Constant.TYPE_HOME.NORMAL;
        // Devices left by an earlier test are cleared before the sync, so lookups by id find only
        // this cloud's devices.
        DataManager.getInstance().devices.clear();
        DataManager.getInstance().syncTuyaDevices();
    }

    private static void tap(Activity host, Constant.DEVICE_HOMEGY type, String devId) {
        // A bare model of the given type and id, with an empty sub-device id, is enough for the
        // tile to route the tap.
        DeviceHomegyModel model = new DeviceHomegyModel();
        model.setDeviceType(type);
        model.setDeviceId(devId);
        model.setSubDeviceID("");
        // The tile's first child receives the click; the idle lets the start of the screen or the
        // toast happen.
        new DeviceView(host, model, null).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, Object> dps(String devId) {
        return CloudStore.get().device(devId).getDps();
    }

    private <T extends Activity> T open(Class<T> screen, String devId) {
        T activity = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("deviceID", devId)).setup().get();
        // Lets work the screen posted during setup run before the test touches it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent next(Activity activity) {
        // Returns null when neither the activity nor the application started anything.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

}
