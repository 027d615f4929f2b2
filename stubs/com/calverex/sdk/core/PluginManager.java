/*
 * Stand-in for the SDK core's plugin registry. It hands out stand-in plugins working on the plain
 * cloud (CloudStore): analytics events are logged and recorded; the device plugin is the cloud's;
 * the activator plugin gives the cloud stand-in's activator (ThingHomeSdk.getActivator()); its token activation checker records its search and finds a device only if the cloud reports one
 * for the token (none here); the user plugin and the base user's phone code answer from the signed-in
 * user of ThingHomeSdk, its session id is the cloud's session; the Yu component is the project's YuPlugin,
 * made and initialised when first asked for.
 */
package com.calverex.sdk.core;

import android.content.Context;

import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.config.ICheckDevAcitveStatusByToken;
import com.calverex.smart.interior.config.ICheckDevActiveStatusByTokenListener;
import com.calverex.smart.interior.log.IThingLogPlugin;

import java.util.Map;

public class PluginManager {
    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> cls) {
        if (cls == IThingLogPlugin.class) return (T) LOG;
        if (cls == IThingDevicePlugin.class) return (T) DEVICE;
        if (cls == IThingDeviceActivatorPlugin.class) return (T) ACTIVATOR;
        if (cls == IThingUserAggregationPlugin.class && ThingHomeSdk.getApplication() != null) {
            return (T) (IThingUserAggregationPlugin) ThingHomeSdk::getUserInstance;
        }
        if (cls == com.calverex.smart.android.user.api.IBaseUser.class && ThingHomeSdk.getApplication() != null) {
            return (T) new com.calverex.smart.android.user.api.IBaseUser() {
                @Override public String getSid() { return CloudStore.get().session; }
                @Override public String phoneCode() { return ThingHomeSdk.getUserInstance().getUser() == null ? null : ThingHomeSdk.getUserInstance().getUser().phoneCode; }
            };
        }
        if (cls == com.calverex.sdk.yu.api.IYuPlugin.class) return (T) yuPlugin();
        return null;
    }

    static final IThingLogPlugin LOG = new IThingLogPlugin() {
        public void event(String eventId, Map<String, Object> values) {
            L.i("PluginManager", "event " + eventId + " " + values);
            CloudStore.get().record("event " + eventId + " " + values);
        }
    };

    static final IThingDevicePlugin DEVICE = new IThingDevicePlugin.CloudDevicePlugin();

    static final IThingDeviceActivatorPlugin ACTIVATOR = new IThingDeviceActivatorPlugin() {
        public ThingHomeSdk.Activator getActivator() {
            return ThingHomeSdk.getActivator();
        }

        public ICheckDevAcitveStatusByToken newCheckDevAcitveStatusByToken(Context context, final String token, ICheckDevActiveStatusByTokenListener listener) {
            return new ICheckDevAcitveStatusByToken() {
                boolean matter;

                public void activeMatterDev(boolean active) {
                    matter = active;
                }

                public void startSearch() {
                    CloudStore.get().record("checkDevActiveStatusByToken start " + token + " matter=" + matter);
                }

                public void stopSearch() {
                    CloudStore.get().record("checkDevActiveStatusByToken stop " + token);
                }

                public void onDestroy() {
                }
            };
        }
    };

    private static com.calverex.sdk.yu.YuPlugin yu;

    private static synchronized com.calverex.sdk.yu.YuPlugin yuPlugin() {
        if (yu == null) {
            yu = new com.calverex.sdk.yu.YuPlugin();
            yu.init();
        }
        return yu;
    }
}
