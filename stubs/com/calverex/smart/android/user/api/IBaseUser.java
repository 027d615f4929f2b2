/*
 * Stand-in for the SDK's base user service: the session id and the phone code of the signed-in user.
 */
package com.calverex.smart.android.user.api;

public interface IBaseUser {
    String getSid();
    String phoneCode();
}
