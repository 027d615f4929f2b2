/*
 * Lets the user switch a dimmable LED on or off, pick white or yellow mode and one of five
 * brightness steps. Power, mode and step are all carried by the single data point "30". onCreate
 * reads the device's current value to set the mode, the highlighted step and the power icon. The
 * step buttons and the power image then publish "30" straight to the device through
 * Functions.publishDps. When the screen is opened with a "typeScene" extra, the next button
 * instead returns a FunctionModel holding the chosen value as an activity result, with
 * brightnessLevel, pendingLevel, yellowSelected and levelChanged carrying the choice between
 * handlers.
 */
package zallario.android.feature.control;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import zallario.android.R;
import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.base.BaseActivity;
import zallario.android.common.Functions;
import zallario.android.model.FunctionModel;

import java.util.HashMap;

public class DimLedControlActivity extends BaseActivity {
    @BindView(R.id.btn_light_100)
    public Button btnLight100;
    @BindView(R.id.btn_light_20)
    public Button btnLight20;
    @BindView(R.id.btn_light_40)
    public Button btnLight40;
    @BindView(R.id.btn_light_60)
    public Button btnLight60;
    @BindView(R.id.btn_light_80)
    public Button btnLight80;
    @BindView(R.id.btnScene)
    public Button btnScene;
    @BindView(R.id.btnWhite)
    public Button btnWhite;
    @BindView(R.id.progress)
    public RelativeLayout colourView;
    @BindView(R.id.btnNext)
    public TextView nextButton;
    @BindView(R.id.view_full)
    public FrameLayout overlayView;
    @BindView(R.id.segment_control)
    public LinearLayout segmentControl;
    @BindView(R.id.textView)
    public TextView titleActivity;
    @BindView(R.id.turn_image)
    public ImageView turnImage;
    public DeviceBean deviceBean;
    public String deviceId;
    /**
     * 0 when the white segment is selected, 1 for the yellow (scene) segment; setColourMode
     * compares against it, so choosing the current segment again does nothing.
     */
    public int segmentIndex;
    /**
     * -1 means the screen was not opened for a scene, which hides the next button; any other value
     * read from the "typeScene" extra shows it.
     */
    public int sceneType = -1;
    public boolean yellowSelected;
    /**
     * Starts as the raw device value of "30", but after a tap it holds only 0–5, because
     * setBrightness and setTurnOn store the step without the yellow offset; setTurnOn treats any
     * non-zero value as on.
     */
    public int brightnessLevel =0;
    public boolean powerOn;
    /**
     * Last step chosen through the buttons; setBrightness ignores a tap on this same step.
     */
    public int selectedLevel = 0;

    /**
     * The body repeats the field defaults; pendingLevel -1 marks that no step has been tapped yet.
     */
    public DimLedControlActivity() {
        segmentIndex = 0;
        deviceId = "";
        productId = "";
        deviceBean = null;
        powerOn = false;
        yellowSelected = false;
        int i = 0;
        brightnessLevel = i;
        selectedLevel = i;
        sceneType = -1;
        pendingLevel = -1;
        levelChanged = false;
    }

