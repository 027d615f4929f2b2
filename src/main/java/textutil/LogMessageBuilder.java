/*
 * String helpers the code uses to build log lines and short texts: each factory starts a
 * StringBuilder with a prefix, the others join pieces and, for the log* ones, write the line to
 * the Android log under the given tag. keyValue makes a one-entry fastjson object.
 */
package textutil;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

public final class LogMessageBuilder {

    public static StringBuilder start(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder create(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder startBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder of(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder startWith(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder newStringBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder k(String prefix) {
        return new StringBuilder(prefix);
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        Log.i(tag, builder.append(value).toString());
    }

    public static void logPairs(String label1, Object value1, String label2, Object value2, String tag) {
        Log.i(tag, label1 + value1 + label2 + value2);
    }

    public static void logFiveArgs(String label1, Object value1, String label2, Object value2, String tag) {
        Log.e(tag, label1 + value1 + label2 + value2);
    }

    public static JSONObject keyValue(String key, Object value) {
        JSONObject object = new JSONObject();
        object.put(key, value);
        return object;
    }

    /** A cloud request with no post data yet; sessionRequire says whether it needs a signed-in session. */
    public static com.calverex.smart.android.network.ThingApiParams createApiParams(String api, String version, boolean sessionRequire) {
        com.calverex.smart.android.network.ThingApiParams request = new com.calverex.smart.android.network.ThingApiParams(api, version);
        request.setSessionRequire(sessionRequire);
        return request;
    }

    /** A cloud request with one post-data field; sessionRequire says whether it needs a signed-in session. */
    public static com.calverex.smart.android.network.ThingApiParams createApiParams(String api, String version, String key, Object value, boolean sessionRequire) {
        com.calverex.smart.android.network.ThingApiParams request = params.ApiParamsFiller.create(api, version, key, value);
        request.setSessionRequire(sessionRequire);
        return request;
    }
}
