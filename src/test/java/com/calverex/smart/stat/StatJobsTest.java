package com.calverex.smart.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.privacy.auth.api.PrivacyAuthorizationManager;
import com.calverex.smart.sdktrackcontrol.StaticEventUtils;
import com.calverex.smart.sdktrackcontrol.ThingEventStatManager;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Analytics events: tracked through the stat service, gated by privacy and whitelist, uploaded to the cloud's log API. */
@RunWith(RobolectricTestRunner.class)
public class StatJobsTest {
    @Before
    public void signedInApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getFilesDir(), "thing-cloud.json").toPath(),
                "{\"users\":[{\"uid\":\"u1\",\"username\":\"an@nha.vn\"}],\"session\":\"an@nha.vn\"}".getBytes(StandardCharsets.UTF_8));
        ThingHomeSdk.init(app, "key", "secret");
        BizBundleInitializer.init(app, null, null);
        ThingEventStatManager.init(app);
    }

    @Test
    public void aTrackedEventIsUploadedOnlyWhilePrivacyAllowsAndOnlyIfWhitelisted() {
        String pushClicked = StaticEventUtils.EVENT_ID_PUSH_CLICKED;

        PrivacyAuthorizationManager.getInstance().updateAuthorizationStatus(false);
        ThingEventStatManager.startStatEvent(pushClicked, Collections.singletonMap("msgId", "m1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), uploads());

        PrivacyAuthorizationManager.getInstance().updateAuthorizationStatus(true);
        ThingEventStatManager.startStatEvent("not_a_core_event", Collections.singletonMap("msgId", "m2"));
        ThingEventStatManager.startStatEvent(pushClicked, Collections.singletonMap("msgId", "m3"));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> uploads = uploads();
        assertEquals(1, uploads.size());
        assertTrue(uploads.get(0), uploads.get(0).contains(pushClicked) && uploads.get(0).contains("m3"));
    }

    private static List<String> uploads() {
        List<String> uploads = new ArrayList<>();
        for (String entry : CloudStore.get().log) if (entry.startsWith("api m.hades.app.real.time.log ")) uploads.add(entry);
        return uploads;
    }
}
