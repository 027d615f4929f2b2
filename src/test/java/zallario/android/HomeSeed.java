/*
 * Seeds one user with one home on the stand-ins, the way the real services would hold them: the
 * Cognito user (aws-users.json) with the home in custom:listHomes ("<awsHomeId>_<sdkHomeId>": name),
 * the home SDK user (thing-cloud.json) whose password is the HMAC one BaseActivity.login sends, the
 * home's named shadows for ShadowService (accountInfo, r_1 with floor room and wall w_1, d_1 with
 * the device) and the cached wall image. Reloads the SDK's cloud file as App.onCreate does.
 */
package zallario.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Messenger;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import gms.RegisterService;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import zallario.android.common.Common;
import zallario.android.database.DataManager;

public final class HomeSeed {
    public static final String EMAIL = "an@nha.vn", PASSWORD = "Secret#1", HOME = "Nha An", HOME_2 = "Nha Binh";
    public static final long AWS_HOME = 7001, SDK_HOME = 1, AWS_HOME_2 = 7002, SDK_HOME_2 = 2;
    static final String DEVICE = "BLEDEV01", DEVICE_NAME = "Den khach", FLOOR = "Tang 1";

    static void seed(Application app, File shadowDir) throws Exception {
        seed(app, shadowDir, false);
    }

