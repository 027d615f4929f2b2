/*
 * Keys for globally stored statistics values, all sharing the "thingSmart_stat" prefix; ApmClient
 * uses the install and version-name keys.
 */
package com.calverex.smart.apm.sdk.utils;

public class PreferencesUtil {
    private static String STAT_NAME = "thingSmart_stat";
    public static String STAT_ISDEBUG= STAT_NAME + "_isdebug";
    public static final String STAT_INSTALL= STAT_NAME + "_install";
    public static final String STAT_VERSION_NAME = STAT_NAME + "_version_name";
    public static final String STAT_START_TIME = STAT_NAME + "_start_time";
}
