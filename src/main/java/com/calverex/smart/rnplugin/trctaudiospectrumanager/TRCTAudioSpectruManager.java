/*
 * Exposes audio playback with live spectrum data to React Native. audioPlay checks the
 * record-audio permission, releases any earlier player and creates a new IAudioSpectrumInstance
 * from the audio spectrum service. This module is registered as its spectrum listener, so captured
 * FFT bytes flow through onFftDataCapture into onSpectruData and out as an onSpectruData event.
 * Stop, pause and resume act on whichever instance is current, and getLocalMediaLibrary returns
 * the device's song list as an array of maps.
 */
package com.calverex.smart.rnplugin.trctaudiospectrumanager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.audiospectrum.api.AbsAudioSpectrumService;
import com.calverex.smart.audiospectrum.api.IAudioSpectrumInstance;
import com.calverex.smart.audiospectrum.api.LocalMusicHelper;
import com.calverex.smart.audiospectrum.api.OnAudioPlayCompletion;
import com.calverex.smart.audiospectrum.api.OnAudioPlayFailing;
import com.calverex.smart.audiospectrum.api.OnAudioSpectrumData;
import com.calverex.smart.audiospectrum.api.bean.Song;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.DialogUtil;

import java.util.Collections;
import java.util.List;

import logging.LogHelper;

public class TRCTAudioSpectruManager extends ReactContextBaseJavaModule implements ITRCTAudioSpectruManagerSpec, PermissionListener, LifecycleEventListener , OnAudioSpectrumData {

