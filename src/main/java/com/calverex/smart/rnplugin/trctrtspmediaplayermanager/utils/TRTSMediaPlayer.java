/*
 * Drives a LAN RTSP preview of the current panel device and feeds decoded YUV frames to a texture
 * view used from React Native. Callers run init, then initStream, which pushes this instance's
 * random password to the device, then openStream, which asks the device to start its stream and
 * then polls setDataSource on a timer until the player accepts the URL, then startPlay. The shared
 * MediaPlayerListener stamps ReceiveVideoTime on every frame, and startPlay's watchdog timer reads
 * that stamp to report a disconnect once data stops. Snapshot, record, mirror and property calls
 * all go through the same lazily created ThingMediaPlayer. onDestroy cancels both timers and drops
 * every callback.
 */
package com.calverex.smart.rnplugin.trctrtspmediaplayermanager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.hardware.enums.FrameTypeEnum;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.camera.ffmpeg.FFmpegManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ipc.yuv.monitor.YUVMonitorTextureView;
import com.calverex.smart.mediaplayer.ThingMediaPlayer;
import com.calverex.smart.mediaplayer.ThingMediaPlayerSDK;
import com.calverex.smart.mediaplayer.bean.ThingRunningInfo;
import com.calverex.smart.mediaplayer.bean.ThingVideoFrameInfo;
import com.calverex.smart.mediaplayer.callback.MediaPlayerListener;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.rnplugin.trctrtspmediaplayermanager.view.IRTSPResultCallback;
import com.calverex.smart.rnplugin.trctrtspmediaplayermanager.view.RTSPMediaPlayerView;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import builders.ApiParamsFiller;
import textutil.LogMessageBuilder;
import logging.LogHelper;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * RTSP 播放器管理类
 * <p>
 * 核心功能：
 * 1. RTSP 流连接与播放管理
 * 2. 设备 LAN 控制命令发送（启动流、密码设置）
 * 3. 视频帧渲染到 YUVMonitorTextureView
 * 4. 截屏与录像功能
 * 5. 设备断开检测（超时 5 秒无数据）
 */
public class TRTSMediaPlayer {
    public static final String TAG = "TRTSMediaPlayer";

    /**
     * Eight random decimal digits, fixed for the life of this instance; initStream sends it to the
     * device and openStream embeds the same value in the RTSP URL, so both calls must be made on
     * the same instance.
     */
    private final String DEVICE_PWD = createDevicePwd();
    private ReactApplicationContext mContext;
    private YUVMonitorTextureView mMonitor;
    /**
     * Created lazily by initMediaPlayer; openStream's timer task and stopRecord use the field
     * without creating it, so initStream or another initialising call must come first.
     */
    private ThingMediaPlayer mediaPlayer;
    private DeviceBean deviceBean;
    private String devId;
    private DeviceDisconnectCallback disconnectCallback;
    private StartStreamCallback startStreamCallback;
    private SnapshotCallback snapshotCallback;
    /**
     * Each pending result callback is answered at most once: every path that reports through it
     * sets the field to null right after.
     */
    private IRTSPResultCallback open_callback;
    private IRTSPResultCallback init_callback;
    /**
     * Remaining setDataSource attempts for the open timer; it is reset to 5 after success,
     * exhaustion or an exception, so the next openStream starts with the full count.
     */
    private volatile int retry = 5;
    /**
     * Millis of the last received frame; 0 means no frame since initStream, which both triggers
     * startStreamCallback on the first frame and keeps the watchdog quiet until data arrives.
     */
    private long ReceiveVideoTime = 0L;
    /**
     * Latched by the first disconnect running-info event so disconnectCallback fires once per
     * stream; initStream clears it again.
     */
    private final AtomicBoolean isRunningInfoError = new AtomicBoolean(false);
    /**
     * Kept only for logs and for snapshot and recording file names; the actual mirroring is the
     * player property set in setMirror.
     */
    private boolean isMirror = false;
    private Timer open_timer;
    private Timer start_timer;

