/*
 * Exercises the web container's jsbridge pieces: URL routing through H5Service, the stored web
 * token's lifetime and fetch, media preview routing and clipboard text. Before each test the SDK
 * and the bundle initializer are initialised again. After each test the URL rules are switched
 * off, so filtering set by one test does not reach the next. The token tests call TokenUtil.clean
 * first so that each starts with no saved token.
 */
package com.calverex.smart.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.H5Service;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.jsbridge.base.webview.WebInterceptActivity;
import com.calverex.smart.jsbridge.jscomponent.util.ClipboardUtil;
import com.calverex.smart.jsbridge.jscomponent.util.MediaPreviewUtil;
import com.calverex.smart.jsbridge.jscomponent.util.TokenUtil;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.utils.SecuritySharePreferencesUtil;
import com.calverex.smart.jsbridge.utils.WebContainerHelper;
import com.calverex.smart.webcontainer_api.BrowserActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The web container's jsbridge jobs, entered as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeJobsTest {
    private Application app;

    @Before
    public void sdk() {
        app = RuntimeEnvironment.getApplication();
        ThingHomeSdk.init(app, "key", "secret");
        BizBundleInitializer.init(app, null, null);
    }

    @After
    public void openRules() {
        // setUrlRules holds static state, so leaving the rules on would filter URLs opened by
        // later tests.
        WebContainerHelper.setUrlRules(false, null, null);
    }

    /**
     * With rules on there are three outcomes. A subdomain of the allowed domain opens
     * BrowserActivity with the URL in the Uri extra. A host in neither set opens
     * WebInterceptActivity with the URL in interceptUrl. A host under the blocked domain starts
     * nothing and shows the black-list toast.
     */
    @Test
    public void h5ServiceOpensSafeUrlsAndStopsOthers() {
        H5Service h5 = MicroContext.findServiceByInterface(H5Service.class.getName());
        WebContainerHelper.setUrlRules(true, Collections.singleton("smarthome.example"), Collections.singleton("bad.example"));

        h5.execute(app, "https://m.smarthome.example/help");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://m.smarthome.example/help", browser.getStringExtra("Uri"));

        h5.execute(app, "https://other.example/page");
        Intent intercept = shadowOf(app).getNextStartedActivity();
        assertEquals(WebInterceptActivity.class.getName(), intercept.getComponent().getClassName());
        assertEquals("https://other.example/page", intercept.getStringExtra("interceptUrl"));

        h5.execute(app, "https://www.bad.example/");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.thing_web_url_intercept_black_list_tip), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A saved token stays valid until the time stored under its own key is older than
     * TOKEN_EXPIRE_TIME; backdating that time by the expiry plus 1000 ms makes the token invalid.
     */
    @Test
    public void webTokenIsUsableOnlyWhileYoung() {
        TokenUtil.clean();
        assertFalse(TokenUtil.checkTokenValidated());
        TokenUtil.saveToken("tok-1");
        assertTrue(TokenUtil.checkTokenValidated());
        SecuritySharePreferencesUtil.getInstance(app, TokenUtil.H5_CONTAINER)
                .putLongValue("tok-1", System.currentTimeMillis() - WebContainerHelper.TOKEN_EXPIRE_TIME - 1000);
        assertFalse(TokenUtil.checkTokenValidated());
    }

    /**
     * When the session names a known user, the request answers true and leaves a valid token; once
     * the session is cleared, the next request answers false. The looper is idled after each
     * request because the answer arrives through it.
     */
    @Test
    public void webTokenIsFetchedForTheSignedInUser() {
        TokenUtil.clean();
        User user = new User();
        user.uid = "u1";
        user.username = "a@b.vn";
        CloudStore.get().users.add(user);
        CloudStore.get().session = "a@b.vn";
        List<Boolean> answers = new ArrayList<>();
        TokenUtil.requestToken(answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), answers);
        assertTrue(TokenUtil.checkTokenValidated());

        CloudStore.get().session = null;
        TokenUtil.requestToken(answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, false), answers);
    }

    @Test
    public void mediaPreviewRoutesToViewer() {
        // Preview goes through the router, so the last log line names the video_or_pic route and
        // carries the media URL and type as extras.
        MediaPreviewUtil.previewMedia(new HybridContext(app), "https://cdn.example/a.mp4", "video");
        String last = CloudStore.get().log.get(CloudStore.get().log.size() - 1);
        assertTrue(last, last.startsWith("route video_or_pic"));
        assertTrue(last, last.contains("message_media_url=https://cdn.example/a.mp4"));
        assertTrue(last, last.contains("message_media_type=video"));
    }

    @Test
    public void clipboardKeepsText() {
        // Text that is not ASCII comes back unchanged.
        ClipboardUtil.writeToClipboard(app, "mã 123");
        assertEquals("mã 123", ClipboardUtil.readFromClipBoard(app));
    }
}
