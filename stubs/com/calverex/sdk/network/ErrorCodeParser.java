/*
 * Stand-in for the SDK's network error parser: the kind of an error text, that is the part before
 * its first ':' with any package prefix dropped ("java.net.UnknownHostException: x" gives
 * "UnknownHostException").
 */
package com.calverex.sdk.network;

import android.content.Context;

public class ErrorCodeParser {
    public static String getErrorCode(Context context, String error) {
        if (error == null) return "";
        String kind = error.split(":", 2)[0].trim();
        return kind.substring(kind.lastIndexOf('.') + 1);
    }
}