    /**
     * Step 1–5 from the latest tap, or -1; the next button writes it into the result only for BLE
     * products.
     */
    public int pendingLevel;
    public String productId;
    /**
     * Set once a step is tapped, or when the next button finds the light off; without it the next
     * button shows a toast instead of returning a result.
     */
    public boolean levelChanged;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dim_led_control);
        deviceId = getIntent().getStringExtra("deviceID");
        deviceBean = Functions.findDevice(deviceId);
        // Stays -1 when the caller passed no "typeScene" extra.
        sceneType = getIntent().getIntExtra("typeScene", -1);
        DeviceBean deviceBean2 = Functions.findDevice(deviceId);
        if (!(deviceBean2 == null || deviceBean2.getDps() == null || deviceBean2.getDps().get("30") == null)) {
            // dp "30" holds the level: 0 off, 1-5 white, 6-10 yellow
            brightnessLevel = (int) ((Integer) deviceBean2.getDps().get("30")).intValue();
            Log.e("value dim", "===" + brightnessLevel);
        }
        // Values above 5 select yellow, so a stored 8 gives segment 1. Because segmentIndex starts
        // at 0, a stored value from 0 to 5 leaves the segment buttons and colourView as the layout
        // set them.
        setColourMode(brightnessLevel <= 5 ? 0 : 1);
        Button[] buttonArray = {btnLight20, btnLight40, btnLight60, btnLight80, btnLight100};
        for (int i = 0; i < 5; i++) {
            Button light = buttonArray[i];
            // step is the 1-based step shown by buttonArray[i].
            int step = i + 1;
            // The yellow offset is removed before comparing: a stored 8 becomes 3 and highlights
            // btnLight60, the third button, while a stored 0 highlights none.
            int selectedStep = brightnessLevel;
            if (selectedStep > 5) {
                selectedStep -= 5;
            }
            light.setBackgroundResource(step == selectedStep ? R.drawable.bg_dim_step_selected : R.drawable.bg_dim_step);
            buttonArray[i].setTextColor(getResources().getColor(R.color.black));
        }
        // Only 0 counts as off; this also picks the power icon below.
        powerOn = brightnessLevel != 0;
        turnImage.setBackgroundResource(powerOn ? R.drawable.bg_power_on : R.drawable.bg_power_off);
        if (deviceBean != null) {
            titleActivity.setText(deviceBean.getName());
        }
        if (sceneType == -1) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Only BLE products get a step written into the task map; for other products
                    // the map stays empty unless the light is off.
                    boolean bleProduct = Functions.isBleProduct(deviceId, null);
                    FunctionModel functionModel = new FunctionModel();
                    functionModel.setBoolSelect(true);
                    functionModel.setDevID(deviceId);
                    functionModel.setProductID(productId);
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    intent.putExtra("bundle0", bundle);
                    HashMap<String, Object> hashMap = new HashMap<>();
                    // An off light always yields a result with "30" set to 0, whatever step was
                    // tapped before.
                    if (!powerOn) {
                        hashMap.put("30", 0);
                        levelChanged = true;
                    } else if (!bleProduct) {
                        Log.e("device tuya", "----");
                    } else if (pendingLevel != -1) {
                        int i = pendingLevel;
                        if (yellowSelected) {
                            i += 5;
                            hashMap.put("30", i);
                        } else {
                            hashMap.put("30", i);
                        }
                    }
                    // Result code -1 is Activity.RESULT_OK; the caller gets "bundle0" holding
                    // "functionModel", plus "type" 4 and "totalSelected" 1.
                    if (levelChanged) {
                        functionModel.setTaskMap(hashMap);
                        intent.putExtra("totalSelected", 1);
                        bundle.putSerializable("functionModel", functionModel);
                        intent.putExtra("type", 4);
                        setResult(-1, intent);
                        finish();
                        return;
                    }
                    // Reached when the light is on and no step was tapped; nothing is returned and
                    // the screen stays open.
                    Toast.makeText(currentActivity, "Hãy chọn chế độ và độ sáng trước", 0).show();
                }
            });
        }
    }

    /**
     * Called by the five step buttons with 1 to 5.
     */
    public final void setBrightness(int i) {
        // A repeated tap on the current step publishes nothing.
        if (selectedLevel != i) {
            selectedLevel = i;
            brightnessLevel = i;
            powerOn = true;
            pendingLevel = i;
            levelChanged = true;
            // Opacity grows by 0.2 per step: step 3 gives 0.6 and step 5 gives 1.0.
            colourView.setAlpha(((float) (i * 2)) * 0.1f);
            Button[] buttonArray = {btnLight20, btnLight40, btnLight60, btnLight80, btnLight100};
            for (int i2 = 0; i2 < 5; i2++) {
                Button light = buttonArray[i2];
                // Only button number i gets the highlighted background; the others get the plain
                // one.
                light.setBackgroundResource(i2 + 1 == brightnessLevel ? R.drawable.bg_dim_step_selected : R.drawable.bg_dim_step);
                buttonArray[i2].setTextColor(getResources().getColor(R.color.black));
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            // yellow mode uses the levels shifted by 5
            if (!yellowSelected) {
                hashMap.put("30", i);
            } else {
                hashMap.put("30", i + 5);
            }
            // The value is sent at once, and the empty callback means nothing here reacts to the
            // publish result.
            Functions.publishDps(this, -1L, deviceId, hashMap, false, new Functions.Callback() {
                @Override
                public final void onResult2(int i) {
                }
            });
        }
    }

    @OnClick
    public void onBack() {
        goBack();
    }

    /**
     * Switching mode only restyles the segment buttons and colourView and sets yellowSelected. It
     * publishes nothing, so the new colour reaches the device only with the next step tap or with
     * the next button's result.
     */
    public final void setColourMode(int i) {
        if (i != segmentIndex) {
            segmentIndex = i;
            Button[] buttonArray = {btnWhite, btnScene};
            for (int i2 = 0; i2 < 2; i2++) {
                // The selected segment gets its own background and green text; the other segment
                // is transparent with white text.
                buttonArray[i2].setBackgroundResource(i2 != segmentIndex ? R.color.transparent : R.drawable.bg_segment_selected);
                buttonArray[i2].setTextColor(getResources().getColor(i2 != segmentIndex ? R.color.white : R.color.google_green));
            }
            if (i == 1) {
                colourView.setBackgroundResource(R.drawable.bg_dim_yellow);
                yellowSelected = true;
            } else if (i == 0) {
                if (yellowSelected) {
                    yellowSelected = false;
                }
                colourView.setBackgroundResource(R.drawable.bg_dim_white);
            }
        }
    }

    @OnClick
    public void onClickButtonWhite() {
        setColourMode(0);
    }

    @OnClick
    public void onClickButtonYellow() {
        setColourMode(1);
    }

    @OnClick
    public void onClickLight100() {
        setBrightness(5);
    }

    @OnClick
    public void onClickLight20() {
        setBrightness(1);
    }

    @OnClick
    public void onClickLight40() {
        setBrightness(2);
    }

    @OnClick
    public void onClickLight60() {
        setBrightness(3);
    }

    @OnClick
    public void onClickLight80() {
        setBrightness(4);
    }

    /**
     * Toggles power. Any non-zero brightnessLevel turns the light off by sending 0 and clearing
     * all step highlights. A value of 0 turns it on by sending 5 (step 5 in white, whatever mode
     * is selected) and highlights btnLight100. Turning off also clears selectedLevel, so a tap on
     * the step shown before turns the light on again; pendingLevel is left unchanged.
     */
    @OnClick
    public void setTurnOn() {
        HashMap<String, Object> hashMap = new HashMap<>();
        Button[] buttonArray = {btnLight20, btnLight40, btnLight60, btnLight80, btnLight100};
        int i = 0;
        if (brightnessLevel != 0) {
            hashMap.put("30", 0);
            powerOn = false;
            brightnessLevel = 0;
            selectedLevel = 0;
            while (i < 5) {
                buttonArray[i].setBackgroundResource(R.drawable.bg_dim_step);
                buttonArray[i].setTextColor(getResources().getColor(R.color.black));
                i++;
            }
        } else {
            hashMap.put("30", 5);
            powerOn = true;
            brightnessLevel = 5;
            buttonArray[4].setBackgroundResource(R.drawable.bg_dim_step_selected);
            buttonArray[4].setTextColor(getResources().getColor(R.color.black));
        }
        turnImage.setBackgroundResource(powerOn ? R.drawable.bg_power_on : R.drawable.bg_power_off);
        Functions.publishDps(this, -1L, deviceId, hashMap, false, new Functions.Callback() {
            @Override
            public final void onResult2(int i) {
            }
        });
    }
}
