/*
 * Handles the WUP reply that lists devices. It checks retCode, then turns each DeviceInfo in the
 * DeviceInfoRsp into a TVSDevice: device details are filled from deviceExtra and binding details
 * from bindInfo. Transport errors and nonzero retCodes are logged with their code and message.
 */
package com.tencent.ai.tvs.core.binding.api;

import SmartService.AIDeviceInfo;
import SmartService.BoundItem;
import SmartService.DeviceInfo;
import SmartService.DeviceInfoRsp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.env.ELoginPlatform;

import java.util.ArrayList;
import java.util.List;

class DeviceInfoListCallback implements WupManager.WupOneOneCallback {
    @Override
    public final void onError(int errCode, String errMsg) {
        DMLog.logError("WupBindingApi", "getDeviceInfoList: code = [" + errCode + "], message = [" + errMsg + "]");
        throw null;
    }


    @Override
    public final void onSuccess(Object response) {
        // The cast assumes the request expected a DeviceInfoRsp.
        DeviceInfoRsp deviceInfoRsp = (DeviceInfoRsp) response;

        if (deviceInfoRsp.retCode != 0) {
            DMLog.logError("WupBindingApi", new StringBuilder()
                    .append("getDeviceInfoList: response.retCode = [").append(deviceInfoRsp.retCode).append("]")
                    .append(", response.errMsg = [").append(deviceInfoRsp.errMsg).append("]")
                    .toString());
            throw null;
        }

        List<TVSDevice> list = new ArrayList<>();
        // An empty deviceInfoList yields an empty list.
        for (DeviceInfo deviceInfo : deviceInfoRsp.deviceInfoList) {
            TVSDevice tvsDevice = new TVSDevice();
            AIDeviceInfo deviceExtra = deviceInfo.deviceExtra;
            // Either part of a DeviceInfo may be null. A missing part leaves the fields it would
            // have filled at their defaults, so a device can carry binding data without device
            // details, or the reverse.
            if (deviceExtra != null) {
                tvsDevice.qua = deviceExtra.strQua;
                tvsDevice.imei = deviceExtra.strIMEI;
                tvsDevice.qimei = deviceExtra.strQIMEI;
                tvsDevice.mac = deviceExtra.strMAC;
                tvsDevice.lc = deviceExtra.strLC;
                tvsDevice.enrollTime = deviceExtra.enrollTime;
                tvsDevice.bindTime = deviceExtra.bindTime;
                tvsDevice.deviceID = deviceExtra.strDeviceId;
                tvsDevice.deviceName = deviceExtra.strDeviceName;
                tvsDevice.deviceType = deviceExtra.strDeviceType;
                tvsDevice.deviceSerial = deviceExtra.strDeviceSerial;
                // The wire field strDeviceMark maps to deviceRemark; the names differ.
                tvsDevice.deviceRemark = deviceExtra.strDeviceMark;
                tvsDevice.deviceOEM = deviceExtra.strDeviceOEM;
                tvsDevice.deviceOEMToken = deviceExtra.strDeviceOEMToken;
                tvsDevice.deviceOEMURL = deviceExtra.strDeviceOEMUrl;
                tvsDevice.extra = deviceExtra.strDeviceExtra;
                tvsDevice.businessExtra = deviceExtra.strDeviceBusinessExtra;
                tvsDevice.deviceConfig = deviceExtra.strDeviceConfigInfo;
            }

            BoundItem bindInfo = deviceInfo.bindInfo;
            // The account info is created only when binding data exists; otherwise
            // tvsDevice.accountInfo keeps its default.
            if (bindInfo != null) {
                tvsDevice.productID = bindInfo.strProductID;
                tvsDevice.dsn = bindInfo.strDSN;
                tvsDevice.guid = bindInfo.strGuid;
                tvsDevice.pushID = bindInfo.strId;
                tvsDevice.pushIDExtra = bindInfo.strIdExtra;
                // Wire enum values are turned into the public types by fromInternalEnum, the
                // reverse of the toInternalEnum calls in WupBindingApi.buildPushMapInfoReq.
                tvsDevice.bindType = TVSDeviceBindType.fromInternalEnum(bindInfo.eIdType);
                // Only the app id, open id and platform are filled; tokens and the other account
                // fields stay unset.
                tvsDevice.accountInfo = new TVSAccountInfo();
                tvsDevice.accountInfo.setAppId(deviceInfo.bindInfo.strAcctAppId);
                tvsDevice.accountInfo.setOpenID(deviceInfo.bindInfo.strAcctId);
                tvsDevice.accountInfo.setPlatform(ELoginPlatform.fromInternalEnum(deviceInfo.bindInfo.eAcctType));
            }

            list.add(tvsDevice);
        }

        DMLog.logInfo("WupBindingApi", "getDeviceInfoList: succeed");
        throw null;
    }
}
