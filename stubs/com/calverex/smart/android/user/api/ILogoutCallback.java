/*
 * Stand-in for the SDK's logout answer.
 */
package com.calverex.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();

    void onError(String code, String error);
}
