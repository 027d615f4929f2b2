/*
 * Base model for a camera panel that keeps the device record current and turns device
 * notifications into panel events. The constructor loads the DeviceBean, creates a device manager
 * for the device, adds a second one for the parent device when the provider is 3, and registers on
 * the SDK event bus. onEventMainThread then refreshes the bean, posts live-data events keyed by
 * MQTTEventKey, or closes the camera screen. onDestroy undoes each registration and clears the
 * bean, so call it once the panel is done.
 */
package com.calverex.smart.camera.panelimpl.base.panelbase;

import android.app.Activity;
import android.text.TextUtils;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.common.scanhelper.DeviceBeanHelper;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panel.api.R;
import com.calverex.smart.ipc.panel.api.base.basemvp.BaseModel;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ActivityStackUtil;

public abstract class BaseMQTTModel extends BaseModel implements CameraNotifyEvent, OnDeviceChangedListener {

    /**
     * Manager for the device itself, created with mode 0; it is built and registered before the
     * DeviceBean lookup, so it exists even when the constructor bails out.
     */
    public IThingMqttCameraDeviceManager mMQTTCamera;

    /**
     * Manager for the parent device; only set when sdkProvider is 3, otherwise null, which is why
     * onDestroy null-checks it.
     */
    public IThingMqttCameraDeviceManager mMQTTGWCamera;

    /**
     * Current device record; replaced by reset on update or status events and set to null by
     * onDestroy, so every getter tolerates null.
     */
    public DeviceBean mDeviceBean;

    /**
     * Stays 0 when the DeviceBean lookup fails, because the constructor returns before computing
     * it.
     */
    public int sdkProvider;

    /**
     * True between onResume and onPause.
     */
    public boolean isFont;

    /**
     * Id passed to the constructor; unlike getDevId, it is never cleared, so the status check can
     * still match events after the bean becomes null.
     */
    private String mDevId;

    public String parentId;
    public String mNodeId;

    /**
     * When true, a DEVICE_REMOVE event closes the camera directly instead of showing the removal
     * dialog.
     */
    public boolean selfRemove;

    private static final String TAG = "BaseMqttModel";

    public BaseMQTTModel(String devId) {
        this.mDevId = devId;
        mMQTTCamera = new MqttIPCCameraDeviceManager(devId, this, 0, this);
        mMQTTCamera.registorThingDeviceListener();
        mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        // With no bean, the camera screen is closed and the constructor returns before the
        // event-bus registration, so this instance never receives CameraNotifyModel events.
        if (mDeviceBean == null) {
            ActivityUtils.finishCamera();
            return;
        }
        sdkProvider = CameraConstant.getSdkProvider(mDeviceBean);
        // Provider 3: the camera is reached through its parent device, which gets its own manager
        if (sdkProvider == 3) {
            parentId = mDeviceBean.getParentDevId();
            mNodeId = mDeviceBean.getNodeId();
            // Same listener setup as the main manager, but with mode 1 and the parent id.
            mMQTTGWCamera = new MqttIPCCameraDeviceManager(parentId, this, 1, this);
            mMQTTGWCamera.registorThingDeviceListener();
        }
        // Registering last means events only arrive once the bean, provider and managers are set.
        ThingSmartSdk.getEventBus().register(this);
    }

    /**
     * Treats an activity that is still on the stack but finishing as absent.
     */
    private boolean isActivityExist(String className) {
        Activity activity = ActivityStackUtil.findActivityByName(className);
        return activity != null && !activity.isFinishing();
    }

    /**
     * Reloads the bean only when the event names the device this model already holds and the id is
     * non-empty; events for other devices leave it untouched. The reload may return null, which
     * the DEVICE_STATUS branch checks.
     */
    private void reset(String devId){
        if (mDeviceBean != null && mDeviceBean.getDevId().equals(devId)) {
            if (!TextUtils.isEmpty(devId)){
                mDeviceBean = DeviceBeanHelper.getDeviceBean(devId);
            }
        }
    }

    public String getDevId() {
        return mDeviceBean != null ? mDeviceBean.getDevId() : null;
    }

    public String getDeviceName() {
        return mDeviceBean != null ? mDeviceBean.getName() : null;
    }

    public String getProductId() {
        return mDeviceBean != null ? mDeviceBean.getProductId() : null;
    }

    public String getUUID() {
        return mDeviceBean != null ? mDeviceBean.getUuid() : null;
    }

    /**
     * False when there is no bean, so a missing record reads as offline.
     */
    public boolean inOnline() {
        return mDeviceBean != null && mDeviceBean.getIsOnline();
    }

    public boolean isShare() {
        return mDeviceBean != null && mDeviceBean.getIsShare();
    }

