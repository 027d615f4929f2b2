/*
 * Covers two parts of the add-device auto-scan: the AutoScanLiveData singleton and the BLE search
 * failure row. Each notify call on the live data yields an AutoScanArgs that keeps the gateway,
 * the sticky bar state and the scrolling flag from earlier calls, while behaveType names the
 * latest kind of change. Observers added with observeForever see each change once the main looper
 * is idled. INSTANCE outlives a test, so clear() runs after each one. The row tests load a fixture
 * with one scanned device, bind an AutoScanBleFailureUIBean through the delegate, and check the
 * title, the retry button and the clickable help span in the subtitle.
 */
package com.calverex.smart.activator.home.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanBleFailureUIBean;
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanBleSearchErrorUIDelegate;
import com.calverex.smart.activator.home.entrance.autoscan.items.BleSearchFailureViewHolder;
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import com.calverex.smart.activator.home.entrance.bean.AutoScanArgs;
import com.calverex.smart.activator.home.entrance.bean.StickyBarState;
import com.calverex.smart.activator.home.entrance.livedata.AutoScanLiveData;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The add-device page's auto-scan: its state (gateway, sticky bar) seen by observers, and its BLE search failure row. */
@RunWith(RobolectricTestRunner.class)
public class AutoScanJobsTest {
    @After
    public void clear() {
        // INSTANCE is process-wide, so without this a value left by one test would be seen by the
        // next.
        AutoScanLiveData.INSTANCE.clear();
    }

    @Test
    public void eachChangeKeepsTheOthersAndSaysWhatChanged() {
        List<String> seen = new ArrayList<>();
        // String.valueOf keeps each emitted value as its text at that moment, so later changes
        // cannot alter what was recorded.
        AutoScanLiveData.INSTANCE.observeForever(args -> seen.add(String.valueOf(args)));

        AutoScanLiveData.INSTANCE.notifyCurrentGateway("gw1", "Hub");
        AutoScanLiveData.INSTANCE.notifyStickyBarState(StickyBarState.COLLAPSED);
        AutoScanLiveData.INSTANCE.notifyStickyBarScrolling(true);
        // One idle after three calls still yields three entries, so each notify reaches the
        // observer on its own.
        shadowOf(Looper.getMainLooper()).idle();

        AutoScanArgs last = AutoScanLiveData.INSTANCE.getValue();
        // The scrolling call keeps behaveType 1, the bar-state change, rather than getting a type
        // of its own.
        assertEquals(AutoScanArgs.BEHAVE_TYPE_BAR_STATE_CHANGE, last.getBehaveType());
        // Trace: the gateway call sets gwId and gwName with type 0; the bar-state call keeps them
        // and adds COLLAPSED with type 1; the scrolling call keeps both and only flips the flag.
        assertEquals(List.of(
                "AutoScanArgs(behaveType=0, stickyBarState=null, stickyBarScrolling=false, gwId=gw1, gwName=Hub)",
                "AutoScanArgs(behaveType=1, stickyBarState=COLLAPSED, stickyBarScrolling=false, gwId=gw1, gwName=Hub)",
                "AutoScanArgs(behaveType=1, stickyBarState=COLLAPSED, stickyBarScrolling=true, gwId=gw1, gwName=Hub)"), seen);
    }

