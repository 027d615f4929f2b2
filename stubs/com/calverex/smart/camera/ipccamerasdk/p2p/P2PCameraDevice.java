/*
 * Stand-in for the camera at the other end of the SDK's native P2P session (no P2P network or
 * camera here). A camera is a folder under the setting -Dp2p.devices (default
 * <java.io.tmpdir>/p2p-devices), as for the P2P file transfer: connecting to a camera without a
 * folder fails with -3 (unreachable). Its live stream is the image files in <camera>/live, in name
 * order: startPreview decodes them on a worker thread and hands each, on the main thread, to the
 * monitor view given by generateCameraView. Talk, mute and the NVR link are kept as asked; answers
 * come on the worker thread. A local recording (while the stream plays) keeps only its path. The
 * camera's albums are folders <camera>/<album> (files named in {"files": [...]}).
 */
package com.calverex.smart.camera.ipccamerasdk.p2p;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.FileDownloadFinishCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class P2PCameraDevice implements ICameraP2P {
    private static final AtomicInteger SESSIONS = new AtomicInteger(1);
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private File camera;
    private int sessionId = -1;
    private Monitor monitor;
    private volatile boolean playing, talking, linkedToNvr;
    private int mute = 1;
    private volatile String recordingPath;
    private volatile boolean downloading;

    public static File devicesDir() {
        return new File(System.getProperty("p2p.devices", new File(System.getProperty("java.io.tmpdir"), "p2p-devices").getPath()));
    }

    private void answer(OperationDelegateCallBack callBack, int errCode, String data) {
        worker.execute(() -> {
            if (callBack == null) return;
            if (errCode == 0) callBack.onSuccess(sessionId, 0, data);
            else callBack.onFailure(sessionId, 0, errCode);
        });
    }

    @Override
    public Executor getExecutor() {
        return null;
    }

    @Override
    public void connect(String devId, String password, OperationDelegateCallBack callBack) {
        File dir = new File(devicesDir(), devId);
        if (!dir.isDirectory()) {
            answer(callBack, -3, null);
            return;
        }
        camera = dir;
        sessionId = SESSIONS.getAndIncrement();
        answer(callBack, 0, "{\"sessionId\":" + sessionId + "}");
    }

    @Override
    public void disconnect(OperationDelegateCallBack callBack) {
        playing = talking = false;
        camera = null;
        answer(callBack, 0, null);
    }

    @Override
    public boolean isConnected() {
        return camera != null;
    }

    @Override
    public void generateCameraView(Object monitor) {
        this.monitor = monitor instanceof Monitor ? (Monitor) monitor : null;
    }

    @Override
    public void startPreview(OperationDelegateCallBack callBack) {
        if (camera == null) {
            answer(callBack, -1, null);
            return;
        }
        playing = true;
        File[] frames = new File(camera, "live").listFiles();
        if (frames != null) Arrays.sort(frames);
        worker.execute(() -> {
            for (File frame : frames == null ? new File[0] : frames) {
                Bitmap bitmap = BitmapFactory.decodeFile(frame.getPath());
                Monitor view = monitor;
                if (!playing || bitmap == null || view == null) continue;
                main.post(() -> view.showFrame(bitmap));
            }
        });
        answer(callBack, 0, null);
    }

    @Override
    public void stopPreview(OperationDelegateCallBack callBack) {
        playing = false;
        answer(callBack, 0, null);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void startAudioTalk(OperationDelegateCallBack callBack) {
        talking = camera != null;
        answer(callBack, talking ? 0 : -1, null);
    }

    @Override
    public void stopAudioTalk(OperationDelegateCallBack callBack) {
        talking = false;
        answer(callBack, 0, null);
    }

    @Override
    public boolean isTalking() {
        return talking;
    }

    @Override
    public void setMute(PLAYMODE mode, int mute, OperationDelegateCallBack callBack) {
        this.mute = mute;
        answer(callBack, 0, String.valueOf(mute));
    }

    @Override
    public int getMute() {
        return mute;
    }

    /**
     * No encoder here: only the target path of the recording is kept while it runs.
     */
    @Override
    public void startRecordLocalMp4(String path, OperationDelegateCallBack callBack) {
        recordingPath = playing ? path : null;
        answer(callBack, playing ? 0 : -1, path);
    }

    @Override
    public void stopRecordLocalMp4(OperationDelegateCallBack callBack) {
        String path = recordingPath;
        recordingPath = null;
        answer(callBack, path != null ? 0 : -1, path);
    }

    @Override
    public boolean isRecording() {
        return recordingPath != null;
    }

    private static java.util.List<String> files(String fileJson) {
        return com.alibaba.fastjson.JSON.parseObject(fileJson).getJSONArray("files").toJavaList(String.class);
    }

    /**
     * The album is the camera's folder <camera>/<album>: each named file is copied into the
     * target's folder, each finish told with its index (-1 and the error for a failed one).
     */
    @Override
    public void startDownloadAlbumFile(String albumName, String fileJson, IDownloadPathProvider target, OperationDelegateCallBack started,
                                       FileDownloadFinishCallBack finished) {
        if (camera == null) {
            answer(started, -1, null);
            return;
        }
        downloading = true;
        answer(started, 0, null);
        File album = new File(camera, albumName);
        List<String> names = files(fileJson);
        worker.execute(() -> {
            for (int i = 0; i < names.size() && downloading; i++) {
                String name = names.get(i);
                int err = 0;
                try {
                    File dst = new File(target.getDownloadPath(), name);
                    dst.getParentFile().mkdirs();
                    java.nio.file.Files.copy(new File(album, name).toPath(), dst.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                } catch (java.io.IOException e) {
                    err = -2;
                }
                if (finished != null) finished.onFinished(sessionId, 0, name, err == 0 ? i : -1, err, this);
            }
            downloading = false;
        });
    }

    @Override
    public void cancelDownloadAlbumFile(OperationDelegateCallBack callBack) {
        downloading = false;
        answer(callBack, 0, null);
    }

    @Override
    public void deleteAlbumFile(String albumName, String fileJson, OperationDelegateCallBack callBack) {
        if (camera == null) {
            answer(callBack, -1, null);
            return;
        }
        for (String name : files(fileJson)) new File(new File(camera, albumName), name).delete();
        answer(callBack, 0, null);
    }

    @Override
    public void linkToNvr(String devId, String nvrDid, int index, int nvrSessionId, String password, String localKey, OperationDelegateCallBack callBack) {
        linkedToNvr = new File(devicesDir(), devId).isDirectory();
        if (linkedToNvr) {
            camera = new File(devicesDir(), devId);
            sessionId = nvrSessionId;
        }
        answer(callBack, linkedToNvr ? 0 : -3, null);
    }

    @Override
    public void unLinkToNvr() {
        linkedToNvr = false;
    }

    @Override
    public boolean getLinkedToNvr() {
        return linkedToNvr;
    }
}
