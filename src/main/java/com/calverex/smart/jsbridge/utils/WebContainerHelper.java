/*
 * The web container's settings the jsbridge reads: whether outside URLs are restricted, the white
 * and black host lists (set from the container's configuration), and how long a web token stays
 * usable; and the record of outside pages opened.
 */
package com.calverex.smart.jsbridge.utils;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class WebContainerHelper {
    /** A web token older than this (ms) is not used again. */
    public static final long TOKEN_EXPIRE_TIME = 30 * 60 * 1000L;

    private static volatile boolean urlOutsideClosed;
    private static final Set<String> whiteHosts = Collections.synchronizedSet(new LinkedHashSet<String>());
    private static final Set<String> blackHosts = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static boolean isUrlOutsideClosed() {
        return urlOutsideClosed;
    }

    public static void setUrlRules(boolean outsideClosed, Set<String> white, Set<String> black) {
        urlOutsideClosed = outsideClosed;
        whiteHosts.clear();
        blackHosts.clear();
        if (white != null) whiteHosts.addAll(white);
        if (black != null) blackHosts.addAll(black);
    }

    static Set<String> getWhiteHosts() {
        return whiteHosts;
    }

    static Set<String> getBlackHosts() {
        return blackHosts;
    }

    /** True while a token of this age (ms since it was saved) may still be used. */
    public static boolean isTokenExpireTime(long age) {
        return age < TOKEN_EXPIRE_TIME;
    }

    public static void statOpenOutSideWebAct(Context context, String url, int type) {
        L.i("WebContainerHelper", "open outside url type=" + type + " " + url);
    }
}
