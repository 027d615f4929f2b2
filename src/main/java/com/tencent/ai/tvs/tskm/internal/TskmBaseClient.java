/*
 * Sends skill access requests (TSKM) for one device to the TVS cloud over WUP
 * (AppLogicServer.tskmUniAccess): the device's product id "<app key>:<access token>" and its DSN
 * fill the request's device info; the answer's retCode and JSON go to the callback, a transport
 * error's code with no JSON.
 */
package com.tencent.ai.tvs.tskm.internal;

import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.tskm.TVSTSKM;

import SmartService.AIAccountBaseInfo;
import SmartService.AIDeviceBaseInfo;
import SmartService.TskmRequest;
import SmartService.TskmResponse;

public class TskmBaseClient {
    private final String productId;
    private final String dsn;
    private final WupManager wupManager = new WupManager();

    public TskmBaseClient(String productId, String dsn) {
        this.productId = productId;
        this.dsn = dsn;
    }

    public void requestAccess(String domain, String intent, String jsonBlobInfo, final TVSTSKM.TSKMCallback callback) {
        TskmRequest request = new TskmRequest();
        request.sAccountBaseInfo = new AIAccountBaseInfo();
        AIDeviceBaseInfo device = new AIDeviceBaseInfo();
        String[] key = productId.split(":", 2);
        device.strAppKey = key[0];
        device.strAppAccessToken = key.length > 1 ? key[1] : "";
        device.strDSN = dsn;
        request.sDeviceBaseInfo = device;
        request.strDomain = domain;
        request.strIntent = intent;
        request.strJsonBlobInfo = jsonBlobInfo;
        wupManager.request("AppLogicServer", "tskmUniAccess", "req", request, "rsp", new TskmResponse(),
                new WupManager.WupOneOneCallback<TskmResponse>() {
                    @Override
                    public void onSuccess(TskmResponse response) {
                        callback.onResult(response.retCode, response.strJsonBlobInfo);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        callback.onResult(errorCode, null);
                    }
                });
    }
}
