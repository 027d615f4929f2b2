/*
 * Stand-in for the mini-app container's channel callback: the answer a plugin sends back to the
 * mini-app's call.
 */
package com.calverex.android.universal.base;

public interface ITUNIChannelCallback<T> {
    void onResult(T result);
}