    /**
     * Registered when the player is created and unregistered in onDestroy; both callbacks share
     * state with the timers below.
     */
    private final MediaPlayerListener listener = new MediaPlayerListener() {

        @Override
        public void onReceiveVideoFrame(ByteBuffer byteBuffer, ByteBuffer byteBuffer1, ByteBuffer byteBuffer2, ThingVideoFrameInfo videoFrameInfo) {
            // ReceiveVideoTime is still 0 only for the first frame after initStream, so
            // startStreamCallback runs once per stream, and only if that frame carries frame info.
            if (ReceiveVideoTime == 0L) {
                if (videoFrameInfo != null) {
                    L.i(TAG, "=====startStreamCallback run=====");
                    if (startStreamCallback != null) {
                        startStreamCallback.run();
                    }
                }
            }
            // 记录最后一次数据接收时间，用于断开检测
            ReceiveVideoTime = System.currentTimeMillis();
            // Frames arriving before setMediaPlayerView supplies the monitor still refresh the
            // timestamp but are not drawn.
            if (mMonitor != null && videoFrameInfo != null) {
                L.d(TAG, "videoFrameInfo =====>" + videoFrameInfo);
                float finalAngle = videoFrameInfo.angle_;
                // The rotation is posted to the view's thread and only when it changes, e.g. from
                // 0 to 90, not on every frame.
                if (mMonitor.getRotation() != finalAngle) {
                    L.i(TAG, LogMessageBuilder.startBuilder("isMirror:").append(isMirror).append(",current angle:").append(finalAngle).toString());
                    final YUVMonitorTextureView monitor = mMonitor;
                    monitor.post(new Runnable() {
                        @Override
                        public void run() {
                            monitor.setRotation(finalAngle);
                        }
                    });
                }
                // 将解码后的 YUV 视频帧更新到渲染视图
                mMonitor.updateFrameYUVData(byteBuffer, byteBuffer1, byteBuffer2, videoFrameInfo.nWidth, videoFrameInfo.nHeight);
            }
        }

        @Override
        public void onReceiveRunningInfo(ThingRunningInfo mediaPlayerRunningInfo) {
            L.i(TAG, LogMessageBuilder.startBuilder("onReceiveRunningInfo runningInfo:").append(mediaPlayerRunningInfo.toString()).toString());
            // ulRunInfoType=6 且 ulError=1 时视为断开，只通知一次
            if (mediaPlayerRunningInfo.ulError == 1 && mediaPlayerRunningInfo.ulRunInfoType == 6) {
                if (isRunningInfoError.get()) {
                    L.w(TAG, "isRunningInfoError is true");
                    return;
                }
                if (disconnectCallback != null) {
                    L.i(TAG, "callback run");
                    disconnectCallback.run();
                }
                isRunningInfoError.set(true);
            }
            // ulRunInfoType=7 表示截屏结果回调
            if (mediaPlayerRunningInfo.ulRunInfoType == 7 && snapshotCallback != null) {
                if (mediaPlayerRunningInfo.ulError == 0) {
                    L.i(TAG, "snapshot is ok");
                    snapshotCallback.onSuccess(0);
                } else {
                    L.i(TAG, "snapshot is error");
                    snapshotCallback.onFail(-1, "snapshot error");
                }
                // Cleared after one report, so a later type-7 event with no pending snapshot is
                // ignored.
                snapshotCallback = null;
            }
        }
    };

    /**
     * Configures FFmpegManager with local log and library-loader wrappers before any player is
     * created.
     */
    public TRTSMediaPlayer() {
        LibLoaderWrapper loader = new LibLoaderWrapper();
        LogWrapper logWrapper = new LogWrapper();
        FFmpegManager.Builder().setILog(logWrapper).setILibLoader(loader).build();
    }

