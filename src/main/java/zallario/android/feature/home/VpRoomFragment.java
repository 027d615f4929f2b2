/*
 * Shows one wall of the home as a scrollable picture and overlays the devices and rooms placed on
 * that wall. onCreateView finds the wall named by the "WALL" argument in DataManager's wall list.
 * In demo mode it loads the wall image from assets; otherwise it reads a cached file, downloading
 * it first when absent. It then calls adjustLayoutDelayed, which sizes the overlay container to
 * the image and adds the device and room views. The horizontal scroll callback and the touch
 * listener share scrollBlocked: reaching either edge sets it, and touches are swallowed until a
 * delayed reset clears it.
 */
package zallario.android.feature.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import zallario.android.R;
import zallario.android.common.Common;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.custom.MyFrameLayout;
import zallario.android.custom.MyScrollView;
import zallario.android.custom.ObservableHorizontalScrollView;
import zallario.android.database.DataManager;
import zallario.android.model.DeviceHomegyModel;
import zallario.android.model.RoomHomegyModel;
import zallario.android.model.WallHomegyModel;

import java.io.File;
import java.io.InputStream;

public class VpRoomFragment extends VpBaseRoomFragment implements ObservableHorizontalScrollView.OnScrollListener {
    /**
     * The wall list size is checked against this index; with the value 0 the check only rejects an
     * empty list.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Stays null when no wall matches the argument; then no image is loaded and
     * adjustLayoutDelayed is never scheduled.
     */
    public WallHomegyModel wallModel = null;
    public MyScrollView scrollView;
    /**
     * Written by onHorizontalScroll and the touch listener; true means touches on the scroll view
     * are consumed instead of scrolling.
     */
    public boolean scrollBlocked = false;

    @Override
    @SuppressLint({})
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wall, container, false);

        View vpView = view.findViewById(R.id.layoutVp);
        scrollView = vpView.findViewById(R.id.svRoom);
        roomContainer = (MyFrameLayout) vpView.findViewById(R.id.llRoom);
        iconView = (ImageView) vpView.findViewById(R.id.ivRoom);
        initViews(vpView);
        scrollView.setOnScrollListener(this);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event that arrives while blocked posts its own reset, so the flag
                // clears 100 ms after the first such event and touches pass through again after
                // that.
                if (scrollBlocked) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollBlocked = false;
                        }
                    }, 100);
                    // Returning true consumes the event, so the scroll view never receives it.
                    return true;
                }
                return false;
            }
        });

        Bundle bundle = this.getArguments();
        if (bundle == null)
            return view;

        // With no walls there is nothing to show, so the view is returned blank.
        if (DataManager.getInstance().walls.size() <= DEFAULT_INDEX)
            return view;

        // The search is linear and the first wall whose ID equals the argument wins. A missing key
        // gives a null wallID, which matches nothing because equals(null) is false.
        String wallID = (String) bundle.getSerializable("WALL");
        for (int i = 0; i < DataManager.getInstance().walls.size(); i++) {
            WallHomegyModel wallHomegyModel = DataManager.getInstance().walls.get(i);
            if (wallHomegyModel.getWallID().equals(wallID)) {
                wallModel = wallHomegyModel;
                break;
            }
        }

        if (wallModel != null) {


            if (DataManager.homeType == Constant.TYPE_HOME.DEMO) {
                Bitmap bitmap = null;
                try {
                    AssetManager am = requireContext().getAssets();
                    // The asset name is "a", the cached home ID, "_" and the wall ID; for example,
                    // home 5 and wall "W1" open "a5_W1.jpg". Any failure leaves bitmap null, which
                    // clears the image, but the devices are still laid out.
                    InputStream stream = am.open("a" + Common.cachedHomeId + "_" + wallID + ".jpg");
                    bitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                } catch (Exception e) {
                }
                iconView.setImageBitmap(bitmap);
                adjustLayoutDelayed();
                return view;
            }


            // The same "homeId_wallID" name keys both the cached file and the download below, so
            // the callback can decode the path built here.
            File filetmp = Functions.getImageFile("" + Common.cachedHomeId + "_" + wallID, getContext());
            Log.e("check iv room", "nameImage= " + Common.cachedHomeId + "_" + wallID);
            Uri uri = null;
            if (filetmp.exists())
                uri = Uri.parse(filetmp.getAbsolutePath());
            if (uri != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(filetmp.getAbsolutePath());
                iconView.setImageBitmap(bitmap);
                adjustLayoutDelayed();
            } else {
                Log.e("check iv room 22", "nameImage= " + Common.cachedHomeId + "_" + wallID);
                // The callback decodes the file as soon as loadImage reports back, whatever
                // actionId it receives.
                DataManager.getInstance().loadImage(Common.cachedHomeId + "_" + wallID, getContext(), new Functions.Callback() {
                    @Override
                    public void onResult2(int actionId) {
                        Bitmap bitmap = BitmapFactory.decodeFile(filetmp.getAbsolutePath());
                        iconView.setImageBitmap(bitmap);
                        adjustLayoutDelayed();
                    }
                });
            }
        }
        return view;
    }

    public void adjustLayoutDelayed() {
        // The 300 ms delay gives the image view time to lay out with its new bitmap. Before layout
        // its width and height read 0, and every position below is computed from them.
        iconView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                // The runnable can fire after the user has left the screen, so it stops here
                // rather than touch the views of a finished activity.
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) roomContainer.getLayoutParams();
                // The overlay container takes the displayed image width, so it spans exactly the
                // scrollable picture.
                params.width = iconView.getWidth();
                roomContainer.setLayoutParams(params);

                // --- render all devices placed on this wall.
                int iconViewHeight = iconView.getHeight();
                int iconViewWidth = iconView.getWidth();
                if (wallModel.getListDeviceInfos() != null && wallModel.getListDeviceInfos().size() > 0) {
                    for (int i = 0; i < wallModel.getListDeviceInfos().size(); i++) {
                        // Checked again for each item, so the loop stops partway if the activity
                        // goes away.
                        if (isActivityDestroyed()) break;
                        DeviceHomegyModel deviceModel = wallModel.getListDeviceInfos().get(i);

                        // Every device goes through all four add calls in this order, and each
                        // call receives the image size to place its icon relative to the picture.
                        addCurtainView(iconViewWidth, iconViewHeight, deviceModel);

                        addControllableDevice(iconViewWidth, iconViewHeight, deviceModel);

                        addOtherDevice(iconViewWidth, iconViewHeight, deviceModel);

                        addUnmappedDevice(iconViewWidth, iconViewHeight, deviceModel);
                    }
                }

                // ---- render place for rooms into home view
                if (wallModel.getListRoomInfos().size() > 0) {
                    for (int i = 0; i < wallModel.getListRoomInfos().size(); i++) {
                        if (isActivityDestroyed()) break;
                        RoomHomegyModel roomModel = wallModel.getListRoomInfos().get(i);
                        addRoomIcon(iconViewWidth, iconViewHeight, roomModel);
                    }
                }
            }
        }, 300);
    }

    /**
     * Left empty, so this wall view does not rebuild when a refresh is requested.
     */
    @Override
    public void refreshRoom() {
    }


    @Override
    public void onHorizontalScroll(ObservableHorizontalScrollView scrollView) {
        // block touch scrolling once either horizontal edge is reached
        if (!scrollView.canScrollHorizontally(1))
            scrollBlocked = true;

        // Both directions are checked, so the flag is set at the left edge as well as the right.
        // Only the touch listener's delayed reset clears it.
        if (!scrollView.canScrollHorizontally(-1))
            scrollBlocked = true;
    }


}
