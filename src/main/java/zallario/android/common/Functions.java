/*
 * Static helpers shared across the app's screens. They classify devices by product id, convert
 * between colors and the hex strings stored in data points, build the app's pick, confirm, slider
 * and time dialogs, and send control commands. Most lookups read the lists held by the DataManager
 * singleton: devices, groups, scenes, walls and pending messages. The list used depends on
 * DataManager.homeType, so the same id can resolve differently in a demo home. publishDps is the
 * main write path: it chooses between local demo state, a gateway payload or queued message over
 * MQTT, and the home SDK's cloud publish. Dialogs report back through the Callback interface at
 * the end, whose methods are all optional no-ops.
 */
package zallario.android.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import chipstate.ChipStateConsumer;
import com.alibaba.fastjson.JSON;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.util.StringUtils;
import zallario.android.R;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import dialog.DialogDismissClickListener;
import zallario.android.base.BaseActivity;
import zallario.android.common.Constant.DEVICE_HOMEGY;
import zallario.android.common.utils.CollectionUtils;
import zallario.android.custom.MessagePending;
import zallario.android.database.DataManager;
import zallario.android.feature.SplashActivity;
import zallario.android.model.DeviceHomegyModel;
import zallario.android.model.WallHomegyModel;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Every member is static and no instance is ever needed; the only state held here is the two
 * constant product-id sets.
 */
public class Functions {

