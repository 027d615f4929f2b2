/*
 * Sorts a URL by the web container's URL rules: a host on the black list gives (false, 1), a host
 * on the white list (or the host itself) gives (true, 0), any other URL gives (false, 2). A host
 * matches a rule when it equals it or ends with "." + rule.
 */
package com.calverex.smart.jsbridge.utils;

import android.net.Uri;
import android.util.Pair;

import java.util.Set;

public class ThingWebUtils {
    public static Pair<Boolean, Integer> isSafeUrlWithType(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host != null && matches(host, WebContainerHelper.getBlackHosts())) {
            return new Pair<>(false, 1);
        }
        if (host != null && matches(host, WebContainerHelper.getWhiteHosts())) {
            return new Pair<>(true, 0);
        }
        return new Pair<>(false, 2);
    }

    private static boolean matches(String host, Set<String> rules) {
        host = host.toLowerCase();
        for (String rule : rules) {
            rule = rule.toLowerCase();
            if (host.equals(rule) || host.endsWith("." + rule)) return true;
        }
        return false;
    }
}
