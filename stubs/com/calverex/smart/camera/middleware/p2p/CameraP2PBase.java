/*
 * Stand-in for the camera SDK middleware's P2P camera base: every connect form ends in
 * onRealConnect, which opens the native P2P session (mCameraP2P, the P2PCameraDevice stand-in) to
 * the camera with its local key and keeps the connected and connecting state in the status
 * machine; the live view, talk, mute and the camera's album go to that session. Operations run on the caller's thread
 * unless a subclass queues them on its executor.
 */
package com.calverex.smart.camera.middleware.p2p;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownloadFinishCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.ipccamerasdk.bean.ConfigCameraBean;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.ipccamerasdk.p2p.IDownloadPathProvider;
import com.calverex.smart.camera.ipccamerasdk.p2p.P2PCameraDevice;
import com.calverex.smart.camera.middleware.ConnectParams;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.concurrent.Executor;

/**
 * Every connect overload ends in connectWithDevId, which takes the device's local key from the
 * home SDK data as the password and calls onRealConnect. That sets connecting, and the session's
 * answer clears it and sets connected to true or false before passing the result on. disconnect
 * clears connected at once but leaves connecting as it is. The other operations forward to
 * mCameraP2P.
 */
public class CameraP2PBase {
    public static class StatusMachine {
        private volatile boolean connected, connecting;

        public void setConnected(boolean connected) { this.connected = connected; }
        public boolean isConnected() { return connected; }
        public void setConnecting(boolean connecting) { this.connecting = connecting; }
        public boolean isConnecting() { return connecting; }
    }

    protected ICameraP2P mCameraP2P = new P2PCameraDevice();
    protected String devId;
    private final StatusMachine statusMachine = new StatusMachine();

    public CameraP2PBase(int tp, String productId) {
    }

    public void init(String devId) {
        this.devId = devId;
    }

    public StatusMachine getStatusMachine() {
        return statusMachine;
    }

    public boolean isConnecting() {
        return statusMachine.isConnecting();
    }

    public boolean isConnected() {
        return statusMachine.isConnected();
    }

    public void connect(String uid, OperationDelegateCallBack connectCallback) {
        connectWithDevId(uid, connectCallback);
    }

    public void connectWithDevId(String devId, OperationDelegateCallBack connectCallback) {
        // The first device id stays in devId, so a later connect to another id does not replace
        // it.
        if (this.devId == null) init(devId);
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        onRealConnect(connectCallback, new ConfigCameraBean(devId, bean == null ? null : bean.localKey));
    }

    public void connect(String uid, int timeout, OperationDelegateCallBack connectCallback) {
        connectWithDevId(uid, connectCallback);
    }

    public void connect(String devId, boolean bRlsRly, OperationDelegateCallBack connectCallback) {
        connectWithDevId(devId, connectCallback);
    }

    public void connect(String uid, CameraInfoBean normalCameraInfo, OperationDelegateCallBack connectCallback) {
        connectWithDevId(uid, connectCallback);
    }

    public void innerConnect(ConnectParams params, OperationDelegateCallBack connectCallback) {
        // A null params falls back to the id kept by init.
        connectWithDevId(params == null ? devId : params.devId, connectCallback);
    }

    public void onRealConnect(final OperationDelegateCallBack connectCallback, ConfigCameraBean configCameraBean) {
        statusMachine.setConnecting(true);
        mCameraP2P.connect(configCameraBean.getDevId(), configCameraBean.getPassword(), new OperationDelegateCallBack() {
            public void onSuccess(int sessionId, int requestId, String data) {
                statusMachine.setConnecting(false);
                statusMachine.setConnected(true);
                if (connectCallback != null) connectCallback.onSuccess(sessionId, requestId, data);
            }

            public void onFailure(int sessionId, int requestId, int errCode) {
                statusMachine.setConnecting(false);
                statusMachine.setConnected(false);
                if (connectCallback != null) connectCallback.onFailure(sessionId, requestId, errCode);
            }
        });
    }

    public void disconnect(OperationDelegateCallBack operationDelegateCallBack) {
        statusMachine.setConnected(false);
        mCameraP2P.disconnect(operationDelegateCallBack);
    }

    public void disconnect(boolean isStopInstruction, OperationDelegateCallBack operationDelegateCallBack) {
        disconnect(operationDelegateCallBack);
    }

    public void destroyP2P() {
        disconnect(null);
    }

    public Executor getExecutor() {
        return null;
    }

    public void execute(Runnable runnable) {
        runnable.run();
    }

    public void setSync(Executor executor) {
    }

    public void generateCameraView(Object monitor) {
        mCameraP2P.generateCameraView(monitor);
    }

    public void startPreview(OperationDelegateCallBack callBack) {
        mCameraP2P.startPreview(callBack);
    }

    public void stopPreview(OperationDelegateCallBack callBack) {
        mCameraP2P.stopPreview(callBack);
    }

    public boolean isPlaying() {
        return mCameraP2P.isPlaying();
    }

    public void startAudioTalk(OperationDelegateCallBack callBack) {
        mCameraP2P.startAudioTalk(callBack);
    }

    public void stopAudioTalk(OperationDelegateCallBack callBack) {
        mCameraP2P.stopAudioTalk(callBack);
    }

    public boolean isTalking() {
        return mCameraP2P.isTalking();
    }

    public void setMute(ICameraP2P.PLAYMODE mode, int mute, OperationDelegateCallBack callBack) {
        mCameraP2P.setMute(mode, mute, callBack);
    }

    public int getMute() {
        return mCameraP2P.getMute();
    }

    public void startRecordLocalMp4(String path, OperationDelegateCallBack callBack) {
        mCameraP2P.startRecordLocalMp4(path, callBack);
    }

    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        mCameraP2P.stopRecordLocalMp4(callBack);
    }

    public boolean isRecording() {
        return mCameraP2P.isRecording();
    }

    private OperationDelegateCallBack delegateCallBack;
    private FileDownloadFinishCallBack downloadFinishCallBack;

    public void setDelegateCallBack(OperationDelegateCallBack callBack) {
        delegateCallBack = callBack;
    }

    public void setDownloadFinishCallBack(FileDownloadFinishCallBack callBack) {
        downloadFinishCallBack = callBack;
    }

    /**
     * The start is answered to the delegate callback, each finished file to the finish callback
     * set at the time it finishes.
     */
    public void startDownloadAlbumFile(String albumName, String fileJson, IDownloadPathProvider target, boolean thumbnail) {
        mCameraP2P.startDownloadAlbumFile(albumName, fileJson, target, delegateCallBack,
                (sessionId, requestId, filename, index, errCode, camera) -> {
                    FileDownloadFinishCallBack finished = downloadFinishCallBack;
                    if (finished != null) finished.onFinished(sessionId, requestId, filename, index, errCode, camera);
                });
    }

    public void cancelDownloadAlbumFile(OperationDelegateCallBack callBack) {
        mCameraP2P.cancelDownloadAlbumFile(callBack);
    }

    public void deleteAlbumFile(String albumName, String fileJson, OperationDelegateCallBack callBack) {
        mCameraP2P.deleteAlbumFile(albumName, fileJson, callBack);
    }
}
