/*
 * The log the statistics SDK writes to, supplied by its ApiProvider.
 */
package com.calverex.smart.statsdk.utils;

public interface Log {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);
}
