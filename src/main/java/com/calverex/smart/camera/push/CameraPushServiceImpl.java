/*
 * Exposes the camera push features through the AbsCameraPushService registration: choosing the
 * notification small icon, starting and stopping the doorbell call service, and forwarding
 * notification requests to CameraNotifactionManager. It registers the camera pushes' picture
 * process. The icon id is the only state it keeps; setNotificationSmallIconResId sets it and
 * getNotificationSmallIconResId reads it back.
 */
package com.calverex.smart.camera.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calverex.smart.android.common.scanhelper.ScanLogger;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.pushcenter.spec.PushPictureProcessFactory;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.app.ThingResConfig;

@ThingService("com.calverex.smart.ipc.panel.api.AbsCameraPushService")
public class CameraPushServiceImpl extends AbsCameraPushService {

    private static final String TAG = "CameraPushServiceImpl";

    //id 默认为-1。非法id为0
    private int notificationResId = -1;

    public CameraPushServiceImpl() {
        PushPictureProcessFactory.getInstance().register(IPCPushPictureProcess.TYPE, new IPCPushPictureProcess());
    }


    /**
     * 为-1时返回默认图标，为0时会找不到图标，其他值原样返回。
     */
    @Override
    public int getNotificationSmallIconResId() {
        //默认图标位置
        int defaultIconId = R.drawable.transpant_bg;
        // With -1 the app's configured push icon is used, or transpant_bg when that config returns
        // 0. Any other value, including 0, is returned exactly as set, so after
        // setNotificationSmallIconResId(0) this returns 0 and no icon resolves.
        if (notificationResId == -1) {
            int pushIcon = ThingResConfig.getPushIconResId();

            defaultIconId = pushIcon == 0 ? defaultIconId : pushIcon;
        } else if (notificationResId == 0) {
            defaultIconId = notificationResId;
        } else {
            defaultIconId = notificationResId;
        }
        return defaultIconId;
    }

    /**
     * 设置通知栏图标，可以为0，可以传入新的值
     */
    @Override
    public void setNotificationSmallIconResId(int notificationResId) {
        this.notificationResId = notificationResId;
        ScanLogger.f("setNotificationSmallIconResId ", this.notificationResId, TAG);
    }

    @Override
    public void starThingCameraService(Intent intent) {
        // Below Android O the call is ignored, so no ringing service starts there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Pointing the intent at DoorBellCallService replaces any component the caller set.
            intent.setComponent(new ComponentName(AppUtils.getContext(), DoorBellCallService.class));
            DoorBellCallService.startDoorBellCallService(intent);
        }
    }

    @Override
    public void stopThingCameraService() {
        // When no service instance exists, nothing is done.
        if (DoorBellCallService.getSharedInstance() != null) {
            DoorBellCallService.getSharedInstance().stopRinging();
        }
    }

    @Override
    public void sendNotification(Intent intent, Context context, String authorityUrl) {
        CameraNotifactionManager.sendNotification(intent, context, authorityUrl);
    }
}
