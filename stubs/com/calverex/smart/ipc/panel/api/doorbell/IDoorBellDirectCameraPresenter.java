/*
 * Stand-in for the camera panel API's doorbell call presenter, as the call screen uses it.
 */
package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Declares, without bodies, the calls a doorbell call screen makes: lifecycle, talk and sound,
 * door unlocking, canned replies and voice change.
 */
public interface IDoorBellDirectCameraPresenter {
    void onCreate();
    void onResume();
    void onPause();
    void onDestroy();
    void setMessageId(String messageId);
    boolean isAccept();
    void doRetry();
    void generateMonitor(Object monitor);
    void startTalk();
    void stopTalk();
    boolean startSingeSpeaking();
    void stopSingleSpeaking();
    boolean isOnlySingleTalk();
    void turnOnSound();
    void turnOffSound();
    void hangOff();
    void cancel();
    void finishDoorBellCall();
    boolean hasBindLock();
    void openDoor();
    void openDoorRequest();
    void closeUnlock();
    void changeLockStatus(String lockId, boolean status);
    void reply(AudioBean bean);
    void getReplyData(Function2<? super Boolean, ? super List<? extends AudioBean>, Unit> function);
    boolean isSupportReply();
    boolean isSupportHideVoiceChange();
    void changeVoice(VoiceTypeBean bean);
    int selectLastChangeVoiceMode();
    void initMedia();
    void stopMedia();
    int getSdkProvider();
}
