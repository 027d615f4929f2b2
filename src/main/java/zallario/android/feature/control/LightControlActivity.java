/*
 * Drives a control screen for one light or a light group. It reads the light's data-point map
 * (dps) from a DeviceBean or GroupBean, maps it onto three modes (scene, white and colour), three
 * seek bars and a power toggle, and sends user changes back through Functions.publishDps. onCreate
 * resolves whether the id is a device or a group and registers either an SDK listener or a local
 * broadcast receiver, and every one of their callbacks ends in refreshState. loadState then fills
 * the bars from dps. Moving a bar runs updateValues to recompute the preview colour, while
 * releasing a bar or picking a scene calls sendState. When launched with a typeScene extra, the
 * next button packs the chosen dps into a FunctionModel and returns it as the activity result
 * instead.
 */
package zallario.android.feature.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.model.FunctionModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields mode, sceneIndex, colour, isOn and dps are shared between the click handlers, the
 * seek bar listener and the SDK callbacks, all of which read and overwrite them.
 */
public class LightControlActivity extends BaseActivity {
    /**
     * Zero constant, used both as the scene mode index and as a general initial value.
     */
    public static final int ZERO2 = 0;
    @BindView(R.id.btnColour)
    public Button btnColour;
    @BindView(R.id.btnScene)
    public Button btnScene;
    @BindView(R.id.btnWhite)
    public Button btnWhite;
    @BindView(R.id.changeColorView)
    public LinearLayout changeColorView;
    @BindView(R.id.colourView)
    public FrameLayout colourView;

    @BindView(R.id.imageColorView)
    public ImageView imageColorView;
    @BindView(R.id.nextButton)
    public TextView nextButton;
    @BindView(R.id.overlayView)
    public FrameLayout overlayView;

    @BindView(R.id.sceneBlink)
    public ImageView sceneBlink;

    @BindView(R.id.sceneGreen)
    public ImageView sceneGreen;

    @BindView(R.id.sceneLeisure)
    public ImageView sceneLeisure;

    @BindView(R.id.sceneNight)
    public ImageView sceneNight;

    @BindView(R.id.sceneRGBView)
    public LinearLayout sceneRGBView;

    @BindView(R.id.sceneRainbow)
    public ImageView sceneRainbow;

    @BindView(R.id.sceneRead)
    public ImageView sceneRead;

    @BindView(R.id.sceneRed)
    public ImageView sceneRed;

    @BindView(R.id.sceneView)
    public LinearLayout sceneView;

    @BindView(R.id.sceneWork)
    public ImageView sceneWork;

    @BindView(R.id.seekBarBrightness)
    public SeekBar seekBarBrightness;

    @BindView(R.id.seekBarColor)
    public SeekBar seekBarColor;

    @BindView(R.id.seekBarSituration)
    public SeekBar seekBarSituration;

    @BindView(R.id.segmentControl)
    public LinearLayout segmentControl;

    @BindView(R.id.siturationView)
    public LinearLayout siturationView;

    @BindView(R.id.titleActivity)
    public TextView titleActivity;

    @BindView(R.id.turnImage)
    public ImageView turnImage;

    @BindView(R.id.valueBrightness)
    public TextView valueBrightness;

    @BindView(R.id.valueColor)
    public TextView valueColor;

    @BindView(R.id.valueSituration)
    public TextView valueSituration;

    /**
     * Stays true until onCreate compares the product's device type with LIGHT_RGB. It decides
     * whether the colour button shows, whether scenes are sent as colour data or as brightness and
     * temperature, and whether all eight scene buttons are restyled.
     */
    public boolean isRgb;

    /**
     * Set in onCreate for one product id. When true, the RGB scene row is hidden and only the
     * first four scene buttons are used.
     */
    public boolean isSpecialProduct;

    /**
     * SDK handle for a non-local single device. Its listener is removed in onDestroy only when
     * groupId is not positive.
     */
    public IThingDevice device;

    /**
     * SDK handle for a cloud group, created only in the branch that also sets groupId.
     */
    public IThingGroup group;

    /**
     * Taken from the "deviceID" extra. For cloud groups it holds the group id as a decimal string,
     * which is parsed with Long.parseLong.
     */
    public String deviceId;

    /**
     * Stays 0 for single devices and local groups. It is passed to publishDps together with deviceId,
     * and onDestroy uses it to choose which listener to remove.
     */
    public long groupId;

    public String productId;

    /**
     * Latest data-point map, replaced by refreshState from the bean. Null means no data, and both
     * refreshState and loadState then show the error dialog.
     */
    public Map<String, Object> dps;

    public DeviceBean deviceBean;

    public GroupBean groupBean;

    /**
     * Read from the "typeScene" extra, with -1 as the default. -1 hides the next button; any other
     * value enables the flow that returns a FunctionModel.
     */
    public int sceneType;

    /**
     * Raw progress values copied from the bars by updateValues.
     */
    public int hueProgress;

    /**
     * Brightness derived by updateValues as progress*0.99+10, so progress 0 gives 10 and progress
     * 1000 gives 1000.
     */
    public int brightness;

