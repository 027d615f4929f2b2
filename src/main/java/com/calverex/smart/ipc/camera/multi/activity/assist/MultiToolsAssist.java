/*
 * Sends the multi-camera screen's toolbar actions (recording, mute, talk, snapshot and opening the
 * local gallery) to whichever MultiCameraView was last passed to setMultiCameraView. Until a view
 * is set, every action does nothing or returns false. Leaving a recording goes through a confirm
 * dialog whose DialogActionListener, built with action type 0, calls forwardRecordConfirm. That
 * call reaches the private handleRecordConfirm, which stops recording and then runs the caller's
 * callback.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.calverex.smart.camera.base.callback.RecordDialogConfirmCallback;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.utils.DialogUtil;

/**
 * Xử lý các thao tác của các nút ngoài màn hình chính
 */
public class MultiToolsAssist {

    private final CameraMultiActivity mMultiActivity;

    private IMultiPresenter mPresenter;

    /**
     * The currently selected camera tile; it is null until setMultiCameraView is called, so every
     * action below checks it first.
     */
    private MultiCameraView mMultiCameraView;

    private PhotoLayout mPhotoLayout;


    public MultiToolsAssist(CameraMultiActivity multiActivity, IMultiPresenter presenter) {
        this.mMultiActivity = multiActivity;
        this.mPresenter = presenter;
        // This runs in the constructor, so the activity's layout must already be set; otherwise
        // mPhotoLayout stays null and showSnapShotView fails.
        findView();
    }

    private void findView() {
        mPhotoLayout = mMultiActivity.findViewById(R.id.camera_nvr_flv_snapshot);
    }

    public void setMultiCameraView(MultiCameraView currentCameraView) {
        this.mMultiCameraView = currentCameraView;
    }

    /**
     * Lấy devID
     */
    private String getDevId() {
        // Returns null when no camera view or bean is set, and showSnapShotView passes that null
        // on to the gallery route.
        String tmpDevId = null;
        if (mMultiCameraView != null) {
            MultiCameraBean cameraBean = mMultiCameraView.getCameraBean();
            if (cameraBean != null) {
                tmpDevId = cameraBean.getDeviceBean().getDevId();
            }
        }
        return tmpDevId;
    }

    public void checkRecordingAction(RecordDialogConfirmCallback callback) {
        // While a recording is running, the user must confirm first: the positive button stops the
        // recording and then runs callback, and any other button does nothing. When nothing is
        // recording, the callback runs at once; a null callback is allowed on both paths.
        if (isRecordMp4()) {
            DialogUtil.customDialog(mMultiActivity, mMultiActivity.getString(R.string.point_out),
                    mMultiActivity.getString(R.string.pps_video_shift_tip),
                    mMultiActivity.getString(R.string.Confirm),
                    mMultiActivity.getString(R.string.cancel), "", new DialogActionListener(this, callback, 0)).show();
        } else {
            if (callback != null)
                callback.onConfirm();
        }
    }

    /**
     * Có ghi hình video
     */
    public boolean isRecordMp4() {
        if (mMultiCameraView != null) {
            return mMultiCameraView.isRecording();
        }
        return false;
    }

    private void handleRecordConfirm(RecordDialogConfirmCallback callback, DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE, so only the confirm button acts.
        if (which == -1) {
            stopRecordLocalMp4();

            if (callback != null)
                callback.onConfirm();
        }
    }

    /**
     * Chuẩn bị gọi
     */
    public void prepareTalking() {
        if (mMultiCameraView != null) {
            mMultiCameraView.prepareTalking();
        }
    }

    /**
     * Ghi hình video
     *
     * @param context hoạt động
     */
    public void recordMp4Click(Activity context) {
        // Acts only when PermissionUtils.requestPermission returns true for storage write, with
        // request code 10; otherwise the click is dropped and must be repeated. After that it
        // toggles: a view that is recording stops, and an idle one starts.
        if (PermissionUtils.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            if (mMultiCameraView != null) {
                if (mMultiCameraView.isRecording()) {
                    mMultiCameraView.stopRecordLocalMp4();
                } else {
                    mMultiCameraView.startRecordLocalMp4(context);
                }
            }
        }
    }

