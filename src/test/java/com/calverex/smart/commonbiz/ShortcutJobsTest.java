package com.calverex.smart.commonbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.os.Looper;
import com.calverex.smart.arch.clean.UseCaseHandler;
import com.calverex.smart.commonbiz.shortcut.Contract;
import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.calverex.smart.commonbiz.shortcut.device.DeviceShortcutPresenter;
import com.calverex.smart.commonbiz.shortcut.device.domain.business.ShortcutBizModel;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel;
import com.calverex.smart.commonbiz.shortcut.device.domain.usecase.PinDeviceShortcut;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device shortcut: a home's own device can be pinned to the launcher once; a shared one cannot. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutJobsTest {
    @Test
    public void anOwnDeviceIsPinnedToTheLauncherOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(), ("{\"users\":[{\"uid\":\"u1\",\"username\":\"an@nha.vn\"}],"
                + "\"session\":\"an@nha.vn\",\"homes\":[{\"homeId\":1,\"name\":\"Nha\",\"rooms\":[],"
                + "\"deviceList\":[{\"devId\":\"dev1\",\"name\":\"Lamp\"}],"
                + "\"sharedDeviceList\":[{\"devId\":\"dev2\",\"name\":\"Fan\",\"isShare\":true}]}]}").getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "key", "secret");

        List<String> events = new ArrayList<>();
        Contract.View view = new Contract.View() {
            public void setPresenter(Contract.Presenter presenter) { }
            public void onHasPinnedShortcut(IShortcutPlugin.Params params) { events.add("has " + params.shortcutId()); }
            public void onRequestPinShortcut(IShortcutPlugin.Params params) { events.add("request " + params.shortcutId()); }
            public void onShortcutCreateSuccess() { events.add("created"); }
            public void onShortcutCreateFailed() { events.add("failed"); }
        };
        ShortcutBizModel launcher = new ShortcutBizModel() {
            public Intent makeLauncherIntent(Context context, IShortcutPlugin.Params params) {
                return new Intent(Intent.ACTION_VIEW).setPackage(context.getPackageName()).putExtra("devId", params.shortcutId());
            }
        };
        DeviceShortcutPresenter presenter = new DeviceShortcutPresenter(UseCaseHandler.getInstance(), view,
                new PinDeviceShortcut(launcher, new Intent("shortcut.pinned")));

        DeviceModel own = device(app, "dev1", "Lamp"), shared = device(app, "dev2", "Fan");
        assertTrue(presenter.canPinShortcut(app, own));
        assertFalse(presenter.canPinShortcut(app, shared));

        assertTrue(presenter.requestPinShortcut(own));
        presenter.createPinShortcut(own);
        for (int i = 0; i < 100 && !events.contains("created") && !events.contains("failed"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("dev1", pinned.get(0).getId());
        assertEquals("Lamp", pinned.get(0).getShortLabel().toString());
        assertEquals("dev1", pinned.get(0).getIntent().getStringExtra("devId"));

        assertFalse(presenter.requestPinShortcut(own));
        assertEquals(java.util.Arrays.asList("request dev1", "created", "has dev1"), events);
    }

    private static DeviceModel device(Context context, String devId, String label) {
        Map<String, String> ext = new HashMap<>();
        ext.put("devId", devId);
        ext.put("homeId", "1");
        return new DeviceModel(context, label, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), ext);
    }
}
