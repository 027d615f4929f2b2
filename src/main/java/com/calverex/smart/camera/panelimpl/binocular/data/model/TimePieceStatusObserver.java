/*
 * Observer that pairs a TimePieceBean with the playback owner that asked to play it, so the play
 * status pushed later can be handed back with the piece it belongs to.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.model;

import com.calverex.smart.asynclib.rx.Observer;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.panelimpl.playback.presenter.PlayBackPanelPresenter;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

// Forwards play status of a time piece to the target selected by kind
public final class TimePieceStatusObserver implements Observer {
    /**
     * Held as Object and cast on each push according to kind.
     */
    public final Object target;
    public final TimePieceBean timePiece;
    public final int kind;

    public TimePieceStatusObserver(Object obj, TimePieceBean timePieceBean, int i) {
        this.kind = i;
        this.target = obj;
        this.timePiece = timePieceBean;
    }

    @Override
    public final void push(Object obj) {
        // Kind 0 expects a BinocularSubCamPlaybackModel target and any other kind expects a
        // PlayBackPanelPresenter; a mismatched target throws ClassCastException when the first
        // status arrives.
        switch (this.kind) {
            case 0:
                BinocularSubCamPlaybackModel.onTimePiecePlayStatus((BinocularSubCamPlaybackModel) this.target, this.timePiece, (VideoPlayStatus) obj);
                return;
            default:
                PlayBackPanelPresenter.onTimePiecePlayStatus((PlayBackPanelPresenter) this.target, this.timePiece, (VideoPlayStatus) obj);
                return;
        }
    }
}
