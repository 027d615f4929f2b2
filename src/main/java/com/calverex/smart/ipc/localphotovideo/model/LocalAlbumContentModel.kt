/*
 * Serves a device's locally cached album by showing a photo or video in a Fresco view, fetching
 * the original from the camera when no usable local copy exists, and keeping thumbnail and video
 * cover images beside it. Originals, thumbnails and covers live in three per-device folders, and
 * every path is one of those folders plus the bean's filename or thumbnailName. loadOriginImg
 * picks the photo or the video chain, and both may go through downloadImgFromDevice, which turns
 * the SDK's download callbacks into one Observable. Progress reaches the presenter as numbered
 * resultSuccess or resultError codes from a single LoadOriginImgCallback.
 */
package com.calverex.smart.ipc.localphotovideo.model

import android.annotation.SuppressLint
import android.content.Context
import android.media.ThumbnailUtils
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.ThingCameraEngine
import com.calverex.smart.camera.utils.BitmapUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.localphotovideo.bean.DownloadAlbumFiledBean2
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import com.calverex.smart.ipc.localphotovideo.utils.LoadOriginImgCallback
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * @see com.calverex.smart.ipc.localphotovideo.model.AbsLocalAlbumModel
 */
class LocalAlbumContentModel(
    ctx: Context,
    handler: SafeHandler,
    devId: String,
    albumName: String
) :
    AbsLocalAlbumModel(ctx, handler, devId, albumName), ILocalAlbumContentModel {

    companion object {
        const val TAG = "LocalAlbumContentModel"

        // BinocularAlbumDispatcher's kinds of this model: each hands the value to the stream lambda it wraps.
        @JvmStatic fun acceptVideoResult(f: (Any?) -> Any?, v: Any?) { f(v) }
        @JvmStatic fun onVideoLoaded(f: (Any?) -> Any?, v: Any?) { f(v) }
        @JvmStatic fun acceptOriginStart(f: (Any?) -> Any?, v: Any?) { f(v) }
        @JvmStatic fun acceptOriginImg(f: (Any?) -> Any?, v: Any?) { f(v) }
        @JvmStatic fun acceptPhotoResult(f: (Any?) -> Any?, v: Any?) { f(v) }
        @JvmStatic fun flatMapVideoSource(f: (Any?) -> Any?, v: Any?) = f(v)
        @JvmStatic fun flatMapVideoCover(f: (Any?) -> Any?, v: Any?) = f(v)
        @JvmStatic fun flatMapPhotoSource(f: (Any?) -> Any?, v: Any?) = f(v)
        @JvmStatic fun flatMapPhotoThumbnail(f: (Any?) -> Any?, v: Any?) = f(v)
        @JvmStatic fun flatMapPhotoResult(f: (Any?) -> Any?, v: Any?) = f(v)
        @JvmStatic fun filterPhotoAvailable(f: (Any?) -> Any?, v: Any?) = f(v) as Boolean
    }

    private val mTools = DeviceLocalAlbumTools()
    /**
     * Per-device folder prefixes, joined to file names by plain concatenation with no separator
     * added.
     */
    private val thumbnailPath = IPCCameraUtils.drivingRecorderThumbnailPath(devId)
    private val originPath = IPCCameraUtils.drivingRecorderOriginPath(devId)
    private val coverPath = IPCCameraUtils.drivingRecorderVideoCoverPath(devId)

    /**
     * Registers this model as the tools' callback during construction, so tool events arrive
     * through this class's overrides.
     */
    init {
        mTools.setCallback(this)
    }

    /**
     * Rebuilds the thumbnail when it is missing, or present but unreadable. Videos use the camera
     * engine's MP4 thumbnail call, and photos are decoded from the original via Fresco and shrunk.
     * Nothing happens when a readable thumbnail already exists.
     */
    private fun checkThumbnail(bean: LocalAlbumBean) {
        val thumbFilePath = "$thumbnailPath${bean.thumbnailName}"
        val isThumbFileExist = File(thumbFilePath).exists()
        val isThumbImgAvailable = DeviceLocalAlbumTools.checkImgAvailable(thumbFilePath)

        if (!isThumbFileExist || isThumbFileExist && !isThumbImgAvailable) {
            if (bean.isVideo) {
                ThingCameraEngine.getInstance().genMp4Thumbnail(
                    "$originPath${bean.filename}",
                    "$thumbnailPath${bean.thumbnailName}"
                )
            } else {
                // A null bitmap ends the callback without writing anything.
                DeviceLocalAlbumTools.getBitmapViaFresco("$originPath${bean.filename}") { originBitmap ->
                    originBitmap ?: return@getBitmapViaFresco
                    // scale the longer side down to 480 px
                    val (width, height) = if (originBitmap.width > originBitmap.height) {
                        // Landscape: integer math keeps the aspect ratio, so 4000x3000 gives
                        // 480x(3000*480/4000) = 480x360.
                        480 to originBitmap.height * 480 / originBitmap.width
                    } else {
                        // Portrait or square: 3000x4000 gives (3000*480/4000)x480 = 360x480, and
                        // 1000x1000 gives 480x480.
                        originBitmap.width * 480 / originBitmap.height to 480
                    }
                    BitmapUtils.savePhotoToSDCard(
                        ThumbnailUtils.extractThumbnail(originBitmap, width, height),
                        thumbnailPath,
                        bean.filename
                    )
                }

            }
        }
    }

    /**
     * Uses the same missing-or-unreadable test as checkThumbnail, but writes into the cover folder
     * and acts only for videos, so photos get no cover.
     */
    private fun checkVideoCover(bean: LocalAlbumBean) {
        val thumbFilePath = "$coverPath${bean.thumbnailName}"
        val isThumbFileExist = File(thumbFilePath).exists()
        val isThumbImgAvailable = DeviceLocalAlbumTools.checkImgAvailable(thumbFilePath)
        if (!isThumbFileExist || isThumbFileExist && !isThumbImgAvailable) {
            if (bean.isVideo) {
                ThingCameraEngine.getInstance().genMp4Thumbnail(
                    "$originPath${bean.filename}",
                    "$coverPath${bean.thumbnailName}"
                )
            }
        }
    }

    /**
     * Removes the local original, thumbnail and cover. The thumbnail and the cover share
     * thumbnailName and differ only by folder.
     */
    private fun deleteFilesSuc(item: LocalAlbumBean) {
        DeviceLocalAlbumTools.deleteLocalFile("$originPath${item.filename}")
        DeviceLocalAlbumTools.deleteLocalFile("$thumbnailPath${item.thumbnailName}")
        DeviceLocalAlbumTools.deleteLocalFile("$coverPath${item.thumbnailName}")
    }

    /**
     * Asks the base class to delete this one file by name, passing a trailing lambda that clears
     * the three local copies.
     */
    override fun deleteFile(mediaBean: LocalAlbumBean) {
        deleteAlbumFiles(arrayListOf<String>().apply { add(mediaBean.filename) }) {
            deleteFilesSuc(mediaBean)
        }
    }

    @SuppressLint
    override fun loadOriginImg(
        albumName: String,
        ig: DraweeView<GenericDraweeHierarchy>,
        bean: LocalAlbumBean
    ) {

        L.d(TAG, "loadOriginImg: ${bean.filename}")

        // Each download or display event becomes a presenter result. 100 carries the percent, 101
        // is success, 102 is failure with the message, 103 is start, 104 is thumbnail shown with
        // its boolean, and 105 or 106 tells whether the original showed.
        val callback = object : LoadOriginImgCallback {
            override fun onDownloadFailed(errMsg: String) {
                L.i(TAG, "loadOriginImg onFailed $errMsg")
                resultError(102, null, errMsg)
                return
            }

            override fun onDownloadStart() {
                L.i(TAG, "loadOriginImg onStart")
                resultSuccess(103, null)
                return
            }

            override fun onDownloadSuc() {
                L.i(TAG, "loadOriginImg onDownloadSuc")
                resultSuccess(101, null)
                return
            }

            override fun onLoading(percent: Int) {
                L.i(TAG, "loadOriginImg onLoading $percent")
                resultSuccess(100, percent)
                return

            }

            override fun onOriginShow(isSuc: Boolean) {
                L.i(TAG, "loadOriginImg onOriginShow $isSuc")
                if (isSuc) {
                    resultSuccess(105, null)
                } else {
                    resultSuccess(106, null)
                }
                return

            }

            override fun onThumbnailShow(isSuc: Boolean) {
                L.i(TAG, "loadOriginImg onThumbnailShow $isSuc")
                resultSuccess(104, isSuc)
                return
            }
        }

        // The if/else yields the chosen Observable, which is delivered on the main thread. Because
        // the error consumer is empty, a failed chain ends quietly instead of reaching RxJava's
        // global error handler; failures reach the presenter through the callback instead.
        if (bean.isVideo) {
            loadVideo(albumName, ig, bean, callback)
        } else {
            loadPhoto(albumName, ig, bean, callback)
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                },
                {
                },
                {
                    L.i(TAG, "loadOriginImg complete")
                })

    }

    private fun loadPhoto(
        albumName: String,
        ig: DraweeView<GenericDraweeHierarchy>,
        bean: LocalAlbumBean,
        callback: LoadOriginImgCallback
    ) = run {

        val fileName = bean.filename
        val originFilePath = "$originPath$fileName"

        // A present but unreadable original is deleted first, so the steps below treat it as
        // absent and a download can write a fresh copy.
        if (File(originFilePath).exists() && !DeviceLocalAlbumTools.checkImgAvailable(originFilePath)) {
            L.e("LocalAlbumModel", "exist but err, delete and download: $originFilePath")
            File(originFilePath).apply {
                if (exists()) {
                    delete()
                }
            }
        }

        // Starts by loading the local original path into the view, and reports the boolean result
        // to onOriginShow.
        DeviceLocalAlbumTools.loadImgViaFresco(ig, "$originPath$fileName")
            .subscribeOn(AndroidSchedulers.mainThread())
            .filter {
                callback.onOriginShow(it)
                return@filter !it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Shows the local thumbnail, stored under the photo's filename, while the original
                // is fetched. The download runs on the IO scheduler, and the result is shown on
                // the main thread.
                DeviceLocalAlbumTools.loadImgViaFresco(ig, "$thumbnailPath$fileName")
            }
            .observeOn(Schedulers.io())
            .flatMap {
                downloadImgFromDevice(albumName, fileName, callback)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                DeviceLocalAlbumTools.loadImgViaFresco(ig, "$originPath$fileName")
            }
            .doOnNext {
                if (it) {
                    callback.onOriginShow(true)
                } else {
                    callback.onOriginShow(false)
                }
            }
            .observeOn(Schedulers.io())
            .doOnComplete {
                checkThumbnail(bean)
            }
    }

    /**
     * The view gets the video's cover image, not the MP4 itself. The chain makes sure the MP4 is
     * local, builds its cover, then shows it.
     */
    private fun loadVideo(
        albumName: String,
        ig: DraweeView<GenericDraweeHierarchy>,
        bean: LocalAlbumBean,
        callback: LoadOriginImgCallback
    ) = run {
        val filePath = "$originPath${bean.filename}"

        var originFileExist = File(filePath).exists()
        // A damaged MP4 is deleted, and only a successful delete marks it absent. If the delete
        // fails, the file is still treated as present.
        if (originFileExist && !DeviceLocalAlbumTools.checkVideoAvailable(filePath)) {
            if (File(filePath).delete()) {
                L.i(TAG, "video file abnormal, delete and download")
                originFileExist = false
            }
        }

        // With a usable local file the download is skipped. Otherwise the thumbnail is shown
        // first, then the file is fetched on the IO scheduler.
        if (originFileExist) {
            Observable.just(true)
        } else {
            DeviceLocalAlbumTools.loadImgViaFresco(ig, "$thumbnailPath${bean.thumbnailName}")
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap {
                    callback.onThumbnailShow(it)
                    downloadImgFromDevice(albumName, bean.filename, callback)
                }
        }
    }.doOnNext {
        // Every emission, whether from the existing file or a finished download, first makes sure
        // a cover exists, so the following load can find it.
        checkVideoCover(bean)
    }
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap {
            // The cover file is what gets loaded into the view, and its result goes to
            // onOriginShow.
            DeviceLocalAlbumTools.loadImgViaFresco(ig, "$coverPath${bean.thumbnailName}")
        }
        .doOnNext {
            callback.onOriginShow(it)
        }

    /**
     * Wraps one device download in an Observable that emits true once and completes when the SDK
     * reports this file finished, or errors on failure. The request JSON holds a one-element list
     * with originName.
     */
    private fun downloadImgFromDevice(albumName: String, originName: String, callback: LoadOriginImgCallback?) =
        Observable.create(ObservableOnSubscribe<Boolean> { emitter ->
            val fileList = arrayListOf<String>()
            fileList.add(originName)
            val fileJson = JSON.toJSONString(DownloadAlbumFiledBean2(fileList))

            // Nothing starts until checkP2PState runs its block. Both callbacks, holding the same
            // emitter, are attached before the start call, so a file that finishes at once reaches
            // this download's finish callback.
            checkP2PState {
                val dpBusiness = mBusiness
                if (dpBusiness != null) {
                    dpBusiness.checkCameraInfo(devId)
                    mThingSmartCamera.setDelegateCallBack(DownloadOperationCallback(emitter, callback))
                    mThingSmartCamera.setDownloadFinishCallBack(
                        DownloadFinishCallback(originName, callback, emitter)
                    )
                    mThingSmartCamera.startDownloadAlbumFile(albumName, fileJson, dpBusiness, false)
                }
            }
        })


    override fun cancelDownload() {
        // Cancels the album download through the shared camera object used by
        // downloadImgFromDevice.
        mThingSmartCamera.cancelDownloadAlbumFile(null)
    }

    override fun onError(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            resultSuccess(116, msg)
        }
    }

    override fun onDestroy() {

    }

}
