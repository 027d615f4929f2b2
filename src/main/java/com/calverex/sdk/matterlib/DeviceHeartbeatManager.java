/*
 * Runs a periodic liveness check over every connected Matter node on one scheduler thread.
 * startHeartbeat creates the executor, and scheduleHeartbeat starts a round with a fresh iterator
 * over ConnectedNodeManager's nodes. sendHeartbeat advances that iterator one node at a time and
 * marks offline nodes; for the other nodes readVendorId reads the vendor ID, and its callback
 * calls sendHeartbeat again for the next node or a retry. When the iterator runs out,
 * HeartbeatRoundTask runs if the round is not yet handled, and the next round is scheduled
 * heartbeatIntervalSeconds later; stopHeartbeat clears the executor, which ends the chain at its
 * next null check.
 */
package com.calverex.sdk.matterlib;

import android.os.Build;

import androidx.annotation.NonNull;

import com.calverex.sdk.matter.presenter.ThingMatterCredentials;
import com.calverex.sdk.matter.presenter.connect.bean.ConnectedNode;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DeviceHeartbeatManager {

    public static final String TAG = "onlineManager  DeviceHeartBeatManager";

    /**
     * Volatile and read at the end of each round, so a new value applies to the delay before the
     * following round; the default is 60 seconds.
     */
    public static volatile int heartbeatIntervalSeconds = 60;
    public ScheduledExecutorService executorService;
    /**
     * Failed vendor ID reads for the current node, shared across its retries and reset when the
     * iterator moves on.
     */
    public int retryCount = 0;

    public DeviceHeartbeatManager() {

    }

    public static DeviceHeartbeatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startHeartbeat() {
        L.i(TAG, "startHeartbeat");
        // Build.VERSION_CODES.N is API 24, so heartbeats run only on API 25 and above.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            L.i(TAG, "startHeartbeat: ignore");
            return;
        }
        Map<String, ConnectedNode> connectedNodeHashMap = ConnectedNodeManager.getInstance().getConnectedNodes();

        if (connectedNodeHashMap == null || connectedNodeHashMap.isEmpty()) {
            L.d(TAG, "startHeartbeat connectedNodeHashMap is null or empty, return");
            return;
        }

        // A non-null executor means a round chain is already running, and a second chain must not
        // be started beside it.
        if (null != executorService) {
            L.d(TAG, "DeviceHeartBeatManager is already started");
            return;
        }

        executorService = Executors.newScheduledThreadPool(1);
        scheduleHeartbeat(0L);
    }

    public final void sendHeartbeat(Iterator<ConnectedNode> connectedNodeIterator, ConnectedNode device) {
        // The round is complete when no nodes remain and no retry is pending.
        if (!connectedNodeIterator.hasNext() && device == null) {
            if (executorService == null) {
                L.d(TAG, "sendHeartbeat executorService is null, return");
                return;
            }
            if (!HeartbeatRoundState.getInstance().isHandled()) {
                HeartbeatRoundTask.getInstance().run();
            }

            L.i(TAG, "sendHeartbeat all devices done, do next heartbeat");
            scheduleHeartbeat(DeviceHeartbeatManager.heartbeatIntervalSeconds);
            return;
        }

        // A null device means take the next node. A non-null device is a retry of the same node,
        // and retryCount is kept.
        if (device == null) {
            retryCount = 0;
            device = connectedNodeIterator.next();
        } else {
            L.i(TAG, "sendHeartbeat retry, retryCount=" + retryCount);
        }

        final ConnectedNode currentNode = device;

        L.i(TAG, "sendHeartbeat device=" + currentNode.devId);

        synchronized (this) {
            if (executorService == null) {
                L.d(TAG, "sendHeartbeat executorService is null, return");
                return;
            }

            // The online check and the read run on the scheduler thread, not on whichever thread
            // called, including a read callback.
            executorService.schedule(new Runnable() {
                @Override
                public void run() {
                    // An offline node or one with an expired session is marked offline and skipped
                    // without a read.
                    if (!ConnectedNodeManager.getInstance().isDeviceOnline(currentNode.devId) || ThingMatterCredentials.INSTANCE.sessionExpired(currentNode.devicePointer)) {
                        L.i(TAG, "device is offline or session expired, send next heartbeat.");
                        ConnectedNodeManager.getInstance().setDeviceOffline(currentNode.operationalDeviceName);
                        sendHeartbeat(connectedNodeIterator, null);
                        return;
                    }
                    // do Heartbeat
                    readVendorId(connectedNodeIterator, currentNode);
                }
            }, 0, TimeUnit.SECONDS);
        }
    }

    /**
     * shutdownNow cancels pending tasks, and nulling the field makes callbacks still in flight
     * stop at their null checks. It also lets startHeartbeat start again.
     */
    public synchronized void stopHeartbeat() {
        L.i(TAG, "stopHeartbeat");
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
    }

    public final synchronized void scheduleHeartbeat(long delaySeconds) {
        if (executorService == null) {
            L.d(TAG, "sendHeartbeat executorService is null, return");
            return;
        }
        executorService.schedule(new Runnable() {
            @Override
            public void run() {
                // Each round gets a new iterator, so nodes added or removed between rounds are
                // picked up.
                sendHeartbeat(connectedNodeIterator(), null);
            }
        }, delaySeconds, TimeUnit.SECONDS);
    }

    public final void readVendorId(Iterator<ConnectedNode> iterator, ConnectedNode device) {
        final ScheduledExecutorService executor = executorService;
        MatterAttributeReader.readVendorId(device.fabricId, device.devicePointer, new IThingResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                L.d(TAG, "readVid success, vid=" + integer);
                if (isStaleExecutor(executor)) {
                    return;
                }
                sendHeartbeat(iterator, null);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                L.d(TAG, "readVid fail, errorCode=" + errCode + ", errorMessage=" + errMsg);
                if (isStaleExecutor(executor)) {
                    return;
                }
                // The first failure retries the same node. The second raises retryCount to 2,
                // marks the node offline and moves on, so each node gets at most two reads per
                // round.
                if (++retryCount > 1) {
                    L.i(TAG, "sendHeartbeat over 2 times, offline device=" + device.operationalDeviceName);
                    ConnectedNodeManager.getInstance().setDeviceOffline(device.operationalDeviceName);
                    sendHeartbeat(iterator, null);
                } else {
                    sendHeartbeat(iterator, device);
                }
            }
        });
    }

    private synchronized boolean isStaleExecutor(ScheduledExecutorService executor) {
        return executor == null || executor != executorService;
    }

    public static final DeviceHeartbeatManager INSTANCE = new DeviceHeartbeatManager();

    public static void setHeartbeatIntervalSeconds(int heartbeatIntervalSeconds) {
        DeviceHeartbeatManager.heartbeatIntervalSeconds = heartbeatIntervalSeconds;
    }

    @NonNull
    public static Iterator<ConnectedNode> connectedNodeIterator() {
        return ConnectedNodeManager.getInstance().getConnectedNodes().values().iterator();
    }
}