    /**
     * Tạm thời tắt tiếng
     */
    public void setMute() {
        if (mMultiCameraView != null) {
            // Always passes 1 for live play; setMuteClick treats 1 as the state that flips to 0.
            mMultiCameraView.setMute(ICameraP2P.PLAYMODE.LIVE, 1);
        }
    }

    public void setMuteClick() {
        if (mMultiCameraView != null) {
            // Flips the value: a current value of 1 gives 0, and 0 or any other value gives 1.
            int status = mMultiCameraView.getMute() == 1 ? 0 : 1;
            mMultiCameraView.setMute(ICameraP2P.PLAYMODE.LIVE, status);
        }
    }

    /**
     * Hiển thị ảnh chụp
     *
     * @param controlUrl  url controller
     * @param imageBgSrc  photo path
     */
    public void showSnapShotView(String controlUrl, String imageBgSrc) {
        // The device id is read now and captured by the click lambda, so a later
        // setMultiCameraView does not change which device's gallery the button opens.
        String devId = getDevId();

        mPhotoLayout.loadImage(controlUrl, imageBgSrc);
        // Each call registers the photo button's click handler again through RXClickUtils.
        RXClickUtils.clickView(mPhotoLayout.getPhotoBtn(), view -> handleSnapShotClick(devId, view));
    }

    /**
     * Chạm để thấy ảnh
     *
     * @param devId   Mã thiết bị
     * @param context view được nhấn
     */
    private void handleSnapShotClick(String devId, View context) {
        // Opens the local video and photo screen for devId using the current UI theme id; devId is
        // null if no camera was selected when showSnapShotView ran.
        UrlRouterUtils.gotoLocalVideoPhoto(mMultiActivity, devId, CameraUIThemeUtils.getCurrentThemeId());
    }

    /**
     * Chụp ảnh
     *
     * @param context hoạt động
     */
    public void snapshotClick(Activity context) {
        // Uses the same storage-permission gate and request code 10 as recordMp4Click.
        if (PermissionUtils.requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            if (mMultiCameraView != null) {
                mMultiCameraView.snapshot(context);
            }
        }
    }

    /**
     * Bắt đầu nói chuyện
     *
     * @param context hoạt động bối cảnh
     * @return true/false nói chuyện
     */
    public boolean startSingeSpeaking(Activity context) {
        if (mMultiCameraView != null) {
            return mMultiCameraView.startTalk(context);
        }
        return false;
    }

    /**
     * Dừng ghi hình
     */
    public void stopRecordLocalMp4() {
        if (mMultiCameraView != null) {
            // Checks isRecording first, so calling this while idle does nothing;
            // handleRecordConfirm calls it after the dialog's confirm button.
            if (mMultiCameraView.isRecording()) {
                mMultiCameraView.stopRecordLocalMp4();
            }
        }
    }

    /**
     * Dừng cuộc trò chuyện
     */
    public void stopSingleSpeaking() {
        if (mMultiCameraView != null) {
            mMultiCameraView.stopTalking();
        }
    }

    /**
     * Chuyển tiếp sự kiện nhấn ảnh chụp
     */
    public static void forwardSnapShotClick(MultiToolsAssist assist, String devId, View view) {
        // Gives outside click code a way to reach the private handler; assist must not be null.
        assist.handleSnapShotClick(devId, view);
    }

    /**
     * Chuyển tiếp lựa chọn của hộp thoại xác nhận ghi hình
     */
    public static void forwardRecordConfirm(MultiToolsAssist assist, RecordDialogConfirmCallback callback,
                                            DialogInterface dialog, int which) {
        // Called by DialogActionListener action type 0, with the dialog button index passed on
        // unchanged.
        assist.handleRecordConfirm(callback, dialog, which);
    }
}