    /**
     * Each of the eight positions is SecureRandom.nextInt(10), and the result is built as text, so
     * a value such as 04719382 keeps its leading zero.
     */
    private static String createDevicePwd() {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder(8);
        for (int i = 0; i < 8; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }

    /**
     * Walks down the ContextWrapper chain through base contexts until an Activity appears; returns
     * null for a null view or a chain without an Activity.
     */
    private static Activity getActivityFromView(View view) {
        if (null != view) {
            Context context = view.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    /**
     * Idempotent: only the first call creates the native player and registers the listener, so
     * repeated calls from the public methods share one instance.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            L.i(TAG, "initMediaPlayer");
            mediaPlayer = new ThingMediaPlayer();
            mediaPlayer.createMediaPlayer();
            mediaPlayer.regesiterMediaPlayerListener(listener);
        }
    }

    /**
     * 发送 LAN 控制命令到设备
     */
    public static void sendCMDByLan(String devId, JSONObject cmd, IResultCallback callback) {
        // If the device plugin service is unavailable, only an error is logged and callback is
        // never invoked.
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin == null) {
            L.e(TAG, "sendCMDByLan : no devicePlugin");
            return;
        }
        // Sent as an FRM_LAN_EXT_STREAM frame through lanControl; the outcome arrives
        // asynchronously on callback.
        devicePlugin.getThingSmartDeviceInstance().lanControl(devId, cmd, FrameTypeEnum.FRM_LAN_EXT_STREAM.type, callback);
    }

    /**
     * Must precede initStream and openStream, which read the current Activity from mContext.
     */
    public void init(ReactApplicationContext context, DeviceDisconnectCallback callback) {
        L.i(TAG, "init");
        mContext = context;
        disconnectCallback = callback;
        ThingMediaPlayerSDK.initialize();
    }

    /**
     * Resets the first-frame marker and the disconnect latch before resolving the device, so
     * calling it again re-arms startStreamCallback and disconnectCallback for a new stream.
     */
    public synchronized void initStream(IRTSPResultCallback callback) {
        L.i(TAG, "initStream");
        initMediaPlayer();
        ReceiveVideoTime = 0L;
        L.i(TAG, "====== ReceiveVideoTime = 0L ======");
        this.init_callback = callback;
        isRunningInfoError.set(false);
        // Without a current Activity the device id is not refreshed, and a deviceBean left from an
        // earlier call is reused.
        if (mContext.getCurrentActivity() != null) {
            devId = PanelActivityParameterUtil.getPanelDeviceID(mContext.getCurrentActivity());
            deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        }
        if (deviceBean == null) {
            L.e(TAG, "dev is null");
            if (init_callback != null) {
                init_callback.onError("11005", "deviceBean is null");
                init_callback = null;
            }
            return;
        }
        // HgwBean presence is treated as the device being reachable on the LAN; without it no
        // command is sent and 11005 is reported.
        if (deviceBean.getHgwBean() != null) {
            L.i(TAG, "getHgwBean: " + deviceBean.getHgwBean().toString());
            String name = CMDCreator.LAN_STREAM_SET_NAME_PWD;
            JSONObject data = CMDCreator.CMDNamePWD(DEVICE_PWD);
            // On failure the caller gets both the init error and a disconnectCallback, and the
            // player is closed.
            sendCMDByLan(devId, CMDCreator.getCMD(name, data), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    LogMessageBuilder.logFiveArgs("LAN_STREAM_SET_NAME_PWD : ", code, ", error:", error, TAG);
                    if (init_callback != null) {
                        init_callback.onError(code, error);
                        init_callback = null;
                    }
                    if (disconnectCallback != null) {
                        disconnectCallback.run();
                    }
                    L.w(TAG, "closeStream");
                    if (mediaPlayer != null) {
                        mediaPlayer.close();
                    }
                }

                @Override
                public void onSuccess() {
                    L.i(TAG, "LAN_STREAM_SET_NAME_PWD : success");
                    if (init_callback != null) {
                        init_callback.onSuccess(0);
                        init_callback = null;
                    }
                }
            });
        } else {
            if (init_callback != null) {
                init_callback.onError("11005", "device is not local online");
                init_callback = null;
            }
            L.i(TAG, "getHgwBean is null");
        }
    }