    public int saturation;

    /**
     * ARGB colour shown in the preview and sent as colour data. It is derived from HSV in colour
     * mode, from white settings otherwise, or from a parsed scene name.
     */
    public int colour;

    /**
     * Set from Functions.isBleProduct. It selects the group branches in sendState, setMode and
     * loadState, and it makes the next button omit the power data point.
     */
    public boolean isGroup;
    /**
     * Scene name array chosen in onCreate. Only indices 0..3 are read; higher scene indices are
     * sent as numbered scenes instead.
     */
    public String[] modeNames;

    /**
     * Index 0..7 into the scene buttons, in the order night, read, work, leisure, green, red,
     * rainbow, blink. Indices 4..7 are sent as "scene_1".."scene_4".
     */
    public int sceneIndex;
    /**
     * 0 = scene, 1 = white, 2 = colour. Used as an index into the mode button array and into the
     * mode name array in setMode.
     */
    public int mode;

    public boolean isOn;

    /**
     * Receives local broadcasts whose action equals deviceId, for local devices and groups, and
     * refreshes the screen on each one. onDestroy unregisters it.
     */
    public BroadcastReceiver updateReceiver;

    /**
     * Sets defaults before onCreate runs. sceneType -1 keeps the screen in plain control mode
     * until the intent says otherwise.
     */
    public LightControlActivity() {
        mode = ZERO2;
        sceneIndex = ZERO2;
        isRgb = true;
        isSpecialProduct = false;
        isOn = false;
        isGroup = false;
        hueProgress = ZERO2;
        brightness = ZERO2;
        saturation = ZERO2;
        colour = ZERO2;
        deviceId = "";
        groupId = ZERO2;
        productId = "";
        dps = null;
        deviceBean = null;
        groupBean = null;
        sceneType = -1;
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshState();
            }
        };
    }

    /**
     * Builds a dps map from the current mode and the bar positions and sends it with no callback.
     * It returns early when the views are not bound yet.
     */
    public final void sendState() {
        if (this.seekBarBrightness == null) {
            return;
        }
        HashMap dps = new HashMap();
        // lowest brightness value the light accepts
        float brightnessFloor = 25.0f;
        // The group and single-device paths differ only in scene mode. Groups get the scene's
        // colour, or its brightness and temperature, directly. A single device gets the scene name
        // (code 25) plus mode "scene" (code 21) and resolves the values itself.
        if (this.isGroup) {
            if (this.mode == ZERO2) {
                if (this.sceneIndex < 4) {
                    String sceneName = this.modeNames[this.sceneIndex];
                    // parseColor with true resolves a scene name into a colour. It is stored in
                    // colour so that applyColourPreview shows the scene's tint.
                    this.colour = Functions.parseColor(this.productId, sceneName, Boolean.valueOf(true));
                    if (isRgb) {
                        dps.put(Functions.getDpCode(24, this.productId), Functions.colorToHexString(this.colour, this.productId));
                    } else {
                        dps.put(Functions.getDpCode(22, this.productId), Functions.parseHue(this.productId, sceneName));
                        dps.put(Functions.getDpCode(23, this.productId), Functions.parseSaturation(this.productId, sceneName));
                    }
                    applyColourPreview();
                } else {
                    // Scene indices 4..7 become numbered scenes, for example sceneIndex 6 gives
                    // "scene_3".
                    dps.put(Functions.getDpCode(21, this.productId), new StringBuilder("scene_").append(this.sceneIndex - 3).toString());
                }
            } else {
                // The brightness floor becomes 10 for non-BLE lights and stays 25 for BLE lights.
                // The ceiling comes from the product.
                float brightnessMax = Functions.getBrightnessScale(this.productId);
                if (!Functions.isBleProduct(null, this.productId)) {
                    brightnessFloor = 10.0f;
                }
                if (this.mode == 1) {
                    // Maps progress linearly onto the floor..max range. For example, max 1000,
                    // floor 10 and progress 500 give 990*0.5+10 = 505, so progress 0 still sends
                    // the floor value rather than zero.
                    int brightNess = (int) ((brightnessMax - brightnessFloor) * (((float) this.seekBarBrightness.getProgress()) * 0.001f) + brightnessFloor);
                    // The value under code 23 is progress scaled onto 0..max with no floor, for
                    // example progress 250 with max 1000 gives 250.
                    int hue = (int) (((float) this.seekBarColor.getProgress()) * 0.001f * brightnessMax);
                    dps.put(Functions.getDpCode(23, this.productId), hue);
                    dps.put(Functions.getDpCode(22, this.productId), brightNess);
                } else {
                    // Colour mode sends the colour last computed by updateValues or loadState.
                    dps.put(Functions.getDpCode(24, this.productId), Functions.colorToHexString(this.colour, this.productId));
                }
            }
        } else if (this.mode == ZERO2) {
            if (this.sceneIndex < 4) {
                String sceneName = this.modeNames[this.sceneIndex];
                this.colour = Functions.parseColor(this.productId, sceneName, Boolean.valueOf(true));
                dps.put(Functions.getDpCode(25, this.productId), sceneName);
                dps.put(Functions.getDpCode(21, this.productId), "scene");
                applyColourPreview();
            } else {
                dps.put(Functions.getDpCode(21, this.productId), new StringBuilder("scene_").append(this.sceneIndex - 3).toString());
            }
        } else {
            // Same white-mode scaling as the group branch above, with the same floor and ceiling
            // rules.
            float brightnessMax = Functions.getBrightnessScale(this.productId);
            if (!Functions.isBleProduct(null, this.productId)) {
                brightnessFloor = 10.0f;
            }
            if (this.mode == 1) {
                int brightNess = (int) ((brightnessMax - brightnessFloor) * (((float) this.seekBarBrightness.getProgress()) * 0.001f) + brightnessFloor);
                int hue = (int) (((float) this.seekBarColor.getProgress()) * 0.001f * brightnessMax);
                dps.put(Functions.getDpCode(23, this.productId), hue);
                dps.put(Functions.getDpCode(22, this.productId), brightNess);
            } else {
                dps.put(Functions.getDpCode(24, this.productId), Functions.colorToHexString(this.colour, this.productId));
            }
        }
        // Every branch puts at least one entry, so the map sent here is never empty.
        Functions.publishDps(this, (long) this.groupId, this.deviceId, dps, false, null);
    }

    /**
     * The three mode buttons map to 0, 1 and 2, matching the button array order in setMode and
     * refreshState.
     */
    @OnClick({R.id.btnScene})
    public void onClickButtonScene() {
        setMode(ZERO2);
    }

    @OnClick({R.id.btnWhite})
    public void onClickButtonWhite() {
        setMode(1);
    }

    @OnClick({R.id.btnColour})
    public void onClickButtonColour() {
        setMode(2);
    }

    @OnClick({R.id.turnImage})
    public void onClickButtonTurn() {
        // Flips the local state and the icon right away, before the light confirms. The next
        // refreshState overwrites isOn from dps.
        this.isOn = !this.isOn;
        this.turnImage.setBackgroundResource(this.isOn ? R.drawable.bg_power_on : R.drawable.bg_power_off);
        // 8 is View.GONE and 0 is View.VISIBLE, so the overlay covers the controls while the light
        // is off.
        this.overlayView.setVisibility(this.isOn ? 8 : 0);
        HashMap dps = new HashMap();
        // The power data point (code 20) is looked up by product, so nothing is sent without a
        // productId.
        if (this.productId != null) {
            dps.put(Functions.getDpCode(20, this.productId), Boolean.valueOf(this.isOn));
            Functions.publishDps(this, (long) this.groupId, this.deviceId, dps, true, null);
        }
    }

    /**
     * Registering a click listener makes the overlay clickable, so taps on it are consumed instead
     * of reaching the controls underneath while the light is off.
     */
    @OnClick({R.id.overlayView})
    public void onClickOverlay() {
    }

    /**
     * The scene buttons map to indices 0..7 in the same order as the btnScenes arrays in
     * selectScene and loadState.
     */
    @OnClick({R.id.sceneNight})
    public void onSceneNight() {
        selectScene(ZERO2);
    }

    @OnClick({R.id.sceneRead})
    public void onSceneRead() {
        selectScene(1);
    }

    @OnClick({R.id.sceneWork})
    public void onSceneWork() {
        selectScene(2);
    }

    @OnClick({R.id.sceneLeisure})
    public void onSceneLeisure() {
        selectScene(3);
    }

    @OnClick({R.id.sceneGreen})
    public void onSceneGreen() {
        selectScene(4);
    }

    @OnClick({R.id.sceneRed})
    public void onSceneRed() {
        selectScene(5);
    }

    @OnClick({R.id.sceneRainbow})
    public void onSceneRainbow() {
        selectScene(6);
    }

    @OnClick({R.id.sceneBlink})
    public void onSceneBlink() {
        selectScene(7);
    }

    /**
     * Re-selecting the current mode does nothing. Otherwise it restyles the buttons and the image,
     * then sends the new mode name under code 21.
     */
    public final void setMode(int newMode) {
        if (newMode != this.mode){
            this.mode = newMode;
            Button[] buttons = new Button[]{this.btnScene, this.btnWhite, this.btnColour};
            for (int i = ZERO2; i < buttons.length; i++) {
                Button button = buttons[i];
                button.setBackgroundResource(i == this.mode ? R.drawable.bg_segment_selected : R.color.transparent);
                button.setTextColor(getResources().getColor(i == this.mode ? R.color.google_green : R.color.white));
            }
            this.imageColorView.setBackgroundResource(this.mode == 1 ? R.drawable.bg_mode_white : R.drawable.bg_mode_colour);
            // Indexed by mode, so newMode must be 0, 1 or 2.
            String[] arrayMode = new String[]{"scene", "white", "colour"};
            HashMap dps = new HashMap();
            dps.put(Functions.getDpCode(21, this.productId), arrayMode[newMode]);
            // A single device reloads the controls right away, and again in the send callback, so
            // the bars follow dps both before and after the device reports the new mode. The
            // return skips the group logic below.
            if (!isGroup) {
                loadState();
                Functions.publishDps(this, this.groupId, this.deviceId, dps, true, new Functions.Callback() {
                    @Override
                    public void onResult2(int i) {
                        loadState();
                    }
                });
                return;
            }
            // Groups get the mode's values resent along with the mode name, taken from the bean's
            // cached dps. If neither bean exists, the map stays empty and null values are put.
            Map<String, Object> newDps = new HashMap();
            if (deviceBean != null) {
                newDps = this.deviceBean.getDps();
            } else if (groupBean != null) {
                newDps = this.groupBean.getDps();
            }
            // Entering scene mode on a group always applies modeNames[0], whatever sceneIndex
            // holds.
            if (newMode == 0) {
                String colourType = this.modeNames[0];
                this.colour = Functions.parseColor(this.productId, colourType, Boolean.valueOf(true));
                if (isRgb) {
                    dps.put(Functions.getDpCode(24, this.productId), Functions.colorToHexString(this.colour, this.productId));
                } else {
                    dps.put(Functions.getDpCode(22, this.productId), Functions.parseHue(this.productId, colourType));
                    dps.put(Functions.getDpCode(23, this.productId), Functions.parseSaturation(this.productId, colourType));
                }
            } else if (newMode == 1) {
                dps.put(Functions.getDpCode(22, this.productId), newDps.get(Functions.getDpCode(22, this.productId)));
                dps.put(Functions.getDpCode(23, this.productId), newDps.get(Functions.getDpCode(23, this.productId)));
            } else {
                dps.put(Functions.getDpCode(24, this.productId), newDps.get(Functions.getDpCode(24, this.productId)));
            }
            Functions.publishDps(this, this.groupId, this.deviceId, dps, false, new Functions.Callback() {
                @Override
                public void onResult2(int i) {
                }
            });
        }
    }

    /**
     * Does nothing when the same scene is picked again. Because sceneIndex starts at 0, the first
     * tap on the night scene sends nothing. Otherwise it highlights the chosen button and sends
     * the state.
     */
    public final void selectScene(int position) {
        if (position != this.sceneIndex) {
            int i;
            this.sceneIndex = position;
            ImageView[] btnScenes = new ImageView[]{this.sceneNight, this.sceneRead, this.sceneWork, this.sceneLeisure, this.sceneGreen, this.sceneRed, this.sceneRainbow, this.sceneBlink};
            int sceneLength;
            // Non-RGB and special products only show four scene buttons, so only those are
            // restyled and the hidden RGB row is left untouched.
            if (this.isRgb && !this.isSpecialProduct) {
                sceneLength = btnScenes.length;
            } else {
                sceneLength = 4;
            }
            for (i = ZERO2; i < sceneLength; i++) {
                btnScenes[i].setBackgroundResource(i == this.sceneIndex ? R.drawable.bg_light_scene_selected : R.drawable.bg_light_scene_unselected);
            }
            sendState();
        }
    }

    /**
     * Static helper called by the shared seek bar listener. It copies the bar positions into the
     * fields, recomputes colour and the labels, and updates the preview, but sends nothing.
     */
    public static void updateValues(LightControlActivity activity) {
        if (activity.seekBarBrightness != null) {
            activity.brightness = (int) ((((float) activity.seekBarBrightness.getProgress()) * 0.99f) + 10.0f);
            activity.hueProgress = activity.seekBarColor.getProgress();
            activity.saturation = activity.seekBarSituration.getProgress();
            if (activity.mode == 2) {
                // Hue progress times 0.36 gives degrees, so 1000 maps to 360 and 500 to 180.
                // Saturation and brightness are divided by 1000 into the 0..1 HSV range.
                activity.colour = Color.HSVToColor(new float[]{((float) activity.hueProgress) * 0.36f, ((float) activity.saturation) * 0.001f, ((float) activity.brightness) * 0.001f});
            } else {
                // Scene and white modes both use the white colour built from the temperature
                // fraction and the brightness fraction.
                activity.colour = Functions.kelvinToColor(((float) activity.hueProgress) * 0.001f, ((float) activity.brightness) * 0.001f);
            }
            // Integer division turns the 0..1000 scale into a percentage, for example brightness
            // 505 is shown as "50%".
            activity.valueBrightness.setText((activity.brightness / 10) + "%");
            activity.valueSituration.setText((activity.saturation / 10) + "%");
            activity.applyColourPreview();
        }
    }

    /**
     * Tints colourView's background according to its drawable type. Any other drawable type is
     * left as it is. onCreate sets this background before the first call.
     */
    public final void applyColourPreview() {
        Drawable background = this.colourView.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(this.colour);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(this.colour);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(this.colour);
        }
    }

    /**
     * Runs refreshState first so that dps and mode are current. It then works out brightness
     * progress i and the other bar positions from dps for the current mode, and finally applies i
     * and the preview.
     */
    public final void loadState() {
        refreshState();
        if (this.dps == null) {
            showErrorDialog("Kết nối bị gián đoạn, vui lòng thử lại sau!");
            return;
        }
        // i starts at 1000, which is kept whenever a branch does not set it, for example in
        // single-device scene mode when no scene name is stored.
        int i = 1000;
        if (this.isGroup) {
            if (this.productId == null) {
                i = ZERO2;
            } else if (this.mode != 2) {
                Object brightNess = this.dps.get(Functions.getDpCode(22, this.productId));
                if (brightNess instanceof Integer) {
                    // Converts device brightness into 0..1000 progress as value*1000/max, for
                    // example 500 with max 1000 gives 500. A missing or non-Integer value gives 0.
                    i = (int) (((Integer) brightNess).intValue() * 1000 / Functions.getBrightnessScale(this.productId));
                } else {
                    i = ZERO2;
                }
                Object hue = this.dps.get(Functions.getDpCode(23, this.productId));
                if (hue instanceof Integer) {
                    // The group path puts the stored temperature into the bar unchanged, unlike
                    // the single-device path below, which scales it by 1000/max.
                    this.seekBarColor.setProgress(((Integer) hue).intValue());
                    this.colour = Functions.kelvinToColor(((float) this.seekBarColor.getProgress()) * 0.001f, ((float) i) * 0.001f);
                }
            } else {
                Object colourData = this.dps.get(Functions.getDpCode(24, this.productId));
                if (colourData instanceof String) {
                    // parseColor with false reads raw colour data rather than a scene name. The
                    // HSV value times 1000 gives the brightness progress.
                    this.colour = Functions.parseColor(this.productId, (String) colourData, Boolean.valueOf(false));
                    float[] hsv = new float[3];
                    Color.colorToHSV(this.colour, hsv);
                    i = (int) (hsv[2] * 1000.0f);
                    // Maps hue degrees back to 0..1000 progress as hue/36*100, for example 180
                    // degrees gives 500, which inverts the 0.36 factor in updateValues.
                    this.seekBarColor.setProgress((int) (hsv[0] / 36.0f * 100.0f));
                    this.seekBarSituration.setProgress((int) (hsv[1] * 1000.0f));
                    this.valueSituration.setText((this.seekBarSituration.getProgress() / 10) + "%");
                } else {
                    i = ZERO2;
                }
            }
        } else if (this.productId == null) {
            i = ZERO2;
        } else {
            if (this.mode == 1) {
                Object obj = this.dps.get(Functions.getDpCode(22, this.productId));
                if (obj instanceof Integer) {
                    i = (int) (((Integer) obj).intValue() * 1000 / Functions.getBrightnessScale(this.productId));
                } else {
                    i = ZERO2;
                }
                obj = this.dps.get(Functions.getDpCode(23, this.productId));
                if (obj instanceof Integer) {
                    // Temperature is converted back to 0..1000 progress as value*1000/max, the
                    // inverse of the scaling in sendState.
                    this.seekBarColor.setProgress((int) (((Integer) obj).intValue() * 1000 / Functions.getBrightnessScale(this.productId)));
                    this.colour = Functions.kelvinToColor(((float) this.seekBarColor.getProgress()) * 0.001f, ((float) i) * 0.001f);
                }
            } else if (this.mode != 2) {
                // Scene mode takes its colour and brightness from the stored scene name (code 25).
                // The button highlight uses the current sceneIndex rather than anything read from
                // dps.
                Object sceneName = this.dps.get(Functions.getDpCode(25, this.productId));
                if (sceneName instanceof String) {
                    this.colour = Functions.parseColor(this.productId, (String) sceneName, Boolean.valueOf(true));
                    float[] hsv2 = new float[3];
                    Color.colorToHSV(this.colour, hsv2);
                    i = (int) (hsv2[2] * 1000.0f);
                    ImageView[] btnScenes = new ImageView[]{this.sceneNight, this.sceneRead, this.sceneWork, this.sceneLeisure, this.sceneGreen, this.sceneRed, this.sceneRainbow, this.sceneBlink};
                    int sceneLength = (this.isRgb && !this.isSpecialProduct) ? 8 : 4;
                    for (int index = ZERO2; index < sceneLength; index++) {
                        ImageView imageView = btnScenes[index];
                        int resId = index == this.sceneIndex ? R.drawable.bg_light_scene_selected : R.drawable.bg_light_scene_unselected;
                        imageView.setBackgroundResource(resId);
                    }
                }
            } else {
                Object obj = this.dps.get(Functions.getDpCode(24, this.productId));
                if (obj instanceof String) {
                    this.colour = Functions.parseColor(this.productId, (String) obj, Boolean.valueOf(false));
                    float[] hsv3 = new float[3];
                    Color.colorToHSV(this.colour, hsv3);
                    i = (int) (hsv3[2] * 1000.0f);
                    this.seekBarColor.setProgress((int) (hsv3[0] / 36.0f * 100.0f));
                    this.seekBarSituration.setProgress((int) (hsv3[1] * 1000.0f));
                    this.valueSituration.setText((this.seekBarSituration.getProgress() / 10) + "%");
                } else {
                    i = ZERO2;
                }
            }
        }
        // Every mode ends here. Once onCreate has attached the listener, a progress change also
        // fires onProgressChanged, which recomputes colour through updateValues.
        this.seekBarBrightness.setProgress(i);
        this.valueBrightness.setText((i / 10) + "%");
        applyColourPreview();
    }

    /**
     * Pulls dps and the title from whichever bean exists, then derives isOn and mode from dps and
     * restyles the mode buttons and panels. It does not move the seek bars; loadState does that.
     */
    public final void refreshState() {
        if (this.deviceBean != null) {
            this.dps = this.deviceBean.getDps();
            // A NullPointerException while setting the title, for example before the views are
            // bound, aborts the whole refresh, including hideLoading.
            try {
                this.titleActivity.setText(this.deviceBean.getName());
            } catch (NullPointerException e) {
                return;
            }
        } else if (this.groupBean != null) {
            this.dps = this.groupBean.getDps();
            try {
                this.titleActivity.setText(this.groupBean.getName());
            } catch (NullPointerException e2) {
                return;
            }
        }
        hideLoading();
        if (this.dps == null) {
            showErrorDialog("Kết nối bị gián đoạn, vui lòng thử lại sau!");
            return;
        }
        if (this.productId != null) {
            Object powerState = this.dps.get(Functions.getDpCode(20, this.productId));
            boolean state = false;
            // Power may be stored as a Boolean or a Number. A non-zero byte value counts as on,
            // and anything else leaves the state off.
            if (powerState != null) {
                if (powerState instanceof Boolean) {
                    state = ((Boolean) powerState).booleanValue();
                } else if ((powerState instanceof Number) && ((Number) powerState).byteValue() != 0) {
                    state = true;
                }
            }
            this.isOn = state;
            this.turnImage.setBackgroundResource(this.isOn ? R.drawable.bg_power_on : R.drawable.bg_power_off);
            this.overlayView.setVisibility(this.isOn ? 8 : 0);
            // Any mode string containing "scene", such as "scene_2", gives scene mode. "white", or
            // any mode on a non-RGB light, gives white, and everything else gives colour. A
            // missing or non-string value leaves mode unchanged.
            Object sceneType = this.dps.get(Functions.getDpCode(21, this.productId));
            if (sceneType instanceof String) {
                if (((String) sceneType).contains("scene")) {
                    this.mode = ZERO2;
                } else if ("white".equals(sceneType) || !isRgb) {
                    this.mode = 1;
                } else {
                    this.mode = 2;
                }
            }
            // This product is forced into white mode and the mode selector is hidden.
            if (this.productId.equals("zfbj19qm")) {
                this.mode = 1;
                this.segmentControl.setVisibility(8);
            }
        }
        this.imageColorView.setBackgroundResource(this.mode == 1 ? R.drawable.bg_mode_white : R.drawable.bg_mode_colour);
        Button[] buttons = new Button[]{this.btnScene, this.btnWhite, this.btnColour};
        for (int i = ZERO2; i < buttons.length; i++) {
            Button button = buttons[i];
            button.setBackgroundResource(i == this.mode ? R.drawable.bg_segment_selected : R.color.transparent);
            button.setTextColor(getResources().getColor(i == this.mode ? R.color.google_green : R.color.white));
        }
        // Only one panel shows per mode: the scene list in mode 0, the colour sliders otherwise,
        // and the saturation row only in colour mode.
        this.changeColorView.setVisibility(this.mode == 0 ? 8 : 0);
        this.sceneView.setVisibility(this.mode == 0 ? 0 : 8);
        this.siturationView.setVisibility(this.mode == 2 ? 0 : 8);
    }

    /**
     * The order matters: resolve the device or group and its dps, attach update listeners, set up
     * the next button, then read the product type and scene names before loadState and the seek
     * bar listeners.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_control);
        this.deviceId = getIntent().getStringExtra("deviceID");
        this.productId = getIntent().getStringExtra("productID");
        this.sceneType = getIntent().getIntExtra("typeScene", -1);
        // This is overwritten again in the group branch below with the same call.
        this.isGroup = Functions.isBleProduct(this.deviceId, this.productId);
        // A known device id takes the single-device path, and its productId replaces the one
        // passed in the intent.
        this.deviceBean = Functions.findDevice(this.deviceId);
        DeviceBean deviceBean = this.deviceBean;
        if (deviceBean != null) {
            this.productId = deviceBean.getProductId();
            this.dps = this.deviceBean.getDps();
            // Local devices get updates through a broadcast whose action is deviceId; other
            // devices get them through the SDK listener.
            if (Functions.isBleProduct(this.deviceId, this.productId)) {
                LocalBroadcastManager.getInstance(this).registerReceiver(this.updateReceiver, new IntentFilter(this.deviceId));
            } else {
                this.device = ThingHomeSdk.newDeviceInstance(this.deviceId);
                IThingDevice iThingDevice = this.device;
                if (iThingDevice != null) {
                    // Every callback except onRemoved triggers refreshState.
                    iThingDevice.registerDevListener(new IDevListener() {
                        @Override
                        public void onDpUpdate(String devId, String dpStr) {
                            refreshState();
                        }

                        @Override
                        public void onRemoved(String devId) {
                        }

                        @Override
                        public void onStatusChanged(String devId, boolean online) {
                            refreshState();
                        }

                        @Override
                        public void onNetworkStatusChanged(String devId, boolean online) {
                            refreshState();
                        }

                        @Override
                        public void onDevInfoUpdate(String devId) {
                            refreshState();
                        }
                    });
                }
            }
        } else {
            // Without a device bean, the id is treated as a group: a local group comes from
            // Functions, and otherwise the id is parsed as a long for the cloud group. A
            // non-numeric id makes Long.parseLong throw NumberFormatException.
            boolean energy = Functions.isBleProduct(this.deviceId, this.productId);
            this.isGroup = energy;
            if (energy) {
                this.groupBean = Functions.findGroupBean(this.deviceId);
            } else {
                this.groupBean = ThingHomeSdk.getDataInstance().getGroupBean(Long.parseLong(this.deviceId));
                this.groupId = Long.parseLong(this.deviceId);
            }
            if (this.groupBean != null) {
                // A local group keeps the productId from the intent and listens for broadcasts. A
                // cloud group takes its productId from the bean and uses the SDK group listener.
                if (Functions.isBleProduct(this.deviceId, this.productId)) {
                    this.dps = this.groupBean.getDps();
                    LocalBroadcastManager.getInstance(this).registerReceiver(this.updateReceiver, new IntentFilter(this.deviceId));
                } else if (this.groupBean != null) {
                    this.productId = this.groupBean.getProductId();
                    this.dps = this.groupBean.getDps();
                    this.group = ThingHomeSdk.newGroupInstance(Long.parseLong(this.deviceId));
                    IThingGroup iThingGroup = this.group;
                    if (iThingGroup != null) {
                        iThingGroup.registerGroupListener(new IGroupListener() {
                            @Override
                            public void onGroupInfoUpdate(long groupId) {
                                refreshState();
                            }

                            @Override
                            public void onDpUpdate(long groupId, String dpStr) {
                                refreshState();
                            }

                            @Override
                            public void onGroupRemoved(long groupId) {
                                refreshState();
                            }

                            @Override
                            public void onDpCodeUpdate(long groupId, Map<String, Object> dps) {
                                refreshState();
                            }
                        });
                    }
                }
            }
        }
        // Setting the preview background here, before loadState, gives applyColourPreview a
        // drawable to tint.
        this.colourView.setBackgroundResource(R.drawable.bg_dim_yellow);
        // In plain control mode (-1) the next button is hidden. Otherwise it turns the current
        // settings into an automation action.
        if (this.sceneType == -1) {
            this.nextButton.setVisibility(8);
        } else {
            this.nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The FunctionModel carries the selected device or group, its product and the
                    // dps map chosen below. A null productId makes the click do nothing.
                    FunctionModel _funcation = new FunctionModel();
                    _funcation.setBoolSelect(true);
                    _funcation.setDevID(LightControlActivity.this.deviceId);
                    _funcation.setProductID(LightControlActivity.this.productId);
                    Bundle _bundle = new Bundle();
                    Intent _intent = new Intent();
                    _intent.putExtra("bundle0", _bundle);
                    Map<String, Object> dps = new HashMap();
                    if (LightControlActivity.this.productId != null) {
                        // When the light is off, only power false is recorded. When it is on,
                        // groups skip the power point and get only the mode values.
                        if (!LightControlActivity.this.isOn) {
                            dps.put(Functions.getDpCode(20, LightControlActivity.this.productId), Boolean.valueOf(false));
                        } else {
                            if (!LightControlActivity.this.isGroup) {
                                dps.put(Functions.getDpCode(20, LightControlActivity.this.productId), Boolean.valueOf(LightControlActivity.this.isOn));
                            }
                            if (LightControlActivity.this.mode == LightControlActivity.ZERO2) {
                                // Non-RGB lights store a scene as white mode with that scene's
                                // brightness and temperature.
                                if (!LightControlActivity.this.isRgb) {
                                    String colourType = LightControlActivity.this.modeNames[LightControlActivity.this.sceneIndex];
                                    dps.put(Functions.getDpCode(21, LightControlActivity.this.productId), "white");
                                    dps.put(Functions.getDpCode(22, LightControlActivity.this.productId), Functions.parseHue(LightControlActivity.this.productId, colourType));
                                    dps.put(Functions.getDpCode(23, LightControlActivity.this.productId), Functions.parseSaturation(LightControlActivity.this.productId, colourType));
                                } else {
                                    // RGB scenes 4..7 become numbered scenes. The first four are
                                    // stored as colour mode with the current colour.
                                    if (LightControlActivity.this.sceneIndex < 0 || LightControlActivity.this.sceneIndex >= 4) {
                                        dps.put(Functions.getDpCode(21, LightControlActivity.this.productId), new StringBuilder("scene_").append(LightControlActivity.this.sceneIndex - 3).toString());
                                    } else {
                                        dps.put(Functions.getDpCode(21, LightControlActivity.this.productId), "colour");
                                        dps.put(Functions.getDpCode(24, LightControlActivity.this.productId), Functions.colorToHexString(LightControlActivity.this.colour, LightControlActivity.this.productId));
                                    }
                                }
                            } else if (LightControlActivity.this.mode == 1) {
                                // Progress is scaled the same way as the white mode in sendState.
                                float brightnessMax = Functions.getBrightnessScale(LightControlActivity.this.productId);
                                float floorValue = Functions.isBleProduct(null, LightControlActivity.this.productId) ? 25.0f : 10.0f;
                                int brightNess = (int) ((brightnessMax - floorValue) * (((float) LightControlActivity.this.seekBarBrightness.getProgress()) * 0.001f) + floorValue);
                                int hue = (int) (((float) LightControlActivity.this.seekBarColor.getProgress()) * 0.001f * brightnessMax);
                                dps.put(Functions.getDpCode(21, LightControlActivity.this.productId), "white");
                                dps.put(Functions.getDpCode(22, LightControlActivity.this.productId), Integer.valueOf(brightNess));
                                dps.put(Functions.getDpCode(23, LightControlActivity.this.productId), Integer.valueOf(hue));
                            } else {
                                dps.put(Functions.getDpCode(21, LightControlActivity.this.productId), "colour");
                                dps.put(Functions.getDpCode(24, LightControlActivity.this.productId), Functions.colorToHexString(LightControlActivity.this.colour, LightControlActivity.this.productId));
                            }
                        }
                        // Marks the model as a group when a local group exists for this id.
                        if (Functions.findGroupBean(LightControlActivity.this.deviceId) != null) {
                            _funcation.setGroup(true);
                        }
                        _funcation.setTaskMap(dps);
                        _intent.putExtra("totalSelected", 1);
                        _bundle.putSerializable("functionModel", _funcation);
                        _intent.putExtra("type", 4);
                        // -1 is Activity.RESULT_OK. The intent carries the bundle holding the
                        // FunctionModel back to the caller, and the screen closes.
                        LightControlActivity.this.setResult(-1, _intent);
                        LightControlActivity.this.finish();
                    }
                }
            });
        }
        // Without dps the controls are neither loaded nor wired to listeners, so the bars stay
        // inert.
        if (this.dps != null) {
            if (this.productId != null) {
                this.isRgb = Functions.getDeviceType(this.productId, null) == Constant.DEVICE_HOMEGY.LIGHT_RGB;
                this.isSpecialProduct = this.productId.equals("lqezswimvgrha0fm");
                LinearLayout linearLayout = this.sceneRGBView;
                int i = (this.isRgb && !this.isSpecialProduct) ? 0 : 8;
                linearLayout.setVisibility(i);
                // The BLE scene names are used when the light is a BLE light or when productId is
                // a substring of the fixed comma-separated list. Otherwise the names depend on
                // whether the device type is RGB.
                this.modeNames = (Functions.isBleProduct(null, this.productId) || "BLEHGAA0202,BLEHG010401,BLEHG010402".contains(this.productId)) ? Constant.BLE_SCENE_NAMES : Functions.getDeviceType(this.productId, null) == Constant.DEVICE_HOMEGY.LIGHT_RGB ? Constant.RGB_SCENE_NAMES : Constant.WHITE_SCENE_NAMES;
            }
            // loadState runs before the listeners are attached, so its setProgress calls during
            // startup do not trigger updateValues.
            loadState();
            this.btnColour.setVisibility(this.isRgb ? 0 : 8);
            // One listener serves all three bars. Every movement recomputes the preview, and only
            // releasing a bar sends to the light.
            SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    LightControlActivity.updateValues(LightControlActivity.this);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    LightControlActivity.updateValues(LightControlActivity.this);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    LightControlActivity.updateValues(LightControlActivity.this);
                    LightControlActivity.this.sendState();
                }
            };
            this.seekBarColor.setOnSeekBarChangeListener(listener);
            this.seekBarSituration.setOnSeekBarChangeListener(listener);
            this.seekBarBrightness.setOnSeekBarChangeListener(listener);
        }
    }

    /**
     * The group listener is removed when a cloud group id was set; otherwise the device listener
     * is removed. The local receiver is unregistered in either case.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.groupId > 0) {
            IThingGroup iThingGroup = this.group;
            if (iThingGroup != null) {
                iThingGroup.unRegisterGroupListener();
                this.group = null;
            }
        } else {
            IThingDevice iThingDevice = this.device;
            if (iThingDevice != null) {
                iThingDevice.unRegisterDevListener();
                this.device = null;
            }
        }
        if (this.updateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.updateReceiver);
        }
    }

    /**
     * The back button leaves through the base class's goBack.
     */
    @OnClick({R.id.backButton})
    public void onBack() {
        goBack();
    }
}
