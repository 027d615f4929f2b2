/*
 * Stand-in for the media player SDK's RTSP player (its native decoder and network are not here):
 * it keeps what it was asked, the data source url, properties, whether it plays and the recording
 * it was asked to make, as LibVLC's stand-in does. A snapshot has no frame to save: it reports
 * running info type 7 with an error.
 */
package com.calverex.smart.mediaplayer;

import com.calverex.smart.mediaplayer.bean.ThingRunningInfo;
import com.calverex.smart.mediaplayer.callback.MediaPlayerListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThingMediaPlayer {
    /** Every player made, in order. */
    public static final List<ThingMediaPlayer> PLAYERS = new CopyOnWriteArrayList<>();
    public volatile String dataSource;
    public final Map<String, String> properties = new ConcurrentHashMap<>();
    public volatile boolean created, prepared, playing, closed;
    public volatile String recording;
    private final List<MediaPlayerListener> listeners = new CopyOnWriteArrayList<>();

    public void createMediaPlayer() {
        created = true;
        PLAYERS.add(this);
    }

    public void regesiterMediaPlayerListener(MediaPlayerListener listener) {
        listeners.add(listener);
    }

    public void unRegesiterMediaPlayerListener(MediaPlayerListener listener) {
        listeners.remove(listener);
    }

    public int setDataSource(String url) {
        dataSource = url;
        return 0;
    }

    public void asyncPrepare() {
        prepared = dataSource != null;
    }

    public void setProperty(String key, String value) {
        properties.put(key, value);
    }

    public int startPlay() {
        playing = prepared;
        return playing ? 0 : -1;
    }

    public int snatShot(String fileName) {
        for (MediaPlayerListener l : listeners) l.onReceiveRunningInfo(new ThingRunningInfo(7, 1));
        return 0;
    }

    public int startRecord(String dir, String videoName, String imageName, int startY, int ri) {
        if (!playing) return -1;
        recording = dir + videoName;
        return 0;
    }

    public int stopRecord() {
        if (recording == null) return -1;
        recording = null;
        return 0;
    }

    public void close() {
        playing = false;
        closed = true;
    }

    public void destroyMediaPlayer() {
        listeners.clear();
    }
}
