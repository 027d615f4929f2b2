/*
 * Shows one floor: a wall image with device and room icons placed over it. onCreateView inflates
 * the layout, finds the wall whose id matches the FLOORID argument in the shared wall list, and
 * calls setupFloor. setupFloor reads the image from assets for demo homes, from a cached file, or
 * downloads it first; each path ends in refreshUi. refreshUi waits briefly for layout, then adds
 * every icon sized to the image's measured size. Each step stops early once the icon view or the
 * activity is gone.
 */
package zallario.android.feature.home;

import zallario.android.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import zallario.android.common.Common;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.common.GlideApp;
import zallario.android.common.GlideRequest;
import zallario.android.custom.MyFrameLayout;
import zallario.android.database.DataManager;
import zallario.android.model.DeviceHomegyModel;
import zallario.android.model.RoomHomegyModel;
import zallario.android.model.WallHomegyModel;

import java.io.File;
import java.io.InputStream;
import java.util.Objects;

public class VpHomeFragment extends VpBaseRoomFragment {
    public static final int DEFAULT_INDEX = 0;
    public View floorView;
    /**
     * Set to true when setupFloor finds a wall; nothing here clears it.
     */
    public boolean floorReady = false;
    /**
     * The wall this page shows. It is null when no wall matches the argument, and then setupFloor
     * and refreshUi do nothing.
     */
    public WallHomegyModel wall;

    public final void loadWallImage(File file) {
        // Only logs the name part of the path segment at index 6, when the path is that deep.
        // Nothing below depends on it.
        String[] pathParts = DataManager.getInstance().splitString(file.toString(), "/");
        if (pathParts.length > 6) {
            String[] nameParts = DataManager.getInstance().splitString(pathParts[6], ".");
            if (nameParts.length > 1) {
                Log.e("check iv", "=== " + nameParts[0]);
            }
        }
        // The download callback can arrive after the page is gone. This guard stops the image load
        // from targeting a view that no longer exists.
        if (this.iconView == null || isActivityDestroyed()) {
            return;
        }
        GlideApp.with(this.iconView.getContext()).asDrawable().load(file).listener(new RequestListener<Drawable>() {
            @Override
            public final boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public final boolean onResourceReady(Drawable obj, Object obj2, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Drawable drawable = obj;
                VpHomeFragment.this.refreshUi();
                return false;
            }
        }).dontAnimate().into(this.iconView);
    }

