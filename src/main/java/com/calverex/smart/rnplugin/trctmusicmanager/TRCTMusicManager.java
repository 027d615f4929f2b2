/*
 * Bridges JavaScript calls to a lazily created LightMusicPresenter for music playback, microphone
 * voice capture and a sound threshold. Colour values the presenter reports through its listener
 * are forwarded to JavaScript as "audioRgbChange" device events. startVoice and getMusicList first
 * check runtime permissions. When a permission is missing, the caller's callbacks are stored in
 * fields and the request goes through the current PermissionAwareActivity.
 * onRequestPermissionsResult later resumes the stored callbacks. initialize registers the module
 * for lifecycle events so that onHostDestroy can tear down the presenter.
 */
package com.calverex.smart.rnplugin.trctmusicmanager;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.utils.CheckPermissionUtils;

public class TRCTMusicManager extends ReactContextBaseJavaModule implements ITRCTMusicManagerSpec, PermissionListener, LifecycleEventListener, ReactModuleWithSpec {
    /**
     * Request codes tell onRequestPermissionsResult which flow, the music list or voice capture, a
     * permission result belongs to.
     */
    public static final int MUSIC_RECORD_LIST = 267;
    public static final int MUSIC_RECORD_AUDIO = 268;
    private static final String TAG = "TRCTMusicManager";

