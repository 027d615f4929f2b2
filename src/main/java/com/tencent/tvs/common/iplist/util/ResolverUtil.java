/*
 * Static helpers for the ip-list code. One compares a resolved endpoint with a list entry. One
 * turns a services JSON document into per-service entry lists plus an update time. One reads an
 * input stream into a single string.
 */
package com.tencent.tvs.common.iplist.util;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.tencent.tvs.common.iplist.data.IpEntryList;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResolverUtil {
    public static boolean isSameEndpoint(ResolvedIpPort resolvedIpPort, IpListEntry ipListEntry) {
        // False if either side is null; the entry's host is compared with the resolved ip, and
        // ports must match exactly, so the ISP is ignored.
        return resolvedIpPort != null && ipListEntry != null && TextUtils.equals(ipListEntry.host, resolvedIpPort.ip) && ipListEntry.port == resolvedIpPort.port;
    }

    // The update time is reported as 0 when any requested service is missing from the json.
    @Nullable
    public static Pair<Map<String, IpEntryList>, Long> parseServices(String str, String[] strArr) {
        long j;
        IplistLogger.debug("ResolverUtil", "parseJsonServices: json = " + str);
        HashMap<String, IpEntryList> hashMap = new HashMap<>();
        try {
            // Expects a top-level object with a "services" object keyed by service name, each
            // holding an "ipList" array of objects with "host", "port" and "isp". A missing
            // "services", "ipList" or entry field throws, so the whole result is null.
            JSONObject jSONObject = new JSONObject(str);
            JSONObject jSONObject2 = jSONObject.getJSONObject("services");
            boolean z = false;
            for (String str2 : strArr) {
                ArrayList arrayList = new ArrayList();
                // A missing service is not an error here. For example, with requested names
                // ["a","b"] and only "a" in the JSON, the map holds a's entries, b maps to an
                // empty list, and the time becomes 0.
                JSONObject optJSONObject = jSONObject2.optJSONObject(str2);
                if (optJSONObject != null) {
                    JSONArray jSONArray = optJSONObject.getJSONArray("ipList");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject3 = jSONArray.getJSONObject(i);
                        arrayList.add(new IpListEntry(jSONObject3.getString("host"), jSONObject3.getInt("port"), jSONObject3.getString("isp")));
                    }
                } else {
                    z = true;
                }
                // Every requested name gets a map entry, even an empty one; a name requested twice
                // is parsed again and overwrites the earlier value.
                hashMap.put(str2, new IpEntryList(arrayList));
            }
            if (z) {
                j = 0;
            } else {
                // Read only when every service was present, so a document with all services but no
                // "lastUpdated" makes the result null.
                j = jSONObject.getLong("lastUpdated");
            }
            return Pair.create(hashMap, Long.valueOf(j));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    // Reads the whole stream line by line, dropping the line breaks; null on read failure.
    @Nullable
    public static String readStream(InputStream input) {
        IOException e;
        String readLine;
        BufferedReader bufferedReader = null;
        try {
            try {
                // No charset is given, so the platform default decodes the bytes. Closing this
                // reader also closes the caller's stream.
                bufferedReader = new BufferedReader(new InputStreamReader(input));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Lines are joined with no separator, so the input "a\nb" yields "ab".
                    sb.append(readLine);
                }
                String sb2 = sb.toString();
                try {
                    // A failure while closing after a full read is only printed; the text is still
                    // returned.
                    bufferedReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                return sb2;
            } catch (IOException e3) {
                // On a read error any partial text is discarded and null is returned, after an
                // attempt to close.
                e = e3;
                e.printStackTrace();
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                        return null;
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                return null;
            }
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
            throw th;
        }
    }

}
