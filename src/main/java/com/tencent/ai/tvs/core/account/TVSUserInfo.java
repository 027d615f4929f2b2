/*
 * Plain holder for a profile snapshot filled by TVSAuthDelegate.getUserInfo. Fields that were
 * never set keep their defaults of -1 or an empty string, and toString prints every field.
 */
package com.tencent.ai.tvs.core.account;

import androidx.annotation.NonNull;

public class TVSUserInfo {

    //身份类型 0:微信 1:其他
    public int idType = -1;
    //昵称
    public String nickName = "";
    // 头像URL
    public String headImgUrl = "";
    //性别
    public int sex = -1;
    public String phoneNumber = "";

    @Override
    @NonNull
    public final String toString() {
        return "TVSUserInfo{" + "idType=" + idType + ", nickName='" + nickName + '\'' + ", headImgUrl='" + headImgUrl
               + '\'' + ", sex=" + sex + ", phoneNumber='" + phoneNumber + '\'' + '}';
    }
}
