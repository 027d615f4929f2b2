/*
 * Draws a curtain, rolling door or gate inside a FrameLayout as one or two perspective-warped
 * image panels, and moves them between 0 and 100 percent as device data arrives. The constructor
 * does the setup in this order: it shifts the outline points to local coordinates, picks an
 * animation type from the device type, works out travel distances and minimum panel sizes, seeds
 * the starting percent from cached or sensor data, draws once, and then subscribes to device
 * events. BLE devices report through local broadcasts whose action is the device id. Other devices
 * report through IDevListener callbacks. Both paths lead to applyDeviceState or
 * refreshLinkedState, which call animateToPercent. animateToPercent runs a repeating Timer whose
 * ticks post work to the UI thread, and redrawCurtain rebuilds the panel quads from
 * currentPercent. Listeners, receivers and the timer are released when the view is removed or
 * detached.
 */
package zallario.android.custom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.collect.Lists;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.common.GlideRequests;
import zallario.android.database.DataManager;
import zallario.android.model.DeviceHomegyModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

public class DeviceCurtainView extends FrameLayout {
    /**
     * Static, so every instance shares it. deviceReceiver stores the latest message for its own
     * device here, and the non-curtain BLE branch of applyDeviceState reads its "dictDPs" entry.
     */
    public static Map<String, Object> cachedDps;
    /**
     * Static, yet each constructor assigns it through this. It therefore holds the id of the most
     * recently built view for every instance, and the constructor, deviceReceiver registration and
     * sendCommand read that shared value.
     */
    public static String currentDeviceId = "";

    /**
     * OPENING is set when the percent goes down and CLOSING when it goes up (see
     * animateToPercent). PAUSE marks a stop reported by the device. STOP is only the initial
     * value.
     */
    public enum STATE_CURTAIN {
        OPENING, CLOSING, PAUSE, STOP
    }

    /**
     * Stays true until the first animateToPercent call. Only that call scales the tick period by
     * the distance to travel.
     */
    public boolean firstUpdate;
    /**
     * Receives the displayed percent on each redraw, unless userLocked is set.
     */
    public Functions.Callback percentCallback;
    public DeviceHomegyModel model;
    /**
     * Outline points. The constructor shifts them in place so the bounding box minimum sits at
     * 0,0.
     */
    public List<Point> points;
    /**
     * The first four entries are the quad corners, shifted like points. Corners 0-1 and 3-2 are
     * the edges used for horizontal travel, and corners 0-3 and 1-2 are the edges used for
     * vertical travel.
     */
    public List<Point> cornerPoints;
    public IThingDevice mainDevice;
    public DeviceView upperView;
    public DeviceView lowerView;
    /**
     * deltaX1/deltaY1 and deltaX2/deltaY2 start as the extents of the two moving edges, then have
     * the minimum panel size sizeA..sizeD removed. What remains is the distance a panel edge
     * travels between 0 and 100 percent. The initial 40 for sizeA is always overwritten in the
     * constructor.
     */
    public Integer deltaX1, deltaY1,
            deltaX2, deltaY2,
            sizeA = 40,
            sizeB, sizeC, sizeD;
    /**
     * When typeAnimation % 3 is 0, these are the midpoints of edges 0-1 and 2-3, where the two
     * panels meet. For other types they hold coordinate sums, which redrawCurtain never reads.
     */
    public Point midPointA = new Point(0, 0), midPointB = new Point(0, 0);
    /**
     * The sentinels start far outside any screen coordinate, so the first point always replaces
     * them.
     */
    public Integer minX = 1000000, maxX = -1000000, minY = 1000000, maxY = -1000000;
    public Constant.TYPE_CURTAIN curtainType;
    public Activity activity;
    public STATE_CURTAIN curtainState = STATE_CURTAIN.STOP;
    /**
     * Last percent requested through animateToPercent. 0 shows the panel at its minimum size and
     * 100 shows it fully drawn.
     */
    public int targetPercent;
    /**
     * Percent currently drawn by redrawCurtain. It is seeded from the model's last percent, so the
     * first draw needs no animation.
     */
    public int currentPercent;
    /**
     * Called with the final percent when a move is already complete, or with 0 when the device
     * reports a pause.
     */
    public Functions.Callback finishCallback;
    public Context context;
    /**
     * While true, animateToPercent also publishes a command to the device, and device-reported
     * pauses are ignored. deviceReceiver clears it after every broadcast, so one flag covers one
     * incoming message.
     */
    public Boolean busy = false;
    /**
     * Raw list of maps keyed by device id. The constructor replaces it with the DataManager list
     * when that list is present.
     */
    public ArrayList cachedDpsList = new ArrayList<>();
    public Timer moveTimer;
    public String productId = "";
    public IThingDevice subDevice;
    /**
     * Stays empty unless DataManager pairs this device with a door sensor. refreshLinkedState
     * looks the sensor up by this id.
     */
    public String linkedDeviceId = "";
    
    /**
     * When true, BLE broadcasts are ignored and percentCallback is not invoked.
     */
    public Boolean userLocked = false;

    // offsets of the two gate leaves used by the GATE_FULL animation
    public double shiftLeft = 0;
    public double shiftTop = 0;
    public double shiftRight = 0;
    public double shiftBottom = 0;
    /**
     * Raw dp JSON strings from onDpUpdate. applyDeviceState matches them by exact text and clears
     * the whole list once one of them is matched. Strings that match nothing stay in the list
     * until a later match.
     */
    public ArrayList<String> pendingDps = new ArrayList<>();

