/*
 * Drives the device search result presenter and the assist guide against a cloud JSON file written
 * into the app's files folder before the SDK starts. Page stands in as the presenter's view and
 * records every call as text in `told`, so the assertions check both what was reported and in what
 * order. After presenter calls the tests idle the main looper, so work posted there has run before
 * the page is read. The guide test opens the guide screen from the intent that
 * ProductMoreInfoGetter started, then steps through it.
 */
package com.calverex.smart.activator.search.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.calverex.smart.activator.core.kit.bean.GatewayPropertyBean;
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.activity.AssistGuideActivity;
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean;
import com.calverex.smart.activator.search.result.ui.control.ISearchDeviceListView;
import com.calverex.smart.activator.search.result.ui.control.ProductMoreInfoGetter;
import com.calverex.smart.activator.search.result.ui.control.SearchDeviceListPresenter;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import java.io.File;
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

/** The search result: found devices listed and paired into the home, the auto-bind gateways, the product guides. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultJobsTest {
    /**
     * Robolectric's Application; the cloud file goes in its files folder.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The search result page as the presenter sees it: what it lists and was told. */
    static class Page implements ISearchDeviceListView {
        /**
         * The presenter reads this list back through getAllData. findDevice adds each bean at most
         * once.
         */
        final List<ThingDisplayActiveBean> list = new ArrayList<>();
        /**
         * Every view call in arrival order, as text such as "ble-1 DEVICE_WAIT_STATE" or "wifi
         * input". The tests compare it to exact lists, so an extra or reordered call fails them.
         */
        final List<String> told = new ArrayList<>();

        @Override public List<ThingDisplayActiveBean> getAllData() { return list; }
        @Override public boolean isClickSkip() { return false; }
        @Override public void findDevice(ThingDisplayActiveBean bean) {
            // A bean that is reported again with a new state stays as one entry here, but `told`
            // still gets a line for each report.
            if (!list.contains(bean)) list.add(bean);
            told.add(bean.getUniqueId() + " " + bean.getDeviceState());
        }
        @Override public void showWifiInput(boolean isMultiMode, boolean support5G) { told.add("wifi input"); }
        @Override public void showAutoBindGateways(List<GatewayPropertyBean> gateways) { told.add("gateways " + gateways); }
        @Override public void finishActivity(boolean isOpenPanel) { told.add("finish " + isOpenPanel); }
    }

    @Before
    public void cloud() throws Exception {
        // Home 1 has two scan devices: ble-1, configured as config_type_single, and wifi-2,
        // configured as config_type_wifi. Home 1 also has two auto-relation gateways, gw1 with a
        // blu maximum of 2 and gw2 with 0. Only product p1 has a manual bind path.
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), ("{\"homes\":[{\"homeId\":1,\"name\":\"Nha\",\"rooms\":[],\"deviceList\":[]}],"
                + "\"scanDevices\":[{\"uuid\":\"ble-1\",\"mac\":\"aa:01\",\"name\":\"Den BLE\",\"productId\":\"p1\",\"configType\":\"config_type_single\"},"
                + "{\"uuid\":\"wifi-2\",\"mac\":\"aa:02\",\"name\":\"O cam\",\"productId\":\"p2\",\"configType\":\"config_type_wifi\"}],"
                + "\"gatewayProperties\":{\"1\":[{\"gwId\":\"gw1\",\"gwAutoRelation\":true,\"subMaximum\":{\"blu\":2}},"
                + "{\"gwId\":\"gw2\",\"gwAutoRelation\":true,\"subMaximum\":{\"blu\":0}}]},"
                + "\"productGuides\":{\"p1\":{\"manualBindPath\":\"mini://bind/p1\"}}}").getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "key", "secret");
    }

    /**
     * Runs the tasks queued on the main looper so far, so results the presenter posted are on the
     * page before the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foundDevicesArePairedIntoTheHomeTheWifiOnesWithTheTypedWifi() {
        Page page = new Page();
        SearchDeviceListPresenter presenter = new SearchDeviceListPresenter(page, 1);
        // The two search rounds together must produce exactly one WAIT report per scan device,
        // ble-1 first. Any repeated report would break the assertion below.
        presenter.startSearch();
        idle();
        presenter.startSearch();
        idle();
        assertEquals(List.of("ble-1 DEVICE_WAIT_STATE", "wifi-2 DEVICE_WAIT_STATE"), page.told);

        // Pairing starts for all listed devices, and only wifi-2 needs the Wi-Fi the user types.
        // The expected order shows this: ble-1 goes to PROCESS, the page asks for Wi-Fi input, and
        // ble-1 succeeds without it. wifi-2 only moves to PROCESS and SUCCESS after setWifiInfo.
        presenter.startAllDevice();
        idle();
        presenter.setWifiInfo("HomeNet", "pw12345678");
        idle();

        // subList(2, ...) skips the two WAIT lines that the search already checked.
        assertEquals(List.of("ble-1 DEVICE_PROCESS_STATE", "wifi input", "ble-1 DEVICE_SUCCESS_STATE",
                "wifi-2 DEVICE_PROCESS_STATE", "wifi-2 DEVICE_SUCCESS_STATE"), page.told.subList(2, page.told.size()));
        assertEquals("O cam", CloudStore.get().device("wifi-2").name);
        // The activator log line carries the typed SSID and the home id given to the constructor
        // (1).
        assertTrue(CloudStore.get().log.stream().anyMatch(l -> l.startsWith("startActivator wifi-2 ssid=HomeNet home=1")));
        // Success ids come in the order the devices finished pairing.
        assertEquals(List.of("ble-1", "wifi-2"), presenter.getSuccessUuidList());
    }

    @Test
    public void autoBindListsTheGatewaysWithRoomAndAFailedAskEndsThePage() {
        Page page = new Page();
        // Home 1 lists only gw1; gw2, whose blu maximum is 0, is left out. The second presenter's
        // home 7 has no gatewayProperties entry in the cloud file, and its page is told finish
        // true.
        new SearchDeviceListPresenter(page, 1).autoBindGateway(false);
        idle();
        new SearchDeviceListPresenter(page, 7).autoBindGateway(true);
        idle();
        assertEquals(List.of("gateways [GatewayPropertyBean(gw1)]", "finish true"), page.told);
    }

    @Test
    public void theManualBindMiniProgramOpensOnlyWhenTheCloudNamesOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchDeviceListPresenter presenter = new SearchDeviceListPresenter(new Page(), 1);
        // Only p1 has a manualBindPath, so the call for p2 must log no route. The count below
        // checks that exactly one route line exists.
        presenter.openManualBind(activity, "p1");
        presenter.openManualBind(activity, "p2");
        idle();
        assertTrue(CloudStore.get().log.contains("route mini://bind/p1"));
        assertEquals(1, CloudStore.get().log.stream().filter(l -> l.startsWith("route ")).count());
    }

    @Test
    public void theAssistGuideStepsThroughTheProductsStepsAndConfirms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SuccessDeviceMoreInfoBean info = new SuccessDeviceMoreInfoBean();
        SuccessDeviceMoreInfoBean.Guide guide = new SuccessDeviceMoreInfoBean.Guide();
        guide.setGuideType(1);
        guide.setGuideTitle("Ghep noi");
        guide.setGuideList(List.of("Bat nguon", "Nhan nut 5 giay"));
        info.setAssistGuide(guide);
        // Guide type 1 with two steps, and mode 3. The mode is expected back unchanged in the
        // result once the user confirms.
        new ProductMoreInfoGetter().showAssistInfo(activity, info, 3);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The guide screen is built from the exact intent that showAssistInfo started, so the
        // guide travels through that intent's extras.
        AssistGuideActivity page = Robolectric.buildActivity(AssistGuideActivity.class, opened).setup().get();
        assertEquals("Bat nguon", ((TextView) page.findViewById(R.id.tv_step)).getText().toString());
        // Steps are shown one at a time in guideList order; each next click moves forward by one.
        page.findViewById(R.id.btn_next).performClick();
        assertEquals("Nhan nut 5 giay", ((TextView) page.findViewById(R.id.tv_step)).getText().toString());
        page.findViewById(R.id.btn_confirm).performClick();
        // A default of -1 makes a missing EXTRA_MODE fail the check instead of reading as 0.
        assertEquals(3, shadowOf(page).getResultIntent().getIntExtra(AssistGuideActivity.EXTRA_MODE, -1));
        assertTrue(page.isFinishing());
    }
}
