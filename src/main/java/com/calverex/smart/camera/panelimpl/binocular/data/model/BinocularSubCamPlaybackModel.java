/*
 * Playback of the second camera of a binocular camera: its P2P link, and time pieces of its cloud
 * recordings played by the cloud player. Each answer comes back through an asynclib observer
 * (BinocularCallbackObserver, BinocularPlaybackObserver, BinocularResultObserver,
 * TimePieceStatusObserver) to the static handlers below, which keep it on the model and hand it
 * to the caller's function where there is one.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.model;

import com.calverex.smart.asynclib.rx.Observer;
import com.calverex.smart.asynclib.rx.data.Result;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.cloud.ThingCloudCamera;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

import kotlin.jvm.functions.Function1;

/**
 * The instance methods only start requests. The model's fields are written later by the static
 * handlers, as the observers deliver each answer, so a field read right after a call may still
 * hold the previous value.
 */
public class BinocularSubCamPlaybackModel {
    private static final String TAG = "BinocularSubCamPlayback";
    private final String devId;
    private final ThingSmartCameraP2P camera = new ThingSmartCameraP2P(2, null);
    private final ThingCloudCamera cloud = new ThingCloudCamera();
    /**
     * Written by onBooleanCallback when the connect answer arrives. Being volatile, a read from
     * another thread sees the latest write.
     */
    public volatile boolean connected;
    public TimePieceBean playingPiece;
    public VideoPlayStatus playStatus;
    public PlayBackDownLoadStatus downloadStatus;
    /**
     * Each field keeps the last Result of its kind. requestResult is written by both
     * onModelResultCallback and onPlaybackRequestResult, so it holds whichever of the two came
     * last.
     */
    public Result playbackResult, actionResult, requestResult;

    public BinocularSubCamPlaybackModel(String devId) {
        this.devId = devId;
    }

    /**
     * Turns a P2P callback into a push on the observer. With asBoolean set, success pushes TRUE
     * and failure pushes FALSE, and the data and error code are lost. Otherwise a Result is
     * pushed: success gives (true, 0, data), and failure gives (false, errCode, null).
     */
    private static OperationDelegateCallBack pushing(Observer observer, boolean asBoolean) {
        return new OperationDelegateCallBack() {
            public void onSuccess(int sessionId, int requestId, String data) {
                observer.push(asBoolean ? (Object) Boolean.TRUE : new Result(true, 0, data));
            }

            public void onFailure(int sessionId, int requestId, int errCode) {
                observer.push(asBoolean ? (Object) Boolean.FALSE : new Result(false, errCode, null));
            }
        };
    }

    /**
     * The connect outcome is pushed as a Boolean to a BinocularCallbackObserver made for this
     * model and onConnected.
     */
    public void connect(Function1 onConnected) {
        camera.connect(devId, pushing(new BinocularCallbackObserver(this, onConnected), true));
    }

    public void disconnect() {
        // The disconnect Result goes to the one shared BinocularResultObserver instance, not to a
        // per-call observer, so no caller is told the outcome here.
        camera.disconnect(pushing(BinocularResultObserver.binocularInstance, false));
    }

    public void playTimePiece(TimePieceBean piece) {
        // The piece is handed to the status observer as well as to the player, so a reported play
        // status can later be stored with the piece it belongs to.
        cloud.playTimePiece(piece, new TimePieceStatusObserver(this, piece, 0));
    }

    /**
     * The connected flag is set before the caller's function runs, so that function already sees
     * the new value.
     */
    public static void onBooleanCallback(BinocularSubCamPlaybackModel model, Function1 function, Boolean ok) {
        model.connected = ok;
        if (function != null) function.invoke(ok);
    }

    /**
     * Unlike onResultCallback, this stores the result as requestResult before invoking the
     * function.
     */
    public static void onModelResultCallback(Function1 function, BinocularSubCamPlaybackModel model, Result result) {
        model.requestResult = result;
        if (function != null) function.invoke(result);
    }

    public static void onPlaybackResult(BinocularSubCamPlaybackModel model, Result result) {
        model.playbackResult = result;
    }

    public static void onDownloadStatus(BinocularSubCamPlaybackModel model, PlayBackDownLoadStatus status) {
        model.downloadStatus = status;
    }

    public static void onVideoPlayStatus(BinocularSubCamPlaybackModel model, VideoPlayStatus status) {
        model.playStatus = status;
    }

    public static void onPlaybackActionResult(BinocularSubCamPlaybackModel model, Result result) {
        model.actionResult = result;
    }

    public static void onPlaybackRequestResult(BinocularSubCamPlaybackModel model, Result result) {
        model.requestResult = result;
    }

    /**
     * The month data is not kept on the model. A null function simply drops it.
     */
    public static void onMonthData(Function1 function, PlayBackMonthDataBean data) {
        if (function != null) function.invoke(data);
    }

    public static void onDownloadStatusCallback(Function1 function, PlayBackDownLoadStatus status) {
        if (function != null) function.invoke(status);
    }

    public static void onResultCallback(Function1 function, Result result) {
        if (function != null) function.invoke(result);
    }

    /**
     * Only logs the result. Nothing is stored on any model.
     */
    public static void onResultReceived(Result result) {
        L.i(TAG, "result " + result);
    }

    /**
     * Sets the piece and its status together. onVideoPlayStatus, by contrast, updates playStatus
     * alone and leaves playingPiece as it was.
     */
    public static void onTimePiecePlayStatus(BinocularSubCamPlaybackModel model, TimePieceBean piece, VideoPlayStatus status) {
        model.playingPiece = piece;
        model.playStatus = status;
    }
}
