/*
 * Exercises the device guide's pages and steps under Robolectric, with a cloud fixture that holds
 * only home 1. Most tests show one step fragment inside an otherwise empty
 * DeviceMobileScanConfigActivity through showFragment. They read the step back from the rl_main
 * container after the looper and pending transactions have run, then click through its views. A
 * step hands its outcome on in one of three ways the tests watch: an intent caught by the activity
 * shadow, a fragment result under the step's RESULT_KEY, or a line in CloudStore's log. The QR
 * test decodes the drawn bitmap with ZXing and compares the payload with the token the store
 * handed out.
 */
package com.calverex.smart.activator.device.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.calverex.smart.activator.core.kit.bean.LinkModeStepBean;
import com.calverex.smart.activator.core.kit.bean.SingleLeadBean;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.device.guide.ui.activity.CameraConfigHelpActivity;
import com.calverex.smart.activator.device.guide.ui.activity.ConfigPlayVideoActivity;
import com.calverex.smart.activator.device.guide.ui.activity.DeviceMobileScanConfigActivity;
import com.calverex.smart.activator.device.guide.ui.activity.DeviceQRCodeConfigActivity;
import com.calverex.smart.activator.device.guide.ui.activity.RouterActivateActivity;
import com.calverex.smart.activator.device.guide.ui.fragment.APNInfoInputFragment;
import com.calverex.smart.activator.device.guide.ui.fragment.CameraQRCodeFragment;
import com.calverex.smart.activator.device.guide.ui.fragment.DeviceResetFragment;
import com.calverex.smart.activator.device.guide.ui.fragment.DeviceResetFullModeFragment;
import com.calverex.smart.activator.device.guide.ui.fragment.DeviceResetStepFragment;
import com.calverex.smart.activator.device.guide.ui.fragment.HotspotConnectFragment;
import com.calverex.smart.activator.device.guide.ui.fragment.RouterConnectFragment;
import com.calverex.smart.activator.device.guide.ui.fragment.WifiInputFragment;
import com.calverex.smart.activator.device.guide.ui.fragment.scan.MoblieScanDeviceQRCodeFragment;
import com.calverex.smart.activator.device.guide.viewmodel.HotspotConnectViewModel;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pairing guide pages: the camera's QR code for the typed Wi-Fi, the scan and router steps, the reset guides. */
@RunWith(RobolectricTestRunner.class)
public class DeviceGuideJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void cloud() throws Exception {
        // Only home 1 exists; the tests that use home 9 rely on its absence.
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(),
                "{\"homes\":[{\"homeId\":1,\"name\":\"Nha\",\"rooms\":[],\"deviceList\":[]}]}".getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "key", "secret");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A host page of the guide, empty until a step is shown in it. */
    private DeviceMobileScanConfigActivity host() {
        return Robolectric.buildActivity(DeviceMobileScanConfigActivity.class).setup().get();
    }

    private static Fragment shown(DeviceMobileScanConfigActivity host) {
        // Idling first lets posted commits be enqueued; executePendingTransactions then applies
        // them, so the lookup returns the step just shown and not the one before it.
        idle();
        host.getSupportFragmentManager().executePendingTransactions();
        return host.getSupportFragmentManager().findFragmentById(R.id.rl_main);
    }

    @Test
    public void theQrPageShowsTheCodeForTheTypedWifiAndTheCloudsToken() throws Exception {
        DeviceMobileScanConfigActivity host = host();
        // Home 1 decides that a token can be fetched; the next test uses home 9 to show the
        // opposite.
        host.showFragment(WifiInputFragment.newInstance(1, ConfigModeEnum.QC));
        Fragment input = shown(host);
        ((EditText) input.requireView().findViewById(R.id.et_ssid)).setText("Nha-5G");
        ((EditText) input.requireView().findViewById(R.id.et_password)).setText("pw123456");
        input.requireView().findViewById(R.id.btn_next).performClick();
        // The next button raises a dialog, and only that dialog's continue button moves on to the
        // QR step.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_continue).performClick();

        CameraQRCodeFragment qr = (CameraQRCodeFragment) shown(host);
        // The code must be a BitmapDrawable on the image view; any other drawable type fails this
        // cast.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.requireView().findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // getPixels fills a row-major ARGB array whose stride is the width, the layout
        // RGBLuminanceSource reads.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText(); // a drawn code, not a photo
        // The store's first token key is taken as the one fetched for this step, so the test
        // relies on the store holding just that one.
        String token = CloudStore.get().tokens.keySet().iterator().next();
        // The comparison is exact text: the typed SSID, the typed password and the token appear
        // under s, p and t, in that key order, with no spaces.
        assertEquals("{\"s\":\"Nha-5G\",\"p\":\"pw123456\",\"t\":\"" + token + "\"}", text);
    }

    @Test
    public void withoutATokenTheWifiStepStops() {
        DeviceMobileScanConfigActivity host = host();
        // Home 9 is not in the fixture, so the step cannot get a token.
        host.showFragment(WifiInputFragment.newInstance(9, ConfigModeEnum.QC));
        Fragment input = shown(host);
        ((EditText) input.requireView().findViewById(R.id.et_ssid)).setText("Nha");
        input.requireView().findViewById(R.id.btn_next).performClick();

        // The toast names the missing home id.
        assertEquals("No home 9", ShadowToast.getTextOfLatestToast());
        // The step is not replaced: the Wi-Fi input fragment is still in rl_main.
        assertTrue(shown(host) instanceof WifiInputFragment);
    }

    @Test
    public void aScannedCodeGoesToTheSearchAndNoCodeShowsTheScanStep() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // actionStart only starts an intent from the caller; the page itself is built from that
        // caught intent on the next lines.
        DeviceQRCodeConfigActivity.actionStart(caller, ConfigModeEnum.QRCODE.type, "uu7", "aa:bb", 0, false);
        Intent started = shadowOf(caller).getNextStartedActivity();
        // Creating the page with a uuid already present routes straight to the search result, and
        // the log line must carry that uuid, that mac and mode=7 for the QRCODE type passed in.
        Robolectric.buildActivity(DeviceQRCodeConfigActivity.class, started).setup();
        assertTrue(CloudStore.get().log.stream().anyMatch(l -> l.startsWith("route activator_search_result")
                && l.contains(" uuid=uu7") && l.contains(" mac=aa:bb") && l.contains(" mode=7")));

        DeviceMobileScanConfigActivity scan = Robolectric.buildActivity(DeviceMobileScanConfigActivity.class,
                new Intent(app, DeviceMobileScanConfigActivity.class).putExtra(DeviceMobileScanConfigActivity.MOBILE_DEV_TYPE, 6)).setup().get();
        shown(scan).requireView().findViewById(R.id.btn_scan).performClick();
        assertTrue(shown(scan) instanceof MoblieScanDeviceQRCodeFragment);
        // The route's config_mode is the MOBILE_DEV_TYPE value 6 from the intent.
        assertTrue(CloudStore.get().log.contains("route scan config_mode=6"));
    }

    @Test
    public void theRouterStepOpensWifiSettingsFirstThenHandsTheTokenToRouterActivation() {
        ActivityController<DeviceMobileScanConfigActivity> controller = Robolectric.buildActivity(DeviceMobileScanConfigActivity.class).setup();
        DeviceMobileScanConfigActivity host = controller.get();
        // The token is set through a provider scoped to the host activity before the step is
        // shown; the tk1 in the later intent shows that the router step reads this same model.
        new androidx.lifecycle.ViewModelProvider(host).get(HotspotConnectViewModel.class).setToken("tk1");
        host.showFragment(RouterConnectFragment.Companion.newInstance());
        Fragment router = shown(host);
        // The first next click opens the system Wi-Fi settings instead of moving on.
        router.requireView().findViewById(R.id.btn_next).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());

        // The pause and resume between the two clicks mirror leaving for settings and coming back;
        // after that the same button starts router activation with the token.
        controller.pause().resume();
        router.requireView().findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(RouterActivateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tk1", next.getStringExtra(RouterActivateActivity.EXTRA_TOKEN));
        // The host finishes once it has handed off to router activation.
        assertTrue(host.isFinishing());
    }

    @Test
    public void aWrongStaticIpIsShownAndARightOneIsHandedOn() {
        ActivityController<RouterActivateActivity> page = Robolectric.buildActivity(RouterActivateActivity.class,
                new Intent(app, RouterActivateActivity.class).putExtra(RouterActivateActivity.EXTRA_TOKEN, "tk1")).setup();
        RouterActivateActivity activity = page.get();
        ((android.view.ViewGroup) activity.findViewById(R.id.ll_connect_type)).getChildAt(0).performClick();
        activity.findViewById(R.id.btn_activate).performClick();
        type(activity, new String[]{"192.168.1.300", "255.255.255.0", "192.168.1.1", "8.8.8.8", ""});
        activity.findViewById(R.id.btn_activate).performClick();
        // The bad address raises an alert dialog, and the page stays open.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The error dialog is dismissed and the looper idled before the corrected address is
        // typed.
        dialog.dismiss();
        idle();
        type(activity, new String[]{"192.168.1.30", "255.255.255.0", "192.168.1.1", "8.8.8.8", ""});
        activity.findViewById(R.id.btn_activate).performClick();
        // Success is reported through the page's result intent, with type, ip and token extras;
        // the token is the one the page was started with.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Arrays.asList("static", "192.168.1.30", "tk1"),
                Arrays.asList(result.getStringExtra("type"), result.getStringExtra("ip"), result.getStringExtra("token")));
    }

    /**
     * Fills the five static-IP fields in screen order. values needs at least five entries, one per
     * id, or the loop throws ArrayIndexOutOfBoundsException.
     */
    private static void type(Activity activity, String[] values) {
        int[] ids = {R.id.et_ip, R.id.et_subnet_mask, R.id.et_default_gateway, R.id.et_main_dns_server, R.id.et_second_dns_server};
        for (int i = 0; i < ids.length; i++) ((EditText) activity.findViewById(ids[i])).setText(values[i]);
    }

    @Test
    public void theResetGuideHandsOnTheChosenLeadsLinkMode() {
        SingleLeadBean fast = new SingleLeadBean();
        fast.title = "Blinks fast";
        fast.desc = "Twice a second";
        // The two leads carry different link modes, so the reported mode shows which lead was
        // chosen.
        fast.linkMode = ConfigModeEnum.QC.type;
        SingleLeadBean slow = new SingleLeadBean();
        slow.title = "Blinks slowly";
        slow.desc = "Every two seconds";
        slow.linkMode = ConfigModeEnum.AP.type;
        DeviceMobileScanConfigActivity host = host();
        // A one-element array lets the listener lambda write back, since captured locals must be
        // effectively final.
        int[] linkMode = {0};
        // The listener is registered under RESULT_KEY before the step is shown, and the host is
        // already started, so a result the step sets is delivered here.
        host.getSupportFragmentManager().setFragmentResultListener(DeviceResetFragment.RESULT_KEY, host,
                (key, result) -> linkMode[0] = result.getInt("linkMode"));
        host.showFragment(DeviceResetFullModeFragment.newInstance(List.of(fast, slow), "http://video/reset.mp4"));
        Fragment reset = shown(host);

        // Next before any lead is chosen must not report a non-zero link mode; the recorded value
        // stays at its initial 0.
        reset.requireView().findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals(0, linkMode[0]);
        ((android.view.ViewGroup) reset.requireView().findViewById(R.id.ll_leads)).getChildAt(1).performClick();
        // Child 1 of ll_leads is the second lead, slow, so next now reports its AP link mode.
        reset.requireView().findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals(ConfigModeEnum.AP.type, linkMode[0]);

        // The video link starts the player with the URL given to newInstance, unchanged.
        reset.requireView().findViewById(R.id.tv_video).performClick();
        assertEquals("http://video/reset.mp4", shadowOf(host).getNextStartedActivity().getStringExtra(ConfigPlayVideoActivity.EXTRA_VIDEO_URL));
    }
    @Test
    public void theLinkModeResetStepHandsOnTheTappedStepsLinkMode() {
        LinkModeStepBean ap = new LinkModeStepBean();
        ap.title = "Hold 5 s till it blinks slowly";
        ap.linkMode = ConfigModeEnum.AP.type;
        DeviceMobileScanConfigActivity host = host();
        int[] linkMode = {0};
        host.getSupportFragmentManager().setFragmentResultListener(DeviceResetFragment.RESULT_KEY, host,
                (key, result) -> linkMode[0] = result.getInt("linkMode"));
        host.showFragment(DeviceResetStepFragment.newInstance(List.of(ap), "http://video/ap.mp4"));
        Fragment step = shown(host);

        ((android.view.ViewGroup) step.requireView().findViewById(R.id.ll_leads)).getChildAt(0).performClick();
        // In this step a tap on the lead itself, child 0, reports its link mode, with no next
        // button involved.
        idle();
        assertEquals(ConfigModeEnum.AP.type, linkMode[0]);
        step.requireView().findViewById(R.id.tv_video).performClick();
        assertEquals("http://video/ap.mp4", shadowOf(host).getNextStartedActivity().getStringExtra(ConfigPlayVideoActivity.EXTRA_VIDEO_URL));
    }

    @Test
    public void theHotspotStepWaitsTillThePhoneLeavesTheHomeWifi() {
        DeviceMobileScanConfigActivity host = host();
        host.showFragment(new HotspotConnectFragment());
        // Next first shows a dialog; dismissing it opens Wi-Fi settings, and no search-result
        // route is logged yet.
        shown(host).requireView().findViewById(R.id.btn_next).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
        assertFalse(CloudStore.get().log.stream().anyMatch(l -> l.startsWith("route activator_search_result")));
    }

    @Test
    public void theApnStepHandsOnWhatWasTypedAndRefusesNoApn() {
        DeviceMobileScanConfigActivity host = host();
        // One-element array so the listener lambda can keep the delivered bundle.
        Bundle[] got = {null};
        host.getSupportFragmentManager().setFragmentResultListener(APNInfoInputFragment.RESULT_KEY, host, (key, result) -> got[0] = result);
        host.showFragment(new APNInfoInputFragment());
        Fragment apn = shown(host);
        // With the APN field empty, next is refused with the activator_apn_empty toast, so no
        // bundle is delivered.
        apn.requireView().findViewById(R.id.btn_next).performClick();
        assertEquals(app.getString(R.string.activator_apn_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) apn.requireView().findViewById(R.id.et_apn)).setText("m3-world");
        // The typed APN is delivered under the apn key once the looper has run.
        apn.requireView().findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals("m3-world", got[0].getString("apn"));
    }

    @Test
    public void theQrHelpPageGoesBackThroughItsCancelTitle() {
        CameraConfigHelpActivity help = Robolectric.buildActivity(CameraConfigHelpActivity.class).setup().get();
        // The title comes from the ipc_qrpair_help string resource.
        assertEquals(app.getString(R.string.ipc_qrpair_help), help.getTitle().toString());
        ThingCommonToolbar toolbar = help.findViewById(R.id.toolbar);
        // showLeftTitle returns the left title view, which lets the test check its text and click
        // it.
        TextView cancel = toolbar.showLeftTitle();
        assertEquals("Cancel", cancel.getText().toString());
        cancel.performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void aSecondTokenRestartsThePairingTimeWhichStillCountsOneASecond() {
        // The model is built directly and outside any ViewModelStore, so destroy is called by hand
        // at the end.
        HotspotConnectViewModel model = new HotspotConnectViewModel();
        model.fetchToken(1);
        idle();
        model.fetchToken(1); // the Wi-Fi step shown again asks for a fresh token
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        // The countdown restarted at the second fetch and then lost one per second: for example,
        // 120 at the second fetch minus 10 ticks gives 110.
        assertEquals(110L, model.getSurplusTime());
        model.destroy();
    }
}
