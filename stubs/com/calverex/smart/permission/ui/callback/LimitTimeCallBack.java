/*
 * Stand-in for the SDK permission UI's callback: whether a request was refused for asking too often.
 */
package com.calverex.smart.permission.ui.callback;

public interface LimitTimeCallBack {
    void ifHitTimeLimit(boolean ifHit);
}
