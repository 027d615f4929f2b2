/* The answer the jsbridge gives a web page: success and the data. */
package com.calverex.smart.jsbridge.data;

public class ResponseData {
    private boolean success;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
