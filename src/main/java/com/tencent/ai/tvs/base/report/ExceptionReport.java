/*
 * Holds one reported error as a record that cannot change: a code, a message, and the wall-clock
 * time in milliseconds taken when it is built. toString shows all three for logging.
 */
package com.tencent.ai.tvs.base.report;

import androidx.annotation.NonNull;

import chip.devicecontroller.n_2;

import textutil.LogMessageBuilder;

public class ExceptionReport {
    public final int code;
    public final long time;
    public final String message;

    public ExceptionReport(int code, String message) {
        // The timestamp is fixed here, so it marks when the report was created, not when it is
        // later sent.
        this.time = System.currentTimeMillis();
        this.code = code;
        this.message = message;
    }

    @Override
    @NonNull
    public final String toString() {
        return n_2.s(LogMessageBuilder.start("ExceptionReport{time=").append(time).append(", code=").append(code)
                .append(", message='"), message, '\'', '}');
    }
}
