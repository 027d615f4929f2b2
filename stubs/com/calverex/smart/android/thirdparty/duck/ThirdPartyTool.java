/*
 * Stand-in for the SDK's third-party keys: each key is the app's string resource of that name,
 * "" when the app has none.
 */
package com.calverex.smart.android.thirdparty.duck;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

public class ThirdPartyTool {
    public static String getString(String key) {
        Context app = MicroContext.getApplication();
        int id = app.getResources().getIdentifier(key, "string", app.getPackageName());
        return id == 0 ? "" : app.getString(id);
    }
}
