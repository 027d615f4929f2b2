/*
 * Hosts a camera video surface inside a RelativeLayout, picked at runtime by SDK provider. It can
 * also layer a cover image, a positioning frame and rocker arrows on top. createVideoView resolves
 * the provider, builds an AbsMonitorViewProxy, adds its view and then the cover, and reports the
 * view through mCallback. Most setters just forward to that proxy and do nothing until it exists.
 * Touch reaches callers by two routes: a GestureDetector that turns accumulated scrolls into
 * startCameraMove codes (provider 1 only), or a wrapped OnRenderDirectionCallback that also drives
 * the arrow helper (providers 2 and 3).
 */
package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.annotation.OpenApi;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.ipccamerasdk.monitor.AbsMonitorViewProxy;
import com.calverex.smart.camera.ipccamerasdk.monitor.Monitor;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.DefaultMonitorViewProxy;
import com.calverex.smart.camera.middleware.PositioningFrameView;
import com.calverex.smart.camera.middleware.RockerIndicatorViewHelper;
import com.calverex.smart.camera.middleware.utils.EncryptImageUtil;
import com.calverex.smart.camera.utils.chaos.DensityUtil;
import com.calverex.smart.camera.utils.L;

import java.util.Map;
import java.util.Set;

/**
 * ThingCameraView is a View for dynamical loading video's view.
 */
@Keep
public class ThingCameraView extends RelativeLayout {
    private static final String TAG = "ThingCameraView";
    /**
     * Get the created view
     * @return the view of camera, or null if no view was created
     */
    @OpenApi
    public Object createdView(){
        // Null until createVideoView has run and the proxy was built; the object returned is the
        // proxy's view, the same one passed to onCreated.
        return mMonitor!=null ? mMonitor.getView() : null;
    }

    /**
     * Events raised by this view: onCreated once per successful video-view creation,
     * startCameraMove and onActionUP from the provider-1 gesture listener, and videoViewClick from
     * monitor clicks.
     */
    @Keep
    public interface CreateVideoViewCallback<T> {
        void onCreated(T view);
        void onActionUP();
        /**
         * position takes 0, 2, 4 or 6, the same codes the render-direction wrapper hands to
         * showArrow for up, right, down and left.
         */
        void startCameraMove(int position);
        void videoViewClick();
    }

    /**
     * Provider-specific renderer proxy; it is null before createVideoView or when construction
     * failed, which is why every forwarding method checks it first.
     */
    private AbsMonitorViewProxy mMonitor;
    private GestureDetector mGestureDetector;
    private DecryptImageView coverView;
    private PositioningFrameView mPositioningFrameView;
    /**
     * Read at event time by the render-direction wrapper, so changing it after
     * supportRenderDirection still takes effect on the next event.
     */
    private boolean mPTZControllable = true;

    /**
     * Threshold in pixels that the accumulated scroll on either axis must exceed before one move
     * command is sent.
     */
    private static final int SCROLL_DISTANCE = 150;

    /**
     * Must be set before createVideoView to receive onCreated, because that call is made only
     * while the video view is being generated.
     */
    public CreateVideoViewCallback mCallback;

    /**
     * Scroll distance summed across onScroll calls; it is reset only after a move is sent, so a
     * remainder below the threshold carries into the next gesture.
     */
    public float mDistanceX = 0;
    public float mDistanceY = 0;
    public final Context mContext;
    public int mProvider;
    public String mDevId;
    private String coverUrl, coverKey;
    private RockerIndicatorViewHelper rockerIndicatorViewHelper;

    public ThingCameraView(Context context){
        this(context, null);
    }

    public ThingCameraView(Context context, AttributeSet attributeSet){
        this(context, attributeSet, 0);
    }

    public ThingCameraView(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
        mContext = context;
    }

    /**
     * Static entry used by MonitorEventListener to reach the private click notifier.
     */
    public static void invokeVideoViewClick(ThingCameraView view) {
        view.notifyVideoViewClick();
    }

