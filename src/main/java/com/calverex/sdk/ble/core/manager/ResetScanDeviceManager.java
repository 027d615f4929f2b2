/*
 * Singleton that asks a network service whether a BLE plus Wi-Fi device may be reset, and
 * separately starts the reset. checkBleWifiDeviceReset turns the packet's pid bytes into hex and
 * sends it with the short chain through BleAuthKeyRequest. It then maps the ResetKeyBean reply to
 * a CheckResultBean business code. startResetBleWifiDevice hands its setting straight to
 * BleResetRequest, and nothing here makes the check run first.
 */
package com.calverex.sdk.ble.core.manager;

import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.calverex.sdk.ble.core.connect.bean.ResetKeyBean;
import com.calverex.sdk.bluetooth.BleAuthKeyRequest;
import com.calverex.sdk.bluetooth.BleResetRequest;
import com.calverex.smart.android.ble.api.CheckResultBean;
import com.calverex.smart.android.ble.bean.CheckDeviceSetting;
import com.calverex.smart.android.ble.bean.ResetBleSetting;
import com.calverex.smart.android.common.scanhelper.ScanLogHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import textutil.LogMessageBuilder;

@RequiresApi
public enum ResetScanDeviceManager {
    INSTANCE;
    
    private static final String TAG = "ResetScanDeviceManager";

    /**
     * Renders each byte as two uppercase hex digits with no separator, so {0x0A, 0xFF} gives
     * "0AFF"; null or empty input gives an empty string.
     */
    private String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                sb.append(String.format("%02X", Byte.valueOf(bytes[i])));
            }
        }
        return sb.toString();
    }

    public void checkBleWifiDeviceReset(CheckDeviceSetting checkDeviceSetting, final IThingResultCallback<CheckResultBean> iThingResultCallback) {
        String pidHex;
        byte[] pidRaw = checkDeviceSetting.getPacket().getPidRaw();
        // A missing pid becomes an empty string, so the request is still sent.
        if (pidRaw != null) {
            pidHex = byteToString(pidRaw);
        } else {
            pidHex = "";
        }
        new BleAuthKeyRequest().requestAuthKey(checkDeviceSetting.getShortChain(), pidHex, new Business.ResultListener<ResetKeyBean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ResetKeyBean resetKeyBean, String apiName) {
                        L.i("ResetScanDeviceManager", LogMessageBuilder.create("getBleAuthKey16 onFailure() called with: businessResponse = [")
                                .append(businessResponse.getErrorCode())
                                .append("], s = [")
                                .append(businessResponse.getErrorMsg()).append("]").toString());
                        // The fixed code 207231 is passed as the first argument and the server's
                        // error code as the second; with a null callback the failure is only
                        // logged.
                        IThingResultCallback callback = iThingResultCallback;
                        if (callback != null) {
                            callback.onError(String.valueOf(207231), businessResponse.getErrorCode());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ResetKeyBean resetKeyBean, String apiName) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("getBleAuthKey16 onSuccess() called with: businessResponse = [");
                        sb.append(businessResponse);
                        sb.append("], authKeyBean = [");
                        sb.append(resetKeyBean);
                        sb.append("], s2 = [");
                        ScanLogHelper.appendAndLog(sb, apiName, "]", "ResetScanDeviceManager");
                        if (iThingResultCallback == null) {
                            return;
                        }
                        CheckResultBean checkResultBean = new CheckResultBean();
                        // Either bind-refusal code yields 207228 and leaves key and random unset.
                        // Otherwise bindStatus true gives 207229 and false gives 207230, and
                        // resetKey and random are copied over. For example, errorCode null with
                        // bindStatus false gives 207230 plus the key.
                        if (TextUtils.equals(resetKeyBean.getErrorCode(), "DEVICE_ALREADY_BIND") || TextUtils.equals(resetKeyBean.getErrorCode(), "GUEST_NOT_SUPPORT_STRONG_BIND")) {
                            checkResultBean.setBusinessCode(207228);
                        } else {
                            checkResultBean.setBusinessCode(resetKeyBean.isBindStatus() ? 207229 : 207230);
                            checkResultBean.setEncryptedKey(resetKeyBean.resetKey);
                            checkResultBean.setRandom(resetKeyBean.random);
                        }
                        iThingResultCallback.onSuccess(checkResultBean);
                    }
                });
    }

    /**
     * This enum keeps no state, so nothing from an earlier check reaches the reset unless the
     * caller places it in resetBleSetting.
     */
    public void startResetBleWifiDevice(ResetBleSetting resetBleSetting, IResultCallback iResultCallback) {
        new BleResetRequest().startReset(resetBleSetting, iResultCallback);
    }
}
