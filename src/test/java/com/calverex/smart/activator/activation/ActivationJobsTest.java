/*
 * Drives the activation page under Robolectric against a JSON cloud fixture that holds home 1 and
 * two scanned devices: one with config_type_single and one with config_type_wifi. Each test builds
 * the page for a home id, taps start and idles the main looper so the posted work runs. It then
 * reads the title, the state text and CloudStore. The Wi-Fi device pairs only after the Wi-Fi
 * input page that start opened is confirmed, so the first test reads the title both before and
 * after that page. Home 9 is absent from the fixture, and the second test uses that for the
 * no-token path.
 */
package com.calverex.smart.activator.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.calverex.smart.activator.activation.ui.activity.ActivatorActivity;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.input.wifi.InputWifiActivity;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The activation page: nearby devices found, then paired into the home, the Wi-Fi ones with the typed Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class ActivationJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void cloud() throws Exception {
        // The fixture is rewritten before each test and must be on disk before ThingHomeSdk.init,
        // because the later CloudStore lookups only ever see the homes and scan devices written
        // here.
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), ("{\"homes\":[{\"homeId\":1,\"name\":\"Nha\",\"rooms\":[],\"deviceList\":[]}],"
                + "\"scanDevices\":[{\"uuid\":\"ble-1\",\"mac\":\"aa:01\",\"name\":\"Den BLE\",\"productId\":\"p1\",\"configType\":\"config_type_single\"},"
                + "{\"uuid\":\"wifi-2\",\"mac\":\"aa:02\",\"name\":\"O cam\",\"productId\":\"p2\",\"configType\":\"config_type_wifi\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "key", "secret");
    }

    private static void idle() {
        // Work posted by the clicks runs only when the main looper is idled, so a check made
        // without it would see the state from before the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivatorActivity page(long homeId) {
        // setup() takes the page through create, start and resume, so after the idle the title
        // already counts the two scanned devices.
        ActivatorActivity page = Robolectric.buildActivity(ActivatorActivity.class,
                new Intent(app, ActivatorActivity.class).putExtra(ActivatorActivity.EXTRA_HOME_ID, homeId)).setup().get();
        idle();
        return page;
    }

    private static String title(ActivatorActivity page) {
        return ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void startPairsTheFoundDevicesIntoTheHomeAfterAskingForTheWifi() {
        ActivatorActivity page = page(1);
        assertEquals("Found 2, paired 0", title(page));

        page.findViewById(R.id.btn_start).performClick();
        idle();
        // Start pairs only the config_type_single device (1 of 2). The Wi-Fi device waits, and the
        // Wi-Fi hint becomes visible.
        assertEquals("Found 2, paired 1", title(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_wifi_hint).getVisibility());

        // The Wi-Fi page is built from the exact intent the activation page started, so it gets
        // the same extras as it would in the app.
        Intent wifiPage = shadowOf(page).getNextStartedActivity();
        InputWifiActivity input = Robolectric.buildActivity(InputWifiActivity.class, wifiPage).setup().get();
        ((EditText) input.findViewById(R.id.et_ssid)).setText("HomeNet");
        input.findViewById(R.id.btn_confirm).performClick();
        idle();

        assertEquals("Found 2, paired 2", title(page));
        assertEquals("O cam: DEVICE_SUCCESS_STATE", ((TextView) page.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("Den BLE", CloudStore.get().device("ble-1").name);
        // The log line is matched by prefix and ties the Wi-Fi device to the typed SSID and to the
        // page's home id 1.
        assertTrue(CloudStore.get().log.stream().anyMatch(l -> l.startsWith("startActivator wifi-2 ssid=HomeNet home=1")));
    }

    @Test
    public void withoutAPairingTokenStartEndsThePage() {
        // Home 9 is not in the fixture, so no pairing token can be had for it.
        ActivatorActivity page = page(9);
        page.findViewById(R.id.btn_start).performClick();
        idle();
        assertTrue(page.isFinishing());
        // Nothing was paired either: the BLE device that home 1 gets in the first test is absent
        // here.
        assertEquals(null, CloudStore.get().device("ble-1"));
    }
}
