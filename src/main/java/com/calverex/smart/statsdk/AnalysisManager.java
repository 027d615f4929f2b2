/*
 * Static facade over the statistics SDK: every reporting call first checks a shared open flag and
 * then hands off to the link, event, temporary-event or upload singletons. The flag isStat starts
 * null, and isStatOpen turns null into TRUE, so statistics count as open until closeStat sets it
 * FALSE and releases the upload core. Reopening goes through openStat, which acts only while
 * closed and re-runs init with a provider. Static fields hold the application, the API provider
 * used for server time and the environment string derived from the debug flag.
 */
package com.calverex.smart.statsdk;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.encrypteddb.ThingEncryptedDatabase;
import com.calverex.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.sdk.api.ITemporaryCallBack;
import com.calverex.smart.statsdk.utils.LogUtils;
import com.calverex.smart.statsdkapi.intercept.ILinkInterceptor;

import textutil.LogMessageBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * AnalysisManager is the main entrance of the statistics SDK. Developers should call
 * {@link #init(Application)} in Application. After that, developers can report log sets which call {@link #pushTemporaryEvent(String, String, ITemporaryCallBack)}
 * . In addition, the SDK also provides other event reporting such as {@link #reportEvent(String, String, Map)}.
 */
@Keep
public final class AnalysisManager {

    private static final String TAG = "AnalysisManager";

    private static Application mContext;
    /**
     * Tri-state: null means never set and is read as open, so only closeStat can make it false.
     */
    private static Boolean isStat;
    private static boolean isInit;

    private static ApiProvider mApiProvider;

    public static final int DEFAULT_VALUE =  0;

    /**
     * Switched between "Debug" and "Release" by setDebug and read through getEnv.
     */
    private static String networkEnv = "Release";

    /**
     * 埋点 需要进行时长等业务统计时使用 与endEvent搭配使用
     *
     * @param sdkTag           标识，区别业务用
     * @param eventID          事件ID
     * @param attributes       事件属性
     * @param infos            事件信息
     * @param eventTimeStamp   事件发起时间戳，ms
     */
    public static void beginEvent(String sdkTag, Object eventID, Map<String, Object> attributes,
                                  Map<String, Object> infos, Long eventTimeStamp) {
        if (!isStatOpen()) {
            return;
        }
        LinkAnalysisImpl.getInstance().start(sdkTag, attributes, infos, eventID, eventTimeStamp);
    }

    /**
     * 关闭统计模块
     */
    public static void closeStat() {
        if (!isStatOpen()) {
            return;
        }
        // Cleared first so every gated method returns early from here on; the upload core is then
        // released.
        isStat = Boolean.FALSE;
        AnalysisManager.release();
    }

    /**
     * 埋点 需要进行时长等业务统计时使用 与beginEvent搭配使用
     *
     * @param eventID  事件ID
     * @param eventObj 事件属性
     * @param infos    事件信息
     */
    public static void endEvent(Object eventID, Map<String, Object> eventObj,
                                Map<String, Object> infos, ILinkInterceptor iLinkInterceptor) {
        if (!isStatOpen()) {
            return;
        }
        LinkAnalysisImpl.getInstance().end(eventObj, infos, eventID, iLinkInterceptor);
    }

    /**
     * 立即上报缓存数据
     */
    public static void flush() {
        if (!isStatOpen()) {
            return;
        }
        // Does nothing while closed; otherwise the upload core flushes cached data.
        UploadCoreImpl.getInstance().flush(true);
    }

    /**
     * Creates a default StatApiProvider on first use and keeps it for later calls.
     */
    public static ApiProvider getApiProvider() {
        if (mApiProvider == null) {
            mApiProvider = new StatApiProvider();
        }
        return mApiProvider;
    }

    /**
     * 获取当前服务器时间
     */
    public static long getServerTimestamp() {
        // Falls back to the device clock when no provider is set, for example before init or
        // getApiProvider has run.
        if (mApiProvider != null) {
            return mApiProvider.getCurrentTimeStamp();
        }

        return System.currentTimeMillis();
    }

    /**
     * SDK init function, Application should call this function in onCreate()
     *
     * @param app Application
     */
    public static void init(Application app) {
        // All failures are caught and only logged, including the IllegalArgumentException for a
        // null app, so init never throws and a null app leaves every field unchanged.
        try {
            if (app == null) {
                throw new IllegalArgumentException("parameter cant be null");
            }

            if (mApiProvider == null) {
                mApiProvider = new StatApiProvider();
            }

            // Forces the open flag to TRUE even after closeStat, unlike openStat, and does not
            // initialize the encrypted database that the two-argument init does.
            isStat = Boolean.TRUE;
            mContext = app;
            UploadCoreImpl.getInstance().init();
        } catch (Exception e) {
            LogUtils.d(TAG, LogMessageBuilder.newStringBuilder("init error").append(e.toString()).toString());
        }
    }

    public static boolean isStatOpen() {
        // Lazily defaults to open; this is the only place a null flag is resolved.
        if (isStat == null) {
            isStat = Boolean.TRUE;
        }
        return isStat;
    }

    /**
     * 打开统计模块
     * @param app
     */
    public static void openStat(Application app) {
        // A new StatApiProvider is built on each call but is used only if statistics are currently
        // closed.
        openStat(app, new StatApiProvider());
    }

    public static void pushTemporaryEvent(String dataType, String data,
                                          ITemporaryCallBack callBack) {
        if (!isStatOpen()) {
            return;
        }
        TemporaryEventImpl.getInstance().pushTemporaryEvent(dataType, data, callBack);
    }

    /**
     * With sync true, the record is written through the synchronous path in EventAnalysisImpl.
     */
    public static void reportCrashEvent(String event, String code, String crash, Map<String, Object> attributes,
                                        boolean sync) {
        if (!isStatOpen()) {
            return;
        }
        EventAnalysisImpl.getInstance().reportCrashEvent(event, code, crash, attributes, sync);
    }

    /**
     * Asynchronous report with needIo false; reportEventSync below differs only in using the
     * synchronous write.
     */
    public static void reportEvent(String event, String code, Map<String, Object> attributes) {
        if (!isStatOpen()) {
            return;
        }
        EventAnalysisImpl.getInstance().event(event, code, false, attributes);
    }

    public static void reportEventSync(String event, String level, Map<String, Object> attributes) {
        if (!isStatOpen()) {
            return;
        }
        EventAnalysisImpl.getInstance().eventSync(event, level, false, attributes);
    }

    public static void reportEventWithInfo(Map<String, String> speciInfos, Map<String, Object> attributes, Map<String, Object> infos) {
        if (!isStatOpen()) {
            return;
        }
        EventAnalysisImpl.getInstance().eventWithInfos(speciInfos, attributes, infos);
    }

    public static void setDebug(boolean isDebug) {
        LogUtils.setDebug(isDebug);
        networkEnv = isDebug ? "Debug" : "Release";
    }

    public static void temporaryEvent(String dataType, String data,
                                      Map<String, Object> attributes, int tryCount, ITemporaryCallBack callBack) {
        if (!isStatOpen()) {
            return;
        }
        TemporaryEventImpl.getInstance().temporaryEvent(dataType, data, attributes, tryCount, callBack);
    }

    public static void trackEvent(Object obj, Map<String, Object> eventObj,
                                  Map<String, Object> infos) {
        if (!isStatOpen()) {
            return;
        }
        LinkAnalysisImpl.getInstance().track(eventObj, infos, obj);
    }

    /**
     * Copies each entry into a fresh HashMap. A null or empty input yields an empty map, never
     * null, and the caller's map is never modified. Raw types let the String values go in as
     * Objects.
     */
    public static Map<String, Object> transformMap(Map<String, String> paramMap) {
        Map resultMap = new HashMap(8);
        if ((paramMap == null) || (paramMap.size() <= 0)) {
            return resultMap;
        }
        Iterator it = paramMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            resultMap.put(entry.getKey(), entry.getValue());
        }
        return resultMap;
    }

    /**
     * 打开统计模块
     * @param application
     * @param apiProvider
     */
    public static void openStat(Application application, ApiProvider apiProvider) {
        // Acts only while closed. Setting the flag before init matters: init starts the upload
        // core only when isStatOpen is true, so reversing the two steps would open statistics
        // without uploading.
        if (!isStatOpen()) {
            isStat = Boolean.TRUE;
            AnalysisManager.init(application, apiProvider);
        }
    }

    /**
     * 埋点 需要进行时长等业务统计时使用 结束
     *
     * @param eventID  事件ID
     * @param eventObj 事件属性
     * @param infos    事件信息
     */
    public static void endEvent(Object eventID, Map<String, Object> eventObj,
                                Map<String, Object> infos) {
        if (!isStatOpen()) {
            return;
        }
        LinkAnalysisImpl.getInstance().end(eventObj, infos, eventID, null);
    }

    /**
     * SDK init function, Application should call this function in onCreate()
     *
     * @param app Application
     */
    public static void init(Application app, ApiProvider apiProvider) {
        try {
            // Both arguments are required; unlike the one-argument init, this one replaces any
            // existing provider.
            if (app == null || apiProvider == null) {
                throw new IllegalArgumentException("parameter cant be null");
            }
            mContext = app;
            mApiProvider = apiProvider;
            ThingEncryptedDatabase.init(app);

            // The upload core starts only while open; when closed, the context and provider are
            // still stored and the database is still initialized.
            if (isStatOpen()) {
                UploadCoreImpl.getInstance().init();
            }

        } catch (Exception e) {
            LogUtils.d(TAG, LogMessageBuilder.newStringBuilder("init error").append(e.toString()).toString());
        }
    }

    /**
     * 清空缓存的数据
     */
    public static void clearCache() {
        // Deletes every stored log set asynchronously and ignores the count reported on finish;
        // unlike the reporting calls, it runs even while statistics are closed.
        LogSetAsyn.deleteAll(new LogSetAsyn.DeleteFinishListener() {
            @Override
            public void onFinish(long value) {

            }
        });
    }

    public static String generateEventId(Object eventId) {
        return LinkAnalysisImpl.getInstance().getEventId(eventId);
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getEnv() {
        return networkEnv;
    }

    public static boolean isDebug() {
        return LogUtils.isDebug();
    }

    public static void release() {
        UploadCoreImpl.getInstance().release();
    }

}
