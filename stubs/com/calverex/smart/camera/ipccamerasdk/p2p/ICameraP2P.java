/*
 * Stand-in for the camera SDK's native P2P camera API: the session with one camera, its live
 * stream drawn into a monitor view, two-way talk, mute, local recording, its album (download,
 * delete), and the link of a sub-camera through its
 * NVR's session. P2PCameraDevice is the stand-in of the device at the other end.
 */
package com.calverex.smart.camera.ipccamerasdk.p2p;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownloadFinishCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

import java.util.concurrent.Executor;

public interface ICameraP2P {
    enum PLAYMODE { LIVE, PLAYBACK }

    Executor getExecutor();

    void connect(String devId, String password, OperationDelegateCallBack callBack);

    void disconnect(OperationDelegateCallBack callBack);

    boolean isConnected();

    void generateCameraView(Object monitor);

    void startPreview(OperationDelegateCallBack callBack);

    void stopPreview(OperationDelegateCallBack callBack);

    boolean isPlaying();

    void startAudioTalk(OperationDelegateCallBack callBack);

    void stopAudioTalk(OperationDelegateCallBack callBack);

    boolean isTalking();

    void setMute(PLAYMODE mode, int mute, OperationDelegateCallBack callBack);

    int getMute();

    void startRecordLocalMp4(String path, OperationDelegateCallBack callBack);

    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    boolean isRecording();

    void startDownloadAlbumFile(String albumName, String fileJson, IDownloadPathProvider target, OperationDelegateCallBack started,
                                FileDownloadFinishCallBack finished);

    void cancelDownloadAlbumFile(OperationDelegateCallBack callBack);

    void deleteAlbumFile(String albumName, String fileJson, OperationDelegateCallBack callBack);

    void linkToNvr(String devId, String nvrDid, int index, int nvrSessionId, String password, String localKey, OperationDelegateCallBack callBack);

    void unLinkToNvr();

    boolean getLinkedToNvr();
}
