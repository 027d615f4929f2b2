/*
 * Implements BindingApi on top of WupManager. bindPushDevice takes the current account from the
 * AuthDelegate, builds an AIPushMapInfoReq from that account and the device with
 * buildPushMapInfoReq, and sends it as "setPushMapInfoEx" to "DobbyAcctMap". The reply is read
 * into a new AIPushMapInfoResp and handed to BindPushDeviceCallback, which reports to the caller's
 * TVSCallback. Each instance owns its own WupManager.
 */
package com.tencent.ai.tvs.core.binding.api;

import SmartService.AIDeviceInfo;
import SmartService.AIPushMapInfoReq;
import SmartService.AIPushMapInfoResp;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.env.ELoginPlatform;

public class WupBindingApi implements BindingApi {

    public final WupManager wupManager = new WupManager();

    /**
     * The account is asked for on each request, so a login or logout between calls is picked up.
     */
    public final AuthDelegate authDelegate;

    public WupBindingApi(@NonNull final AuthDelegate authDelegate) {
        this.authDelegate = authDelegate;
    }


    /**
     * Copies the account identity and every device field into the request. Null fields in the
     * TVSDevice are copied as null.
     */
    public final AIPushMapInfoReq buildPushMapInfoReq(TVSDevice tvsDevice, TVSAccountInfo accountInfo) {
        AIPushMapInfoReq request = new AIPushMapInfoReq();

        // The public platform is converted to the wire enum by toInternalEnum, the reverse of the
        // fromInternalEnum used when replies are read.
        request.eAcctType = ELoginPlatform.toInternalEnum(accountInfo.getPlatform());
        request.strAcctId = accountInfo.getOpenID();
        request.strAcctAppId = accountInfo.getAppId();
        // These two values are the same for every request; only the account and device data vary.
        request.ePlatformType = 1;
        request.eBindState = 0;
        // The bind type is converted the same way, mirroring TVSDeviceBindType.fromInternalEnum in
        // DeviceInfoListCallback.
        request.eIdType = TVSDeviceBindType.toInternalEnum(tvsDevice.bindType);
        request.strId = tvsDevice.pushID;
        request.strIdExtra = tvsDevice.pushIDExtra;

        AIDeviceInfo aiDeviceInfo = new AIDeviceInfo();
        aiDeviceInfo.strQua = tvsDevice.qua;
        aiDeviceInfo.strIMEI = tvsDevice.imei;
        aiDeviceInfo.strLC = tvsDevice.lc;
        aiDeviceInfo.strMAC = tvsDevice.mac;
        aiDeviceInfo.strQIMEI = tvsDevice.qimei;
        aiDeviceInfo.enrollTime = tvsDevice.enrollTime;
        aiDeviceInfo.bindTime = tvsDevice.bindTime;
        aiDeviceInfo.strDeviceName = tvsDevice.deviceName;
        aiDeviceInfo.strDeviceOEMUrl = tvsDevice.deviceOEMURL;
        aiDeviceInfo.strDeviceOEM = tvsDevice.deviceOEM;
        aiDeviceInfo.strDeviceType = tvsDevice.deviceType;
        aiDeviceInfo.strDeviceSerial = tvsDevice.deviceSerial;
        aiDeviceInfo.strDeviceId = tvsDevice.deviceID;
        aiDeviceInfo.strDeviceMark = tvsDevice.deviceRemark;
        aiDeviceInfo.strProductID = tvsDevice.productID;
        aiDeviceInfo.strDSN = tvsDevice.dsn;
        aiDeviceInfo.strDeviceOEMToken = tvsDevice.deviceOEMToken;
        aiDeviceInfo.strDeviceExtra = tvsDevice.extra;
        aiDeviceInfo.strDeviceBusinessExtra = tvsDevice.businessExtra;
        aiDeviceInfo.strDeviceConfigInfo = tvsDevice.deviceConfig;

        request.devInfo = aiDeviceInfo;
        return request;
    }

    public final void bindPushDevice(final TVSDevice tvsDevice, @NonNull final TVSCallback callback) {
        TVSAccountInfo accountInfo = authDelegate.getAccountInfo();

        // A null platform means no one is logged in, so -233004 is reported before any request is
        // sent.
        if (accountInfo.getPlatform() == null) {
            DMLog.logError("WupBindingApi", "bindPushDevice: code = [-233004]");

            callback.onError(-233004);
            return;
        }

        // The outcome reaches the caller only through BindPushDeviceCallback; this method returns
        // nothing.
        wupManager.request(
                "DobbyAcctMap",
                "setPushMapInfoEx",
                "request",
                buildPushMapInfoReq(tvsDevice, accountInfo),
                "response",
                new AIPushMapInfoResp(),
                new BindPushDeviceCallback(callback)
        );
    }

}
