/*
 * The album page's model of one camera album: show a file (fetching it from the camera when
 * needed), stop a fetch, delete a file.
 */
package com.calverex.smart.ipc.localphotovideo.model

import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView

interface ILocalAlbumContentModel {
    fun loadOriginImg(albumName: String, ig: DraweeView<GenericDraweeHierarchy>, bean: LocalAlbumBean)
    fun cancelDownload()
    fun deleteFile(mediaBean: LocalAlbumBean)
}
