/*
 * The outcome of an asynchronous step: success, or a failure code, with its data.
 */
package com.calverex.smart.asynclib.rx.data;

public class Result {
    private final boolean success;
    private final int code;
    private final Object data;

    public Result(boolean success, int code, Object data) {
        this.success = success;
        this.code = code;
        this.data = data;
    }

    public boolean isSuccess() { return success; }
    public int getCode() { return code; }
    public Object getData() { return data; }

    @Override
    public String toString() {
        return success ? "ok " + data : "error " + code;
    }
}