    /** With secondHome, the user also has the empty home HOME_2 (listHomes and SDK home). */
    public static void seed(Application app, File shadowDir, boolean secondHome) throws Exception {
        JSONObject homes = new JSONObject().put(AWS_HOME + "_" + SDK_HOME, HOME);
        if (secondHome) homes.put(AWS_HOME_2 + "_" + SDK_HOME_2, HOME_2);
        JSONObject attributes = new JSONObject().put("email", EMAIL).put("custom:listHomes", homes.toString());
        write(new File(app.getFilesDir(), "aws-users.json"), new JSONObject().put("users", new JSONObject().put(EMAIL,
                new JSONObject().put("password", PASSWORD).put("confirmed", true).put("sub", "sub-an")
                        .put("identityId", "ap-southeast-1:an").put("attributes", attributes))));
        String sdkPassword = DataManager.getInstance().hmacSha256(EMAIL, "YOUR_HMAC_KEY").substring(0, 15);
        write(new File(app.getFilesDir(), "thing-cloud.json"), new JSONObject(
                "{'users':[{'uid':'u1','username':'" + EMAIL + "','email':'" + EMAIL + "'}],"
                        + "'passwords':{'" + EMAIL + "':'" + sdkPassword + "'},"
                        + "'homes':[{'homeId':" + SDK_HOME + ",'name':'" + HOME + "','rooms':[],'deviceList':[]}"
                        + (secondHome ? ",{'homeId':" + SDK_HOME_2 + ",'name':'" + HOME_2 + "','rooms':[],'deviceList':[]}" : "") + "]}"));
        ThingHomeSdk.init(app, "YOUR_THING_APP_KEY", "YOUR_THING_APP_SECRET");

        // page counts: pageIndex0 = device pages (d_), pageIndex1 = room/wall pages (r_)
        shadow(shadowDir, "accountInfo", "{'typeHome':2,'pageIndex0':1,'pageIndex1':1}");
        shadow(shadowDir, "r_1", "{'r_1':'4|" + FLOOR + "|1','r_2':'3|Phong khach',"
                + "'w_1':{'pos':1,'r_2':'3|300|200','d_1':{'devices':'" + DEVICE + "|5|0|0','pos':'120|200'}}}");
        shadow(shadowDir, "d_1", "{'" + DEVICE + "':{'devices':'1|BLEHGAA0101|aa:bb:cc:dd:ee:01|127.0.0.10|dk|lk',"
                + "'name':'" + DEVICE_NAME + "','dictDPs':{'1':true}}}");

        Bitmap wall = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(app.getDir("ImagesHomegy", Context.MODE_PRIVATE), AWS_HOME + "_1.jpg"))) {
            wall.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Starts the merged manifest's content providers as a phone starts them before the app runs (higher
     * initOrder first), which Robolectric does not: FirebaseInitProvider initialises Firebase from the
     * app's google-services values (in a new process: the Firebase apps, and firebase-messaging's token store,
     * topic queue and service connection, that a previous test left in Robolectric's sandbox on its
     * Application go first), androidx.startup's provider the process lifecycle. Robolectric runs no
     * bound service: the app's messaging service (MESSAGING_EVENT), which firebase-messaging binds to hand
     * it new tokens, is created here and bound; a bind to another of the manifest's services (Firebase
     * sessions') fails, as its caller expects when the service is not there, instead of connecting it to no binder.
     */
    @SuppressWarnings("unchecked")
    public static void providers(Application app) throws Exception {
        PackageInfo pkg = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_SERVICES | PackageManager.GET_META_DATA);
        Intent messaging = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo handler = app.getPackageManager().resolveService(messaging, 0);
        if (pkg.services != null) for (ServiceInfo s : pkg.services) {
            ComponentName c = new ComponentName(app, s.name);
            if (handler != null && s.name.equals(handler.serviceInfo.name) && Start.found(s.name)) {
                Service service = Robolectric.buildService((Class<Service>) Class.forName(s.name)).create().get();
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(messaging, c, service.onBind(messaging));
            } else shadowOf(app).declareComponentUnbindable(c);
        }
        ProviderInfo[] providers = pkg.providers;
        if (providers == null) return;
        Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
        FirebaseApp.clearInstancesForTest();
        FcmBroadcastProcessor.reset();
        for (String[] clear : new String[][] {{"FirebaseMessaging", "clearStoreForTest"}, {"TopicsStore", "clearCaches"}}) {
            Method m = Class.forName("com.google.firebase.messaging." + clear[0]).getDeclaredMethod(clear[1]);
            m.setAccessible(true);
            m.invoke(null);
        }
        for (ProviderInfo info : providers) {
            Class<?> c;
            try { c = Class.forName(info.name); } catch (ClassNotFoundException e) { continue; }
            Robolectric.buildContentProvider((Class<ContentProvider>) c).create(info);
        }
    }

    /**
     * Installs the Play services stand-in (gms.RegisterService) as a phone holds Google Play services:
     * package com.google.android.gms holding the c2dm SEND permission, at a version (12000000 and later)
     * at which firebase-messaging's Rpc binds its REGISTER service (below 233700000 it asks that service
     * nothing else), the service resolving that action and bound to the stand-in's Messenger.
     */
    public static void playServices(Application app) {
        String gms = "com.google.android.gms", send = "com.google.android.c2dm.permission.SEND";
        PackageInfo info = new PackageInfo();
        info.packageName = gms;
        info.versionCode = 12_000_000;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = gms;
        info.requestedPermissions = new String[] {send};
        info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(info);
        Intent register = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage(gms);
        ComponentName service = new ComponentName(gms, RegisterService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(register.getAction()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(register, service, new Messenger(new RegisterService()).getBinder());
    }

    private static void shadow(File dir, String name, String reported) throws Exception {
        shadow(dir, AWS_HOME, name, reported);
    }

    /** The named shadow of a home as ShadowService keeps it: <dir>/<home>/<name>.json holding state.reported. */
    public static void shadow(File dir, long home, String name, String reported) throws Exception {
        write(new File(dir, home + "/" + name + ".json"), new JSONObject()
                .put("state", new JSONObject().put("reported", new JSONObject(reported)))
                .put("version", 1).put("timestamp", System.currentTimeMillis() / 1000));
    }

    /**
     * Signs a Cognito user in and connects DataManager to the home's shadows as the app does
     * (initAws, the cached home, connectAws); returns once every shadow is loaded and done holds.
     */
    public static DataManager connect(Application app, long home, Check done) throws Exception {
        write(new File(app.getFilesDir(), "aws-users.json"), new JSONObject("{'signedIn':'an@home.vn','users':{'an@home.vn':"
                + "{'password':'Secret1!','confirmed':true,'sub':'s1','identityId':'id1'}}}"));
        AWSMobileClient.getInstance().initialize(app, new Callback<UserStateDetails>() {
            @Override public void onResult(UserStateDetails result) { }
            @Override public void onError(Exception e) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        DataManager dm = DataManager.getInstance();
        dm.initAws(app);
        Common.cachedHomeId = home;
        dm.connectAws(null);
        waitFor(() -> dm.initialLoadDone && dm.submittedTopics.isEmpty() && dm.shadowTopics.isEmpty() && done.ok());
        return dm;
    }

    public interface Check { boolean ok() throws Exception; }

    /**
     * Idles the main looper, as a frame passes between a user's steps (a tap is ignored until then), then
     * with short sleeps (MQTT answers on other threads) until the check holds, at most 10 s.
     */
    public static void waitFor(Check check) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && !check.ok(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(check.ok());
    }

    /** A finger down on v at (x, y), in v's pixels, kept there while held ms of the main looper pass, then lifted. */
    public static void press(View v, float x, float y, long held) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(held));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + Math.max(held, 100), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A press past the long-press time, then the main looper idles: a click follows only if the long press was not consumed. */
    public static void hold(View v) {
        press(v, 1, 1, ViewConfiguration.getLongPressTimeout() + 100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void write(File file, JSONObject json) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
