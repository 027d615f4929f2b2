/*
 * Stand-in for the SDK's BLE auth-key cloud request: asks the cloud (Business) for a device's
 * reset key by short chain and product id, and answers the listener with its response.
 */
package com.calverex.sdk.bluetooth;

import com.calverex.sdk.ble.core.connect.bean.ResetKeyBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.HashMap;
import java.util.Map;

public class BleAuthKeyRequest extends Business {
    public void requestAuthKey(String shortChain, String pidHex, ResultListener<ResetKeyBean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("shortChain", shortChain);
        params.put("pid", pidHex);
        String api = "thing.m.device.ble.reset.key";
        BusinessResponse response = syncRequest(api, "1.0", params);
        if (response.isSuccess()) {
            listener.onSuccess(response, (ResetKeyBean) response.getBizResult(), api);
        } else {
            listener.onFailure(response, null, api);
        }
    }
}
