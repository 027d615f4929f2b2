/*
 * Stand-in for the SDK push center's picture process: fetches the large icon of a push.
 */
package com.calverex.smart.pushcenter.spec;

import android.graphics.Bitmap;

import com.calverex.smart.pushcenter.bean.PushCenterBean;

public interface IPushPictureProcess {
    Bitmap fetchLargeIcon(PushCenterBean bean);
}
