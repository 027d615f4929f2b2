/*
 * Forwards stat-SDK database inserts and upload results to an optional LogDebugTool class found by
 * reflection. Each call sends an error message plus a JSON rendering of the data. Both entry
 * points return early when releaseApp is true, and do nothing when the class or method can't be
 * found. Reflection failures are printed and swallowed, never thrown to the caller.
 */
package com.calverex.smart.event.stat.debug;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statsdk.bean.BigData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ThingLogDebugTool {
    /**
     * Cached after the first successful lookup; a failed lookup leaves it null, so the next call
     * tries Class.forName again.
     */
    private static Class<?> mDebugtoolClazz;
    private static final String INSERT_FAIL_MSG = "insert db fail";
    private static Boolean isAppRelease;
    private static Method getCallMethod(String methodName){
        try {
            if(mDebugtoolClazz == null) {
                mDebugtoolClazz = Class.forName("com.calverex.android.stat.logdebug.LogDebugTool");
            }
            // Looks up a declared method taking two Strings. invoke later passes null as the
            // receiver, so that method has to be static.
            return mDebugtoolClazz.getDeclaredMethod(methodName, String.class, String.class);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void insert2Db(long rowid, BigData bigData){
        if(releaseApp()) return;

        String errorMessage = null;
        // A row id of -1 marks a failed insert; any other value sends a null message.
        if(rowid == -1){
            errorMessage = INSERT_FAIL_MSG ;
        }
        Method toolMethod = getCallMethod("insert2Db");
        if (toolMethod != null) {
            try {
                toolMethod.invoke(null, errorMessage, JSON.toJSONString(bigData));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean releaseApp() {
        // Computed once and cached: it holds the negation of the bool resource named is_app_debug, or
        // true when getIdentifier finds no such resource and returns 0.
        if(isAppRelease == null) {
            int resId = MicroContext.getApplication().getResources().getIdentifier("is_app_debug", "bool", MicroContext.getApplication().getPackageName());
            if (resId != 0) {
                isAppRelease = !MicroContext.getApplication().getResources().getBoolean(resId);
            } else {
                isAppRelease = true;
            }
        }
        return isAppRelease;
    }

    public static void upload2Server(BusinessResponse response, List<BigData> list){
        if(releaseApp()) return;

        String errorMessage = null;
        // Only a failed response carries its error message; a successful one sends null.
        if(!response.success){
            errorMessage = response.getErrorMsg();
        }
        Method toolMethod = getCallMethod("upload2Server");
        if (toolMethod != null) {
            try {
                toolMethod.invoke(null, errorMessage, JSON.toJSONString(list));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

}
