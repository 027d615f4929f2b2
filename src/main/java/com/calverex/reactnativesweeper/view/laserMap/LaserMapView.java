/*
 * Draws a laser map bitmap through a MapLayer, using one combined matrix built from two parts.
 * innerMatrix centres and scales the bitmap to the view, and outerMatrix collects pan and zoom
 * gestures. changeCurrentMatrix rebuilds currentMatrix as inner followed by outer and broadcasts
 * it to the registered LaserMapStateListeners. drawMap must run first: it sets the origin and
 * marks the map loaded, and gesture calls are ignored until then. The conversion methods use
 * currentMatrix and its inverse to move points between map coordinates (relative to the origin),
 * bitmap coordinates and view coordinates.
 */
package com.calverex.reactnativesweeper.view.laserMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.react.uimanager.PixelUtil;
import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.view.laserMap.layer.MapLayer;
import com.calverex.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.calverex.reactnativesweeper.view.sweepercommon.MatrixView;
import com.calverex.smart.android.common.utils.L;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 激光地图View
 */
public class LaserMapView extends View implements MatrixView {
    private static final String TAG = "LaserMapView";

    private LaserMapListener mListener;

    private String mapId;

    private float width;
    private float height;

    private int lastBitmapWidth;
    private int lastBitmapHeight;

    /**
     * When false, the next onDraw that has a bitmap schedules onDrawFinished. It is set true after
     * scheduling and cleared by drawMap and by every matrix change, so the callback fires once per
     * settled state.
     */
    private boolean isCalled;

    /**
     * Set by the first drawMap that gets through its null checks. It gates postScale and
     * postTranslate, and it decides between onMapInit and onMapRefresh.
     */
    private boolean isMapLoadFinish;

    private MapLayer bitmapLayer;

    /**
     * Offset of map coordinates inside the bitmap. It stays null until drawMap, and until then
     * calculateInView and calculateInView2 return null.
     */
    private PointF mOriginPoint;

    private Matrix currentMatrix = new Matrix();

    private Matrix innerMatrix = new Matrix();

    private Matrix outerMatrix = new Matrix();


    /**
     * Last absolute scale passed to postScale, so that outerMatrix receives only the ratio. For
     * example, scale 2 after 1 posts 2, then scale 3 posts 1.5.
     */
    private float preScale = 1;

    /**
     * A copy-on-write list, so listeners may register or unregister while a notification loop is
     * running.
     */
    private CopyOnWriteArrayList<LaserMapStateListener> list = new CopyOnWriteArrayList<>();

    public LaserMapView(Context context) {
        this(context, null);
    }

    public LaserMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaserMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * postConcat applies innerMatrix first and outerMatrix second, so gestures act on the already
     * fitted bitmap.
     */
    private void changeCurrentMatrix() {
        currentMatrix.set(innerMatrix);
        currentMatrix.postConcat(outerMatrix);
        for (LaserMapStateListener listener : list) {
            listener.onMatrixChanged(currentMatrix, outerMatrix);
        }
    }

    private void init() {
        // 布局完成后获取控件大小
        post(new Runnable() {
            @Override
            public void run() {
                width = LaserMapView.this.getWidth();
                height = LaserMapView.this.getHeight();
            }
        });
        bitmapLayer = new MapLayer();
    }

    private void refresh() {
        postInvalidate();
    }

    private void updateLayerOrigin() {
        for (LaserMapStateListener listener : list) {
            listener.onOriginPointChanged(mOriginPoint);
        }
    }

    /**
     * 将相对原点的地图坐标转换为View中的坐标
     */
    public PointF calculateInView(PointF point) {
        if (mOriginPoint == null) {
            return null;
        }
        // 加上原点值得到图纸中的坐标
        float[] mappedPoint = {point.x + mOriginPoint.x, point.y + mOriginPoint.y};
        currentMatrix.mapPoints(mappedPoint);
        PointF pointF = new PointF();
        pointF.x = mappedPoint[0];
        pointF.y = mappedPoint[1];
        return pointF;
    }

