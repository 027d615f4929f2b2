/*
 * Exercises the TVS SDK's login, environment, offline web template and web bridge paths under
 * Robolectric. setUp replaces the LoginProxy and EnvManager singletons and sets RunEnv to IDC, so
 * each test starts logged out in the formal environment. Login tests call register() first, start
 * tvsLogin, then feed WeChat's reply to WXEntryActivity as an intent with "_wxapi_" extras, and
 * wait on an Answer latch because the callback arrives on another thread. Web view tests read
 * TMSWebView's WebViewClient through its shadow and call shouldOverrideUrlLoading directly, while
 * controller tests call the controller's jsListener and poll the JavaScript evaluated on the view
 * through pageAnswer.
 */
package com.tencent.ai.tvs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.tencent.ai.tvs.core.account.TVSAuthDelegate;
import com.tencent.ai.tvs.core.account.WxSdkProxy;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.env.ELoginEnv;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EnvManager;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpAuthAgent;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpCredential;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.tencent.ai.tvs.web.TVSWebController;
import com.tencent.ai.tvs.web.tms.ITMSWebViewListener;
import com.tencent.ai.tvs.web.tms.TMSWebView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.ai.tvs.offlinewebtemplate.OfflineFileUtil;
import com.tencent.ai.tvs.offlinewebtemplate.OfflineWebManager;
import com.tencent.ai.tvs.offlinewebtemplate.OfflineWebPkgUpdate;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import SmartService.TskmRequest;
import SmartService.TvsCloud;
import android.os.Looper;
import qrom.component.wup.base.RunEnv;
import qrom.component.wup.base.RunEnvType;

