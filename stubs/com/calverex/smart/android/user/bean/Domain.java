/*
 * Stand-in for the SDK's user domain: the region an account is registered in.
 */
package com.calverex.smart.android.user.bean;

public class Domain {
    public String regionCode;
}
