/*
 * Drives the camera module's recording-setting screens, its album loader and its multi-camera grid
 * under Robolectric, then checks the data points, files and routes they leave behind. setUp writes
 * a cloud JSON file with two cameras before ThingHomeSdk.init runs. It also points the p2p.devices
 * system property at a folder that onTheCamera later fills with pictures. Most tests click a view
 * and then idle the main looper so that posted work runs before CloudStore is read. until polls
 * for work that finishes later than one idle pass.
 */
package com.calverex.smart.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.lorrerex.activity.CameraRecordModeTimingSettingActivity;
import com.calverex.smart.ipc.lorrerex.activity.CameraRecordSettingActivity;
import com.calverex.smart.ipc.lorrerex.activity.CameraRecordingTimeActivity;
import com.calverex.smart.ipc.lorrerex.activity.CameraSingleRecordingTimeActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import android.Manifest;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import android.os.Message;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean;
import com.calverex.smart.ipc.localphotovideo.model.LocalAlbumContentModel;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import org.junit.Before;
import org.robolectric.annotation.GraphicsMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Camera screens of the IPC module: recording settings. */
@RunWith(RobolectricTestRunner.class)
public class IpcJobsTest {
    /**
     * Set again by setUp before each test and used for file paths, intents and permission grants.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MicroContext.setApplication(app);
        // Both devices share this schema, which maps dp ids 101 to 105 to codes; the tests read
        // and assert dps by these numeric ids, for example the record mode under 102 and the SD
        // status under 105.
        String schema = "\"schemaMap\":{\"101\":{\"code\":\"record_switch\"},\"102\":{\"code\":\"record_mode\"},\"103\":{\"code\":\"record_timing\"},"
                + "\"104\":{\"code\":\"record_single_time\"},\"105\":{\"code\":\"sd_status\"}}";
        // cam1 starts with mode "1", a single recording time of 15 and SD status 1, while cam2 has
        // only SD status 0, which the memory-card test expects to show the no-card text.
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), ("{\"homes\":[{\"homeId\":1,\"name\":\"Nha\",\"rooms\":[],\"deviceList\":["
                + "{\"devId\":\"cam1\",\"name\":\"San\",\"productId\":\"ipc\",\"isOnline\":true,\"dps\":{\"102\":\"1\",\"104\":15,\"105\":1}," + schema + "},"
                + "{\"devId\":\"cam2\",\"name\":\"Cong\",\"productId\":\"ipc\",\"isOnline\":true,\"dps\":{\"105\":0}," + schema + "}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "YOUR_THING_APP_KEY", "YOUR_THING_APP_SECRET");
        // The same p2p-devices folder name is used by onTheCamera, which writes under
        // p2p-devices/cam1/<folder>, so the two paths must change together.
        System.setProperty("p2p.devices", new File(app.getFilesDir(), "p2p-devices").getPath());
    }

    /**
     * Checks the condition before each round, so a condition that is already true returns at once;
     * otherwise it sleeps 50 ms and drains the main looper up to 100 times, about 5 seconds in
     * all, and the final assert fails the test if the condition still does not hold.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Searches the whole window by tag string, not by id, and returns null when no view carries
     * the tag, which shows up as a NullPointerException at the caller; the generic return type
     * lets callers assign the result without a cast, at the risk of a ClassCastException if the
     * type differs.
     */
    private static <T extends View> T row(android.app.Activity screen, String id) {
        return screen.getWindow().getDecorView().findViewWithTag(id);
    }