    /**
     * Callbacks are nulled before close, so a running-info event raised while closing cannot reach
     * disconnectCallback or startStreamCallback.
     */
    public void onDestroy() {
        L.i(TAG, "onDestroy");
        disconnectCallback = null;
        startStreamCallback = null;
        if (mediaPlayer != null) {
            mediaPlayer.close();
            mediaPlayer.unRegesiterMediaPlayerListener(listener);
        }
        // destroyMediaPlayer runs on the io executor, off the calling thread, and the task reads
        // the mediaPlayer field when it runs rather than a copy taken here.
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.destroyMediaPlayer();
                }
            }
        });
        mContext = null;
        mMonitor = null;
        deviceBean = null;
        if (open_timer != null) {
            open_timer.cancel();
            open_timer = null;
        }
        if (start_timer != null) {
            start_timer.cancel();
            start_timer = null;
        }
        open_callback = null;
        init_callback = null;
        snapshotCallback = null;
    }

    /**
     * Unlike initStream, the device is looked up only when deviceBean is still null, so it
     * normally reuses the bean initStream resolved.
     */
    public synchronized void openStream(IRTSPResultCallback callback) {
        this.open_callback = callback;
        L.i(TAG, "openStream");
        if (deviceBean == null && mContext.getCurrentActivity() != null) {
            devId = PanelActivityParameterUtil.getPanelDeviceID(mContext.getCurrentActivity());
            deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        }
        if (deviceBean == null) {
            if (open_callback != null) {
                open_callback.onError("11005", "device is not exist");
                open_callback = null;
            }
            return;
        }
        HgwBean hgwBean = deviceBean.getHgwBean();
        if (hgwBean == null) {
            L.e(TAG, "dev no HgwBean");
            if (open_callback != null) {
                open_callback.onError("11005", "device is not local online");
                open_callback = null;
            }
            return;
        }
        // Only the IP is checked; the password always comes from DEVICE_PWD.
        String address = hgwBean.getIp();
        if (TextUtils.isEmpty(address)) {
            L.e(TAG, "ip or pwd is null");
            if (open_callback != null) {
                open_callback.onError("11005", "ip or pwd is null");
                open_callback = null;
            }
            return;
        }
        // The stream name goes both into the URL path and into the start command's payload, so the
        // device starts the same stream the player will open.
        String mode = "stream_0";
        int port_id = 8554;
        int port = port_id;
        // 构造 RTSP 流地址（内网直连）
        String url = String.format("rtsp://%s:%s@%s:%s/%s", "rtsp", DEVICE_PWD, address, port, mode);
        L.d(TAG, "url :" + url);
        String name = CMDCreator.LAN_STREAM_START;
        JSONObject data = CMDCreator.CMDUrl(mode);
        // 发送 LAN 命令启动流（内网直连）
        sendCMDByLan(devId, CMDCreator.getCMD(name, data), new IResultCallback() {
            @Override
            public void onError(String code, String errorMsg) {
                LogHelper.logTwoValues("LAN_STREAM_START : ", code, errorMsg, TAG);
                if (open_callback != null) {
                    open_callback.onError(code, errorMsg);
                    open_callback = null;
                }
            }

            @Override
            public void onSuccess() {
                L.i(TAG, "sendCMDByLan stream_0: success");
                // Cancels a timer left from an earlier openStream so only one poller runs.
                if (open_timer != null) {
                    open_timer.cancel();
                    open_timer = null;
                }
                open_timer = new Timer();
                // 定时器重试设置播放源（500ms 延迟，2s 间隔）
                open_timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        L.w(TAG, "openTimer run");
                        try {
                            // 设置 RTSP 播放源
                            int result = mediaPlayer.setDataSource(url);
                            // 异步准备播放器
                            mediaPlayer.asyncPrepare();
                            L.w(TAG, "openStream result: " + result);
                            // A non-negative setDataSource result counts as success and is passed
                            // to the callback; a negative one costs one retry.
                            if (result >= 0) {
                                L.i(TAG, "LAN_STREAM_START : success");
                                if (open_callback != null) {
                                    open_callback.onSuccess(result);
                                    open_callback = null;
                                }
                                retry = 5;
                                if (open_timer != null) {
                                    open_timer.cancel();
                                    open_timer = null;
                                }
                                return;
                            }
                            // While retries remain the timer keeps firing and no callback is made
                            // for the intermediate failure.
                            retry--;
                            if (retry <= 0) {
                                L.e(TAG, "LAN_STREAM_START : openStream failed");
                                if (open_callback != null) {
                                    open_callback.onError(String.valueOf(result), "openStream failed");
                                    open_callback = null;
                                }
                                retry = 5;
                                if (open_timer != null) {
                                    open_timer.cancel();
                                    open_timer = null;
                                }
                                return;
                            }
                        } catch (Exception exception) {
                            L.e(TAG, exception.getMessage());
                            if (open_callback != null) {
                                open_callback.onError("11005", "openStream failed");
                                open_callback = null;
                            }
                            retry = 5;
                            if (open_timer != null) {
                                open_timer.cancel();
                                open_timer = null;
                            }
                        }
                    }
                }, 500, 2000L);
            }
        });
    }


    /**
     * Has no effect until setMediaPlayerView has supplied the monitor.
     */
    public void setMScale(float scale) {
        L.i(TAG, "setMScale: " + scale);
        if (mMonitor != null) {
            mMonitor.setMScale(scale);
        }
    }

    /**
     * The visibility callback only logs; what matters is taking the view's monitor, which frames
     * are rendered into and from which snapshot and recording read the rotation.
     */
    public void setMediaPlayerView(RTSPMediaPlayerView mediaPlayerView) {
        if (mediaPlayerView == null) {
            L.e(TAG, "mediaPlayerView is null");
            return;
        }
        mediaPlayerView.addVisibilityCallback(new RTSPMediaPlayerView.VisibilityCallback() {
            @Override
            public void run(int visibility) {
                if (visibility == View.VISIBLE) {
                    L.i(TAG, "RTSPMediaPlayerView VISIBLE");
                } else if (visibility == View.GONE) {
                    L.i(TAG, "RTSPMediaPlayerView GONE");
                } else if (visibility == View.INVISIBLE) {
                    L.i(TAG, "RTSPMediaPlayerView INVISIBLE");
                }
            }
        });
        mMonitor = mediaPlayerView.getmMonitor();
    }

    /**
     * 通过 ThingMediaPlayer setProperty 设置视频镜像
     */
    public void setMirror(boolean mirror) {
        L.i(TAG, "setMirror:" + mirror);
        initMediaPlayer();
        isMirror = mirror;
        // The player is created first if needed, so mirroring can be set before initStream.
        mediaPlayer.setProperty("mirror", String.valueOf(mirror));
    }

    /**
     * 通过 ThingMediaPlayer setProperty 设置播放器属性
     */
    public void setProperty(ReadableMap properties) {
        initMediaPlayer();
        if (properties == null) {
            L.e(TAG, "setProperty param is null");
            return;
        }
        Iterator<Map.Entry<String, Object>> iterator = properties.toHashMap().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            if (mediaPlayer != null) {
                if (next.getKey() != null && next.getValue() != null) {
                    mediaPlayer.setProperty(next.getKey(), String.valueOf(next.getValue()));
                } else {
                    L.e(TAG, "setProperty key or value null");
                }
            } else {
                L.e(TAG, "setProperty mediaPlayer is null");
            }
        }
    }

    /**
     * 通过 ThingMediaPlayer snatShot 执行截屏并保存到指定路径
     */
    public void snapshot(String dirPath, SnapshotCallback callback) {
        L.i(TAG, "snapshot path:" + dirPath);
        initMediaPlayer();
        this.snapshotCallback = callback;
        int angle = 0;
        if (mMonitor != null) {
            angle = (int) mMonitor.getRotation();
        }
        // The name carries the mirror flag, rotation and current millis after the dirPath prefix,
        // e.g. rtsp_snapshot_false_90_<millis>.png.
        String fileName = ApiParamsFiller.prefixedBuilder(dirPath, "rtsp_snapshot_")
                .append(isMirror)
                .append("_")
                .append(angle)
                .append("_")
                .append(System.currentTimeMillis())
                .append(".png")
                .toString();
        L.i(TAG, "snapshot name:" + fileName);
        int result = mediaPlayer.snatShot(fileName);
        if (result < 0) {
            LogHelper.logIntValue("snapshot ret:", result, TAG);
            if (snapshotCallback != null) {
                snapshotCallback.onFail(-1, "snapshot error");
                snapshotCallback = null;
            }
        }
    }

    /**
     * 通过 ThingMediaPlayer startPlay 开始视频播放
     */
    public int startPlay(boolean audio) {
        initMediaPlayer();
        L.i(TAG, "startPlay supportGyro:" + audio);
        mediaPlayer.setProperty("priv_mjpeg", String.valueOf(audio));
        if (start_timer != null) {
            start_timer.cancel();
            start_timer = null;
        }
        // Replaces any earlier watchdog so only one runs at a time.
        start_timer = new Timer();
        // 启动定时器检测视频数据接收超时（10s 延迟，5s 间隔）
        start_timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long offset = System.currentTimeMillis() - ReceiveVideoTime;
                // Trips only when at least one frame has arrived and the last is over 5 s old;
                // e.g. with the last frame at 12 s, the 20 s check fires. If no frame ever
                // arrives, ReceiveVideoTime stays 0 and nothing is reported.
                if (ReceiveVideoTime > 0L && offset > 5000) {
                    L.e(TAG, "ReceiveVideoTime:" + offset);
                    if (disconnectCallback != null) {
                        L.i(TAG, "disconnectCallback run");
                        disconnectCallback.run();
                    }
                    // After reporting, the player is closed and the watchdog cancels itself, so
                    // one startPlay reports at most one disconnect.
                    if (mediaPlayer != null) {
                        mediaPlayer.close();
                    }
                    if (start_timer != null) {
                        start_timer.cancel();
                        start_timer = null;
                    }
                    return;
                }
                L.i(TAG, "ReceiveVideoTime time is ok: " + offset);
            }
        }, 10000, 5000L);
        // The watchdog is armed before the player starts; its first check comes 10 s later, giving
        // the stream time to deliver frames.
        return mediaPlayer.startPlay();
    }

    /**
     * 通过 ThingMediaPlayer startRecord 执行录像
     */
    public int startRecord(String dirPath) {
        L.i(TAG, "startRecord:" + dirPath);
        initMediaPlayer();
        String videoPath;
        String imagePath;
        int angle = 0;
        if (mMonitor != null) {
            angle = (int) mMonitor.getRotation();
        }
        // Video and thumbnail names carry the mirror flag, angle and millis; the two
        // currentTimeMillis calls are separate, so their stamps may differ.
        videoPath = LogMessageBuilder.startBuilder("rtsp_video_").append(isMirror).append("_").append(angle).append("_").append(System.currentTimeMillis()).append(".mp4").toString();
        imagePath = LogMessageBuilder.startBuilder("rtsp_thumbnail_").append(isMirror).append("_").append(angle).append("_").append(System.currentTimeMillis()).append(".jpg").toString();
        int ICr_start_y = 0;
        int RI = 1;
        return mediaPlayer.startRecord(dirPath, videoPath, imagePath, ICr_start_y, RI);
    }

    /**
     * Only stops the watchdog; the player itself is not stopped, and the return is 0 when a player
     * exists and -1 otherwise.
     */
    public int stopPlay() {
        L.i(TAG, "stopPlay");
        if (start_timer != null) {
            start_timer.cancel();
            start_timer = null;
        }
        return mediaPlayer != null ? 0 : -1;
    }

    /**
     * Unlike the other entry points it does not call initMediaPlayer, so a player must already
     * exist.
     */
    public int stopRecord() {
        L.i(TAG, "stopRecord");
        return mediaPlayer.stopRecord();
    }

    /**
     * Equivalent to startPlay(false), which sets priv_mjpeg to false.
     */
    public int startPlay() {
        return startPlay(false);
    }

    /**
     * Fired by the frame watchdog on its Timer thread, by the first disconnect running-info event,
     * or by a failed credential command.
     */
    public interface DeviceDisconnectCallback {
        void run();
    }

    /**
     * Checked only on the first frame with frame info after each initStream.
     */
    public interface StartStreamCallback {
        void run();
    }

    /**
     * Answered at most once per snapshot, either from snatShot's negative return or from the
     * type-7 running-info event.
     */
    public interface SnapshotCallback {
        void onSuccess(int code);

        void onFail(int code, String error);
    }

    /**
     * Must be set before a stream's first frame arrives, since the callback is read only at that
     * moment.
     */
    public void setStartStreamCallback(StartStreamCallback callback1) {
        this.startStreamCallback = callback1;
    }
}
