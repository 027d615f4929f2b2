/*
 * Hook that replaces the audio engine's log output.
 */
package com.calverex.smart.audioengine.toolkit.api;

public interface ILog {
    void i(String tag, String msg);

    void e(String tag, String msg);
}