    private final static String TAG = "TRCTAudioSpectruManager";
    /**
     * Positions matter: index 0 gates audioPlay and index 2 gates getLocalMediaLibrary, where
     * index 2 is READ_MEDIA_AUDIO from TIRAMISU up and READ_EXTERNAL_STORAGE below it.
     */
    private final static String[] PERMISSIONS = { Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? Manifest.permission.READ_MEDIA_AUDIO:Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The two request codes tell permission results apart: the module's own
     * onRequestPermissionsResult handles 10010, and 10020 goes to the listener built in
     * getLocalMediaLibrary.
     */
    private final static int REQUEST_RECORD_AUDIO = 10010;
    private final static int REQUEST_READ_EXTERNAL_STORAGE = 10020;

    /**
     * Looked up at construction and again in audioPlay while still null, so a service that becomes
     * available later is still picked up.
     */
    @Nullable
    private AbsAudioSpectrumService mService;
    /**
     * audioPlay replaces it on each play, and onHostDestroy releases and clears it.
     */
    @Nullable
    private IAudioSpectrumInstance mAudioSpectrumInstance;

    public TRCTAudioSpectruManager(ReactApplicationContext reactContext) {
        super(reactContext);
        //在此模块被创建后立刻执行
        this.mService = (AbsAudioSpectrumService) MicroContext.findServiceByInterface(AbsAudioSpectrumService.class.getName());
    }

    @Override
    public String getName() {
        return "TYRCTAudioSpectruManager";
    }

    @ReactMethod
    @Override
    public void audioStop() {
        L.d(TAG, "audioStop");
        // Does nothing before the first successful play or after onHostDestroy; an
        // IllegalAccessException is logged and not passed to JS.
        if (mAudioSpectrumInstance != null) {
            try {
                mAudioSpectrumInstance.stop();
            } catch (IllegalAccessException e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }

    @ReactMethod
    @Override
    public void audioPause() {
        L.d(TAG, "audioPause");
        if (mAudioSpectrumInstance != null) {
            try {
                mAudioSpectrumInstance.pause();
            } catch (IllegalAccessException e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }

    @ReactMethod
    @Override
    public void audioResume() {
        L.d(TAG, "audioResume");
        if (mAudioSpectrumInstance != null) {
            try {
                mAudioSpectrumInstance.resume();
            } catch (IllegalAccessException | IllegalStateException e) {
                L.e(TAG, e.getMessage(), e);
            }
        }
    }

    @RequiresPermission
    @ReactMethod
    @Override
    public void audioPlay(String audioFilePath, Callback error, Callback completion) {
        LogHelper.infoWithValue("audioPlay filePath: ", audioFilePath, TAG);
        if (TextUtils.isEmpty(audioFilePath)) {
            return;
        }

        // Without the record permission the call asks for it and returns. A grant triggers nothing
        // more, so playback begins only when JS calls audioPlay again; a denial shows the settings
        // dialog through onRequestPermissionsResult.
        if(!PermissionUtils.isHoldSinglePermission(getReactApplicationContext(), PERMISSIONS[0])) {
            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                activity.requestPermissions(new String[]{PERMISSIONS[0]}, REQUEST_RECORD_AUDIO, this);
            } else if (getCurrentActivity() != null) {
                throw new UnsupportedOperationException(
                        getCurrentActivity().getClass().getSimpleName() + " must implement PermissionAwareActivity");
            }
            return;
        }

        // The instance from an earlier play is released before a new one is created, so at most
        // one player made here stays unreleased.
        if (mAudioSpectrumInstance != null) {
            mAudioSpectrumInstance.release();
        }
        if (this.mService == null) {
            this.mService = (AbsAudioSpectrumService) MicroContext.findServiceByInterface(AbsAudioSpectrumService.class.getName());
        }
        if (this.mService != null) {
            mAudioSpectrumInstance = mService.create(getReactApplicationContext(), audioFilePath);
            if (mAudioSpectrumInstance != null) {
                // Passing this makes the module the spectrum-data listener, which is how FFT
                // captures reach onFftDataCapture.
                mAudioSpectrumInstance.setListener(this, new OnAudioPlayFailing() {
                    @Override
                    public boolean onError(int errorCode, int extra) {
                        LogHelper.errorWithCode("onError, what: ", errorCode, TAG);
                        if(error != null){
                            WritableMap params = Arguments.createMap();
                            // The path is read from the field when the error arrives, so it
                            // reflects whichever instance is current then; ret carries errorCode
                            // as a string, so 100 becomes "100".
                            params.putString("audioFilePath", mAudioSpectrumInstance.getPath());
                            params.putString("ret", String.valueOf(errorCode));
                            error.invoke(params);
                        }
                        return false;
                    }
                }, new OnAudioPlayCompletion() {
                    @Override
                    public void onCompletion() {
                        L.d(TAG, "onCompletion");
                        if(completion != null){
                            WritableMap params = Arguments.createMap();
                            params.putString("audioFilePath", mAudioSpectrumInstance.getPath());
                            completion.invoke(params);
                        }
                    }
                });

                try {
                    // An IllegalAccessException from play is only logged; this path does not
                    // invoke the error callback itself.
                    mAudioSpectrumInstance.play();
                } catch (IllegalAccessException e) {
                    L.e(TAG, e.getMessage(), e);
                }
            }
        }
    }

    @Override
    public void onSpectruData(ReadableMap data) {
        if (getReactApplicationContext() != null) {
            try{
                // Emission can throw a RuntimeException before the JS runtime is ready; the catch
                // logs it and drops that piece of data.
                getReactApplicationContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("onSpectruData", data);
            }catch (RuntimeException e){
                L.e(TAG,"java.lang.RuntimeException: Trying to invoke Javascript before CatalystInstance has been set!");
            }

        }
    }

    @RequiresPermission
    @ReactMethod
    @Override
    public void getLocalMediaLibrary(Callback callback, Callback error) {
        L.d(TAG, "getLocalMedia: ");
        // Like audioPlay, a missing permission ends the call after the request is made; a grant
        // reads the library from the permission listener.
        if(!PermissionUtils.isHoldSinglePermission(getReactApplicationContext(), PERMISSIONS[2])){
            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                L.d(TAG, "getLocalMedia: need Permissions");
                PermissionAwareActivity activity = (PermissionAwareActivity) getCurrentActivity();
                activity.requestPermissions(new String[]{PERMISSIONS[2]}, REQUEST_READ_EXTERNAL_STORAGE, new PermissionListener() {
                    @Override
                    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                        if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
                            if (permissions != null && grantResults != null && grantResults.length > 0) {
                                // A denial reports 99 through error; a grant reads the library and
                                // delivers it to callback.
                                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                                    error.invoke(99);
                                } else {
                                    getLocalMediaLibrary(callback, error);
                                }

                            }
                        }
                        return true;
                    }
                });
                return;
            } else if (getCurrentActivity() != null) {
                throw new UnsupportedOperationException(
                        getCurrentActivity().getClass().getSimpleName() + " must implement PermissionAwareActivity");
            }
        }

        List<Song> songs = LocalMusicHelper.INSTANCE.getList(getReactApplicationContext());
        WritableArray paramsArray = new WritableNativeArray();
        L.d(TAG, "getLocalMedia: " + songs.size());
        // Each song becomes a map of title, songPath, singer and time, with image always null, and
        // the whole array goes to callback in one invocation.
        for (int i = 0 ; i < songs.size(); i++) {
            Song songBean = songs.get(i);
            WritableMap params = Arguments.createMap();
            params.putString("title", songBean.getName());
            params.putString("songPath", songBean.getPath());
            params.putString("singer", songBean.getSinger());
            params.putString("time", songBean.getTime());
            params.putString("image", null);
            paramsArray.pushMap(params);
        }
        callback.invoke(paramsArray);
    }

