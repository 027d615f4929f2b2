/*
 * The push center's picture process of camera pushes (type "ipc"): the big image, decrypted with
 * the camera's secret when it is encrypted. CameraPushServiceImpl registers it.
 */
package com.calverex.smart.camera.push;

import android.graphics.Bitmap;

import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.spec.IPushPictureProcess;

class IPCPushPictureProcess implements IPushPictureProcess {
    static final String TYPE = "ipc";

    @Override
    public Bitmap fetchLargeIcon(PushCenterBean bean) {
        return new IPCInnerPictureProcessManager(bean).bigImage().fetchImage();
    }
}