    private LightMusicPresenter mMusicPresenter;
    /**
     * Receives colour and level values from the presenter and emits them only while the React
     * context has an active catalyst instance, so no event is sent without a running JS runtime.
     */
    private IMusicRgbListener iMusicRgbListener = new IMusicRgbListener() {
        @Override
        public void onMusicRgbChange(int r, int g, int b, int c, int l, int dB, int index) {
            Log.d(TAG, " R:" + r + "   G:" + g + "    B:" + b + "    W:" + c + "    C:" + l + "  brightness:" + dB + " index:" + index);
            ReactContext reactContext = getReactApplicationContext();
            if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
                WritableMap writableMap = Arguments.createMap();
                // Multiplying by 1f and casting back leaves the value unchanged, so an r of 200 is
                // sent as 200.
                writableMap.putInt("R", (int)(r * 1f));
                writableMap.putInt("G", (int)(g * 1f));
                writableMap.putInt("B", (int)(b * 1f));
                writableMap.putInt("C", c);
                writableMap.putInt("L", l);
                writableMap.putInt("dB", dB);
                writableMap.putInt("index", index);
                audioRgbChange(writableMap);
            }
        }
    };

    /**
     * for get music record permission
     */
    private CheckPermissionUtils mPermissionUtils;

    /**
     * Holds the getMusicList callback while a permission request is pending, so the list can be
     * delivered once access is granted.
     */
    public Callback mMusicListCallback;

    /**
     * startVoice callbacks are kept here only when RECORD_AUDIO has to be requested; the success
     * callback is never cleared after use.
     */
    public Callback mStartVoiceSuccess;
    public Callback mStartVoiceFailed;

    public TRCTMusicManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Creates the presenter on first use with the shared colour listener; it returns null only
     * while the application context is null, which is why every caller checks the result.
     */
    public LightMusicPresenter getMusicPresenter() {
        if (null == mMusicPresenter && getReactApplicationContext() != null) {
            mMusicPresenter = new LightMusicPresenter(getReactApplicationContext(), iMusicRgbListener);
        }
        return mMusicPresenter;
    }

    @Override
    public String getName() {
        return "TYRCTMusicManager";
    }


    @Override
    public void initialize() {
        // Registering here is what makes onHostDestroy run, and that is the only place the
        // presenter is destroyed.
        this.getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        if (null != mMusicPresenter){
            mMusicPresenter.onDestroy();
            mMusicPresenter = null;
        }
    }

    @Override
    @ReactMethod
    public void stopMusic(Callback onSuccess, Callback onError) {
        if (getMusicPresenter() == null) return;
        getMusicPresenter().stopMusic(onSuccess, onError);
    }

    @Override
    @ReactMethod
    public void startVoice(Callback onSuccess, Callback onError) {
        // If there is no current activity, or it is finishing, neither callback is invoked, so JS
        // gets no reply.
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing() && getMusicPresenter() != null){
            checkPermissionAndStartVoice(onSuccess, onError);
        }
    }

    @Override
    @ReactMethod
    public void stopVoice(Callback onSuccess, Callback onError) {
        if (getMusicPresenter() == null) return;
        // Only onSuccess is passed on; onError is never used by this method.
        getMusicPresenter().stopVoice(onSuccess);
    }

    @Override
    @ReactMethod
    public void getMusicList(Callback onSuccess, Callback onError) {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing() && getMusicPresenter() != null) {
            checkMusicRecordListPermission(onSuccess);
        }
    }

    @Override
    @ReactMethod
    public void musicThreshold(ReadableMap thresholdMap) {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing() && getMusicPresenter() != null) {
            // The map must contain a numeric "threshold" entry, read as a double.
            double threshold = thresholdMap.getDouble("threshold");
            getMusicPresenter().setThreshold(threshold);
        }
    }

    @Override
    @ReactMethod
    public void pauseMusic(Callback onSuccess, Callback onError) {
        if (getMusicPresenter() == null) return;
        getMusicPresenter().pause(onSuccess, onError);
    }

    @Override
    @ReactMethod
    public void resumeMusic(Callback onSuccess, Callback onError) {
        if (getMusicPresenter() == null) return;
        getMusicPresenter().resumeMusic(onSuccess, onError);
    }

    @Override
    @ReactMethod
    public void playMusic(ReadableMap resunlt, Callback onSuccess, Callback onError) {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing() && getMusicPresenter() != null) {
            // "itemIndex" selects the track by its position in the presenter's list.
            int position = resunlt.getInt("itemIndex");
            getMusicPresenter().selectMusic(position, onSuccess, onError);
        }
    }

    @Override
    @ReactMethod
    public void customOperation(Callback onSuccess, Callback onError) {

    }

    @Override
    public void audioRgbChange(ReadableMap params) {
        // Emits through RCTDeviceEventEmitter, so JS listeners subscribe under the name
        // "audioRgbChange".
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("audioRgbChange", params);
    }

    /**
     * 获取录音列表先检查获取录音权限
     */
    public void checkMusicRecordListPermission(Callback result) {
        if (null == result) {
            return;
        }
        // A new CheckPermissionUtils replaces any earlier one on each call, and
        // onRequestPermissionsResult uses whichever instance was created last.
        mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
        int version = Build.VERSION.SDK_INT;
        // Both microphone and audio-file access are required; for example, on API 33 or later
        // READ_MEDIA_AUDIO is checked, and on older versions READ_EXTERNAL_STORAGE.
        if (!mPermissionUtils.hasPermission(android.Manifest.permission.RECORD_AUDIO)
                || !mPermissionUtils.hasPermission(version >= Build.VERSION_CODES.TIRAMISU ? android.Manifest.permission.READ_MEDIA_AUDIO : android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            mMusicListCallback = result;
            // When the activity is not a PermissionAwareActivity, no request is made and the
            // stored callback is never invoked.
            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                String readMediaAudio;
                if (version >= Build.VERSION_CODES.TIRAMISU) {
                    readMediaAudio = android.Manifest.permission.READ_MEDIA_AUDIO;
                } else {
                    readMediaAudio = android.Manifest.permission.READ_EXTERNAL_STORAGE;
                }
                activity.requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO, readMediaAudio}, MUSIC_RECORD_LIST, this);
            }
        } else {
            // With both permissions held, the list goes straight to the caller and the pending
            // callback is dropped.
            getMusicPresenter().getMusicList(result);
            mMusicListCallback = null;
        }

    }

    /**
     * 检查录音权限
     */
    public void checkPermissionAndStartVoice(final Callback onSuccess, final Callback onError) {
        mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
        if (!mPermissionUtils.hasPermission(android.Manifest.permission.RECORD_AUDIO)) {
            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                mStartVoiceSuccess = onSuccess;
                mStartVoiceFailed = onError;
                PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                activity.requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO}, MUSIC_RECORD_AUDIO, this);
            }
        } else {
            getMusicPresenter().startVoice(onSuccess);
        }

    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MUSIC_RECORD_AUDIO) {
            // The grant decision is delegated to the last CheckPermissionUtils instance; if that
            // instance is null, the flow is treated as a denial.
            if (mPermissionUtils != null && mPermissionUtils.onRequestPermissionsResult(permissions, grantResults)) {
                if (null != mStartVoiceSuccess) {
                    getMusicPresenter().startVoice(mStartVoiceSuccess);
                }
            } else {
                if (null != mStartVoiceFailed) {
                    mStartVoiceFailed.invoke();
                    // Only the failure callback is cleared here, so a later denial cannot invoke
                    // the same callback twice.
                    mStartVoiceFailed = null;
                }
            }
        } else if (requestCode == MUSIC_RECORD_LIST) {
            // Every entry must equal PERMISSION_GRANTED; for example, [GRANTED, DENIED] gives
            // false, while an empty array leaves granted true.
            boolean granted = true;
            for (int result : grantResults) {
                granted &= (result == PackageManager.PERMISSION_GRANTED);
            }
            if (granted) {
                // Re-running the check re-verifies the actual permissions before fetching the list
                // with the stored callback, and returns at once if that callback is null.
                checkMusicRecordListPermission(mMusicListCallback);
            } else {
                // On denial the stored callback is not invoked; instead a dialog shows the
                // record_failure text with the launcher app name inserted, and its button handler
                // does nothing.
                String text = CommonUtil.formatString(MicroContext.getApplication().getResources().getString(R.string.record_failure), MicroContext.getLauncherApplicationAgent().getAppName());
                DialogUtil.simpleSmartDialog(getCurrentActivity(), text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        }
        // Returns true for every request code, including codes this module did not issue.
        return true;
    }


}
