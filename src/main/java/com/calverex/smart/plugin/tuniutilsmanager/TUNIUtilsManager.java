/*
 * Exposes image helpers and a page-close event to the plugin container. Resizing and rotating work
 * synchronously on local files. Saving to the album hands a URL, a decryption key and the caller's
 * callbacks to an ImageDownLoadManager, which answers the caller later. The instance registers on
 * the SDK event bus in its constructor and unregisters in onContainerDestroy, where the download
 * manager is also shut down. Each page-close event from that bus is re-sent to the container as a
 * TUNIUtilsManager.onFrontPageClose event.
 */
package com.calverex.smart.plugin.tuniutilsmanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageDownLoadBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageEncryptBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageResizeResultBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageRotateBean;
import com.calverex.smart.plugin.tuniutilsmanager.bean.PageCloseResponse;
import com.calverex.smart.plugin.tuniutilsmanager.compress.CompressHelperKt;
import com.calverex.smart.plugin.tuniutilsmanager.utils.EncryptUtils;
import com.calverex.smart.plugin.tuniutilsmanager.utils.ImageDownLoadManager;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.event.PageCloseEvent;
import com.calverex.stencil.event.type.PageCloseEventModel;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class TUNIUtilsManager extends ThingBaseUniPlugin implements ITUNIUtilsManagerSpec, PageCloseEvent {

    /**
     * Created with the plugin context and kept for the plugin's lifetime; onContainerDestroy calls
     * its onDestroy, so it must not be used after the container is destroyed.
     */
    private ImageDownLoadManager imageManager;
    private int currentType = 0;
    public TUNIUtilsManager(TUNIContext context) {
        super(context);
        imageManager = new ImageDownLoadManager(context);
        // Must be paired with the unregister in onContainerDestroy, otherwise the bus keeps a
        // reference to this plugin after its container is gone.
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        imageManager.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    public void onFrontPageClose(PageCloseResponse response) {
        // With no container context there is nowhere to deliver the event, so it is dropped
        // without error.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIUtilsManager.onFrontPageClose", response);
        }
    }

    @Override
    @WorkerThread
    public void resizeImage(@NonNull ImageResizeBean imageResizeBean, ITUNIChannelCallback<ThingPluginResult<ImageResizeResultBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) throws IOException {
        File imageFile = new File(imageResizeBean.path);
        // Only existence is checked, so a missing source fails before any temp file is created.
        if (!imageFile.exists()) {
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_INVALID_IMAGE_PATH_ERROR);
            return;
        }
        // The output goes to the container's temp dir under the current time in milliseconds, e.g.
        // 1700000000000.jpg, so the source image is never overwritten.
        File resizeFile = new File(getUniContext().getExtraEnv().getTempDir(), System.currentTimeMillis() + ".jpg");
        Bitmap endResize =  CompressHelperKt.resizeImage(imageResizeBean.path, imageResizeBean.aspectFitWidth, imageResizeBean.aspectFitHeight);
        // The bitmap is first written at quality 100; loopQualityCompress then works on that same
        // file, starting from quality 100, with maxFileSize as its size target.
        CompressHelperKt.saveBitmap(resizeFile, endResize, 100);
        CompressHelperKt.loopQualityCompress(resizeFile.getAbsolutePath(), 100, imageResizeBean.maxFileSize);
        ImageResizeResultBean imageResizeResultBean = new ImageResizeResultBean();
        imageResizeResultBean.path = resizeFile.getAbsolutePath();
        TUNIResultUtil.success(success, imageResizeResultBean);
        // The pixel memory is freed only after the file holds the result and the caller has been
        // answered.
        if(!endResize.isRecycled()){
            endResize.recycle();
        }
    }

    @Override
    public void rotateImage(@NonNull ImageRotateBean imageRotateBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        String picPath = imageRotateBean.path;
        // Only an empty path is rejected. The decoded bitmap is rotated by orientation and written
        // back over the same path, so the original image is replaced and success carries no data.
        if (TextUtils.isEmpty(picPath)) {
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_IMAGE_URL_INVALID);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(picPath);
        EncryptUtils.saveBitmapFile(EncryptUtils.rotateBitmap(bitmap,imageRotateBean.orientation), picPath);
        TUNIResultUtil.success(success, null);
    }

    @Override
    @RequiresPermission
    public void saveToAlbum(@NonNull ImageEncryptBean imageEncryptBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        String picUrl = imageEncryptBean.url;
        if (TextUtils.isEmpty(picUrl)) {
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_IMAGE_URL_INVALID);
            return;
        }
        String encryptKey = imageEncryptBean.encryptKey;
        if (TextUtils.isEmpty(encryptKey)) {
            TUNIResultUtil.error(fail, TUNIPluginError.ThingKIT_ENCRYPT_KEY_INVALID);
            return;
        }
        ImageDownLoadBean imageDownLoadBean = new ImageDownLoadBean();
        // A fresh UUID gives each download task its own id. The success and fail callbacks travel
        // with the bean, so the manager, not this method, answers the caller.
        imageDownLoadBean.setTaskId(UUID.randomUUID().toString());
        imageDownLoadBean.setImagePath(picUrl);
        imageDownLoadBean.setEncryptKey(encryptKey);
        imageDownLoadBean.setOrientation(imageEncryptBean.orientation);
        imageDownLoadBean.setSuccess(success);
        imageDownLoadBean.setFail(fail);
        // The task must be queued with addParams before downloadImage starts the work.
        imageManager.addParams(imageDownLoadBean);
        currentType = 1;
        imageManager.downloadImage();
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        // Nothing from the bus event is passed on; an empty PageCloseResponse is forwarded.
        onFrontPageClose(new PageCloseResponse());
    }
}
