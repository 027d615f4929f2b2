/*
 * Stand-in for the SDK's answer to a home detail query.
 */
package com.calverex.smart.home.sdk.callback;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface IThingHomeResultCallback {
    void onSuccess(HomeBean homeBean);

    void onError(String errorCode, String error);
}
