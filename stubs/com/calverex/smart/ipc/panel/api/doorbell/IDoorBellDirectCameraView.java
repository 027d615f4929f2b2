/*
 * Stand-in for the camera panel API's doorbell call screen, as its presenter drives it.
 */
package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;

/**
 * Declares, without bodies, what the presenter asks the call screen to show: connection state,
 * talk, unlock results, locks and voice effects.
 */
public interface IDoorBellDirectCameraView {
    void showCameraInfoConnect(String msg);
    void showCameraInfoFailed();
    void showCameraPlayView(boolean accepted);
    void showLoading();
    void hideLoading();
    void showToast(int resId);
    void showSpeakView(boolean speaking);
    void showSpeakerOpera(boolean on);
    void showSingleTalk();
    void showSingleTalkBtn(boolean show);
    void showAcceptOpenView();
    void showSlideUnlockView();
    void showResetSlideUnlockView();
    void showUnlockResult(boolean success);
    void showRemoteUnlockNotSupport();
    void showRemoteUnlockFailed();
    void handleBluetoothUnlockResult(int result);
    void updateSupportLock(int support);
    void showDoorLock();
    void showSupportLocks(List<CameraLockBean> locks);
    void updateTheIntercomSoundEffects(List<VoiceTypeBean> list);
    void showReplySuccess();
    void finishDoorBellCall();
}
