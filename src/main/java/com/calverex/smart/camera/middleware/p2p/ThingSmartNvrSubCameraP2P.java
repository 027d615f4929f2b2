/*
 * Connects a camera that sits behind an NVR by riding on the NVR's existing P2P session rather
 * than opening its own. init resolves the parent NVR id, this camera's node id and the shared NVR
 * connection object from NvrP2PManager. onRealConnect makes sure the node is bound on the NVR and
 * looks up its channel index. It then links through mCameraP2P using the NVR session and the
 * station's local key. When the link is not possible it falls back to the base direct connection,
 * unless the preferences restrict the camera to NVR-only. disconnect and isConnecting likewise act
 * on the NVR link while the NVR is connected.
 */
package com.calverex.smart.camera.middleware.p2p;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.common.scanhelper.DeviceHelper;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.calverex.smart.camera.middleware.nvr.NvrDeviceIndex;
import com.calverex.smart.camera.middleware.nvr.NvrP2PManager;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ThingSmartNvrSubCameraP2P extends ThingSmartCameraP2P {
    private static final String TAG = "ThingSmartNvrSubCameraP2P";
    public ThingSmartNvrSubCameraP2P(int tp, String productId) {
        super(tp, productId);
    }

    @Override
    public void onRealConnect(final OperationDelegateCallBack connectCallback, final ConfigCameraBean configCameraBean) {
        // nvrDid is null if init returned early for an unknown device, and then the lookup is
        // expected to yield no station, so the fallback branch runs.
        final DeviceBean station = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(nvrDid);
        if (station != null && isNVRConnected()) {
            L.i(TAG, "station/nvr connect to link");
            boundNvr(nvr, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    index = findIndex();
                    // findIndex returns -1 when the node is absent. This check also treats an
                    // index of 0 as not found and sends that case to the fallback.
                    if (index > 0) {
                        String key = station.getLocalKey();
                        if (mCameraP2P != null) {
                            // The session id is read from the NVR at link time and cached, so
                            // later boundNvr successes report it.
                            nvrSessionId = nvr.getSessionId();
                            mCameraP2P.linkToNvr(devId, nvrDid,
                                    index, nvrSessionId, configCameraBean.getPassword(), key,
                                    new OperationDelegateCallBack() {
                                        @Override
                                        public void onSuccess(int sessionId, int requestId, String data) {
                                            L.i(TAG, "station/nvr link success");
                                            if (connectCallback != null) {
                                                connectCallback.onSuccess(sessionId, requestId, data);
                                            }
                                        }

                                        @Override
                                        public void onFailure(int sessionId, int requestId, int errCode) {
                                            L.e(TAG, "station/nvr link failed " + errCode);
                                            if (connectCallback != null) {
                                                connectCallback.onFailure(sessionId, requestId, errCode);
                                            }
                                        }
                                    });
                        }
                    } else {
                        // In NVR-only mode this branch does nothing more, so connectCallback
                        // receives no result.
                        if (!isSupportOnlyNvrConnect) {
                            ThingSmartNvrSubCameraP2P.super.onRealConnect(connectCallback, configCameraBean);
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    L.e(TAG, "nvr bindSubDevicesInfo failed:" + errCode);
                    if (!isSupportOnlyNvrConnect) {
                        ThingSmartNvrSubCameraP2P.super.onRealConnect(connectCallback, configCameraBean);
                    }
                }
            });
        } else {
            L.e(TAG, "params is error or nvr is not connected:" + index);
            if (!isSupportOnlyNvrConnect) {
                super.onRealConnect(connectCallback, configCameraBean);
            }
        }
    }

    @Override
    public void disconnect(OperationDelegateCallBack operationDelegateCallBack) {
        boolean nvrConnected = isNVRConnected();
        // While the NVR is connected, only this camera's link is torn down and the NVR session
        // stays open. operationDelegateCallBack is not invoked on this path.
        if (nvrConnected) {
            L.e(TAG, "subDevice disconnect is ignore");
            if (mCameraP2P != null) {
                mCameraP2P.unLinkToNvr();
            }

            if (getStatusMachine() != null) {
                // Both flags are cleared so the status machine reports neither connected nor
                // connecting after the unlink.
                getStatusMachine().setConnected(false);
                getStatusMachine().setConnecting(false);
            }

        } else {
            super.disconnect(operationDelegateCallBack);
        }
    }

    /**
     * Set once per init and read by every fallback in onRealConnect.
     */
    private boolean isSupportOnlyNvrConnect;

    @Override
    public void init(String devId) {
        DeviceBean deviceBean = DeviceHelper.getDeviceBean(devId);
        // For an unknown device, none of the NVR fields are set, so isNVRConnected stays false and
        // later calls use the base behaviour.
        if (deviceBean == null) {
            return;
        }
        nvrDid = deviceBean.getParentDevId();
        nodeId = deviceBean.getNodeId();
        nvr = NvrP2PManager.getInstance().getNvr(nvrDid);
        isSupportOnlyNvrConnect = isSupportOnlyNvrConnect();
        L.d(TAG, "only support connected by nvr " + isSupportOnlyNvrConnect);
        // In NVR-only mode base init is skipped, so no direct connection is prepared.
        if (isSupportOnlyNvrConnect) {
            return;
        }
        super.init(devId);
    }

    public boolean isSupportOnlyNvrConnect() {
        // The support flag defaults to true when unset. Example: support unset and only true gives
        // true, while support false gives false whatever the only flag says.
        boolean def = true;
        // Connecting only through the NVR requires both preference flags to be set.
        def = PreferencesUtil.getBoolean("ipc_nvr_connect_support", def);
        return def && PreferencesUtil.getBoolean("ipc_nvr_connect_only");
    }

    /**
     * If the NVR is already bound, success is reported at once with the cached nvrSessionId and
     * request id 0. Otherwise this node is merged into the existing bind list, without duplicating
     * it. The whole list is then rebound so other sub-devices remain bound.
     */
    private void boundNvr(ThingSmartNvrP2P nvr, @NonNull final OperationDelegateCallBack operationDelegateCallBack) {
        if (nvr.isBound()) {
            operationDelegateCallBack.onSuccess(nvrSessionId, 0, "");
        } else {
            List<String> list = nvr.getBindList();
            L.i(TAG, "nvr again bindSubDevicesInfo:" + list);

            if (list == null) {
                list = new ArrayList<>();
            }

            if (!list.contains(nodeId)) {
                list.add(nodeId);
            }

            nvr.bindSubDevicesInfo(list, operationDelegateCallBack);
        }
    }

    private ThingSmartNvrP2P nvr;
    private String nvrDid;
    private int nvrSessionId;
    private String nodeId;

    @Override
    public boolean isConnecting() {
        // While the NVR is connected, "connecting" means whether mCameraP2P is currently linked to
        // the NVR.
        if (isNVRConnected() && mCameraP2P != null) {
            return mCameraP2P.getLinkedToNvr();
        }
        return super.isConnecting();
    }

    public boolean isNVRConnected() {
        return nvr != null && nvr.isConnected();
    }

    /**
     * Linear scan of the NVR's bind result, matching each entry's subdid against this camera's
     * nodeId. The first match's channel index is returned.
     */
    private int findIndex() {
        List<NvrDeviceIndex> result = nvr.getBindResult();
        for (NvrDeviceIndex nvrDeviceIndex : result) {
            if (nvrDeviceIndex.getSubdid().equals(nodeId)) {
                return nvrDeviceIndex.getIndex();
            }
        }

        return -1;
    }

    /**
     * Last channel index found during a successful bind. It is rewritten on each connect attempt.
     */
    private int index;
}
