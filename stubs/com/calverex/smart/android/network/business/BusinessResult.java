/*
 * Stand-in for the SDK network's synchronous result: the response envelope and the parsed result.
 */
package com.calverex.smart.android.network.business;

import com.calverex.smart.android.network.http.BusinessResponse;

public class BusinessResult<T> {
    private final BusinessResponse bizResponse;
    private final T bizResult;

    public BusinessResult(BusinessResponse bizResponse, T bizResult) {
        this.bizResponse = bizResponse;
        this.bizResult = bizResult;
    }

    public BusinessResponse getBizResponse() { return bizResponse; }
    public T getBizResult() { return bizResult; }
}
