/*
 * Stand-in for the SDK social login's QQ key check: the app has no QQ app key.
 */
package com.calverex.smart.social.login_base.keyutils;

import android.text.TextUtils;

import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;

public class QQLoginKeyUtils {
    public static boolean qqKeyIsEmpty() {
        return TextUtils.isEmpty(ThirdPartyTool.getString("qqAppKey"));
    }
}
