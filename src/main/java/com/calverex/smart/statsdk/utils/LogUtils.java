/*
 * Static logging helpers that forward to the Log supplied by the analysis manager's API provider,
 * and only when the debug switch is on, which it is not by default. d, e and i add a fixed prefix
 * to the tag.
 */
package com.calverex.smart.statsdk.utils;

import com.calverex.smart.statsdk.AnalysisManager;

public class LogUtils {

    private static boolean isDebug=false;
    private static final String TAG="ThingStat-";

    /**
     * The Log is fetched on every call, so a changed provider applies at once. A null Log drops
     * the message.
     */
    public static void d(String tag, String msg){
        if(isDebug){
            Log log= getLog();
            if(log!=null){
                log.d(TAG+tag,msg);
            }
        }
    }
    public static void e(String tag, String msg){
        if(isDebug){
            Log log= getLog();
            if(log!=null){
                log.e(TAG+tag,msg);
            }
        }
    }
    public static void i(String tag, String msg){
        if(isDebug){
            Log log= getLog();
            if(log!=null){
                log.i(TAG+tag,msg);
            }
        }
    }
    /**
     * Unlike d, e and i, the tag is passed on without the prefix.
     */
    public static void v(String tag, String msg){
        if(isDebug){
            Log log= getLog();
            if(log!=null){
                log.v(tag,msg);
            }
        }
    }

    private static Log getLog(){
        return AnalysisManager.getApiProvider().getLog();
    }

    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * One process-wide switch shared by every caller.
     */
    public static void setDebug(boolean isDebug) {
        LogUtils.isDebug = isDebug;
    }
}
