/*
 * Pages through the cameras in DataManager's cameras and plays one stream per page with LibVLC.
 * The constructor copies each camera's link into a ModelObject. instantiateItem inflates a page,
 * stores its views on that object and calls reloadPage. reloadPage creates the LibVLC instance and
 * player on first use or reuses them, plays the link muted and attaches the surface. destroyItem
 * stops the player and drops it, so the next instantiateItem for that position builds a fresh one.
 */
package zallario.android.feature.camera;

import zallario.android.R;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import chip.devicecontroller.n_2;

import zallario.android.database.DataManager;
import zallario.android.model.CameraRTSPModel;

import java.util.ArrayList;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class CustomPagerAdapter extends PagerAdapter {

    public Context context;
    /**
     * Holds one ModelObject per camera, in cameras order. Page positions index it directly, and
     * its size is the page count.
     */
    public ArrayList objects;

    public CustomPagerAdapter(Context context) {
        objects = new ArrayList();
        this.context = context;

        // The camera list is read only here, so cameras added later do not appear until a new
        // adapter is made.
        if(DataManager.getInstance().cameras.size() > 0){
            for(int i =0 ; i<DataManager.getInstance().cameras.size() ; i++){
                String link = ((CameraRTSPModel) DataManager.getInstance().cameras.get(i)).getLink();

                ModelObject modelObject = new ModelObject();
                modelObject.link = link;

                objects.add(modelObject);
            }
        }
    }

    // Plays the stream of the given page, creating the player on first use.
    public void reloadPage(int page){
        Log.e("Reload Camera", "Page: " + page);
        // An empty list makes this a no-op. Otherwise page must be a valid index.
        if(objects != null && objects.size() != 0){
            ModelObject modelObject = (ModelObject) objects.get(page);
            // An existing player is reused: it gets new media and plays again. The surface is
            // attached only if it is not attached already.
            if(modelObject.mediaPlayer != null){
                final Media player = new Media(modelObject.libVlc, Uri.parse(modelObject.link));
                modelObject.mediaPlayer.setMedia(player);
                modelObject.mediaPlayer.setVolume(0);
                player.release();
                modelObject.mediaPlayer.play();
                final IVLCVout vlcVout = modelObject.mediaPlayer.getVLCVout();

                if( vlcVout != null){
                    if (!vlcVout.areViewsAttached()) {
                        vlcVout.setVideoView(modelObject.surfaceView);
                        // The title stays visible until the layout callback hides it, which
                        // happens once video layout is reported.
                        modelObject.titleView.setVisibility(View.VISIBLE);
                        vlcVout.attachViews(new CustomPagerAdapter$1(modelObject));
                    }
                }
            } else {
                // Without a surface the page has not been instantiated, so nothing is created.
                // instantiateItem calls back here once the views exist.
                if(modelObject.surfaceView != null){
                    // These options ask VLC not to drop or skip frames and to carry the stream
                    // over TCP; -vvv raises log verbosity.
                    final ArrayList<String> options = new ArrayList<>();
                    options.add("--no-drop-late-frames");
                    options.add("--no-skip-frames");
                    options.add("--rtsp-tcp");
                    options.add("-vvv");

                    modelObject.libVlc = new LibVLC(context, options);
                    modelObject.mediaPlayer = new MediaPlayer(modelObject.libVlc);
                    modelObject.mediaPlayer.setVolume(0);

                    final Media player = new Media(modelObject.libVlc, Uri.parse(modelObject.link));
                    modelObject.mediaPlayer.setMedia(player);
                    player.release();
                    modelObject.mediaPlayer.play();
                    final IVLCVout vlcVout = modelObject.mediaPlayer.getVLCVout();
                    vlcVout.setVideoView(modelObject.surfaceView);
                    modelObject.titleView.setVisibility(View.VISIBLE);
                    vlcVout.attachViews(new CustomPagerAdapter$2(modelObject));
                }
            }
        }



    }

    /**
     * Tying the player to the page means ViewPager's removal of distant pages also stops their
     * streams.
     */
    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        ModelObject modelObject = (ModelObject) objects.get(position);
        if (modelObject.mediaPlayer != null) {
            modelObject.mediaPlayer.stop();
            modelObject.mediaPlayer.detachViews();
            modelObject.mediaPlayer.release();
        }
        if (modelObject.libVlc != null) {
            modelObject.libVlc.release();
        }
        // Both references are cleared even when no player existed, so reloadPage takes the
        // creation branch next time.
        modelObject.mediaPlayer = null;
        modelObject.libVlc = null;
        collection.removeView((View) view);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return n_2.j(position, "");
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        Log.e("instantiateItem", "Page: " + position);
        ModelObject modelObject = (ModelObject) objects.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The page view is added to the container here and then returned, so the same view serves
        // as the key checked by isViewFromObject.
        View view = inflater.inflate(R.layout.item_camera_preview, collection, false);
        collection.addView(view);
        modelObject.itemView = view;
        modelObject.surfaceView = (SurfaceView) view.findViewById(R.id.video_surface);
        modelObject.titleView = (TextView) view.findViewById(R.id.txtCameraTitle);

        // Playback starts as soon as a page is built, including neighbouring pages that ViewPager
        // prepares offscreen.
        reloadPage(position);

        return view;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


}
