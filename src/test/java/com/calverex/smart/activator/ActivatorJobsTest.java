/*
 * Robolectric tests for device pairing, each run against a cloud fixture. The fixture holds home 1
 * with a camera, a plug and a speaker that has a MAC and a Bluetooth capability, plus one
 * scannable BLE device. The tests cover TRCTActivatorManager's getWifiEnable and startActivator,
 * and QRCodeSingleBleDeviceActiveUseCase when it succeeds, when no home is given and when it is
 * stopped early. They also cover bonding through ThingActivatorBtConfig. Results are gathered
 * through callbacks after the main looper is idled, and CloudStore's log shows which SDK calls
 * were made.
 */
package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import com.calverex.smart.activator.core.kit.ThingActivatorBtConfig;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.callback.IbtConnectListener;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.rnplugin.trctactivatormanager.TRCTActivatorManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.QRCodeSingleBleDeviceActiveUseCase;

/** Pairing jobs: the RN activator module's hotspot state, and QR-code single BLE activation. */
@RunWith(RobolectricTestRunner.class)
public class ActivatorJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void cloud() throws Exception {
        // wifiEnableState 2 on cam1 and 1 on plug1 give true and false from getWifiEnable. spk1
        // carries a bluetoothCapability while cam1 has none, and only cam1 is refused by
        // doBTConnect.
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), ("{\"homes\":[{\"homeId\":1,\"name\":\"Nha\","
                + "\"rooms\":[],\"deviceList\":[{\"devId\":\"cam1\",\"name\":\"Cam\",\"wifiEnableState\":2},"
                + "{\"devId\":\"plug1\",\"name\":\"Plug\",\"wifiEnableState\":1},"
                + "{\"devId\":\"spk1\",\"name\":\"Speaker\",\"mac\":\"11:22:33:44:55:66\",\"deviceBizPropBean\":{\"bluetoothCapability\":\"64\"}}]}],"
                + "\"scanDevices\":[{\"uuid\":\"qr-ble-7\",\"mac\":\"aa:bb:cc:00:00:07\",\"name\":\"Lamp BLE\",\"productId\":\"p7\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "key", "secret");
    }

    @Test
    public void getWifiEnableAnswersFromTheDeviceState() {
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(app);
        context.onHostResume(panel);
        TRCTActivatorManager module = new TRCTActivatorManager(context);
        List<Object> answers = new ArrayList<>();

        module.getWifiEnable("cam1", args -> answers.add(((ReadableMap) args[0]).getBoolean("wifiEnable")));
        module.getWifiEnable("plug1", args -> answers.add(((ReadableMap) args[0]).getBoolean("wifiEnable")));
        // An unknown devId must never call back, so the answers hold only the two known devices.
        module.getWifiEnable("nothere", args -> answers.add("unexpected"));

        assertEquals(List.of(true, false), answers);
    }

    /** The Wi-Fi page's SSID and password reach the device's hotspot activation; JS hears the result. */
    @Test
    public void startActivatorHandsTheWifiOnAndReportsTheResult() {
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> emitted = new ArrayList<>();
        ReactApplicationContext context = bridge(emitted);
        context.onHostResume(panel);
        TRCTActivatorManager module = new TRCTActivatorManager(context);
        List<String> started = new ArrayList<>();

        // startActivator leaves cam1 pending on the Wi-Fi operate manager. The test then supplies
        // the SSID and password through input directly, as the Wi-Fi page would.
        module.startActivator("cam1", args -> started.add("started"));
        assertEquals("cam1", ThingDeviceActivatorManager.INSTANCE.getWifiOperateManager().getPendingDevId());
        ThingDeviceActivatorManager.INSTANCE.getWifiOperateManager().input("HomeNet", "pw12345678");
        // After idling, the start callback, the hotspot call logged with the SSID (but not the
        // password) and exactly one emitted event must all be present.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("started"), started);
        assertTrue(CloudStore.get().log.contains("startWifiEnable cam1 ssid=HomeNet"));
        assertEquals(List.of("deviceActivatorEvent currentActivatorStatus=true"), emitted);
    }

    /** The RN bridge as the panel host would give it: only the device event emitter is heard. */
    private ReactApplicationContext bridge(List<String> emitted) {
        return new ReactApplicationContext(app) {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
                // Any JS module type gets a dynamic proxy that returns null for every call. Only
                // calls named emit are recorded, as the event name followed by the
                // currentActivatorStatus flag of the map argument.
                return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
                    if (method.getName().equals("emit")) {
                        emitted.add(args[0] + " currentActivatorStatus=" + ((ReadableMap) args[1]).getBoolean("currentActivatorStatus"));
                    }
                    return null;
                });
            }
        };
    }

    @Test
    public void qrCodeSingleBleActivationBindsTheScannedDevice() {
        List<String> events = new ArrayList<>();
        DeviceBean[] bound = new DeviceBean[1];
        QRCodeSingleBleDeviceActiveUseCase useCase = new QRCodeSingleBleDeviceActiveUseCase();
        // The logged "home=1" shows relationId being used as the home for activation.
        useCase.start(new ThingDeviceActiveBuilder().setUuid("qr-ble-7").setRelationId(1).setTimeOut(60)
                .setListener(new IThingDeviceActiveListener() {
                    @Override public void onBind(String devId) { events.add("bind " + devId); }
                    @Override public void onActiveSuccess(DeviceBean bean) { bound[0] = bean; events.add("success"); }
                    @Override public void onActiveError(ThingDeviceActiveErrorBean e) { events.add("error " + e.errCode); }
                    @Override public void onActiveLimited(ThingDeviceActiveLimitBean l) { events.add("limited"); }
                }));
        // A single idle of the main looper must be enough for bind to be followed by success.
        shadowOf(Looper.getMainLooper()).idle();
        useCase.stop();

        assertEquals(List.of("bind qr-ble-7", "success"), events);
        // The bound bean takes its name from the scanned device, and CloudStore now holds a device
        // under the scanned uuid.
        assertEquals("Lamp BLE", bound[0].name);
        assertEquals("Lamp BLE", CloudStore.get().device("qr-ble-7").name);
        assertTrue(CloudStore.get().log.contains("startBleActivator qr-ble-7 home=1"));
    }

    @Test
    public void qrCodeActivationWithoutHomeIsRefused() {
        List<String> events = new ArrayList<>();
        QRCodeSingleBleDeviceActiveUseCase useCase = new QRCodeSingleBleDeviceActiveUseCase();
        // No relationId is set, so no home is given. The use case must refuse with
        // INVALID_PARAMETER before binding, and must store no device.
        useCase.start(new ThingDeviceActiveBuilder().setUuid("qr-ble-7").setListener(new IThingDeviceActiveListener() {
            @Override public void onBind(String devId) { events.add("bind"); }
            @Override public void onActiveSuccess(DeviceBean bean) { events.add("success"); }
            @Override public void onActiveError(ThingDeviceActiveErrorBean e) { events.add("error " + e.errCode); }
            @Override public void onActiveLimited(ThingDeviceActiveLimitBean l) { events.add("limited"); }
        }));
        shadowOf(Looper.getMainLooper()).idle();
        useCase.stop();

        assertEquals(List.of("error INVALID_PARAMETER"), events);
        assertNull(CloudStore.get().device("qr-ble-7"));
    }

    @Test
    public void qrCodeActivationStoppedBeforeTheRepeatCheckAnswersStartsNoScan() {
        List<String> events = new ArrayList<>();
        QRCodeSingleBleDeviceActiveUseCase useCase = new QRCodeSingleBleDeviceActiveUseCase();
        useCase.start(new ThingDeviceActiveBuilder().setUuid("qr-ble-7").setRelationId(1).setTimeOut(60)
                .setListener(new IThingDeviceActiveListener() {
                    @Override public void onBind(String devId) { events.add("bind " + devId); }
                    @Override public void onActiveSuccess(DeviceBean bean) { events.add("success"); }
                    @Override public void onActiveError(ThingDeviceActiveErrorBean e) { events.add("error " + e.errCode); }
                    @Override public void onActiveLimited(ThingDeviceActiveLimitBean l) { events.add("limited"); }
                }));
        // the user leaves the pairing screen while the repeat check is still on its way
        useCase.stop();
        // stop comes before the idle, so whatever start posted runs only after stopping. No
        // callback, LE scan or stored device may result.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(), events);
        assertTrue(CloudStore.get().log.stream().noneMatch(line -> line.startsWith("startLeScan")));
        assertNull(CloudStore.get().device("qr-ble-7"));
    }

    @Test
    public void btConnectBondsTheDeviceOnce() {
        List<String> results = new ArrayList<>();
        IbtConnectListener listener = new IbtConnectListener() {
            @Override public void success() { results.add("success"); }
            @Override public void error(String code, String msg) { results.add(code + " " + msg); }
        };
        DeviceBean speaker = CloudStore.get().device("spk1");

        // The first call bonds the speaker's MAC. The second finds it already paired, and the same
        // error code is used for both that refusal and cam1's.
        ThingActivatorBtConfig.getInstance().doBTConnect(speaker, listener);
        shadowOf(Looper.getMainLooper()).idle();
        ThingActivatorBtConfig.getInstance().doBTConnect(speaker, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // No idle follows this call, so cam1's refusal must be reported at once, without the
        // looper.
        ThingActivatorBtConfig.getInstance().doBTConnect(CloudStore.get().device("cam1"), listener);

        assertEquals(List.of("success", "04010402 Bt is already pair", "04010402 isBTCApabilitySupport false"), results);
        assertTrue(CloudStore.get().log.contains("createBond 11:22:33:44:55:66"));
    }
}
