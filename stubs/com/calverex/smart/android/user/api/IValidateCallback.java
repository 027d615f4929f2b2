/*
 * Stand-in for the SDK's verify code check answer.
 */
package com.calverex.smart.android.user.api;

public interface IValidateCallback {
    void onSuccess();

    void onError(String code, String error);
}
