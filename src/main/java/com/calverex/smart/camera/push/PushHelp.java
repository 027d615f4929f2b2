/*
 * Doorbell pushes that the system shows: the call bundle of a push, and posting it as the call
 * notification whose tap routes to the push link.
 */
package com.calverex.smart.camera.push;

import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.pushcenter.bean.PushCenterBean;

public class PushHelp {
    public static Bundle getPushBundle(PushCenterBean bean) {
        String devId = (String) bean.getExtra().get("devId");
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putString("extra_camera_uuid", devId);
        bundle.putString("extra_camera_type", bean.getMessageType());
        bundle.putString("msgid", bean.getMsgId());
        bundle.putString("title", bean.getTitle());
        bundle.putString("content", bean.getContent());
        return bundle;
    }

    public static void handleByOS(PushCenterBean bean) {
        Bundle bundle = getPushBundle(bean);
        Intent intent = new Intent("com.calverex.smart.action.router");
        intent.putExtra("url", bean.getLink());
        intent.putExtra("params", bundle);
        intent.putExtras(bundle);
        intent.setPackage(AppUtils.getContext().getPackageName());
        CameraNotifactionManager.sendNotification(intent, AppUtils.getContext(), null);
    }
}
