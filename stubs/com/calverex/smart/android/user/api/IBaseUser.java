/*
 * Stand-in for the SDK's user service: the session id of the signed-in user.
 */
package com.calverex.smart.android.user.api;

public interface IBaseUser {
    String getSid();
}
