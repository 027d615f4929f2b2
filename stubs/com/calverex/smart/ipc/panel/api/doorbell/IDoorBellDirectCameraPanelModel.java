/*
 * Stand-in for the camera panel API's doorbell call model, as the presenter uses it: the P2P
 * link, live view, talk and sound of the camera, its door locks and unlock dps, voice replies and
 * voice effects. Each async call ends in its success or failure function on the main thread.
 */
package com.calverex.smart.ipc.panel.api.doorbell;

import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface IDoorBellDirectCameraPanelModel {
    boolean inOnline();
    int getSdkProvider();
    boolean isConnect();
    void connect(Function0<Unit> success, Function0<Unit> failure);
    void disconnect();
    void generateMonitor(Object monitor);
    void startPlay(Function0<Unit> success, Function0<Unit> failure);
    void stopPlay(Function0<Unit> success, Function0<Unit> failure);
    boolean isPlaying();
    void startTalk(Function0<Unit> success, Function0<Unit> failure);
    void stopTalk(Function0<Unit> success, Function0<Unit> failure);
    boolean isTalking();
    boolean isOnlySingleTalk();
    int getCallMode();
    void startPlaySound(Function0<Unit> success, Function0<Unit> failure);
    void stopPlaySound(Function0<Unit> success, Function0<Unit> failure);
    boolean isMuting();
    void setMute(int mute);
    void getBindList(Function1<String, Unit> success, Function0<Unit> failure);
    void accessLockSupport(Function0<Unit> done);
    List<CameraLockBean> getLockModel();
    void changeLockStatus(String lockId, boolean status, Function0<Unit> success, Function0<Unit> failure);
    boolean isSupportRemoteUnlockRequest();
    boolean isSupportRemoteUnlockResult();
    boolean isSupportRemoteUnlockMonitor();
    boolean isSupportRemoteUnlockBluetooth();
    void sendRemoteUnlockCloseRequest();
    void openDoorRequest(String lockId, Function1<Boolean, Unit> success, Function0<Unit> failure);
    boolean isSupportReply();
    void getReplyData(Function2<Boolean, List<AudioBean>, Unit> done);
    void replyVoice(String reply, Function0<Unit> success, Function0<Unit> failure);
    boolean isSupportHideVoiceChange();
    void changeVoice(VoiceTypeBean bean);
    int selectLastChangeVoiceMode();
    void onResume();
    void onPause();
    void onDestroy();
}
