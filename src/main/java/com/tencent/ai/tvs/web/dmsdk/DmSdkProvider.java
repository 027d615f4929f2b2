/*
 * Static holder for the shared ITskm and ICore instances; getCore logs and returns whatever core
 * was assigned, which may be null.
 */
package com.tencent.ai.tvs.web.dmsdk;

import com.tencent.ai.tvs.base.log.DMLog;

public final class DmSdkProvider {

    public static ITskm taskManager = null;
    public static ICore core = null;

    public static ICore getCore() {
        DMLog.logInfo("DmSdkProvider", "getCore: core = [" + core + "]");
        return core;
    }
}