    /**
     * Depth-first search that returns the first androidx Toolbar under the view, or null when
     * there is none, so callers that read its menu assume one exists.
     */
    private static androidx.appcompat.widget.Toolbar toolbar(View view) {
        if (view instanceof androidx.appcompat.widget.Toolbar) return (androidx.appcompat.widget.Toolbar) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                androidx.appcompat.widget.Toolbar found = toolbar(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Choosing the event mode writes "2" to dp 102; the weekly timing page then saves dp 103 as a
     * 168-character string with one character per calendar cell, indexed the same way as toggle.
     */
    @Test
    public void aRecordingModeAndItsWeeklyTimingReachTheCameraDps() {
        CameraRecordingTimeActivity screen = Robolectric.buildActivity(CameraRecordingTimeActivity.class,
                CameraRecordingTimeActivity.Companion.getActivityIntent("cam1", app)).setup().get();
        RadioButton event = row(screen, "record_mode_2");
        event.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", CloudStore.get().device("cam1").dps.get("102"));

        TextView timing = row(screen, "record_timing");
        timing.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // Builds the timing page from the intent the first screen started, just as the system
        // would open it.
        CameraRecordModeTimingSettingActivity week = Robolectric.buildActivity(CameraRecordModeTimingSettingActivity.class, opened).setup().get();
        // The event kind is picked before any cell is toggled, so cells 0 and 25 take its code
        // '2'; an untoggled cell stays '0', which is why cell 1 makes the saved prefix read "20".
        week.binding.tvRecordEvent.performClick();
        week.binding.viewCalendar.toggle(0);
        week.binding.viewCalendar.toggle(25);
        assertTrue(week.binding.tvSelectClear.isEnabled());
        // Fires the toolbar's confirm item straight through the menu; this saves dp 103 and
        // finishes the page, as the isFinishing check confirms.
        toolbar(week.getWindow().getDecorView()).getMenu().performIdentifierAction(R.id.action_choice, 0);
        shadowOf(Looper.getMainLooper()).idle();

        String saved = (String) CloudStore.get().device("cam1").dps.get("103");
        assertEquals(168, saved.length());
        assertEquals("20", saved.substring(0, 2));
        assertEquals('2', saved.charAt(25));
        assertTrue(week.isFinishing());
    }

    /**
     * Picking the 30 option replaces the seeded 15 in dp 104 with the integer 30 and leaves that
     * button checked.
     */
    @Test
    public void aSingleRecordingLengthIsChosen() {
        CameraSingleRecordingTimeActivity screen = Robolectric.buildActivity(CameraSingleRecordingTimeActivity.class,
                CameraSingleRecordingTimeActivity.getCameraSingleRecordingTimeActivityIntent("cam1", app)).setup().get();
        RadioButton thirty = row(screen, "single_recording_time_30");
        thirty.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, CloudStore.get().device("cam1").dps.get("104"));
        assertTrue(((RadioButton) row(screen, "single_recording_time_30")).isChecked());
    }

    /**
     * cam2 reports dp 105 as 0 and shows the no-card text; cam1 reports 1, so clicking its switch
     * row writes true to dp 101.
     */
    @Test
    public void theRecordSwitchNeedsAMemoryCard() {
        CameraRecordSettingActivity without = Robolectric.buildActivity(CameraRecordSettingActivity.class,
                CameraRecordSettingActivity.getCameraRecordSettingActivityIntent("cam2", app)).setup().get();
        assertEquals("No memory card in the camera", ((TextView) row(without, "no_sdcard")).getText().toString());

        CameraRecordSettingActivity with = Robolectric.buildActivity(CameraRecordSettingActivity.class,
                CameraRecordSettingActivity.getCameraRecordSettingActivityIntent("cam1", app)).setup().get();
        ((View) row(with, "record_switch")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, CloudStore.get().device("cam1").dps.get("101"));
    }

    /** A picture of 40x30 in the P2P camera stand-in's folder of cam1. */
    private void onTheCamera(String folder, String name) throws Exception {
        // Creates any missing directories; the result of mkdirs is ignored because it also returns
        // false when the folder already exists.
        File dir = new File(app.getFilesDir(), "p2p-devices/cam1/" + folder);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // Writes a blank PNG; the album test later checks that the shown drawable is 40 wide.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Native graphics mode makes the PNG really decode, so the drawable has a real width. The
     * handler records each message as what and obj: the test waits for 105, then checks that 101
     * was also sent, and for a missing file it waits for 102 with -2.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoOfTheCamerasAlbumIsFetchedAndShown() throws Exception {
        onTheCamera("album", "p1.png");
        List<String> results = new ArrayList<>();
        LocalAlbumContentModel album = new LocalAlbumContentModel(app, new SafeHandler(msg -> results.add(msg.what + " " + msg.obj)), "cam1", "album");
        DraweeView<GenericDraweeHierarchy> view = new DraweeView<>(app);

        // Fetching p1.png from cam1's album copies it to the driving-recorder origin path and
        // shows it in the DraweeView.
        album.loadOriginImg("album", view, new LocalAlbumBean("p1.png", "p1.png", false));
        until(() -> results.contains("105 null"));
        assertTrue(results.contains("101 null"));
        assertTrue(new File(IPCCameraUtils.drivingRecorderOriginPath("cam1") + "p1.png").isFile());
        assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        // p9.png was never written to the camera folder, so this fetch ends with what 102 and obj
        // -2.
        album.loadOriginImg("album", view, new LocalAlbumBean("p9.png", "p9.png", false));
        until(() -> results.contains("102 -2"));
    }

    /**
     * Opens the grid for cam1 and cam2. cam1 has a live frame file, so its Monitor counts frames,
     * while cam2's cell shows the offline text in its second child. Clicking cam1's cell before
     * snapshot and record makes both act on cam1, as the uuid in the logged route shows.
     */
    @Test
    public void theMultiCameraGridPlaysItsCamerasAndTakesASnapshot() throws Exception {
        onTheCamera("live", "0001.png");
        // Granted before the activity starts, because the snapshot writes a PNG file whose path
        // the preview's tag holds.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, CameraMultiActivity.class).putExtra("extra_camera_uuids", new String[]{"cam1", "cam2"});
        CameraMultiActivity screen = Robolectric.buildActivity(CameraMultiActivity.class, intent).setup().visible().get();
        List<MultiCameraView> cells = new ArrayList<>();
        // The cache map fills asynchronously, so cells is cleared and refilled on each poll;
        // cells.get(0) being cam1 depends on the map's iteration order.
        until(() -> {
            cells.clear();
            cells.addAll(CameraCacheManager.getInstance().getCameraViewMap().values());
            return cells.size() == 2 && ((Monitor) cells.get(0).getCameraView().createdView()).getFrameCount() > 0
                    && "The device is offline".contentEquals(((TextView) cells.get(1).getChildAt(1)).getText());
        });

        ((View) cells.get(0).getParent()).performClick();
        screen.findViewById(R.id.camera_multi_snapshot).performClick();
        PhotoLayout preview = screen.findViewById(R.id.camera_nvr_flv_snapshot);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertTrue(((String) preview.getTag()).endsWith(".png") && new File((String) preview.getTag()).isFile());
        preview.getPhotoBtn().performClick();
        // Either order of the two extras in the logged route is accepted.
        assertTrue(CloudStore.get().log.contains("route camera_local_video_photo extra_camera_uuid=cam1 theme=1")
                || CloudStore.get().log.contains("route camera_local_video_photo theme=1 extra_camera_uuid=cam1"));

        // Once recording has started on the selected cell, a back press raises a leave dialog, and
        // confirming it stops the recording and finishes the screen.
        screen.findViewById(R.id.camera_multi_record).performClick();
        until(cells.get(0)::isRecording);
        screen.onBackPressed();
        AlertDialog leave = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!cells.get(0).isRecording() && screen.isFinishing());
    }
}