    public final void refreshUi() {
        if (this.wall == null || isActivityDestroyed()) {
            Log.i("OnScreate", "reloadUIData: " + this.wall);
            return;
        }
        Log.i("OnScreate", "reloadUIData");
        // Wait for the wall image to be laid out before placing icons over it
        this.iconView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                Log.i("IVRoom", "IV Room Home");
                // Icons live in roomContainer, so its width is matched to the image before any
                // icon is added.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) VpHomeFragment.this.roomContainer.getLayoutParams();
                layoutParams.width = VpHomeFragment.this.iconView.getWidth();
                VpHomeFragment.this.roomContainer.setLayoutParams(layoutParams);
                if (VpHomeFragment.this.wall != null) {
                    // Every icon is placed from the image's measured size. For example, a 1080 by
                    // 720 image passes width 1080 and height 720 to each add call.
                    int height = VpHomeFragment.this.iconView.getHeight();
                    int width = VpHomeFragment.this.iconView.getWidth();
                    if (VpHomeFragment.this.wall.getListDeviceInfos() != null) {
                        // Each device is passed to all four add methods in turn. The loop rechecks
                        // isActivityDestroyed on every pass, so it stops if the activity goes away
                        // midway.
                        for (int i = 0; i < VpHomeFragment.this.wall.getListDeviceInfos().size() && !VpHomeFragment.this.isActivityDestroyed(); i++) {
                            DeviceHomegyModel deviceHomegyModel = (DeviceHomegyModel) VpHomeFragment.this.wall.getListDeviceInfos().get(i);
                            VpHomeFragment.this.addCurtainView(width, height, deviceHomegyModel);
                            VpHomeFragment.this.addControllableDevice(width, height, deviceHomegyModel);
                            VpHomeFragment.this.addOtherDevice(width, height, deviceHomegyModel);
                            VpHomeFragment.this.addUnmappedDevice(width, height, deviceHomegyModel);
                        }
                    }
                    // Room icons are added after all devices, using the same measured width and
                    // height.
                    for (int i2 = 0; i2 < VpHomeFragment.this.wall.getListRoomInfos().size() && !VpHomeFragment.this.isActivityDestroyed(); i2++) {
                        RoomHomegyModel roomHomegyModel = (RoomHomegyModel) VpHomeFragment.this.wall.getListRoomInfos().get(i2);
                        VpHomeFragment.this.addRoomIcon(width, height, roomHomegyModel);
                    }
                }
            }
        }, 300L);
    }

    public final void setupFloor() {
        Bitmap bitmap;
        Log.i("", "Setup Floor Info");
        if (this.wall != null) {
            // Records this wall's id as the shared lastCode each time the page sets up.
            DataManager.getInstance().lastCode = this.wall.getWallID();
            this.floorReady = true;
            if (DataManager.homeType == Constant.TYPE_HOME.DEMO) {
                // Demo homes ship their wall images as assets
                try {
                    Context context = this.context;
                    // The asset name is "a", the cached home id, an underscore, the wall id and
                    // ".jpg"; home 12 and wall 3 give a12_3.jpg.
                    InputStream stream = context.getAssets().open("a" + Common.cachedHomeId + "_" + this.wall.getWallID() + ".jpg");
                    bitmap = BitmapFactory.decodeStream(stream);
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                } catch (Exception e) {
                    // Any failure to open or decode leaves the bitmap null. The image is then
                    // cleared, but refreshUi still places the icons.
                    bitmap = null;
                }
                this.iconView.setImageBitmap(bitmap);
                refreshUi();
                return;
            }
            // Other homes use a cached file named from the home id and wall id, and load it
            // directly when it is present.
            File imageFile = Functions.getImageFile(Common.cachedHomeId + "_" + this.wall.getWallID(), this.context);
            if (imageFile.exists()) {
                loadWallImage(imageFile);
            } else {
                // Otherwise the image is fetched first. The callback ignores its result code and
                // loads only if the file now exists, so a failed fetch leaves the page without an
                // image or icons.
                DataManager.getInstance().loadImage(Common.cachedHomeId + "_" + this.wall.getWallID(), this.context, new Functions.Callback() {
                    @Override
                    public final void onResult2(int i) {
                        if (imageFile.exists()) {
                            VpHomeFragment.this.loadWallImage(imageFile);
                        }
                    }
                });
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Log.i("OnScreate", "Create Home");
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = (FrameLayout) layoutInflater.inflate(R.layout.fragment_vp_home, viewGroup, false);
        View centerView = view.findViewById(R.id.home_center);
        this.floorView = centerView;
        this.roomContainer = (MyFrameLayout) centerView.findViewById(R.id.fl_room_container);
        this.iconView = (ImageView) this.floorView.findViewById(R.id.iv_floor);
        Log.i("VPHome", "On create View");
        initViews(this.floorView);
        Bundle arguments = getArguments();
        // Without arguments no wall is chosen, and the page stays empty.
        if (arguments != null) {
            // FLOORID holds the wall id to show. The first wall in the shared list with an equal
            // id wins, compared null-safely.
            String str = (String) arguments.getSerializable("FLOORID");
            WallHomegyModel wallHomegyModel = null;
            if (DataManager.getInstance().walls != null && DataManager.getInstance().walls.size() > 0) {
                int i = 0;
                while (true) {
                    if (i >= DataManager.getInstance().walls.size()) {
                        break;
                    }
                    WallHomegyModel candidate = (WallHomegyModel) DataManager.getInstance().walls.get(i);
                    if (Objects.equals(candidate.getWallID(), str)) {
                        wallHomegyModel = candidate;
                        break;
                    }
                    i++;
                }
            }
            this.wall = wallHomegyModel;
            setupFloor();
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
