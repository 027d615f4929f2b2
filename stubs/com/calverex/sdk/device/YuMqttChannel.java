/*
 * Stand-in for the SDK's Yu MQTT channel to the Yu network of a mesh (its id and key) for a client.
 * There is no Yu server here: each call is recorded in the cloud's log as "yu <mesh id> <what>", and
 * a device's status is the online state last reported for it.
 */
package com.calverex.sdk.device;

import com.calverex.sdk.yu.api.IYuChannel;
import com.calverex.smart.home.sdk.CloudStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class YuMqttChannel implements IYuChannel {
    private final String yuId;
    private final String clientId;
    private final Map<String, Boolean> online = new ConcurrentHashMap<>();

    public YuMqttChannel(String yuId, String yuKey, String clientId) {
        this.yuId = yuId;
        this.clientId = clientId;
    }

    private void record(String what) {
        CloudStore.get().record("yu " + yuId + " " + what);
    }

    public void start() {
        record("start " + clientId);
    }

    @Override
    public void workStationStart() {
        record("workStationStart");
    }

    @Override
    public void reportDps(String devId, String dps) {
        record("reportDps " + devId + " " + dps);
    }

    @Override
    public void onlineStatusChanged(String devId, boolean isOnline, String dps) {
        online.put(devId, isOnline);
        record("online " + devId + " " + isOnline + " " + dps);
    }

    @Override
    public void offlineYuAndAddLocalDevice(String devId) {
        record("local " + devId);
    }

    @Override
    public void removeLocal(String devId) {
        record("removeLocal " + devId);
    }

    @Override
    public DeviceStatus getStatus(final String devId) {
        return () -> Boolean.TRUE.equals(online.get(devId));
    }

    @Override
    public void release() {
        record("release");
    }
}
