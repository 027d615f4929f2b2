/*
 * Holds the identity, token and profile details returned by an account operation as public mutable
 * fields, with a toString for logging.
 */
package com.tencent.ai.tvs.core.common;

import androidx.annotation.NonNull;

public class ManageAcctResult {

    public String operType;
    public String tvsID;
    public String openID;
    public String accessToken;
    public long expireTime;
    public String refreshToken;
    public String unionID;
    public String headImgUrl;
    public String nickname;
    public int sex;
    public String phoneNumber;

    @NonNull
    @Override
    public final String toString() {
        // The string leaves out accessToken and refreshToken, and prints idType as the fixed
        // literal 0 because the class has no such field.
        return "ManageAcctResult{" +
                "operType='" + operType + '\'' +
                ", tvsID='" + tvsID + '\'' +
                ", openID='" + openID + '\'' +
                ", expireTime=" + expireTime +
                ", unionID='" + unionID + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", idType=" + 0 +
                ", phoneNumber='" + phoneNumber + '\'' +
                '}';
    }
}
