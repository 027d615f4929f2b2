/*
 * Stand-in for the SDK's password reset answer.
 */
package com.calverex.smart.android.user.api;

public interface IResetPasswordCallback {
    void onSuccess();

    void onError(String code, String error);
}
