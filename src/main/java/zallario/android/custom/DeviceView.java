/*
 * Draws one smart-home device on a wall view and keeps its look in step with the device's live
 * state. When corner points are given, it picks a background image from the device type, warps it
 * onto the four corners through a perspective matrix, and fades or animates it by state. Without
 * corner points it shows a 50x50 icon on an on, off or idle shape. initView registers SDK
 * listeners or local broadcast receivers for the device, its stair-switch partner and its linked
 * breaker; each event calls refresh, which gets a state from loadDeviceState and resolveState.
 * onDetachedFromWindow removes those listeners and the inflated root and stops the show and hide
 * animation timers, so that a view attached again is built and registered anew.
 */
package zallario.android.custom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.react.bridge.UiThreadUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import zallario.android.R;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.common.GlideApp;
import zallario.android.common.utils.CollectionUtils;
import zallario.android.database.DataManager;
import zallario.android.feature.control.ControlCurtainActivity;
import zallario.android.feature.control.ControlRollingDoorActivity;
import zallario.android.feature.control.LightControlActivity;
import zallario.android.model.DeviceHomegyModel;
import zallario.android.model.WallHomegyModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceView extends FrameLayout {
    /**
     * Context the view was built with; the inflater, LocalBroadcastManager, Glide and the control
     * activities all use it.
     */
    public Context context;
    public ImageView imageView;

    /**
     * Four corner points of the device area. A non-null list selects image mode; null selects icon
     * mode. updateMatrix reads indices 0, 1, 2 and 3 and takes their minimum x and y as the
     * origin.
     */
    public List<Point> cornerPoints;

    /**
     * Drawable name used in icon mode. loadDeviceState resets it from the model on each refresh,
     * and resolveState may then append "_g" for group lights, so the suffix never piles up.
     */
    public String iconName = "";

    public DeviceHomegyModel deviceModel;

    /**
     * Perspective matrix that updateMatrix fills and initView hands to MyTransformation when it
     * loads the background image.
     */
    public Matrix imageMatrix;

    /**
     * Pixel size of the decoded background bitmap. It must be set before updateMatrix runs,
     * because updateMatrix divides by imageWidth.
     */
    public int imageWidth;
    public int imageHeight;

    public Bitmap bitmap;

    /**
     * Timers for the show and hide animations. refresh keeps at most one of them non-null by
     * cancelling the other before starting one.
     */
    public Timer showTimer;
    public Timer hideTimer;

    /**
     * Scaled width and height that updateMatrix stores; in practice they are the image's own size,
     * truncated to int.
     */
    public int layoutWidth;
    public int layoutHeight;

    public static final int DEFAULT_INDEX = 0;

    public ArrayList items;

    /**
     * When true, gate images get the "_r" suffix; no other device type reads this flag.
     */
    public boolean reversed = false;

    /**
     * reversed is auto-unboxed, so a null Boolean throws a NullPointerException before initView
     * runs.
     */
    public DeviceView(@NonNull Context context, DeviceHomegyModel deviceModel, List<Point> points, Boolean reversed) {
        super(context);
        imageMatrix = new Matrix();
        this.deviceModel = deviceModel;
        this.context = context;
        this.cornerPoints = points;
        this.items = new ArrayList();
        this.reversed = reversed;

        initView();
    }

    /**
     * Same as the constructor above but leaves reversed at false.
     */
    public DeviceView(@NonNull Context context, DeviceHomegyModel deviceModel, List<Point> points) {
        super(context);
        imageMatrix = new Matrix();
        this.deviceModel = deviceModel;
        this.context = context;
        this.cornerPoints = points;
        this.items = new ArrayList();

        initView();
    }

    /**
     * Walks the ContextWrapper chain by recursion until it finds an Activity. For example, a
     * ContextThemeWrapper around an Activity gives that Activity. A plain Context that is not a
     * wrapper, or a null one, gives null.
     */
    public final Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }


    /**
     * Inflates the layout, sets up the background image in image mode, registers for state
     * changes, applies the first refresh, adds the inflated root to this frame, and wires the tap
     * and long-press handlers.
     */
    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.item_device_view, null);
        imageView = rootView.findViewById(R.id.imgBG);

        // Only image mode warps a background image; icon mode gets its picture later from refresh.
        if (cornerPoints != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setPadding(0, 0, 0, 0);
            String backgroundImageName;

            // An image type of -1 is clamped to 0, so a curtain with type -1 loads "bg_curtain_0".
            int imageIndex = Math.max(0, deviceModel.getImageType());

            boolean isFan = deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.FAN || deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.SDK_FAN;

            // Fans always use the first frame, whatever the image type.
            if (isFan) {
                backgroundImageName = "fan_on_0";
            } else if (Functions.isAirConditionerType(deviceModel.getDeviceType())) {
                backgroundImageName = "bg_airconditioner_" + 0;
            } else if (
                    deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.CURTAIN
                            || deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.SWITCH_CURTAIN
                            || deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.DOUBLE_CURTAIN
            ) {
                backgroundImageName = "bg_curtain_" + imageIndex;

                // Any animation type that is not a multiple of 3 adds "_f". For example, image
                // type 2 with animation 4 gives "bg_curtain_2_f". A negative value such as -1 also
                // adds it, since -1 % 3 is -1.
                if (deviceModel.getTypeAnimation() % 3 != 0) backgroundImageName += "_f";
            } else if (deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR
                    || deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) {
                backgroundImageName = "bg_gate_" + imageIndex;
                if (deviceModel.getTypeAnimation()%3 != 0)  backgroundImageName+="_f";
                // The suffixes go in a fixed order, so a reversed gate with image type 1 and
                // animation 1 becomes "bg_gate_1_f_r".
                if (reversed) backgroundImageName+="_r";
            } else if (deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.ROLLING_DOOR) {
                backgroundImageName = "bg_rolling_door_" + imageIndex;
                if (deviceModel.getTypeAnimation()%3 != 0) backgroundImageName+="_f";
            } else if (deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN
                    || deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN
            ) {
                backgroundImageName = "bg_rolling_curtain_" + imageIndex;
                if (deviceModel.getTypeAnimation() % 3 != 0) backgroundImageName += "_f";
            } else {
                // The light name has no underscore before the index, for example "bg_light0".
                backgroundImageName = "bg_light" + imageIndex;
            }


            Log.i("FoundImage", backgroundImageName);
            // getIdentifier returns 0 for a missing name, and checkFileExist then fails because
            // getResourceName throws for id 0. A missing image only logs an error and leaves
            // imageView empty.
            int imageId = getDrawableId(backgroundImageName);
            if (!checkFileExist(imageView.getContext(), imageId)) {
                Log.e("NotfoundImage 1", backgroundImageName);
            } else {
                // The cast requires a bitmap resource; a vector or other drawable here would throw
                // a ClassCastException.
                BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(imageView.getContext(), getDrawableId(backgroundImageName));
                if (drawable != null) {
                    bitmap = drawable.getBitmap();
                    // The bitmap size must be known before updateMatrix, which scales the corner
                    // coordinates to image pixels.
                    imageHeight = bitmap.getHeight();
                    imageWidth = bitmap.getWidth();
                    updateMatrix();
                    // Loads the same bitmap through Glide with MyTransformation built from
                    // imageMatrix, as a drawable for the Drawable target. The transformed result
                    // comes back through the target below, not synchronously.
                    RequestBuilder requestDrawable = GlideApp.with(context).asDrawable().transform(new MyTransformation(imageMatrix)).load(bitmap)
                            .disallowHardwareConfig().diskCacheStrategy(DiskCacheStrategy.NONE);
                    requestDrawable.into(new CustomTarget<Drawable>() {
                        // Nothing is cleared here, so imageView keeps the last drawable it
                        // received.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Runs when the warped drawable is ready and replaces the view's image
                            // with it.
                            imageView.setImageDrawable(resource);
                        }
                    });
                } else {
                    Log.e("Error Image", "Name: " + backgroundImageName);
                }
            }
        }

        // Must be set before registerListeners and refresh, because resolveState reads it for
        // groups and air conditioners.
        isGroupDevice = Functions.isBleProduct(deviceModel.getDeviceId(), null);
        registerListeners(deviceModel.getDeviceId());

        // A stair switch also listens to its partner device, so a toggle on either side recomputes
        // this view's state. A partner on the same device id is skipped because that id is already
        // registered.
        String[] pair = findDevicePair(deviceModel.getDeviceId(), deviceModel.getSubDeviceID());
        if (pair != null && !pair[0].equals(deviceModel.getDeviceId())) {
            registerListeners(pair[0]);
        }

        // atomatIrIds is a flat list of triples: device id, linked device id, energy limit. Only
        // the first triple matching this device registers its linked device.
        if (Functions.isSdkType(deviceModel.getDeviceType()) && DataManager.getInstance().atomatIrIds != null && DataManager.getInstance().atomatIrIds.size() > 0) {
            for (int i = 0; i < DataManager.getInstance().atomatIrIds.size() / 3; i++) {
                if (DataManager.getInstance().atomatIrIds.get(i * 3).equals(deviceModel.getDeviceId())) {
                    registerListeners(DataManager.getInstance().atomatIrIds.get(i * 3 + 1));
                    break;
                }
            }
        }

        // The first state is applied before the root is added, so the view never appears without a
        // state.
        refresh();

        this.addView(rootView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Curtains placed by corners with a real image type (not -1) get no tap or long-press
        // handlers.
        if (!(Functions.isCurtainType(deviceModel.getDeviceType()) && deviceModel.getPositionCorner().size() > 0 && deviceModel.getImageType() != -1)) {
            // Tap handling goes to DeviceClickListener, which receives this view.
            rootView.setOnClickListener(new DeviceClickListener(DeviceView.this));

            rootView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // For RGB and white lights, a long press opens the light control screen only
                    // when the light is reachable. A single device counts as online when
                    // DataManager shows it as visible; a group counts as online when
                    // Functions.findOnlineDevice finds a member.
                    if (deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.LIGHT_RGB || deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.LIGHT_WHITE) {
                        boolean isOffline = true;

                        DeviceBean deviceBean = deviceModel.getDeviceInfo();
                        if (deviceBean != null) {
                            isOffline = !DataManager.getInstance().isDeviceVisible(deviceBean);
                        } else {
                            GroupBean groupBean = deviceModel.getGroupInfo();
                            String deviceId = deviceModel.getDeviceId();
                            DeviceBean tmpDeviceBean = Functions.findOnlineDevice(groupBean);
                            if (tmpDeviceBean != null) {
                                isOffline = false;
                            }
                        }

                        if (isOffline) {
                            // Shows a short offline toast instead of opening the control screen.
                            Toast.makeText(getContext(), "Thiết bị offline", 0).show();
                        } else {
                            Intent intentControl = new Intent(getContext(), LightControlActivity.class);
                            intentControl.putExtra("deviceID", deviceModel.getDeviceId());
                            context.startActivity(intentControl);
                            return true;
                        }
                    } else if (deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.CURTAIN
                            || deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN
                            || deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.SWITCH_CURTAIN
                            || deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN
                    ) {
                        // For curtains, the curtain screen opens only for a visible device bean.
                        // Otherwise the method returns false and the press is not consumed.
                        if (deviceModel.getDeviceInfo() != null && DataManager.getInstance().isDeviceVisible(deviceModel.getDeviceInfo())) {
                            Intent intentControl = new Intent(getContext(), ControlCurtainActivity.class);
                            intentControl.putExtra("deviceID", deviceModel.getDeviceId());
                            context.startActivity(intentControl);
                            return true;
                        } else return false;
                    } else if (deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.ROLLING_DOOR
                            || deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR
                            || deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) {
                        // Rolling doors and gates also need a product id before
                        // ControlRollingDoorActivity opens.
                        if (deviceModel.getDeviceInfo() != null && deviceModel.getDeviceInfo().productId != null && DataManager.getInstance().isDeviceVisible(deviceModel.getDeviceInfo())) {
                            Intent intentControl = new Intent(getContext(), ControlRollingDoorActivity.class);
                            intentControl.putExtra("deviceID", deviceModel.getDeviceId());
                            context.startActivity(intentControl);
                            return true;
                        } else return false;
                    }


                    // A press that opened no control screen is not consumed.
                    return false;
                }
            });
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has built the view already; only a view detached before is built again.
        if (getChildCount() == 0) {
            initView();
        }
    }

    /**
     * One shared receiver for every broadcast action this view listens to. A single
     * unregisterReceiver call removes it from all of its filters.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    /**
     * True when Functions.isBleProduct accepts the model's device id. resolveState then reads
     * group dps directly, and an air conditioner reads dp "103".
     */
    public boolean isGroupDevice = false;

    /**
     * Always drops the broadcast receiver first. In a normal home it then removes the SDK
     * listener, choosing the model's group over the device; the group branch ignores the deviceID
     * argument.
     */
    public final void unregisterListeners(String deviceID) {
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
        }

        if (DataManager.homeType == Constant.TYPE_HOME.NORMAL) {
            GroupBean groupBean = deviceModel.getGroupInfo();
            if (groupBean != null) {
                ThingHomeSdk.newGroupInstance(groupBean.getId()).unRegisterGroupListener();
            } else if (deviceModel.getDeviceInfo() != null) {
                ThingHomeSdk.newDeviceInstance(deviceID).unRegisterDevListener();
            }
        }
    }

    /**
     * Outside a normal home, it listens for the action "<deviceId>_<subDeviceId>" built from the
     * model, whatever deviceID is passed. For example, device "abc" with sub id "1" listens for
     * "abc_1".
     */
    public final void registerListeners(String deviceID) {
        if (DataManager.homeType != Constant.TYPE_HOME.NORMAL) {
            LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter(deviceModel.getDeviceId() + "_" + deviceModel.getSubDeviceID()));
            return;
        }
        // Curtains placed by corners never register SDK listeners, which matches their lack of
        // click handlers.
        if ((deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.CURTAIN
                || deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN
                || deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.SWITCH_CURTAIN
                || deviceModel.getDeviceType() == Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN)
                && deviceModel.getPositionCorner().size() > 0
        ) {
            return;
        }

        GroupBean groupBean = deviceModel.getGroupInfo();
        // BLE products are refreshed by a local broadcast whose action is the model's device id
        // alone, not by SDK callbacks.
        if (Functions.isBleProduct(deviceID, null)) {
            LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter(deviceModel.getDeviceId()));
        } else if (groupBean != null) {
            // Group
            ThingHomeSdk.newGroupInstance(groupBean.getId()).registerGroupListener(new IGroupListener() {
                @Override
                public void onDpUpdate(long l, String dpStr) {
                    refresh();
                }

                @Override
                public void onDpCodeUpdate(long l, Map<String, Object> map) {
                    refresh();
                }

                @Override
                public void onGroupRemoved(long l) {
                    refresh();
                }

                @Override
                public void onGroupInfoUpdate(long l) {
                    refresh();
                }
            });
        } else {
            // When the SDK gives no device instance, nothing is registered and the view only
            // changes on later refreshes from other sources.
            if (ThingHomeSdk.newDeviceInstance(deviceID) == null) {
                return;
            }
            // Every device callback, including removal and network changes, triggers a full
            // refresh rather than a partial update.
            ThingHomeSdk.newDeviceInstance(deviceID).registerDevListener(new IDevListener() {
                @Override
                public void onDpUpdate(String devId, String dpStr) {
                    refresh();
                }

                @Override
                public void onRemoved(String devId) {
                    refresh();
                }

                @Override
                public void onStatusChanged(String devId, boolean status) {
                    refresh();
                }

                @Override
                public void onNetworkStatusChanged(String devId, boolean status) {
                    refresh();
                }

                @Override
                public void onDevInfoUpdate(String devId) {
                    refresh();
                }
            });
        }
    }

    /**
     * Maps a model to -1 (offline or unknown), 0 (off) or 1 (on). Lights read a switch dp: the
     * sub-device key for a normal light, or the key from Functions.buildColorString(20, productId)
     * for others. Non-light devices read dp "1", "101", "103" or "16", depending on type and
     * product.
     */
    public final int resolveState(DeviceHomegyModel deviceHomegyModel) {
        int result = -1;

        if (Functions.isLightType(deviceHomegyModel.getDeviceType())) {
            boolean isOffline = true;
            int dpValue = 0;
            DeviceBean deviceBean = deviceHomegyModel.getDeviceInfo();
            if (deviceBean != null) {
                isOffline = !DataManager.getInstance().isDeviceVisible(deviceBean);
                Map<String, Object> dps = deviceBean.getDps();

                if (dps != null) {
                    if (deviceHomegyModel.getDeviceType() == Constant.DEVICE_HOMEGY.LIGHT_NORMAL) {
                        // A normal light with no sub-device id keeps dpValue 0, so it shows as off
                        // while online.
                        if (deviceHomegyModel.getSubDeviceID() != null && deviceHomegyModel.getSubDeviceID().length() > 0) {
                            Object obj = dps.get(deviceHomegyModel.getSubDeviceID());
                            if (obj != null) dpValue = Functions.toIntFlag(obj);
                        }
                    } else {
                        String colorDataKey = Functions.buildColorString(20, deviceBean.getProductId());

                        Object obj = dps.get(colorDataKey);
                        if (obj != null) dpValue = Functions.toIntFlag(obj);
                    }
                }
            } else {
                GroupBean groupBean = deviceHomegyModel.getGroupInfo();
                if (groupBean != null) {
                    // Group lights use the group variant of the icon name.
                    iconName += "_g";
                    String deviceId = deviceHomegyModel.getDeviceId();

                    DeviceBean tmpDeviceBean = Functions.findOnlineDevice(groupBean);
                    if (tmpDeviceBean != null) {
                        isOffline = false;
                        // With isGroupDevice, the group's dp value is counted, then the online
                        // member's value is added when the member has it. For example, group 1 and
                        // member 1 give 2, which the return caps at 1; group 0 and member 1 give 1.
                        // A missing group value starts at -1.
                        if (isGroupDevice) {
                            Map<String, Object> dps = groupBean.getDps();
                            Object obj;
                            if (CollectionUtils.isNotEmpty(dps) && (obj = dps.get(Functions.buildColorString(20, groupBean.getProductId()))) != null) {
                                dpValue = Functions.toIntFlag(obj);
                            } else dpValue = -1;

                            if (CollectionUtils.isNotEmpty(tmpDeviceBean.getDps())) {
                                if ((obj = tmpDeviceBean.getDps().get(Functions.buildColorString(20, groupBean.getProductId()))) != null)
                                    dpValue += Functions.toIntFlag(obj);
                            }
                        } else {
                            if (CollectionUtils.isNotEmpty(groupBean.getDps())) {
                                // Other groups use the largest dp code id from Functions.toIntDps,
                                // after dropping ids in excludeCodeDps; with no ids left the value
                                // is -1. For example, ids 1, 2 and 3 with 3 excluded give 2, which
                                // the return caps at 1.
                                dpValue = groupBean.getDpCodes().keySet().stream()
                                        .map(Functions::toIntDps)
                                        .filter(codeId -> !DataManager.getInstance().excludeCodeDps.contains(codeId))
                                        .mapToInt(Integer::intValue)
                                        .max()
                                        .orElse(-1);
                            } else {
                                dpValue = -1;
                            }
                        }
                    }
                }
            }

            // Offline lights give -1; otherwise the value is capped at 1 while 0 and negatives
            // pass through unchanged.
            return isOffline ? -1 : Math.min(1, dpValue);
        } else {
            DeviceBean deviceBean = deviceHomegyModel.getDeviceInfo();
            // Only a visible device bean is examined; a missing or invisible bean falls to the
            // final return of -1.
            if (deviceBean != null && DataManager.getInstance().isDeviceVisible(deviceBean)) {
                Map<String, Object> dps = deviceBean.getDps();

                if (dps != null) {
                    // IR remote (isSdkType), curtain, door and gate types skip dp reading and
                    // report 0 while visible.
                    if (!Functions.isSdkType(deviceHomegyModel.getDeviceType()) && deviceHomegyModel.getDeviceType() != Constant.DEVICE_HOMEGY.CURTAIN && deviceHomegyModel.getDeviceType() != Constant.DEVICE_HOMEGY.ROLLING_CURTAIN && deviceHomegyModel.getDeviceType() != Constant.DEVICE_HOMEGY.DOUBLE_CURTAIN && deviceHomegyModel.getDeviceType() != Constant.DEVICE_HOMEGY.ROLLING_DOOR && deviceHomegyModel.getDeviceType() != Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR && deviceHomegyModel.getDeviceType() != Constant.DEVICE_HOMEGY.SDK_DVB && deviceHomegyModel.getDeviceType() != Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50 && deviceHomegyModel.getDeviceType() != Constant.DEVICE_HOMEGY.SDK_FAN && deviceHomegyModel.getDeviceType() != Constant.DEVICE_HOMEGY.SDK_TELEVISION && deviceHomegyModel.getDeviceType() != Constant.DEVICE_HOMEGY.SDK_REMOTE && deviceHomegyModel.getDeviceType() != Constant.DEVICE_HOMEGY.SDK_SPEAKER && deviceHomegyModel.getDeviceType() != Constant.DEVICE_HOMEGY.SWITCH_CURTAIN && deviceHomegyModel.getDeviceType() != Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN) {
                        if (deviceHomegyModel.getDeviceType() == Constant.DEVICE_HOMEGY.SENSOR_DOOR || deviceHomegyModel.getDeviceType() == Constant.DEVICE_HOMEGY.SENSOR_MULTI || deviceHomegyModel.getDeviceType() == Constant.DEVICE_HOMEGY.SENSOR_LIFE_BEING) {
                            {

                                // Door, multi and presence sensors prefer dp "1" and fall back to
                                // dp "101".
                                if (dps.get("1") != null) {
                                    return Functions.toIntFlag(dps.get("1"));
                                } else {
                                    Object obj = dps.get("101");
                                    if (obj != null) return Functions.toIntFlag(obj);
                                    obj = dps.get("1");
                                    if (obj != null) return Functions.toIntFlag(obj);
                                }
                            }
                        } else if (deviceHomegyModel.getDeviceType() == Constant.DEVICE_HOMEGY.AIRCONDITIONAL || deviceHomegyModel.getDeviceType() == Constant.DEVICE_HOMEGY.SDK_AIRCONDITIONAL) {
                            // A BLE air conditioner counts as on when dp "103" is above 5; for
                            // example, 6 gives 1 and 5 gives 0. Other air conditioners read "101"
                            // and then "1". With neither present, this branch returns -1 rather
                            // than 0.
                            if (isGroupDevice) {
                                Object obj = dps.get("103");
                                if (obj != null) return Functions.toIntFlag(obj) > 5 ? 1 : 0;
                            } else {
                                Object obj = dps.get("101");
                                if (obj != null) return Functions.toIntFlag(obj);
                                obj = dps.get("1");
                                if (obj != null) return Functions.toIntFlag(obj);
                            }
                            return result;
                        } else if (deviceHomegyModel.getDeviceType() == Constant.DEVICE_HOMEGY.SENSOR_MOVE || deviceHomegyModel.getDeviceType() == Constant.DEVICE_HOMEGY.SENSOR_WATER || deviceHomegyModel.getDeviceType() == Constant.DEVICE_HOMEGY.SENSOR_SMOKE || deviceHomegyModel.getDeviceType() == Constant.DEVICE_HOMEGY.APTOMAT_NORMAL || deviceHomegyModel.getDeviceType() == Constant.DEVICE_HOMEGY.ATOMAT || deviceHomegyModel.getDeviceType() == Constant.DEVICE_HOMEGY.SMART_PLUG) {
                            // Motion, water and smoke sensors, breakers and plugs read "101"
                            // first. One specific product id then uses dp "16" and all others use
                            // dp "1".
                            Object obj = dps.get("101");
                            if (obj != null) return Functions.toIntFlag(obj);
                            if (deviceHomegyModel.getDeviceInfo().productId.equals("llcobqwii9fc9y73")) {
                                obj = dps.get("16");
                                if (obj != null) return Functions.toIntFlag(obj);
                            } else {
                                obj = dps.get("1");
                                if (obj != null) return Functions.toIntFlag(obj);
                            }
                        } else if (Functions.isBasicSwitchType(deviceHomegyModel.getDeviceType()) && deviceHomegyModel.getSubDeviceID() != null && deviceHomegyModel.getSubDeviceID().length() > 0) {
                            Object obj = dps.get(deviceHomegyModel.getSubDeviceID());
                            if (obj != null) return Functions.toIntFlag(obj);
                        }
                    }
                }

                // A visible device whose dps give no answer counts as off.
                return 0;
            }
        }


        return result;
    }

    /**
     * switchInterStairIds is a flat list of quadruples: device A, point A, device B, point B. A
     * match on either side returns the other side. For example, the list [d1,p1,d2,p2] queried
     * with (d2,p2) gives {d1,p1}. The first match wins, and leftover entries beyond a multiple of
     * four are ignored.
     */
    public final String[] findDevicePair(String deviceID, String pointID) {
        if (DataManager.getInstance().switchInterStairIds.size() > 0) {
            for (int i = 0; i < DataManager.getInstance().switchInterStairIds.size() / 4; i++) {
                if (DataManager.getInstance().switchInterStairIds.get(i * 4).equals(deviceID) && DataManager.getInstance().switchInterStairIds.get(i * 4 + 1).equals(pointID)) {
                    return new String[]{DataManager.getInstance().switchInterStairIds.get(i * 4 + 2), DataManager.getInstance().switchInterStairIds.get(i * 4 + 3)};
                } else if (DataManager.getInstance().switchInterStairIds.get(i * 4 + 2).equals(deviceID) && DataManager.getInstance().switchInterStairIds.get(i * 4 + 3).equals(pointID)) {
                    return new String[]{DataManager.getInstance().switchInterStairIds.get(i * 4), DataManager.getInstance().switchInterStairIds.get(i * 4 + 1)};
                }
            }
        }
        return null;
    }

    /**
     * Animation position shared with DeviceViewTask, which the timers post with this view. refresh
     * resets both before a hide and resets the step before a show.
     */
    public int animationFrame;
    public int animationStep;

    /**
     * Gets the current state and shows it. In image mode it sets image alpha and starts or stops
     * animations; in icon mode it loads the icon and picks a background shape.
     */
    public final void refresh() {
        int newState = loadDeviceState();

        if (cornerPoints != null) {
            if (Functions.isLightType(deviceModel.getDeviceType()))
                imageView.setImageAlpha(newState == 1 ? 255 : 80);
            else {
                if (Functions.isCurtainType(deviceModel.getDeviceType())) {
                    // Curtains dim only when the state is unknown or offline; open and closed both
                    // show at full alpha.
                    imageView.setImageAlpha(newState != -1 ? 255 : 80);
                } else {
                    // Other devices are hidden at alpha 0 unless on, and being on starts the
                    // looping show animation.
                    imageView.setImageAlpha(newState == 1 ? 255 : 0);

                    if (newState == 1) {
                        // Starts only when no show timer exists, so repeated refreshes while on do
                        // not restart the animation. Any hide animation is cancelled first.
                        if (showTimer == null) {
                            animationStep = 0;

                            if (hideTimer != null) hideTimer.cancel();
                            hideTimer = null;

                            showTimer = new Timer();
                            showTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Timer tasks run on a background thread, so the frame step is
                                    // posted to the UI thread; mode 0 is the show animation.
                                    UiThreadUtil.runOnUiThread(new DeviceViewTask(DeviceView.this, 0));
                                }
                            }, 0L, Functions.isAirConditionerType(deviceModel.getDeviceType()) ? 300 : 20);
                        }
                    } else {
                        if (hideTimer == null) {
                            // A hide animation runs only after a show animation; a view that was
                            // never shown just stays at alpha 0.
                            if (showTimer != null) {
                                animationStep = 0;
                                animationFrame = 0;
                                showTimer.cancel();
                                showTimer = null;

                                hideTimer = new Timer();
                                hideTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Mode 1 is the hide animation, stepped every 20 ms on the
                                        // UI thread.
                                        UiThreadUtil.runOnUiThread(new DeviceViewTask(DeviceView.this, 1));
                                    }
                                }, 0L, 20L);
                            }
                        }
                    }
                }
            }
        } else {
            // Glide loads the icon only while the hosting activity is not destroyed.
            if (context != null && !getActivity(context).isDestroyed()) {
                GlideApp.with(context)
                        .load(getDrawableId(iconName))
                        .apply(new RequestOptions().override(50, 50))
                        .into(imageView);
            }

            if (deviceModel != null) {
                String deviceID = deviceModel.getDeviceId();
                GroupBean groupBean = deviceModel.getGroupInfo();

                if (deviceID == null) {
                    return;
                }
                DeviceBean deviceBean = Functions.findDevice(deviceID);

                if (deviceBean != null || groupBean != null) {
                    // -1 gives the off shape, 1 the on shape and 0 the idle shape.
                    imageView.setBackgroundResource(newState == -1 ? R.drawable.shape_off : newState == 1 ? R.drawable.shape_on : R.drawable.shape_idle);
                } else {
                    // A device id with neither a device bean nor a group shows as off, except for
                    // this one id, which shows idle.
                    if (deviceID.equals("eb3658999ebd9610fe0ekz"))
                        imageView.setBackgroundResource(R.drawable.shape_idle);
                    else
                        imageView.setBackgroundResource(R.drawable.shape_off);
                }
            }
        }
    }

    /**
     * Computes the display state inside the labelled block check8. Each break leaves deviceState
     * as the final result, so later rules run only when no earlier rule has decided.
     */
    private int loadDeviceState() {
        int deviceState;
        final DeviceHomegyModel device = deviceModel;

        iconName = device.getIconName();

        check8:
        {
            // Outside demo homes, a device bean that DataManager does not show as visible counts
            // as offline at once.
            if (deviceModel.getDeviceInfo() != null && DataManager.homeType != Constant.TYPE_HOME.DEMO
                    && !DataManager.getInstance().isDeviceVisible(deviceModel.getDeviceInfo())) {
                deviceState = -1;
                break check8;
            }

            // In non-normal homes, the demo toggle decides the state. The first wall device that
            // matches type name, device id and sub id wins; otherwise the model's own flag is
            // used.
            if (DataManager.homeType != Constant.TYPE_HOME.NORMAL) {
                // Use the state stored on the matching device of any wall, if present
                for (int i = 0; i < DataManager.getInstance().walls.size(); i++) {
                    WallHomegyModel wall = (WallHomegyModel) DataManager.getInstance().walls.get(i);
                    if (wall.getListDeviceInfos() != null && wall.getListDeviceInfos().size() > 0) {
                        for (int j = 0; j < wall.getListDeviceInfos().size(); j++) {
                            DeviceHomegyModel wallDevice = (DeviceHomegyModel) wall.getListDeviceInfos().get(j);
                            if (wallDevice.getDeviceType().name().equals(device.getDeviceType().name())
                                    && wallDevice.getDeviceId().equals(device.getDeviceId())
                                    && wallDevice.getSubDeviceID().equals(device.getSubDeviceID())) {
                                deviceState = wallDevice.isDemoTurnOn() ? 1 : 0;
                                break check8;
                            }
                        }
                    }
                }
                deviceState = device.isDemoTurnOn() ? 1 : 0;
                break check8;
            }

            // Normal homes start from resolveState; the branches below may override it for paired
            // switches, breakers, curtains, doors and dimmers.
            deviceState = resolveState(device);

            DeviceBean deviceBean = device.getDeviceInfo();
            // Groups have no device bean and keep the resolveState result.
            if (deviceBean == null) break check8;

            String deviceID = deviceBean.devId;
            String productID = deviceBean.productId;
            String[] pair = findDevicePair(deviceID, device.getSubDeviceID());

            if (pair != null) {
                DeviceHomegyModel deviceHomegyModel = new DeviceHomegyModel();
                deviceHomegyModel.setDeviceType(device.getDeviceType());
                deviceHomegyModel.setDeviceGroup(device.getDeviceGroup());
                deviceHomegyModel.setImageType(device.getImageType());
                deviceHomegyModel.setDeviceId(pair[0]);
                deviceHomegyModel.setSubDeviceID(pair[1]);

                // Paired switches: on when the two states differ
                boolean currentState = deviceState == resolveState(deviceHomegyModel);
                deviceState = currentState ? 0 : 1;
                break check8;
            }
            if (deviceID == null || productID == null) {
                break check8;
            }

            // The override type comes from the product id, not from the model's stored type.
            Constant.DEVICE_HOMEGY deviceType = Functions.getDeviceType(productID, null);
            if (Functions.isSdkType(deviceType)) {
                if (DataManager.getInstance().atomatIrIds != null && DataManager.getInstance().atomatIrIds.size() > 0) {
                    for (int i = 0; i < DataManager.getInstance().atomatIrIds.size() / 3; i++) {
                        if (DataManager.getInstance().atomatIrIds.get(i * 3).equals(deviceID)) {
                            String deviceSubID = DataManager.getInstance().atomatIrIds.get(i * 3 + 1);
                            // Integer.parseInt throws NumberFormatException when the limit entry
                            // is not numeric.
                            Integer maxEnergy = Integer.parseInt(DataManager.getInstance().atomatIrIds.get(i * 3 + 2));
                            DeviceBean atomatBean = Functions.findDevice(deviceSubID);
                            if (atomatBean != null) {
                                Map<String, Object> dps = atomatBean.getDps();

                                // For this one product, dp "6" is a hex string turned into byte
                                // values, two characters per byte. Only a 16-character string,
                                // which gives eight bytes, is used.
                                if (atomatBean.productId.equals("llcobqwii9fc9y73") && dps != null && dps.get("6") instanceof String) {
                                    String inputStr = ((String) dps.get("6")).toUpperCase();
                                    int[] output = new int[inputStr.length() / 2];

                                    for (int pos = 0; pos < inputStr.length(); pos += 2) {
                                        output[pos / 2] = (Character.digit(inputStr.charAt(pos), 16) << 4) + Character.digit(inputStr.charAt(pos + 1), 16);
                                    }

                                    if (output.length == 8) {
                                        // The reading is out[5]*256 + out[6]*16 + out[7]. For
                                        // example, bytes 1, 2 and 3 give 256+32+3=291, which
                                        // counts as on when the limit is below 291.
                                        int energyConsumption = output[5] * 16 * 16 + output[6] * 16 + output[7];
                                        boolean energyOverLimit = energyConsumption > maxEnergy;

                                        deviceState = energyOverLimit ? 1 : 0;
                                        break check8;
                                    }
                                }

                                if (dps != null && dps.get("19") instanceof Integer) {
                                    // Otherwise an Integer dp "19" is divided by 10 with integer
                                    // division before the comparison. For example, 1234 becomes
                                    // 123, which exceeds a limit of 100 and gives 1.
                                    boolean energyOverLimit = ((Number) dps.get("19")).intValue() / 10 > maxEnergy;
                                    deviceState = energyOverLimit ? 1 : 0;
                                    break check8;
                                }
                            }
                        }
                    }
                } else if (productID.equals("a70p8mjapkeroczi")) {
                    Map<String, Object> dps = deviceBean.dps;
                    if (dps == null) {
                        break check8;
                    }

                    int intValue = Functions.toIntFlag(dps.get("1"));
                    boolean leak = Functions.toIntFlag(dps.get("19")) != 0;
                    if (leak) {
                        deviceState = -1;
                        break check8;
                    }

                    boolean canControl = DataManager.getInstance().isDeviceVisible(deviceBean);
                    deviceState = canControl && intValue == 1 && !leak ? 1 : 0;
                }
            } else if (Functions.isCurtainType(deviceType)) {
                // doorSensorCurtainIds is a flat list of pairs: curtain id, sensor id. A found
                // sensor decides the state from dp "1", then "101", else 0. With no sensor found,
                // the resolveState value stays.
                if (DataManager.getInstance().doorSensorCurtainIds != null && DataManager.getInstance().doorSensorCurtainIds.size() > 0) {
                    for (int i = 0; i < DataManager.getInstance().doorSensorCurtainIds.size() / 2; i++) {
                        if (DataManager.getInstance().doorSensorCurtainIds.get(i * 2).equals(deviceID)) {
                            String sensorID = DataManager.getInstance().doorSensorCurtainIds.get(i * 2 + 1);
                            DeviceBean sensorBean = Functions.findDevice(sensorID);

                            if (sensorBean != null) {
                                Map<String, Object> dps = sensorBean.getDps();
                                if (dps.get("1") != null) {
                                    deviceState = Functions.toIntFlag(dps.get("1"));
                                    break check8;
                                }
                                Object obj = dps.get("101");
                                if (obj != null) {
                                    deviceState = Functions.toIntFlag(obj);
                                    break check8;
                                }
                                obj = dps.get("1");
                                if (obj != null) {
                                    deviceState = Functions.toIntFlag(obj);
                                    break check8;
                                }
                                deviceState = 0;
                                break check8;
                            }
                        }
                    }
                } else if (deviceType == Constant.DEVICE_HOMEGY.ROLLING_DOOR
                        || deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR
                        || deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) {
                    String deviceId = device.getDeviceId();
                    // A magnet setting of -1 or 0 treats the door as on. A setting of 1 reads dp
                    // "101" on BLE products or dp "4" otherwise. Any other value keeps the
                    // resolveState result.
                    int enableSensorMagnet = device.getEnableSensorMagnet();
                    DeviceBean doorBean = Functions.findDevice(deviceId);
                    if (doorBean != null) {
                        if (Functions.isBleProduct(doorBean.devId, doorBean.productId)) {
                            Map<String, Object> doorDps = doorBean.getDps();
                            if (enableSensorMagnet == -1 || enableSensorMagnet == 0)
                                deviceState = 1;
                            else if (enableSensorMagnet == 1 && doorDps.get("101") != null)
                                deviceState = Functions.toIntFlag(doorDps.get("101"));
                        } else {
                            Map<String, Object> dps = doorBean.getDps();
                            if (enableSensorMagnet == -1 || enableSensorMagnet == 0)
                                deviceState = 1;
                            else if (enableSensorMagnet == 1 && dps.get("4") != null)
                                deviceState = Functions.toIntFlag(dps.get("4"));
                        }
                    }
                }
            } else if (deviceType == Constant.DEVICE_HOMEGY.SWITCH_3_DIM_LED) {
                // The model's type is overwritten with the product-derived type. The dimmer counts
                // as on when dp "30" is positive.
                deviceModel.setDeviceType(deviceType);
                Object obj = deviceBean.getDps().get("30");

                if (obj != null) deviceState = (Integer) deviceBean.getDps().get("30") > 0 ? 1 : 0;
            }
        }
        return deviceState;
    }

    // Computes the perspective matrix mapping the image onto the four corner points
    public final void updateMatrix() {
        // The true flag goes with x coordinates, as A and X below show, so itemHeight is in fact
        // the horizontal span of the corners. tmpItemWidth is the height that keeps the image's
        // aspect ratio over that span.
        double itemHeight = Functions.maxPoint(true, cornerPoints) - Functions.minPoint(true, cornerPoints);
        double tmpItemWidth = (itemHeight * imageHeight) / imageWidth;

        // The image view takes the bounding box of the corners: x span wide and y span tall.
        // FIT_XY then draws the warped image into that box.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) itemHeight, (int) (Functions.maxPoint(false, cornerPoints) - Functions.minPoint(false, cornerPoints)));
        imageView.setLayoutParams(layoutParams);

        // Both ratios are equal, so the scale puts everything in image pixels. For example, a
        // 400x200 image over a 100 px span gives a tmp of 50 and a scale of 4, so the box becomes
        // 400x200.
        double scale = Math.min((double) imageWidth / itemHeight, (double) imageHeight / tmpItemWidth);
        tmpItemWidth *= scale;
        itemHeight *= scale;

        // The corners, relative to the bounding box origin and scaled: 0 is (A,B), 1 is (X,Y), 3
        // is (F,G) and 2 is (H,I). Corner 3 is read before corner 2.
        double A = ((cornerPoints.get(0).x - Functions.minPoint(true, cornerPoints)) * scale);
        double B = ((cornerPoints.get(0).y - Functions.minPoint(false, cornerPoints)) * scale);
        double X = ((cornerPoints.get(1).x - Functions.minPoint(true, cornerPoints)) * scale);
        double Y = ((cornerPoints.get(1).y - Functions.minPoint(false, cornerPoints)) * scale);
        double F = ((cornerPoints.get(3).x - Functions.minPoint(true, cornerPoints)) * scale);
        double G = ((cornerPoints.get(3).y - Functions.minPoint(false, cornerPoints)) * scale);
        double H = ((cornerPoints.get(2).x - Functions.minPoint(true, cornerPoints)) * scale);
        double I = (scale * (cornerPoints.get(2).y - Functions.minPoint(false, cornerPoints)));

        double Ykg = Y - B;
        double Gy = G - Y;
        double ky = I - G;

        double GHB = G - B;
        double Ikg = I - Y;

        double negItemWidth = -tmpItemWidth;
        double XFBI = (B - I) * (X * F);
        double outlined = androidx.concurrent.futures.a_2.multiplyAddDouble(X, H, GHB, XFBI);
        double AHGy = A * H * Gy;

        // Closed-form coefficients of the projective map between the scaled image rectangle and
        // the four corners. Each matrix entry is one of these values divided by the common term
        // ff.
        double da = (A * F * Ikg + (outlined - AHGy)) * negItemWidth;
        double dd = (A * X * ky + (F * H * Ykg + XFBI + AHGy)) * itemHeight;
        double g = negItemWidth * itemHeight * A * (X * ky + (H * Gy - F * Ikg));
        double sumBX = androidx.concurrent.futures.a_2.multiplyAddDouble(X, B, ky, -H * Ykg * G) - A * Y * ky;
        double FB = F * B;
        double FY = F * Y;
        double db = (FY * I + (sumBX - FB * I)) * tmpItemWidth;
        double YH = Y * H;
        double dg = (A * G * Ikg + (YH * GHB - FB * Ikg - X * GHB * I)) * itemHeight;
        double dh = -((tmpItemWidth * X * B * ky + (tmpItemWidth * B * Gy * H - F * tmpItemWidth * B * Ikg)) * itemHeight);
        double di = ((-A + X) * ky + (F * Ykg - Ykg * H)) * tmpItemWidth;
        double dh_d = ((A - F) * Ikg + (H * GHB + -X * GHB)) * itemHeight;
        double ff = (F * I + (X * G + (-FY + YH) - H * G - X * I)) * itemHeight * tmpItemWidth;

        // Keeps |ff| at least 0.0001 so the division stays finite. A value of exactly 0 takes the
        // negative sign and becomes -0.0001.
        if (Math.abs(ff) < 0.0001) {
            int sign = ff > 0 ? 1 : -1;
            ff = sign * 0.0001;
        }

        // Matrix.setValues reads row-major: scale, skew and translate for x, then for y, then the
        // three perspective entries. Dividing by ff leaves the last entry at 1.
        float[] matrixValues = new float[]{
                (float) (da / ff), (float) (dd / ff), (float) (g / ff),
                (float) (db / ff), (float) (dg / ff), (float) (dh / ff),
                (float) (di / ff), (float) (dh_d / ff), 1.0f,
        };

        imageMatrix.setValues(matrixValues);

        layoutWidth = (int) itemHeight;
        layoutHeight = (int) tmpItemWidth;
    }

    /**
     * Looks up a drawable id in this app's package by name; a missing name gives 0.
     */
    public final int getDrawableId(String name) {
        int idDrawer = getResources().getIdentifier(name, "drawable", context.getPackageName());

        return idDrawer;
    }

    /**
     * Returns false for a null context or an id with no resource, including 0, because
     * getResourceName throws NotFoundException.
     */
    static boolean checkFileExist(Context context, int id) {
        if (context != null) {
            try {
                String resourceName = context.getResources().getResourceName(id);
                if (resourceName != null) {
                    return true;
                }
                return false;
            } catch (Resources.NotFoundException exception) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);

            unregisterListeners(deviceModel.getDeviceId());

            String[] pair;

            if ((pair = findDevicePair(deviceModel.getDeviceId(), deviceModel.getSubDeviceID())) != null && !pair[0].equals(deviceModel.getDeviceId())) {
                unregisterListeners(pair[0]);
            }
            if (Functions.isSdkType(deviceModel.getDeviceType()) && DataManager.getInstance().atomatIrIds != null && DataManager.getInstance().atomatIrIds.size() > 0) {
                for (int i = 0; i < DataManager.getInstance().atomatIrIds.size() / 3; i++) {
                    if (DataManager.getInstance().atomatIrIds.get(i * 3).equals(deviceModel.getDeviceId())) {
                        unregisterListeners(DataManager.getInstance().atomatIrIds.get(i * 3 + 1));
                        break;
                    }
                }
            }
        }

        if (showTimer != null) {
            showTimer.cancel();
            showTimer = null;
        }

        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        removeAllViews();
    }
}
