/*
 * The speaker's QQ credentials: openId and access token.
 */
package com.calverex.smart.rnplugin.trctspeakermanager.sdk.bean;

public class AuthToken {
    public String openId;
    public String accessToken;
}
