/* Stand-in for the QQ Open SDK's utilities (sign-in service, not served; shrunk names as called). */
package com.tencent.open.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class k {
    /** Parses a response text into JSON; an empty text reads as {}. */
    public static JSONObject q(String response) throws JSONException {
        String text = response == null || response.trim().isEmpty() ? "{}" : response;
        return new JSONObject(text);
    }
}
