/*
 * Draws a curtain-control screen for one device and sends its commands. Two image halves are
 * scaled horizontally with ObjectAnimator to show the curtain's position, and clicks and slider
 * releases publish DP maps through Functions.publishDps. onCreate reads the device from the
 * intent, then sets the curtain type, the initial percent and the travel time. It also registers a
 * receiver keyed on the device id. Every move goes through animateCurtain, which replaces the
 * shared animators pair. The handlers share the flags isOpen, doubleMode, userSliding and
 * lastDirection, which pick the views that move and the command that is sent.
 */
package zallario.android.feature.control;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.slider.Slider;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ControlCurtainActivity extends BaseActivity {
    @BindView(R.id.img_curtain_on_double)
    public ImageView imgCurtainOnDouble;
    @BindView(R.id.img_curtain_play_second)
    public ImageView imgCurtainPlaySecond;
    @BindView(R.id.img_curtain_off_double)
    public ImageView imgCurtainOffDouble;
    /**
     * onCreate pivots the left half at x=0 and the right half at its measured width, so each
     * shrinks toward its outer edge; the on button drives them to minScale and the off button to
     * 1.
     */
    public ImageView rightCurtainView;
    public ImageView leftCurtainView;
    public Slider slider;
    /**
     * Key of the DP holding the travel time, read only in onCreate, which replaces this default
     * for every type except the two switch curtains.
     */
    public String dpCode = "3";
    public boolean isOpen = false;
    public boolean firstRun = true;
    /**
     * Floor for every scaleX target so a half never reaches zero width; getSlideDuration uses 1 -
     * 0.1 = 0.9 as the full range.
     */
    public float minScale = 0.1f; // Giới hạn thu nhỏ 10%

    public DeviceBean deviceBean;
    /**
     * Gates slider visibility, the broadcast resync, the draw-time slider update and the BLE
     * position DP.
     */
    public boolean supportsPosition = false;
    /**
     * The pair from the latest animateCurtain call, left or first view at index 0; pause, resume
     * and cancel read both indexes, so a non-empty list must hold exactly two.
     */
    public ArrayList<ObjectAnimator> animators = new ArrayList<>();

    public ImageView firstCurtainView;
    public ImageView secondCurtainView;
    /**
     * Slider value / 100 at the last release.
     */
    public float sliderFraction;

    public Handler handler;
    public String deviceId, productId;
    public IThingDevice thingDevice;
    public Constant.DEVICE_HOMEGY curtainType = Constant.DEVICE_HOMEGY.CURTAIN;

    @BindView(R.id.btn_control_curtain)
    public ImageView btnControlCurtain;

    /**
     * True from a slider release until the estimated slide time passes; it idles the resync and
     * draw listener and makes animateCurtain restart rather than resume.
     */
    public boolean userSliding = false;
    /**
     * Full travel time; times 1000 it is the animator's full-range length in milliseconds.
     */
    public int durationSeconds = 5;
    /**
     * Stays 0 until the main on or off button is clicked (then 1 or -1); after that
     * getCurrentPercent returns 0 or 100 without reading DPs.
     */
    public int lastDirection = 0;
    /**
     * Set by the double buttons to route animation, commands and icons to the second pair;
     * animateCurtain clears it after starting that pair.
     */
    public boolean doubleMode = false;

    /**
     * Acts only when position is supported, nobody is sliding and no animation runs (empty list,
     * or index 0 paused or ended).
     */
    public BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (supportsPosition && (!CollectionUtils.isNotEmpty(animators) || !animators.get(0).isRunning()) && !userSliding) {
                final float percent = getCurrentPercent();
                Log.e("value", "scale on broadcast");

                // Example: percent 70 against slider 40 animates closing to scale 0.7; equal
                // values do nothing.
                if (percent > slider.getValue()) {
                    // isOpen is preset opposite to isClosing so animateCurtain starts a new pair
                    // instead of resuming the old one.
                    isOpen = false;
                    animateCurtain(true, Float.valueOf(percent / 100), Long.valueOf(100000));

                } else if (percent < slider.getValue()) {
                    isOpen = true;
                    animateCurtain(false, Float.valueOf(percent / 100), Long.valueOf(100000));
                }
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        setContentView(R.layout.activity_control_curtain);
        // productId is read from the lookup without a null check, so the device must already be
        // known to Functions.findDevice.
        deviceId = getIntent().getStringExtra("deviceID");
        thingDevice = ThingHomeSdk.newDeviceInstance(deviceId);
        deviceBean = Functions.findDevice(deviceId);
        productId = deviceBean.productId;
        curtainType = Functions.getDeviceType(productId, deviceId);
        firstCurtainView = findViewById(R.id.curtain2);
        secondCurtainView = findViewById(R.id.curtain1);

        supportsPosition = Functions.isSpecialSetMember(productId);
        // Computed once for every initial scale and the slider; percent 60 gives scaleX 0.6, and 0
        // gives minScale.
        float percent = getCurrentPercent();

        if (curtainType == Constant.DEVICE_HOMEGY.DOUBLE_CURTAIN) {
            imgCurtainOnDouble.setVisibility(View.VISIBLE);
            imgCurtainOffDouble.setVisibility(View.VISIBLE);
            imgCurtainPlaySecond.setVisibility(View.VISIBLE);
            firstCurtainView.setVisibility(View.VISIBLE);
            firstCurtainView.setPivotX(0f);
            // Khởi tạo scaleX theo percent
            firstCurtainView.setScaleX(percent == 0 ? minScale : percent / 100);
            secondCurtainView.setVisibility(View.VISIBLE);
            imgCurtainPlaySecond.setVisibility(View.VISIBLE);
        }

        supportsPosition = Functions.isSpecialSetMember(productId);
        TextView title = findViewById(R.id.textView);
        title.setText(deviceBean.getName());

        leftCurtainView = findViewById(R.id.curtain3);
        leftCurtainView.setPivotX(0f);

        // Khởi tạo scaleX theo percent
        leftCurtainView.setScaleX(percent == 0 ? minScale : percent / 100);

        rightCurtainView = findViewById(R.id.curtain4);

        slider = findViewById(R.id.slide_bar);
        // The slider uses 0..100, the views 0..1.
        slider.setValue(percent);

        if (supportsPosition) {
            slider.setVisibility(View.VISIBLE);
            slider.setEnabled(true);

        } else {
            slider.setVisibility(View.GONE);
        }

        slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {

            @SuppressLint("RestrictedApi")
            @Override
            public void onStopTrackingTouch(@NonNull Slider slider) {
                float fraction = slider.getValue() / 100;
                sliderFraction = fraction;
                userSliding = true;
                // Both direction and closing compare the left half's scale to the target: from 0.2
                // to 0.4 direction is -1 and closing true; from 0.8 to 0.4 they are 1 and false.
                int direction = leftCurtainView.getScaleX() < fraction ? -1 : 1;
                sendDeviceCommand(direction, slider.getValue());

                boolean closing = leftCurtainView.getScaleX() < fraction;
                animateCurtain(closing, fraction, durationSeconds * 1000L);
                // userSliding clears after about the animation's own length, using the travel time
                // minus 10 ms as the full range.
                handler.postDelayed(() -> {
                    userSliding = false;
                }, getSlideDuration(closing, fraction, durationSeconds * 1000L - 10));
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onStartTrackingTouch(@NonNull Slider slider) {

            }
        });


        ViewTreeObserver viewTreeObserver = rightCurtainView.getViewTreeObserver();
        // Measured width is only known at pre-draw, so the right-edge pivot and first scale are
        // set here once; the listener removes itself first.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rightCurtainView.getViewTreeObserver().removeOnPreDrawListener(this);
                rightCurtainView.setPivotX(rightCurtainView.getMeasuredWidth()); // Pivot ở điểm cuối bên phải
                rightCurtainView.setScaleX(percent == 0 ? minScale : percent / 100); // Đặt scale mặc định
                return true;
            }
        });

        secondCurtainView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                secondCurtainView.getViewTreeObserver().removeOnPreDrawListener(this);
                secondCurtainView.setPivotX(secondCurtainView.getMeasuredWidth()); // Pivot ở điểm cuối bên phải
                secondCurtainView.setScaleX(percent == 0 ? minScale : percent / 100); // Đặt scale mặc định
                return true;
            }
        });

        // Theo dõi liên tục scale của rèm khi animation chạy
        viewTreeObserver.addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                if (supportsPosition) {
                    // Each draw pushes the left half's scaleX * 100, clamped to 0..100, into the slider
                    // while the first animator runs.
                    if (CollectionUtils.isNotEmpty(animators) && animators.get(0).isRunning() && !userSliding) { // Kiểm tra animation có đang chạy không
                        float scaleX = leftCurtainView.getScaleX() * 100;
                        float normalizedScale = Math.min(100, Math.max(0, scaleX));
                        slider.setValue(normalizedScale);
                    }
                }

            }
        });

        // Switch curtains skip this block and keep durationSeconds at 5.
        if (curtainType != Constant.DEVICE_HOMEGY.SWITCH_CURTAIN && curtainType != Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN) {
            dpCode = Functions.isSpecialSetMember(productId) ? "122" : (Functions.isInvertedCurtainId(productId) ? (Functions.isCurtainProduct(productId) ? "10" : "11") : "3");

            Functions.isInvertedCurtainId(productId);
        // Lấy duration từ device DP
        DeviceBean deviceBean = Functions.findDevice(deviceId);
        if (deviceBean != null) {
            Map<String, Object> dps = deviceBean.getDps();
            if (dps != null) {
                Object value = dps.get(dpCode);
                if (value != null) {
                    // Number or String values are both parsed from toString; curtain products
                    // divide by 1000, so 30000 gives 30 and anything under 1000 gives 0.
                    if (value instanceof Number) {
                        int parsed = Integer.parseInt(value.toString());
                        durationSeconds = Functions.isCurtainProduct(productId) ? parsed / 1000 : parsed;
                    } else if (value instanceof String) {
                        int parsed = Integer.parseInt(value.toString());
                        durationSeconds = Functions.isCurtainProduct(productId) ? parsed / 1000 : parsed;
                    }
                }
            }
        }
        }
        // Broadcasts reach syncReceiver only when their action equals deviceId; onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, new IntentFilter(deviceId));
    }

    /**
     * Targets are clamped to minScale and timed by getSlideDuration, so a partial move takes a
     * proportional share. cancelAnimations runs before each new pair, and isOpen keeps the last
     * pair's isClosing value.
     */
    public final void animateCurtain(boolean isClosing, Float scale, long time) {
        if (doubleMode) {
            // The second pair moves only when closing, after a closing move, or while sliding;
            // otherwise only the icon changes.
            if (isClosing || this.isOpen || this.userSliding) {
                this.isOpen = isClosing;
                cancelAnimations();
                long duration = getSlideDuration(isClosing, scale, time);
                ObjectAnimator anim = ObjectAnimator.ofFloat(firstCurtainView, "scaleX", Math.max(minScale, scale));
                anim.setDuration(duration);
                anim.start();
                animators.add(anim);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(secondCurtainView, "scaleX", Math.max(minScale, scale));
                anim2.setDuration(duration);
                anim2.start();
                animators.add(anim2);
                // Cleared so the next call takes the main branch unless a double button sets it
                // again.
                doubleMode = false;
            }
            imgCurtainPlaySecond.setImageResource(R.drawable.ic_pause_control);
        } else {
            if (isClosing != isOpen || this.userSliding) {
                this.isOpen = isClosing;
                cancelAnimations();
                long duration = getSlideDuration(isClosing, scale, time);
                ObjectAnimator anim = ObjectAnimator.ofFloat(leftCurtainView, "scaleX", Math.max(minScale, scale));
                anim.setDuration(duration);
                anim.start();
                animators.add(anim);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(rightCurtainView, "scaleX", Math.max(minScale, scale));
                anim2.setDuration(duration);
                anim2.start();
                animators.add(anim2);
            } else if (curtainType == Constant.DEVICE_HOMEGY.DOUBLE_CURTAIN) {
                this.isOpen = isClosing;
                cancelAnimations();
                long duration = getSlideDuration(isClosing, scale, time);
                ObjectAnimator anim = ObjectAnimator.ofFloat(leftCurtainView, "scaleX", Math.max(minScale, scale));
                anim.setDuration(duration);
                anim.start();
                animators.add(anim);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(rightCurtainView, "scaleX", Math.max(minScale, scale));
                anim2.setDuration(duration);
                anim2.start();
                animators.add(anim2);
            } else if (CollectionUtils.isNotEmpty(animators) && animators.get(0).isPaused()) {
                animators.get(0).resume();
                animators.get(1).resume();
            }
            btnControlCurtain.setImageResource(R.drawable.ic_pause_control);
        }
    }

    /**
     * With no animators nothing happens; a paused pair resumes after sending -1 if isOpen is true,
     * else 1, and a running pair gets stop (0) and pauses.
     */
    @OnClick(R.id.img_curtain_play_second)
    public void onCurtainplayDouble() {
        doubleMode = true;
        if (animators != null && animators.size() > 0) {
            if (animators.get(0).isPaused()) {
                sendControl(isOpen ? -1 : 1);
                resumeAnimation();
            } else {
                sendControl(0);
                pauseAnimation();
            }
        }
        doubleMode = false;
    }

    @OnClick(R.id.curtain_on)
    public void onCurtainOn() {
        sendControl(1);
        // Without this preset the first click would find isClosing equal to isOpen and an empty
        // list, and nothing would move.
        if (firstRun) {
            firstRun = false;
            isOpen = true;
        }
        // Makes getCurrentPercent return 0, so the slider jumps to 0 before animating.
        lastDirection = 1;
        slider.setValue(getCurrentPercent());
        moveCurtain(false);
        Log.e("value", "scale when open = " + getCurrentPercent());

    }

    @OnClick(R.id.img_curtain_on_double)
    public void onCurtainOnDouble() {
        doubleMode = true;
        sendControl(1);
        if (firstRun) {
            firstRun = false;
            isOpen = true;
        }
        moveCurtain(false);

    }

    @OnClick(R.id.img_curtain_off_double)
    public void onCurtainOffDouble() {
        doubleMode = true;
        sendControl(-1);
        if (firstRun) {
            firstRun = false;
            isOpen = false;
        }
        moveCurtain(true);

    }

    /**
     * Mirror of onCurtainOn: sends -1, the slider shows 100, and both halves animate to 1.
     */
    @OnClick(R.id.curtain_off)
    public void onCurtainOff() {
        sendControl(-1);
        if (firstRun) {
            firstRun = false;
            isOpen = false;
        }
        lastDirection = -1;
        slider.setValue(getCurrentPercent());
        moveCurtain(true);
        Log.e("value", "scale when close = " + getCurrentPercent());

    }

    @OnClick(R.id.btn_control_curtain)
    public void onCurtainPlay() {
        if (animators != null && animators.size() > 0) {
            if (animators.get(0).isPaused()) {
                sendControl(isOpen ? -1 : 1);
                resumeAnimation();
            } else {
                sendControl(0);
                pauseAnimation();
            }
        }
    }

    /**
     * Single mode pairs direction with position: 1 with 0, -1 with 100, stop with the slider
     * value; double mode always sends 0.
     */
    public final void sendControl(int direction) {
        if (!doubleMode) {
            if (direction == 1) {
                sendDeviceCommand(direction, 0f); // open
            } else if (direction == -1) {
                sendDeviceCommand(direction, 100f); // close
            } else {
                sendDeviceCommand(direction, slider.getValue()); // stop
            }
        } else {
            sendDeviceCommand(direction, 0f);
        }
    }

    /**
     * Types matching no branch set key "3", "2" or "1" (mode -1, 0, 1) to true, e.g. mode 0 sends
     * {"2": true}; the publish result is ignored.
     */
    public final void sendDeviceCommand(int mode, Float pos) {
        Map<String, Object> dps = new HashMap<>();
        // Acc BLE
        boolean isBLE = Functions.isBleProduct(deviceId, productId);
        // Door and gate types take this branch only over BLE.
        if ((curtainType == Constant.DEVICE_HOMEGY.CURTAIN || curtainType == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN || ((curtainType == Constant.DEVICE_HOMEGY.ROLLING_DOOR || curtainType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR || curtainType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) && isBLE))) {//DP(control,percent_control); control [0; -1; 1]: [stop, đóng, mở]
            // Without BLE, DP "1" gets the product's "off" value for -1, "stop" for 0 and its "on"
            // value for 1.
            if (isBLE) {
                // 1 - mode maps 1 to 0, 0 to 1 and -1 to 2; the position is truncated, so 37.8
                // sends 37.
                dps.put("1", 1 - mode);
                if (supportsPosition)
                    dps.put("2", pos.intValue());
            } else
                dps.put("1", new String[]{Functions.mapOnOffValue("off", productId), "stop", Functions.mapOnOffValue("on", productId)}[mode + 1]);
        } else if (curtainType == Constant.DEVICE_HOMEGY.DOUBLE_CURTAIN) {
            if (doubleMode)
                dps.put("2", 1 - mode);
            else
                dps.put("1", 1 - mode);
        } else
            dps.put(new String[]{"3", "2", "1"}[mode + 1], Boolean.TRUE);

        Functions.publishDps(this, -1L, deviceId, dps, false, new Functions.Callback() {
            @Override
            public void onResult2(int result) {
            }
        });
    }

    /**
     * With lastDirection 0 it uses DP "2" when position is supported, else boolean DP "4" as 100
     * or 0, else 50; getDps() must not be null.
     */
    public final float getCurrentPercent() {
        float percent = 0f;

        if (lastDirection == 0) {
            if (supportsPosition && deviceBean.getDps().get("2") != null) {
                percent = Float.parseFloat(deviceBean.getDps().get("2").toString());
            } else if (deviceBean.getDps().get("4") != null) {
                boolean state4 = (boolean) deviceBean.getDps().get("4");
                percent = state4 ? 100f : 0f;
            } else {
                percent = 50f;
            }
        } else if (lastDirection == 1) {
            percent = 0f; // mở hết
        } else if (lastDirection == -1) {
            percent = 100f; // đóng hết
        }

        return Math.max(0f, Math.min(100f, percent));
    }

    public final long getSlideDuration(boolean isClosing, float scale, long com) {
        Log.e("value", "scale on getSlideDuration");
        float scaleStart = !doubleMode ? leftCurtainView.getScaleX() : firstCurtainView.getScaleX();
        // Targets below minScale are measured to minScale, as animateCurtain clamps them.
        float targetScale = Math.max(minScale, scale);
        float scaleRange = Math.abs(1f - minScale);
        float scaleDiff = Math.abs(scaleStart - targetScale);
        // Example: start 0.55, opening, com 5000: 0.45 / 0.9 * 5000 = 2500 ms; already at the
        // target gives 0.
        return (long) ((scaleDiff / scaleRange) * com);
    }

    /**
     * Closing targets 1; opening targets 0, which animateCurtain raises to minScale.
     */
    public final void moveCurtain(boolean isClosing) {
        animateCurtain(isClosing, isClosing ? 1f : 0f, durationSeconds * 1000L);

    }

    public final void pauseAnimation() {
        if (CollectionUtils.isNotEmpty(animators)) {
            if (!doubleMode) {
                animators.get(0).pause();
                animators.get(1).pause();
                btnControlCurtain.setImageResource(R.drawable.ic_play_curtain);
            } else {
                animators.get(0).pause();
                animators.get(1).pause();
                imgCurtainPlaySecond.setImageResource(R.drawable.ic_play_curtain);
            }
        }
    }

    /**
     * No emptiness check; both callers check animators.size() first.
     */
    public final void resumeAnimation() {
        if (!doubleMode) {
            btnControlCurtain.setImageResource(R.drawable.ic_pause_control);
            animators.get(0).resume();
            animators.get(1).resume();
        } else {
            imgCurtainPlaySecond.setImageResource(R.drawable.ic_pause_control);
            animators.get(0).resume();
            animators.get(1).resume();
        }
    }

    /**
     * Clearing the list lets the next animateCurtain put a fresh pair at indexes 0 and 1.
     */
    public final void cancelAnimations() {
        if (animators != null && animators.size() > 0) {
            animators.get(0).cancel();
            animators.get(1).cancel();
            animators.get(0).removeAllListeners();
            animators.get(1).removeAllListeners();
            animators.clear();
            if (!doubleMode) {
                btnControlCurtain.setImageResource(R.drawable.ic_pause_control);
            } else {
                imgCurtainPlaySecond.setImageResource(R.drawable.ic_pause_control);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (syncReceiver != null) {
            LocalBroadcastManager.getInstance(currentActivity).unregisterReceiver(syncReceiver);
        }
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        goBack();
    }
}