    /**
     * create video's view.
     */
    @OpenApi
    @Deprecated
    public void createVideoView(int provider) {
        // mDevId is not set on this path, so setSupportPositioningFrame returns early unless an
        // earlier id call left one behind.
        this.mProvider = provider;
        generateVideoViewBySdkprovider();
    }

    /**
     * create video's view.
     * 创建视频视图
     */
    @OpenApi
    public void createVideoView(String devId) {
        this.mDevId = devId;
        // The provider comes from the cached device bean for this id. It decides which proxy
        // createMonitorViewHolder builds and which touch route supportPTZ and
        // supportRenderDirection accept.
        mProvider = CameraConstant.getSdkProvider(ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId));
        generateVideoViewBySdkprovider();
    }

    /**
     * Builds the proxy, adds its view to fill the layout, reports it, hooks clicks and the
     * positioning frame, and adds the cover last so it draws above the video. When the proxy
     * cannot be built only a log line is written, but the cover is still added.
     */
    private void generateVideoViewBySdkprovider(){
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mMonitor = createMonitorViewHolder(mProvider);
        if(mMonitor!=null && mMonitor.getView() != null) {
            View view = mMonitor.getView();
            view.setLayoutParams(layoutParams);
            addView(view);
            if (mCallback != null) {
                L.i(TAG, "createVideoView " + view);
                mCallback.onCreated(view);
            }
            // MonitorEventListener gives action 2 no special case, so clicks on the monitor end in
            // invokeVideoViewClick and then mCallback.videoViewClick.
            mMonitor.setOnMonitorClickListener(new MonitorEventListener(this, 2));
            if (view instanceof Monitor) {
                setSupportPositioningFrame((Monitor) view);
            }
        }else{
            L.i(TAG, "createMonitorViewHolder failed, provider: " + mProvider);
        }
        if (coverView == null) {
            coverView = new DecryptImageView(mContext);
        }
        // Android throws when adding a child that already has a parent, so the cover is detached
        // first; this lets createVideoView run again and reuse the same cover.
        ViewParent parent = coverView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(coverView);
        }
        layoutParams.addRule(RelativeLayout.END_OF);
        coverView.setLayoutParams(layoutParams);
        addView(coverView);
        // The cover starts hidden; isShowCover(true) reveals it.
        coverView.setVisibility(GONE);
    }

    /**
     * Set a callback for the created view.
     * @param callback callback for view
     */
    @OpenApi
    public void setViewCallback(AbsVideoViewCallback callback) {
        // Shares mCallback with setCameraViewCallback, so whichever setter runs last wins.
        this.mCallback = callback;
    }

    /**
     * Set a callback for the created view.
     * @param callback callback for view
     */
    @Deprecated
    public void setCameraViewCallback(CreateVideoViewCallback callback){
        this.mCallback = callback;
    }

    /**
     * Like the other forwarding setters, this is a no-op until createVideoView has built the
     * proxy.
     */
    public void setCameraViewDoubleClickEnable(boolean enable) {
        if (mMonitor != null) {
            mMonitor.setSupportDoubleClick(enable);
        }
    }

    @OpenApi
    public void setOnRenderDirectionCallback(OnRenderDirectionCallback callback) {
        supportRenderDirection(callback);
    }

    /**
     * Enables or disables PTZ control by render direction events.
     */
    public void setPTZControllable(boolean ptzControllable) {
        mPTZControllable = ptzControllable;
    }


    public void onResume() {
        if (mMonitor != null) {
            mMonitor.onResume();
        }
    }

    public void onPause() {
        if (mMonitor != null) {
            mMonitor.onPause();
        }
    }

    /**
     * Hiding never creates the cover. Showing creates and adds a full-size cover lazily if
     * createVideoView has not run yet.
     */
    public void isShowCover(boolean show) {
        if (!show) {
            if (coverView != null) {
                coverView.setVisibility(GONE);
            }
            return;
        }
        if (coverView == null) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.END_OF);
            coverView = new DecryptImageView(mContext);
            coverView.setLayoutParams(layoutParams);
            addView(coverView);
        }
        coverView.setVisibility(VISIBLE);
    }

    /**
     * Passes whatever coverView currently is, so calling this before createVideoView or
     * isShowCover(true) hands over a null view.
     */
    public void setCoverImage(String coverUrl, String coverKey){
        this.coverUrl = coverUrl;
        this.coverKey = coverKey;
        EncryptImageUtil.showCoverImage(coverUrl, coverKey, coverView);
    }

    public void setMaxScaleFactor(float factor) {
        if (mMonitor != null) {
            mMonitor.setMaxScaleFactor(factor);
        }
    }

    /**
     * Returns -1 as a sentinel when there is no proxy, otherwise the value the proxy reports.
     */
    public float getMaxScaleFactor() {
        float factor = -1;
        if (mMonitor != null) {
            factor = mMonitor.getMaxScaleFactor();
        }
        return factor;
    }

    public void setExactScaleFactor(float scale) {
        if (mMonitor != null) {
            mMonitor.setExactScaleFactor(scale);
        }
    }

    public void setAutoRotation(boolean isAutoRotation) {
        if (mMonitor != null) {
            mMonitor.setAutoRotation(isAutoRotation);
        }
    }

    @Deprecated
    public void setMonitorScaleMode(int tage) {
        if (mMonitor != null) {
            mMonitor.setShowMode(tage);
        }
    }

    public void setMonitorScaleMultiple(float scaleMultiple) {
        if (mMonitor != null) {
            mMonitor.setScaleMultiple(scaleMultiple);
        }
    }

    public void setMonitorFullScale() {
        if (mMonitor != null) {
            mMonitor.setFullScale();
        }
    }

    public void setScalable(boolean scalable) {
        if (mMonitor != null) {
            mMonitor.setScalable(scalable);
        }
    }

    /**
     * Adds the positioning frame at most once. It is added only when a device id is set and that
     * device's data points include "position_view".
     */
    public void setSupportPositioningFrame(Monitor monitor) {
        if (TextUtils.isEmpty(this.mDevId)) {
            return;
        }

        if (!DpStaticHelper.isDPSupport(mDevId, "position_view")) {
            return;
        }

        // Stops a second frame being added when createVideoView runs again.
        if (mPositioningFrameView != null) {
            return;
        }
        // Width is 114dp in pixels, for example 342 px at density 3. Height keeps a 16:9 ratio in
        // integer math: 342 * 9 / 16 = 192.
        int width = DensityUtil.dip2px(114.0F);
        int height = width * 9 / 16;
        mPositioningFrameView = new PositioningFrameView(mContext);
        LayoutParams layoutParams = new LayoutParams(width, height);
        mPositioningFrameView.setLayoutParams(layoutParams);
        addView(mPositioningFrameView);
        // The check looks at the proxy's own view while the callback goes to the monitor argument;
        // when called from generateVideoViewBySdkprovider both are the same object.
        if (null != mMonitor && mMonitor.getView() instanceof Monitor) {
            monitor.setPositioningFrameCallback(mPositioningFrameView);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Providers 1 and 4 load their proxy class by name through its Context constructor; any other
     * code, including unknown ones, gets DefaultMonitorViewProxy. Any reflection failure, such as
     * the class being absent from the classpath, is caught and returns null, which the caller
     * treats as no video view.
     */
    private AbsMonitorViewProxy createMonitorViewHolder(int provider) {
        try {
            // provider-specific proxies are loaded by reflection
            if (1 == provider) {
                return (AbsMonitorViewProxy) Class.forName("com.calverex.smart.camera.camerasdk.view.TutkMonitorViewProxy").getConstructor(Context.class).newInstance(mContext);
            } else if (4 == provider) {
                return (AbsMonitorViewProxy) Class.forName("com.calverex.smart.ipc.fisheye.sdk.EapilRenderViewProxy").getConstructor(Context.class).newInstance(mContext);
            }
            return new DefaultMonitorViewProxy(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            L.i(TAG, "ThingCameraView not found");
        }
        return null;
    }

    public void setZoomListener(OnRenderZoomListener zoomListener) {
        if (mMonitor != null) {
            mMonitor.setZoomListener(zoomListener);
        }
    }

    public void setRockerEnabled(boolean enabled) {
        if (mMonitor != null) {
            mMonitor.setRockerEnabled(enabled);
        }
    }

    /**
     * Creates the arrow helper on first use. Until this is called the render-direction wrapper
     * shows no arrows, because the helper is null.
     */
    public void setRockerArrowIndicatorVisibility(boolean enabled) {
        if (this.rockerIndicatorViewHelper == null) {
            this.rockerIndicatorViewHelper = new RockerIndicatorViewHelper(this);
        }
        rockerIndicatorViewHelper.arrowIndicatorVisible = enabled;
    }

    public void setAvailableRockerDirection(boolean up, boolean down, boolean left, boolean right) {
        if (mMonitor != null) {
            mMonitor.setRockerAvailableDirection(up, down, left, right);
        }
    }

    public void setRotateAngle(float angle) {
        if (mMonitor != null) {
            mMonitor.setRotateAngle(angle);
        }
    }

    /**
     * Gesture-based PTZ is installed only for provider 1 and only once the proxy exists; calling
     * it again replaces the detector.
     */
    public void supportPTZ() {
        if (mMonitor != null && 1 == mProvider) {
            mGestureDetector = new GestureDetector(mContext, new CameraGestureListener());
            mMonitor.setOnGestureListener(mGestureDetector);
        }
    }

    /**
     * Wraps the callback around the current proxy, so calling it before createVideoView does
     * nothing.
     */
    public void supportRenderDirection(OnRenderDirectionCallback callback) {
        supportRenderDirection(mMonitor, callback);
    }

    public void supportRenderDirection(final AbsMonitorViewProxy monitor, final OnRenderDirectionCallback callback) {
        // Ignored unless the callback is non-null and the provider is 2 or 3; other providers
        // never get render-direction events.
        if (monitor != null && null != callback && (2 == mProvider || 3 == mProvider)) {
            monitor.setOnRenderDirectionCallback(new OnRenderDirectionCallback() {
                @Override
                public void onUp() {
                    // With PTZ disabled the event is dropped entirely: no arrow is shown and the
                    // caller's callback is not called.
                    if (!mPTZControllable) return;
                    // The arrow shows only while the proxy reports rock mode; the caller is
                    // notified either way.
                    if (rockerIndicatorViewHelper != null && monitor.isRockMode()) {
                        rockerIndicatorViewHelper.showArrow(0);
                    }
                    callback.onUp();
                }

                @Override
                public void onDown() {
                    if (!mPTZControllable) return;
                    if (rockerIndicatorViewHelper != null && monitor.isRockMode()) {
                        rockerIndicatorViewHelper.showArrow(4);
                    }
                    callback.onDown();
                }

                @Override
                public void onCancel() {
                    // Unlike the direction events, cancel clears arrows without checking rock
                    // mode, so any arrow shown earlier is removed whenever PTZ is enabled.
                    if (!mPTZControllable) return;
                    if (rockerIndicatorViewHelper != null) {
                        RockerIndicatorViewHelper helper = rockerIndicatorViewHelper;
                        // stop and hide every arrow indicator
                        for (Map.Entry entry : (Set<Map.Entry>) helper.arrowViews.entrySet()) {
                            Drawable drawable = ((ImageView) entry.getValue()).getDrawable();
                            if (drawable instanceof AnimationDrawable) {
                                ((AnimationDrawable) drawable).stop();
                            }
                            ((ImageView) entry.getValue()).setVisibility(INVISIBLE);
                            helper.backgroundView.setVisibility(INVISIBLE);
                        }
                    }
                    callback.onCancel();
                }

                @Override
                public void onLeft() {
                    if (!mPTZControllable) return;
                    if (rockerIndicatorViewHelper != null && monitor.isRockMode()) {
                        rockerIndicatorViewHelper.showArrow(6);
                    }
                    callback.onLeft();
                }

                @Override
                public void onRight() {
                    if (!mPTZControllable) return;
                    if (rockerIndicatorViewHelper != null && monitor.isRockMode()) {
                        rockerIndicatorViewHelper.showArrow(2);
                    }
                    callback.onRight();
                }
            });
        }
    }

    public void setType(int type){
        if (mMonitor!=null) {
            mMonitor.setType(type);
        }
    }

    public void setIndex(int index) {
        if(mMonitor!=null){
            mMonitor.setMultiIndex(index);
        }
    }

    public void setTrackingStatus( boolean trackingStatus) {
        if (mMonitor != null) {
            mMonitor.setTrackingStatus(trackingStatus);
        }
    }

    public void setEapilRenderType(int type) {
        if (mMonitor != null) {
            mMonitor.setEapilRenderType(type);
        }
    }

    public void setEapilViewMode(int mode) {
        if (mMonitor != null) {
            mMonitor.setEapilViewMode(mode);
        }
    }

    public void setEapilViewTemple(String pics, int status) {
        if (mMonitor != null) {
            mMonitor.setEapilViewTemple(pics, status);
        }
    }

    /**
     * Does nothing when no callback has been set.
     */
    private void notifyVideoViewClick() {
        if (mCallback != null) {
            mCallback.videoViewClick();
        }
    }

    /**
     * Measures this view at exactly its current width and height (1073741824 is
     * MeasureSpec.EXACTLY) and lays it out at its current bounds, which runs a layout pass over
     * its own children.
     */
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), 1073741824), MeasureSpec.makeMeasureSpec(getHeight(), 1073741824));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }

    };

    /**
     * When the parent's class name contains "ReactViewGroup", a manual measure and layout is
     * posted after every layout request. This way children added or resized later are laid out
     * without waiting on that parent.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        ViewParent parent = getParent();
        if (parent != null) {
            String name = parent.getClass().getName();
            if (name.contains("ReactViewGroup")) {
                post(measureAndLayout);
            }
        }
    }

    /**
     * Gesture handling for provider 1: scrolls become move commands, and a fling at normal zoom
     * ends the move. The other gestures return false so they are not consumed.
     */
    public final class CameraGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // While zoomed in (scale above 1) the scroll is consumed without accumulating, so
            // panning the zoomed image never moves the camera.
            if (mMonitor != null && mMonitor.getScale() > 1) {
                return true;
            }
            mDistanceX += distanceX;
            mDistanceY += distanceY;
            // The dominant axis picks the code and its sign picks the direction; a tie goes to the
            // vertical branch. Example: three scrolls with distanceX 60 give 60, 120, 180. 180
            // exceeds 150 and beats Y, so startCameraMove(2) is sent and both sums reset.
            if (Math.abs(mDistanceX) > SCROLL_DISTANCE || Math.abs(mDistanceY) > SCROLL_DISTANCE) {
                if (Math.abs(mDistanceX) > Math.abs(mDistanceY)) {
                    if (mDistanceX > 0) {
                        if (mCallback != null) {
                            mCallback.startCameraMove(2);
                        }
                    } else {
                        if (mCallback != null) {
                            mCallback.startCameraMove(6);
                        }
                    }
                } else {
                    if (mDistanceY > 0) {
                        if (mCallback != null) {
                            mCallback.startCameraMove(4);
                        }
                    } else {
                        if (mCallback != null) {
                            mCallback.startCameraMove(0);
                        }
                    }
                }
                mDistanceX = 0;
                mDistanceY = 0;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only at exactly scale 1 is a fling reported as onActionUP and consumed; while zoomed
            // it is left to other handlers.
            if (mMonitor != null && mMonitor.getScale() == 1) {
                if (mCallback != null) {
                    mCallback.onActionUP();
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }

}
