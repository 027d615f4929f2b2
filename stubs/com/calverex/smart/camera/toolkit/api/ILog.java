/*
 * Stand-in for the camera SDK toolkit's log hook.
 */
package com.calverex.smart.camera.toolkit.api;

public interface ILog {
    void i(String tag, String msg);

    void e(String tag, String msg);

    void setLogEnabled(boolean enable);
}
