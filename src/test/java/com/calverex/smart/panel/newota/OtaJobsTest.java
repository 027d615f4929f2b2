/*
 * Checks the firmware update pages against a seeded cloud in which d1 is online at 1.0.0 with
 * 1.2.0 offered and d2 is offline with no offer. seed writes this file before ThingHomeSdk.init.
 * Each test opens a page with a devId extra and idles the looper so the check finishes. It
 * confirms dialogs through confirm, then moves the looper clock three seconds ahead so the update
 * can complete.
 */
package com.calverex.smart.panel.newota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.calverex.ota.R;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panel.newota.activity.MeshOtaUpdateActivity;
import com.calverex.smart.panel.newota.activity.OTAUpdateActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Firmware update pages: a device's check and update on the cloud, a failed check, a mesh device's update. */
@RunWith(RobolectricTestRunner.class)
public class OtaJobsTest {
    @Before
    public void seed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // d1's offer sets canControl true, and the update test expects the can-control warning
        // text; d2 is offline, and the failed-check test expects an error dialog naming it.
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), ("{\"homes\":[{\"homeId\":1,\"name\":\"Nha\","
                + "\"deviceList\":[{\"devId\":\"d1\",\"name\":\"Den\",\"isOnline\":true,\"verSw\":\"1.0.0\"},"
                + "{\"devId\":\"d2\",\"name\":\"Quat\",\"isOnline\":false,\"verSw\":\"1.0.0\"}]}],"
                + "\"firmware\":{\"d1\":{\"version\":\"1.2.0\",\"desc\":\"Sua loi\",\"canControl\":true}}}").getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "key", "secret");
    }

    /**
     * Throws if the id is missing from the page or is not a TextView.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Idles first so the dialog exists, clicks its positive button, then idles again so the work
     * the click posts can run; it throws if the latest dialog is not a platform AlertDialog.
     */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both versions show once the check is done; confirming the warning starts the update, and
     * three seconds of looper time carry it to 100%, write 1.2.0 to the cloud device and hide the
     * operation button.
     */
    @Test
    public void anUpdateMovesTheDeviceToTheNewFirmware() {
        OTAUpdateActivity page = Robolectric.buildActivity(OTAUpdateActivity.class, new Intent().putExtra("devId", "d1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.0.0", text(page, R.id.tv_current_version));
        assertEquals("1.2.0", text(page, R.id.tv_new_version));

        page.findViewById(R.id.btn_operation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.ota_update_warning_text_can_control),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        confirm();
        assertTrue(page.isUpdating());
        // idleFor moves the looper clock ahead, so delayed progress steps run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("1.2.0", CloudStore.get().device("d1").verSw);
        assertEquals("100%", text(page, R.id.tv_progress));
        assertEquals("1.2.0", text(page, R.id.tv_current_version));
        assertEquals(View.GONE, page.findViewById(R.id.btn_operation).getVisibility());
    }

    /**
     * Because d2 is offline, the check ends in an error dialog that names the device, and its
     * cloud version stays 1.0.0.
     */
    @Test
    public void aFailedCheckShowsItsError() {
        Robolectric.buildActivity(OTAUpdateActivity.class, new Intent().putExtra("devId", "d2")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Device Quat is offline", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("1.0.0", CloudStore.get().device("d2").verSw);
    }

    /**
     * With no devId extra, the page must still go through its whole lifecycle to destroyed without
     * throwing.
     */
    @Test
    public void aPageOpenedWithoutADeviceClosesCleanly() {
        OTAUpdateActivity page = Robolectric.buildActivity(OTAUpdateActivity.class, new Intent()).setup().pause().stop().destroy().get();
        assertTrue(page.isDestroyed());
    }

    /**
     * gotoOTAActivity starts nothing for the unknown d9 and starts MeshOtaUpdateActivity for d1.
     * After confirming, a mesh_ota_start event naming mesh1 is logged. A back press during the
     * update keeps the page open and shows the BLE back tip, and the update still reaches 1.2.0.
     */
    @Test
    public void aMeshDeviceUpdatesWithoutLeavingThePage() {
        Activity panel = Robolectric.buildActivity(Activity.class).setup().get();
        MeshOtaUpdateActivity.gotoOTAActivity(panel, "d9", "mesh1", false);
        assertNull(shadowOf(panel).getNextStartedActivity());
        MeshOtaUpdateActivity.gotoOTAActivity(panel, "d1", "mesh1", false);
        Intent intent = shadowOf(panel).getNextStartedActivity();
        assertEquals(MeshOtaUpdateActivity.class.getName(), intent.getComponent().getClassName());

        MeshOtaUpdateActivity page = Robolectric.buildActivity(MeshOtaUpdateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.btn_operation).performClick();
        confirm();
        assertTrue(CloudStore.get().log.stream().anyMatch(l -> l.startsWith("event mesh_ota_start") && l.contains("mesh1")));
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(page.getString(R.string.thing_ota_ble_back_tip),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1.2.0", CloudStore.get().device("d1").verSw);
    }
}
