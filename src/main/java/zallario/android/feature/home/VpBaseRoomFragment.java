/*
 * Base of the floor page (VpHomeFragment) and the room wall page (VpRoomFragment). Both show a
 * wall picture in iconView and lay the wall's devices and rooms over it in roomContainer. The
 * points stored for a wall (pos, posCorner, posMask) are in pixels of the wall picture, so each
 * add method scales them by the shown size over the picture's own size. A device passes through
 * all four add methods in turn and each one places it only when the device is of its kind:
 * addCurtainView the moving panels of a curtain, rolling door or gate, addControllableDevice a
 * tile warped onto its four corners, addOtherDevice an icon at its position, and
 * addUnmappedDevice a device whose type the wall does not name, after reading the type from its
 * product. A room icon opens that room. The optional controlPanel (layout id controlPanel) can be
 * dragged over the page, and a tap on the picture shows or hides it.
 */
package zallario.android.feature.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calverex.smart.activator.ui.kit.viewutil.OnClickDispatcher;
import com.calverex.smart.activator.ui.kit.viewutil.OnTouchDispatcher;
import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.R;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.custom.DeviceCurtainView;
import zallario.android.custom.DeviceView;
import zallario.android.custom.MyFrameLayout;
import zallario.android.database.DataManager;
import zallario.android.model.DeviceHomegyModel;
import zallario.android.model.RoomHomegyModel;

import java.util.ArrayList;
import java.util.List;

public class VpBaseRoomFragment extends Fragment {
    public static final int stateFlag = 0;

    public Context context;
    public MyFrameLayout roomContainer;
    public ImageView iconView;

    /**
     * Floating panel of the page, null when the layout has none. OnTouchDispatcher's drag moves it
     * by its left and bottom margins: scaleX/scaleY hold the raw touch point and displayWidth/
     * displayHeight the margins at ACTION_DOWN.
     */
    public View controlPanel;
    public FrameLayout.LayoutParams curtainLayoutParams;
    public float scaleX;
    public float scaleY;
    public float displayWidth;
    public float displayHeight;

