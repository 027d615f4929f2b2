/*
 * Per-page state for CustomPagerAdapter: the stream link, the page's views, and the LibVLC
 * objects. Those stay null until reloadPage creates them and again after destroyItem.
 */
package zallario.android.feature.camera;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;

public class ModelObject {
    public LibVLC    libVlc = null;
    public MediaPlayer mediaPlayer = null;
    public String link      = null;
    public SurfaceView surfaceView = null;
    public View itemView = null;
    public TextView titleView = null;

}
