/*
 * Lays out one page of camera tiles in a RecyclerView grid, taking each tile's MultiCameraView
 * from the shared CameraCacheManager, keyed by its MultiCameraBean, rather than inflating views.
 * Cell size is the widget size divided by the spans, so setChannel must set non-zero spans before
 * updateWidgetSize triggers a rebind. fetchData and release start or stop every cached view on the
 * page and flip isFetchData, which makes later binds start their view too. Taps become single,
 * double and long clicks for OnCameraItemListener, and a double click reports the tile's index
 * across all pages.
 */
package com.calverex.smart.ipc.camera.multi.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CameraMultiListAdapter extends RecyclerView.Adapter<CameraMultiListAdapter.GridViewVH> {
    private static final String TAG = "CameraMultiListAdapter";
    private final Context mContext;

    private final List<MultiCameraBean> mData = new ArrayList<>();

    public static final int VIEW_TYPE_PORTRAIT = 0;
    public static final int VIEW_TYPE_LANDSCAPE = VIEW_TYPE_PORTRAIT + 1;

    private OnCameraItemListener mItemGestureListener;

    /**
     * Shared with CameraCacheManager; fetchData and release reach only beans that already have a
     * view here.
     */
    private Map<MultiCameraBean, MultiCameraView> cameraViewMap;
    /**
     * Tiles per page; it is also the page multiplier in the double-tap index and the value passed
     * to each view's setViewSize.
     */
    private int channel;
    private int pageIndex;
    private int widgetWidth;
    private int widgetHeight;
    private int spanRow;
    private int spanColumn;
    /**
     * True between fetchData and release; while it is set, every bind also starts its tile's view.
     */
    private boolean isFetchData;
    private int itemMargin;

    public CameraMultiListAdapter(List<MultiCameraBean> data, Context context) {
        if (data != null && data.size() > 0) {
            mData.addAll(data);
        }
        cameraViewMap = CameraCacheManager.getInstance().getCameraViewMap();
        mContext = context;
        itemMargin = (int) context.getResources().getDimension(R.dimen.thing_dp_1);
        // Half of one dp, and at least 1 px: for example, 3 px becomes 1, and 1 px becomes max(1,
        // 0) = 1.
        itemMargin = Math.max(1, itemMargin / 2);

    }

    private void countSize(GridViewVH holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Width is split by spanRow and height by spanColumn: a 1080 x 720 widget with spans of 2
        // and 2 gives 540 x 360 cells. A zero span throws ArithmeticException.
        lp.width = widgetWidth / spanRow;
        lp.height = widgetHeight / spanColumn;
        holder.itemView.setLayoutParams(lp);
    }

    public void fetchData() {
        L.d(TAG, "fetchData: pageIndex: " + pageIndex + " mData.size: " + mData.size() + " cameraViewMap.size: " + cameraViewMap.size());
        isFetchData = true;
        for (MultiCameraBean cameraBean : mData) {
            // Beans without a cached view are skipped here; their view starts later in
            // onBindViewHolder, because isFetchData is now true.
            MultiCameraView multiCameraView = cameraViewMap.get(cameraBean);
            L.d(TAG, "fetchData: multiCameraView: " + multiCameraView + " name: " + cameraBean.getDeviceBean().getName());
            if (multiCameraView != null) {
                multiCameraView.fetchData();
            }
        }
    }

    public void release() {
        isFetchData = false;
        for (MultiCameraBean cameraBean : mData) {
            MultiCameraView multiCameraView = cameraViewMap.get(cameraBean);
            if (multiCameraView != null) {
                multiCameraView.release();
            }
        }
    }

    public void setChannel(int channel, int spanRow, int spanColumn) {
        this.channel = channel;
        this.spanRow = spanRow;
        this.spanColumn = spanColumn;
    }

    public void updateCameraDevice(List<MultiCameraBean> data, int pageIndex) {
        // Replaces the list without notifying; the new page appears only after a notify call, such
        // as the one in updateWidgetSize.
        mData.clear();
        mData.addAll(data);
        this.pageIndex = pageIndex;
    }

    public void updateWidgetSize(int width, int height) {
        L.d(TAG, "updateWidgetSize: widgetWidth: " + width + " widgetHeight: " + height);
        widgetWidth = width;
        widgetHeight = height;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull GridViewVH holder, int position) {
        MultiCameraBean multiCameraBean = mData.get(position);
        // The bean records its page before the holder asks the cache for its view.
        multiCameraBean.setPageIndex(pageIndex);
        holder.setCameraBean(multiCameraBean, position);
        // This must follow setCameraBean, because it sizes the view that setCameraBean just looked
        // up.
        holder.setChannel(channel);
        countSize(holder);
        holder.itemView.setTag(position);
        L.i(TAG, "onBindViewHolder: position: " + position + " name: " + multiCameraBean.getDeviceBean().getName());
        if (isFetchData) {
            holder.fetchData();
        }
    }

    @NotNull
    @Override
    public GridViewVH onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        // -1 is MATCH_PARENT, and countSize replaces the width and height on each bind. Clipping
        // is off, so the camera view may draw past the cell edges.
        relativeLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));
        relativeLayout.setClipChildren(false);
        relativeLayout.setClipToPadding(false);
        return new GridViewVH(relativeLayout);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setItemGestureListener(OnCameraItemListener itemGestureListener) {
        mItemGestureListener = itemGestureListener;
    }

    public class GridViewVH extends RecyclerView.ViewHolder {

        private MultiCameraView mCameraView;
        private MultiCameraBean mMultiCameraBean;
        private int position;

        public GridViewVH(View itemView) {
            super(itemView);
            initClick(itemView);

        }

        private void initClick(View itemView) {

            itemView.setOnClickListener(new View.OnClickListener() {
                // Kept per holder, so taps on different tiles never pair into a double tap.
                private long lastTapTime;
                public static final int DOUBLE_TAP_DIF_TIME = 500;

                @Override
                public void onClick(View v) {
                    if (mItemGestureListener != null && mItemGestureListener.isLayoutClickable()) {
                        if (mCameraView != null) {
                            long time = SystemClock.elapsedRealtime();
                            // Hai lần nhấn cách nhau không quá DOUBLE_TAP_DIF_TIME ms được tính là nhấn đúp
                            if (time - lastTapTime <= DOUBLE_TAP_DIF_TIME) {
                                // Reset to 0 so that a third quick tap starts a new pair instead
                                // of firing another double click. For example, taps at 1000 and
                                // 1400 ms are 400 apart and count as a double; taps at 1000 and
                                // 1600 both stay single. The first tap of a pair has already fired
                                // onItemClick.
                                lastTapTime = 0;
                                L.d(TAG, " onDoubleTap -------------------");
                                // Index across pages: position 2 on pageIndex 1 with channel 4
                                // reports 6.
                                mItemGestureListener.onDoubleClick(mCameraView, position + pageIndex * channel);
                            } else {
                                lastTapTime = time;
                                L.d(TAG, " onSingleTapConfirmed ---------------");
                                mItemGestureListener.onItemClick(mCameraView);
                            }
                        }
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemGestureListener != null && mItemGestureListener.isLayoutClickable()) {
                        if (mMultiCameraBean != null) {
                            L.d(TAG, " onLongPress ---------------");
                            mItemGestureListener.onLongItemClick(mMultiCameraBean);
                        }
                    }
                    // Always consumes the long press, so no click follows it, even when the
                    // listener ignores it.
                    return true;
                }
            });
        }

        public void fetchData() {
            if (mCameraView != null) {
                mCameraView.fetchData();
            }
        }

        public void setCameraBean(MultiCameraBean cameraBean, int position) {
            mMultiCameraBean = cameraBean;
            // Every bind resets the keep-connect flag to false.
            mMultiCameraBean.setExitKeepConnect(false);
            this.position = position;
            // The cache returns the view for this bean, given itemView as the container along with
            // the margin and channel; the other holder methods still check it for null.
            mCameraView = CameraCacheManager.getInstance().getCameraView(cameraBean, (ViewGroup) itemView, mContext, itemMargin, channel);
        }

        public void setChannel(int channel) {
            if (mCameraView != null) {
                // Hands the tile count to the cached view's setViewSize.
                mCameraView.setViewSize(channel);
            }
        }
    }
}
