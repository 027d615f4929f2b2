/*
 * Stand-in for the camera panel API's download of a recording: its progress in percent.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

public class PlayBackDownLoadStatus {
    public final int progress;

    public PlayBackDownLoadStatus(int progress) {
        this.progress = progress;
    }
}
