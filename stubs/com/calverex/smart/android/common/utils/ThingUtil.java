/*
 * Stand-in for the SDK's common utils: whether the context's language is Chinese.
 */
package com.calverex.smart.android.common.utils;

import android.content.Context;

public class ThingUtil {
    public static boolean isZh(Context context) {
        return "zh".equals(context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
