/*
 * Stand-in for the SDK's home member: the account name, its role (2 = owner) and its invitation state.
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

    /** The member's answer to the home's invitation (1 = invited, not answered yet). */
    public int dealStatus;

    public int getDealStatus() {
        return dealStatus;
    }
}