    @Test
    public void anUnchangedScrollingFlagWakesNoObserver() {
        AutoScanLiveData.INSTANCE.notifyStickyBarScrolling(true);
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> seen = new ArrayList<>();
        AutoScanLiveData.INSTANCE.observeForever(seen::add);
        AutoScanLiveData.INSTANCE.notifyStickyBarScrolling(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The one entry is observeForever's delivery of the current value; the repeated true adds
        // nothing.
        assertEquals(1, seen.size());
    }

    /**
     * Builds one failure row the way a list would. It writes a fixture with the single scanned
     * device ble-9 and initialises the SDK and the biz bundle. It then creates the holder under a
     * FrameLayout parent and binds the bean. The retry callback appends each scanned device's uuid
     * to found.
     */
    private BleSearchFailureViewHolder failureRow(List<String> found, AutoScanBleFailureUIBean bean) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), ("{\"homes\":[{\"homeId\":1,\"name\":\"Nha\",\"rooms\":[],\"deviceList\":[]}],"
                + "\"scanDevices\":[{\"uuid\":\"ble-9\",\"mac\":\"aa:bb:cc:00:00:09\",\"name\":\"Lamp\",\"productId\":\"p9\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "key", "secret");
        BizBundleInitializer.init(app, null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        AutoScanBleSearchErrorUIDelegate delegate = new AutoScanBleSearchErrorUIDelegate(activity, scan -> found.add(scan.uuid));
        BleSearchFailureViewHolder row = delegate.onCreateViewHolder(list);
        list.addView(row.itemView);
        delegate.onBindViewHolder(row, bean);
        return row;
    }

    @Test
    public void theBleFailureRowSearchesAgainAndItsHelpLinkOpensTheBluetoothTip() throws Exception {
        List<String> found = new ArrayList<>();
        // The bean's subtitle is the thing_act_ble_t_no_result_content string, which must contain
        // the help text for the span lookup below to find one.
        String full = RuntimeEnvironment.getApplication().getString(R.string.thing_act_ble_t_no_result_content);
        BleSearchFailureViewHolder row = failureRow(found, new AutoScanBleFailureUIBean("No device found", "Search again", "Get help", full, null, null));
        assertEquals("No device found", ((TextView) row.itemView.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Search again", ((TextView) row.itemView.findViewById(R.id.btnRetry)).getText().toString());
        TextView subtitle = row.itemView.findViewById(R.id.tvSubtitle);
        Spanned text = (Spanned) subtitle.getText();
        // Taking index 0 fails if binding added no ClickableSpan.
        ClickableSpan help = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("Get help", text.subSequence(text.getSpanStart(help), text.getSpanEnd(help)).toString());
        TextPaint paint = new TextPaint();
        help.updateDrawState(paint);
        // The check is against the full ARGB int the span paints, alpha included.
        assertEquals(0xFF3D7EFF, paint.getColor());

        // Retry runs a search whose result arrives on the main looper, and the one fixture device
        // gives found = [ble-9].
        row.itemView.findViewById(R.id.btnRetry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ble-9"), found);
        help.onClick(subtitle);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogBleTip);
    }

    @Test
    public void aLongerSubtitleOfTheBeanIsShownWithItsHelpLinkLinked() throws Exception {
        // A custom subtitle that ends with the help text is shown unchanged, and only that Get
        // help is linked.
        String full = "No device was found near the phone. Check that Bluetooth is on and that the device blinks in pairing mode, or Get help";
        BleSearchFailureViewHolder row = failureRow(new ArrayList<>(), new AutoScanBleFailureUIBean("No device found", "Search again", "Get help", full, null, null));
        Spanned text = (Spanned) ((TextView) row.itemView.findViewById(R.id.tvSubtitle)).getText();
        assertEquals(full, text.toString());
        ClickableSpan help = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("Get help", text.subSequence(text.getSpanStart(help), text.getSpanEnd(help)).toString());
    }

    @Test
    public void aHelpTextTheSubtitleDoesNotHoldStaysPlain() throws Exception {
        // Contact us does not occur in the subtitle, and the retry text is null; the row then
        // shows the help text alone, with no clickable span.
        BleSearchFailureViewHolder row = failureRow(new ArrayList<>(), new AutoScanBleFailureUIBean("No device found", null, "Contact us", "Make sure Bluetooth is on.", null, null));
        CharSequence subtitle = ((TextView) row.itemView.findViewById(R.id.tvSubtitle)).getText();
        assertEquals("Contact us", subtitle.toString());
        assertFalse(subtitle instanceof Spanned && ((Spanned) subtitle).getSpans(0, subtitle.length(), ClickableSpan.class).length > 0);
    }
}