    /**
     * Counts a group as online when at least one member is reported visible by DataManager. BLE
     * groups, whose product id contains BLEHG, are checked through their member DeviceBeans. Other
     * groups are checked by looking up each key of their dp-code map as a device id through
     * findDevice. A null group, an empty member list or an empty dp map gives false.
     */
    public static boolean isGroupOnline(GroupBean beanIn) {
        if(beanIn != null) {
            // Passing a null devId with the product id makes isBleProduct test that string
            // directly instead of looking anything up.
            if(Functions.isBleProduct(null, beanIn.getProductId())) {
                if(beanIn.getDeviceBeans() != null && beanIn.getDeviceBeans().size() > 0) {
                    for (DeviceBean d : beanIn.getDeviceBeans()) {
                        if(DataManager.getInstance().isDeviceVisible(d)) {
                            return true;
                        }
                    }
                }
            }
            else {
                Map<String, Object> dps = beanIn.getDpCodes();
                if (dps != null && dps.keySet() != null && dps.keySet().size() > 0) {
                    String[] arr = dps.keySet().toArray(new String[0]);
                    for (int i = 0; i < arr.length; i++) {
                        // findDevice searches the list for the current home type, so in a demo
                        // home these keys are matched against demo devices.
                        DeviceBean d = findDevice(arr[i]);
                        if(d != null && DataManager.getInstance().isDeviceVisible(d)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Case-insensitive match against four fixed ids. The same ids get the 0–255 scale in
     * getBrightnessScale and the RGB-prefixed layout in parseColor and colorToHexString. A null id
     * throws NullPointerException.
     */
    public static boolean isSpecialDeviceId(String id) {
        String[] arrDevID = { "uuA2N4dyCeYlcvqA", "WVy6k8Lc6g0sHYC5", "bcuobg1jjmtxmesx", "bIovIDMEC0SdkqZD" };
        for(int i = 0; i < arrDevID.length; i++) {
            if(id.toLowerCase().equals(arrDevID[i].toLowerCase()))
                return true;
        }
        return false;
    }

    /**
     * Recolors a NumberPicker by reaching its private selector-wheel paint through reflection,
     * then sets the text color of each EditText child. Reflection failures are caught and ignored,
     * so on a platform build without that field only the EditText part applies.
     */
    public static void styleNumberPicker(NumberPicker numberPicker) {
        try {
            Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
            selectorWheelPaintField.setAccessible(true);
            ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(Color.BLACK);

        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        }
        int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(Color.BLACK);
            }
        }
        // invalidate forces a redraw so the changed paint and text color are drawn without waiting
        // for the next scroll.
        numberPicker.invalidate();
    }

    /**
     * Shows a single-choice list with nothing preselected (checked index -1). Tapping an entry
     * reports its zero-based index through onResult2 and closes the dialog at once, so no confirm
     * step is involved. The other button's listener only dismisses, so cancelling sends nothing to
     * the callback.
     */
    public static void showSingleChoiceDialog(Context context, String title, String[] options, Functions.Callback callback) {
        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog_Alert_Singlechoice);
        builder.setTitle(title);
        builder.setSingleChoiceItems(options, -1, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int index) {
                callback.onResult2(index);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Huỷ bỏ", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Asks for confirmation under a fixed heading, showing the title argument as the body text.
     * Because the dialog is not cancelable, back or an outside tap cannot close it. The caller
     * therefore always hears back: onResult2(0) for the positive button and onResult2(-1) for the
     * negative one.
     */
    public static void showConfirmDialog(Context context, String title, String positiveLabel, Functions.Callback callback) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.Dialog_Alert);
        builder.setTitle("Xác nhận");
        builder.setMessage(title);
        builder.setCancelable(false);
        builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                callback.onResult2(0);
            }
        });
        builder.setNegativeButton("Huỷ bỏ", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                callback.onResult2(-1);
            }
        });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Non-cancelable connection-lost prompt with two outcomes. Reload restarts from SplashActivity
     * and never calls the callback; the other button dismisses and reports -1.
     */
    public static void showServerLostDialog(Context context, Functions.Callback callback) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.Dialog_Alert);
        builder.setTitle("Mất kết nối tới máy chủ, vui lòng kiểm tra lại kết nối mạng!");
        builder.setMessage("");
        builder.setCancelable(false);
        builder.setPositiveButton("Tải lại", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                Intent refresh = new Intent(context, SplashActivity.class);
                // CLEAR_TASK together with NEW_TASK discards the existing task, so the splash
                // screen starts on an empty back stack. NEW_TASK also allows starting from a
                // context that is not an Activity.
                refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(refresh);
            }
        });
        builder.setNegativeButton("Huỷ bỏ", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callback.onResult2(-1);
            }
        });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows a single- or multi-choice list, choosing the mode from the length of checked. More
     * than one entry means one 0/1 flag per option; exactly one entry is the preselected index.
     * For example, {0,1,1} ticks options 1 and 2, while {2} selects option 2. The confirm listener
     * gets the live selection with mode 1 or 2; the other button only dismisses. An empty checked
     * array falls into the single-choice branch and throws at checked[0].
     */
    public static void showChoiceDialog(Context context, String title, String[] options, int[] checked, Functions.Callback callback) {
        boolean multiChoice = checked.length > 1;
        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context, multiChoice ? R.style.Dialog_Alert_Multichoice : R.style.Dialog_Alert_Singlechoice);
        builder.setTitle(title);
        // add a checkbox list
        if (multiChoice) {
            // Nonzero ints become true. The listener below updates this array in place, and it is
            // the same array handed to the confirm listener, so that listener sees every toggle.
            boolean[] checkedItems = new boolean[checked.length];
            for (int i = 0; i < checked.length; i++) {
                checkedItems[i] = checked[i] != 0;
            }
            builder.setMultiChoiceItems(options, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int index, boolean isChecked) {
                    checkedItems[index] = isChecked;
                }
            });
            // add OK button
            builder.setPositiveButton("Đồng ý", new com.calverex.smart.ipc.camera.multi.activity.assist.DialogActionListener(callback, checkedItems, 1));
        } else {
            int checkedItem = checked[0];
            builder.setSingleChoiceItems(options, checkedItem, new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialog, int index) {
                    // Writes the tapped index back into the caller's array. After the dialog
                    // closes, even by cancel, checked[0] holds the last tapped option.
                    checked[0] = index;
                }
            });
            // add OK button
            builder.setPositiveButton("Đồng ý", new com.calverex.smart.ipc.camera.multi.activity.assist.DialogActionListener(callback, checked, 2));
        }
        builder.setNegativeButton("Huỷ bỏ", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Builds a custom dialog from lo_dialog_slider with a SeekBar and, when hasOperator is set, a
     * row of operator images for <, = and >. The OK listener is handed the operator label, the
     * SeekBar, the operator list, the callback and the dialog. The result is therefore read from
     * the views when OK is pressed rather than tracked separately.
     */
    public static void showSliderDialog(Context context, String title, int defaultValue, int operator, boolean hasOperator, Functions.Callback callback) {
        Dialog d = new Dialog(context, R.style.Dialog_Alert);
        d.setContentView(R.layout.lo_dialog_slider);
        TextView tvTitle = d.findViewById(R.id.tvTitle);
        TextView tvValue = d.findViewById(R.id.tvValue);
        TextView tvOperator = d.findViewById(R.id.tvOperator);
        tvOperator.setText("");
        // -1 means no initial value, so the value label keeps its layout text; the SeekBar below
        // is still set to defaultValue.
        if (defaultValue > -1) tvValue.setText(String.valueOf(defaultValue));
        TextView tvCancel = d.findViewById(R.id.tvCancel);
        TextView tvOK = d.findViewById(R.id.tvOK);
        SeekBar sb = d.findViewById(R.id.sb);
        LinearLayout loButtons = d.findViewById(R.id.loButtons);
        List<String> arrOperators = Arrays.asList("<", "=", ">");
        ImageView imgOperators[];
        if (hasOperator) {
            loButtons.setVisibility(View.VISIBLE);
            // operator indexes arrOperators: 0 shows <, 1 shows = and 2 shows >. -1 leaves the
            // operator label empty.
            if (operator > -1) {
                tvOperator.setText(arrOperators.get(operator));
            }
            ImageView imgLess = d.findViewById(R.id.imgLess);
            // Each image's tag carries its symbol, matching arrOperators by position.
            // bindSelectorView copies the tag into the label in the same way.
            imgLess.setTag("<");
            ImageView imgLessEq = d.findViewById(R.id.imgLessEq);
            imgLessEq.setTag("=");
            ImageView imgGreater = d.findViewById(R.id.imgGreater);
            imgGreater.setTag(">");
            imgOperators = new ImageView[]{imgLess, imgLessEq, imgGreater};
            List<ImageView> arrImgOperators = Arrays.asList(imgOperators);
            if (operator > -1) {
                // Every image is first reset with BACKGROUND_TINT, so only the preselected one
                // ends up with the white background.
                arrImgOperators.stream().forEach(CommonConsumer.BACKGROUND_TINT);
                arrImgOperators.get(operator).setBackgroundColor(arrImgOperators.get(operator).getContext().getColor(R.color.colorWhite));
            }
            // Each operator image is passed to ChipStateConsumer together with the whole image
            // list and tvOperator.
            arrImgOperators.stream().forEach(new ChipStateConsumer(arrImgOperators, tvOperator, 1));

        } else {
            loButtons.setVisibility(View.GONE);
        }
        ImageView imgMinus = d.findViewById(R.id.imgMinus);
        ImageView imgPlus = d.findViewById(R.id.imgPlus);
        tvTitle.setText(title);
        sb.setProgress(defaultValue);
        tvOK.setOnClickListener(new com.calverex.smart.activator.device.guide.ui.fragment.ActionClickListener(tvOperator, callback, sb, arrOperators, d, 1));
        tvCancel.setOnClickListener(new DialogDismissClickListener(d, 1));

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the raw progress with a percent sign, so progress 40 reads 40%.
                tvValue.setText(progress + "%");
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // SeekBarStepListener gets 0 for the minus image and 1 for the plus image, both bound to
        // the same SeekBar.
        imgMinus.setOnClickListener(new SeekBarStepListener(sb, 0));
        imgPlus.setOnClickListener(new SeekBarStepListener(sb, 1));
        d.show();
    }

    /**
     * Shows two wheel pickers seeded from selected[0] and selected[1]. On confirm it returns both
     * current values through onValues as a two-element array in the same order. With showSeconds
     * the first wheel spans 0–59, otherwise 0–23; the second always spans 0–59. The negative
     * button's listener is empty, so cancelling reports nothing.
     */
    public static void showTimePickerDialog(Context context, LayoutInflater layoutInflater, String title, int[] selected, boolean showSeconds, Functions.Callback callback) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.Dialog_Alert);
        View mView = layoutInflater.inflate(R.layout.lo_time_picker, null);
        builder.setTitle(title);
        builder.setMessage("");
        builder.setView(mView);

        NumberPicker numberPickerHour = mView.findViewById(R.id.numberPickerHour);
        numberPickerHour.setMaxValue(showSeconds ? 59 : 23);
        numberPickerHour.setMinValue(0);
        numberPickerHour.setValue(selected[0]);
        // Wrapping lets the wheel roll from its maximum straight back to 0, for example 23 to 0.
        numberPickerHour.setWrapSelectorWheel(true);
        styleNumberPicker(numberPickerHour);
        numberPickerHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            }
        });

        NumberPicker numberPickerMinute = mView.findViewById(R.id.numberPickerMinute);
        numberPickerMinute.setMaxValue(59);
        numberPickerMinute.setMinValue(0);
        numberPickerMinute.setValue(selected[1]);
        numberPickerMinute.setWrapSelectorWheel(true);
        numberPickerMinute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            }
        });
        styleNumberPicker(numberPickerMinute);

        builder.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Values are read only at confirm time, which is why the change listeners above
                // can stay empty.
                int[] data = new int[]{numberPickerHour.getValue(), numberPickerMinute.getValue()};
                callback.onValues(data);
            }
        });
        builder.setNegativeButton("Huỷ bỏ", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
            }
        });
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Reads the four hex characters at positions 20–23 of a data-point string as an integer; for
     * example 0168 there gives 360. Strings shorter than 24 characters give 0.
     */
    public static int parseHue(String productId, String dps) {
        if (dps.length() < 24) {
            return 0;
        }
        float scale = getBrightnessScale(productId);
        return (int) Float.parseFloat(String.valueOf(Integer.parseInt(dps.substring(20, 24), 16)));
    }

    /**
     * Left-pads the hex form of color with zeros to width characters: toPaddedHex(255, 4) turns ff
     * into 00ff. The loop bound uses the unpadded length, so exactly width minus that length zeros
     * are added. A value already at or over width comes back unchanged, including any negative
     * int, whose hex form has eight digits.
     */
    public static String toPaddedHex(int color, int width) {
        String hex = Integer.toHexString(color);
        if (hex == null || hex.length() >= width) {
            return hex;
        }
        String padded = hex;
        for (int i = 0; i < width - hex.length(); i++) {
            padded = "0" + padded;
        }
        return padded;
    }

    /**
     * Same as parseHue but for characters 24–27; for example 03e8 there gives 1000. Strings
     * shorter than 28 characters give 0.
     */
    public static int parseSaturation(String productId, String dps) {
        if (dps.length() < 28) {
            return 0;
        }
        float scale = getBrightnessScale(productId);
        return (int) Float.parseFloat(String.valueOf(Integer.parseInt(dps.substring(24, 28), 16)));
    }

    /**
     * Sends data-point values to a device or group along one of three paths. In any non-NORMAL
     * home only the local demo state changes. BLE ids go through DataManager: over a connected
     * MQTT link, supported products are queued as pending messages and others get a control
     * payload; without MQTT a payload is sent at once. All other ids are published through the
     * home SDK, first to group gId when positive, with a per-member retry on failure. Results
     * reach the callback as onResult2(1) or onResult2(-1).
     */
    public static void publishDps(BaseActivity activity, long gId, String devId, Map<String, Object> dps, boolean showLoading, Functions.Callback callback) {
        if (DataManager.homeType != Constant.TYPE_HOME.NORMAL) {
            // Only the first value in the map's iteration order is used, converted with toIntFlag.
            // So {"1": true} turns matching demo devices on, and any further keys are ignored.
            if (dps.keySet().toArray() != null && dps.keySet().toArray().length > 0 && dps.keySet().toArray()[0] instanceof String) {
                for (int i = 0; i < DataManager.getInstance().walls.size(); i++) {
                    WallHomegyModel w = DataManager.getInstance().walls.get(i);
                    if (w.getListDeviceInfos().size() > 0) {
                        for (int j = 0; j < w.getListDeviceInfos().size(); j++) {
                            DeviceHomegyModel d = w.getListDeviceInfos().get(j);
                            if (d.getDeviceId().equals(devId)) {
                                // Every wall entry whose device id matches is updated, so a device
                                // placed on several walls changes on all of them. The callback is
                                // never called on this path.
                                DataManager.getInstance().walls.get(i).getListDeviceInfos().get(j).setDemoTurnOn(toIntFlag(dps.values().toArray()[0]) == 1);
                                if (activity != null) {
                                    // The intent action is the device id and sub-device id joined
                                    // by an underscore, for example abc_2, so only receivers
                                    // registered for that exact action get it.
                                    LocalBroadcastManager.getInstance(activity.currentActivity).sendBroadcast(
                                            new Intent(d.getDeviceId() + "_" + d.getSubDeviceID())
                                    );
                                }
                            }
                        }
                    }
                }
            }
            return;
        } else if (isBleProduct(devId, null)) {
            // justAdded turns true when an existing pending message is reused, which skips
            // appending a new one below.
            boolean justAdded = false;
            DeviceBean deviceBean = Functions.findDevice(devId);
            if (DataManager.mqttStatus == AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected) {
                if (deviceBean != null) {
                    if (Functions.isSupportedProduct(deviceBean.productId)) {
                        DataManager.getInstance().printPendingMessages("UpdateDPs start " + justAdded + dps);
                        Map<String, Object> dictDPs = new HashMap<>();
                        // The values are wrapped under the key dictDPs, the same wrapping every
                        // payload below uses.
                        dictDPs.put("dictDPs", dps);
                        if (DataManager.getInstance().pendingMessages.size() > 0) {
                            // Scans the queue for this device. Every message for it that holds map
                            // data gets a fresh timestamp, even one whose keys differ. The first
                            // one whose key set equals the new one has its data replaced and is
                            // marked unsent, so repeated commands to the same data points collapse
                            // into one entry. Example: with {1:true} queued, {1:false} reuses that
                            // entry, while {2:true} adds a second one.
                            for (int i = 0; i < DataManager.getInstance().pendingMessages.size(); i++) {
                                Object curData = DataManager.getInstance().pendingMessages.get(i).dictDPs;
                                if (curData instanceof Map) {
                                    Map<String, Object> curDPs = (Map) curData;
                                    if (DataManager.getInstance().pendingMessages.get(i).deviceId.equals(devId)) {
                                        DataManager.getInstance().pendingMessages.get(i).sentTime = System.currentTimeMillis();
                                        if (dps.keySet().equals(curDPs.keySet())) {
                                            DataManager.getInstance().pendingMessages.get(i).dictDPs = dps;
                                            DataManager.getInstance().pendingMessages.get(i).isSent = false;
                                            justAdded = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        DataManager.getInstance().printPendingMessages("UpdateDPs bw");
                        // DataManager's copy of the device is updated before anything is
                        // delivered, whether or not the message was merged.
                        DataManager.getInstance().updateDevice(devId, dictDPs, (int) deviceBean.getDevAttribute());
                        if (!justAdded) {
                            MessagePending message = new MessagePending();
                            message.deviceId = devId;
                            message.dps = deviceBean.dps;
                            message.dictDPs = dps;
                            message.sentTime = System.currentTimeMillis();
                            DataManager.getInstance().pendingMessages.add(message);
                            DataManager.getInstance().printPendingMessages("UpdateDPs");
                            // checkPendingMessage runs only after a new message is appended, not
                            // after a merge into an existing one.
                            DataManager.getInstance().checkPendingMessage();
                        }
                    } else {
                        // Payload shape is {devId: {dictDPs: values}, type: CONTROL_DEVICE value},
                        // sent on the device update topic built from the device attribute.
                        Map<String, Object> payload = new HashMap<>();
                        Map<String, Object> dictDPs = new HashMap<>();
                        dictDPs.put("dictDPs", dps);
                        payload.put(devId, dictDPs);
                        payload.put("type", Constant.API_TYPE_GW.CONTROL_DEVICE.getValue());
                        DataManager.getInstance().sendPayload(payload, true, true, DataManager.getInstance().buildUpdateTopic(Constant.TYPE_PAGE_SIZE.DEVICE, (int) deviceBean.getDevAttribute()));
                    }
                } else {
                    // With no device under this id, it is treated as a group id, either mesh id or
                    // numeric id. It is sent with the group control type on a topic built from the
                    // group's device count.
                    GroupBean g = Functions.findGroupBean(devId);
                    if (isBleProduct(devId, null) && g != null) {
                        Map<String, Object> payload = new HashMap<>();
                        Map<String, Object> dictDPs = new HashMap<>();
                        dictDPs.put("dictDPs", dps);
                        payload.put(devId, dictDPs);
                        payload.put("type", Constant.API_TYPE_GW.CONTROL_GROUP.getValue());
                        DataManager.getInstance().sendPayload(payload, true, true, DataManager.getInstance().buildUpdateTopic(Constant.TYPE_PAGE_SIZE.GROUP, g.getDeviceNum()));
                    }
                }
            } else {
                // Without MQTT the payload is still sent. For supported products the local state
                // is updated first from the same dictDPs value.
                if (deviceBean != null) {
                    Map<String, Object> payload = new HashMap<>();
                    Map<String, Object> dictDPs = new HashMap<>();
                    dictDPs.put("dictDPs", dps);
                    payload.put(devId, dictDPs);
                    payload.put("type", Constant.API_TYPE_GW.CONTROL_DEVICE.getValue());
                    if (isSupportedProduct(deviceBean.getProductId())) {
                        Map<String, Object> sendDatadps12 = new HashMap<>();
                        Map<String, Object> values = (Map) payload.get(devId);
                        if (values != null) {
                            sendDatadps12.put("dictDPs", values.get("dictDPs"));
                            DataManager.getInstance().updateDevice(devId, sendDatadps12, (int) deviceBean.getDevAttribute());
                        }
                    }
                    DataManager.getInstance().sendPayload(payload, true, true, DataManager.getInstance().buildUpdateTopic(Constant.TYPE_PAGE_SIZE.DEVICE, (int) deviceBean.getDevAttribute()));
                } else {
                    GroupBean g = Functions.findGroupBean(devId);
                    if (isBleProduct(devId, null) && g != null) {
                        Map<String, Object> payload = new HashMap<>();
                        Map<String, Object> dictDPs = new HashMap<>();
                        dictDPs.put("dictDPs", dps);
                        payload.put(devId, dictDPs);
                        payload.put("type", Constant.API_TYPE_GW.CONTROL_GROUP.getValue());
                        DataManager.getInstance().sendPayload(payload, true, true, DataManager.getInstance().buildUpdateTopic(Constant.TYPE_PAGE_SIZE.GROUP, (int) g.getDeviceNum()));
                    }
                }
            }
            // The BLE path reports 1 once the work is handed off, whatever happened above,
            // including when neither a device nor a group matched.
            if (callback != null)
                callback.onResult2(1);
            return;
        }
        // From here on the values go through the home SDK as a JSON string. Loading is shown only
        // when both showLoading and an activity are given, and every exit below hides it under the
        // same condition.
        if(showLoading && activity != null)
            activity.showLoading();
        String dpsJson = JSON.toJSONString(dps);
        // A positive group id takes precedence over devId. If the group instance cannot be
        // created, control falls through to the single-device publish.
        if (gId > 0) {
            IThingGroup pushGroup = ThingHomeSdk.newGroupInstance(gId);
            if (pushGroup != null) {
                pushGroup.publishDps(dpsJson, new IResultCallback() {
                    @Override
                    public final void onError(String code, String error) {
                        // On group failure the caller gets -1 at once. The same JSON is then sent
                        // to each member device separately, and those results are only logged.
                        if (showLoading && activity != null)
                            activity.hideLoading();
                        if(callback != null) callback.onResult2(-1);
                        GroupBean g = ThingHomeSdk.getDataInstance().getGroupBean(gId);
                        if (g != null &&
                                g.getDeviceBeans() != null &&
                                g.getDeviceBeans().size() > 0) {
                            for (DeviceBean curDev : g.getDeviceBeans()) {
                                if (curDev != null && curDev.getDevId() != null) {
                                    IThingDevice pushDevice = ThingHomeSdk.newDeviceInstance(curDev.getDevId());
                                    if (pushDevice != null) {
                                        pushDevice.publishDps(dpsJson, new IResultCallback() {
                                            @Override
                                            public void onSuccess() {
                                                Log.e("publish", "group success");
                                            }

                                            @Override
                                            public void onError(String code, String error) {
                                                Log.e("publish", "group err");
                                            }
                                        });
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public final void onSuccess() {
                        if(callback != null) callback.onResult2(1);
                        if(showLoading && activity != null)
                            activity.hideLoading();
                    }
                });
                return;
            }
        }
        // devId path, also reached when gId is zero or negative.
        IThingDevice pushDevice = ThingHomeSdk.newDeviceInstance(devId);
        if(pushDevice != null) {
            pushDevice.publishDps(dpsJson, new IResultCallback() {
                @Override
                public final void onError(String code, String error) {
                    if(showLoading && activity != null)
                        activity.hideLoading();
                    if(callback != null) callback.onResult2(-1);
                }

                @Override
                public final void onSuccess() {
                    if(callback != null) callback.onResult2(1);
                    if(showLoading && activity != null)
                        activity.hideLoading();
                }
            });
        }
        else {
            // Without a device instance, the caller gets -1 and an error toast is shown.
            if(showLoading && activity != null)
                activity.hideLoading();
            if(callback != null) callback.onResult2(-1);
            if(activity != null) activity.showToast("Đã có lỗi xảy ra, vui lòng thử lại sau!");
        }
    }


    /**
     * Parses a pipe-separated list of alternating x and y integers into points; for example
     * 10|20|30|40 gives (10,20) and (30,40). An odd or zero number of parts yields a single (0,0),
     * and a non-numeric part throws NumberFormatException.
     */
    public static List<Point> parsePoints(String data) {
        List<Point> points = new ArrayList<>();
        String[] splited = DataManager.getInstance().splitString(data, "|");
        if (splited.length > 0 && splited.length % 2 == 0) {
            for (int i = 0; i < splited.length / 2; i++) {
                points.add(new Point(Integer.parseInt(splited[i * 2]), Integer.parseInt(splited[i * 2 + 1])));
            }
        } else {
            points.add(new Point(0, 0));
        }
        return points;
    }


    /**
     * Picks one device to stand for a group. When the group has member beans, it takes the first
     * one passing FilterPredicate. Otherwise it takes the device whose id is the first dp-code key
     * passing FilterPredicate2. Returns null for a null group or when nothing matches.
     */
    public static DeviceBean findOnlineDevice(GroupBean g) {
        DeviceBean result = null;
        if(g != null) {
            if(CollectionUtils.isNotEmpty(g.getDeviceBeans())) {
                result = (DeviceBean) g.getDeviceBeans().stream().filter(new FilterPredicate(DataManager.getInstance(), 0)).findFirst().orElse(null);
            }
            else if(CollectionUtils.isNotEmpty(g.getDpCodes())) {
                String firstDPCode = (String) g.getDpCodes().keySet().stream().filter(FilterPredicate2.TOPIC_MATCHES).findFirst().orElse(null);
                if(!StringUtils.isBlank(firstDPCode)) {
                    result = Functions.findDevice(firstDPCode);
                }
            }
        }
        return result;
    }


    /**
     * Walks down the ContextWrapper chain through getBaseContext until it meets an Activity.
     * Reaching a context that is not a ContextWrapper ends the walk with null.
     */
    public static Activity getActivity(Context context) {
        if (context == null)
            return null;
        else if (context instanceof ContextWrapper) {
            if (context instanceof Activity)
                return (Activity) context;
            else
                return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }


    /**
     * Linear search by devId in the device list for the current home type: live devices in a
     * NORMAL home, demo devices otherwise. Returns the first match or null.
     */
    public static DeviceBean findDevice(String id) {
        List<DeviceBean> arr;
        if (DataManager.homeType == Constant.TYPE_HOME.NORMAL) {
            arr = DataManager.getInstance().devices;
        } else {
            arr = DataManager.getInstance().getDemoDevices();
        }
        if (arr.size() > 0) {
            for (DeviceBean d : arr) {
                if (d.devId.equals(id)) {
                    return d;
                }
            }
        }
        return null;
    }


    /**
     * Fixed sets of product ids; specialProductIds is what isSpecialSetMember tests against.
     */
    public static final HashSet specialProductIds = new HashSet(Arrays.asList("BLEHGAA0608", "BLEHGAA0609"));
    public static final HashSet otherProductIds = new HashSet(Arrays.asList("BLEHGAA0106", "BLEHGAA0109", "BLEHGAA0605"));

    /**
     * Maps a product id to a device type using a table of comma-joined id lists, where list i
     * corresponds to arrDeviceHomegyType[i]. The test is case-insensitive and uses contains, so
     * the first list whose text includes productId wins, even as part of a longer id. An id listed
     * more than once resolves to its earliest list. Example: BLEHGAA0101 is first found in list 1,
     * giving SWITCH_1. With a devId, the product type goes through resolveDeviceType for
     * per-device overrides. Null, empty or unmatched ids give UNKNOW.
     */
    public static DEVICE_HOMEGY getDeviceType(String productId, String devId) {
        DEVICE_HOMEGY ret = DEVICE_HOMEGY.UNKNOW;
        if (productId == null || productId.length() == 0) return ret;
        if (devId != null) {
            return resolveDeviceType(getDeviceType(productId, null), devId);
        } else {
            List<String> arrProductId = Arrays.asList(
                    "lqezswimvgrha0fm,WVy6k8Lc6g0sHYC5,bcuobg1jjmtxmesx,uuA2N4dyCeYlcvqA,bIovIDMEC0SdkqZD,BLEHGAA0202,BLEHG010401,BLEHG010402",
                    "kk8jpgptphwqodtk,cpvrcp9ieloevx1m,nhhywagfagwe0czy,BLEHGAA0101,BLEHGAA0601",
                    "jyzfmy2ua7efmt54,nvh2neae0bu4r9yf,BLEHGAA0102,BLEHGAA0602",
                    "ypiuzogrmvcyfuu1,zdytpmzacqzor2tr,BLEHGAA0103,BLEHGAA0603",
                    "aehchaikr9lleeh1,znumyo6fnij6pmtf,BLEHGAA0104",
                    "csb6ibvwwtfgsfa9, yrsze7apv1yfryor,550grkojy40jodv0,tooki4o4vw11csik,81yz6mzadbcqxyuh,f4jrc6yn2pfqhnco,XS76BY5Q1uKO6gjC,ua8uj3eddhiuwztg,6xcxkh0u2uvfhrog,aafiu1igahq1yafi,jajzq6xzk6r2etxg,ol5jlkkr,0000003nzf,0000003nzg,b9oa3zocv4qq47iy,3ylew7b4,4ha1598tkq4dh2yx,4D47uCTGNqKBSdHm,BLEHGAA0105,BLEHGAA0501,BLEHGAA0609uklvgdubissenm2s",
                    "BLEHGCH0101",
                    "oSQljE9YDqwCwTUA,iae6aybq,epni2jgy,BLEHG030601,BLEHGAA0404",
                    "Okurono2XLVRV0fB,zn9wyqtr,u6uejz21,vabmu0bo,BLEHG030201,BLEHGAA0401",
                    "x7zjh2yj6qpkqcsz,aivw0u9azqc1lzni,u2lqzbfqthwulaa5,il7dykijrpe6wh7f,r1c3ema099ia5no3,f1ndwqgiiywxlb4m,cgrtspzf0sycdcpp,gtsoaalgwjxuz6rl,BLEHGAA0301",
                    "uyaenrl6qdapsclz, ewbkuuofvof2nyf5,qil8rhfmzguzxchz,zfbj19qm,szfpeatw,ijsj2evj,BLEHGAA0201,BLEHG01020D,BLEHG01020B,BLEHG01020A,BLEHG010201,BLEHG010202,BLEHG010204,BLEHG010205,BLEHG010206,BLEHG010207",
                    "jllh2kdbGM0QTdf1,Cq7kteEtZRAaWlGA,qzktzhehinzsz2je,a70p8mjapkeroczi,0000005g2y,000000ey2b,tvdnv2rbndpqhjfj,000000eqxk,BLEHGAA0304",
                    "ZAx1jolkKaiu8JtM,lplun31mo1xaonwz,0000005g2z,000000ey2c,000000eqxl,BLEHGAA0302",
                    "80qAxMh5FekucSKw,afn1fbbvbbnalqba,0000005g2s,000000ey25,000000eqxe,0000008sff,BLEHGAA0303",
                    "yrsze7apv1yfryor,BLEHGAA0106,BLEHGAA0109,BLEHGAA0605",
                    "ylmlfvh9vn5cxoi0,a476raq2,cbiezpds,BLEHG030801,BLEHGAA0405",
                    "BLEHGAA0107",
                    "aehchaikr9lleeh1,znumyo6fnij6pmtf,BLEHGAA0104",
                    "savpjtaek9dzzaie,9dpghf9dyny8wauq,1lwyew0ter9op6ar,c9te7mm0uxzv9wnl,xz46bzasg7uv8a01,1y5ccwwkraao6gsc,bljvjx2nsv02dhao,mgexxncmvikfxwpr, ahmdz1nlwwju24tm,kpzxogftyxo5vnjj,u3c8ep3b1farvrad,nbncgju4wsaj1k3c,0waxzacfsinrk2f9, umca8uiv2203ua3k,y5cqzem4b7kh1avd,7u5xxt6ab4h7bxxc,umca8uiv2203ua3k,dba23yszttrwzubz",
                    "X54enXVZyZCvH0Ar,3k8dzii12knkbesg,91aksdftymyl3bol,nmpejc607a8u1cim,000000ey20,0000003o5p,BLEHGAA0305,000000eqx9",
                    "tl998i0qoddyufp5,syrn8n4e1jsrt7ru,llcobqwii9fc9y73,aynmagfq01aq70he",
                    "9banba9gl2bm0u52,ycb5bynctn1clibx,hmwihz7cv14xuhdj,tlnaa0oo9o8rzgax",
                    "zlxrskpxkuwxwjae,xvupws5l7u1lhnes,jd2hpvaijdpqr6nk,egjnybqi0m6umamk,ni9c3fn9spagiavt,5ajei2afwuyqfqs4,bvcx2bum8jsb4zra,qexns2fc14oqvy4s,91pqkkdieba3hd3q,mxo74s0uyx9zzdyl",
                    "7zjewx91,egz7wwabtvauzccb,ohwalrf2,gzvra5f9z8qdfb1f,ap7gmhs21yelurbn,BLEHGAA0601",
                    "lb1kmdfc",
                    "2szo322m,brbvmrovwjnqehxx,BLEHG030301,BLEHGAA0406",
                    "l9fqxqiijqolbtdu,rpvbmmhxjekuildw",
                    "ub7urdza",
                    "csb6ibvwwtfgsfa9, yrsze7apv1yfryor,550grkojy40jodv0,tooki4o4vw11csik,81yz6mzadbcqxyuh,f4jrc6yn2pfqhnco,XS76BY5Q1uKO6gjC,ua8uj3eddhiuwztg,6xcxkh0u2uvfhrog,aafiu1igahq1yafi,jajzq6xzk6r2etxg,ol5jlkkr,0000003nzf,0000003nzg,b9oa3zocv4qq47iy,3ylew7b4,4ha1598tkq4dh2yx,4D47uCTGNqKBSdHm,BLEHGAA0105,BLEHGAA0501,BLEHGAA0609uklvgdubissenm2s",
                    "vnrlxgzz8hsbjp0o,g4epfqle2vmfaxb8",
                    "hb4CGjpjH3hfWcEY,000000ey28",
                    "ypiuzogrmvcyfuu1,BLEHGAA0503",
                    "lt8nxkaulzsxmj0u",
                    "m0vaazab",
                    "ypiuzogrmvcyfuu1"
                    ,"svharw66thosbyvn,0knv5isuqihv4ok1",
                    "kagkgk0i,i0b1dbqu,9xejegcy,BLEHGAA0606",
                    "BLEHGAA0108"
                    , "BLEHGAA0607"
                    , "BLEHGAA0608"
                    , "BLEHGAA010A"
                    ,"nvi5htfiftdgwybz"
                    ,"BLEHGAA010B"
                    ,""
            );
            // Must keep the same length and order as arrProductId, since the loop indexes both
            // with i and runs to this array's length.
            final DEVICE_HOMEGY[] arrDeviceHomegyType = new DEVICE_HOMEGY[]{
                    DEVICE_HOMEGY.LIGHT_RGB, //0
                    DEVICE_HOMEGY.SWITCH_1, //1
                    DEVICE_HOMEGY.SWITCH_2, //2
                    DEVICE_HOMEGY.SWITCH_3, //3
                    DEVICE_HOMEGY.SWITCH_4, //4
                    DEVICE_HOMEGY.CURTAIN,//5
                    DEVICE_HOMEGY.CAMERA, //6
                    DEVICE_HOMEGY.SENSOR_DOOR, //7
                    DEVICE_HOMEGY.SENSOR_MOVE, //8
                    DEVICE_HOMEGY.SMART_IR, //9
                    DEVICE_HOMEGY.LIGHT_WHITE, //10
                    DEVICE_HOMEGY.SDK_AIRCONDITIONAL, //11
                    DEVICE_HOMEGY.SDK_TELEVISION, //12
                    DEVICE_HOMEGY.SDK_FAN, //13
                    DEVICE_HOMEGY.ROLLING_DOOR, //14
                    DEVICE_HOMEGY.SENSOR_ENVIRONMENT, //15
                    DEVICE_HOMEGY.DOUBLE_CURTAIN, //16
                    DEVICE_HOMEGY.SWITCH_4, //17
                    DEVICE_HOMEGY.SMART_LOCK, //18
                    DEVICE_HOMEGY.SDK_REMOTE, //19
                    DEVICE_HOMEGY.ATOMAT, // 20
                    DEVICE_HOMEGY.ALARM, // 21
                    DEVICE_HOMEGY.ROBOT, // 22
                    DEVICE_HOMEGY.GATE_WAY, // 23
                    DEVICE_HOMEGY.SENSOR_WATER, // 24
                    DEVICE_HOMEGY.SENSOR_SMOKE, // 25
                    DEVICE_HOMEGY.SMART_PLUG, // 26
                    DEVICE_HOMEGY.SCENARIOS_BUTTON, // 27
                    DEVICE_HOMEGY.CURTAIN, // 28
                    DEVICE_HOMEGY.SDK_SPEAKER, // 29
                    DEVICE_HOMEGY.SDK_DVB, // 30
                    DEVICE_HOMEGY.AUTO_GATE_DOOR, // 31
                    DEVICE_HOMEGY.APTOMAT_NORMAL, // 32
                    DEVICE_HOMEGY.REPEATER_ZIGBEE, // 33
                    DEVICE_HOMEGY.AUTO_GATE_DOOR_50, // 34
                    DEVICE_HOMEGY.SMART_DOOR_BELL, // 35
                    DEVICE_HOMEGY.SENSOR_LIFE_BEING, // 36
                    DEVICE_HOMEGY.SWITCH_2_PIR, // 37
                    DEVICE_HOMEGY.SENSOR_MULTI, // 38
                    DEVICE_HOMEGY.ROLLING_CURTAIN, // 39
                    DEVICE_HOMEGY.SWITCH_3_DIM_LED, // 40
                    DEVICE_HOMEGY.IR_VOICE_WIFI, // 41
                    DEVICE_HOMEGY.SCENE_SWITCH, // 42
                    DEVICE_HOMEGY.SECURITY_SENSOR, // 43
            };
            for (int i = 0; i < arrDeviceHomegyType.length; i++) {
                if (arrProductId.get(i).toLowerCase().contains(productId.toLowerCase())) {
                    ret = arrDeviceHomegyType[i];
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * Returns h as text, minus 19 when productId occurs in the listed string; for example 100
     * becomes 81. The check is a substring test on the joined list, so a productId that is only
     * part of an entry also counts.
     */
    public static String buildColorString(int h, String productId) {
        if ("uuA2N4dyCeYlcvqA,WVy6k8Lc6g0sHYC5,bcuobg1jjmtxmesx,bIovIDMEC0SdkqZD,zfbj19qm,szfpeatw,ijsj2evj".contains(productId)) {
            return (h - 19) + "";
        }
        return h + "";
    }

    /**
     * Returns the first group in DataManager's list whose mesh id equals ids, or whose numeric id
     * written in decimal equals it. For example, 12345 matches the group with id 12345. Returns
     * null when none matches.
     */
    public static GroupBean findGroupBean(String ids) {
        // tìm group theo meshId hoặc id
        if (DataManager.getInstance().groups.size() > 0) {
            for (int i = 0; i < DataManager.getInstance().groups.size(); i++) {
                GroupBean grBean = DataManager.getInstance().groups.get(i);
                if (grBean != null) {
                    if ((grBean.getMeshId() != null && grBean.getMeshId().equals(ids))
                            || (grBean.getId() + "").equals(ids)) {
                        return grBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Turns a stored color string into an ARGB int. For LIGHT_RGB products it reads three 4-digit
     * hex fields (hue, saturation, value), dividing saturation and value by getBrightnessScale;
     * 0078 03e8 03e8 gives hue 120 with both at 1, which is pure green. Ids matched by
     * isSpecialDeviceId take plain red, green and blue bytes from the first six characters
     * instead. Other types read brightness and a temperature fraction from characters 20–27 and
     * pass them to kelvinToColor.
     */
    public static int parseColor(String productId, String dps, Boolean isNew) {
        // Nếu đèn RGB
        float scale = getBrightnessScale(productId);
        float[] hsv = new float[]{
                0,
                0,
                0,
        };
        if (Functions.getDeviceType(productId, null) == DEVICE_HOMEGY.LIGHT_RGB) {
            if (Functions.isSpecialDeviceId(productId)) {
                return dps.length() < 12 ? Color.HSVToColor(hsv) : Color.rgb(Integer.parseInt(dps.substring(0, 2), 16), Integer.parseInt(dps.substring(2, 4), 16), Integer.parseInt(dps.substring(4, 6), 16));
            }
            // isNew shifts the window of the three fields: old strings use characters 0–11, new
            // ones 8–19.
            int typeLength = isNew ? 20 : 12;
            if (dps.length() < typeLength) {
                // Strings too short for the chosen layout give the all-zero HSV color, which is
                // opaque black.
                return Color.HSVToColor(hsv);
            }
            return Color.HSVToColor(new float[]{
                    (float) Integer.parseInt(dps.substring(typeLength - 12, typeLength - 8), 16),
                    (float) Integer.parseInt(dps.substring(typeLength - 8, typeLength - 4), 16) / scale,
                    (float) Integer.parseInt(dps.substring(typeLength - 4, typeLength), 16) / scale
            });
        } else {
            if (dps.length() < 28) {
                return Color.HSVToColor(hsv);
            }
            //brightness
            float brightness = (float) Integer.parseInt(dps.substring(20, 24), 16) / scale;
            //colortemp
            float sat = (float) Integer.parseInt(dps.substring(24, 28), 16) / scale;
            return kelvinToColor(sat, brightness);
        }
    }

    /**
     * Maps a device type to a drawable name by indexing a fixed array with the type's numeric
     * value. UNKNOW and values of 50 or more fall back to icon_switch3. The array follows
     * DEVICE_HOMEGY's numeric values, not the order of getDeviceType's table, and the name can be
     * resolved with getDrawableId.
     */
    public static String getIconName(DEVICE_HOMEGY deviceType) {
        String ret = "icon_switch3";
        if (deviceType != DEVICE_HOMEGY.UNKNOW && deviceType.getValue() < 50) {
            ret = new String[]{
                    "icon_light_normal",//0
                    "fan1",//1
                    "icon_conditioning",//2
                    "icon_tv", //3
                    "icon_light", //4
                    "icon_switch1",//5
                    "icon_switch2", //6
                    "icon_switch3",//7
                    "icon_switch4",//8
                    "icon_curtain", //9
                    "icon_cam", //10
                    "door",//11
                    "icon_move",//12
                    "irvoice", //13
                    "icon_lightwhite", //14
                    "icon_heater", //15
                    "icon_conditioning", //16
                    "icon_tv", //17
                    "fan_remote",//18
                    "icon_rolling_door",//19
                    "icon_sensor_env", //20
                    "icon_double_curtain",//21
                    "ic_smart_lock",//22
                    "ic_remote",// 23
                    "icon_aptomat_me",// 24
                    "icon_bell", // 25
                    "icon_robot", // 26
                    "icon_gateway", //27
                    "sensor_water", // 28
                    "sensor_smoke", // 29
                    "icon_socket", // 30
                    "icon_scenario", // 31
                    "icon_rolling_curtain", // 32
                    "ic_sdk_speaker", // 33
                    "ic_sdk_tvbox", // 34
                    "icon_gate_lock", // 35
                    "icon_aptomat", // 36
                    "ic_remote", // 37
                    "icon_gate_50", // 38
                    "icon_door_bell", // 39
                    "icon_curtain", // 40
                    "icon_rolling_curtain", // 41
                    "icon_move", // 42
                    "icon_switch2", // 43
                    "icon_switch3", // 44
                    "icon_switch3", // 45
                    "irvoice", // 46
                    "", //47
                    "icon_security" //48
                    , "module"//49

            }[deviceType.getValue()];
        }
        return ret;
    }

    /**
     * Builds the path id.jpg inside the app-private ImagesHomegy directory, which getDir creates
     * if missing. The image file itself is neither created nor checked.
     */
    public static File getImageFile(String id, Context context) {
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("ImagesHomegy", Context.MODE_PRIVATE);
        File myPath = new File(directory, id + ".jpg");
        return myPath;
    }

    /**
     * Turns a seven-character day mask into a repeat description. Position 0 is Sunday, written
     * CN; position i from 1 on is written as thứ i+1. arrCurLine records what was written last (0
     * nothing, 1 Sunday, 2 a weekday) so separators come out right. Example: 1100010 gives the
     * prefix, CN, then ", thứ 2", then ",6". Any character other than 1 counts as unset. An
     * all-zero mask gives the one-time text; an empty or null one gives an empty string.
     */
    public static String describeRepeatDays(String day) {
        String str = "Lặp lại mỗi ";
        if (TextUtils.isEmpty(day)) {
            return "";
        } else {
            try {
                if (day.equals("0000000")) {
                    return "Thực hiện 1 lần";
                } else {
                    String arrCurLine = "0";
                    for (int i = 0; i < day.length(); i++) {
                        String ch = Character.toString(day.charAt(i));
                        int day_count = i + 1;
                        if (i == 0) {
                            if (ch.equals("1")) {
                                str += "CN";
                                arrCurLine = "1";
                            }
                        } else {
                            if (ch.equals("1")) {
                                if (arrCurLine.equals("0")) {
                                    str += "thứ " + day_count;
                                } else {
                                    if (arrCurLine.equals("1")) {
                                        str += ", thứ " + day_count;
                                    } else if (arrCurLine.equals("2")) {
                                        str += "," + day_count;
                                    }
                                }
                                arrCurLine = "2";
                            }
                        }
                    }
                    return str;
                }
            } catch (Exception e) {
                // Any exception is logged, and the text built so far is returned below.
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * Largest x, or y when isX is false, among the points. The search starts from 0, so an empty
     * list or all-negative coordinates give 0.
     */
    public static double maxPoint(Boolean isX, List<Point> points) {
        double max = 0;
        for (int i = 0; i < points.size(); i++) {
            if (isX) {
                if (max < points.get(i).x) {
                    max = points.get(i).x;
                }
            } else {
                if (max < points.get(i).y) {
                    max = points.get(i).y;
                }
            }
        }
        return max;
    }


    /**
     * Smallest x or y among the points. The search starts from 100000000, which is also what an
     * empty list returns.
     */
    public static double minPoint(Boolean isX, List<Point> points) {
        double min = 100000000;
        for (int i = 0; i < points.size(); i++) {
            if (isX) {
                if (min > points.get(i).x) {
                    min = points.get(i).x;
                }
            } else {
                if (min > points.get(i).y) {
                    min = points.get(i).y;
                }
            }
        }
        return min;
    }

    /**
     * Approximates a white-light color from a temperature fraction k, mapped linearly to 3000–6500
     * K and divided by 100. Each channel uses its own curve fit and is clamped to 0–255. The RGB
     * is converted to HSV and its value replaced with brigntness, so temperature sets hue and
     * saturation and brightness alone sets lightness. For k from 0 to 1 the scaled value stays
     * between 30 and 65, so only the lower branches run. Example: k 0 gives red 255, green about
     * 177 and blue about 109.
     */
    public static int kelvinToColor(float k, float brigntness) {
        double tmpKelvin, tmpCalc;
        tmpKelvin = (k * 3500.0 + 3000.0) / 100.0;
        int r = 0;
        int g = 0;
        int b = 0;
        //   Red
        if (tmpKelvin <= 66)
            r = 255;
        else {
            tmpCalc = tmpKelvin - 60;
            tmpCalc = 329.698727446 * Math.pow((double) tmpCalc, -0.1332047592);
            r = (int) tmpCalc;
            r = (r < 0) ? 0 : r;
            r = (r > 255) ? 255 : r;
        }
        //   Green
        if (tmpKelvin <= 66) {
            tmpCalc = tmpKelvin;
            tmpCalc = 99.4708025861 * Math.log(tmpCalc) - 161.1195681661;
            g = (int) tmpCalc;
            g = (g < 0) ? 0 : g;
            g = (g > 255) ? 255 : g;
        } else {
            tmpCalc = tmpKelvin - 60;
            tmpCalc = 288.1221695283 * Math.pow((double) tmpCalc, -0.0755148492);
            g = (int) tmpCalc;
            g = (g < 0) ? 0 : g;
            g = (g > 255) ? 255 : g;
        }
        if (tmpKelvin >= 66)
            b = 255;
        else if (tmpKelvin <= 19)
            b = 0;
        else {
            tmpCalc = tmpKelvin - 10;
            tmpCalc = 138.5177312231 * Math.log(tmpCalc) - 305.0447927307;
            b = (int) tmpCalc;
            b = (b < 0) ? 0 : b;
            b = (b > 255) ? 255 : b;
        }
        int color = Color.argb(0xff, r, g, b);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = brigntness;
        color = Color.HSVToColor(hsv);
        return color;
    }


    //  Lấy loại của 1 thiết bị
    public static DEVICE_HOMEGY resolveDeviceType(DEVICE_HOMEGY type, String devId) {
        // Applies a per-device override. The stored number is turned into a type through fromId
        // only when devId is a key in DataManager's specialDevices map and the base type is
        // curtain-like, DOUBLE_CURTAIN, SWITCH_3 or SWITCH_4. Any other type, or an id not in the
        // map, keeps the base type. The stored value must be a Number.
        DEVICE_HOMEGY ret = type;
        if (DataManager.getInstance().specialDevices.containsKey(devId)) {
            int u = ((Number) DataManager.getInstance().specialDevices.get(devId)).intValue();
            if (Functions.isCurtainType(type) || type == DEVICE_HOMEGY.DOUBLE_CURTAIN || type == DEVICE_HOMEGY.SWITCH_3 || type == DEVICE_HOMEGY.SWITCH_4) {
                ret = DEVICE_HOMEGY.fromId(u);
            }
        }
        return ret;
    }

    /**
     * Linear search of DataManager's scenes by id; returns the first match or null.
     */
    public static SceneBean findScene(String id) {
        SceneBean s;
        if (DataManager.getInstance().scenes.size() > 0) {
            for (int i = 0; i < DataManager.getInstance().scenes.size(); i++) {
                s = DataManager.getInstance().scenes.get(i);
                if (s.getId().equals(id)) {
                    return s;
                }
            }
        }
        return null;
    }

    /**
     * Converts an on, off or other word into the value used for the product. BLE products take 0
     * for on, 2 for off and 1 for anything else. Ids matched by isInvertedCurtainId take open,
     * close and otherwise on. All other products get val back unchanged.
     */
    public static String mapOnOffValue(String val, String productId) {
        if (isBleProduct(null, productId)) {
            return val.equals("on") ? "0" : (val.equals("off") ? "2" : "1");
        } else if (isInvertedCurtainId(productId)) {
            return val.equals("on") ? "open" : (val.equals("off") ? "close" : "on");
        } else {
            return val;
        }
    }

    /**
     * Reduces a data-point value to 1 or 0. A Boolean maps to 1 or 0, and an Integer is returned
     * as it is. A String gives 1 only for pir, alarm, 1, on, true or open, ignoring case. Any
     * other type, such as a Long or Double, gives 0, so 1L yields 0.
     */
    public static int toIntFlag(Object dataValue) {
        if (dataValue instanceof Boolean) {
            return (Boolean) dataValue ? 1 : 0;
        } else if (dataValue instanceof Integer) {
            return (int) dataValue;
        } else if (dataValue instanceof String) {
            String tmpStr = (String) dataValue;
            if (tmpStr != null) {
                return tmpStr.toLowerCase().equals("pir") || tmpStr.toLowerCase().equals("alarm") || tmpStr.toLowerCase().equals("1") || tmpStr.toLowerCase().equals("on") || tmpStr.toLowerCase().equals("true") || tmpStr.toLowerCase().equals("open") ? 1 : 0;
            }
        }
        return 0;
    }

    /**
     * Same mapping as mapOnOffValue, except the open/close branch uses a substring test on a fixed
     * two-id string instead of isInvertedCurtainId.
     */
    public static String mapOnOffCommand(String val, String productId) {
        if (isBleProduct(null, productId)) {
            return val.equals("on") ? "0" : (val.equals("off") ? "2" : "1");
        } else if ("yrsze7apv1yfryor, aehchaikr9lleeh1".contains(productId)) {
            return val.equals("on") ? "open" : (val.equals("off") ? "close" : "on");
        } else {
            return val;
        }
    }


    /**
     * Inverse of parseColor's layouts: hue as four hex digits, then saturation and value
     * multiplied by getBrightnessScale. Example: green converts to HSV 120, 1, 1, giving 0078,
     * 03e8, 03e8 and so 007803e803e8. Special ids use scale 255 and two-digit fields, prefixed by
     * the RGB bytes: 00ff00 then 0078ffff.
     */
    public static String colorToHexString(int color, String productId) {
        float scale = getBrightnessScale(productId);
        boolean special = isSpecialDeviceId(productId);
        int w = special ? 2 : 4;
        float[] mtrx = new float[3];
        Color.colorToHSV(color, mtrx);
        String s1 = toPaddedHex((int) mtrx[0], 4);
        String s2 = toPaddedHex((int) (mtrx[1] * scale), w);
        String s3 = toPaddedHex((int) (mtrx[2] * scale), w);
        if (!special) {
            return s1 + s2 + s3;
        } else {
            String c1 = toPaddedHex(Color.red(color), 2);
            String c2 = toPaddedHex(Color.green(color), 2);
            String c3 = toPaddedHex(Color.blue(color), 2);
            return c1 + c2 + c3 + s1 + s2 + s3;
        }
    }

    //  Kiểm tra có phải BLE không
    public static boolean isBleProduct(String devId, String proId) {
        // True when the product id contains BLEHG. A given proId is tested as it is,
        // case-sensitively. Otherwise devId is looked up first as a device and then as a group,
        // and the found product id is tested in upper case. An id matching neither gives false.
        boolean ret = false;
        if (proId != null) {
            ret = proId.contains("BLEHG");
        } else {
            DeviceBean curDev = findDevice(devId);
            if (curDev != null && curDev.productId != null) {
                return curDev.productId.toUpperCase().contains("BLEHG");
            }
            GroupBean curGr = findGroupBean(devId);
            if (curGr != null && curGr.getProductId() != null) {
                return curGr.getProductId().toUpperCase().contains("BLEHG");
            }
        }
        return ret;
    }


    /**
     * Groups the curtain, rolling, gate and curtain-switch types into one test; resolveDeviceType
     * uses it to decide which base types may be overridden.
     */
    public static boolean isCurtainType(DEVICE_HOMEGY type) {
        return type == DEVICE_HOMEGY.AUTO_GATE_DOOR ||
                type == DEVICE_HOMEGY.AUTO_GATE_DOOR_50 ||
                type == DEVICE_HOMEGY.CURTAIN ||
                type == DEVICE_HOMEGY.ROLLING_DOOR ||
                type == DEVICE_HOMEGY.ROLLING_CURTAIN ||
                type == DEVICE_HOMEGY.SWITCH_CURTAIN ||
                type == DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN ||
                type == DEVICE_HOMEGY.DOUBLE_CURTAIN;
    }


    /**
     * Covers both the plain and the SDK air-conditioner types.
     */
    public static boolean isAirConditionerType(DEVICE_HOMEGY type) {
        return type == DEVICE_HOMEGY.AIRCONDITIONAL ||
                type == DEVICE_HOMEGY.SDK_AIRCONDITIONAL;
    }


    public static boolean isLightType(DEVICE_HOMEGY type) {
        return type == DEVICE_HOMEGY.LIGHT_RGB ||
                type == DEVICE_HOMEGY.LIGHT_WHITE ||
                type == DEVICE_HOMEGY.LIGHT_NORMAL;
    }


    /**
     * Types controlled as a single on/off channel: normal light, fan, one-gang switch and heater.
     */
    public static boolean isBasicSwitchType(DEVICE_HOMEGY type) {
        return type == DEVICE_HOMEGY.LIGHT_NORMAL ||
                type == DEVICE_HOMEGY.FAN ||
                type == DEVICE_HOMEGY.SWITCH_1 ||
                type == DEVICE_HOMEGY.ELECTRIC_HEATER;
    }


    //	Kiểm tra độ lệch giữa hai mốc thời gian nhỏ hơn 60
    public static boolean isValueNearLimit() {
        // True when DataManager's lastPingTime and lastConnectTime differ by less than 60 in
        // either direction, in whatever unit those fields hold.
        return Math.abs(DataManager.getInstance().lastPingTime - DataManager.getInstance().lastConnectTime) < 60;
    }

    /**
     * Exact, case-sensitive match against two fixed product ids.
     */
    public static boolean isPresetGroup(String productId) {
        return "ycb5bynctn1clibx".equals(productId) || "hmwihz7cv14xuhdj".equals(productId);
    }


    /**
     * The rolling door and both automatic gate types.
     */
    public static boolean isGateDoorType(DEVICE_HOMEGY type) {
        return type == DEVICE_HOMEGY.ROLLING_DOOR ||
                type == DEVICE_HOMEGY.AUTO_GATE_DOOR_50 ||
                type == DEVICE_HOMEGY.AUTO_GATE_DOOR;
    }

    /**
     * Exactly the six SDK_ types.
     */
    public static boolean isSdkType(DEVICE_HOMEGY type) {
        return type == DEVICE_HOMEGY.SDK_AIRCONDITIONAL ||
                type == DEVICE_HOMEGY.SDK_TELEVISION ||
                type == DEVICE_HOMEGY.SDK_FAN ||
                type == DEVICE_HOMEGY.SDK_REMOTE ||
                type == DEVICE_HOMEGY.SDK_SPEAKER ||
                type == DEVICE_HOMEGY.SDK_DVB;

    }

    /**
     * Sensor types, which here include CAMERA alongside the door, motion, environment, water,
     * smoke, presence and multi sensors.
     */
    public static boolean isSensorType(DEVICE_HOMEGY type) {
        return type == DEVICE_HOMEGY.CAMERA ||
                type == DEVICE_HOMEGY.SENSOR_DOOR ||
                type == DEVICE_HOMEGY.SENSOR_MOVE ||
                type == DEVICE_HOMEGY.SENSOR_ENVIRONMENT ||
                type == DEVICE_HOMEGY.SENSOR_WATER ||
                type == DEVICE_HOMEGY.SENSOR_SMOKE ||
                type == DEVICE_HOMEGY.SENSOR_LIFE_BEING ||
                type == DEVICE_HOMEGY.SENSOR_MULTI;
    }

    /**
     * Exact match against two ids; a null productId throws NullPointerException.
     */
    public static boolean isLightProduct(String productId) {
        return productId.equals("iae6aybq") ||
                productId.equals("epni2jgy");
    }


    /**
     * Exact match against two ids; a null productId throws NullPointerException.
     */
    public static boolean isFanProduct(String productId) {
        return productId.equals("u6uejz21") ||
                productId.equals("vabmu0bo");
    }


    /**
     * One id is matched by equality and the rest by a substring test on a joined list, so part of
     * a listed id also counts.
     */
    public static boolean isInvertedCurtainId(String productId) {
        return "550grkojy40jodv0".equals(productId) ||
                "tooki4o4vw11csik,81yz6mzadbcqxyuh,f4jrc6yn2pfqhnco,XS76BY5Q1uKO6gjC,ua8uj3eddhiuwztg,6xcxkh0u2uvfhrog,aafiu1igahq1yafi,jajzq6xzk6r2etxg,uklvgdubissenm2s".contains(productId);
    }


    /**
     * Substring test on a joined list of ids.
     */
    public static boolean isCurtainProduct(String productId) {
        return "tooki4o4vw11csik,f4jrc6yn2pfqhnco,ua8uj3eddhiuwztg,6xcxkh0u2uvfhrog,aafiu1igahq1yafi".contains(productId);
    }

    /**
     * Exact, case-sensitive membership in specialProductIds.
     */
    public static boolean isSpecialSetMember(String id){
        return specialProductIds.contains(id);
    }

    /** Products kept out of the device list; the code names none, so none are. */
    public static boolean isExcludedProduct(String productId) {
        return false;
    }

    /**
     * Substring test on a joined list. These are the products publishDps routes through the
     * pending-message queue while MQTT is connected.
     */
    public static boolean isSupportedProduct(String productId) {
        return "BLEHGAA0101,BLEHGAA0102,BLEHGAA0103,BLEHGAA0601,BLEHGAA0602,BLEHGAA0603,BLEHGAA0104,BLEHGAA0108".contains(productId);
    }

    /**
     * Relies on the numeric values of SWITCH_1 through SWITCH_4 forming a contiguous range;
     * SWITCH_2_PIR is added separately.
     */
    public static boolean isSwitchType(DEVICE_HOMEGY type) {
        return (type.getValue() >= DEVICE_HOMEGY.SWITCH_1.getValue() &&
                type.getValue() <= DEVICE_HOMEGY.SWITCH_4.getValue()) ||
                DEVICE_HOMEGY.SWITCH_2_PIR == type;
    }

    /**
     * 255 for ids matched by isSpecialDeviceId, 1000 otherwise. It is the divisor in parseColor
     * and the multiplier in colorToHexString, so stored values map to the 0–1 range.
     */
    public static float getBrightnessScale(String productId) {
        return isSpecialDeviceId(productId) ? 255f : 1000f;
    }

    /**
     * Keeps only ASCII letters and digits: "a-b_c 1" becomes abc1. null stays null.
     */
    public static String sanitizeAlnum(String input) {
        return input == null ? null : input.replaceAll("[^a-zA-Z0-9]", "");
    }


    /**
     * Makes imgSelected act as one option of a selector. On tap, every image is reset with
     * BACKGROUND_TINT, the tapped image's tag text goes into textView, and the tapped image gets
     * the white background. The tag must be set, as showSliderDialog does, or toString throws on
     * null.
     */
    public static void bindSelectorView(List<ImageView> imageViews, TextView textView, ImageView imgSelected) {
        imgSelected.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({})
            @Override
            public final void onClick(View v) {
                imageViews.stream().forEach(CommonConsumer.BACKGROUND_TINT);
                textView.setText(imgSelected.getTag().toString());
                imgSelected.setBackgroundColor(imgSelected.getContext().getColor(R.color.colorWhite));
            }
        });
    }

    /**
     * Resolves a drawable resource id by name, such as one from getIconName. Returns 0 when no
     * drawable has that name.
     */
    public static int getDrawableId(String name, Context context) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }


    /**
     * True only for CURTAIN and ROLLING_CURTAIN.
     */
    public static boolean isRollingCurtain(Constant.DEVICE_HOMEGY devType) {
        return devType == DEVICE_HOMEGY.CURTAIN || devType == DEVICE_HOMEGY.ROLLING_CURTAIN;
    }

    /**
     * Key of a light data point in a dps map: the data point id as text, so 20 (power) gives "20".
     */
    public static String getDpCode(int dpId, String productId) {
        return String.valueOf(dpId);
    }

    /**
     * A dp code key as a number, for example "3" gives 3; a key that is not all digits gives -1.
     */
    public static Integer toIntDps(String code) {
        return TextUtils.isDigitsOnly(code) && !code.isEmpty() ? Integer.parseInt(code) : -1;
    }

    /**
     * Result sink for the dialogs and publishDps. Every method has an empty default, so a caller
     * overrides only what it needs: onResult2 for single choices, confirmations and publish
     * results, onValues for the time picker.
     */
    public static interface Callback {
        default void onValue(Double value) {
        }

        default void onChecked(boolean[] checked) {
        }

        default void onValues(int[] values) {
        }

        default void onResult2(int result) {
        }

        default void onText(String text) {
        }
    }
}
