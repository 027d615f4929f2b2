/* The image utility plugin's calls and event as the mini-app container exposes them. */
package com.calverex.smart.plugin.tuniutilsmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageEncryptBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeResultBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageRotateBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.PageCloseResponse;

import java.io.IOException;

/**
 * Each call takes its request bean and answers through the success or the fail channel callback;
 * onFrontPageClose instead sends the page-close event.
 */
public interface ITUNIUtilsManagerSpec {
    void onFrontPageClose(PageCloseResponse response);

    /**
     * The success result carries only the path of the resized image; an IOException may escape the
     * call itself rather than arrive through fail.
     */
    void resizeImage(ImageResizeBean imageResizeBean, ITUNIChannelCallback<ThingPluginResult<ImageResizeResultBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) throws IOException;

    /**
     * The request holds the image path and the clockwise degrees.
     */
    void rotateImage(ImageRotateBean imageRotateBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The request's URL, key and orientation are the same data an ImageDownLoadBean task carries.
     */
    void saveToAlbum(ImageEncryptBean imageEncryptBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
