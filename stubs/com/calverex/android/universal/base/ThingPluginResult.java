/*
 * Stand-in for the mini-app container's plugin result: data on success, error code and message on
 * failure.
 */
package com.calverex.android.universal.base;

public class ThingPluginResult<T> {
    public T data;
    public int errorCode;
    public String errorMsg;
}
