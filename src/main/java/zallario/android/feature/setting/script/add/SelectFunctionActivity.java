/*
 * Builds the list of selectable scene functions for one device or group, then returns the user's
 * choices to the calling screen. onCreate reads the device id, product id, group flag and
 * typeScene from the launching Intent and resolves a device type. It then fills functionModels
 * with one FunctionModel per data point that type offers, each carrying a dp id, display states
 * and, for many types, the raw values those states stand for. TaskListBeanAdapter shows that list,
 * and tapping a row opens a choice or slider dialog that writes the pick back into the same model
 * object. Save packs every picked model into the result Intent and finishes.
 */
package zallario.android.feature.setting.script.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.R;
import zallario.android.base.BaseActivity;
import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.database.DataManager;
import zallario.android.model.FunctionModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class SelectFunctionActivity  extends BaseActivity {

    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.rcView)
    public RecyclerView rcView;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvSave)
    public TextView tvSave;
    /**
     * Shares the functionModels list; dialog callbacks change the models in place and call
     * notifyDataSetChanged rather than rebuilding the list.
     */
    public TaskListBeanAdapter adapter;
    /**
     * Filled only during onCreate, in display order; the save handler later reads these same
     * objects after the dialogs have set their currentSelected values.
     */
    public ArrayList<FunctionModel> functionModels = new ArrayList<>();
    /**
     * Compared against a model's typeValue and also against currentSelected. At save, a
     * switch-curtain selection equal to it maps to dp "3", and a smart-lock row whose typeValue
     * differs from it is forced to 999.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * When true, the device lookup is skipped, so deviceBean stays null and switch channels keep
     * their default names; light rows also carry this flag.
     */
    public boolean isGroup;
    /**
     * Stays UNKNOW when the type cannot be resolved; in that case no rows are built and the list
     * shows empty.
     */
    public Constant.DEVICE_HOMEGY deviceType = Constant.DEVICE_HOMEGY.UNKNOW;

    public String productId = "";
    public String deviceId;
    public DeviceBean deviceBean = null;
    /**
     * Read from the Intent with default 1. The value 1 limits gate doors to a single status row,
     * marks curtain-position rows with 1 and makes save record the type in pendingList. Other
     * values add a door-sensor row, and 0 is passed to the slider dialog as a flag.
     */
    public int typeScene = 1;

    /**
     * All rows are built before the views and adapter are wired, so the adapter receives the
     * complete list; nothing reloads it later.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_task);
        deviceId = getIntent().getStringExtra("deviceID");
        String name = getIntent().getStringExtra("name");
        typeScene = getIntent().getIntExtra("typeScene", 1);

        isGroup = getIntent().getBooleanExtra("isGroup", false);
        if (!isGroup) {
            deviceBean = Functions.findDevice(deviceId);
        }
        productId = getIntent().getStringExtra("productID");
        // Resolved from both ids; every branch below keys off this single value.
        deviceType = Functions.getDeviceType(productId, deviceId);
        // DOUBLE_CURTAIN is remapped before any branch runs, so it receives exactly the rows a
        // SWITCH_4 would, including its channel count.
        if (deviceType ==  Constant.DEVICE_HOMEGY.DOUBLE_CURTAIN) {
            deviceType =  Constant.DEVICE_HOMEGY.SWITCH_4;
        }
        if (deviceType != Constant.DEVICE_HOMEGY.UNKNOW) {
            // Computed once with a null product id and reused by the smoke, presence, curtain and
            // gate branches. The door-sensor check further down calls the same helper again, this
            // time with the product id.
            boolean isBleDevice = Functions.isBleProduct(deviceId, null);

            if (Functions.isSwitchType(deviceType)) { // one entry per switch channel
                // Channel count: SWITCH_2_PIR is fixed at 2. For other types it is the enum
                // value's distance from SWITCH_1 plus one, so SWITCH_1 gives 1 and a type whose
                // value is two above SWITCH_1 gives 3. The number > 0 guard skips types ordered
                // before SWITCH_1.
                int number = deviceType == Constant.DEVICE_HOMEGY.SWITCH_2_PIR ? 2 : (deviceType.getValue() - Constant.DEVICE_HOMEGY.SWITCH_1.getValue() + 1);
                if (number > 0) {
                    for (int i = 0; i < number; i++) {
                        FunctionModel functionModel = new FunctionModel();
                        functionModel.setDevID(deviceId);
                        String nameTemp = "Công tắc " + (i + 1);
                        if (deviceBean != null) {
                            if (deviceBean.getDpName() != null) {
                                // Dp names are keyed by the channel's dp id as a string, "1" for
                                // the first channel; a null or empty name keeps the default "Công
                                // tắc N" label.
                                String string = deviceBean.getDpName().get(i + 1 + "");
                                if ((string != null) && !TextUtils.isEmpty(string)) {
                                    nameTemp = string;
                                }
                            }
                        }
                        functionModel.setEntityName(nameTemp);
                        // Channel i is dp i+1, the same key used for the name lookup above.
                        functionModel.setDps((i + 1) + "");
                        functionModel.setProductID(productId);
                        functionModels.add(functionModel);
                    }
                }
            } else {
                if (deviceType == Constant.DEVICE_HOMEGY.SENSOR_MOVE) { // CẢM BIẾN chuyển động
                    FunctionModel functionModel = new FunctionModel();
                    functionModel.setDevID(deviceId);
                    functionModel.setEntityName("Chuyển động");
                    // Fan products report motion on dp "1" as a single raw "pir" value; other
                    // motion sensors use dp "101" with two display states and no raw value list.
                    if (Functions.isFanProduct(productId)) {
                        functionModel.setDps("1");
                        functionModel.setListStates(new String[]{"Có chuyển động"});
                        functionModel.setListOrginalStates(new String[]{"pir"});
                        functionModel.setTypeValue(DEFAULT_VALUE);
                    } else {
                        functionModel.setDps("101");
                        functionModel.setListStates(new String[]{"Không có chuyển động", "Có chuyển động"});
                    }
                    functionModel.setProductID(productId);
                    functionModels.add(functionModel);
                } else if (deviceType == Constant.DEVICE_HOMEGY.SENSOR_WATER) { // cảm biến ngập
                    FunctionModel functionModel = new FunctionModel();
                    functionModel.setDevID(deviceId);
                    functionModel.setEntityName("Tràn nước");
                    functionModel.setDps("1");
                    // Raw values are listed in the same order as the display states, so index 0
                    // (normal) maps to "2" and index 1 maps to "1".
                    functionModel.setListOrginalStates(new String[]{"2", "1"});
                    functionModel.setTypeValue(DEFAULT_VALUE);
                    functionModel.setListStates(new String[]{"Trạng thái bình thường", "Phát hiện tràn nước"});
                    functionModel.setProductID(productId);
                    functionModels.add(functionModel);

                } else if (deviceType == Constant.DEVICE_HOMEGY.ROBOT) { // ROBOT
                    FunctionModel functionModel = new FunctionModel();
                    functionModel.setDevID(deviceId);
                    functionModel.setEntityName("Trạng thái");
                    functionModel.setDps("3");
                    functionModel.setListStates(new String[]{"Quét/Dừng", "Về chỗ sạc"});
                    functionModel.setProductID(productId);
                    functionModels.add(functionModel);

                } else if (deviceType == Constant.DEVICE_HOMEGY.SMART_LOCK) { // KHÓA THÔNG MINH
                    String[] mStringList = new String[]{"Mở bằng vân tay", "Mở bằng mật khẩu", "Mở bằng thẻ từ", "Mở bằng ứng dụng", "Sai mật khẩu nhiều lần", "Cậy lắp", "Chiếm đoạt"};
                    // Parallel to mStringList: entry i is the dp id for label i, and the loop
                    // bound 7 has to match the length of both arrays.
                    String[] mInt = new String[]{"1", "2", "5", "15", "8", "8", "16"};
                    for (int i = 0; i < 7; i++) {
                        FunctionModel functionModel = new FunctionModel();
                        functionModel.setDevID(deviceId);
                        functionModel.setEntityName(mStringList[i]);
                        functionModel.setDps(mInt[i]);
                        // The first four unlock methods carry operator "<" and typeValue 2. At
                        // save, any lock row with a non-zero typeValue has its selection replaced
                        // by 999.
                        if (i < 4) {
                            functionModel.setOperation("<");
                            functionModel.setTypeValue(2);
                        } else if (i == 4) {
                            // The product id is tested with contains against a comma-joined
                            // literal; the result picks "wrong_password" or "shock" as the raw
                            // value for this row.
                            if ("xz46bzasg7uv8a01,1y5ccwwkraao6gsc".contains(productId)) {
                                functionModel.setListOrginalStates(new String[]{"wrong_password"});

                            } else {
                                functionModel.setListOrginalStates(new String[]{"shock"});
                            }
                            functionModel.setTypeValue(DEFAULT_VALUE);

                        } else if (i == 5) {
                            functionModel.setListOrginalStates(new String[]{"pry"});
                            functionModel.setTypeValue(DEFAULT_VALUE);
                        }
                        // Every lock row, including the last one, shares the single display state
                        // "Xảy ra"; the last row gets no raw value and no typeValue.
                        functionModel.setListStates(new String[]{"Xảy ra"});
                        functionModel.setProductID(productId);
                        functionModels.add(functionModel);
                    }
                } else if (deviceType == Constant.DEVICE_HOMEGY.SENSOR_SMOKE) { // Cảm biến khói
                    FunctionModel functionModel = new FunctionModel();
                    functionModel.setDevID(deviceId);
                    functionModel.setEntityName("Khói");
                    functionModel.setDps("1");
                    // Only non-BLE smoke sensors get the raw "normal"/"alarm" values, paired by
                    // index with the two display states; BLE ones keep display states only.
                    if (!isBleDevice) {
                        functionModel.setListOrginalStates(new String[]{"normal", "alarm"});
                        functionModel.setTypeValue(DEFAULT_VALUE);
                    }
                    functionModel.setListStates(new String[]{"Trạng thái bình thường", "Phát hiện có khói"});
                    functionModel.setProductID(productId);
                    functionModels.add(functionModel);

                } else if (deviceType == Constant.DEVICE_HOMEGY.SENSOR_LIFE_BEING || deviceType == Constant.DEVICE_HOMEGY.SENSOR_MULTI) {
                    String nameFunction;
                    if (isBleDevice) {
                        nameFunction = "Kích hoạt";
                    } else {
                        nameFunction = "Chuyển động";
                    }
                    // BLE sensors use dp "101" as a two-state activation; others use dp "1".
                    String dpID = "101";
                    if (!isBleDevice) {
                        dpID = "1";
                    }
                    FunctionModel functionModel = new FunctionModel();
                    functionModel.setDevID(deviceId);
                    functionModel.setEntityName(nameFunction);
                    functionModel.setDps(dpID);

                    String[] cacBoolChuyenDong;
                    if (isBleDevice) { // device is ble
                        cacBoolChuyenDong = new String[]{"Không kích hoạt", "Kích hoạt"};
                    } else {
                        // Non-BLE sensors offer four presence levels whose raw values "none",
                        // "fallow", "active", "sleep" pair by index with these display states.
                        cacBoolChuyenDong = new String[]{"Không có chuyển động", "Chuyển động nhỏ", "Chuyển động lớn", "Trạng thái ngủ"};
                        functionModel.setListOrginalStates(new String[]{"none", "fallow", "active", "sleep"});
                        functionModel.setTypeValue(DEFAULT_VALUE);
                    }
                    functionModel.setListStates(cacBoolChuyenDong);
                    functionModel.setProductID(productId);
                    functionModels.add(functionModel);

                } else if (deviceType == Constant.DEVICE_HOMEGY.ALARM) { // chuong
                    FunctionModel functionModel = new FunctionModel();
                    functionModel.setDevID(deviceId);
                    functionModel.setEntityName("Trạng thái");
                    String dps = "121";

                    // Preset-group products use dp "132" plus raw "OFF"/"ON" values; other alarms
                    // use dp "121" with display states only.
                    if (Functions.isPresetGroup(productId)) {
                        dps = "132";
                    }
                    functionModel.setDps(dps);
                    if (Functions.isPresetGroup(productId)) {
                        functionModel.setListOrginalStates(new String[]{"OFF", "ON"});
                        functionModel.setTypeValue(DEFAULT_VALUE);
                    }
                    functionModel.setListStates(new String[]{"Tắt", "Bật"});
                    functionModel.setProductID(productId);
                    functionModels.add(functionModel);
                } else if (deviceType == Constant.DEVICE_HOMEGY.SENSOR_DOOR || deviceType == Constant.DEVICE_HOMEGY.CURTAIN || deviceType == Constant.DEVICE_HOMEGY.ATOMAT
                        || deviceType == Constant.DEVICE_HOMEGY.SWITCH_CURTAIN || deviceType == Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN
                        || deviceType == Constant.DEVICE_HOMEGY.APTOMAT_NORMAL || deviceType == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN) {
                    // BLE curtain-like devices get one status row whose dp id depends on the
                    // product, defaulting to "2".
                    if (isBleDevice) {
                        FunctionModel functionModel = new FunctionModel();
                        functionModel.setDevID(deviceId);
                        functionModel.setEntityName("Trạng thái");

                        if (productId.equals("iae6aybq")) {
                            functionModel.setDps("101");
                        } else if (productId.equals("llcobqwii9fc9y73")) {
                            functionModel.setDps("16");
                        } else if (productId.equals("BLEHGAA0105") || productId.equals("BLEHGAA0608")) {
                            functionModel.setDps("1");
                        } else {
                            functionModel.setDps("2");
                        }
                        functionModel.setProductID(productId);

                        String[] listStates = new String[]{"Đóng", "Mở"};
                        // Rolling curtains offer three states (open, stop, close) instead of
                        // close/open.
                        if (Functions.isRollingCurtain(deviceType)) {
                            listStates = new String[]{"Mở", "Dừng", "Đóng"};
                        }
                        functionModel.setListStates(listStates);
                        // True for ROLLING_CURTAIN, and also for a door sensor that the
                        // two-argument BLE check accepts with its product id.
                        boolean mBooleanRollingCurtain = deviceType == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN || (deviceType == Constant.DEVICE_HOMEGY.SENSOR_DOOR && Functions.isBleProduct(deviceId, productId));
                        // original states are only set when the device is not a rolling curtain
                        if (!mBooleanRollingCurtain) {
                            String[] listOriginalStates;
                            if (Functions.isRollingCurtain(deviceType)) {
                                // Raw values come from mapOnOffValue for this product, in on,
                                // stop, off order to line up with "Mở", "Dừng", "Đóng".
                                listOriginalStates = new String[]{Functions.mapOnOffValue("on", productId), Functions.mapOnOffValue("stop", productId), Functions.mapOnOffValue("off", productId)};
                            } else {
                                listOriginalStates = new String[]{Functions.mapOnOffValue("off", productId), Functions.mapOnOffValue("on", productId)};
                            }
                            // Door sensors ignore the mapped list and always use "closed"/"open",
                            // paired with "Đóng"/"Mở".
                            functionModel.setListOrginalStates(deviceType == Constant.DEVICE_HOMEGY.SENSOR_DOOR ? new String[]{"closed", "open"} : listOriginalStates);

                            // A status row on dp "1" gets typeValue -1; any other dp gets 0.
                            functionModel.setTypeValue(Objects.equals(functionModel.getDps(), "1") ? -1 : 0);
                        }

                        functionModels.add(functionModel);
                        // Some products get a second row on dp "2" for curtain position. Because
                        // boolSelect is false, a tap on this row opens the slider dialog instead
                        // of the choice dialog.
                        if (Functions.isSpecialSetMember(productId)) {
                            FunctionModel functionModel1 = new FunctionModel();
                            functionModel1.setDevID(deviceId);
                            functionModel1.setEntityName("Vị trí rèm");
                            functionModel1.setDps("2");
                            functionModel1.setProductID(productId);
                            functionModel1.setBoolSelect(false);
                            functionModel1.setTypeValue(0);
                            // The position row is flagged 1 when typeScene is 1 and -1 otherwise.
                            if (typeScene == 1) {
                                functionModel1.setIsConditionCurtain(1);
                            } else {
                                functionModel1.setIsConditionCurtain(-1);
                            }
                            functionModels.add(functionModel1);

                        }

                    } else {
                        // All non-BLE devices of these types share one fixed row: dp "1", with raw
                        // "open", "on", "close" paired by index with "Mở", "Dừng", "Đóng".
                        FunctionModel functionModel = new FunctionModel();
                        functionModel.setDevID(deviceId);
                        functionModel.setEntityName("Trạng thái");
                        functionModel.setProductID(productId);
                        functionModel.setDps("1");
                        functionModel.setListStates(new String[]{"Mở", "Dừng", "Đóng"});
                        functionModel.setListOrginalStates(new String[]{"open", "on", "close"});
                        functionModel.setTypeValue(0);
                        functionModels.add(functionModel);
                    }

                } else if (deviceType == Constant.DEVICE_HOMEGY.ROLLING_DOOR || deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR || deviceType == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50) {  // CỬA CUỐN
                    if (isBleDevice) // CỬA CUỐN
                    {
                        // With typeScene 1 only the status row is added. Other values also add a
                        // door-sensor row, which for BLE devices sits on dp "101" with raw
                        // "1"/"0".
                        if (typeScene == 1) { // SCENE
                            FunctionModel functionModel = new FunctionModel();
                            functionModel.setDps("1");
                            functionModel.setDevID(deviceId);
                            functionModel.setEntityName("Trạng thái");
                            functionModel.setProductID(productId);
                            String[] listStates = new String[]{"Đóng", "Mở"};
                            //   CỬA CUỐN
                            if (Functions.isGateDoorType(deviceType)) {
                                listStates = new String[]{"Mở", "Dừng", "Đóng"};
                            }
                            functionModel.setListStates(listStates);
                            // Raw values come from mapOnOffCommand for this product in on, stop,
                            // off order; both BLE rows use typeValue 2.
                            functionModel.setListOrginalStates(new String[]{Functions.mapOnOffCommand("on", productId), Functions.mapOnOffCommand("stop", productId), Functions.mapOnOffCommand("off", productId)});
                            functionModel.setTypeValue(2);
                            functionModels.add(functionModel);
                        } else {
                            FunctionModel functionModel = new FunctionModel();
                            functionModel.setDps("1");
                            functionModel.setDevID(deviceId);
                            functionModel.setEntityName("Trạng thái");
                            functionModel.setProductID(productId);
                            String[] listStates = new String[]{"Đóng", "Mở"};
                            //   CỬA CUỐN
                            if (Functions.isGateDoorType(deviceType)) {
                                listStates = new String[]{"Mở", "Dừng", "Đóng"};
                            }
                            functionModel.setListStates(listStates);
                            functionModel.setListOrginalStates(new String[]{Functions.mapOnOffCommand("on", productId), Functions.mapOnOffCommand("stop", productId), Functions.mapOnOffCommand("off", productId)});
                            functionModel.setTypeValue(2);
                            functionModels.add(functionModel);

                            FunctionModel functionModel1 = new FunctionModel();
                            functionModel1.setDps("101");
                            functionModel1.setDevID(deviceId);
                            functionModel1.setEntityName("Cảm biến cửa");
                            functionModel1.setProductID(productId);
                            String[] listStates1 = new String[]{"Mở", "Đóng"};
                            functionModel1.setListOrginalStates(new String[]{"1", "0"});
                            functionModel1.setListStates(listStates1);
                            functionModel1.setTypeValue(2);
                            functionModels.add(functionModel1);
                        }
                    } else {
                        // Non-BLE gates use fixed raw values and DEFAULT_VALUE. Outside typeScene
                        // 1, their door-sensor row sits on dp "4" with raw
                        // "openSensor"/"closeSensor".
                        if (typeScene == 1) { // SCENE
                            FunctionModel functionModel = new FunctionModel();
                            functionModel.setDps("1");
                            functionModel.setDevID(deviceId);
                            functionModel.setEntityName("Trạng thái");
                            functionModel.setProductID(productId);
                            String[] listStates = new String[]{"Đóng", "Mở"};
                            if (Functions.isGateDoorType(deviceType)) {
                                listStates = new String[]{"Mở", "Dừng", "Đóng"};
                            }
                            functionModel.setListStates(listStates);
                            String[] mState = new String[]{"open", "on", "close"};
                            Log.e("list", "state = " + Arrays.toString(mState));

                            functionModel.setListOrginalStates(mState);
                            functionModel.setTypeValue(DEFAULT_VALUE);
                            functionModels.add(functionModel);
                        } else {
                            FunctionModel functionModel = new FunctionModel();
                            functionModel.setDps("1");
                            functionModel.setDevID(deviceId);
                            functionModel.setEntityName("Trạng thái");
                            functionModel.setProductID(productId);
                            String[] listStates = new String[]{"Đóng", "Mở"};
                            if (Functions.isGateDoorType(deviceType)) {
                                listStates = new String[]{"Mở", "Dừng", "Đóng"};
                            }
                            functionModel.setListStates(listStates);
                            functionModel.setListOrginalStates(new String[]{"open", "on", "close"});
                            functionModel.setTypeValue(DEFAULT_VALUE);
                            functionModels.add(functionModel);

                            FunctionModel functionModel1 = new FunctionModel();
                            functionModel1.setDps("4");
                            functionModel1.setDevID(deviceId);
                            functionModel1.setEntityName("Cảm biến cửa");
                            functionModel1.setProductID(productId);
                            String[] listStates1 = new String[]{"Mở", "Đóng"};
                            functionModel1.setListStates(listStates1);
                            functionModel1.setListOrginalStates(new String[]{"openSensor", "closeSensor"});
                            functionModel1.setTypeValue(DEFAULT_VALUE);
                            functionModels.add(functionModel1);
                        }
                    }
                } else if (deviceType == Constant.DEVICE_HOMEGY.LIGHT_RGB || deviceType == Constant.DEVICE_HOMEGY.LIGHT_WHITE) {    // ĐÈN MÀU VÀ TRẮNG
                    // Lights get four rows whose dp ids come from buildColorString with 20, 21,
                    // 22, 23 and the product id.
                    String[] stringList = new String[]{"Trạng thái", "Chế độ", "Độ sáng", "Nhiệt độ màu"};
                    for (int i = 0; i < 4; i++) {
                        FunctionModel functionModel = new FunctionModel();
                        functionModel.setDevID(deviceId);
                        functionModel.setGroup(isGroup);
                        functionModel.setProductID(productId);
                        functionModel.setEntityName(stringList[i]);
                        functionModel.setDps(Functions.buildColorString(20 + i, productId));
                        // Status and mode (i 0 and 1) open the choice dialog. Brightness and
                        // colour temperature open the slider dialog and get typeValue 2.
                        if (i <= 1) {
                            functionModel.setBoolSelect(true);
                        } else {
                            functionModel.setBoolSelect(false);
                        }
                        if (i == 1) {
                            // Only RGB lights offer the "colour" mode; white lights list scene and
                            // white only.
                            if (deviceType == Constant.DEVICE_HOMEGY.LIGHT_RGB) {
                                String[] arrCheDo = new String[]{"Kịch bản", "Trắng", "Màu"};
                                functionModel.setListOrginalStates(new String[]{"scene", "white", "colour"});
                                functionModel.setListStates(arrCheDo);
                            } else {
                                String[] arrCheDo = new String[]{"Kịch bản", "Trắng"};
                                functionModel.setListOrginalStates(new String[]{"scene", "white"});
                                functionModel.setListStates(arrCheDo);
                            }

                            functionModel.setTypeValue(DEFAULT_VALUE);
                        } else {
                            if (i >= 2) {
                                functionModel.setTypeValue(2);

                            }
                        }
                        functionModels.add(functionModel);
                    }
                }
            }
        }
        tvTitle.setText("Chọn chức năng");
        imgBack.setOnClickListener(new CancelClickListener(this, 2));
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                int count = 0;
                // Rows whose currentSelected is -1 are skipped, so count always equals the number
                // of bundles written.
                for (int i = 0; i < functionModels.size(); i++) {
                    FunctionModel functionModel = functionModels.get(i);
                    if (functionModel.getCurrentSelected() == -1) {
                        continue;
                    }
                    Bundle bundle = new Bundle();

                    // Lock rows with a non-zero typeValue, the four unlock methods, are stored
                    // with selection 999 whatever index was picked.
                    if (deviceType == Constant.DEVICE_HOMEGY.SMART_LOCK && functionModel.getTypeValue() != DEFAULT_VALUE) {
                        functionModel.setCurrentSelected(999);
                    }
                    // For switch-curtain types the dp is rewritten from the choice: selection 0
                    // becomes dp "3" and anything else dp "1". This changes the model object
                    // itself.
                    if (deviceType == Constant.DEVICE_HOMEGY.SWITCH_CURTAIN || deviceType == Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN) {
                        functionModel.setDps(functionModel.getCurrentSelected() == DEFAULT_VALUE ? "3" : "1");
                    }
                    bundle.putSerializable("functionModel", functionModel);

                    // Each model goes into its own Bundle under "bundle0", "bundle1" and so on, in
                    // list order; totalSelected tells the receiver how many keys to read.
                    intent.putExtra("bundle" + count, bundle);
                    count++;
                }
                Log.e("typescene", "= " + typeScene);
                // Only typeScene 1 records the device type in the shared pendingList, and it does
                // so even when count is 0.
                if (typeScene == 1) {
                    DataManager.getInstance().pendingList.add(deviceType);
                }
                intent.putExtra("totalSelected", count);
                intent.putExtra("type", 2);
                setResult(Activity.RESULT_OK, intent);
                SelectFunctionActivity.this.finish();

            }
        });

        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new TaskListBeanAdapter(functionModels, new TaskListBeanAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                FunctionModel functionModel = functionModels.get(position);
                // Choice rows open a dialog showing the display states, with the current index
                // preselected through a one-element array; the picked index is written straight
                // into the model.
                if (functionModel.isBoolSelect()) {
                    int[] currentSelected = new int[]{functionModel.getCurrentSelected()};
                    Functions.showChoiceDialog(currentActivity, functionModel.getEntityName(), functionModel.getListStates(), currentSelected, new Functions.Callback() {
                        @Override
                        public void onResult2(int index) {
                            Log.e("index", "index =" + index);
                            functionModel.setCurrentSelected(index);
                            adapter.notifyDataSetChanged();
                            tvSave.setVisibility(View.VISIBLE);

                        }
                    });
                } else {
                    // The operator is passed to the slider as its index in this list and read back
                    // the same way; an operator not in the list is passed as -1.
                    List<String> mStringList = Arrays.asList("<", "=", ">");

                    Functions.showSliderDialog(currentActivity, functionModel.getEntityName(), functionModel.getCurrentSelected(), mStringList.indexOf(functionModel.getOperation()), typeScene == 0,  new Functions.Callback() {

                        @Override
                        public void onResult2(int index) {
                            Log.e("index3", "index =" + index);
                            functionModel.setCurrentSelected(index);
                            adapter.notifyDataSetChanged();
                            tvSave.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onValues(int[] selected) {
                            Log.e("index2", "index =" + Arrays.toString(selected));
                            functionModel.setCurrentSelected(selected[0]);
                            functionModel.setOperation(mStringList.get(selected[1]));
                            adapter.notifyDataSetChanged();
                            tvSave.setVisibility(View.VISIBLE);

                        }
                    });
                }
            }
        });
        rcView.setAdapter(adapter);
    }
}
