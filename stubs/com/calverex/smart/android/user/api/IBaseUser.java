/*
 * Stand-in for the SDK's base user service: the signed-in user's phone code.
 */
package com.calverex.smart.android.user.api;

public interface IBaseUser {
    String phoneCode();
}
