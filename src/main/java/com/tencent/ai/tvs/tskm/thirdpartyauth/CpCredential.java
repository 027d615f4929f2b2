/*
 * What a content provider's app hands over once the user authorised it: the provider, its app id,
 * and the user's account id and access token there.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth;

public class CpCredential {
    public final ThirdPartyCp cp;
    public final String appId;
    public final String acctId;
    public final String accessToken;

    public CpCredential(ThirdPartyCp cp, String appId, String acctId, String accessToken) {
        this.cp = cp;
        this.appId = appId;
        this.acctId = acctId;
        this.accessToken = accessToken;
    }
}
