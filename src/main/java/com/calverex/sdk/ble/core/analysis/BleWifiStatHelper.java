/*
 * Singleton that logs BLE pairing sessions through the log plugin. The start method creates a
 * random token for a device uuid, keeps it in bleLogTokenMap and sends a start event. The failure,
 * cancel and success methods look that token up, attach it to their own event and then remove it.
 * Calls must therefore run start before the outcome for each uuid, otherwise the outcome only
 * writes an error log. The plugin is fetched once; when it is null no events are sent.
 */
package com.calverex.sdk.ble.core.analysis;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.log.IThingLogPlugin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public enum BleWifiStatHelper {
    INSTANCE;

    private final static String TAG = "BleWifiStatHelper";
    /**
     * Maps a device uuid to its current session token. An entry is removed only after an outcome
     * event has actually been sent.
     */
    private Map<String, String> bleLogTokenMap = new HashMap<>();

    /**
     * Fetched once when the enum constant is created and may be null. Every send checks it before
     * use.
     */
    private IThingLogPlugin mIThingLogPlugin;

    BleWifiStatHelper() {
        mIThingLogPlugin = PluginManager.service(IThingLogPlugin.class);
    }

    private String getBleToken() {
        // The "pairID_" prefix plus a random UUID gives a fresh token on every start, even for a
        // uuid that was already seen.
        return "pairID_" + UUID.randomUUID();
    }

    /**
     * ble config launch
     * bc78b0af622a504d8d1d7dc12bf84f0c
     */
    public void onConfigStatEventStartForBle(String type, String uuid, String pid) {
        HashMap<String, Object> eventValues = new HashMap<>();
        // The start event uses the caller's type string as given. The outcome methods instead
        // derive their type from configType.
        eventValues.put("type", type);
        eventValues.put("uuid", uuid);
        eventValues.put("pid", pid);
        eventValues.put("currentTime", System.currentTimeMillis());

        String bleToken = getBleToken();
        // Overwrites any earlier token for this uuid, so a later outcome is tied to the most
        // recent start. The token is stored even when the plugin is null.
        bleLogTokenMap.put(uuid, bleToken);
        eventValues.put("token", bleToken);

        if (mIThingLogPlugin != null)
            mIThingLogPlugin.event("bc78b0af622a504d8d1d7dc12bf84f0c", eventValues);
    }

    /**
     * ble config failure
     * f22f53893cedc95aa34844b792f341ba
     *
     * @param configType pairing type
     * @param step       type for pairing stage
     */
    public void onConfigStatEventFailureForBle(int configType, String step, String uuid, String pid, String errorMsg) {
        String type;
        // Example: configType 100 gives ble_config_ble and 102 gives ble_config_ble_plus. Any
        // other value, for instance 101, falls to ble_config_ble_security. The cancel and success
        // methods use the same mapping.
        switch (configType) {
            case 100:
                type = "ble_config_ble";
                break;
            case 102:
                type = "ble_config_ble_plus";
                break;
            default:
                type = "ble_config_ble_security";
                break;
        }

        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("type", type);
        eventValues.put("step", step);
        eventValues.put("uuid", uuid);
        eventValues.put("pid", pid);
        eventValues.put("result", "failure");

        // Without a recorded start, no event is sent and only an error is logged.
        if(bleLogTokenMap.containsKey(uuid)){

            eventValues.put("token", bleLogTokenMap.get(uuid));
            // The step value is sent twice, as step and again as errorCode.
            eventValues.put("errorCode", step);
            eventValues.put("errorMsg", errorMsg);

            long currentTime = System.currentTimeMillis();
            eventValues.put("currentTime", currentTime);

            if (mIThingLogPlugin != null) {
                mIThingLogPlugin.event("f22f53893cedc95aa34844b792f341ba", eventValues);
                // The removal sits inside the plugin check, so with no plugin the token stays
                // until a later start replaces it.
                bleLogTokenMap.remove(uuid);
            }
        }
        else{
            L.e(TAG, "[onConfigStatEventFailureForBle] uuid is NOT in bleLogTokenMap");
        }


    }

    /**
     * ble config cancel
     *
     * @param configType pairing type
     * @param pairingTime pairing start time in milliseconds
     */
    public void onConfigStatEventCancelForBle(int configType, String uuid, String pid, long pairingTime) {
        String type;
        switch (configType) {
            case 100:
                type = "ble_config_ble";
                break;
            case 102:
                type = "ble_config_ble_plus";
                break;
            default:
                type = "ble_config_ble_security";
                break;
        }
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("type", type);
        eventValues.put("uuid", uuid);
        eventValues.put("pid", pid);

        if (bleLogTokenMap.containsKey(uuid)) {
            eventValues.put("token", bleLogTokenMap.get(uuid));

            long currentTime = System.currentTimeMillis();
            eventValues.put("currentTime", currentTime);
            // Elapsed time is the current time minus pairingTime. For example, a start at 1000 ms
            // and a cancel at 4500 ms give 3500.
            eventValues.put("time", currentTime - pairingTime);

            if (mIThingLogPlugin != null) {
                mIThingLogPlugin.event("thing_1sjnsf1yol72dxmwj2xsveozqswhpxcs", eventValues);
                bleLogTokenMap.remove(uuid);
            }
        } else {
            L.e(TAG, "[onConfigStatEventCancelForBle] uuid is NOT in bleLogTokenMap");
        }
    }

    /**
     * ble config success
     *
     * @param configType pairing type
     * @param hsl        hsl capability
     */
    public void onConfigStatEventSuccessForBle(int configType, String uuid, String pid, int hsl) {
        String type;
        switch (configType) {
            case 100:
                type = "ble_config_ble";
                break;
            case 102:
                type = "ble_config_ble_plus";
                break;
            default:
                type = "ble_config_ble_security";
                break;
        }
        HashMap<String, Object> eventValues = new HashMap<>();
        eventValues.put("type", type);
        eventValues.put("currentTime", System.currentTimeMillis());
        eventValues.put("uuid", uuid);
        // The hsl value is sent under the key capability.
        eventValues.put("capability", hsl);
        eventValues.put("pid", pid);
        eventValues.put("result", "success");

        if (bleLogTokenMap.containsKey(uuid)) {
            eventValues.put("token", bleLogTokenMap.get(uuid));

            if (mIThingLogPlugin != null) {
                mIThingLogPlugin.event("3c99d3ab3debaf41d896296b490d2a85", eventValues);
                // Removing the token ends the session. Any further outcome for this uuid only logs
                // an error until a new start runs.
                bleLogTokenMap.remove(uuid);
            }
        } else {
            L.e(TAG, "[onConfigStatEventSuccessForBle] uuid is NOT in bleLogTokenMap");
        }

    }

}
