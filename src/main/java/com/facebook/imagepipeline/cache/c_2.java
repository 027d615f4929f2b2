/*
 * Compiler-made callback of the app that R8 placed in this package (kind 16):
 * DataManager.connectAws's MQTT status callback: it records every status in
 * DataManager.mqttStatus and, once connected, registers the subscriptions and tells the waiting
 * listener (if any) with an empty text. Kind 3: HostPortProvider's failure callback, shared by its
 * DNS and online resolvers: it logs the domain that lost its endpoint and whether the platform
 * sees a network.
 */
package com.facebook.imagepipeline.cache;

import android.util.Log;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.platform.PlatformService;
import com.tencent.tvs.common.iplist.util.IplistLogger;

import zallario.android.common.Functions;
import zallario.android.database.DataManager;

public final class c_2 implements AWSIotMqttClientStatusCallback, HostPortProvider.FailureCallback {
    public final Object target;
    public final Object arg;
    public final int kind;

    public c_2(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void onStatusChanged(AWSIotMqttClientStatus status, Throwable throwable) {
        DataManager manager = (DataManager) target;
        Functions.Callback listener = (Functions.Callback) arg;
        DataManager.mqttStatus = status;
        Log.i("connectAWS status", String.valueOf(status));
        if (status == AWSIotMqttClientStatus.Connected) {
            manager.registerSubscriptions();
            if (listener != null) {
                listener.onText("");
            }
        }
    }

    @Override
    public void onFailure(String domain) {
        IplistLogger.warn("HostPortProvider", "onFailure: domain = " + domain
                + ", network disconnected = " + ((PlatformService) arg).isNetworkDisconnected());
    }
}
