/*
 * Holds the fixed skill id, account type and token type, plus a caller-supplied app id, which the
 * account-binding request copies into its JSON.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth;

public class CpConfiguration {

    public final String skillId = "YOUR_QQ_MUSIC_SKILL_ID";
    public final String acctType = "QQMusicOpenId";
    public final String tokenType = "QQMusicAccessToken";
    public final String appId;

    public CpConfiguration(String cpAppId) {
        this.appId = cpAppId;
    }
}
