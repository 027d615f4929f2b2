package com.tencent.ai.tvs.base.util;

import com.tencent.ai.tvs.env.ELoginPlatform;

/**
 * Wire values of the WUP account structs: the token type of each platform (iTokenType), the same
 * values WupAuthApi sets: 2 for WeChat, 7 for QQ Open.
 */
public final class WupEnumUtil {
    public static int getTokenType(ELoginPlatform platform) {
        if (platform == ELoginPlatform.WX) {
            return 2;
        }
        if (platform == ELoginPlatform.QQOpen) {
            return 7;
        }
        return 0;
    }
}