    /**
     * 将图纸中的坐标转换为View中的坐标
     */
    public PointF calculateInView2(PointF point) {
        if (mOriginPoint == null) {
            return null;
        }
        // The point is already in bitmap coordinates, so no origin is added, although the method
        // still requires an origin to have been set.
        float[] mappedPoint = {point.x, point.y};
        currentMatrix.mapPoints(mappedPoint);
        PointF pointF = new PointF();
        pointF.x =  mappedPoint[0];
        pointF.y =  mappedPoint[1];
        return pointF;
    }

    public PointF calculateXYInMap(PointF point) {
        float[] mappedPoint = {point.x, point.y};
        Matrix matrix = new Matrix();
        currentMatrix.invert(matrix);
        matrix.mapPoints(mappedPoint);
        PointF pointF = new PointF();
        pointF.x = mappedPoint[0];
        pointF.y = mappedPoint[1];
        return pointF;
    }

    /**
     * Reverses calculateInView: the inverse matrix gives a bitmap point, and subtracting the
     * origin gives map coordinates.
     */
    public PointF calculateXYInMap2(PointF point) {
        float[] mappedPoint = {point.x, point.y};
        Matrix matrix = new Matrix();
        currentMatrix.invert(matrix);
        matrix.mapPoints(mappedPoint);
        PointF pointF = new PointF();
        if (mOriginPoint == null) {
            return null;
        }
        pointF.x = mappedPoint[0] - mOriginPoint.x;
        pointF.y = mappedPoint[1] - mOriginPoint.y;
        return pointF;
    }

    /**
     * 绘制地图
     */
    public void drawMap(Bitmap laserMap, int bitmapWidth, int bitmapHeight, PointF origin) {

        // A null origin or bitmap leaves all state unchanged.
        if(origin == null || laserMap == null){
            return ;
        }

        // 判断地图坐标是否有进行改变
        boolean isChange;
        // An origin change is only reported when an earlier origin exists and differs, so the
        // first call always gives false.
        if(mOriginPoint != null && (mOriginPoint.x != origin.x || mOriginPoint.y != origin.y)){
            isChange = true;
        }else{
            isChange = false;
        }

        mOriginPoint = origin;
        lastBitmapWidth = bitmapWidth;
        lastBitmapHeight = bitmapHeight;
        float scale;
        float tranX;
        float tranY;
        // innerMatrix is rebuilt from scratch on every call, so earlier fits never accumulate.
        innerMatrix.reset();
        PointF scalePoint = new PointF(getPivotX(), getPivotY());
        float mapScale = SweeperMapStateManager.getInstance().getScale();
        // 地图适配屏幕
        if (mapScale == 0 || mapScale == 1){
            //保证图片可以完整绘制，取最小的scale
            scale = Math.min(width / bitmapWidth, height / bitmapHeight);
        }else{
            // Otherwise the scale stored in the manager is treated as DIP and converted to pixels,
            // and the manager's stored pivot is used when one is present.
            scale = PixelUtil.toPixelFromDIP(mapScale);
            if(SweeperMapStateManager.getInstance().getScalePoint() != null){
                scalePoint = SweeperMapStateManager.getInstance().getScalePoint();
            }
        }

        // 先平移到View中的中心
        tranX = width / 2 - bitmapWidth / 2;
        tranY = height / 2 - bitmapHeight / 2;
        L.i(TAG, "OriginPoint:" + mOriginPoint.toString());
        L.i(TAG, "setBitmap is called origin=" + mOriginPoint.toString() + " width=" + bitmapWidth + " height=" + bitmapHeight + " scaleX= " + scale + " originChange= " + isChange + " mapBytes="+laserMap.getByteCount());
        innerMatrix.postTranslate(tranX, tranY);
        innerMatrix.postScale(scale, scale, scalePoint.x, scalePoint.y);

        bitmapLayer.setBitmap(laserMap);
        // The matrix and the origin are pushed to listeners before the redraw, so layers draw with
        // the new values.
        changeCurrentMatrix();
        updateLayerOrigin();

        if(isChange){
            // When the origin moves, every state view for mapId is redrawn so overlays line up
            // again.
            refreshAllView();
        }

        boolean isInit = false;
        if(!isMapLoadFinish){
            isMapLoadFinish = true;
            isInit = true;
        }

        isCalled = false;
        refresh();

        if (onOriginalBitmapUpdateListener != null) {
            // Receives the raw bitmap on every successful drawMap.
            onOriginalBitmapUpdateListener.onBitmapReach(laserMap);
        }
        if(mListener != null){
            if(isInit){
                mListener.onMapInit();
            }else{
                mListener.onMapRefresh();
            }
        }
    }

