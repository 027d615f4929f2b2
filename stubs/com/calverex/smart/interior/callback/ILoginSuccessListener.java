/*
 * Stand-in for the SDK's login listener.
 */
package com.calverex.smart.interior.callback;

public interface ILoginSuccessListener {
    void loginSuccess();
}
