/*
 * Model of the doorbell call screen. The camera's P2P link (connect, live view into the screen's
 * monitor, talk, sound) goes through ThingSmartCameraP2P; its dps through the panel's MQTT camera
 * manager. Unlock dps the doorbell reports reach the presenter as live data under their keys
 * (LIVE_KEYS): an unlock request, its result, the monitor and Bluetooth unlock results, the lock
 * support and the end of the call. The door lock bound to the doorbell and its canned voice replies
 * are in the camera's meta ("bindLockId", "voiceReplies"). Every answer reaches the presenter on the
 * main thread.
 */
package com.calverex.smart.camera.panelimpl.doorbell.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseMQTTModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPanelModel;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Camera actions go to the P2P object, while dp reads and writes go to mMQTTCamera from
 * BaseMQTTModel. Callbacks are posted through the main-thread handler rather than run on the
 * calling or SDK thread.
 */
public class DoorBellDirectCameraPanelModel extends BaseMQTTModel implements IDoorBellDirectCameraPanelModel {
    public static final String DP_UNLOCK = "remote_unlock";
    public static final String DP_UNLOCK_REQUEST = "remote_unlock_request";
    public static final String DP_UNLOCK_RESULT = "remote_unlock_result";
    public static final String DP_UNLOCK_MONITOR = "remote_unlock_monitor";
    public static final String DP_UNLOCK_BLUETOOTH = "bluetooth_unlock_result";
    public static final String DP_TALK_MODE = "doorbell_talk_mode";
    public static final String DP_VOICE_REPLY = "doorbell_voice_reply";
    public static final String DP_VOICE_CHANGE = "doorbell_voice_change";
    /**
     * Maps a dp code to the live-data key the presenter observes. Dps not in the map, such as the
     * talk mode or voice change, produce no live data.
     */
    public static final Map<String, String> LIVE_KEYS = new HashMap<>();

