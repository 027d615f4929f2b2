/*
 * The image picker plugin's answers (ChannelCallbackFunction ids 1, 2 and 3+): a chosen image path,
 * a second image path, or the chosen video go to the mini-app's channel callback as the result data.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.VideoInfoCB;

import kotlin.Unit;

public class TUNIImagePickerManager {
    public static Unit onPathResult(ITUNIChannelCallback callback, String path) {
        TUNIResultUtil.success(callback, path);
        return Unit.INSTANCE;
    }

    public static Unit onSecondaryPathResult(ITUNIChannelCallback callback, String path) {
        TUNIResultUtil.success(callback, path);
        return Unit.INSTANCE;
    }

    public static Unit onVideoInfoResult(ITUNIChannelCallback callback, VideoInfoCB videoInfo) {
        TUNIResultUtil.success(callback, videoInfo);
        return Unit.INSTANCE;
    }
}
