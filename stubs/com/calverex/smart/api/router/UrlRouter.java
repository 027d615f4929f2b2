/*
 * Stand-in for the SDK's URL router: the pages it routes to belong to other bizbundles, so it
 * records "route <target> <params>" (or "route <url>" for a url) in the cloud log (CloudStore); page
 * urls start with its scheme ("<scheme>://<target>?...").
 */
package com.calverex.smart.api.router;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.home.sdk.CloudStore;

public class UrlRouter {
    public static UrlBuilder makeBuilder(Context context, String target, Bundle params) {
        UrlBuilder builder = new UrlBuilder();
        builder.target = target;
        if (params != null) builder.params = params;
        return builder;
    }

    public static void execute(UrlBuilder builder) {
        StringBuilder sb = new StringBuilder("route ").append(builder.target);
        for (String key : builder.params.keySet()) sb.append(' ').append(key).append('=').append(builder.params.get(key));
        CloudStore.get().record(sb.toString());
    }

    public static void execute(Context context, String url) {
        CloudStore.get().record("route " + url);
    }

    public static String getScheme() {
        return "thingSmart";
    }

    public static UrlBuilder makeBuilder(Context context, String target) {
        return makeBuilder(context, target, null);
    }
}
