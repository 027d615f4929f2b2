/*
 * Runs one process-wide peer-to-peer file transfer: init starts the IThingP2P plugin and the
 * file-transfer SDK, connect opens a transfer to one device, upload sends a single file, and
 * disConnect and deInit tear these down again. Calls must come in that order: init, then connect,
 * then upload or cancelUpDownloadFile. Results reach the caller only through one
 * P2POperateListener, and never directly on the calling thread. Each notification is wrapped in a
 * small Runnable and queued on a single-thread executor, so listener calls arrive one at a time in
 * the order they were submitted. mConnectCode is shared with P2PSdkManager$2, which sets it to
 * -100 when a session fails, and activeCheck reads it.
 */
package com.calverex.smart.transferpeertopeer.p2p;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.api.IThingP2pPlugin;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.p2pfiletrans.ThingP2pFileTransManager;
import com.calverex.smart.p2pfiletrans.ThingP2pFileTransSDKManager;
import com.calverex.smart.p2pfiletrans.api.ThingP2pFileTransInterface;
import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransSDKListener;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.transferpeertopeer.SuffixUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class P2PSdkManager {
    private static final String tag = "P2PSdkManager";
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static volatile P2PSdkManager MANAGER = null;
    /**
     * Transfer object for the current device. It is null until the first connect and is swapped
     * for a new one on every connect.
     */
    private ThingP2pFileTransInterface mPhotoFrame;
    /**
     * Result of the last connect, where -100 means not connected. It is written by connect,
     * disConnect and P2PSdkManager$2, and volatile so that activeCheck sees those writes across
     * threads.
     */
    volatile int mConnectCode = -100;
    P2POperateListener mOperateListener;
    /**
     * A single worker thread makes listener notifications run one at a time, in submission order.
     */
    ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private IThingP2P iThingP2P;
    /**
     * Set only when both SDKs report a non-negative init code. It keeps init and deInit from
     * running their work twice.
     */
    private boolean mHasInit;

    @SuppressLint({"CheckResult"})
    private P2PSdkManager() {
    }

    /**
     * Double-checked locking means only the first callers take the class lock; after that every
     * call returns the same instance.
     */
    public static P2PSdkManager getInstance() {
        if (MANAGER == null) {
            synchronized (P2PSdkManager.class) {
                if (MANAGER == null) {
                    MANAGER = new P2PSdkManager();
                }
            }
        }


        return MANAGER;
    }

    /**
     * Does nothing before the first connect. Otherwise it reports cancel to the listener whatever
     * _code the SDK returns.
     */
    public void cancelUpDownloadFile() {
        if (mPhotoFrame == null) {
            return;
        }
        int _code = mPhotoFrame.cancelUpDownloadFile();
        if (mOperateListener != null) {
            mExecutorService.submit(new P2pNotifyTask(this, 0));
        }

        L.i(tag, "cancel file code = " + _code);
    }

    /**
     * If the previous session is still active, it is disconnected first. The SDK's connect code is
     * both stored and returned, so a negative result leaves activeCheck false.
     */
    public synchronized int connect(String deviceId, String p2pKey, String p2pId, String serverId, String data, boolean speedFlag, String uuid) {
        if (mPhotoFrame != null) {
            if (activeCheck()) {
                L.i(tag, "p2p is connected already, so disconnect it");
                disConnect();
            }
        }

        L.i(tag, "connect deviceId =" + deviceId);
        mPhotoFrame = ThingP2pFileTransManager.getP2pFileTransfer();
        // The callback is bound before connect so that session and file events for this connection
        // reach this manager.
        mPhotoFrame.createP2pFileTransfer(deviceId, new P2PSdkManager$2(this));
        mConnectCode = mPhotoFrame.connect(p2pKey, p2pId, serverId, data, speedFlag, uuid);
        L.i(tag, "connect code = " + mConnectCode);
        return mConnectCode;
    }

    public void deInit() {
        if (!mHasInit) {
            L.i(tag, "deInit p2p : has not init");
            return;
        }

        int iThingP2PCode = -100;
        if (iThingP2P != null) {
            iThingP2PCode = iThingP2P.deInit();
            L.i(tag, "deInit p2p code =" + iThingP2PCode);
        }
        /**
         * photo frame deInit code
         */
        int photoFrameCode = ThingP2pFileTransSDKManager.getP2pFileTransSDK().deInitP2pFileTransSDK();
        // 标记没初始化过
        mHasInit = false;
        L.i(tag, "deInit p2p code =" + iThingP2PCode + "; photo-frame code=" + photoFrameCode);
    }

    public int disConnect() {
        // Reset before calling the SDK, so activeCheck already reports false while disconnect is
        // running. A prior connect is required, because mPhotoFrame is used without a null check.
        mConnectCode = -100;
        int code = mPhotoFrame.disconnect();
        mPhotoFrame.destroyP2pFileTransfer();
        L.i(tag, "disConnect code = " + code);
        return code;
    }

    /**
     * Returns 0 without doing any work when already initialised, and -100 when the plugin supplies
     * no IThingP2P. Otherwise it returns the IThingP2P init code; the file-transfer code only
     * decides mHasInit, so a non-negative return does not guarantee mHasInit is true.
     */
    public int init(String license) {
        if (mHasInit) {
            L.i(tag, "init p2p : has init");
            return 0;
        }
        iThingP2P = PluginManager.service(IThingP2pPlugin.class).getP2P();
        if (iThingP2P == null) {
            L.i(tag, "no iThingP2P...");
            mHasInit = false;
            return -100;
        }
        int iThingP2PCode = iThingP2P.init(license);
        /**
         * 初始化p2p模块的日志
         */
        iThingP2P.initLogModule();

        /**
         * photo frame init
         */
        ThingP2pFileTransSDKManager.getBuilder().build();
        // The native transfer log is written to the app's external cache directory.
        File p2pLog = new File(ThingSdk.getApplication().getExternalCacheDir(), "photo_frame_p2p.log");

        // This listener only forwards SDK log events to L; it does not touch any manager state.
        int photoFrameCode = ThingP2pFileTransSDKManager.getP2pFileTransSDK().initP2pFileTransSDK(p2pLog.getAbsolutePath(), new ThingP2pFileTransSDKListener() {
            @Override
            public void sendApmLog(String eventId, String value) {
                L.i("P2P_LOG", "eventId: " + eventId + ", value: " + value);
            }

            @Override
            public void sendFullLinkLog(String eventName, String trackType, String traceId, String jsonPublic, String jsonPrivate, long timeout) {
                L.i("P2P_LOG", "full link log, eventName: " + eventName + ", trackType: " + trackType + ", traceId: " + traceId + ", jsonPublic: " + jsonPublic + ", jsonPrivate: " + jsonPrivate + ", timeout: " + timeout);
            }

            @Override
            public void sendNativeLog(String s) {
                L.i("P2P_LOG", "nativeLog: " + s);

            }
        });
        L.i(tag, "init p2p code =" + iThingP2PCode + "; photo-frame code=" + photoFrameCode);

        if (iThingP2PCode >= 0 && photoFrameCode >= 0) { // p2p和photo frame都初始化成功后才能使用
            // If either code is negative, mHasInit stays false and the next init repeats the whole
            // sequence, including iThingP2P.init.
            mHasInit = true;
        }
        return iThingP2PCode;
    }

    /**
     * With no transfer object, it reports failure -3 through P2pNotifyTask operation 1 and
     * returns. The target name is extra when it is non-empty. Otherwise it is "cloud_" plus the
     * current milliseconds plus whatever SuffixUtils.getFileFormat returns for the file name.
     */
    public void upload(String albumName, File file, String extra) {
        if (mPhotoFrame == null) {
            if (mOperateListener != null) {
                mExecutorService.submit(new P2pNotifyTask(this, 1));
            }

            return;
        }

        // The file must have a parent directory, because the SDK takes the directory and the file
        // name separately.
        File parentFile = file.getParentFile();
        String fileFormat;
        String uploadName;
        if (TextUtils.isEmpty(extra)) {
            try {
                fileFormat = SuffixUtils.getFileFormat(file.getName());
                uploadName = "cloud_" + System.currentTimeMillis() + fileFormat;
                L.i(tag, "extra:" + uploadName);
            } catch (Exception e) {
                e.printStackTrace();
                uploadName = extra;
            }
        } else {
            uploadName = extra;
        }

        int uploadCode = mPhotoFrame.startUploadFiles(albumName, parentFile.getAbsolutePath(), file.getName(), uploadName);
        // Only a failed start is reported here; progress and completion arrive later through
        // P2PSdkManager$2.
        if (uploadCode < 0 && mOperateListener != null) {
            mExecutorService.submit(new P2pNotifyTask(this, 2));
        }

        L.i(tag, "upload file code = " + uploadCode + " path = " + file.getAbsolutePath() + " albumName=" + albumName);
    }

    /**
     * Static bridges that let P2pNotifyTask reach the private handlers; they run on the executor
     * thread.
     */
    public static void notifyPhotoFrameMissing(P2PSdkManager manager) {
        manager.onPhotoFrameMissing();
    }

    public static void notifyCancel(P2PSdkManager manager) {
        manager.onCancel();
    }

    public static void notifyUploadStartFailed(P2PSdkManager manager) {
        manager.onUploadStartFailed();
    }

    /**
     * Callers submit these tasks only when a listener is set.
     */
    private void onCancel() {
        mOperateListener.cancel();
    }

    private void onPhotoFrameMissing() {
        // This uses code -3, the same code as a failed upload start and a signal exchange failure.
        mOperateListener.onFail(new Exception("mPhotoFrame is null"), -3);
    }

    private void onUploadStartFailed() {
        mOperateListener.onFail(new Exception("p2p start upload files fail"), -3);
    }

    public boolean activeCheck() {
        // True for any non-negative connect code. It becomes false after disConnect, or after a
        // negative session status from P2PSdkManager$2.
        return this.mConnectCode >= 0;
    }

    public void setP2POperateListener(P2POperateListener listener) {
        // Replaces any earlier listener; notifications that run afterwards go to the new one.
        this.mOperateListener = listener;
    }
}
