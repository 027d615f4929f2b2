/*
 * Stand-in for the SDK's signed-in user: name, phone code, the domain (region) it is registered in
 * and the account's extras (e.g. {"passwordSet":1,"setting":"{\"mfa\":{...}}"}).
 */
package com.calverex.smart.android.user.bean;

public class User {
    public String uid;
    public String username;
    public String email;
    public String nickName;
    public String mobile;
    public String headPic;
    public String phoneCode;
    public Domain domain;
    public java.util.Map<String, Object> extras;

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeadPic() {
        return headPic;
    }
}
