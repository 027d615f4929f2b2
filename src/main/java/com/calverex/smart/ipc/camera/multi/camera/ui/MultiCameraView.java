/*
 * One cell of the multi-camera grid: the camera's live view (ThingCameraView) fed by its own P2P
 * link. fetchData connects when needed and plays; release stops playing and, unless the camera is
 * kept connected, closes the link. A camera that cannot be reached shows that it is offline. The
 * cell also takes snapshots (the frame shown, saved as a PNG in the app's pictures), local
 * recordings, two-way talk and mute for the screen's tools.
 */
package com.calverex.smart.ipc.camera.multi.camera.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.ui.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Consumer;

/**
 * Each cell builds its own ThingSmartCameraP2P on its own ThingCameraView, so the link, the
 * preview, the recording and the talk state all belong to this one camera. The status text sits
 * centred above the video.
 */
public class MultiCameraView extends RelativeLayout {
    private static final String TAG = "MultiCameraView";
    private final MultiCameraBean cameraBean;
    private final ThingCameraView cameraView;
    private final ThingSmartCameraP2P camera;
    private final TextView status;
    private int channel;
    private Consumer<String> snapshotListener;
    /**
     * This holds the mute value read before a talk began, or null when no talk is pending. It is
     * set only by prepareTalking and cleared only by stopTalking.
     */
    private Integer muteBeforeTalk;

    public MultiCameraView(Context context, MultiCameraBean cameraBean) {
        super(context);
        this.cameraBean = cameraBean;
        cameraView = new ThingCameraView(context);
        addView(cameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // createVideoView must run before mProvider and createdView() are read on the next two
        // lines, so that the P2P camera is built on, and bound to, the view made for this device.
        cameraView.createVideoView(getDevId());
        camera = new ThingSmartCameraP2P(cameraView.mProvider, cameraBean.getDeviceBean().getProductId());
        camera.generateCameraView(cameraView.createdView());
        status = new TextView(context);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        addView(status, center);
    }

    private String getDevId() {
        return cameraBean.getDeviceBean().getDevId();
    }

    /**
     * Both actions are posted with View.post, so they run on this view's thread and may set the
     * status text. A failure is logged with the device id and the error code even when no failure
     * action is given.
     */
    private OperationDelegateCallBack onMain(Runnable success, Runnable failure) {
        return new OperationDelegateCallBack() {
            public void onSuccess(int sessionId, int requestId, String data) {
                if (success != null) post(success);
            }

            public void onFailure(int sessionId, int requestId, int errCode) {
                L.e(TAG, getDevId() + " failed " + errCode);
                if (failure != null) post(failure);
            }
        };
    }

    public MultiCameraBean getCameraBean() {
        return cameraBean;
    }

    public ThingCameraView getCameraView() {
        return cameraView;
    }

    public void setViewSize(int channel) {
        this.channel = channel;
    }

    /**
     * If the link is already up, for example kept open by exitKeepConnect, preview starts at once.
     * Otherwise the status shows the connecting text, and preview starts only after connect
     * succeeds. If connect fails, the status shows the offline text. The text is cleared once
     * preview succeeds; a failed preview is only logged.
     */
    public void fetchData() {
        Runnable play = () -> camera.startPreview(onMain(() -> status.setText(""), null));
        if (camera.isConnected()) {
            play.run();
        } else {
            status.setText(R.string.ipc_errmsg_stream_connect);
            camera.connect(getDevId(), onMain(play, () -> status.setText(R.string.equipment_offline)));
        }
    }

    /**
     * Preview always stops, but the link closes only when the bean does not ask to keep it. A
     * later fetchData on a kept camera therefore skips connecting.
     */
    public void release() {
        camera.stopPreview(null);
        if (!cameraBean.isExitKeepConnect()) {
            camera.disconnect(null);
        }
    }

    public boolean isRecording() {
        return camera.isRecording();
    }

    public void startRecordLocalMp4(Activity context) {
        File movies = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // Recordings go to the app's external movies folder, named by device id and the current
        // time in milliseconds. The time keeps successive files of one camera apart.
        camera.startRecordLocalMp4(new File(movies, getDevId() + "_" + System.currentTimeMillis() + ".mp4").getPath(), null);
    }

    public void stopRecordLocalMp4() {
        camera.stopRecordLocalMp4(null);
    }

    public void setMute(ICameraP2P.PLAYMODE mode, int mute) {
        camera.setMute(mode, mute, null);
    }

    public int getMute() {
        return camera.getMute();
    }

    public void setSnapshotListener(Consumer<String> listener) {
        snapshotListener = listener;
    }

    /**
     * Nothing is saved before the first frame is shown.
     */
    public void snapshot(Activity context) {
        Drawable frame = ((ImageView) cameraView.createdView()).getDrawable();
        // Only a BitmapDrawable carries a bitmap to compress, so null or any other drawable ends
        // the call here.
        if (!(frame instanceof BitmapDrawable)) {
            return;
        }
        File picture = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), getDevId() + "_" + System.currentTimeMillis() + ".png");
        // PNG is lossless, so the quality of 100 has no effect. Try-with-resources closes the
        // stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            ((BitmapDrawable) frame).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure the listener is not called, so it receives only paths of files
            // that were written.
            L.e(TAG, "snapshot " + e);
            return;
        }
        if (snapshotListener != null) snapshotListener.accept(picture.getPath());
    }

    /**
     * The speaker is muted while the phone talks, so the camera does not hear itself.
     */
    public void prepareTalking() {
        // The mute state is saved only once per talk, so a second call before stopTalking does not
        // overwrite the real value with the forced mute.
        if (muteBeforeTalk == null) muteBeforeTalk = getMute();
        setMute(ICameraP2P.PLAYMODE.LIVE, 1);
    }

    public boolean startTalk(Activity context) {
        // The method returns false without talking when PermissionUtils.requestPermission returns
        // false or when the link is down.
        if (!PermissionUtils.requestPermission(context, Manifest.permission.RECORD_AUDIO, 11) || !camera.isConnected()) {
            return false;
        }
        prepareTalking();
        camera.startAudioTalk(null);
        return true;
    }

    public void stopTalking() {
        camera.stopAudioTalk(null);
        // The earlier mute value is restored only if prepareTalking saved one. Clearing it
        // afterwards lets the next talk save a fresh value.
        if (muteBeforeTalk != null) {
            setMute(ICameraP2P.PLAYMODE.LIVE, muteBeforeTalk);
            muteBeforeTalk = null;
        }
    }

    public boolean isTalking() {
        return camera.isTalking();
    }
}
