/*
 * Waits for a Matter device to become active for a pairing token and reports the outcome to an
 * activator listener. start() obtains a token-based status checker from the activator plugin,
 * enables Matter activation on it, starts searching and schedules a timeout on the main looper.
 * When the checker reports the device online, its details are queried by gateway id, retried once
 * on failure, and delivered as success. A timeout or a reported error list yields an error code
 * instead. onDestroy must be called to drop the pending timeout and release the checker.
 */
package com.calverex.sdk.matterlib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.config.bean.ConfigErrorRespBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.config.ICheckDevAcitveStatusByToken;
import com.calverex.smart.interior.config.ICheckDevActiveStatusByTokenListener;
import com.calverex.smart.interior.device.bean.GwDevResp;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import textutil.LogMessageBuilder;

import java.util.List;

public class CheckDevActiveStatusImpl extends BasePresenter implements IThingActivator, ICheckDevActiveStatusByTokenListener {

    public static final String TAG = "CheckDevActiveStatusImpl";
    public IThingDevicePlugin devicePlugin;
    public String token;
    /**
     * Delay in milliseconds from startSearch until the timeout error "3006" is reported.
     */
    public long timeoutMillis;
    public IThingDevActivatorListener listener;
    /**
     * Null until startSearch has run with a non-empty token and an available plugin; stop and
     * onDestroy check for null.
     */
    public ICheckDevAcitveStatusByToken statusChecker;
    public static final int MSG_TIMEOUT = 1;
    public Handler timeoutHandler;


    public CheckDevActiveStatusImpl(String token, long timeoutMillis, IThingDevActivatorListener listener){
        devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        // Bound to the main looper, so the timeout error is delivered on the main thread.
        timeoutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_TIMEOUT) {
                    // Searching is halted before the error goes out, so the checker is already
                    // stopped when the listener sees "3006".
                    stop();
                    if(CheckDevActiveStatusImpl.this.listener != null){
                        CheckDevActiveStatusImpl.this.listener.onError("3006", "time out");
                    }
                }
                return false;
            }
        });
        this.token = token;
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
    }

    public final void startSearch(){
        LogMessageBuilder.appendAndLog(LogMessageBuilder.newBuilder("begin search token is: "), token, TAG);
        // With an empty token nothing is started and no timeout is scheduled, so the listener is
        // never called.
        if(TextUtils.isEmpty(token)){
            return;
        }
        IThingDeviceActivatorPlugin iThingDeviceActivatorPlugin = PluginManager.service(IThingDeviceActivatorPlugin.class);
        // A missing activator plugin likewise starts nothing and schedules no timeout.
        if(iThingDeviceActivatorPlugin != null){
            this.statusChecker = iThingDeviceActivatorPlugin.newCheckDevAcitveStatusByToken(ThingBaseSdk.getApplication(), this.token, this);
            // Matter activation is switched on before the search begins.
            statusChecker.activeMatterDev(true);
            statusChecker.startSearch();
            // The timeout is armed only after the search has actually started.
            timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeoutMillis);
        }
    }

    @Override
    public void start() {
        startSearch();
    }

    @Override
    public void stop() {
        // Only halts the search; a pending timeout message is removed solely in onDestroy.
        if (statusChecker != null) {
            statusChecker.stopSearch();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if( timeoutHandler != null){
            // The only place the pending timeout message is cancelled.
            timeoutHandler.removeMessages(MSG_TIMEOUT);
        }
        if(statusChecker != null){
            statusChecker.onDestroy();
        }
    }

    @Override
    public void onFind(List<GwDevResp> list) {

    }

    @Override
    public void onDevOnline(final GwDevResp gwDevResp) {
        L.d(TAG, "onDevOnline, id: " + gwDevResp.getGwId());
        final IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if( plugin != null){
            // Details are fetched by gateway id because the online event carries only the gateway
            // response, not a DeviceBean.
            plugin.getThingSmartDeviceInstance().queryDev(gwDevResp.getGwId(),
                    new IThingDataCallback<DeviceBean>() {
                        @Override
                        public void onSuccess(DeviceBean deviceBean) {
                            if (listener != null){
                                listener.onActiveSuccess(deviceBean);
                            }
                        }

                        @Override
                        public void onError(String errorCode, String error) {
                            L.w(TAG, String.format("Matter device query fail_1,errorCode: %s error: %s", errorCode, error));
                            // Retry the query once before reporting failure
                            plugin.getThingSmartDeviceInstance().queryDev(gwDevResp.getGwId(),
                                    new IThingDataCallback<DeviceBean>() {
                                        @Override
                                        public void onSuccess(DeviceBean deviceBean) {
                                            if (listener != null){
                                                listener.onActiveSuccess(deviceBean);
                                            }
                                        }

                                        @Override
                                        public void onError(String errorCode, String error) {
                                            L.w(TAG, String.format("Matter device query fail_2,errorCode: %s error: %s", errorCode, error));
                                            if (listener != null){
                                                // Reported as "3013" with the error code of the
                                                // second attempt; the first attempt's error is only
                                                // logged.
                                                listener.onError("3013", "query device detail fail, msg: " + errorCode);
                                            }
                                        }
                                    });
                        }
                    });
        }
        // Runs right after the query is issued, before its asynchronous result arrives, so
        // searching stops whatever the query outcome.
        stop();
    }

    @Override
    public void onFindErrorList(List<ConfigErrorRespBean> errorList) {
        L.w(TAG, "onFindErrorList");
        // A null or empty list reports nothing; a non-empty list is sent as JSON under "3006", the
        // same code as a timeout, and searching is not stopped here.
        if(listener != null && errorList != null && errorList.size() > 0){
            listener.onError("3006", JSON.toJSONString(errorList));
        }
    }

}
