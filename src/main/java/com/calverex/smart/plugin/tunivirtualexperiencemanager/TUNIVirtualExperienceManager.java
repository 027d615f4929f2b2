/*
 * Creates a virtual experience device for a product and returns its device id to the container.
 * initVirtualDevice asks the server for a device id through VirtualBusiness, then checks the
 * device plugin found through PluginManager. A device already known locally is reported at once
 * and refreshed in the background. An unknown device is fetched with queryDev and reported only
 * when that fetch answers. Both helpers handle a missing device plugin, so the caller still gets a
 * success or fail callback.
 */
package com.calverex.smart.plugin.tunivirtualexperiencemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunivirtualexperiencemanager.bean.InitReq;
import com.calverex.smart.plugin.tunivirtualexperiencemanager.bean.InitRes;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

public class TUNIVirtualExperienceManager extends ThingBaseUniPlugin implements ITUNIVirtualExperienceManagerSpec{
    private static String TAG = "TUNIVirtualExperienceManager";
    public TUNIVirtualExperienceManager(TUNIContext context) {
        super(context);
    }

    /**
     * Returns null when the device plugin is absent, which sends initVirtualDevice down the
     * queryDev path.
     */
    private DeviceBean getDeviceBean(String devId){
        IThingDevicePlugin mThingDevice = PluginManager.service(IThingDevicePlugin.class);
        if (mThingDevice != null)
            return mThingDevice.getThingSmartDeviceInstance().getDev(devId);
        return null;
    }

    private void queryDev(String devId, IThingDataCallback<DeviceBean> callback){
        IThingDevicePlugin mThingDevice = PluginManager.service(IThingDevicePlugin.class);
        if (mThingDevice != null) {
            mThingDevice.getThingSmartDeviceInstance().queryDev(devId, callback);
        }else{
            // Without the device plugin the callback fails at once with code -1, so a caller
            // waiting on it still gets an answer.
            callback.onError("-1", "iThingDevicePlugin is null");
        }
    }


    @Override
    public void initVirtualDevice(@NonNull InitReq initReq, ITUNIChannelCallback<ThingPluginResult<InitRes>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        new VirtualBusiness().getVirtualDev(initReq.pid, new Business.ResultListener<String>(){

            @Override
            public void onFailure(BusinessResponse bizResponse, String o, String errorMessage) {
                // The failure reports the server's errorMsg from the response, not the listener's
                // errorMessage argument.
                TUNIResultUtil.error(fail, TUNIPluginError.ATOP_REQUEST_ERROR, bizResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String devId, String errorMessage) {
                // A device already in the local cache is returned immediately. The queryDev that
                // follows only refreshes it, and its outcome is just logged and never sent to the
                // caller.
                if (getDeviceBean(devId)!=null) {
                    InitRes initRes = new InitRes();
                    initRes.devId = devId;
                    TUNIResultUtil.success(success, initRes);
                    queryDev(devId, new IThingDataCallback<DeviceBean>() {
                        @Override
                        public void onSuccess(DeviceBean result) {
                            L.i(TAG, "queryDev success -1 ");
                        }

                        @Override
                        public void onError(String code, String error) {
                            L.i(TAG, "queryDev error="+error );
                        }
                    });
                }else {
                    // An unknown device must be fetched first, and the reported id comes from the
                    // fetched DeviceBean rather than from the server's devId string.
                    queryDev(devId, new IThingDataCallback<DeviceBean>() {
                        @Override
                        public void onSuccess(DeviceBean result) {
                            InitRes initRes = new InitRes();
                            initRes.devId = result.getDevId();
                            TUNIResultUtil.success(success, initRes);
                        }

                        @Override
                        public void onError(String code, String message) {
                            TUNIResultUtil.error(fail, TUNIPluginError.ATOP_REQUEST_ERROR, message);
                        }
                    });
                }
            }});
    }


}
