/*
 * Shows one device's current sensor state and a scrollable log of its recent data-point history.
 * onCreate resolves the device and its type from the intent and the cached device list, chooses
 * which dp ids to ask for, and sends a history request through DataManager. It then registers
 * historyReceiver for the reply broadcast, whose action is keyed by the device id. The receiver
 * turns each raw record into a HistoryModel, sorts them newest first, and renders each as a
 * "label:time", newline, cause line. It refills infoList, which BaseInfoAdapter shares and
 * redraws, and onDestroy unregisters the receiver so later broadcasts no longer reach this screen.
 */
package zallario.android.feature.control;

import zallario.android.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import chip.devicecontroller.n_2;

import com.amazonaws.util.StringUtils;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;
import zallario.android.model.DeviceUser;
import zallario.android.model.HistoryModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

public class ControlSensorActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;
    /**
     * ButterKnife binding annotations; onCreate uses these views right after setContentView, so
     * they must be bound by then.
     */
    @BindView(R.id.img_back)
    public ImageView imgBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.stateDeviceSwitch)
    public SwitchCompat stateDeviceSwitch;
    @BindView(R.id.stateDeviceTextView)
    public TextView stateDeviceTextView;
    @BindView(R.id.frame_state)
    public LinearLayout frameState;
    @BindView(R.id.rc_view)
    public RecyclerView rcView;
    /**
     * Comes from the "deviceID" intent extra and is used both as the request's "deviceID"
     * parameter and in the broadcast action name, so the two stay tied to the same device.
     */
    public String deviceId;
    /**
     * Replaced wholesale by each received broadcast rather than appended to.
     */
    public List<HistoryModel> historyList = new ArrayList<>();
    /**
     * Holds the rendered history lines as Strings; the same list object is given to the adapter in
     * onCreate and reassigned to adapter.items after each refresh, so clearing it clears what the
     * adapter shows.
     */
    public ArrayList infoList = new ArrayList();
    public BaseInfoAdapter adapter;
    /**
     * Starts as UNKNOW and is set once in onCreate from the product id; it decides which dp ids
     * are requested and which state text is shown.
     */
    public Constant.DEVICE_HOMEGY deviceType = Constant.DEVICE_HOMEGY.UNKNOW;
    /**
     * Stays null when the screen is opened for a group or when Functions.findDevice finds nothing
     * for deviceId.
     */
    public DeviceBean deviceBean = null;
    public String deviceName = "";
    public String productId = "";
    /**
     * Comma-separated dp id list sent as the "dpID" request parameter; "1" is kept for any type
     * the chain in onCreate does not match.
     */
    public String dpIds = "1";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_sensor);
        // Intent extras give the initial id, product and name; for a single device the cached
        // DeviceBean then overrides name and product.
        deviceId = getIntent().getStringExtra("deviceID");
        productId = getIntent().getStringExtra("productID");
        deviceName = getIntent().getStringExtra("name");
        boolean isGroup = getIntent().getBooleanExtra("isGroup", false);
        if (!isGroup) {
            deviceBean = Functions.findDevice(deviceId);
            if (deviceBean != null) {
                deviceName = deviceBean.name;
                productId = deviceBean.getProductId();
            }
        }
        // The type is derived after the product id may have been replaced by the cached one, so
        // the cached value wins over the intent extra.
        deviceType = Functions.getDeviceType(productId, deviceId);

        // Picks the dp ids whose history is wanted for each device type. In the first group, BLE
        // products use "101" in place of "1", matching the key used for the live state below; an
        // air conditioner asks for four ids at once, "102,103,104,105".
        if (deviceType == Constant.DEVICE_HOMEGY.SDK_FAN ||
                deviceType == Constant.DEVICE_HOMEGY.SDK_TELEVISION
                || deviceType == Constant.DEVICE_HOMEGY.SENSOR_LIFE_BEING
                || deviceType == Constant.DEVICE_HOMEGY.SENSOR_MULTI) {
            if (Functions.isBleProduct(deviceId, null)) dpIds = "101";
            else dpIds = "1";
        } else if (deviceType == Constant.DEVICE_HOMEGY.SDK_REMOTE) {
            dpIds = "106";
        } else if (deviceType == Constant.DEVICE_HOMEGY.SDK_AIRCONDITIONAL) {
            dpIds = "102,103,104,105";
        } else if (deviceType == Constant.DEVICE_HOMEGY.SMART_IR) {
            dpIds = "1";
        } else if (deviceType == Constant.DEVICE_HOMEGY.SWITCH_3_DIM_LED) {
            dpIds = "30";
        } else if (deviceType == Constant.DEVICE_HOMEGY.SWITCH_2_PIR) {
            dpIds = "1,2";
        }

        tvTitle.setText(deviceName);

        imgBack.setOnClickListener(new CancelClickListener(this));

        // Current time truncated to whole seconds; it is multiplied back by 1000 below, so the end
        // bound is in milliseconds with the sub-second part dropped, e.g. 5_123 ms becomes 5 s and
        // then 5_000.
        long endTime = System.currentTimeMillis() / 1000;
        // Request the dp history of this device from the gateway
        DataManager manager = DataManager.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceID", deviceId);
        params.put("dpID", dpIds);
        params.put("type", Constant.API_TYPE_GW.GET_HISTORY_DEVICE_DP.getValue());
        // Start 0 and end now ask for everything recorded up to this moment, with the count capped
        // by "limit".
        params.put("start", 0);
        if (endTime != 0L) {
            params.put("end", endTime * 1000L);
        }
        // Math.min(100, 50) always evaluates to 50, so at most 50 records are requested.
        params.put("limit", Math.min(100, 50));
        // The reply is not read here; it arrives later as a local broadcast handled by
        // historyReceiver.
        manager.sendPayload(params, true, false, manager.getNotifyTopic());
        // The action "History_" plus deviceId limits this receiver to broadcasts for this device;
        // it stays registered until onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(historyReceiver, new IntentFilter("History_" + deviceId));
        // The state panel is shown only for sensor types whose device was found above and whose
        // cached dps exist.
        if (Functions.isSensorType(deviceType) && deviceBean != null && deviceBean.getDps() != null) {
            String key = "1";
            // Same BLE rule as the dp id choice above: the live state is read from "101" instead
            // of "1".
            if (Functions.isBleProduct(deviceId, null)) {
                key = "101";
            }
            // The state counts as active only when Functions.toIntFlag returns exactly 1; any
            // other result shows the inactive text.
            boolean isActive = Functions.toIntFlag(deviceBean.getDps().get(key)) == 1;
            frameState.setVisibility(View.VISIBLE);
            stateDeviceSwitch.setChecked(isActive);
            // Each sensor type gets its own pair of active and inactive texts; a type not listed
            // here leaves the text view unchanged while the switch still reflects the flag.
            if (deviceType == Constant.DEVICE_HOMEGY.SENSOR_MOVE) {
                stateDeviceTextView.setText(isActive ? "Có chuyển động" : "Không có chuyển động");
            } else if (deviceType == Constant.DEVICE_HOMEGY.SENSOR_DOOR) {
                stateDeviceTextView.setText(isActive ? "Cửa mở" : "Cửa đóng");
            } else if (deviceType == Constant.DEVICE_HOMEGY.SENSOR_SMOKE) {
                stateDeviceTextView.setText(isActive ? "Phát hiện khói" : "Trạng thái bình thường");
            } else if (deviceType == Constant.DEVICE_HOMEGY.SENSOR_LIFE_BEING ||
                    deviceType == Constant.DEVICE_HOMEGY.SENSOR_MULTI) {
                stateDeviceTextView.setText(isActive ? "Kích hoạt" : "Không kích hoạt");
            } else if (deviceType == Constant.DEVICE_HOMEGY.SENSOR_WATER) {
                stateDeviceTextView.setText(isActive ? "Phát hiện tràn nước" : "Trạng thái bình thường");
            } else if (deviceType == Constant.DEVICE_HOMEGY.SWITCH_3_DIM_LED) {
                stateDeviceTextView.setText(isActive ? "Bật" : "Tắt");
            }
            // Extra details collected from other dps and appended after the state text when
            // present; types not handled in the switch leave it empty.
            String infoDevice = "";
            switch (deviceType) {
                case SENSOR_DOOR:
                    StringBuilder strInfoDoorBuilder = new StringBuilder();
                    // The hanging warning is added only when dp "2" equals the text "false".
                    if (deviceBean.getDps().get("2") != null && Objects.equals(deviceBean.getDps().get("2"), "false")) {
                        strInfoDoorBuilder.append("Cảm biến chưa được treo");
                    }
                    if (deviceBean.getDps().get("3") != null) {
                        // A ", " separator is added only when something precedes it, so dp "3" =
                        // 80 alone gives "Pin 80%", and with the warning present gives "<warning>,
                        // Pin 80%".
                        if (strInfoDoorBuilder.length() > 0)
                            strInfoDoorBuilder.append(", ");
                        strInfoDoorBuilder.append("Pin ")
                                .append(deviceBean.getDps().get("3"))
                                .append("%");
                    }
                    infoDevice = strInfoDoorBuilder.toString();
                    break;
                case SENSOR_MOVE:
                    StringBuilder strInfoMoveBuilder = new StringBuilder();
                    // Motion sensors read dps "102", "103" and "104"; each part is optional and is
                    // joined the same way as for the door sensor.
                    if (deviceBean.getDps().get("102") != null) {
                        strInfoMoveBuilder.append("Cường độ sáng ")
                                .append(deviceBean.getDps().get("102"));
                    }
                    if (deviceBean.getDps().get("103") != null) {
                        if (strInfoMoveBuilder.length() > 0)
                            strInfoMoveBuilder.append(", ");
                        strInfoMoveBuilder.append("Pin ")
                                .append(deviceBean.getDps().get("103"))
                                .append("%");
                    }
                    if (deviceBean.getDps().get("104") != null) {
                        if (strInfoMoveBuilder.length() > 0)
                            strInfoMoveBuilder.append(", ");
                        strInfoMoveBuilder.append("Thời gian giữ chuyển động cảm biển ")
                                .append(deviceBean.getDps().get("104"));
                    }
                    infoDevice = strInfoMoveBuilder.toString();
                    break;
                case SENSOR_SMOKE:
                    StringBuilder strInfoSmokeBuilder = new StringBuilder();
                    if (deviceBean.getDps().get("3") != null) {
                        strInfoSmokeBuilder.append("Pin ")
                                .append(deviceBean.getDps().get("3"))
                                .append("%");
                    }
                    infoDevice = strInfoSmokeBuilder.toString();
                    break;
            }
            // When StringUtils.b returns false for the collected details, the text becomes
            // "<state> - <details>", e.g. "Cửa mở - Pin 80%".
            if (!StringUtils.isBlank(infoDevice)) {
                stateDeviceTextView.setText(String.format("%s - %s", stateDeviceTextView.getText(),
                        infoDevice));
            }
        }
        // The adapter is built over the same infoList the receiver refills; it starts empty and
        // fills when history arrives.
        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new BaseInfoAdapter(infoList);
        rcView.setAdapter(adapter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate; historyReceiver is assigned when
        // the activity is constructed.
        if (historyReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(historyReceiver);
        }
    }

    /**
     * Handles the history reply for this device. Records come from the "list" extra; each Map
     * entry becomes a HistoryModel and non-Map entries are ignored. A type-specific label is built
     * for each entry before the cause and time are added.
     */
    public BroadcastReceiver historyReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Convert the raw history records into HistoryModel entries
            List records = intent.getParcelableArrayListExtra("list");
            ArrayList<HistoryModel> receivedList = new ArrayList<>();
            if (records.size() > 0) {
                for (Object record : records) {
                    if (record instanceof Map) {
                        Map recordMap = (Map) record;
                        HistoryModel historyModel = new HistoryModel();
                        // Numeric fields are copied only when the map holds a Number, so a missing
                        // or non-numeric time, cause, event or dp id leaves the model's default.
                        if (recordMap.get("time") instanceof Number) {
                            historyModel.setTime(((Number) recordMap.get("time")).longValue());
                        }
                        if (recordMap.get("causeType") instanceof Number) {
                            historyModel.setCauseType(Constant.TYPE_CAUSE_HISTORY.fromId(
                                    ((Number) recordMap.get("causeType")).intValue()));
                        }
                        if (recordMap.get("eventType") instanceof Number) {
                            historyModel.setEventType(Constant.TYPE_EVENT_HISTORY.fromId(
                                    ((Number) recordMap.get("eventType")).intValue()));
                        }
                        // causeId and dpValue are stored as text via toString, whatever type the
                        // map holds.
                        historyModel.setCauseId(recordMap.get("causeId").toString());
                        // Every record is tagged with this screen's deviceId rather than an id
                        // from the record, so the device lookup below always uses this device.
                        historyModel.setDevID(deviceId);
                        if (recordMap.get("dpID") instanceof Number) {
                            historyModel.setDpId(((Number) recordMap.get("dpID")).intValue());
                        }
                        historyModel.setDpValue(recordMap.get("dpValue").toString());
                        receivedList.add(historyModel);
                    }
                }
            }
            // Each broadcast replaces the previous history and the rendered lines, so repeated
            // replies never duplicate entries.
            historyList = receivedList;
            infoList.clear();
            if (historyList.size() > 0) {
                // Newest first, compared by getTime.
                historyList.sort(Comparator.comparing(HistoryModel::getTime).reversed());
                for (HistoryModel model : historyList) {
                    // Integer division and then multiplying by 1000 drops the sub-second part,
                    // e.g. 1_234_567 becomes 1_234_000, before formatting in the device's default
                    // time zone.
                    long timstamp = model.getTime() / 1000;
                    Date date = new Date(timstamp * 1000L);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    dateFormat.setTimeZone(TimeZone.getDefault());
                    String formattedDate = dateFormat.format(date);
                    String stringValue = null;
                    // Non-control events map straight to fixed texts; LOCK_KIDS also appends the
                    // raw dp value.
                    if (model.getEventType() == Constant.TYPE_EVENT_HISTORY.ADD_DEVICE) {
                        stringValue = "Thêm thiết bị";
                    } else if (model.getEventType() == Constant.TYPE_EVENT_HISTORY.REMOVE_DEVICE) {
                        stringValue = "Xoá thiết bị";
                    } else if (model.getEventType() == Constant.TYPE_EVENT_HISTORY.LOCK_KIDS) {
                        stringValue = "Khoá trẻ em " + model.getDpValue();
                    } else if (model.getEventType() == Constant.TYPE_EVENT_HISTORY.LOCK_AGENCY) {
                        stringValue = "Khoá hãng";
                    } else if (model.getEventType() == Constant.TYPE_EVENT_HISTORY.ON_OFFLINE) {
                        // ON_OFFLINE treats exactly "0" as disconnected and any other value as
                        // joining the network.
                        if (model.getDpValue().equals("0")) {
                            stringValue = "Thiết bị mất kết nối";
                        } else
                            stringValue = "Thiết bị gia nhập mạng";

                    } else if (model.getEventType() == Constant.TYPE_EVENT_HISTORY.CONTROL_DEVICE) {
                        // For control events the dp value is parsed as an int, or left at 0 when it
                        // is not decimal, before the type is checked, and the type is derived again
                        // from the cached device's product id; with no cached device the record
                        // gets no label.
                        int currentValue = 0;
                        try {
                            currentValue = Integer.parseInt(model.getDpValue());
                        } catch (NumberFormatException ignored) {
                            // Non-decimal values such as hex codes keep 0 here.
                        }
                        DeviceBean deviceBean = Functions.findDevice(model.getDevID());
                        if (deviceBean != null) {
                            Constant.DEVICE_HOMEGY deviceType =
                                    Functions.getDeviceType(deviceBean.productId, null);
                            if (deviceType == Constant.DEVICE_HOMEGY.SENSOR_MOVE) {
                                // For motion sensors, dp 1 or 101 with value 0 selects the first
                                // text; this is the reverse of the door branch below, where value
                                // 1 selects the first text.
                                if (model.getDpId()==1 || model.getDpId()==101) {
                                    if (currentValue == 0) {
                                        stringValue = "Có chuyển động";
                                    } else stringValue = "Không có chuyển động";
                                } else if (model.getDpId()==2) {
                                    if (currentValue == 0) {
                                        stringValue = "Cảm biến chưa được treo";
                                    } else stringValue = "Cảm biến đã treo";
                                } else if (model.getDpId()==3) {
                                    stringValue = "Phần trăm pin " + currentValue + "%";
                                }
                            } else if (deviceType == Constant.DEVICE_HOMEGY.SENSOR_DOOR) {
                                if (model.getDpId()==1) {
                                    if (currentValue == 1) {
                                        stringValue = "Cửa mở";
                                    } else stringValue = "Cửa đóng";
                                } else if (model.getDpId()==2) {
                                    if (currentValue == 0) {
                                        stringValue = "Cảm biến chưa được treo";
                                    } else stringValue = "Cảm biến đã treo";
                                } else if (model.getDpId()==3) {
                                    stringValue = "Phần trăm pin " + currentValue + "%";
                                }
                            } else
                                if (deviceType == Constant.DEVICE_HOMEGY.SENSOR_LIFE_BEING ||
                                    deviceType == Constant.DEVICE_HOMEGY.SENSOR_MULTI) {
                                // Life-being and multi sensors ignore the dp id and look only at
                                // zero versus non-zero.
                                if (currentValue == 0) {
                                    stringValue = "Không kích hoạt";
                                } else stringValue = "Kích hoạt";
                            } else if (deviceType == Constant.DEVICE_HOMEGY.SENSOR_SMOKE) {
                                if (model.getDpId()==1) {
                                    if (currentValue == 0) {
                                        stringValue = "Phát hiện khói";
                                    } else
                                        stringValue = "Trạng thái bình thường";
                                } else if (model.getDpId()==2) {
                                    if (currentValue == 0) {
                                        stringValue = "Cảm biến chưa được treo";
                                    } else
                                        stringValue = "Cảm biến đã treo";
                                } else if (model.getDpId()==3) {
                                    stringValue = "Phần trăm pin " + currentValue + "%";
                                }
                            } else if (Functions.isSwitchType(deviceType)) {
                                Object valueAction = "";
                                Map valueGroup;
                                Object valueDpName = deviceBean.getDpName();
                                if (valueDpName instanceof Map) {
                                    valueGroup = (HashMap) valueDpName;
                                    if (valueGroup != null) {
                                        // dp names are keyed by the dp id as text
                                        valueAction = valueGroup.get(String.valueOf(model.getDpId()));
                                        if (valueAction instanceof String) {
                                            stringValue = valueAction.toString() + (currentValue == 0 ? " Tắt" : " Bật");
                                        } else
                                            stringValue = "Hạt " + model.getDpId() + (currentValue == 0 ? " Tắt" : " Bật");
                                    } else continue;
                                } else continue;
                            } else if (deviceType ==
                                    Constant.DEVICE_HOMEGY.SMART_IR) {
                                // SMART_IR values are looked up in two parallel arrays: the
                                // position of a matching code selects the text at the same
                                // position, and an unmatched value leaves no label.
                                Integer[] codeKeys = new Integer[]{110, 111, 112, 114, 115, 116, 117, 118, 119};
                                String[] strActions = new String[]{"Chúc ngủ ngon", "Chào buổi sáng",
                                        "Chuẩn bị tiếp khách", "Kéo rèm cửa ra", "Đóng rèm cửa vào",
                                        "Tôi ra ngoài đây", "Tôi về nhà rồi", "Bật đèn phòng lên","Tắt đèn phòng đi"};
                                int currentAction =Integer.parseInt(model.getDpValue());
                                for (int i = 0; i<codeKeys.length; i++) {
                                    if (currentAction == codeKeys[i]) {
                                        stringValue = strActions[i];
                                        break;
                                    }
                                }
                            } else if (deviceType ==
                                    Constant.DEVICE_HOMEGY.SDK_REMOTE) {
                                int codeAction = 0;
                                if (model.getDpValue().length() >= 8
                                        && deviceBean.getDps() != null
                                        && deviceBean.getDps().get("107") != null
                                        && deviceBean.getDps().get("107") instanceof Map) {
                                    // Remote records need a dp value of at least eight characters
                                    // and a non-empty Map stored under dp "107".
                                    Map valueRemoteGroup = (Map) deviceBean.getDps().get("107");
                                    if (valueRemoteGroup.size() > 0) {
                                        int lastAction = model.getDpValue().length();
                                        // The code is read from the two hex characters that sit
                                        // eight to six places from the end of dpValue, e.g.
                                        // "AABBCCDDEEFF" yields "CC", which parses to 204.
                                        String lastValue = model.getDpValue().substring(lastAction - 8, lastAction - 6);
                                        if (lastValue.length() == 4) {
                                            int firstPart = Integer.parseInt(lastValue.substring(0, 2), 16);;
                                            int lastPart = Integer.parseInt(lastValue.substring(2, 4), 16);;
                                            codeAction = firstPart + (16 * 16 * lastPart);
                                        } else {
                                            codeAction = Integer.parseInt(lastValue, 16);
                                        }
                                        // Each key's entry is parsed as an int and compared with
                                        // the code; on a match the label is that entry's key,
                                        // prefixed with "Điều khiển: ".
                                        List rollGroup = Arrays.asList(valueRemoteGroup.keySet().toArray());
                                        for (int i = 0; i < rollGroup.size(); i++) {
                                            String intAction = (String) valueRemoteGroup.get(rollGroup.get(i));
                                            int valueAction = Integer.parseInt(intAction);
                                            Object strAction = rollGroup.get(i);
                                            if (valueAction == codeAction) {
                                                stringValue = "Điều khiển: " + strAction.toString();
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else if (deviceType ==
                                    Constant.DEVICE_HOMEGY.SDK_FAN) {
                                // Fan and TV values are one-based: subtracting 1 gives the array
                                // position, e.g. fan value 4 gives position 3, "Tăng tốc độ".
                                // Values outside the checked range give no label.
                                int codeAction = Integer.parseInt(model.getDpValue()) - 1;
                                String[] strActions = new String[]{"Bật/Tắt", "Quay", "Chế độ", "Tăng tốc độ","Giảm tốc độ","Tốc độ 1","Tốc độ 2","Tốc độ 3"};
                                if (codeAction < strActions.length && codeAction >= 0) {
                                    stringValue = "Nhấn: " + strActions[codeAction];
                                }
                            } else if (deviceType ==
                                    Constant.DEVICE_HOMEGY.SDK_TELEVISION) {
                                // Same one-based rule as the fan, e.g. TV value 2 gives position
                                // 1, "Tăng âm lượng".
                                int codeAction = Integer.parseInt(model.getDpValue()) - 1;
                                String[] strActions = new String[]{"Bật/Tắt", "Tăng âm lượng", "Giảm âm lượng", "Tăng kênh","Giảm kênh",
                                        "Nút lên","Nút xuống","Nút trái","Nút phải","Menu","Ok","Home","Back","Mute"};
                                if (codeAction < strActions.length && codeAction >= 0) {
                                    stringValue = "Nhấn: " + strActions[codeAction];
                                }
                            } else if (deviceType ==
                                    Constant.DEVICE_HOMEGY.SDK_AIRCONDITIONAL) {
                                // Air conditioner: dp 103 above 10 shows the set temperature, and
                                // 10 or less shows off. Dps 102 and 104 index their arrays
                                // directly by the value, with a generic text outside the checked
                                // range; dp 102 value 1 gives "Chế độ Làm lạnh".
                                int action = Integer.parseInt(model.getDpValue());
                                if (model.getDpId() == 103){
                                    if (action > 10) stringValue = "Đặt " + model.getDpValue() + " độ";
                                    else stringValue = "Tắt điều hoà";
                                } else if (model.getDpId() == 102) {
                                    String[] strActions = new String[]{"Tự động", "Làm lạnh", "Làm khô", "Làm nóng","Quạt"};
                                    if (action < strActions.length && action >= 0) {
                                        stringValue = "Chế độ " + strActions[action];
                                    } else stringValue = "Thay đổi chế độ";
                                } else if (model.getDpId() == 104) {
                                    String[] strActions = new String[]{"Tự động", "Chậm", "Trung bình", "Mạnh"};
                                    if (action < strActions.length && action >= 0) {
                                        stringValue = "Quạt: " + strActions[action];
                                    } else stringValue = "Thay đổi tốc độ quạt";
                                }

                            } else if (deviceType ==
                                    Constant.DEVICE_HOMEGY.CURTAIN
                                    || deviceType ==
                                    Constant.DEVICE_HOMEGY.ROLLING_DOOR ||
                                    deviceType ==
                                            Constant.DEVICE_HOMEGY.ROLLING_CURTAIN) {
                                String deviceName = "Rèm ";
                                if (deviceType ==
                                        Constant.DEVICE_HOMEGY.ROLLING_DOOR) deviceName = "Cửa ";
                                // The curtain position comes from dp "122" only when it is stored
                                // as a String; otherwise percent-capable products show 0%.
                                boolean isPercentCurtain = Functions.isSpecialSetMember(deviceBean.productId);
                                int percentCurtain = 0;
                                Object valuePercentCurtain = deviceBean.getDps().get("122");
                                if (valuePercentCurtain instanceof String) {
                                    percentCurtain = Integer.parseInt(valuePercentCurtain.toString());
                                }
                                // The text n_2.j gives for the value is compared in turn with the
                                // product's "on", "off" and "stop" values from
                                // Functions.mapOnOffValue; no match leaves no label.
                                if (n_2.j(currentValue, "").equals(Functions.mapOnOffValue("on",
                                        deviceBean.productId))) {
                                    stringValue = deviceName + " mở" + (isPercentCurtain ? " " + percentCurtain + "%" : "");
                                } else if (n_2.j(currentValue, "").equals(Functions.mapOnOffValue("off",
                                        deviceBean.productId))) {
                                    stringValue = deviceName + " đóng" + (isPercentCurtain ? " " + percentCurtain + "%" : "");
                                } else if (n_2.j(currentValue, "").equals(Functions.mapOnOffValue("stop",
                                        deviceBean.productId))) {
                                    stringValue = deviceName + " dừng";
                                }
                            } else if (deviceType ==
                                    Constant.DEVICE_HOMEGY.DOUBLE_CURTAIN) {
                                // Double curtains name each side by its dp id with no space, e.g.
                                // dp 2 gives "Rèm2 mở".
                                String deviceName = "Rèm" + model.getDpId();
                                if (n_2.j(currentValue, "").equals(Functions.mapOnOffValue("on",
                                        deviceBean.productId))) {
                                    stringValue = deviceName + " mở";
                                } else if (n_2.j(currentValue, "").equals(Functions.mapOnOffValue("off",
                                        deviceBean.productId))) {
                                    stringValue = deviceName + " đóng";
                                } else if (n_2.j(currentValue, "").equals(Functions.mapOnOffValue("stop",
                                        deviceBean.productId))) {
                                    stringValue = deviceName + " dừng";
                                }
                            } else if (deviceType ==
                                    Constant.DEVICE_HOMEGY.LIGHT_WHITE
                                    || deviceType ==
                                    Constant.DEVICE_HOMEGY.LIGHT_RGB) {
                                // Functions.buildColorString(20..25) gives this product's dp id
                                // for each light role; the position of the first id equal to the
                                // record's dp id picks the label and its format.
                                String[] strings = new String[]{"Trạng thái", "Chế độ", "Độ sáng", "Nhiệt độ màu", "Màu RGB", "Kịch bản"};
                                String[] values = new String[]{Functions.buildColorString(20, deviceBean.productId),
                                        Functions.buildColorString(21, deviceBean.productId),
                                        Functions.buildColorString(22, deviceBean.productId),
                                        Functions.buildColorString(23, deviceBean.productId),
                                        Functions.buildColorString(24, deviceBean.productId),
                                        Functions.buildColorString(25, deviceBean.productId)};
                                for (int i = 0; i < values.length; i++) {
                                    if ((model.getDpId() + "").equals(values[i])) {
                                        if (i == 0)
                                            stringValue = strings[i] + (currentValue == 0 ? " Tắt" : " Bật");
                                        else if (i == 2 || i == 3) {
                                            // Brightness and colour temperature are shown as the
                                            // value divided by ten, e.g. 550 gives "Độ sáng 55%".
                                            stringValue = strings[i] + " " + (currentValue / 10) + "%";
                                        } else if (i == 1 && (currentValue < 10)) {
                                            // Mode values below 10 index strType, e.g. 2 gives
                                            // "Chế độ Làm việc"; larger modes fall to the raw
                                            // number below.
                                            String[] strType = new String[]{"Buổi tối", "Đọc sách", "Làm việc", "Thư giãn",
                                                    "Xanh", "Đỏ", "Cầu vồng", "Nhấp nháy", "Cầu vồng 1", "Nhấp nháy 1"};
                                            stringValue = strings[i] + " " + strType[currentValue];
                                        } else {
                                            stringValue = strings[i] + " " + currentValue;
                                        }
                                        break;
                                    }
                                }
                            } else if (deviceType ==
                                    Constant.DEVICE_HOMEGY.SWITCH_3_DIM_LED) {
                                String[] colorString = new String[]{"Đèn trắng", "Đèn vàng"};
                                String[] dimString = new String[]{"20%", "40%", "60%", "80%", "100%",};
                                // Values 1 to 5 pick the first colour in 20% steps, and values
                                // above 5 pick the second colour, e.g. 7 gives "Đèn vàng 40%"; 0
                                // or less means off.
                                int dpValue = Integer.parseInt(model.getDpValue());
                                if (dpValue > 0 && dpValue <= 5) {
                                    stringValue = colorString[0] + " " + dimString[dpValue - 1];
                                } else if (dpValue > 5) {
                                    stringValue = colorString[1] + " " + dimString[dpValue - 1 - 5];
                                } else
                                    stringValue = "Đèn tắt";
                            }
                        }
                    }
                    // Only labelled records get a time and cause, giving "label:time", a newline,
                    // then the cause text.
                    if (stringValue != null) {
                        String causeType = null;
                        if (model.getCauseType() == Constant.TYPE_CAUSE_HISTORY.FROM_DEVICE) {
                            causeType = "Từ thiết bị";
                        } else if (model.getCauseType() == Constant.TYPE_CAUSE_HISTORY.APP_CONTROL) {
                            // For app control the cause id is replaced by the matching user's name
                            // when a DeviceUser has that userCode; otherwise the raw id stays in
                            // the text.
                            causeType = model.getCauseId();
                            if (DataManager.getInstance().users.size() > 0) {
                                for (int j = 0; j < DataManager.getInstance().users.size(); j++) {
                                    DeviceUser user = DataManager.getInstance().users.get(j);
                                    if (user.id.equals(causeType)) {
                                        causeType = user.name;
                                        break;
                                    }
                                }
                            }
                            causeType = "Từ điện thoại " + causeType;
                        } else if (model.getCauseType() == Constant.TYPE_CAUSE_HISTORY.GROUP_CONTROL) {
                            // Group and scene causes fall back to the raw id with a deleted note
                            // when the lookup fails; a scene with an empty name counts as missing.
                            GroupBean groupBean = Functions.findGroupBean(model.getCauseId());
                            if (groupBean != null) {
                                causeType = "Từ nhóm " + groupBean.getName();
                            } else causeType = "Từ nhóm " + model.getCauseId() + " đã bị xoá";
                        } else if (model.getCauseType() == Constant.TYPE_CAUSE_HISTORY.SCENE_CONTROL) {
                            SceneBean sceneBean = Functions.findScene(model.getCauseId());
                            if (sceneBean != null && sceneBean.getName().length() > 0) {
                                causeType = "Từ kịch bản " + sceneBean.getName();
                            } else causeType = "Từ kịch bản " + model.getCauseId() + " đã bị xoá";
                        } else if (model.getCauseType() == Constant.TYPE_CAUSE_HISTORY.SYN_HC) {

                            causeType = "Đồng bộ trạng thái";
                        } else causeType = "Chưa xác định";
                        stringValue = stringValue + ":" + formattedDate + "\n" + causeType;
                    }
                    // Records that produced no label are left out of the list.
                    if (stringValue == null) continue;
                    infoList.add(stringValue);
                }
            }
            // The same list object is reassigned, and notifyDataSetChanged redraws every row.
            adapter.items = infoList;
            adapter.notifyDataSetChanged();
        }
    };
}