    /**
     * Registered with an action equal to linkedDeviceId, only when the linked sensor is a BLE
     * product. Any broadcast re-reads the sensor state.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshLinkedState(DeviceCurtainView.this);
        }
    };

    /**
     * The order of steps matters. The bounding box is computed before the points are shifted.
     * curtainType is chosen and written back to the model before the typeAnimation % 3 tests. The
     * starting percent is settled before currentPercent is set. redrawCurtain(true) runs before
     * any listener can call animateToPercent, which needs the panels to exist.
     */
    public DeviceCurtainView(@NonNull Context context, List<Point> points, List<Point> cornerPoints, DeviceHomegyModel deviceModel) {
        super(context);
        this.context = context;
        this.activity = Functions.getActivity(context);
        model = deviceModel;
        this.points = points;
        this.cornerPoints = cornerPoints;
        firstUpdate = true;
        // Shares the DataManager list by reference instead of copying it.
        if (DataManager.getInstance().extraInfos != null) {
            this.cachedDpsList = DataManager.getInstance().extraInfos;
        }
        // One pass over all points finds the bounding box. With an empty list the sentinels stay
        // in place and the later corner lookups fail.
        for (Point p : this.points) {
            if (minX > p.x) {
                minX = p.x;
            }
            if (maxX < p.x) {
                maxX = p.x;
            }
            if (minY > p.y) {
                minY = p.y;
            }
            if (maxY < p.y) {
                maxY = p.y;
            }
        }

        this.model.getTimeAnimation();
        this.currentDeviceId = this.model.getDeviceId();
        this.mainDevice = ThingHomeSdk.newDeviceInstance(this.currentDeviceId);
        if (this.model.getDeviceInfo() != null) {
            this.productId = this.model.getDeviceInfo().getProductId();
        }

        // Rolling curtains get CURTAIN_UP and their image type folded into 0..5. Rolling doors get
        // ROLLING_DOOR and 0..2. Plain, switch and double curtains map typeAnimation % 3; for
        // example, 5 gives fromId(2). Any other device keeps its stored type if it lies between
        // GATE_FULL and GATE_RIGHT; otherwise it is folded into fromId(typeAnimation % 3 + 3) and
        // its image type into 0..5.
        if (this.model.getDeviceType() == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN
                || this.model.getDeviceType() == Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN) {
            this.curtainType = Constant.TYPE_CURTAIN.CURTAIN_UP;
            this.model.setImageType(this.model.getImageType() % 6);
        } else if (this.model.getDeviceType() == Constant.DEVICE_HOMEGY.ROLLING_DOOR) {
            this.curtainType = Constant.TYPE_CURTAIN.ROLLING_DOOR;
            this.model.setImageType(this.model.getImageType() % 3);
        } else if (this.model.getDeviceType() == Constant.DEVICE_HOMEGY.CURTAIN
                || this.model.getDeviceType() == Constant.DEVICE_HOMEGY.SWITCH_CURTAIN
                || this.model.getDeviceType() == Constant.DEVICE_HOMEGY.DOUBLE_CURTAIN) {
            this.curtainType = Constant.TYPE_CURTAIN.fromId(this.model.getTypeAnimation() % 3);
        } else {
            this.curtainType = Constant.TYPE_CURTAIN.fromId(this.model.getTypeAnimation());
            if (this.curtainType.getValue() < Constant.TYPE_CURTAIN.GATE_FULL.getValue()
                    || this.curtainType.getValue() > Constant.TYPE_CURTAIN.GATE_RIGHT.getValue()) {
                this.curtainType = Constant.TYPE_CURTAIN.fromId(this.model.getTypeAnimation() % 3 + 3);
                this.model.setImageType(this.model.getImageType() % 6);
            }
        }

        // A later map in the list overrides an earlier one. An Integer entry for this device sets
        // enableSensorMagnet and a String entry sets timeAnimation. A non-numeric string makes
        // Integer.parseInt throw NumberFormatException out of the constructor.
        if (cachedDpsList != null) {
            for (Object cachedDpsObj : cachedDpsList) {
                Map<String, Object> cachedDps = (Map<String, Object>) cachedDpsObj;
                Object o = cachedDps.get(model.getDeviceId());
                if (o != null) {
                    if (o instanceof Integer) {
                        model.setEnableSensorMagnet((Integer) o);
                    } else if (o instanceof String) {
                        model.setTimeAnimation(Integer.parseInt((String) o));
                    }
                }
            }
        }

        // Writes the normalised type back, so every later typeAnimation % 3 test, both here and in
        // redrawCurtain, sees the folded value.
        this.model.setTypeAnimation(this.curtainType.getValue());

        // Only the first four corner points are shifted, and only while i is below the size of
        // points. This relies on points having at least four entries and cornerPoints having
        // exactly the quad.
        for (int i = 0; i < this.points.size(); i++) {
            if (i < 4) {
                this.cornerPoints.get(i).x -= this.minX;
                this.cornerPoints.get(i).y -= this.minY;
            }
            this.points.get(i).x -= this.minX;
            this.points.get(i).y -= this.minY;
        }

        // A divisor of 2 turns the corner sums into midpoints and the edge extents into
        // half-extents, because in the split layout each of the two panels covers half the
        // opening. For example, corners at x 0 and 400 give midPointA.x 200 and a deltaX1 of 200.
        int m = this.model.getTypeAnimation() % 3 == 0 ? 2 : 1;
        this.midPointA.x = (this.cornerPoints.get(0).x + this.cornerPoints.get(1).x) / m;
        this.midPointA.y = (this.cornerPoints.get(0).y + this.cornerPoints.get(1).y) / m;
        this.midPointB.x = (this.cornerPoints.get(2).x + this.cornerPoints.get(3).x) / m;
        this.midPointB.y = (this.cornerPoints.get(2).y + this.cornerPoints.get(3).y) / m;
        // Types valued below CURTAIN_UP travel along edges 0-1 and 3-2. sizeA, the minimum panel
        // width, is a quarter of the travel but at least 50 px, or a fixed 10 dp in gate layouts.
        // The other minimum sizes use the same ratio. Example: deltaX1 400 and deltaY1 20 give
        // sizeA 100, a scale of 0.25 and sizeB 5.
        if (this.curtainType.getValue() < Constant.TYPE_CURTAIN.CURTAIN_UP.getValue()) {
            this.deltaX1 = (-this.cornerPoints.get(0).x + this.cornerPoints.get(1).x) / m;
            this.deltaY1 = (-this.cornerPoints.get(0).y + this.cornerPoints.get(1).y) / m;
            this.deltaX2 = (this.cornerPoints.get(2).x - this.cornerPoints.get(3).x) / m;
            this.deltaY2 = (this.cornerPoints.get(2).y - this.cornerPoints.get(3).y) / m;
            this.sizeA = Math.max(deltaX1 / 4, 50);
            if (isGateLayout()) {
                this.sizeA = (int) (getResources().getDisplayMetrics().density * 10.0F);
            }
            float scale = (float) this.sizeA / this.deltaX1;
            this.sizeB = (int) (this.deltaY1 * scale);
            this.sizeC = (int) (this.deltaX2 * scale);
            this.sizeD = (int) (this.deltaY2 * scale);
        } else {
            this.deltaX1 = (this.cornerPoints.get(3).x - this.cornerPoints.get(0).x) / m;
            this.deltaY1 = (this.cornerPoints.get(3).y - this.cornerPoints.get(0).y) / m;
            this.deltaX2 = (this.cornerPoints.get(2).x - this.cornerPoints.get(1).x) / m;
            this.deltaY2 = (this.cornerPoints.get(2).y - this.cornerPoints.get(1).y) / m;
            this.sizeB = Math.max(deltaY1 / 4, 50);
            if (isGateLayout()) {
                this.sizeB = (int) (getResources().getDisplayMetrics().density * 10.0F);
            }
            float scale = (float) this.sizeB / this.deltaY1;
            this.sizeA = (int) (this.deltaX1 * scale);
            this.sizeC = (int) (this.deltaX2 * scale);
            this.sizeD = (int) (this.deltaY2 * scale);
        }
        // Removing the minimum sizes leaves only the movable span, so at 0 percent a panel still
        // shows its minimum strip. Continuing the example, deltaX1 400 becomes 300 and deltaY1 20
        // becomes 15.
        this.deltaY1 = this.deltaY1 - this.sizeB;
        this.deltaX1 = this.deltaX1 - this.sizeA;
        this.deltaX2 = this.deltaX2 - this.sizeC;
        this.deltaY2 = this.deltaY2 - this.sizeD;
        // the list holds pairs: curtain device id, linked door sensor id
        if (DataManager.getInstance().doorSensorCurtainIds != null
                && DataManager.getInstance().doorSensorCurtainIds.size() > 0) {
            // Walks the pairs by index; a trailing unpaired id is skipped by the integer division.
            // Every matching pair is processed, so if there are several, the last one wins
            // linkedDeviceId.
            for (int i = 0; i < DataManager.getInstance().doorSensorCurtainIds.size() / 2; i++) {
                if (DataManager.getInstance().doorSensorCurtainIds.get(i * 2).equals(currentDeviceId)) {
                    String doorSensorId = DataManager.getInstance().doorSensorCurtainIds.get(i * 2 + 1);
                    DeviceBean doorSensorDeviceBean = Functions.findDevice(doorSensorId);
                    if (doorSensorDeviceBean != null) {
                        Map dps = doorSensorDeviceBean.getDps();
                        // The sensor value is read from dp "1" if present, otherwise from "101",
                        // and stays 0 when neither is set.
                        int sensorValue = 0;
                        if (dps.get("1") != null) {
                            sensorValue = Functions.toIntFlag(dps.get("1"));
                        } else if (dps.get("101") != null) {
                            sensorValue = Functions.toIntFlag(dps.get("101"));
                        } else if (dps.get("1") != null) {
                            sensorValue = Functions.toIntFlag(dps.get("1"));
                        }
                        // A sensor value of 0 means fully drawn (100), and any other value means
                        // 0.
                        this.model.setLastPercent(sensorValue == 0 ? 100 : 0);
                        // Special-set products with dp "2" take the numeric position directly.
                        // Going through Float lets a value such as "37.0" become 37.
                        if (Functions.isSpecialSetMember(productId) && dps.containsKey("2")) {
                            this.model.setLastPercent(Float.valueOf(dps.get("2").toString()).intValue());
                        }
                        this.linkedDeviceId = doorSensorId;
                        // A BLE sensor is followed through a local broadcast whose action is its
                        // id. Any other sensor gets an SDK listener, and each of its five
                        // callbacks simply re-reads the sensor.
                        if (Functions.isBleProduct(doorSensorId, null)) {
                            LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter(linkedDeviceId));
                        } else {
                            this.subDevice = ThingHomeSdk.newDeviceInstance(doorSensorId);
                            if (this.subDevice != null) {
                                this.subDevice.registerDevListener(new IDevListener() {
                                    @Override
                                    public void onDevInfoUpdate(@NonNull String s) {
                                        refreshLinkedState(DeviceCurtainView.this);
                                    }

                                    @Override
                                    public void onDpUpdate(@NonNull String s, @NonNull String s1) {
                                        refreshLinkedState(DeviceCurtainView.this);
                                    }

                                    @Override
                                    public void onNetworkStatusChanged(@NonNull String s, boolean b) {
                                        refreshLinkedState(DeviceCurtainView.this);
                                    }

                                    @Override
                                    public void onRemoved(@NonNull String s) {
                                        refreshLinkedState(DeviceCurtainView.this);
                                    }

                                    @Override
                                    public void onStatusChanged(@NonNull String s, boolean b) {
                                        refreshLinkedState(DeviceCurtainView.this);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }

        // Gate layouts seed the percent from this device's own dps. The list holds only the
        // model's bean, so the loop body runs once. With enableSensorMagnet at -1 or 0 the gate
        // starts at 50. At 1 it reads dp "101" (BLE) or "4" (others), mapping 0 to 0 and anything
        // else to 100, the reverse of the linked-sensor mapping above.
        if (isGateLayout()) {
            DeviceBean doorSensorDeviceBean = this.model.getDeviceInfo();
            int enableSensorMagnet = this.model.getEnableSensorMagnet();
            if (doorSensorDeviceBean != null) {
                ArrayList<DeviceBean> deviceBeans = new ArrayList<>();
                deviceBeans.add(doorSensorDeviceBean);
                for (DeviceBean bean : deviceBeans) {
                    Constant.DEVICE_HOMEGY key = Functions.getDeviceType(doorSensorDeviceBean.productId, doorSensorDeviceBean.devId);
                    if (key == Constant.DEVICE_HOMEGY.ROLLING_DOOR || key == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR
                            || key == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) {
                        Map dps = bean.getDps();
                        if (Functions.isBleProduct(bean.devId, bean.productId)) {
                            if (enableSensorMagnet == -1 || enableSensorMagnet == 0) {
                                this.model.setLastPercent(50);
                            } else if (enableSensorMagnet == 1) {
                                if (dps.containsKey("101")) {
                                    Object ob = dps.get("101");
                                    if (ob != null) {
                                        int value = Functions.toIntFlag(ob);
                                        this.model.setLastPercent(value == 0 ? 0 : 100);
                                    }
                                }
                            }
                        } else {
                            if (enableSensorMagnet == 0 || enableSensorMagnet == -1) {
                                this.model.setLastPercent(50);
                            } else if (enableSensorMagnet == 1) {
                                if (dps != null
                                        && dps.containsKey("4")) {
                                    Object ob = dps.get("4");
                                    if (ob != null) {
                                        int value = Functions.toIntFlag(ob);
                                        this.model.setLastPercent(value == 0 ? 0 : 100);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (isCurtainType()) {
            DeviceBean deviceBean = model.getDeviceInfo();
            if (deviceBean != null) {
                Map dps = deviceBean.getDps();
                if (dps != null) {
                    if (Functions.isSpecialSetMember(productId) && dps.containsKey("2")) {
                        this.model.setLastPercent(Float.valueOf(dps.get("2").toString()).intValue());
                    } else if (dps.get("4") != null) {
                        this.model.setLastPercent((boolean) dps.get("4") ? 100 : 0);
                    }
                }
            }
        }

        // Runs after every branch above, so for special-set products the position in dp "2" of the
        // looked-up device overrides any value chosen earlier.
        DeviceBean deviceBean = Functions.findDevice(this.model.getDeviceId());
        if (deviceBean != null) {
            if (this.model != null) {
                Map dps = deviceBean.getDps();
                if (dps != null
                        && Functions.isSpecialSetMember(productId)
                        && dps.containsKey("2")) {
                    this.model.setLastPercent(Float.valueOf(dps.get("2").toString()).intValue());
                }
            }
        }

        // Setting both values equal makes the first redraw show the resting position with no
        // movement.
        this.currentPercent = targetPercent = this.model.getLastPercent();

        // Each GATE_FULL shift is a tenth of the matching edge span. For example, corner 0 at x 0
        // and corner 1 at x 200 give a shiftLeft of 20.
        if (curtainType == Constant.TYPE_CURTAIN.GATE_FULL) {
            shiftLeft = (this.cornerPoints.get(1).x - this.cornerPoints.get(0).x) * 0.1;
            shiftTop = (this.cornerPoints.get(3).y - this.cornerPoints.get(0).y) * 0.1;
            shiftRight = (this.cornerPoints.get(2).x - this.cornerPoints.get(3).x) * 0.1;
            shiftBottom = (this.cornerPoints.get(2).y - this.cornerPoints.get(1).y) * 0.1;
        }

        // firstTime true makes redrawCurtain create and add the child panel views. Later redraws
        // only update them.
        redrawCurtain(true);

        // Registration comes last, so no device update can reach animateToPercent before the
        // panels exist.
        if (Functions.isBleProduct(currentDeviceId, null)) {
            LocalBroadcastManager.getInstance(context).registerReceiver(deviceReceiver, new IntentFilter(currentDeviceId));
        } else {
            if (mainDevice != null) {
                mainDevice.registerDevListener(new IDevListener() {
                    @Override
                    public void onDevInfoUpdate(@NonNull String s) {
                        applyDeviceState(DeviceCurtainView.this);
                    }

                    @Override
                    public void onDpUpdate(@NonNull String s, @NonNull String s1) {
                        // The raw dp string is stored before applyDeviceState runs, because the
                        // non-BLE branches decide only by matching these strings.
                        pendingDps.add(s1);
                        applyDeviceState(DeviceCurtainView.this);
                    }

                    @Override
                    public void onNetworkStatusChanged(@NonNull String s, boolean b) {
                        applyDeviceState(DeviceCurtainView.this);
                    }

                    @Override
                    public void onRemoved(@NonNull String s) {
                        applyDeviceState(DeviceCurtainView.this);
                    }

                    @Override
                    public void onStatusChanged(@NonNull String s, boolean b) {
                        applyDeviceState(DeviceCurtainView.this);
                    }
                });
            }
        }
    }

    /**
     * Messages are applied only when neither userLocked nor busy is set. The entry for this device
     * is copied from DataManager.lastMessage into the shared static cachedDps first, because
     * applyDeviceState reads it from there.
     */
    public BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!userLocked) {
                if (!busy) {
                    if (DataManager.getInstance().lastMessage != null) {
                        cachedDps = (Map<String, Object>) DataManager.getInstance().lastMessage.get(model.getDeviceId());
                        applyDeviceState(DeviceCurtainView.this);
                    }
                }
            }
            // Cleared on every broadcast, even an ignored one, so a command sent while busy
            // suppresses at most one echo.
            busy = false;
        }
    };

    /**
     * Static, and acts on the passed view. Curtain types are handled only while DataManager
     * reports the device as visible. BLE curtains read live dps from the device bean, while other
     * curtains react to the strings queued in pendingDps. Gates and doors use the shared cachedDps
     * (BLE) or pendingDps, and may also schedule a delayed sensor check.
     */
    public static void applyDeviceState(DeviceCurtainView view) {
        if (view.isCurtainType()) {
            DeviceBean deviceBean = view.model.getDeviceInfo();
            if (deviceBean != null) {
                if (DataManager.getInstance().isDeviceVisible(deviceBean)) {
                    if (Functions.isBleProduct(deviceBean.devId, deviceBean.productId)) {
                        Map dps = deviceBean.getDps();
                        if (dps != null) {
                            if (view.model.getDeviceType() == Constant.DEVICE_HOMEGY.SWITCH_CURTAIN
                                    || view.model.getDeviceType() == Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN
                                    || view.model.getDeviceType() == Constant.DEVICE_HOMEGY.CURTAIN
                                    || view.model.getDeviceType() == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN
                                    || view.model.getDeviceType() == Constant.DEVICE_HOMEGY.DOUBLE_CURTAIN) {
                                // Checks dps "1" to "3" in order. The first whose flag is 1
                                // decides the action. For every index whose flag is not 1, the
                                // special-set branch below runs, so it can act up to three times
                                // in one call.
                                for (int dpIndex = 1; dpIndex < 4; dpIndex++) {
                                    Object ob = dps.get("" + dpIndex);
                                    if (Functions.toIntFlag(ob) == 1) {
                                        // A flag on dp "2" stops any running move and reports 0 to
                                        // finishCallback. This is skipped while busy, and the
                                        // method returns either way.
                                        if (dpIndex == 2) {
                                            if (!view.busy) {
                                                view.curtainState = STATE_CURTAIN.PAUSE;
                                                if (view.moveTimer != null) {
                                                    view.moveTimer.cancel();
                                                    view.moveTimer = null;
                                                }
                                                if (view.finishCallback != null) {
                                                    view.finishCallback.onResult2(0);
                                                }
                                            }
                                            return;
                                        } else if (dpIndex == 1) {
                                            // The value of dp "1" drives the move: 0 means opening
                                            // toward 0 and any other value means closing toward
                                            // 100. A value equal to 1 then cancels the timer at
                                            // once and reports 0, so it acts as a stop.
                                            if (ob != null) {
                                                Integer dp1 = (Integer) ob;
                                                view.curtainState = dp1 == 0 ? STATE_CURTAIN.OPENING : dp1 == 2 ? STATE_CURTAIN.CLOSING : STATE_CURTAIN.PAUSE;
                                                view.animateToPercent(dp1 == 0 ? 0 : 100, true);
                                                if (ob.equals(1)) {
                                                    view.curtainState = STATE_CURTAIN.PAUSE;
                                                    if (view.moveTimer != null) {
                                                        view.moveTimer.cancel();
                                                        view.moveTimer = null;
                                                    }
                                                    if (view.finishCallback != null) {
                                                        view.finishCallback.onResult2(0);
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                    } else if (Functions.isSpecialSetMember(deviceBean.productId)
                                            && dps.get("1") instanceof Number) {
                                        // Special-set products report dp "1" as the action and dp
                                        // "2" as the position. Devices other than CURTAIN ignore
                                        // an action of 0 while the position is already at 0 or
                                        // 100.
                                        Integer dpOnOff = (Integer) dps.get("1");
                                        Integer dpValue = dps.get("2") == null ? null : ((Number) dps.get("2")).intValue();
                                        if (dpOnOff != null && dpValue != null) {
                                            if (view.model.getDeviceType() != Constant.DEVICE_HOMEGY.CURTAIN
                                                    && ((dpOnOff == 0 && dpValue == 100)
                                                    || (dpOnOff == 0 && dpValue == 0))) return;
                                        }

                                        // The move is animated without notify, so finishCallback
                                        // is not invoked when the target is already reached.
                                        if (dpOnOff != null) {
                                            view.animateToPercent(dpOnOff == 0 ? 0 : 100, false);
                                        }
                                    }
                                }
                            } else {
                                Object control = dps.get("1");
                                if ("stop".equals(control)) {
                                    if (!view.busy) {
                                        view.curtainState = STATE_CURTAIN.PAUSE;
                                        if (view.moveTimer != null) {
                                            view.moveTimer.cancel();
                                            view.moveTimer = null;
                                        }
                                        if (view.finishCallback != null) {
                                            view.finishCallback.onResult2(0);
                                        }
                                    }
                                } else {
                                    if (!view.busy) {
                                        view.animateToPercent(Functions.mapOnOffValue("on", view.productId).equals(control) ? 0 : 100, true);
                                    }
                                }
                            }
                        }
                    } else {
                        // Only the first match in this priority order is acted on per call. A "1"
                        // true goes to 0, "3" true or "4" true goes to 100, and "4" false goes to
                        // 0. A "2" true pauses only when a move timer is running, and it also
                        // clears busy.
                        if (view.pendingDps.contains("{\"1\":true}")) {
                            view.animateToPercent(0, false);
                            view.pendingDps.clear();
                        } else if (view.pendingDps.contains("{\"3\":true}")) {
                            view.animateToPercent(100, false);
                            view.pendingDps.clear();
                        } else if (view.pendingDps.contains("{\"4\":true}")) {
                            view.animateToPercent(100, false);
                            view.pendingDps.clear();
                        } else if (view.pendingDps.contains("{\"4\":false}")) {
                            view.animateToPercent(0, false);
                            view.pendingDps.clear();
                        } else if (view.pendingDps.contains("{\"2\":true}")) {
                            if (view.moveTimer != null) {
                                view.curtainState = STATE_CURTAIN.PAUSE;
                                view.moveTimer.cancel();
                                view.moveTimer = null;
                                view.busy = false;
                            }
                            view.pendingDps.clear();
                        }
                    }
                }
            }
        } else {
            // Gates and doors over BLE read the shared static cachedDps filled by deviceReceiver,
            // using its "dictDPs" map. String or Boolean values in dp "1" are ignored.
            if (Functions.isBleProduct(view.model.getDeviceInfo().devId, view.model.getDeviceInfo().productId)) {
                if (cachedDps != null) {
                    Map dps = (Map<String, Object>) cachedDps.get("dictDPs");
                    if (dps != null) {
                        if (!(dps.get("1") instanceof String)
                                && !(dps.get("1") instanceof Boolean)) {
                            // Without dp "1", dp "101" decides: 1 gives 100 and anything else,
                            // including a missing value, gives 0.
                            if (dps.get("1") == null) {
                                Integer control = (Integer) dps.get("101");
                                view.animateToPercent(control != null && control == 1 ? 100 : 0, false);
                            } else {
                                int control = (Integer) dps.get("1");
                                // Action 0 animates to 0 and action 2 to 100, each with a delayed
                                // sensor check scheduled. Action 1 pauses and cancels the timer.
                                // Any other value is ignored.
                                switch (control) {
                                    case 0:
                                        view.scheduleStateCheck(view.model.getDeviceInfo());
                                        view.animateToPercent(0, false);
                                        break;
                                    case 1:
                                        view.curtainState = STATE_CURTAIN.PAUSE;
                                        if (view.moveTimer != null) {
                                            view.moveTimer.cancel();
                                            view.moveTimer = null;
                                        }
                                        break;
                                    case 2:
                                        view.animateToPercent(100, false);
                                        view.scheduleStateCheck(view.model.getDeviceInfo());
                                        break;
                                }
                            }
                        }
                    }
                }
            } else {
                // Non-BLE gates follow the same string table as non-BLE curtains. The "1" and "3"
                // moves also schedule a delayed sensor check, and "2" only marks the state as
                // paused without cancelling the timer.
                if (view.pendingDps.contains("{\"1\":true}")) {
                    view.animateToPercent(0, false);
                    view.scheduleStateCheck(view.model.getDeviceInfo());
                    view.pendingDps.clear();
                } else if (view.pendingDps.contains("{\"3\":true}")) {
                    view.animateToPercent(100, false);
                    view.scheduleStateCheck(view.model.getDeviceInfo());
                    view.pendingDps.clear();
                } else if (view.pendingDps.contains("{\"4\":true}")) {
                    view.animateToPercent(100, false);
                    view.pendingDps.clear();
                } else if (view.pendingDps.contains("{\"4\":false}")) {
                    view.animateToPercent(0, false);
                    view.pendingDps.clear();
                } else if (view.pendingDps.contains("{\"2\":true}")) {
                    view.curtainState = STATE_CURTAIN.PAUSE;
                    view.pendingDps.clear();
                }
            }
        }
    }

    /**
     * Static. Re-reads the linked sensor with the same rule as the constructor: a sensor value of
     * 0 gives 100 and any other value gives 0. It moves without notify and does nothing when the
     * sensor is not found.
     */
    public static void refreshLinkedState(DeviceCurtainView view) {
        DeviceBean doorSensorDeviceBean = Functions.findDevice(view.linkedDeviceId);
        if (doorSensorDeviceBean != null) {
            Map dps = doorSensorDeviceBean.getDps();
            int sensorValue = 0;
            if (dps.get("1") != null) {
                sensorValue = Functions.toIntFlag(dps.get("1"));
            } else if (dps.get("101") != null) {
                sensorValue = Functions.toIntFlag(dps.get("101"));
            } else if (dps.get("1") != null) {
                sensorValue = Functions.toIntFlag(dps.get("1"));
            }
            view.animateToPercent(sensorValue == 0 ? 100 : 0, false);
        }
    }

    /**
     * Returns the move duration in the unit that scheduleStateCheck multiplies by 1000 for a Timer
     * delay, which makes it seconds there. For curtain types the dp key is chosen by product:
     * "122" for special-set, "10" or "11" for inverted products, and "3" otherwise. Numbers and
     * numeric strings are parsed. Booleans, missing values and every other device type fall back
     * to the model's stored time.
     */
    private int getTimeAnimation() {
        DeviceBean deviceBean = this.model.getDeviceInfo();
        if (deviceBean != null) {
            Constant.DEVICE_HOMEGY key = Functions.getDeviceType(deviceBean.productId, deviceBean.devId);
            if (key == Constant.DEVICE_HOMEGY.CURTAIN || key == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN
                    || key == Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN
                    || key == Constant.DEVICE_HOMEGY.SWITCH_CURTAIN) {
                String dpKey = "3";
                if (Functions.isSpecialSetMember(deviceBean.getProductId())) {
                    dpKey = "122";
                } else if (Functions.isInvertedCurtainId(deviceBean.getProductId())) {
                    if (Functions.isCurtainProduct(deviceBean.getProductId())) {
                        dpKey = "10";
                    } else {
                        dpKey = "11";
                    }
                }
                if (deviceBean.getDps() == null) {
                    return this.model.getTimeAnimation();
                }
                Object ob = deviceBean.getDps().get(dpKey);
                if (ob != null) {
                    if (ob instanceof Number) {
                        return Integer.parseInt(deviceBean.getDps().get(dpKey).toString());
                    } else if (ob instanceof String) {
                        return Integer.parseInt(ob.toString());
                    } else if (ob instanceof Boolean) {
                        return this.model.getTimeAnimation();
                    }
                }
                return this.model.getTimeAnimation();
            }
            if (key == Constant.DEVICE_HOMEGY.ROLLING_DOOR
                    || key == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR
                    || key == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) {
                return this.model.getTimeAnimation();
            }
        }
        return this.model.getTimeAnimation();
    }

    /**
     * The tick period is the duration times 10 ms. Only the first call rescales it by the
     * distance: a duration of 20 gives 200 ms, and a first move from 100 to 50 gives 200 * 100 /
     * 50 = 400 ms. A period of 0, from a stored duration of 0, is rejected by Timer.schedule with
     * IllegalArgumentException.
     */
    public final void animateToPercent(final int percent, boolean notify) {
        this.targetPercent = percent;
        int timeMove = getTimeAnimation() * 10;
        if (this.firstUpdate) {
            if (this.currentPercent != percent) {
                if (this.currentPercent > percent) {
                    timeMove = (timeMove * 100) / Math.abs(this.currentPercent - percent);
                } else {
                    timeMove = (timeMove * 100) / Math.abs(percent - this.currentPercent);
                }
            }
            this.firstUpdate = false;
        }
        if (model.getDeviceInfo() != null) {
            productId = model.getDeviceInfo().getProductId();
        }
        // A move to the current percent starts no timer. It only reports completion when notify is
        // set, and by then firstUpdate has already been cleared.
        if (this.currentPercent == percent) {
            if (notify && this.finishCallback != null) {
                this.finishCallback.onResult2(percent);
            }
            return;
        }
        this.curtainState = currentPercent > percent
                ? STATE_CURTAIN.OPENING : STATE_CURTAIN.CLOSING;
        // While busy, the move also becomes a device command: 1 for a falling percent and -1 for a
        // rising one, matching the status values sendCommand expects.
        if (this.busy) {
            if (this.curtainState == STATE_CURTAIN.OPENING) {
                sendCommand(1, percent);
            } else {
                sendCommand(-1, percent);
            }
        }
        final boolean startOpening = this.curtainState == STATE_CURTAIN.OPENING;
        // Cancelling the previous timer first keeps only one move running, so a new target
        // replaces the old one instead of both ticking.
        if (moveTimer != null) {
            moveTimer.cancel();
        }
        moveTimer = null;
        moveTimer = new Timer();
        moveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The tick runs on the Timer thread and hands the work to the UI thread.
                ThreadUtils.runOnUiThread(new CurtainStopRunnable(DeviceCurtainView.this, startOpening, percent, notify));
            }
        }, 0L, timeMove);
    }

    /**
     * One-shot check after (2 * duration - 1) seconds; for example, a duration of 15 waits 29000
     * ms. The dps map and enableSensorMagnet are captured when the check is scheduled.
     * animateToPercent is then called from the timer thread, and it posts its ticks to the UI
     * thread itself.
     */
    public final void scheduleStateCheck(DeviceBean deviceBean) {
        Timer timer = new Timer();
        int enableSensorMagnet = this.model.getEnableSensorMagnet();
        Map dps = deviceBean.getDps();
        long timeCountDown = (long) getTimeAnimation() * 2L - 1L;
        if (Functions.isBleProduct(deviceBean.devId, deviceBean.productId)) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    if (dps != null) {
                        // For BLE with enableSensorMagnet at -1, dp "101" decides: 0 goes to 100
                        // and 1 goes to 50. With enableSensorMagnet at 1 the gate always settles
                        // at 50.
                        if (enableSensorMagnet == -1) {
                            if (dps.get("101") != null) {
                                int state = (int) dps.get("101");
                                if (state == 0) {
                                    animateToPercent(100, false);
                                }
                                if (state == 1) {
                                    animateToPercent(50, false);
                                }
                            }
                        } else if (enableSensorMagnet == 1) {
                            animateToPercent(50, false);
                        }
                    }
                }
            }, timeCountDown * 1000L);
        } else {
            // dps "1" and "3" are read as booleans when the check is scheduled, but dp "4" is read
            // only when the timer fires. The check therefore combines the command state at
            // scheduling time with the sensor state at firing time.
            boolean dp1 = (boolean) dps.get("1");
            boolean dp3 = (boolean) dps.get("3");
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    if (enableSensorMagnet == 1) {
                        if (dps != null) {
                            boolean dp4 = (boolean) dps.get("4");
                            // dp "4" together with dp "1" gives 100, no dp "4" with dp "3" gives
                            // 50, and any other combination leaves the gate unchanged. With
                            // enableSensorMagnet at -1 the gate always settles at 50.
                            if (dp4 && dp1) {
                                animateToPercent(100, false);
                            } else if (!dp4 && dp3) {
                                animateToPercent(50, false);
                            }
                        }
                    } else if (enableSensorMagnet == -1) {
                        animateToPercent(50, false);
                    }
                }
            }, timeCountDown * 1000L);
        }
    }

    /**
     * status is -1, 0 or 1, and target is the requested percent. Any other status would index past
     * the three-entry arrays below. Only curtain types send anything, and the publish result is
     * ignored.
     */
    public final void sendCommand(final int status, final int target) {
        if (!isCurtainType()) return;
        Map<String, Object> dps = new HashMap<>();
        boolean isBleProduct = Functions.isBleProduct(currentDeviceId, productId);
        if ((model.getDeviceType() == Constant.DEVICE_HOMEGY.CURTAIN
                || model.getDeviceType() == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN
                || ((model.getDeviceType() == Constant.DEVICE_HOMEGY.ROLLING_DOOR
                || model.getDeviceType() == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR
                || model.getDeviceType() == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50)
                && isBleProduct))) {
            // Special-set and listed BLE products send the target position as a float in dp "2"
            // for a move, or 1 in dp "1" for a stop. Other BLE curtains send 1 - status, so a
            // falling percent sends 0 and a rising one sends 2, the same codes applyDeviceState
            // reads back as OPENING and CLOSING.
            if (isBleProduct) {
                if (Functions.isSpecialSetMember(productId) || Functions.otherProductIds.contains(productId)) {
                    if (status != 0) {
                        dps.put("2", (float) target);
                    } else {
                        dps.put("1", 1);
                    }
                } else {
                    dps.put("1", 1 - status);
                }
            } else {
                // Index status + 1 picks the product's mapped off value for -1, "stop" for 0 and
                // the mapped on value for 1.
                String[] onOrOff = {
                        Functions.mapOnOffValue("off", this.productId),
                        "stop",
                        Functions.mapOnOffValue("on", this.productId)};
                dps.put("1", onOrOff[status + 1]);
            }
        } else {
            // The remaining curtain types set one boolean dp true: "3" for -1, "2" for 0 and "1"
            // for 1. These are the same strings the pendingDps tables map back to 100, pause and
            // 0.
            String[] onOrOff = new String[]{"3", "2", "1"};
            dps.put(onOrOff[status + 1], true);
        }
        Functions.publishDps(null, -1L, this.model.getDeviceId(), dps, false, new Functions.Callback() {
            @Override
            public void onResult2(int result) {
            }
        });
    }

    /**
     * Covers exactly the five curtain device types. Gates and doors fail this test, so sendCommand
     * never publishes for them.
     */
    public final boolean isCurtainType() {
        return (this.model.getDeviceType() == Constant.DEVICE_HOMEGY.CURTAIN
                || this.model.getDeviceType() == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN
                || this.model.getDeviceType() == Constant.DEVICE_HOMEGY.SWITCH_CURTAIN
                || this.model.getDeviceType() == Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN
                || this.model.getDeviceType() == Constant.DEVICE_HOMEGY.DOUBLE_CURTAIN);
    }

    /**
     * Builds up to two quads from currentPercent. With typeAnimation % 3 at 0 there are two panels
     * meeting at the midpoints; at 1 only the upper panel is drawn, and at 2 only the lower one.
     * firstTime true creates the child views. Later calls update them, so the first call must pass
     * true.
     */
    public final void redrawCurtain(Boolean firstTime) {
        List<Point> upperPoints = null;
        List<Point> lowerPoints = null;
        double percent;
        Integer leftPx0, topPy0, leftPx3, topPy3, leftPx1, topPy1, leftPx2, topPy2;
        if (this.curtainType != Constant.TYPE_CURTAIN.GATE_FULL) {
            // Each offset is the remaining travel scaled by (100 - percent) with integer division.
            // For example, deltaX1 300 at 40 percent gives 300 * 60 / 100 = 180. At 100 percent
            // every offset is 0 and the panel is fully drawn.
            Integer leftDx1 = (deltaX1 * (100 - currentPercent)) / 100;
            Integer topDy1 = (deltaY1 * (100 - currentPercent)) / 100;
            Integer leftDx2 = (deltaX2 * (100 - currentPercent)) / 100;
            Integer topDy2 = (deltaY2 * (100 - currentPercent)) / 100;

            if (this.model.getTypeAnimation() % 3 != 2) {
                if (this.model.getTypeAnimation() % 3 == 0) {
                    // Outside gate layouts the outer corners stay fixed and only the inner edge
                    // moves, so the panel stretches. In gate layouts every corner shifts by the
                    // offset, so the panel slides without changing shape.
                    if (!isGateLayout()) {
                        upperPoints = Lists.newArrayList(
                                this.cornerPoints.get(0),
                                new Point(this.midPointA.x - leftDx1, this.midPointA.y - topDy1),
                                new Point(this.midPointB.x - leftDx2, this.midPointB.y - topDy2),
                                this.cornerPoints.get(3));
                    } else {
                        upperPoints = Lists.newArrayList(
                                new Point(this.cornerPoints.get(0).x - leftDx1, this.cornerPoints.get(0).y - topDy1),
                                new Point(this.midPointA.x - leftDx1, this.midPointA.y - topDy1),
                                new Point(this.midPointB.x - leftDx2, this.midPointB.y - topDy2),
                                new Point(this.cornerPoints.get(3).x - leftDx2, this.cornerPoints.get(3).y - topDy2));
                    }
                } else {
                    if (!isGateLayout()) {
                        upperPoints = Lists.newArrayList(
                                this.cornerPoints.get(0),
                                new Point(this.cornerPoints.get(1).x - leftDx1, this.cornerPoints.get(1).y - topDy1),
                                new Point(this.cornerPoints.get(2).x - leftDx2, this.cornerPoints.get(2).y - topDy2),
                                this.cornerPoints.get(3));
                    } else {
                        // For CURTAIN_UP and ROLLING_DOOR the two offsets apply per side edge:
                        // corners 0 and 3 take the first offset and corners 1 and 2 the second.
                        // The other gate types pair corners 0-1 and 2-3 instead.
                        boolean twoSidesDoor = this.curtainType == Constant.TYPE_CURTAIN.ROLLING_DOOR
                                || this.curtainType == Constant.TYPE_CURTAIN.CURTAIN_UP;
                        if (twoSidesDoor) {
                            upperPoints = Lists.newArrayList(
                                    new Point(this.cornerPoints.get(0).x - leftDx1, this.cornerPoints.get(0).y - topDy1),
                                    new Point(this.cornerPoints.get(1).x - leftDx2, this.cornerPoints.get(1).y - topDy2),
                                    new Point(this.cornerPoints.get(2).x - leftDx2, this.cornerPoints.get(2).y - topDy2),
                                    new Point(this.cornerPoints.get(3).x - leftDx1, this.cornerPoints.get(3).y - topDy1)
                            );
                        } else {
                            upperPoints = Lists.newArrayList(
                                    new Point(this.cornerPoints.get(0).x - leftDx1, this.cornerPoints.get(0).y - topDy1),
                                    new Point(this.cornerPoints.get(1).x - leftDx1, this.cornerPoints.get(1).y - topDy1),
                                    new Point(this.cornerPoints.get(2).x - leftDx2, this.cornerPoints.get(2).y - topDy2),
                                    new Point(this.cornerPoints.get(3).x - leftDx2, this.cornerPoints.get(3).y - topDy2)
                            );
                        }
                    }
                }
            }

            if (this.model.getTypeAnimation() % 3 != 1) {
                if (this.model.getTypeAnimation() % 3 == 0) {
                    // The lower panel mirrors the upper one by adding the offsets. Outside gate
                    // layouts its corners 1 and 2 stay fixed.
                    if (!isGateLayout()) {
                        lowerPoints = Lists.newArrayList(
                                new Point(this.midPointA.x + leftDx1, this.midPointA.y + topDy1),
                                this.cornerPoints.get(1),
                                this.cornerPoints.get(2),
                                new Point(this.midPointB.x + leftDx2, this.midPointB.y + topDy2));
                    } else {
                        lowerPoints = Lists.newArrayList(
                                new Point(this.midPointA.x + leftDx1, this.midPointA.y + topDy1),
                                new Point(this.cornerPoints.get(1).x + leftDx1, this.cornerPoints.get(1).y + topDy1),
                                new Point(this.cornerPoints.get(2).x + leftDx2, this.cornerPoints.get(2).y + topDy2),
                                new Point(this.midPointB.x + leftDx2, this.midPointB.y + topDy2));
                    }
                } else {
                    if (!isGateLayout()) {
                        lowerPoints = Lists.newArrayList(
                                new Point(this.cornerPoints.get(0).x + leftDx1, this.cornerPoints.get(0).y + topDy1),
                                this.cornerPoints.get(1),
                                this.cornerPoints.get(2),
                                new Point(this.cornerPoints.get(3).x + leftDx2, this.cornerPoints.get(3).y + topDy2)
                        );
                    } else {
                        lowerPoints = Lists.newArrayList(
                                new Point(this.cornerPoints.get(0).x + leftDx1, this.cornerPoints.get(0).y + topDy1),
                                new Point(this.cornerPoints.get(1).x + leftDx1, this.cornerPoints.get(1).y + topDy1),
                                new Point(this.cornerPoints.get(2).x + leftDx2, this.cornerPoints.get(2).y + topDy2),
                                new Point(this.cornerPoints.get(3).x + leftDx2, this.cornerPoints.get(3).y + topDy2)
                        );
                    }
                }
            }
            // Non-GATE_FULL layouts report the plain percent.
            if (this.percentCallback != null && !this.userLocked) {
                this.percentCallback.onValue(this.currentPercent * 1.0);
            }
        } else {
            // opening angle of the gate leaves, 0 to about pi/2
            percent = currentPercent * 1.57 / 100;
            // Each leaf's inner corners move from its outer edge toward the edge midpoint by (half
            // span minus shift) times sin(angle), offset by the shift. At 0 percent the sine is 0,
            // so the leaf is flat against its outer corners plus the shift. At 50 percent the
            // angle is 0.785 and sin is about 0.707.
            leftPx0 = (int) (this.cornerPoints.get(0).x + shiftLeft + (((this.cornerPoints.get(1).x - this.cornerPoints.get(0).x) * 0.5 - shiftLeft) * Math.sin(percent)));
            topPy0 = (int) (this.cornerPoints.get(0).y + shiftTop - ((this.cornerPoints.get(0).y - this.cornerPoints.get(1).y) * 0.5 + shiftTop) * Math.sin(percent));
            leftPx3 = (int) (this.cornerPoints.get(3).x + shiftRight + ((this.cornerPoints.get(2).x - this.cornerPoints.get(3).x) * 0.5 - shiftRight) * Math.sin(percent));
            topPy3 = (int) (this.cornerPoints.get(3).y - shiftTop + ((this.cornerPoints.get(2).y - this.cornerPoints.get(3).y) * 0.5 + shiftTop) * Math.sin(percent));
            leftPx1 = (int) (this.cornerPoints.get(1).x - (shiftLeft + ((this.cornerPoints.get(1).x - this.cornerPoints.get(0).x) * 0.5 - shiftLeft) * Math.sin(percent)));
            topPy1 = (int) (this.cornerPoints.get(1).y + shiftBottom - ((this.cornerPoints.get(1).y - this.cornerPoints.get(0).y) * 0.5 + shiftBottom) * Math.sin(percent));
            leftPx2 = (int) (this.cornerPoints.get(2).x - (shiftRight + ((this.cornerPoints.get(2).x - this.cornerPoints.get(3).x) * 0.5 - shiftRight) * Math.sin(percent)));
            topPy2 = (int) (this.cornerPoints.get(2).y - shiftBottom + ((this.cornerPoints.get(3).y - this.cornerPoints.get(2).y) * 0.5 + shiftBottom) * Math.sin(percent));

            upperPoints = Lists.newArrayList(this.cornerPoints.get(0),
                    new Point(leftPx0, topPy0),
                    new Point(leftPx3, topPy3),
                    this.cornerPoints.get(3));
            lowerPoints = Lists.newArrayList(new Point(leftPx1, topPy1),
                    this.cornerPoints.get(1),
                    this.cornerPoints.get(2),
                    new Point(leftPx2, topPy2));
            // Every draw reports currentPercent, as the other layouts do.
            if (this.percentCallback != null && !this.userLocked) {
                this.percentCallback.onValue(this.currentPercent * 1.0);
            }
        }

        if (upperPoints != null) {
            // The child view is placed at the minimum x and y of its quad, so the panel's own
            // coordinates start at its top-left.
            if (firstTime) {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = (int) Functions.minPoint(true, upperPoints);
                params.topMargin = (int) Functions.minPoint(false, upperPoints);
                this.upperView = new DeviceView(this.context, this.model, upperPoints);
                this.addView(this.upperView, params);
            } else {
                // Later redraws reuse the view: they move its margins, recompute the matrix, and
                // then re-render its bitmap through Glide with MyTransformation built from that
                // matrix. The result is applied only if the image view still exists when Glide
                // delivers it.
                this.upperView.cornerPoints = upperPoints;
                LayoutParams params = (LayoutParams) this.upperView.getLayoutParams();
                params.leftMargin = (int) Functions.minPoint(true, upperPoints);
                params.topMargin = (int) Functions.minPoint(false, upperPoints);
                this.upperView.setLayoutParams(params);
                this.upperView.updateMatrix();
                if (this.upperView.imageView != null && this.context != null) {
                    RequestBuilder builder = ((GlideRequests) Glide.with(this.context)).asBitmap()
                            .transform(new MyTransformation(this.upperView.imageMatrix)).load(this.upperView.bitmap)
                            .disallowHardwareConfig().diskCacheStrategy(DiskCacheStrategy.NONE);
                    builder.into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull @NotNull Bitmap bitmap, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                            if (upperView.imageView != null) {
                                upperView.imageView.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable @org.jetbrains.annotations.Nullable Drawable placeholder) {
                        }
                    });
                }
            }
        }

        if (lowerPoints != null) {
            if (firstTime) {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = (int) Functions.minPoint(true, lowerPoints);
                params.topMargin = (int) Functions.minPoint(false, lowerPoints);
                // The extra flag is true only for GATE_FULL, the only layout where the lower quad
                // is a swinging leaf.
                this.lowerView = new DeviceView(this.context, this.model, lowerPoints,
                        this.curtainType == Constant.TYPE_CURTAIN.GATE_FULL);
                this.addView(this.lowerView, params);
            } else {
                this.lowerView.cornerPoints = lowerPoints;
                LayoutParams params = (LayoutParams) this.lowerView.getLayoutParams();
                params.leftMargin = (int) Functions.minPoint(true, lowerPoints);
                params.topMargin = (int) Functions.minPoint(false, lowerPoints);
                this.lowerView.setLayoutParams(params);
                this.lowerView.updateMatrix();
                if (this.lowerView.imageView != null && this.context != null) {
                    RequestBuilder builder = ((GlideRequests) Glide.with(this.context)).asBitmap().transform(new MyTransformation(this.lowerView.imageMatrix)).load(this.lowerView.bitmap).disallowHardwareConfig().diskCacheStrategy(DiskCacheStrategy.NONE);
                    builder.into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull @NotNull Bitmap bitmap, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                            if (lowerView.imageView != null) {
                                lowerView.imageView.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable @org.jetbrains.annotations.Nullable Drawable placeholder) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Runs when any child view is removed. It stops the move timer and the main device listener
     * but leaves the local broadcast receivers and the sensor listener registered.
     */
    @Override
    public final void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (this.moveTimer != null) {
            this.moveTimer.cancel();
        }
        this.moveTimer = null;
        if (this.mainDevice != null) {
            this.mainDevice.unRegisterDevListener();
        }
    }

    /**
     * Releases everything the constructor registered: both local receivers, the main and sensor
     * SDK listeners, and the move timer.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.deviceReceiver != null && this.refreshReceiver != null) {
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(deviceReceiver);
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.refreshReceiver);
        }
        if (this.mainDevice != null) {
            this.mainDevice.unRegisterDevListener();
        }
        if (this.subDevice != null) {
            this.subDevice.unRegisterDevListener();
        }
        if (this.moveTimer != null) {
            this.moveTimer.cancel();
            this.moveTimer = null;
        }
    }

    /**
     * Besides the three gate types this also counts ROLLING_DOOR and CURTAIN_UP. Rolling curtains
     * and doors therefore get the sliding-panel geometry and the fixed 10 dp minimum size.
     */
    public final Boolean isGateLayout() {
        Constant.TYPE_CURTAIN tmp = this.curtainType;
        return tmp == Constant.TYPE_CURTAIN.GATE_FULL
                || tmp == Constant.TYPE_CURTAIN.GATE_RIGHT
                || tmp == Constant.TYPE_CURTAIN.GATE_LEFT
                || tmp == Constant.TYPE_CURTAIN.ROLLING_DOOR
                || tmp == Constant.TYPE_CURTAIN.CURTAIN_UP;
    }
}
