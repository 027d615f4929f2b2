/*
 * Adapter that lets one BinocularSubCamPlaybackModel receive several Observer streams: each
 * instance fixes a kind, and push casts the value and calls the matching static handler on the
 * model.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.model;

import com.calverex.smart.asynclib.rx.Observer;
import com.calverex.smart.asynclib.rx.data.Result;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

// Forwards pushed values to the playback model handler selected by kind
public final class BinocularPlaybackObserver implements Observer {
    public final BinocularSubCamPlaybackModel model;
    /**
     * 0 playback result, 1 download status, 2 video play status, 3 action result; any other value
     * means request result.
     */
    public final int kind;

    public BinocularPlaybackObserver(BinocularSubCamPlaybackModel binocularSubCamPlaybackModel, int i) {
        this.kind = i;
        this.model = binocularSubCamPlaybackModel;
    }

    @Override
    public final void push(Object obj) {
        // The casts are unchecked, so a value of the wrong type for the kind throws
        // ClassCastException. For example, kind 1 given a Result fails in the cast to
        // PlayBackDownLoadStatus.
        switch (this.kind) {
            case 0:
                BinocularSubCamPlaybackModel.onPlaybackResult(this.model, (Result) obj);
                return;
            case 1:
                BinocularSubCamPlaybackModel.onDownloadStatus(this.model, (PlayBackDownLoadStatus) obj);
                return;
            case 2:
                BinocularSubCamPlaybackModel.onVideoPlayStatus(this.model, (VideoPlayStatus) obj);
                return;
            case 3:
                BinocularSubCamPlaybackModel.onPlaybackActionResult(this.model, (Result) obj);
                return;
            default:
                BinocularSubCamPlaybackModel.onPlaybackRequestResult(this.model, (Result) obj);
                return;
        }
    }
}