    static {
        LIVE_KEYS.put(DP_UNLOCK_REQUEST, "4110");
        LIVE_KEYS.put(DP_UNLOCK_RESULT, "4111");
        LIVE_KEYS.put(DP_UNLOCK_MONITOR, "4112");
        LIVE_KEYS.put(DP_UNLOCK_BLUETOOTH, "4113");
        LIVE_KEYS.put("doorbell_lock_support", "4115");
        LIVE_KEYS.put("doorbell_call_end", "4120");
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ThingSmartCameraP2P camera;
    private final List<CameraLockBean> locks = new ArrayList<>();

    public DoorBellDirectCameraPanelModel(Context context, String devId) {
        super(devId);
        // getSdkProvider and getProductId are called right after super(devId), so the base
        // constructor must already have made them available.
        camera = new ThingSmartCameraP2P(getSdkProvider(), getProductId());
    }

    /**
     * Wraps the two optional callbacks, skipping whichever is null. The session id, request id,
     * data and error code are not passed on.
     */
    private OperationDelegateCallBack answer(Function0<Unit> success, Function0<Unit> failure) {
        return new OperationDelegateCallBack() {
            public void onSuccess(int sessionId, int requestId, String data) {
                if (success != null) main.post(success::invoke);
            }

            public void onFailure(int sessionId, int requestId, int errCode) {
                if (failure != null) main.post(failure::invoke);
            }
        };
    }

    /**
     * Returns null when the device bean or its meta map is missing, so callers treat a missing
     * device and an unset key alike.
     */
    private Object meta(String key) {
        DeviceBean bean = mDeviceBean;
        return bean == null || bean.meta == null ? null : bean.meta.get(key);
    }

    private boolean supports(String dpCode) {
        return mMQTTCamera.isSupportDp(dpCode);
    }

    /**
     * After the base handling, a dp listed in LIVE_KEYS is forwarded with its current value read
     * back from mMQTTCamera. For example, an update of remote_unlock_result sends that dp's cached
     * value under its mapped key.
     */
    @Override
    public void onDeviceDpUpdate(String dpCode) {
        super.onDeviceDpUpdate(dpCode);
        String key = LIVE_KEYS.get(dpCode);
        if (key != null) {
            sendLiveData(key, mMQTTCamera.queryValueByDPCode(dpCode));
        }
    }

    public boolean isConnect() { return camera.isConnected(); }

    public void connect(Function0<Unit> success, Function0<Unit> failure) { camera.connect(getDevId(), answer(success, failure)); }

    /**
     * No callback is passed, so the outcome of the disconnect is not reported.
     */
    public void disconnect() { camera.disconnect(null); }

    public void generateMonitor(Object monitor) { camera.generateCameraView(monitor); }

    public void startPlay(Function0<Unit> success, Function0<Unit> failure) { camera.startPreview(answer(success, failure)); }

    public void stopPlay(Function0<Unit> success, Function0<Unit> failure) { camera.stopPreview(answer(success, failure)); }

    public boolean isPlaying() { return camera.isPlaying(); }

    public void startTalk(Function0<Unit> success, Function0<Unit> failure) { camera.startAudioTalk(answer(success, failure)); }

    public void stopTalk(Function0<Unit> success, Function0<Unit> failure) { camera.stopAudioTalk(answer(success, failure)); }

    public boolean isTalking() { return camera.isTalking(); }

    /**
     * 1 when the doorbell talks one way at a time (push to talk), 0 for two-way talk.
     */
    public int getCallMode() {
        // Any non-number value counts as 0, including a dp the device never reported. A device
        // without the talk mode dp is therefore treated as two-way.
        Object mode = mMQTTCamera.queryValueByDPCode(DP_TALK_MODE);
        return mode instanceof Number ? ((Number) mode).intValue() : 0;
    }

    public boolean isOnlySingleTalk() { return getCallMode() == 1; }

    /**
     * Mute value 0 turns the sound on and 1 turns it off, which matches isMuting treating a mute
     * state of 1 as muted.
     */
    public void startPlaySound(Function0<Unit> success, Function0<Unit> failure) { camera.setMute(ICameraP2P.PLAYMODE.LIVE, 0, answer(success, failure)); }

    public void stopPlaySound(Function0<Unit> success, Function0<Unit> failure) { camera.setMute(ICameraP2P.PLAYMODE.LIVE, 1, answer(success, failure)); }

    public boolean isMuting() { return camera.getMute() == 1; }

    public void setMute(int mute) { camera.setMute(ICameraP2P.PLAYMODE.LIVE, mute, null); }

    /**
     * The lock id comes only from the camera's meta, and an empty id counts as none. If there is
     * no id and failure is null, nothing is answered.
     */
    public void getBindList(Function1<String, Unit> success, Function0<Unit> failure) {
        Object lockId = meta("bindLockId");
        if (lockId != null && !TextUtils.isEmpty(lockId.toString())) {
            main.post(() -> success.invoke(lockId.toString()));
        } else if (failure != null) {
            main.post(failure::invoke);
        }
    }

    /**
     * Rebuilds the lock list from scratch. It holds at most one entry, the bound lock, and only if
     * the home data has that lock's device bean. done is posted even when the list ends up empty.
     */
    public void accessLockSupport(Function0<Unit> done) {
        locks.clear();
        Object lockId = meta("bindLockId");
        DeviceBean lock = lockId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(lockId.toString());
        if (lock != null) {
            CameraLockBean bean = new CameraLockBean();
            bean.setLockId(lock.getDevId());
            bean.setName(lock.getName());
            locks.add(bean);
        }
        main.post(done::invoke);
    }

    /**
     * Returns the model's own list, which the next accessLockSupport clears and refills.
     */
    public List<CameraLockBean> getLockModel() { return locks; }

    /**
     * Only locks in the list built by accessLockSupport are known, and any other id fails. A
     * status of true publishes the unlock dp; false only marks the local bean and sends nothing to
     * the device.
     */
    public void changeLockStatus(String lockId, boolean status, Function0<Unit> success, Function0<Unit> failure) {
        for (CameraLockBean lock : locks) {
            if (lock.getLockId().equals(lockId)) {
                if (status) mMQTTCamera.publishDps(DP_UNLOCK, lockId);
                lock.setOpen(status);
                main.post(success::invoke);
                return;
            }
        }
        main.post(failure::invoke);
    }

    public boolean isSupportRemoteUnlockRequest() { return supports(DP_UNLOCK_REQUEST); }

    public boolean isSupportRemoteUnlockResult() { return supports(DP_UNLOCK_RESULT); }

    public boolean isSupportRemoteUnlockMonitor() { return supports(DP_UNLOCK_MONITOR); }

    public boolean isSupportRemoteUnlockBluetooth() { return supports(DP_UNLOCK_BLUETOOTH); }

    /**
     * Publishes 0 on the unlock request dp, the same dp that arrives as live data when the
     * doorbell reports it.
     */
    public void sendRemoteUnlockCloseRequest() { mMQTTCamera.publishDps(DP_UNLOCK_REQUEST, 0); }

    /**
     * The doorbell is told to open the lock; its result comes later as the unlock result dps.
     */
    public void openDoorRequest(String lockId, Function1<Boolean, Unit> success, Function0<Unit> failure) {
        // Fails without publishing when the lock id is empty or the device lacks the unlock dp.
        if (TextUtils.isEmpty(lockId) || !supports(DP_UNLOCK)) {
            main.post(failure::invoke);
            return;
        }
        mMQTTCamera.publishDps(DP_UNLOCK, lockId);
        // Success is reported as soon as the dp is published, always with TRUE. The real outcome
        // comes later through the unlock result live data.
        main.post(() -> success.invoke(Boolean.TRUE));
    }

    public boolean isSupportReply() { return supports(DP_VOICE_REPLY); }

    public void getReplyData(Function2<Boolean, List<AudioBean>, Unit> done) {
        Object replies = meta("voiceReplies");
        // The meta value is turned back into JSON and parsed as AudioBeans. With no meta, the list
        // is empty and the flag is false, so false means no replies are set up rather than a
        // failed request.
        List<AudioBean> list = replies == null ? Collections.emptyList() : JSON.parseArray(JSON.toJSONString(replies), AudioBean.class);
        main.post(() -> done.invoke(replies != null, list));
    }

    /**
     * The reply text is published as given, and success means only that it was published.
     */
    public void replyVoice(String reply, Function0<Unit> success, Function0<Unit> failure) {
        if (!isSupportReply()) {
            main.post(failure::invoke);
            return;
        }
        mMQTTCamera.publishDps(DP_VOICE_REPLY, reply);
        main.post(success::invoke);
    }

    /**
     * Inverted: returns true when the voice change dp is missing, that is, when the control should
     * be hidden.
     */
    public boolean isSupportHideVoiceChange() { return !supports(DP_VOICE_CHANGE); }

    public void changeVoice(VoiceTypeBean bean) { mMQTTCamera.publishDps(DP_VOICE_CHANGE, bean.getType()); }

    /**
     * Reads the last voice change type from the dp cache, or 0 when no number is there.
     */
    public int selectLastChangeVoiceMode() {
        Object mode = mMQTTCamera.queryValueByDPCode(DP_VOICE_CHANGE);
        return mode instanceof Number ? ((Number) mode).intValue() : 0;
    }

    /**
     * The P2P link is closed before the base teardown runs.
     */
    @Override
    public void onDestroy() {
        camera.disconnect(null);
        super.onDestroy();
    }
}
