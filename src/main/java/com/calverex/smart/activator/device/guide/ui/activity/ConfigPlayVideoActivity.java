/*
 * Plays a pairing guide video (the "video_url" extra) full screen: the close button ends the page,
 * the play button pauses or resumes the video.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.calverex.smart.activator.device.guide.R;

public class ConfigPlayVideoActivity extends Activity {
    public static final String EXTRA_VIDEO_URL = "video_url";

    /**
     * The field is kept so that both handlers act on the same player that onCreate started.
     */
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_activity_config_play_video);
        videoView = findViewById(R.id.video_view);
        String url = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        // Without the extra, no video source is set, but start is still called.
        if (url != null) videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        findViewById(R.id.iv_close).setOnClickListener(new ConfigPlayVideoClickListener(this, 0));
        findViewById(R.id.iv_play).setOnClickListener(new ConfigPlayVideoClickListener(this, 1));
    }

    /**
     * Closing ends this page at once; it does not stop the video first.
     */
    public static void r(ConfigPlayVideoActivity activity, View view) {
        activity.finish();
    }

    /**
     * Toggles playback: while playing it pauses, otherwise start resumes from where the pause left
     * off.
     */
    public static void s(ConfigPlayVideoActivity activity, View view) {
        if (activity.videoView.isPlaying()) activity.videoView.pause();
        else activity.videoView.start();
    }
}
