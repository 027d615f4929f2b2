/*
 * Shows a curtain or door device as an image whose vertical scale stands for how far it is closed,
 * and turns button taps and slider drags into data-point commands published for the device.
 * onCreate loads the device record, picks the position and travel-time data points, sets the
 * starting scale on the first draw, and registers the slider listener. The slider path and
 * sendCommand use the same device-type test to choose one of three forms: one boolean point per
 * action, a numeric point for Bluetooth curtain and door types, or a text value for the rest.
 * animateCurtain keeps two animators in a shared list, the image scale at index 0 and the slider
 * value at index 1, and the play button pauses and resumes them together.
 */
package zallario.android.feature.control;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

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

public class ControlRollingCurtainActivity
  extends BaseActivity
{
  @BindView(R.id.btn_control_curtain)
  public ImageView btnControlCurtain;
  
  public String deviceId;
  public DeviceBean deviceBean;
  public IThingDevice deviceInstance;
  public ImageView curtainImage;
  public Slider slider;
  public Handler handler;
  /**
   * Key of the data point read in onCreate as the travel time; onCreate replaces it unless the
   * type is a switch curtain.
   */
  public String statusDpKey = "3";
  /**
   * Direction of the last animation that was started; animateCurtain starts a new one only when
   * the requested direction differs from this or a drag is active.
   */
  public boolean opening = false;
  /**
   * Stays true until the first open or close tap; that tap sets opening to the opposite of what it
   * then passes to animateCurtain, so the first animation always starts.
   */
  public boolean firstUpdate = true;
  /**
   * Lowest scaleY the image is animated to; onCreate sets it to the position percentage divided by
   * 100.
   */
  public float minScale = 0.15f;
  
  public ArrayList<Animator> animators = new ArrayList<>();
  public Constant.DEVICE_HOMEGY deviceType = Constant.DEVICE_HOMEGY.CURTAIN;
  public String productId;
  /**
   * Full travel time in seconds, used as the time for a move across the whole range.
   */
  public int durationSeconds = 5;
  /**
   * Scales the full duration by the share of the 0.15 to 1.0 range still to cover; the target is
   * scale, held at 0.15 or above when not opening. Example: scaleY 1.0, opening toward 0.5 over 5000 ms
   * gives 0.5 / 0.85 × 5000 ≈ 2941 ms. It reads curtainImage, so it needs the view bound.
   */
  public final long getSlideDuration(boolean opening, float scale, long duration) {
    Log.e("value","scale on getSlideDuration");
    double target = opening ? scale: Math.max(0.15, scale);
    double totalRange = 1.0 - 0.15;
    double deltaRange = Math.abs(curtainImage.getScaleY() - target);
    double timeFactor = deltaRange / totalRange;
    return (long) (timeFactor * duration);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    int curtainTime;
    super.onCreate(savedInstanceState);
    Log.e("DEBUG", "ControlRollingCurtainActivity");
    setContentView(R.layout.fragment_control_curtain);

    handler = new Handler();
    // The "deviceID" extra keys both the SDK device instance and the cached device record;
    // productId and deviceType from that record steer every command branch below.
    deviceId = getIntent().getStringExtra("deviceID");
    deviceInstance = ThingHomeSdk.newDeviceInstance(deviceId);
    deviceBean = Functions.findDevice(deviceId);
    productId = deviceBean.productId;
    deviceType = Functions.getDeviceType(productId, deviceId);

    TextView controlLabel =  findViewById(R.id.textView);
    supportsPosition = Functions.isSpecialSetMember(productId);
    slider = findViewById(R.id.slider);
    // Point "2" is read only when the device supports a position; the value is clamped to 0–100,
    // so "70" gives minScale 0.7 and a slider at 70.
    float percentOfHeight = 50.0f; // tỉ lệ ban đầu mặc định là 50%
    if (supportsPosition && deviceBean.getDps().get("2") != null) {
      percentOfHeight = Float.parseFloat(deviceBean.getDps().get("2").toString());
    }
    float minValue = Math.max(0.0f, Math.min(100.0f, percentOfHeight));
    minScale = minValue / 100.0f;
    slider.setValue(minValue);

    if (supportsPosition) {
      slider.setVisibility(View.VISIBLE);
      slider.setEnabled(true);
    } else {
      slider.setVisibility(View.GONE);
    }

    controlLabel.setText(deviceBean.getName());
    curtainImage = findViewById(R.id.iv_curtain);

    curtainImage.setPivotY(curtainImage.getMeasuredHeight());
    // Starts halfway between fully closed (1.0) and minScale; with minScale 0.5 this is 0.75. The
    // pre-draw listener replaces it once status is known.
    curtainImage.setScaleY((1.0f + minScale) / 2.0f);

    slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {

      @Override
      @SuppressLint({"RestrictedApi"})
      public void onStartTrackingTouch(@NonNull Slider slider) {
      }

      @Override
      @SuppressLint({"RestrictedApi"})
      public void onStopTrackingTouch(@NonNull Slider slider) {
        // When the target is above the current scale the image must grow toward closed, so state
        // is -1 (close); otherwise it is 1 (open). A drag never yields 0 (stop).
        float targetScale = slider.getValue() / (float) 100;
        dragging = true;
        int state = curtainImage.getScaleY() < targetScale ? -1 : 1;
        Float position = slider.getValue();
        HashMap<String, Object> commands = new HashMap<String, Object>();
        boolean isBluetooth = Functions.isBleProduct(deviceId, productId);
        // Boolean path when the type is neither CURTAIN nor ROLLING_CURTAIN and is either not a
        // door type or not Bluetooth; state -1, 0, 1 selects point "3", "2", "1".
        if (deviceType != Constant.DEVICE_HOMEGY.CURTAIN &&
                deviceType != Constant.DEVICE_HOMEGY.ROLLING_CURTAIN &&
                (deviceType != Constant.DEVICE_HOMEGY.ROLLING_DOOR &&
                deviceType != Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR &&
                deviceType != Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50 || !isBluetooth)) {
          // one boolean DP per action
          commands.put(new String[]{"3", "2", "1"}[state + 1], Boolean.TRUE);
        } else if (isBluetooth) {
          // Numeric direction: close (-1) sends 2, open (1) sends 0; the slider position goes on
          // point "2" only for position-capable devices.
          commands.put("1", 1 - state);
          if (supportsPosition) {
            commands.put("2", position.intValue());
          }
        } else {
          String closeVal = Functions.mapOnOffValue("off", productId);
          String openVal  = Functions.mapOnOffValue("on", productId);
          // Text value per product: -1 gives the mapped off value, 1 the mapped on value.
          commands.put("1", new String[]{closeVal, "stop", openVal}[state + 1]);
        }
        Functions.publishDps(ControlRollingCurtainActivity.this, -1L, deviceId, commands, false,
                new Functions.Callback() {
          @Override
          public void onResult2(int code) {
          }
        });
        // True when the image has to grow toward the target.
        boolean opening = curtainImage.getScaleY() < targetScale;
        Log.e("value","scale on draw");
        animateCurtain(opening, targetScale, (long) durationSeconds * 1000L);
        // The runnable is posted for the slide time computed from 10 ms less than the animation
        // duration, so it runs just before the animation ends.
        handler.postDelayed(new ResetFlagRunnable(ControlRollingCurtainActivity.this, 1),
                getSlideDuration(opening, targetScale, (long) durationSeconds * 1000L - 10) );
      }
    });

    // Removed at once so it runs only for the first frame, after layout, and sets the scale from
    // the device's reported status.
    curtainImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        curtainImage.getViewTreeObserver().removeOnPreDrawListener(this);
        String status;
        Map<String, Object> dps = deviceBean.getDps();
        boolean isBluetooth = Functions.isBleProduct(deviceId, productId);
        Constant.DEVICE_HOMEGY deviceType = ControlRollingCurtainActivity.this.deviceType;
        if (deviceType != Constant.DEVICE_HOMEGY.CURTAIN &&
                deviceType != Constant.DEVICE_HOMEGY.ROLLING_CURTAIN &&
                (deviceType != Constant.DEVICE_HOMEGY.ROLLING_DOOR &&
                deviceType != Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR &&
                deviceType != Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50 || !isBluetooth)) {
          if (Boolean.TRUE.equals(dps.get("3"))) {
            status = "close";
          } else {
            status = "open";
          }
        } else if ((deviceType == Constant.DEVICE_HOMEGY.CURTAIN ||
                deviceType == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN || deviceType == Constant.DEVICE_HOMEGY.ROLLING_DOOR
                || deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR ||
                deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) && isBluetooth) {
          if (Integer.valueOf(dps.get("1").toString()) == 0) {
            status = "open";
          } else {
            status = "close";
          }
        } else if (!isBluetooth) {
          status = (String) dps.get("1");
        }
        else if (Integer.valueOf((String) dps.get("1")) == 0) {
          status = "open";
        } else {
          status = "close";
        }
        // Only an exact "open" status shows the open scale; every other value, including a raw
        // text value from a non-Bluetooth device, shows the curtain fully closed.
        float drawScale = "open".equals(status)? minScale : 1.0f;
        curtainImage.setPivotY(236.f);
        curtainImage.setScaleY(drawScale);
        return true; // ✅ rất quan trọng: trả về true để cho vẽ tiếp
      }
    });


    // Travel-time key: "122" for special-set products, "10" or "11" for inverted curtains
    // depending on whether it is a curtain product, otherwise "3".
    if (deviceType != Constant.DEVICE_HOMEGY.SWITCH_CURTAIN &&
            deviceType != Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN) {
      if (Functions.isSpecialSetMember(productId)) {
        statusDpKey = "122";
      }
      else if (Functions.isInvertedCurtainId(productId)) {
        statusDpKey = Functions.isCurtainProduct(productId)? "10" : "11";
      }
      else {
        statusDpKey = "3";
      }
      Functions.isInvertedCurtainId(productId);
      DeviceBean deviceBean = Functions.findDevice(deviceId);
      if (deviceBean != null) {
        Map<String, Object> dps = deviceBean.getDps();
        if (dps != null) {
          Object timeObj = dps.get(statusDpKey);
          if (timeObj != null) {
            // For curtain products the stored value is in milliseconds and is cut to whole seconds
            // by integer division, so 8000 becomes 8 and 1500 becomes 1.
            curtainTime = Integer.parseInt(timeObj.toString());
            durationSeconds = curtainTime;
            if( Functions.isCurtainProduct(productId))
              durationSeconds = durationSeconds / 1000;
          }
        }
      }
    }
  }

  /**
   * state is -1 (close), 0 (stop) or 1 (open); the array forms index with state + 1, so any other
   * value throws ArrayIndexOutOfBoundsException.
   */
  public final void sendCommand(int state ) {
    HashMap<String, Object> commands = new HashMap<String, Object>();
    boolean isBluetooth = Functions.isBleProduct(deviceId, productId);
    DeviceBean device = Functions.findDevice(deviceId);
    if (device != null) {
      Log.e("check device", "name: " + device.name + "/pid: " + device.productId);
    }

    Log.e("check state", "state: " + state + "/isBLE: " + isBluetooth);

    if (deviceType != Constant.DEVICE_HOMEGY.CURTAIN &&
            deviceType != Constant.DEVICE_HOMEGY.ROLLING_CURTAIN &&
            (deviceType != Constant.DEVICE_HOMEGY.ROLLING_DOOR &&
            deviceType != Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR &&
            deviceType != Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50 || !isBluetooth)) {
      // one boolean DP per action
      commands.put(new String[]{"3", "2", "1"}[state + 1], Boolean.TRUE);
    }
    else if ((deviceType == Constant.DEVICE_HOMEGY.CURTAIN ||
            deviceType == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN ||
            deviceType == Constant.DEVICE_HOMEGY.ROLLING_DOOR ||
            deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR ||
            deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) && isBluetooth) {
      // This product is driven by position instead: close sends 100 on point "2", open sends 0,
      // and stop sends 1 on point "1".
      if (productId.equals("BLEHGAA0608")) {
        switch (state) {
          case -1:
            commands.put("2", 100);
            break;
          case 0:
            commands.put("1", 1);
            break;
          case 1:
            commands.put("2", 0);
            break;
        }
      }else {
        // Bluetooth: đảo hướng (0 ↔ 1), không phát "stop"
        commands.put("1", 1 - state);
      }
    }
    else {
      // Non-Bluetooth: map text trạng thái theo loại thiết bị
      String closeVal = Functions.mapOnOffValue("off", productId);
      String openVal  = Functions.mapOnOffValue("on", productId);
      String stopVal  = "stop";
      // Index state + 1: -1 picks closeVal, 0 "stop", 1 openVal.
      String value = new String[]{closeVal, stopVal, openVal}[state + 1];
      commands.put("1", value);
    }
    // The result code is only logged; the animation starts without waiting for the device to
    // acknowledge.
    Functions.publishDps(this, -1L, deviceId, commands, false, new Functions.Callback() {
      @Override
      public void onResult2(int code) {
        Log.e("check index","---"+ code);
      }
    });

  }

  @OnClick({R.id.btn_curtain_on})
  public void onCurtainOn() {
    sendCommand(1);
    if (firstUpdate) {
      Log.e("ControlRolling","isFirstUpdate");
      firstUpdate= false;
      opening = true;
    }
    // Scale 0 clamps the image to minScale, while the slider animates to 0.
    animateCurtain(false, 0.0f, (long)durationSeconds * 1000L);
  }

  @OnClick({R.id.btn_curtain_off})
  public void onCurtainOff() {
    sendCommand(-1);
    if (firstUpdate) {
      firstUpdate= false;
      opening = false;
    }
    animateCurtain(true, 1.0f, (long)durationSeconds * 1000L);
  }

  @OnClick({R.id.btn_control_curtain})
  public void onCurtainPlay() {
    // Stop is sent on every tap except a resume, which resends the current direction; the pause
    // toggle runs only when an animation pair exists, and
    // both indices are always present because animateCurtain adds them in pairs.
    boolean resuming = animators != null && animators.size() > 0 && animators.get(0).isPaused();
    sendCommand(resuming ? (opening ? -1 : 1) : 0);

    if (animators != null && animators.size() > 0) {
      if (animators.get(0).isPaused()) {
        btnControlCurtain.setImageResource(R.drawable.btn_pause_on_flaticon);
        animators.get(0).resume();
        animators.get(1).resume();
      } else {
        animators.get(0).pause();
        animators.get(1).pause();
        btnControlCurtain.setImageResource(R.drawable.btn_pause_off_flaticon);
      }
    }
  }

  @OnClick({R.id.btn_back})
  public void onBack() {
    goBack();
  }

  public boolean dragging = false;
  /**
   * Restarts when the direction changes or a drag is active: it cancels the old pair, removing its
   * listeners so their callbacks stop, then starts a new image and slider pair with the same
   * computed duration. Otherwise it resumes the existing pair when the first animator is paused.
   */
  public final void animateCurtain(boolean opening, Float scale, long duration) {
    if (opening != this.opening || dragging) {
      this.opening = opening;
      if (animators != null && animators.size() > 0) {
        animators.get(0).cancel();
        animators.get(0).removeAllListeners();
        animators.get(1).cancel();
        animators.get(1).removeAllListeners();
        animators.clear();
        btnControlCurtain.setImageResource(R.drawable.btn_pause_on_flaticon);
      }
      long slideDuration = getSlideDuration(opening, scale, duration);
      ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(curtainImage
              , "scaleY", new float[]{ Math.max(minScale, scale)});
      objectAnimator1.setDuration(slideDuration);
      objectAnimator1.start();
      animators.add(objectAnimator1);

      // Animate giá trị slider theo %
      ObjectAnimator sliderAnimator = ObjectAnimator.ofFloat(slider, "value", scale * 100);
      sliderAnimator.setDuration(slideDuration);
      sliderAnimator.start();
      animators.add(sliderAnimator);
      Log.e("check value","scale: "+ scale);
    } else if (CollectionUtils.isNotEmpty(animators)) {
      if (animators.get(0).isPaused()) {
        animators.get(0).resume();
        animators.get(1).resume();
      }
    }
    btnControlCurtain.setImageResource(R.drawable.btn_pause_on_flaticon);
  }

  public boolean supportsPosition = false;
}
