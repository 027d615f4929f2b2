/*
 * Tests the Wi-Fi input page both as opened by an RN panel and as started directly with
 * InputWifiParams. openedByThePanel builds a ReactApplicationContext whose JS modules are no-op
 * proxies and resumes it on a plain activity. It then calls TRCTActivatorManager.startActivator
 * for cam1, and the page is built from the intent the panel started. Confirming a typed SSID must
 * reach cam1's Wi-Fi enable, fire the activator callback and finish with RESULT_OK. An empty SSID
 * is refused, and back clears the pending device id. The list tests check that Wi-Fi rows shown
 * for a paused or an AP pairing fill the SSID field when tapped.
 */
package com.calverex.smart.activator.input.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.rnplugin.trctactivatormanager.TRCTActivatorManager;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Wi-Fi input page: the typed Wi-Fi goes on to the pairing that asked for it. */
@RunWith(RobolectricTestRunner.class)
public class InputWifiJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void cloud() throws Exception {
        // cam1 is the only device, and the panel tests start the activator for it by id.
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), ("{\"homes\":[{\"homeId\":1,\"name\":\"Nha\","
                + "\"rooms\":[],\"deviceList\":[{\"devId\":\"cam1\",\"name\":\"Cam\",\"wifiEnableState\":2}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "key", "secret");
    }

    /** The RN panel's Wi-Fi request opens the page; what the user types reaches the device's Wi-Fi activation. */
    private InputWifiActivity openedByThePanel(List<String> started) {
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        // getJSModule returns a dynamic proxy whose methods all return null, so the manager's
        // calls into JavaScript do nothing.
        ReactApplicationContext context = new ReactApplicationContext(app) {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
                return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> null);
            }
        };
        // Resuming the panel on the context is what lets the Wi-Fi page be caught as started from
        // panel below.
        context.onHostResume(panel);
        // The callback adds one entry per call, so the expected lists show whether it fired once
        // or never.
        new TRCTActivatorManager(context).startActivator("cam1", args -> started.add("started"));
        Intent page = shadowOf(panel).getNextStartedActivity();
        return Robolectric.buildActivity(InputWifiActivity.class, page).setup().get();
    }

    @Test
    public void theStarterOpensThePageWithTheSkipButtonItAskedFor() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // true asks for the skip button, and the page is built from the intent actionStart
        // started.
        InputWifiActivity.actionStart(caller, true, InputWifiActivity.REQUESTCODE_WIFI_PWD);
        InputWifiActivity page = Robolectric.buildActivity(InputWifiActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_skip).getVisibility());
    }

    @Test
    public void theTypedWifiIsHandedToThePairing() {
        List<String> started = new ArrayList<>();
        InputWifiActivity page = openedByThePanel(started);
        ((EditText) page.findViewById(R.id.et_ssid)).setText("HomeNet");
        ((EditText) page.findViewById(R.id.et_password)).setText("pw12345678");
        page.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("started"), started);
        // The log line ties cam1 to the typed SSID; the password is not part of the checked text.
        assertTrue(CloudStore.get().log.contains("startWifiEnable cam1 ssid=HomeNet"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void anEmptyWifiIsRefusedAndBackDropsTheRequest() {
        List<String> started = new ArrayList<>();
        InputWifiActivity page = openedByThePanel(started);
        ((EditText) page.findViewById(R.id.et_ssid)).setText("");
        // An empty SSID gives the activator_input_wifi_empty toast, and the page stays open.
        page.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app.getString(R.string.activator_input_wifi_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        // Back abandons the request: the manager's pending device id is cleared, and the activator
        // callback never runs.
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ThingDeviceActivatorManager.INSTANCE.getWifiOperateManager().getPendingDevId());
        assertEquals(List.of(), started);
    }

    @Test
    public void aPausedPairingWithAWifiListStartsAtTheListAndAPickFillsTheForm() {
        InputWifiParams params = new InputWifiParams();
        params.setPauseState(true);
        // Two entries, so child 1 of ll_wifi is the second one, Tang3.
        params.setWifiInfoList(List.of(new ThingActiveWifiInfoBean("Tang2"), new ThingActiveWifiInfoBean("Tang3")));
        // A paused pairing opens at the list, so a row can be tapped at once.
        InputWifiActivity page = Robolectric.buildActivity(InputWifiActivity.class,
                new Intent(app, InputWifiActivity.class).putExtra("wifiInfoParam", params)).setup().get();

        ((ViewGroup) page.findViewById(R.id.ll_wifi)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tang3", ((EditText) page.findViewById(R.id.et_ssid)).getText().toString());
    }

    @Test
    public void anApPairingListsTheHotspotsItsRefreshScansAgainAndAPickFillsTheForm() {
        InputWifiParams params = new InputWifiParams();
        params.setConfigModeEnum(ConfigModeEnum.AP);
        params.setWifiInfoList(List.of(new ThingActiveWifiInfoBean("SmartLife-old")));
        InputWifiActivity page = Robolectric.buildActivity(InputWifiActivity.class,
                new Intent(app, InputWifiActivity.class).putExtra("wifiInfoParam", params)).setup().get();
        ScanResult seen = new ScanResult();
        seen.SSID = "SmartLife-A1B2";
        // The shadow WifiManager hands this result to the page's next scan.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(List.of(seen));

        ViewGroup list = page.findViewById(R.id.ll_wifi);
        list.getChildAt(1).performClick(); // the refresh row after the one hotspot
        shadowOf(Looper.getMainLooper()).idle();
        // After the refresh the scanned hotspot is row 0, in place of the initial SmartLife-old
        // entry.
        assertEquals("SmartLife-A1B2", ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SmartLife-A1B2", ((EditText) page.findViewById(R.id.et_ssid)).getText().toString());
    }
}
