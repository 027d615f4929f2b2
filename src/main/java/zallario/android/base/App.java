/*
 * Starts the app's libraries (Fresco, the smart home SDK with its business bundles, AWS Mobile
 * Client) and watches the whole process going to background and foreground. appStop stores the
 * background time in the "lifeCycle" preferences; appInResume reads it back to decide between a
 * full restart at SplashActivity and a local "reloadHomeInfo" broadcast.
 */
package zallario.android.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import bizbundle.BizBundleListeners;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import zallario.android.database.DataManager;
import zallario.android.feature.SplashActivity;

import textutil.LogMessageBuilder;

public class App extends MultiDexApplication implements LifecycleObserver {
    public static final int defaultValue = 0;

    /* Restarts from the splash screen: CLEAR_TOP | CLEAR_TASK | NEW_TASK. */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void appDestroy() {
        Intent intent = new Intent(getApplicationContext(), (Class<?>) SplashActivity.class);
        intent.addFlags(67108864);
        intent.addFlags(32768);
        intent.addFlags(268435456);
        getApplicationContext().startActivity(intent);
    }

    /* After more than a minute in the background the app restarts from the splash screen, else the home info reloads. */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void appInResume() {
        long currentTimeMillis = System.currentTimeMillis();
        long j = 1000;
        long j2 = currentTimeMillis / j;
        // With no stored time yet, the default is the current second, so the gap is 0 and the
        // first resume takes the reload path.
        long j3 = getSharedPreferences("lifeCycle", 0).getLong("lifeCycle", j2);
        StringBuilder k = LogMessageBuilder.create("time: ");
        k.append(j2 - j3);
        Log.e("check resume app", k.toString());
        // Example: stopped at 1000 s and resumed at 1061 s gives 61, over 60, so the app restarts;
        // resuming at 1060 s gives exactly 60 and only reloads.
        if (j2 - j3 > 60) {
            // The shared DataManager.mqttStatus is set to ConnectionLost before the restart, so
            // code reading it afterwards sees the link as lost.
            DataManager.mqttStatus = AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost;
            Context applicationContext = getApplicationContext();
            Intent intent = new Intent(getApplicationContext(), (Class<?>) SplashActivity.class);
            intent.addFlags(67108864);
            intent.addFlags(32768);
            intent.addFlags(268435456);
            applicationContext.startActivity(intent);
            return;
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("reloadHomeInfo"));
    }

    /* Remembers when the app went to the background, in seconds. */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void appStop() {
        // Whole seconds, the same unit appInResume computes, so its limit of 60 means one minute.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        SharedPreferences.Editor edit = getSharedPreferences("lifeCycle", 0).edit();
        edit.putLong("lifeCycle", currentTimeMillis);
        // commit writes synchronously, so the time is saved before appStop returns.
        edit.commit();
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        ThingHomeSdk.init(this, "YOUR_THING_APP_KEY", "YOUR_THING_APP_SECRET");
        // Observing ProcessLifecycleOwner makes the annotated methods fire for the app as a whole,
        // not for single activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        BizBundleInitializer.init(this, BizBundleListeners.routeEventListener, BizBundleListeners.serviceEventListener);
        ThingHomeSdk.setDebugMode(false);
        BizBundleInitializer.registerService(AbsBizBundleFamilyService.class, new BizBundleFamilyServiceImpl());
        // The result is used with no null check, so the redirect service must already be
        // registered by this point.
        RedirectService redirectService = (RedirectService) MicroContext.getServiceManager().findServiceByInterface(RedirectService.class.getName());
        redirectService.registerUrlInterceptor(BizBundleListeners.urlInterceptor);
        AWSMobileClient.getInstance().initialize(getApplicationContext(), new Callback<UserStateDetails>() {
            @Override // com.amazonaws.mobile.client.Callback
            public void onError(Exception exc) {
            }

            @Override // com.amazonaws.mobile.client.Callback
            public void onResult(UserStateDetails userStateDetails) {
                // Signed-in and signed-out states pass silently; any other state is only logged,
                // and onError ignores failures.
                switch (userStateDetails.getUserState()) {
                    case SIGNED_IN:
                    case SIGNED_OUT:
                        break;
                    default:
                        Log.i("", "Unhandled state see UserState for a list of states");
                        break;
                }
            }
        });
        MultiDex.install(this);
    }
}
