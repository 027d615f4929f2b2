/*
 * Layout callback used when reloadPage reuses a player. On each new video layout from LibVLC, it
 * sets the video window to the width and height in the page root's layout params. It then hides
 * the title shown while connecting.
 */
package zallario.android.feature.camera;

import android.view.View;

import org.videolan.libvlc.IVLCVout;

class CustomPagerAdapter$1 implements IVLCVout.OnNewVideoLayoutListener {
    public final ModelObject modelObject;

    public CustomPagerAdapter$1(ModelObject modelObject) {
        this.modelObject = modelObject;
    }

    @Override
    public void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        int newWidth = modelObject.itemView.getLayoutParams().width;
        int newHeight = modelObject.itemView.getLayoutParams().height;
        vlcVout.setWindowSize(newWidth, newHeight);
        modelObject.titleView.setVisibility(View.GONE);
    }

}
