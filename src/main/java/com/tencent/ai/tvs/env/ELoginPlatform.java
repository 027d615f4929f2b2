package com.tencent.ai.tvs.env;

/**
 * Login platform. The ordinal is what AccountInfoManagerImpl stores under
 * "dm_core_login_platform"; the internal enum is the server's account type (eAcctType), the values
 * WupAuthApi sets for each platform: 3 for WeChat, 2 for QQ Open.
 */
public enum ELoginPlatform {
    WX,
    QQOpen;

    public static int toInternalEnum(ELoginPlatform platform) {
        if (platform == WX) {
            return 3;
        }
        if (platform == QQOpen) {
            return 2;
        }
        return 0;
    }

    public static ELoginPlatform fromInternalEnum(int acctType) {
        if (acctType == 3) {
            return WX;
        }
        if (acctType == 2) {
            return QQOpen;
        }
        return null;
    }
}
