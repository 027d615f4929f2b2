/*
 * Runs one doorbell call screen for a single device: live video, two-way or single (push-to-talk)
 * audio, canned voice replies, and remote unlock of a bound door lock. The connection is made
 * through connect, then startPlay runs, and startTalk runs only if this client answered the call.
 * Whether the call was answered always comes from the doorbell manager's call model for messageId,
 * so setMessageId must run before anything that depends on isAccept. Unlock progress reaches this
 * class as observed values, which go through onObserverChanged to the handleUnlock handlers. Those
 * handlers share isOpening and isShowedUnlockResult with openDoor and openDoorRequest, so a result
 * is shown once per attempt.
 */
package com.calverex.smart.camera.panelimpl.doorbell.video;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraPresenter;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPanelModel;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPresenter;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraView;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.component.media.MediaUtils;
import com.calverex.stencil.component.media.PlayMediaEnum;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import logging.LogHelper;

public class DoorBellDirectCameraPresenter extends BaseCameraPresenter<IDoorBellDirectCameraPanelModel, IDoorBellDirectCameraView> implements IDoorBellDirectCameraPresenter {
    private static final String TAG = "DoorBellDirectPresenter";
    /**
     * Set only by a successful queryBoundDoorLock callback. While it is null or empty, hasBindLock
     * is false, and openDoor and showDoorLockView do nothing.
     */
    private String bindLockId;
    /**
     * Call identifier used for every doorbell manager call. Until setMessageId runs it is null,
     * and isAccept then reports false.
     */
    private String messageId;
    /**
     * Reset by showSlideUnlockView and set by showUnlockResult, so each slide attempt shows at
     * most one result.
     */
    private boolean isShowedUnlockResult = false;
    /**
     * True while the slide view is open because of a positive unlock request. It stops repeated
     * positive values from reopening the view.
     */
    private boolean isOpening = false;
    private final Context mContext;

    public DoorBellDirectCameraPresenter(Context mContext, String devId) {
        super(devId);
        this.mContext = mContext;
    }

    /**
     * Calls function with TRUE right away when the model is already connected. Otherwise it shows
     * a connecting message and calls function once with the outcome. A completed connect that
     * still reports not connected is treated as a failure.
     */
    private void connect(Function1<Boolean, Unit> function) {
        if (mIModel.isConnect()) {
            function.invoke(Boolean.TRUE);
            return;
        }
        L.d(TAG, "connect requestCameraInfo --------------");
        mIView.showCameraInfoConnect(mContext.getString(R.string.ipc_errmsg_stream_connect));
        mIModel.connect(() -> {
            if (mIModel.isConnect()) {
                L.d(TAG, "connect p2p requestCameraInfo success");
                function.invoke(Boolean.TRUE);
            } else {
                L.d(TAG, "connect p2p requestCameraInfo failure");
                if (mIView != null) {
                    mIView.showCameraInfoFailed();
                }
                function.invoke(Boolean.FALSE);
            }
            return null;
        }, () -> {
            L.d(TAG, "connect p2p requestCameraInfo failure");
            if (mIView != null) {
                mIView.showCameraInfoFailed();
            }
            function.invoke(Boolean.FALSE);
            return null;
        });
    }

    /**
     * Results from the observed Bluetooth unlock value are shown only on a call this client
     * answered. The raw code goes to the view as it is.
     */
    private void handleBluetoothUnlockResult(int result) {
        if (isAccept()) {
            if (mIView != null) {
                mIView.hideLoading();
                mIView.handleBluetoothUnlockResult(result);
            }
        }
    }

    /**
     * Starting to speak on a call not yet answered answers it first, so talking implies accepting.
     * The speaker is turned on only for true, but the view is updated for both true and false.
     */
    private void handleSpeak(boolean speaking) {
        if (speaking) {
            if (!isAccept()) {
                ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().answerDoorBellCall(messageId);
            }
            turnOnSound();
        }
        if (mIView != null) {
            mIView.showSpeakView(speaking);
        }
    }