/**
 * The TVS login SDK's jobs: WeChat login and token refresh through LoginProxy (answered by the
 * stand-in TVS cloud, no host), the login environment switch, TMSWebView's URL-scheme bridge, and the
 * web controller's third-party authorisation bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class TvsJobsTest {
    private Application app;

    /** Waits for one TVSCallback answer (the WUP stand-in answers on its worker thread). */
    static final class Answer implements TVSCallback {
        /**
         * A one-shot latch: the first onSuccess or onError releases await(), and later answers
         * change nothing except the error field.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Written on the worker thread and read on the test thread after the latch opens; null
         * means no error arrived.
         */
        volatile Integer error;

        @Override
        public void onSuccess() {
            done.countDown();
        }

        @Override
        public void onError(int code) {
            error = code;
            done.countDown();
        }

        void await() throws InterruptedException {
            // A ten-second limit makes a lost callback fail the test instead of hanging it.
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            // Comparing against null fails on any onError and shows the received code in the
            // failure message.
            assertEquals("error code", null, error);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // a fresh process: the SDK singletons start empty
        LoginProxy.SingletonHolder.INSTANCE = new LoginProxy();
        EnvManager.SingletonHolder.instance = new EnvManager();
        // environmentSwitch expects IDC at the start of each test, alongside the FORMAL login
        // environment.
        RunEnv.get().setEnvType(RunEnvType.IDC);
    }

    private LoginProxy register() {
        LoginProxy proxy = LoginProxy.getInstance();
        // Every login test registers the app ids and a TVSAuthDelegate here before calling
        // tvsLogin or verifyTvsToken.
        proxy.registerApp(app, "wx0123456789abcdef", "1101234567", new TVSAuthDelegate());
        return proxy;
    }

    /** tvsLogin(WX): the auth request goes to WeChat, whose answer comes back to WXEntryActivity. */
    private void loginWithWeChat(LoginProxy proxy, String code) throws InterruptedException {
        Answer login = new Answer();
        proxy.tvsLogin(ELoginPlatform.WX, null, login);
        // The WeChat API object records each request it is asked to send, so the last entry is the
        // auth request from the tvsLogin above.
        WXAPIFactory.Api wx = (WXAPIFactory.Api) WxSdkProxy.getInstance().wxApi;
        SendAuth.Req req = (SendAuth.Req) wx.sentRequests.get(wx.sentRequests.size() - 1);
        assertEquals("snsapi_userinfo", req.scope);
        // The extras mimic WeChat's reply: command type 1, error code 0, the auth code, and the
        // request's own state echoed back.
        Intent answer = new Intent(app, WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 1)
                .putExtra("_wxapi_baseresp_errcode", 0)
                .putExtra("_wxapi_sendauth_resp_token", code)
                .putExtra("_wxapi_sendauth_resp_state", req.state);
        // create() alone delivers the intent through onCreate; the activity is not resumed.
        Robolectric.buildActivity(WXEntryActivity.class, answer).create();
        // Returns only after the login callback succeeds, which the token checks that follow
        // depend on.
        login.await();
    }

    @Test
    public void weChatLoginThenTokenRefresh() throws Exception {
        LoginProxy proxy = register();
        assertFalse(proxy.isTokenExist());

        loginWithWeChat(proxy, "code-1");
        assertTrue(proxy.isPlatformLoggedIn(ELoginPlatform.WX));
        // tokenStore is read directly so that the tokens can be compared before and after the
        // refresh.
        String firstToken = proxy.tokenStore.accessToken;
        String refreshToken = proxy.tokenStore.refreshToken;
        assertFalse(firstToken.isEmpty());
        assertFalse(proxy.tokenStore.qbGuid.isEmpty());
        // The access token is also saved to the "tokendata" preferences under "wx_accesstoken".
        assertEquals(firstToken, app.getSharedPreferences("tokendata", 0).getString("wx_accesstoken", ""));

        Answer refresh = new Answer();
        // A refresh must issue a new access token, keep the refresh token, set expireTime in the
        // future and update the saved copy.
        proxy.verifyTvsToken(refresh);
        refresh.await();
        assertNotEquals(firstToken, proxy.tokenStore.accessToken);
        assertEquals(refreshToken, proxy.tokenStore.refreshToken);
        assertTrue(proxy.tokenStore.expireTime > System.currentTimeMillis());
        assertEquals(proxy.tokenStore.accessToken,
                app.getSharedPreferences("tokendata", 0).getString("wx_accesstoken", ""));

        // after logout there is nothing to refresh
        proxy.logout();
        // After logout no token exists, so verifyTvsToken answers within the one-second wait with
        // the code -233004; the error field is read directly because await() would fail on any
        // error.
        Answer none = new Answer();
        proxy.verifyTvsToken(none);
        assertTrue(none.done.await(1, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(-233004), none.error);
    }

    @Test
    public void weChatLoginRetriedFromItsErrorCallbackIsAnswered() throws Exception {
        LoginProxy proxy = register();
        // retry is the callback of the second tvsLogin, which the first callback's onError starts.
        Answer retry = new Answer();
        // the user cancels WeChat's auth page and the app asks again from the error callback
        proxy.tvsLogin(ELoginPlatform.WX, null, new TVSCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code) {
                proxy.tvsLogin(ELoginPlatform.WX, null, retry);
            }
        });
        WXAPIFactory.Api wx = (WXAPIFactory.Api) WxSdkProxy.getInstance().wxApi;
        // Counting requests before the reply lets the test see exactly one new request, sent by
        // the retry.
        int sent = wx.sentRequests.size();
        SendAuth.Req req = (SendAuth.Req) wx.sentRequests.get(sent - 1);
        // Error code -2 goes to the first callback, and the created activity is kept in a
        // controller so that a later reply can reach it through newIntent.
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 1)
                .putExtra("_wxapi_baseresp_errcode", -2)
                .putExtra("_wxapi_sendauth_resp_state", req.state)).create();
        // The retry's request is already sent by the time create() returns, because it is made
        // while the error reply is handled.
        assertEquals(sent + 1, wx.sentRequests.size());

        // WeChat's next answer reaches the entry activity that is still running
        entry.newIntent(new Intent(app, WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 1)
                .putExtra("_wxapi_baseresp_errcode", 0)
                .putExtra("_wxapi_sendauth_resp_token", "code-3")
                .putExtra("_wxapi_sendauth_resp_state", req.state));
        // The success reply delivered through newIntent, still carrying the state read from the
        // first request, must answer the retry callback.
        retry.await();
        assertTrue(proxy.isPlatformLoggedIn(ELoginPlatform.WX));
    }

    @Test
    public void offlineTemplateZipIsUnpackedWhereItsConfigIsRead() throws Exception {
        File zip = new File(app.getCacheDir(), "webtemplate.zip");
        byte[] script = "var page = 1;".getBytes(StandardCharsets.UTF_8);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("nativewebconfig.xml"));
            out.write("<config><version>7</version></config>".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("t1/127.0.0.1/js/page.js"));
            out.write(script);
        }
        File sdcard = new File("/sdcard");
        File nativeweb = new File(sdcard, "nativeweb");
        // Recording whether /sdcard and its nativeweb folder already existed lets the finally
        // block remove only the directories that were absent before.
        boolean hadSdcard = sdcard.exists();
        boolean hadNativeweb = nativeweb.exists();
        try {
            // unzip places the package in the webtemplate folder under the download directory,
            // where the assertion below finds the config.
            OfflineFileUtil.unzip(zip);
            assertTrue(new File(OfflineWebPkgUpdate.getDownloadDir(), "webtemplate/nativewebconfig.xml").isFile());
            OfflineWebManager manager = new OfflineWebManager();
            // parseConfigFile reads that config and takes configVersion from its version element.
            assertTrue(OfflineWebManager.parseConfigFile(manager));
            assertEquals("7", manager.configVersion);

            // a page of template t1 asks for its script; the listener serves it from the unpacked package
            final Uri url = Uri.parse("http://127.0.0.1/js/page.js?_tid=t1");
            // The _tid query names template t1, and the host plus path match the zip entry, so the
            // listener must return the script's bytes unchanged.
            WebResourceResponse response = manager.listener.shouldInterceptRequest(new WebResourceRequest() {
                public Uri getUrl() { return url; }
                public boolean isForMainFrame() { return false; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return false; }
                public String getMethod() { return "GET"; }
                public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
            });
            assertNotNull(response);
            try (InputStream data = response.getData()) {
                assertArrayEquals(script, data.readAllBytes());
            }
        } finally {
            // Cleanup runs even when an assertion fails, so a later run starts without this
            // package.
            OfflineFileUtil.deleteDirectory(new File(OfflineWebPkgUpdate.getDownloadDir(), "webtemplate").getPath());
            if (!hadNativeweb) OfflineFileUtil.deleteDirectory(nativeweb.getPath());
            if (!hadSdcard) sdcard.delete();
        }
    }

    @Test
    public void environmentSwitch() throws Exception {
        LoginProxy proxy = register();
        EnvManager env = EnvManager.getInstance();
        // A fresh EnvManager starts in FORMAL, alongside IDC.
        assertEquals(ELoginEnv.FORMAL, env.env);
        assertEquals(RunEnvType.IDC, RunEnv.get().getEnvType());
        String formalUrl = env.getUserCenterBaseUrl();
        // Logging in before the switch lets the test show that the switch drops the token.
        loginWithWeChat(proxy, "code-2");
        assertTrue(proxy.isTokenExist());

        // setEnv(TEST) moves RunEnv to Gamma, changes the user-center base URL and saves the
        // ordinal under "loginenv" in "netenvdata".
        env.setEnv(ELoginEnv.TEST);
        assertEquals(RunEnvType.Gamma, RunEnv.get().getEnvType());
        assertNotEquals(formalUrl, env.getUserCenterBaseUrl());
        assertEquals(ELoginEnv.TEST.ordinal(), app.getSharedPreferences("netenvdata", 0).getInt("loginenv", -1));
        // the login belonged to the other environment
        assertFalse(proxy.isTokenExist());

        // the next start comes up in the saved environment
        LoginProxy.SingletonHolder.INSTANCE = new LoginProxy();
        EnvManager.SingletonHolder.instance = new EnvManager();
        register();
        assertEquals(ELoginEnv.TEST, EnvManager.getInstance().env);
        assertEquals(RunEnvType.Gamma, RunEnv.get().getEnvType());
    }

    @Test
    public void jsBridgeUrlsReachTheirHandlers() throws Exception {
        TMSWebView webView = new TMSWebView(app);
        List<String> calls = new ArrayList<>();
        AtomicInteger bridgeCalls = new AtomicInteger();
        // Only onJsBridgeCall is counted; every other listener method keeps PageListener's no-op.
        webView.setListener(new PageListener() {
            @Override
            public void onJsBridgeCall() {
                bridgeCalls.incrementAndGet();
            }
        });
        // the image viewer handler that the injected image script calls
        webView.jsListeners.put("commonShowimg", (com.tencent.ai.tvs.web.tms.ITMSWebViewJsListener)
                (method, param) -> calls.add("commonShowimg." + method + " " + param.optString("arg")));
        // jsListeners is keyed by the part of the bridge name before the dot, and the part after
        // it arrives as the method.
        webView.jsListeners.put("DDApi", (com.tencent.ai.tvs.web.tms.ITMSWebViewJsListener)
                (method, param) -> calls.add("DDApi." + method));
        // The page's host decides which bridges are served: here commonShowimg is handled and
        // DDApi is refused.
        webView.loadPage("http://127.0.0.1/page.html");
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A tmsjsbridge URL carries a JSON array of "name.method" and a parameter object; true
        // means the URL was taken over, and the arg string reaches the handler unaltered.
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "tmsjsbridge://[\"commonShowimg.openWebViewImage\",{\"arg\":\"tms_#a.png\"}]"));
        // a host the page is not trusted for gets nothing
        assertFalse(client.shouldOverrideUrlLoading(webView, "tmsjsbridge://[\"DDApi.wxlogin\",{}]"));
        // The refused DDApi call must leave only the commonShowimg entry in calls.
        assertEquals(1, calls.size());
        assertEquals("commonShowimg.openWebViewImage tms_#a.png", calls.get(0));

        // A plain jsbridge URL goes to the listener's onJsBridgeCall, not to jsListeners.
        client.shouldOverrideUrlLoading(webView, "jsbridge://[\"share\",{\"title\":\"t\"}]");
        assertEquals(1, bridgeCalls.get());
    }

    @Test
    public void bridgeNameWithoutDotIsLeftToTheWebView() {
        TMSWebView webView = new TMSWebView(app);
        webView.setListener(new PageListener());
        webView.loadPage("http://127.0.0.1/page.html");
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Without a dot there is no listener name and method to split, and false leaves the
        // loading to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, "tmsjsbridge://[\"share\",{}]"));
    }

    /** A content provider's app as the test sets it: installed or not, granting a credential. */
    static final class QqMusic implements CpAuthAgent {
        /**
         * The test flips installed between calls, and downloads counts the calls to
         * jumpToAppDownload.
         */
        boolean installed = true;
        int downloads;

        public boolean checkCpAppInstallation() { return installed; }
        public void jumpToAppDownload() { downloads++; }
        public void requestCpAuthCredential(ThirdPartyAuthCallback cb) {
            // The credential is delivered synchronously, before requestCpAuthCredential returns.
            cb.onSuccess(new CpCredential(ThirdPartyCp.QQ_MUSIC, "qqm-app", "openid-7", "tok-7"));
        }
    }

    private String pageAnswer(TVSWebController controller, TMSWebView webView, String action) throws Exception {
        // Keeping the last evaluated script from before the call lets the loop detect the
        // controller's new answer.
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        // Every call asks for callback cb with id h5 for provider qq_music, so the answers take
        // the form javascript:cb(code, data, 'h5').
        controller.jsListener.onJsCall(action, new JSONObject("{\"callback\":\"cb\",\"id\":\"h5\",\"data\":{\"cp\":\"qq_music\"}}"));
        // Polls up to 100 times at 20 ms, about two seconds, and drains the main looper each round
        // so that an answer posted there can run; on timeout the old script is returned and the
        // assertion shows it.
        for (int i = 0; i < 100 && java.util.Objects.equals(before, shadowOf(webView).getLastEvaluatedJavascript()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void thirdPartyAuthBindsTheProvidersAccount() throws Exception {
        QqMusic qqMusic = new QqMusic();
        TVSThirdPartyAuth.registerCpAuthAgent(ThirdPartyCp.QQ_MUSIC, qqMusic);
        TMSWebView webView = new TMSWebView(app);
        TVSWebController controller = new TVSWebController(webView);
        TVSDevice device = new TVSDevice();
        device.productID = "appkey0123456789abcd:token0123456789abcdef";
        device.dsn = "speaker-1";
        // The device's dsn travels into the binding report checked below.
        controller.setDeviceInfo(device);

        assertEquals("javascript:cb(0, {\"installed\":true}, 'h5')", pageAnswer(controller, webView, "checkCpAppInstallation"));
        // A successful authorisation answers code 0 with empty data and sends an account_binding
        // request to TvsCloud.
        assertEquals("javascript:cb(0, {}, 'h5')", pageAnswer(controller, webView, "thirdPartyCpAuth"));
        // TvsCloud keeps every request it receives, so the last entry is this binding.
        TskmRequest binding = TvsCloud.get().reports.get(TvsCloud.get().reports.size() - 1);
        assertEquals("account_binding", binding.strIntent);
        assertEquals("speaker-1", binding.sDeviceBaseInfo.strDSN);
        // The credential's openid and token end up under accountBaseInfo in the JSON blob.
        JSONObject account = new JSONObject(binding.strJsonBlobInfo).getJSONObject("accountBaseInfo");
        assertEquals("openid-7", account.getString("acctId"));
        assertEquals("tok-7", account.getString("accessToken"));

        qqMusic.installed = false;
        // With the app missing, the answer is code 2 with an empty displayMessage, and the
        // download page is opened once.
        assertEquals("javascript:cb(2, {\"displayMessage\":\"\"}, 'h5')", pageAnswer(controller, webView, "thirdPartyCpAuth"));
        assertEquals(1, qqMusic.downloads);
        // An empty dsn with the app installed gives an answer with code 1.
        device.dsn = "";
        qqMusic.installed = true;
        assertTrue(pageAnswer(controller, webView, "thirdPartyCpAuth").startsWith("javascript:cb(1, "));
    }

    @Test
    public void recordAudioAnswersCarryThePagesId() throws Exception {
        TMSWebView webView = new TMSWebView(app);
        TVSWebController controller = new TVSWebController(webView);

        // The recording answers carry no leading code: start answers with a JSON object, stop with
        // one holding audioData, and both carry the page's id h5.
        String started = pageAnswer(controller, webView, "startRecordAudio");
        assertTrue(started, started.startsWith("javascript:cb({") && started.endsWith("}, 'h5')"));
        String stopped = pageAnswer(controller, webView, "stopRecordAudio");
        assertTrue(stopped, stopped.startsWith("javascript:cb({\"audioData\":") && stopped.endsWith(", 'h5')"));
    }

    /** An ITMSWebViewListener that takes nothing over. */
    static class PageListener implements ITMSWebViewListener {
        /**
         * Every method does nothing, and the two queries return false and null.
         */
        public void onScrolledNearBottom() {
        }

        public void onPageFinished(WebView webView, String s) {
        }

        public void onPageStarted(String s) {
        }

        public void onReceivedError() {
        }

        public void onRequestIntercept() {
        }

        public void onReceivedSslError() {
        }

        public boolean onShowFileChooser(ValueCallback<Uri[]> valueCallback, String s) {
            return false;
        }

        public void onReceivedTitle(String s) {
        }

        public void onJsBridgeCall() {
        }

        public void onProgressChanged(int newProgress) {
        }

        public WebResourceResponse shouldInterceptRequest(WebResourceRequest webResourceRequest) {
            return null;
        }

        public boolean shouldOverrideUrlLoading(String s) {
            return false;
        }
    }
}
