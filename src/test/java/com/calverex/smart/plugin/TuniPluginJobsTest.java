/*
 * Calls TUNI plugin managers the way the mini-app container does, each one built over a
 * TUNIContext made fresh for every test. The tests check what reaches the success or failure
 * callbacks, the cloud and the context's sent events. Image tests write solid-colour JPEGs with
 * jpeg and read back only their dimensions with bounds. Where a manager relies on a bundle
 * service, that service is registered with BizBundleInitializer before the manager is called.
 * Failure callbacks that throw AssertionError end the test with the plugin's message.
 */
package com.calverex.smart.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.loguploader.api.LogUploaderService;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.plugin.tunilogmanager.TUNILogManager;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext;
import com.calverex.smart.plugin.tuniwebsocketmanager.TUNIWebSocketManager;
import com.calverex.smart.plugin.tuniwebsocketmanager.bean.StatusBean;
import com.calverex.smart.ws.channel.api.WSChannelService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuningmanager.MiniAppBasicRule;
import com.calverex.smart.plugin.tuningmanager.TUNINGManager;
import com.calverex.smart.plugin.tuningmanager.bean.NGRequestBean;
import com.calverex.smart.plugin.tuningmanager.bean.NGResponseBean;
import com.calverex.smart.plugin.tuniutilsmanager.TUNIUtilsManager;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeResultBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageRotateBean;
import com.calverex.smart.plugin.tunivirtualexperiencemanager.TUNIVirtualExperienceManager;
import com.calverex.smart.plugin.tunivirtualexperiencemanager.bean.InitReq;
import com.calverex.smart.plugin.tunivirtualexperiencemanager.bean.InitRes;
import com.calverex.smart.sdk.bean.DeviceBean;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The TUNI mini-app plugins, each called as the mini-app container calls them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TuniPluginJobsTest {
    private Application app;
    /**
     * The context shared by a test's managers; its sentEvents list records each event pushed to
     * the mini-app as an array of name and payload.
     */
    private TUNIContext uni;

    @Before
    public void container() {
        app = RuntimeEnvironment.getApplication();
        ThingHomeSdk.init(app, "key", "secret");
        uni = new TUNIContext(app);
    }

    private File jpeg(int w, int h) throws Exception {
        // Named by size, so the 400x200, 120x60 and 80x40 inputs do not overwrite one another.
        File file = new File(app.getCacheDir(), "in_" + w + "x" + h + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * inJustDecodeBounds fills outWidth and outHeight without allocating pixels; decodeFile then
     * returns null, which is ignored.
     */
    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * Fitting 400x200 into a 100x100 box keeps the 2:1 ratio: the width limit gives a scale of
     * 0.25, so the output is 100x50, written under the context's temp dir.
     */
    @Test
    public void resizeImageWritesFittedFile() throws Exception {
        ImageResizeBean request = new ImageResizeBean();
        request.path = jpeg(400, 200).getPath();
        request.aspectFitWidth = 100;
        request.aspectFitHeight = 100;
        List<ThingPluginResult<ImageResizeResultBean>> ok = new ArrayList<>();
        new TUNIUtilsManager(uni).resizeImage(request, ok::add, r -> { throw new AssertionError(r.errorMsg); });
        String out = ok.get(0).data.path;
        assertTrue(new File(out).isFile());
        assertTrue(out.startsWith(uni.getExtraEnv().getTempDir().getPath()));
        assertEquals(100, bounds(out).outWidth);
        assertEquals(50, bounds(out).outHeight);
    }

    @Test
    public void rotateImageTurnsFileInPlace() throws Exception {
        ImageRotateBean request = new ImageRotateBean();
        request.path = jpeg(120, 60).getPath();
        request.orientation = 90;
        // Null callbacks are accepted, and the file is still rotated in place, so 120x60 turned by
        // 90 reads back as 60x120.
        new TUNIUtilsManager(uni).rotateImage(request, null, null);
        assertEquals(60, bounds(request.path).outWidth);
        assertEquals(120, bounds(request.path).outHeight);
    }

    @Test
    public void rotateImageAnswersTheMiniApp() throws Exception {
        ImageRotateBean request = new ImageRotateBean();
        request.path = jpeg(80, 40).getPath();
        request.orientation = 90;
        List<ThingPluginResult> ok = new ArrayList<>();
        // The success callback runs exactly once, and the 80x40 file reads back 40 wide after the
        // turn.
        new TUNIUtilsManager(uni).rotateImage(request, ok::add, r -> { throw new AssertionError(r.errorMsg); });
        assertEquals(1, ok.size());
        assertEquals(40, bounds(request.path).outWidth);
    }

    /**
     * A key found as a bool resource returns its value as a string, and an unknown key fails with
     * the raw-key error. Once "split" is on the black list, a fresh manager refuses the key
     * containing it with the private error, and ok gains no second entry.
     */
    @Test
    public void ngRawDataReadsResourceAndKeepsBlackListedKeysPrivate() {
        TUNINGManager manager = new TUNINGManager(uni);
        NGRequestBean request = new NGRequestBean();
        request.rawKey = "is_support_split_window";
        List<ThingPluginResult<NGResponseBean>> ok = new ArrayList<>();
        List<ThingPluginResult> failed = new ArrayList<>();
        manager.getNgRawData(request, ok::add, failed::add);
        assertEquals(String.valueOf(app.getResources().getBoolean(
                app.getResources().getIdentifier("is_support_split_window", "bool", app.getPackageName()))), ok.get(0).data.rawData);

        request.rawKey = "no_such_key_anywhere";
        manager.getNgRawData(request, ok::add, failed::add);
        assertEquals(TUNIPluginError.BizKIT_NG_RAWKEY_ERROR.getErrorCode(), failed.get(0).errorCode);

        MiniAppBasicRule.setNGBlackList(Collections.singletonList("split"));
        try {
            request.rawKey = "is_support_split_window";
            new TUNINGManager(uni).getNgRawData(request, ok::add, failed::add);
            assertEquals(1, ok.size());
            assertEquals(TUNIPluginError.BizKIT_NG_PRIVATE_ERROR.getErrorCode(), failed.get(1).errorCode);
        } finally {
            // The black list is static, so it is cleared in finally even when an assertion fails,
            // which keeps it from reaching other tests.
            MiniAppBasicRule.setNGBlackList(null);
        }
    }

    /**
     * A dotted key whose remaining path is not found fails through the failure callback with the
     * raw-key error and gives no success.
     */
    @Test
    public void ngRawDataOfAKeyMissingInItsAssetFailsThroughTheCallback() {
        NGRequestBean request = new NGRequestBean();
        request.rawKey = "homepage_ani_refresh_pull.no_such_group.value";
        List<ThingPluginResult<NGResponseBean>> ok = new ArrayList<>();
        List<ThingPluginResult> failed = new ArrayList<>();
        new TUNINGManager(uni).getNgRawData(request, ok::add, failed::add);
        assertEquals(0, ok.size());
        assertEquals(TUNIPluginError.BizKIT_NG_RAWKEY_ERROR.getErrorCode(), failed.get(0).errorCode);
    }

    /**
     * The virtual device for the pid is added to the cloud; the reply's devId finds it there with
     * its product id set and virtual true, once the looper is idled to deliver the reply.
     */
    @Test
    public void virtualExperienceDeviceIsAddedInTheCloud() {
        InitReq request = new InitReq();
        request.pid = "pVirtual1";
        List<ThingPluginResult<InitRes>> ok = new ArrayList<>();
        new TUNIVirtualExperienceManager(uni).initVirtualDevice(request, ok::add, r -> { throw new AssertionError(r.errorMsg); });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ok.size());
        DeviceBean device = CloudStore.get().device(ok.get(0).data.devId);
        assertNotNull(device);
        assertEquals("pVirtual1", device.getProductId());
        assertTrue(device.virtual);
    }

    /**
     * Setting channel status 2 is read back by the synchronous getter and is also pushed to the
     * mini-app as onWebSocketStatusChange with a StatusBean.
     */
    @Test
    public void webSocketStatusReachesTheMiniApp() {
        WSChannelService ws = new WSChannelService();
        BizBundleInitializer.registerService(WSChannelService.class, ws);
        TUNIWebSocketManager manager = new TUNIWebSocketManager(uni);
        ws.getWSChannel().setStatus(2, null, null);
        assertEquals(2, manager.getWebSocketStatusSync().data.status);
        Object[] event = uni.sentEvents.get(uni.sentEvents.size() - 1);
        assertEquals("TUNIWebSocketManager.onWebSocketStatusChange", event[0]);
        assertEquals(2, ((StatusBean) event[1]).status);
    }

    /**
     * feedback goes through the registered log uploader, which logs an upload for this package,
     * and answers success once after the looper idles.
     */
    @Test
    public void feedbackUploadsTheLogs() {
        BizBundleInitializer.registerService(LogUploaderService.class, new LogUploaderService());
        List<ThingPluginResult> ok = new ArrayList<>();
        new TUNILogManager(uni).feedback(new ManagerReqContext(), ok::add, r -> { throw new AssertionError(r.errorMsg); });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ok.size());
        assertTrue(CloudStore.get().log.contains("upload logs " + app.getPackageName()));
    }
}