    /**
     * A result of 0 counts as success; any other code is a failure and is logged. For example, 3
     * shows a failed result and logs "unlock failed:" with 3.
     */
    private void handleUnlockMonitor(int result) {
        if (isAccept()) {
            if (mIView != null) {
                mIView.hideLoading();
                showUnlockResult(result == 0);
                if (result != 0) {
                    LogHelper.logCode("unlock failed:", result, "DoorBellDirectCameraPresenter");
                }
            }
        }
    }

    /**
     * A positive request opens the slide view once until isOpening is cleared; zero or a negative
     * value returns to the accept view. For example, the values 1, 1, 0 show the slide view once,
     * then the accept view.
     */
    private void handleUnlockRequest(int request) {
        if (!isAccept()) {
            return;
        }
        if (request > 0) {
            if (!isOpening) {
                showSlideUnlockView();
                isOpening = true;
            }
        } else {
            if (mIView != null) {
                mIView.showAcceptOpenView();
            }
            isOpening = false;
        }
    }

    private void handleUnlockResult(boolean success) {
        if (isAccept()) {
            if (mIView != null) {
                mIView.hideLoading();
                showUnlockResult(success);
            }
        }
    }

    /**
     * Clearing the flag here lets the next attempt's result be shown even though the previous one
     * was already displayed.
     */
    private void showSlideUnlockView() {
        isShowedUnlockResult = false;
        if (mIView != null) {
            mIView.showSlideUnlockView();
        }
    }

    // The unlock result is shown only once per slide unlock attempt.
    private void showUnlockResult(boolean success) {
        if (isShowedUnlockResult) {
            return;
        }
        mIView.showUnlockResult(success);
        isShowedUnlockResult = true;
    }

    /**
     * On success the view gets the current answered state, so it can lay out the play view for an
     * answered or a ringing call.
     */
    private void startPlay() {
        if (mIView != null) {
            mIView.showCameraInfoConnect(mContext.getString(R.string.ipc_status_stream));
        }
        mIModel.startPlay(() -> {
            if (mIView != null) {
                mIView.showCameraPlayView(isAccept());
            }
            return null;
        }, () -> {
            if (mIView != null) {
                mIView.showCameraInfoFailed();
            }
            return null;
        });
    }

    @Override
    public void cancel() {
        cancel(messageId);
    }

    @Override
    public void closeUnlock() {
        // The close request is sent only when the device supports it, but isOpening is always
        // cleared so that the next positive request opens the slide view again.
        if (mIModel.isSupportRemoteUnlockRequest()) {
            mIModel.sendRemoteUnlockCloseRequest();
        }
        isOpening = false;
    }

    @Override
    public void doRetry() {
        // Does nothing while the device is offline. Talk starts only after playback is started and
        // only on a call this client answered.
        if (!mIModel.inOnline()) {
            return;
        }
        connect(connected -> {
            if (connected && mIView != null) {
                startPlay();
                if (isAccept()) {
                    startTalk();
                }
            }
            return null;
        });
    }

    @Override
    public void finishDoorBellCall() {
        // Talk, video and ringtone stop before hang-up, and hang-up happens only on an answered
        // call. A call that was never answered is not refused here.
        stopTalk();
        stopPlay();
        stopMedia();
        if (isAccept()) {
            hangOff();
        }
        // When the device's camera is the one ActivityUtils reports as on screen, the connection
        // is left open and only the call-side media is stopped.
        String inScreenCameraDeviceId = ActivityUtils.getInScreenCameraDeviceId();
        if (!TextUtils.isEmpty(inScreenCameraDeviceId) && inScreenCameraDeviceId.equals(devId)) {
            L.i(TAG, "inPreviewDevId true");
            return;
        }
        mIModel.disconnect();
    }

    /**
     * The list of voice types is fixed at ids 0 to 4 and is not asked of the model, so every
     * device gets the same five choices.
     */
    public void getSupportVoiceType() {
        ArrayList<VoiceTypeBean> list = new ArrayList<>();
        list.add(new VoiceTypeBean(0));
        list.add(new VoiceTypeBean(1));
        list.add(new VoiceTypeBean(2));
        list.add(new VoiceTypeBean(3));
        list.add(new VoiceTypeBean(4));
        mIView.updateTheIntercomSoundEffects(list);
    }

