/*
 * Presenter of a camera's playback panel: the time piece playing and its play state.
 */
package com.calverex.smart.camera.panelimpl.playback.presenter;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

public class PlayBackPanelPresenter {
    public TimePieceBean playingPiece;
    public VideoPlayStatus playStatus;

    public static void onTimePiecePlayStatus(PlayBackPanelPresenter presenter, TimePieceBean piece, VideoPlayStatus status) {
        presenter.playingPiece = piece;
        presenter.playStatus = status;
    }
}