    @Override
    public void onHostResume() {
        L.d(TAG, "onHostResume");
    }

    @Override
    public void onHostPause() {
        L.d(TAG, "onHostPause");
    }

    @Override
    public void onHostDestroy() {
        // Runs only because initialize registered this module; clearing the field turns later
        // stop, pause and resume calls into no-ops.
        L.d(TAG, "onHostDestroy");
        if (mAudioSpectrumInstance != null) {
            mAudioSpectrumInstance.release();
            mAudioSpectrumInstance = null;
        }
    }

    @Override
    public void initialize() {
        L.d(TAG, "initialize");
        // Without this registration onHostDestroy would never be called, and the player would not
        // be released with the host.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, including 10020, are ignored here; returning true tells
        // the PermissionAwareActivity it may drop this listener.
        if (requestCode != REQUEST_RECORD_AUDIO) {
            return  true;
        }
        if (permissions != null && grantResults != null && grantResults.length > 0) {
            // Only a denial of the first requested permission shows the dialog.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                L.e(TAG, "PERMISSION_DENIED");
                showPermissionDialog();
            }
        }

        return true;
    }

    private void showPermissionDialog() {
        // Captured once so the click handler opens settings from the same activity that showed the
        // dialog.
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        Context context = MicroContext.getApplication();
        String format = CommonUtil.formatString(context.getResources()
                .getString(R.string.thing_use_visualizer_permission),
                MicroContext.getLauncherApplicationAgent().getAppName());

        DialogUtil.simpleSmartDialog(currentActivity, format,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Only a click whose which value is 1 opens this app's details page in
                        // system settings, where the permission can be granted by hand.
                        if (which == 1) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getReactApplicationContext().getPackageName(), null));
                            currentActivity.startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void onFftDataCapture(byte[] fftPoints) {
        WritableMap params = Arguments.createMap();
        // The whole byte array is wrapped as the single element of a one-item list before
        // conversion, and right is always an empty array, so JS receives data only under left.
        WritableNativeArray writeFftPoints = Arguments.makeNativeArray(Collections.singletonList(fftPoints));
        L.d(TAG, "onFftDataCapture, left: " + writeFftPoints);
        params.putArray("left", writeFftPoints);
        params.putArray("right", Arguments.createArray());
        onSpectruData(params);
    }
}
