/*
 * Stand-in for the SDK's home member: the account name and its role (2 = owner).
 */
package com.calverex.smart.home.sdk.bean;

public class MemberBean {
    public String account;
    public int role;

    public String getAccount() {
        return account;
    }

    public int getRole() {
        return role;
    }
}
