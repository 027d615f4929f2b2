/*
 * Progress of showing an album original: download start, progress, success or failure, and
 * whether the thumbnail and the original could be shown.
 */
package com.calverex.smart.ipc.localphotovideo.utils;

public interface LoadOriginImgCallback {
    void onDownloadFailed(String errMsg);

    void onDownloadStart();

    void onDownloadSuc();

    void onLoading(int percent);

    void onOriginShow(boolean isSuc);

    void onThumbnailShow(boolean isSuc);
}
