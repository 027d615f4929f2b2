/*
 * Handles push-center messages of type "doorbell" and decides how an incoming ring reaches the
 * user. parser sorts each message: pushes not from MQTT go to PushHelp for the system to show, and
 * MQTT pushes start the ring at once while an activity is attached. Otherwise parser attaches a
 * router intent to the parsed meta, so tapping the system notification opens the doorbell page.
 * onReceive always rings through DoorBellCallService, and both direct paths pack device id,
 * message id, type, title and content into one bundle.
 */
package com.calverex.smart.camera.push;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.mediarouter.media.e_2;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.calverex.smart.pushcenter.spec.AbstractPushSpec;
import com.calverex.smart.pushcenter.spec.IPushSpec;

import textutil.LogMessageBuilder;

/**
 * 门铃推送
 *
 */
@Keep
public class DoorBellRegister extends AbstractPushSpec {
    private final static String TAG = "DoorBellRegister";

    private void startDoorBellCallActivity(PushCenterBean bean, boolean isService) {
        // A missing "devId" extra leaves devId null; a value that is not a String throws
        // ClassCastException at the cast.
        String devId = (String) bean.getExtra().get("devId");
        String msgid = bean.getMsgId();
        String cameraType = bean.getMessageType();

        Bundle bundle = e_2.e("devId", devId, "extra_camera_uuid", devId);
        bundle.putString("extra_camera_type", cameraType);
        bundle.putString("msgid", msgid);
        bundle.putString("title", bean.getTitle());
        bundle.putString("content", bean.getContent());

        // The service path routes through a "camera_door_bell" url built from the router scheme
        // and query values, passing the bundle alongside as "params". The activity path hands only
        // the device id and bundle to CameraNotifactionManager.
        if (isService) {
            L.i(TAG, "startDoorBellCallActivity service");
            Intent intent = new Intent(AppUtils.getContext(), DoorBellCallService.class);
            intent.setAction("com.calverex.smart.action.router");
            String url = UrlRouter.getScheme() + "://" + "camera_door_bell" +
                    "?devId=" + devId +
                    "&msgid=" + msgid +
                    "&extra_camera_type=" + cameraType;
            intent.putExtra("url", url);
            intent.putExtra("params", bundle);
            DoorBellCallService.startDoorBellCallService(intent);

        } else {
            L.i(TAG, "startDoorBellCallActivity activity");
            CameraNotifactionManager.showDoorBellCalling(devId, bundle);
        }
    }


    @Override
    public boolean onReceive(PushCenterBean bean) {
        if (bean == null) {
            return false;
        }
        L.i(TAG, LogMessageBuilder.k("onReceive: ").append(bean.toString()).toString());
        // Any non-null bean is accepted and returns true after the ring is started through the
        // service.
        startDoorBellCallActivity(bean, true);
        return true;
    }

    @Override
    public CommonMeta parser(Object o, IPushSpec iPushSpec) {
        if (o instanceof PushCenterBean) {
            PushCenterBean bean = (PushCenterBean) o;
            //来自mqtt的push，两种场景:1.应用自处理；2.通过系统进行展示点击进入的
            if (!bean.isFromMQTT()) {
                L.i(TAG, "isFromMQTT false");
                PushHelp.handleByOS(bean);
                return null;
            } else {
                L.i(TAG, "isFromMQTT true");
                if (ActivityUtils.isAttachActivity()) {
                    L.d(TAG, LogMessageBuilder.k("parser self: ").append(o.toString()).toString());

                    // The service path is taken only on Android Q or later while the app is in the
                    // background; otherwise the call screen is shown directly.
                    startDoorBellCallActivity(bean, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppUtils.isAppOnBackground());
                    return null;
                } else {
                    L.d(TAG, LogMessageBuilder.k("parser push: ").append(o.toString()).toString());

                    // The base parser builds the meta, and its intent is replaced by one that
                    // routes to the push link inside this app's package.
                    CommonMeta commonMeta = super.parser(o, iPushSpec);
                    Intent intent = new Intent("com.calverex.smart.action.router");
                    intent.putExtra("url", bean.getLink());
                    intent.putExtra("params", PushHelp.getPushBundle(bean));
                    intent.setPackage(MicroContext.getApplication().getPackageName());
                    commonMeta.setIntent(intent);
                    return commonMeta;
                }
            }
        }
        // Objects that are not a PushCenterBean are left entirely to the base parser.
        return super.parser(o, iPushSpec);
    }

    @Override
    public String setMessageType() {
        return "doorbell";
    }
}