    /**
     * 刷新所有图层
     */
    private void refreshAllView(){
        SweeperMapStateManager.getInstance().drawAllStateView(mapId);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        if (isMapLoadFinish && bitmapLayer.getBitmap() != null) {
            drawMap(bitmapLayer.getBitmap(), lastBitmapWidth, lastBitmapHeight, mOriginPoint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 当前使用的matrix
        bitmapLayer.draw(canvas, currentMatrix, outerMatrix);
        // The callback is posted 1000 ms later, and the listener field is read when the runnable
        // runs.
        if (bitmapLayer.getBitmap() != null && !isCalled) {
            L.d(TAG, "onDraw finished");
            isCalled = true;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (onDrawMapListener != null) {
                        onDrawMapListener.onDrawFinished(LaserMapView.this);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void postScale(float scale, PointF pivot) {
        if (!isMapLoadFinish) {
            return;
        }
        // The pivot is in view coordinates.
        outerMatrix.postScale(scale / preScale, scale / preScale, pivot.x, pivot.y);
        preScale = scale;
        changeCurrentMatrix();
        refresh();
        isCalled = false;
    }

    @Override
    public void postTranslate(float x, float y) {
        if (!isMapLoadFinish) {
            return;
        }
        // Translations in view pixels accumulate on outerMatrix.
        outerMatrix.postTranslate(x, y);
        changeCurrentMatrix();
        refresh();
        isCalled = false;
    }

    /**
     * 描述：注册地图状态listener
     */
    public void registerMapStateListener(LaserMapStateListener listener) {
        // Duplicate registrations are ignored.
        if (list.contains(listener)) {
            return;
        }
        list.add(listener);
    }

    /**
     * Animates outerMatrix back to identity, which leaves only the fitted innerMatrix. The
     * caller's listener must be non-null.
     */
    public void reset(final MatrixAnimator.AnimationListener listener) {
        Matrix initMatrix = new Matrix();
        MatrixAnimator matrixBehavior = new MatrixAnimator(outerMatrix, initMatrix);
        matrixBehavior.setListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                // preScale returns to 1 to match the identity matrix.
                preScale = 1;
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationUpdate(Matrix matrix) {
                outerMatrix.set(matrix);
                changeCurrentMatrix();
                refresh();
                isCalled = false;
            }
        });
        matrixBehavior.start();
    }

    /**
     * 描述：取消注册地图状态listener
     */
    public void unregisterMapStateListener(LaserMapStateListener listener) {
        if (list.contains(listener)) {
            list.remove(listener);
        }
    }

    /**
     * Returns the live outerMatrix, which holds only the gesture part, not currentMatrix.
     */
    public Matrix getCurrentImageMatrix() {
        return outerMatrix;
    }

    public float getPreScale() {
        return preScale;
    }

    public boolean isInit() {
        return isMapLoadFinish;
    }

    public interface OnDrawMapListener {
        void onDrawFinished(View view);
    }

    private OnDrawMapListener onDrawMapListener;

    public void registerOnDrawMapListener(OnDrawMapListener listener) {
        // Holds a single listener, and each call replaces the previous one.
        onDrawMapListener = listener;
    }

    public void unregisterOnDrawMapListener(OnDrawMapListener listener) {

    }

    public interface OnOriginalBitmapUpdateListener {
        void onBitmapReach(Bitmap bitmap);
    }

    private OnOriginalBitmapUpdateListener onOriginalBitmapUpdateListener;

    public void registerOnOriginalBitmapUpdateListener(OnOriginalBitmapUpdateListener listener) {
        onOriginalBitmapUpdateListener = listener;
    }

    /**
     * 描述：设置依赖的Map的id
     */
    public void setMapId(String mapId){
        this.mapId = mapId;
    }

    /**
     * 描述：设置监听
     */
    public void setListener(LaserMapListener listener){
        mListener = listener;
    }
}