    @Override
    public void hangOff() {
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().hangupDoorBellCall(messageId);
        }
    }

    @Override
    public boolean isAccept() {
        // False when the doorbell SDK is absent, when no call model matches messageId, or when the
        // call was answered elsewhere. All three cases block the unlock handlers and talk.
        IThingIPCDoorbell doorbell = ThingIPCSdk.getDoorbell();
        boolean accepted = false;
        if (doorbell != null) {
            ThingDoorBellCallModel callModel = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance()
                    .getCallModelByMessageId(messageId);
            if (callModel != null && callModel.isAnsweredBySelf()) {
                accepted = true;
            }
        }
        return accepted;
    }

    @Override
    public void onCreate() {
        queryBoundDoorLock();
        getSupportVoiceType();
        accessLockSupport();
    }

    @Override
    public void onDestroy() {
        stopMedia();
        mIModel.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onObserver() {
        super.onObserver();
        // Keys are dispatched in onObserverChanged.
        observer("4110", Integer.class);
        observer("4111", Boolean.class);
        observer("4112", Integer.class);
        observer("4113", Integer.class);
        observer("4115", Integer.class);
        observer("4120", Boolean.class);
    }

    @Override
    public void onObserverChanged(String key, Object value, LiveDataObserver observer) {
        // Each value is cast to the type registered for its key in onObserver, so the two lists
        // must stay in step or the cast throws ClassCastException.
        switch (key) {
            case "4110":
                handleUnlockRequest((Integer) value);
                break;
            case "4111":
                handleUnlockResult((Boolean) value);
                break;
            case "4112":
                handleUnlockMonitor((Integer) value);
                break;
            case "4113":
                handleBluetoothUnlockResult((Integer) value);
                break;
            case "4115":
                if (mIView != null) {
                    mIView.updateSupportLock((Integer) value);
                }
                break;
            case "4120":
                if (mIView != null) {
                    mIView.finishDoorBellCall();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // A full pause stops talk, sound and video. onPauseMute only mutes, and only on an
        // answered call.
        stopTalk();
        turnOffSound();
        stopPlay();
        mIModel.onPause();
    }

    public void onPauseMute() {
        if (isAccept()) {
            turnOffSound();
        }
    }

    @Override
    public void onResume() {
        mIModel.onResume();
        doRetry();
    }

    public void onResumeMute() {
        // In single-talk mode the sound is not turned back on here; startSingeSpeaking manages
        // muting while speaking in that mode.
        if (isAccept() && !mIModel.isOnlySingleTalk()) {
            turnOnSound();
        }
    }

    @Override
    public void openDoor() {
        if (hasBindLock()) {
            DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(bindLockId);
            if (deviceBean == null) {
                mIView.showToast(R.string.no_device_found);
                return;
            }
            if (!deviceBean.getIsOnline()) {
                mIView.showToast(R.string.equipment_offline);
                return;
            }
            if (mIModel.isSupportRemoteUnlockRequest()) {
                mIView.showRemoteUnlockNotSupport();
                return;
            }
            showSlideUnlockView();
        }
    }

    @Override
    public void openDoorRequest() {
        // isOpening is cleared right away, before the model answers. A positive request that
        // arrives while the answer is pending can therefore open the slide view again.
        mIView.showLoading();
        mIModel.openDoorRequest(bindLockId, success -> {
            if (isAccept() && mIView != null) {
                // When the device reports none of the result, monitor or Bluetooth unlock
                // features, no later value will hide the loading indicator, so it is hidden here.
                // Otherwise the handleUnlock handlers hide it when the value arrives.
                if (!mIModel.isSupportRemoteUnlockResult() && !mIModel.isSupportRemoteUnlockMonitor()
                        && !mIModel.isSupportRemoteUnlockBluetooth()) {
                    mIView.hideLoading();
                    L.i("DoorBellDirectCameraPresenter", "unlock success, no dp ");
                } else {
                    L.i("DoorBellDirectCameraPresenter", "unlock success, waiting for dp update");
                }
                mIView.showResetSlideUnlockView();
                mIView.showAcceptOpenView();
            }
            return null;
        }, () -> {
            if (isAccept()) {
                if (mIView != null) {
                    mIView.hideLoading();
                    mIView.showResetSlideUnlockView();
                    mIView.showRemoteUnlockFailed();
                }
            }
            return null;
        });
        isOpening = false;
    }

    @Override
    public void reply(AudioBean bean) {
        // The reply body has two fields: code "DoorbellVoice" and id, the audio bean's id as a
        // Long. A successful reply ends the call screen through the view.
        JSONObject object = new JSONObject();
        object.put("code", "DoorbellVoice");
        object.put("id", Long.valueOf(bean.getId()));
        L.d(TAG, "chooseAudioId: replyMsg: " + object.toJSONString() + " toString: " + object.toString());
        mIModel.replyVoice(object.toJSONString(), () -> {
            if (mIView != null) {
                mIView.hideLoading();
                mIView.showReplySuccess();
                mIView.finishDoorBellCall();
            }
            return null;
        }, () -> {
            if (mIView != null) {
                mIView.hideLoading();
                mIView.showToast(R.string.fail);
            }
            return null;
        });
    }

    public void showDoorLockView() {
        if (hasBindLock() && isAccept()) {
            if (mIView != null) {
                mIView.showDoorLock();
            }
        }
    }

    @Override
    public boolean startSingeSpeaking() {
        // Any running talk is stopped first so that talk restarts cleanly. Both calls pass null
        // callbacks, so success or failure is not reported.
        boolean talking = mIModel.isTalking();
        L.i(TAG, "isTalking " + talking);
        if (talking) {
            mIModel.stopTalk(null, null);
        }
        if (PermissionUtils.requestPermission(mContext, "android.permission.RECORD_AUDIO", 11)) {
            mIModel.startTalk(null, null);
            // In call mode 1 the model is muted while speaking unless it is already muting.
            // stopSingleSpeaking later unmutes with setMute(0).
            if (mIModel.getCallMode() == 1 && !mIModel.isMuting()) {
                mIModel.setMute(1);
            }
            // Returns true only when record permission is granted. Otherwise the permission is
            // requested with code 11 and false is returned.
            return true;
        }
        PermissionUtils.requestPermission(mContext, "android.permission.RECORD_AUDIO", 11);
        return false;
    }

    @Override
    public void startTalk() {
        // Does nothing while talk is running or there is no view. Single-talk devices only show
        // the push-to-talk UI and mark the call answered, without starting talk. Full-duplex
        // devices need record permission, and a failed start reports not speaking.
        if (!mIModel.isTalking() && mIView != null) {
            if (mIModel.isOnlySingleTalk()) {
                mIView.showSingleTalk();
                handleSpeak(true);
            } else if (PermissionUtils.hasRecordPermission()) {
                mIView.showLoading();
                mIModel.startTalk(() -> {
                    if (mIView != null) {
                        mIView.hideLoading();
                    }
                    handleSpeak(true);
                    return null;
                }, () -> {
                    if (mIView != null) {
                        mIView.hideLoading();
                    }
                    handleSpeak(false);
                    return null;
                });
            } else {
                PermissionUtils.requestPermission(mContext, "android.permission.RECORD_AUDIO", 11);
            }
        }
    }

    public void stopPlay() {
        if (mIModel.isPlaying()) {
            mIModel.stopPlay(null, null);
        }
    }

    @Override
    public void stopSingleSpeaking() {
        // The talk button is re-enabled whether the stop succeeds or fails. Unmuting happens right
        // away and does not wait for the stop to finish.
        mIModel.stopTalk(() -> {
            if (mIView != null) {
                mIView.showSingleTalkBtn(true);
            }
            return null;
        }, () -> {
            if (mIView != null) {
                mIView.showSingleTalkBtn(true);
            }
            return null;
        });
        mIModel.setMute(0);
    }

    @Override
    public void stopTalk() {
        if (mIModel.isTalking()) {
            mIModel.stopTalk(null, null);
        }
    }

    public void cancel(String messageId) {
        if (ThingIPCSdk.getDoorbell() != null) {
            // Refuses the call with the given id, which need not be the current messageId. The
            // no-argument cancel passes the current one.
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(messageId);
        }
    }

    @Override
    public IDoorBellDirectCameraPanelModel getModel() {
        // Each call builds a new model for the same context and device.
        return new DoorBellDirectCameraPanelModel(mContext, devId);
    }

    public void accessLockSupport() {
        // The view gets the model's lock list once the model's support query completes; no failure
        // path is given.
        mIModel.accessLockSupport(() -> {
            if (mIView != null) {
                mIView.showSupportLocks(mIModel.getLockModel());
            }
            return null;
        });
    }

    @Override
    public void changeLockStatus(String lockId, boolean status) {
        mIModel.changeLockStatus(lockId, status, () -> {
            if (mIView != null) {
                mIView.showToast(R.string.success);
            }
            return null;
        }, () -> {
            if (mIView != null) {
                mIView.showToast(R.string.fail);
            }
            return null;
        });
    }

    @Override
    public void changeVoice(VoiceTypeBean bean) {
        mIModel.changeVoice(bean);
    }

    @Override
    public void generateMonitor(Object monitor) {
        mIModel.generateMonitor(monitor);
    }

    public List<CameraLockBean> getLockModel() {
        return mIModel.getLockModel();
    }

    @Override
    public void getReplyData(@Nullable Function2<? super Boolean, ? super List<? extends AudioBean>, Unit> function) {
        // A null callback is allowed; the reply data is still requested, and its result is
        // dropped.
        mIModel.getReplyData((success, audios) -> {
            if (function != null) {
                function.invoke(success, audios);
            }
            return null;
        });
    }

    @Override
    public int getSdkProvider() {
        return mIModel.getSdkProvider();
    }

    @Override
    public boolean hasBindLock() {
        return !TextUtils.isEmpty(bindLockId);
    }

    @Override
    public void initMedia() {
        try {
            // Exceptions from playback are caught and dropped, so a failure to ring does not stop
            // the caller.
            long[] pattern = {2000L, 1000L};
            MediaUtils.playMedia(mContext, true, true, pattern, true, PlayMediaEnum.LONGBELL);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isOnlySingleTalk() {
        return mIModel.isOnlySingleTalk();
    }

    @Override
    public boolean isSupportHideVoiceChange() {
        return mIModel.isSupportHideVoiceChange();
    }

    @Override
    public boolean isSupportReply() {
        return mIModel.isSupportReply();
    }

    public void queryBoundDoorLock() {
        // No failure callback is given, so a failed query leaves bindLockId unchanged. Showing the
        // lock view also needs an answered call.
        mIModel.getBindList(lockId -> {
            this.bindLockId = lockId;
            showDoorLockView();
            return null;
        }, null);
    }

    @Override
    public int selectLastChangeVoiceMode() {
        return mIModel.selectLastChangeVoiceMode();
    }

    @Override
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public void stopMedia() {
        MediaUtils.stopMedia(mContext);
    }

    @Override
    public void turnOffSound() {
        // Like turnOnSound, the view gets true on success and false on failure, so the flag
        // reports how the operation ended rather than which way the speaker was switched.
        mIModel.stopPlaySound(() -> {
            if (mIView != null) {
                mIView.showSpeakerOpera(true);
            }
            return null;
        }, () -> {
            if (mIView != null) {
                mIView.showSpeakerOpera(false);
            }
            return null;
        });
    }

    @Override
    public void turnOnSound() {
        mIModel.startPlaySound(() -> {
            if (mIView != null) {
                mIView.showSpeakerOpera(true);
            }
            return null;
        }, () -> {
            if (mIView != null) {
                mIView.showSpeakerOpera(false);
            }
            return null;
        });
    }
}
