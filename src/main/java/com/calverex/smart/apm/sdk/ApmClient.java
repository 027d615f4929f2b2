/*
 * Starts app monitoring. It records the launch time in a static field that
 * StatActivityLifecycleCallbacks later subtracts to measure splash duration, and begins app-state
 * tracking. Then, on an IO thread, it reports a launch event and, once per installed version, an
 * install event, tracked by two globally stored keys.
 */
package com.calverex.smart.apm.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.apm.sdk.utils.PreferencesUtil;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.encrypteddb.set.KeyAssignmentsSetSync;
import com.calverex.smart.statsdk.AnalysisManager;
import com.calverex.smart.statsdk.utils.AppStateUtil;
import com.calverex.smart.statsdk.utils.DeviceUtils;

public class ApmClient {
    /**
     * Wall-clock launch time in milliseconds, read by StatActivityLifecycleCallbacks; if
     * startMonitor has not run before the first activity starts, the splash time is measured from
     * zero.
     */
    public static long startTimeMills;

    public static void startMonitor(Application application) {
        startTimeMills = System.currentTimeMillis();
        AppStateUtil.getInstance().startMonitor(application);
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                AnalysisManager.reportEvent("0c8f6addbe9678138904f12722c9a724", "Event", null);
                String versionName = DeviceUtils.getLocalVersionName(ThingSmartNetWork.getAppContext());
                String localVersion = KeyAssignmentsSetSync.getStringGlobal(PreferencesUtil.STAT_VERSION_NAME, "");
                // True on the first run, when the flag is absent, or after a version change, for
                // example stored "1.0" and current "1.1". The flag and version are then rewritten,
                // so the event fires only once per version.
                if (!KeyAssignmentsSetSync.getBooleanGlobal(PreferencesUtil.STAT_INSTALL, false) || !TextUtils.equals(versionName, localVersion)) {
                    AnalysisManager.reportEvent("40mTBLAujFV0yh61pShvg", "Event", null);
                    KeyAssignmentsSetSync.putGlobal(PreferencesUtil.STAT_INSTALL, true);
                    KeyAssignmentsSetSync.putGlobal(PreferencesUtil.STAT_VERSION_NAME, versionName);
                }
                // The launch time is stored on every run, not only on install.
                KeyAssignmentsSetSync.putGlobal(startupTime, startTimeMills);
            }
        });
    }

    public static final String startupTime = "startupTime";
}