    /** Shows or hides the floating panel. */
    public static void handleOpenAction(VpBaseRoomFragment fragment) {
        if (fragment.controlPanel != null) {
            fragment.controlPanel.setVisibility(fragment.controlPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    public void initViews(View root) {
        this.context = root.getContext();
        this.controlPanel = root.findViewById(R.id.controlPanel);
        if (this.controlPanel != null) {
            this.controlPanel.setOnTouchListener(new OnTouchDispatcher(this, 2));
            if (this.iconView != null) {
                this.iconView.setOnClickListener(new OnClickDispatcher(this, 28));
            }
        }
    }

    public boolean isActivityDestroyed() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded();
    }

    /** Called when the page should redraw; the pages redraw themselves when their data arrives. */
    public void refreshRoom() {
    }

    public void addCurtainView(int width, int height, DeviceHomegyModel model) {
        if (!Functions.isCurtainType(model.getDeviceType()) || model.getImageType() == -1
                || model.getPositionCorner().size() < 4 || model.getPositionMask().size() < 4) {
            return;
        }
        List<Point> mask = scalePoints(width, height, model.getPositionMask());
        // The view shifts the points to its own origin, the top left of the mask.
        int left = (int) Functions.minPoint(true, mask);
        int top = (int) Functions.minPoint(false, mask);
        addAt(new DeviceCurtainView(this.context, mask, scalePoints(width, height, model.getPositionCorner()), model), left, top, false);
    }

    public void addControllableDevice(int width, int height, DeviceHomegyModel model) {
        if (model.getDeviceType() == Constant.DEVICE_HOMEGY.UNKNOW || model.getPositionCorner().size() < 4) {
            return;
        }
        List<Point> corners = scalePoints(width, height, model.getPositionCorner());
        boolean reversed = Functions.isGateDoorType(model.getDeviceType())
                && model.getTypeAnimation() == Constant.TYPE_CURTAIN.GATE_RIGHT.getValue();
        DeviceView view = new DeviceView(this.context, model, corners, reversed);
        // Behind a curtain, door or gate drawn by addCurtainView this tile is the backdrop, so it
        // goes under the moving panels.
        boolean backdrop = Functions.isCurtainType(model.getDeviceType()) && model.getImageType() != -1
                && model.getPositionMask().size() >= 4;
        addAt(view, (int) Functions.minPoint(true, corners), (int) Functions.minPoint(false, corners), false, backdrop ? 0 : -1);
    }

    public void addOtherDevice(int width, int height, DeviceHomegyModel model) {
        if (model.getDeviceType() == Constant.DEVICE_HOMEGY.UNKNOW || model.getPositionCorner().size() >= 4
                || model.getPosition() == null) {
            return;
        }
        Point point = scalePoint(width, height, model.getPosition());
        addAt(new DeviceView(this.context, model, null), point.x, point.y, true);
    }

    public void addUnmappedDevice(int width, int height, DeviceHomegyModel model) {
        if (model.getDeviceType() != Constant.DEVICE_HOMEGY.UNKNOW) {
            return;
        }
        DeviceBean device = model.getDeviceInfo();
        if (device == null) {
            return;
        }
        Constant.DEVICE_HOMEGY type = Functions.getDeviceType(device.getProductId(), device.devId);
        if (type == Constant.DEVICE_HOMEGY.UNKNOW) {
            return;
        }
        model.setDeviceType(type);
        addCurtainView(width, height, model);
        addControllableDevice(width, height, model);
        addOtherDevice(width, height, model);
    }

    public void addRoomIcon(int width, int height, RoomHomegyModel room) {
        if (room.getPosition() == null) {
            return;
        }
        // Rooms placed on a wall carry only type and position; the name is in the home's rooms.
        String name = room.getName();
        for (RoomHomegyModel item : DataManager.getInstance().rooms) {
            if (item.getRoomID().equals(room.getRoomID())) {
                name = item.getName();
                break;
            }
        }
        TextView label = new TextView(this.context);
        label.setText(name != null ? name : room.getRoomID());
        label.setTextColor(Color.WHITE);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        label.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(pad * 3);
        label.setBackground(background);
        String roomID = room.getRoomID();
        label.setOnClickListener(v -> {
            Activity activity = getActivity();
            if (activity instanceof RoomActivity) {
                ((RoomActivity) activity).openRoom(roomID);
            } else if (activity != null) {
                Intent intent = new Intent(activity, RoomActivity.class);
                intent.putExtra("roomID", roomID);
                activity.startActivity(intent);
            }
        });
        Point point = scalePoint(width, height, room.getPosition());
        addAt(label, point.x, point.y, true);
    }

    public final void addAt(View view, int x, int y, boolean centred) {
        addAt(view, x, y, centred, -1);
    }

    /**
     * Adds view to roomContainer at child index (-1 on top) with its top left, or its centre when
     * centred, at (x, y).
     */
    public final void addAt(View view, int x, int y, boolean centred, int index) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        this.roomContainer.addView(view, index, params);
        if (centred) {
            view.post(() -> {
                view.setTranslationX(-view.getWidth() / 2f);
                view.setTranslationY(-view.getHeight() / 2f);
            });
        }
    }

    public final Point scalePoint(int width, int height, Point point) {
        Drawable drawable = this.iconView != null ? this.iconView.getDrawable() : null;
        float sx = 1f, sy = 1f;
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            sx = (float) width / drawable.getIntrinsicWidth();
            sy = (float) height / drawable.getIntrinsicHeight();
        }
        return new Point(Math.round(point.x * sx), Math.round(point.y * sy));
    }

    public final List<Point> scalePoints(int width, int height, List<Point> points) {
        List<Point> scaled = new ArrayList<>();
        for (Point point : points) {
            scaled.add(scalePoint(width, height, point));
        }
        return scaled;
    }
}