    @Override
    public void onDestroy() {
        ThingSmartSdk.getEventBus().unregister(this);
        if (mMQTTCamera != null) {
            mMQTTCamera.unRegistorThingDeviceListener();
            mMQTTCamera.onDestroy();
        }
        if (mMQTTGWCamera != null) {
            mMQTTGWCamera.unRegistorThingDeviceListener();
            mMQTTGWCamera.onDestroy();
        }
        // After this, getDevId and the other getters return null or false.
        mDeviceBean = null;
    }


    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        if (CameraNotifyModel.ACTION.DEVICE_REMOVE == cameraNotifyModel.getAction()) {
            if (!selfRemove) {
                // For a provider-3 camera opened inside the station screen, the screen is simply
                // closed and no dialog is shown.
                if (sdkProvider == 3) {
                    if (isActivityExist("com.calverex.smart.ipc.station.activity.CameraStationActivity")) {
                        ActivityUtils.finishCamera();
                        return;
                    }
                }
                L.i(TAG, "ipc device remove Dialog " + this.hashCode());
                // Asks the home route to show the removal dialog with the localized unbound text,
                // rather than showing it from this model.
                UrlBuilder urlBuilder = new UrlBuilder(AppUtils.getContext(), "home");
                urlBuilder.putString("event_type", "show_dialog");
                urlBuilder.putString("dialog_id", "devRemove");
                urlBuilder.putString("dialog_txt", AppUtils.getContext().getString(R.string.device_has_unbinded));
                UrlRouter.execute(urlBuilder);
            } else {
                ActivityUtils.finishCamera();
            }
        } else if (CameraNotifyModel.ACTION.DEVICE_UPDATE == cameraNotifyModel.getAction()) {
            reset(cameraNotifyModel.getDevId());
            // Re-offers the P2P session for the device named in the event and then tells observers
            // that the device was updated.
            ThingP2PSdk.getP2P().resendOffer(cameraNotifyModel.getDevId());
            sendLiveData(MQTTEventKey.DEV_UPDATE, Boolean.TRUE);
        } else if (CameraNotifyModel.ACTION.NETWORK_STATUS == cameraNotifyModel.getAction()) {
            sendLiveData(MQTTEventKey.NETWORK_CHANGE, cameraNotifyModel.getObj());
        } else if (CameraNotifyModel.ACTION.DEVICE_STATUS == cameraNotifyModel.getAction()) {
            sendLiveData(MQTTEventKey.DEV_STATUS_CHANGE, cameraNotifyModel.getObj());
            // The status event is posted before the reload, so observers see it even when the
            // camera is about to close.
            reset(cameraNotifyModel.getDevId());
            // A null bean after reset means the record for this device is gone, so the camera
            // screen is closed.
            if (mDeviceBean == null && cameraNotifyModel.getDevId().equals(mDevId)) {
                L.e(TAG, this + " device bean is null");
                ActivityUtils.finishCamera();
            }
        }

    }

    public int getSdkProvider() {
        return sdkProvider;
    }

    /**
     * The OnDeviceChangedListener callbacks only log; device changes reach the panel through
     * onEventMainThread.
     */
    @Override
    public void onDeviceDpUpdate(String s) {
        L.d(TAG, "onDeviceDpUpdate:" + s);
    }

    @Override
    public void onDeviceInfoUpdate() {
        L.d(TAG, "onDeviceInfoUpdate" );
    }

    @Override
    public void onDeviceNetworkStatusChanged(boolean b) {
        L.d(TAG, "onDeviceNetworkStatusChanged:" + b);
    }

    @Override
    public void onDeviceRemoved() {
        L.d(TAG, "onDeviceRemoved");
    }

    @Override
    public void onDeviceStatusChanged(boolean b) {
        L.d(TAG, "onDeviceStatusChanged:" + b);
    }


    @Override
    public void onPause() {
        isFont = false;
    }

    @Override
    public void onResume() {
        isFont = true;
    }

    /**
     * Live-data keys; only DEV_UPDATE, DEV_STATUS_CHANGE and NETWORK_CHANGE are posted by this
     * class.
     */
    public static class MQTTEventKey {

        public static final String DEV_UPDATE = "device_update";

        public static final String DEV_STATUS_CHANGE = "device_status_change";

        public static final String DEV_SESSION_CHANGE = "dev_session_change";

        public static final String NETWORK_CHANGE = "network_change";

        public static final String VIDEO_FRAME_INFO = "video_frame_info";

        public static final String VIDEO_FRAME_INFO_CHANGE = "video_frame_info_change";

        public static final String VIDEO_FIRST_FRAME = "video_first_frame";

        public static final String SDCARD_STATUS_CHANGE = "sdcard_status_change";
    }
}
