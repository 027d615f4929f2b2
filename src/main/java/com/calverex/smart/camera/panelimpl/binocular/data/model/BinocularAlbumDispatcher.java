/*
 * Single callback class for album, download, share and playback streams: it implements Observer,
 * Consumer, Function, Predicate and ObservableOnSubscribe. Each instance holds a Function1 and a
 * kind. Each interface method reads kind with its own table and passes the function and the value
 * to a static handler elsewhere. Which table applies depends on the role the instance is given
 * when a stream is built.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.model;

import com.calverex.smart.asynclib.rx.Observer;
import com.calverex.smart.asynclib.rx.data.Result;
import com.calverex.smart.ipc.localphotovideo.adapter.LocalAlbumAdapter;
import com.calverex.smart.ipc.localphotovideo.model.AbsLocalAlbumModel$deleteFilesRecursive$2;
import com.calverex.smart.ipc.localphotovideo.model.LocalAlbumContentModel;
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools;
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil;
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

// Shared callback wrapper; kind selects which handler receives the function and the value
public final class BinocularAlbumDispatcher implements Observer, Consumer, Function, Predicate, ObservableOnSubscribe {
    public final Function1 function;
    /**
     * The same number means different things per method: kind 0 goes to
     * LocalAlbumAdapter.acceptItem in accept but to onMonthData in push.
     */
    public final int kind;

    public BinocularAlbumDispatcher(Function1 function1, int i) {
        this.kind = i;
        this.function = function1;
    }

    @Override
    public void accept(Object obj) {
        // Kinds not listed here, such as 2, 8 or 14, fall through to ShareUtil.acceptShareState,
        // so an instance given the wrong kind fails silently in the share handler instead of
        // throwing.
        switch (this.kind) {
            case 0:
                LocalAlbumAdapter.acceptItem(this.function, obj);
                return;
            case 1:
                AbsLocalAlbumModel$deleteFilesRecursive$2.invokeCallback(this.function, obj);
                return;
            case 3:
                LocalAlbumContentModel.acceptVideoResult(this.function, obj);
                return;
            case 5:
                LocalAlbumContentModel.onVideoLoaded(this.function, obj);
                return;
            case 6:
                LocalAlbumContentModel.acceptOriginStart(this.function, obj);
                return;
            case 7:
                LocalAlbumContentModel.acceptOriginImg(this.function, obj);
                return;
            case 12:
                LocalAlbumContentModel.acceptPhotoResult(this.function, obj);
                return;
            case 13:
                DeviceLocalAlbumTools.acceptResult(this.function, obj);
                return;
            case 15:
                DownloadUtil.acceptDownloadEvent(this.function, obj);
                return;
            case 16:
                DownloadUtil.acceptDownloadState(this.function, obj);
                return;
            case 18:
                ShareUtil.acceptShareEvent(this.function, obj);
                return;
            default:
                ShareUtil.acceptShareState(this.function, obj);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // Every kind other than 2, 4, 9 and 10 maps to flatMapPhotoResult. For example, an
        // instance built with kind 15 reaches DownloadUtil.acceptDownloadEvent as a Consumer but
        // flatMapPhotoResult as a Function.
        switch (this.kind) {
            case 2:
                return LocalAlbumContentModel.flatMapVideoSource(this.function, obj);
            case 4:
                return LocalAlbumContentModel.flatMapVideoCover(this.function, obj);
            case 9:
                return LocalAlbumContentModel.flatMapPhotoSource(this.function, obj);
            case 10:
                return LocalAlbumContentModel.flatMapPhotoThumbnail(this.function, obj);
            default:
                return LocalAlbumContentModel.flatMapPhotoResult(this.function, obj);
        }
    }

    @Override
    public void push(Object obj) {
        // Only 0 and 1 are distinct here; every other kind casts the value to Result.
        switch (this.kind) {
            case 0:
                BinocularSubCamPlaybackModel.onMonthData(this.function, (PlayBackMonthDataBean) obj);
                return;
            case 1:
                BinocularSubCamPlaybackModel.onDownloadStatusCallback(this.function, (PlayBackDownLoadStatus) obj);
                return;
            default:
                BinocularSubCamPlaybackModel.onResultCallback(this.function, (Result) obj);
                return;
        }
    }

    @Override
    public void subscribe(ObservableEmitter observableEmitter) {
        // 14 starts a download emission; any other kind starts a share emission.
        switch (this.kind) {
            case 14:
                DownloadUtil.subscribeDownload(this.function, observableEmitter);
                return;
            default:
                ShareUtil.subscribeShare(this.function, observableEmitter);
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        // Ignores kind: every instance used as a Predicate filters through filterPhotoAvailable.
        return LocalAlbumContentModel.filterPhotoAvailable(this.function, obj);
    }
}
