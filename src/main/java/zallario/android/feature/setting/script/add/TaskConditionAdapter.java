/*
 * Shows the tasks or conditions of a scene as RecyclerView rows, each with an icon, a title, a
 * subtitle and a status column. onBindViewHolder sorts every entry into one of four kinds: timer,
 * delay, reference to another scene, or device/group data point. For device and group entries it
 * builds the subtitle with getConditionText and, for tasks, uses valuesMatch to compare the stored
 * value with the live data point value. The visibilityMode and whichever list is non-null are
 * fixed at construction and shared by all methods. Counting and clicks check tasks first, while
 * binding checks conditions first, so the two agree only when one list is null.
 */
package zallario.android.feature.setting.script.add;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import zallario.android.R;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.home.sdk.bean.scene.SceneCondition;
import com.calverex.smart.home.sdk.bean.scene.SceneTask;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.common.GlideApp;
import zallario.android.database.DataManager;

import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Works in task mode or condition mode depending on which list the caller passes. All rows share
 * one click listener and one inflated layout.
 */
public class TaskConditionAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * When non-null, this list decides the item count and routes clicks to onTaskClick.
     */
    public List<SceneTask> tasks;
    public List<SceneCondition> conditions;
    public Callback callback;
    /**
     * -1 hides the status column entirely, 1 keeps the status icon instead of the progress bar,
     * and any other value lets the match result decide.
     */
    public int visibilityMode;

    /**
     * A single listener serves every row. It finds the row's holder through the view tag that the
     * ViewHolder constructor sets, and it reports the holder's current adapter position, so it
     * stays correct after items move.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (callback != null) {
                ViewHolder holder = (ViewHolder) view.getTag();
                if (tasks != null) {
                    callback.onTaskClick(holder.getAdapterPosition());
                } else {
                    callback.onConditionClick(holder.getAdapterPosition());
                }
            }
        }
    };

    /**
     * @param visibilityMode =-1 hides the status column
     *                        =1 keeps the progress indicator hidden
     */
    public TaskConditionAdapter(Context context, List<SceneTask> tasks, List<SceneCondition> conditions, Callback callback, int visibilityMode) {
        this.context = context;
        this.tasks = tasks;
        this.visibilityMode = visibilityMode;
        this.conditions = conditions;
        this.callback = callback;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent because RecyclerView attaches it
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_condition, parent, false);
        LinearLayout layoutCondition = view.findViewById(R.id.layoutCondition);
        // Visibility is set once per holder here rather than in onBindViewHolder, which is enough
        // because visibilityMode never changes after construction.
        layoutCondition.setVisibility((visibilityMode == -1)? View.GONE: View.VISIBLE);
        return new ViewHolder(view, clickListener);
    }

    @Override
    public final int getItemCount() {
        // Returns zero when both lists are null, so binding is never reached in that case.
        if (tasks != null) {
            return tasks.size();
        } else if (conditions != null) {
            return conditions.size();
        }
        return 0;
    }

    /**
     * Returns 1 or 0 rather than a boolean so the result can be stored straight into the selected
     * flag. A String left is compared with right's text. Otherwise both sides become ints, with
     * Boolean as 1/0. For example, left true against right "1" gives 1 == 1, so 1.
     */
    public final int valuesMatch(Object left, Object right) {
        if (left instanceof String) {
            // A null right never matches a String left.
            return (right != null && left.equals(right.toString()))? 1 : 0;
        } else {
            int intLeft = 0;
            if (left instanceof Boolean) {
                intLeft = ((Boolean) left)? 1 : 0;
            } else {
                intLeft = ((Number) left).intValue();
            }
            // A null right stays -1, so it matches only a left value of -1.
            int intRight = -1;
            if (right instanceof Boolean) {
                intRight = ((Boolean) right)? 1 : 0;
            } else if (right != null) {
                // A right that is neither Boolean nor null must print as an integer, or parseInt
                // throws NumberFormatException.
                intRight = Integer.parseInt(right.toString());
            }
            return (intLeft == intRight)? 1 : 0;
        }
    }
    @SuppressLint("")
    public final String getConditionText(Constant.DEVICE_HOMEGY type, String productId, DeviceBean deviceBean, String dpId, Object value, SceneCondition condition) {
        String title = "";
        if (type != Constant.DEVICE_HOMEGY.SMART_LOCK) {
            if (value instanceof String) {
                if (type == Constant.DEVICE_HOMEGY.LIGHT_RGB || type == Constant.DEVICE_HOMEGY.LIGHT_WHITE) {
                    // Only the mode data point, whose id comes from Functions.buildColorString(21,
                    // productId), gets a text. Other String dps on lights leave the title empty.
                    if (dpId.equals(Functions.buildColorString(21, productId))) {
                        title = "Chế độ : " + ((value.equals("colour"))? "màu" : ((value.equals("white"))? "trắng" : "kịch bản" ));
                    }
                } else if (type == Constant.DEVICE_HOMEGY.CURTAIN || type == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN) {
                    // Compares against the product-specific on/off values from
                    // Functions.mapOnOffValue. Any value other than those two is shown as stop.
                    if (value.equals(Functions.mapOnOffValue("on", deviceBean.productId))) {
                        title = "Trạng thái : Mở";
                    } else if (value.equals(Functions.mapOnOffValue("off", deviceBean.productId))) {
                        title = "Trạng thái : Đóng";
                    } else {
                        title = "Trạng thái : Dừng";
                    }
                } else if (type == Constant.DEVICE_HOMEGY.SENSOR_DOOR) {
                    title = "Trạng thái : " + (value.equals("open") || value.equals("1") ? "Mở" : "Đóng");
                } else if (Functions.isFanProduct(productId)) {
                    title = "Phát hiện chuyển động";
                } else if (Functions.isPresetGroup(productId)) {
                    // Values containing "ARM" are arm/disarm states and the rest are alarm on/off.
                    // For example, "disarm" becomes "DISARM", which contains ARM but is not equal
                    // to it, so it shows Tắt.
                    if (((String) value).toUpperCase().contains("ARM")) {
                        title = "Trạng thái : " + (((String) value).toUpperCase().equals("ARM") ? "Bật" : "Tắt");
                    } else {
                        title = "Trạng thái : " + (((String) value).toUpperCase().equals("ON") ? "Báo động" : "Không báo động");
                    }
                } else if (type == Constant.DEVICE_HOMEGY.SENSOR_WATER) {
                    if (((String) value).toUpperCase().equals("1")) {
                        title = "Phát hiện tràn nước";
                    } else {
                        title = "Trạng thái bình thường";
                    }
                } else if (type == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR || type == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50 || type == Constant.DEVICE_HOMEGY.ROLLING_DOOR) {
                    // BLE gates use dp 1 for the command and dp 101 for the sensor. For other
                    // gates the dp id alone picks the action (1 open, 2 stop, anything else
                    // close), and the value is ignored.
                    if (Functions.isBleProduct(null, productId)) {
                        if (dpId.equals("1")) {
                            title = "";

                            if (value.equals(Functions.mapOnOffCommand("on", deviceBean.productId))) {
                                title += "Mở";
                            } else if(value.equals(Functions.mapOnOffCommand("off", deviceBean.productId))) {
                                title += "Đóng";
                            } else {
                                title += "Dừng";
                            }

                        } else if (dpId.equals("101")) {
                            title = "Cảm biến: " + (value.equals("open") || value.equals("1")? "Mở" : "Đóng");
                        } else {
                            title = "";
                        }
                    } else {
                        // parseInt requires a numeric dpId and throws NumberFormatException
                        // otherwise.
                        switch (Integer.parseInt(dpId)) {
                            case 1: {
                                title = "Mở";
                                break;
                            }
                            case 2: {
                                title = "Dừng";
                                break;
                            }
                            default: {
                                title = "Đóng";
                            }
                        }
                    }
                } else if (type == Constant.DEVICE_HOMEGY.SENSOR_SMOKE) {
                    if (((String) value).toUpperCase().equals("ALARM")) {
                        title = "Phát hiện khói";
                    } else {
                        title = "Trạng thái bình thường";
                    }
                } else if (type == Constant.DEVICE_HOMEGY.SENSOR_LIFE_BEING || type == Constant.DEVICE_HOMEGY.SENSOR_MULTI) {
                    String[] vals = {"none", "fallow", "active", "sleep"};
                    // Finds the index of the value in vals and uses it to pick the matching label.
                    // An unknown value gives -1 and leaves the title empty.
                    Integer position = IntStream.range(0, vals.length).filter(i -> vals[i].equals(value)).findFirst().orElse(-1);
                    if (position > -1) {
                        String[] titles = {"Không có chuyển động", "Chuyển động nhỏ", "Chuyển động lớn", "Trạng thái ngủ"};
                        title = titles[position];
                    }
                }
            } else {    // value: integer / boolean
                // Booleans become 1/0 so that every rule below can work with an int.
                Integer intValue = 0;
                if (value instanceof Boolean) {
                    intValue = ((Boolean) value)? 1 : 0;
                } else {
                    intValue = ((Number) value).intValue();
                }
                // A negative value produces no text at all.
                if (intValue < 0) {
                    return "";
                }
                if (type == Constant.DEVICE_HOMEGY.LIGHT_RGB || type == Constant.DEVICE_HOMEGY.LIGHT_WHITE) {
                    if (dpId.equals(Functions.buildColorString(20, productId))) {
                        title = "Trạng thái : " + (intValue == 1? "Bật" : "Tắt");
                    } else if (dpId.equals(Functions.buildColorString(22, productId))) {
                        // The raw value is scaled to a percentage with the product's brightness
                        // scale. The colour temperature line below uses the same scale.
                        title = "Độ sáng : " + Math.round(intValue / Functions.getBrightnessScale(productId) * 100.0f) + "%";
                    } else {
                        title = "Nhiệt độ màu : " + Math.round(intValue / Functions.getBrightnessScale(productId) * 100.0f) + "%";
                    }
                } else if (type == Constant.DEVICE_HOMEGY.SWITCH_3_DIM_LED) {
                    if (intValue == 0) {
                        title = "Đèn tắt";
                    } else {
                        // Values 1–5 are white and values above 5 are yellow, with 20% per step.
                        // For example, 3 gives Trắng 60% and 7 gives Vàng (7-5)*20 = 40%.
                        title = "Chế độ:" + ((intValue > 5)? " Vàng" : " Trắng") + " sáng " + (((intValue > 5)? ((intValue - 5) * 20) : (intValue * 20)) + "%");
                    }
                } else {
                    Map<String, String> mapDpName = null;
                    if (deviceBean != null) {
                        mapDpName = deviceBean.getDpName();
                    }
                    // Any non-zero value counts as on.
                    String status = (intValue != 0)? "Bật" : "Tắt";
                    if (type == Constant.DEVICE_HOMEGY.ALARM) {
                        title = "Báo động: " + status;
                    } else if (Functions.isLightProduct(productId)) {
                        if (intValue == 0) {
                            title = "Đóng";
                        } else {
                            title = "Mở";
                        }
                    } else if (type == Constant.DEVICE_HOMEGY.SWITCH_CURTAIN || type == Constant.DEVICE_HOMEGY.SWITCH_ROLLING_CURTAIN
                            || type == Constant.DEVICE_HOMEGY.CURTAIN || type == Constant.DEVICE_HOMEGY.ROLLING_CURTAIN || type == Constant.DEVICE_HOMEGY.SENSOR_DOOR) {
                        // deviceBean must be non-null here because its fields are read directly.
                        if (Functions.isBleProduct(deviceBean.devId, deviceBean.productId)) {
                            String[] strings = {"Đóng", "Mở"};

                            // Takes the element just before the value in the last expression list
                            // and uses it as a prefix in the percentage text below. It stays ""
                            // when there is no condition or no expression.
                            String dpValue = "";
                            if (condition != null) {
                                List<Object> exprs = condition.getExpr();
                                if (exprs != null) {
                                    if (exprs.size() > 0) {
                                        Object exprFirstValue = exprs.get(exprs.size() - 1);
                                        if (exprFirstValue != null) {
                                            if (exprFirstValue instanceof List) {
                                                List exprFirstList = (List) exprFirstValue;
                                                if (exprFirstList.size() > 0) {
                                                    dpValue = exprFirstList.get(exprFirstList.size() - 2).toString();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Rolling curtains read the dp from the condition's expression text.
                            // On dp1 a value of 1 means stop, 0 means open and anything else means
                            // close. On dp2 the value is a percentage. Without a condition, the
                            // dpId argument decides instead. Non-Integer values give no text.
                            if (Functions.isRollingCurtain(type)) {
                                if (value instanceof Integer) {
                                    String rate = ((Integer) value).toString();
                                    if (condition != null) {
                                        String expression = condition.getExpr().toString();
                                        if (expression.contains("dp1") && expression.contains("=")) {
                                            title =  (value.equals(1))? "Dừng" : "Rèm " + ((value.equals(0))? "Mở" : "Đóng");
                                        } else if (expression.contains("dp2")) {
                                            title = "Rèm " + dpValue + " " + rate + "%";
                                        } else {
                                            title = "";
                                        }
                                    } else {
                                        if (dpId.equals("2")) {
                                            title = "Rèm " + dpValue + " " + rate + "%";
                                        } else if (dpId.equals("1")) {
                                            title = "Rèm " + ((intValue == 0)? "Mở" : ((intValue == 2)? "Đóng" : "Dừng"));
                                        } else {
                                            title = "Dừng";
                                        }
                                    }

                                } else {
                                    title = "";
                                }
                            } else {
                                // Values 0 and 1 index a two-entry table, and larger values are
                                // shown as a percentage position.
                                title = (intValue < strings.length)? String.format("Trạng thái: %s", strings[intValue]) : String.format("Trạng thái: %d%%", intValue);
                            }
                        } else {
                            if (dpId.equals("1")) {
                                title = "Mở";
                            } else if (dpId.equals("2")) {
                                title = "Dừng";
                            } else {
                                title = "Đóng";
                            }
                        }
                    } else if (type == Constant.DEVICE_HOMEGY.ROLLING_DOOR || type == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR_50 || type == Constant.DEVICE_HOMEGY.AUTO_GATE_DOOR) {
                        if (Functions.isBleProduct(null, productId)) {
                            // On BLE gates, dp 1 values 0/1/2 index open/stop/close, and other dps
                            // index the open/closed sensor table.
                            String[] strings = {"Mở", "Đóng"};
                            if (dpId.equals("1")) {
                                String[] rolldoors = {"Mở", "Dừng", "Đóng"};
                                title = String.format("%s", rolldoors[intValue]);
                            } else {
                                title = String.format("Cảm biến: %s", strings[intValue]);
                            }
                        } else {
                            String[] rolldoors = {"Mở", "Dừng", "Đóng"};
                            // On non-BLE gates, dp ids 1–3 map to open, stop and close. A higher
                            // dp is the sensor, where false is shown as open.
                            if (Integer.parseInt(dpId) < 4) { // dpId is integer start = 1
                                title = rolldoors[Integer.parseInt(dpId) - 1];
                            } else if (value instanceof Boolean) {
                                boolean open = (Boolean) value;
                                title = "Cảm biến: " + ((open == false)? "Mở" : "Đóng");
                            }
                        }
                    } else if (type == Constant.DEVICE_HOMEGY.ROBOT) {
                        title = "Trạng thái quét/dừng";
                    } else if (type == Constant.DEVICE_HOMEGY.SENSOR_LIFE_BEING || type == Constant.DEVICE_HOMEGY.SENSOR_MULTI) {
                        String[] strings = {"Không có chuyển động", "Chuyển động nhỏ", "Chuyển động lớn", "Trạng thái ngủ"};
                        // BLE motion sensors report only inactive or active, so they use a
                        // two-entry table.
                        if (Functions.isBleProduct(deviceBean.getDevId(), productId)) {
                            strings = new String[]{"Không kích hoạt", "Kích hoạt"};
                        }
                        title = strings[intValue];
                    } else if (type == Constant.DEVICE_HOMEGY.SENSOR_SMOKE) {
                        String[] strings = {"Trạng thái bình thường", "Phát hiện có khói"};
                        title = strings[intValue];
                    } else if (mapDpName != null) {
                        String dpName = mapDpName.get(dpId);
                        if (!TextUtils.isEmpty(dpName)) {
                            title = dpName + ": " + status;
                        } else if (Functions.isSwitchType(type)) {
                            title = "Công tắc " + dpId + ": " + status;
                        } else {
                            title = status;
                        }
                    } else if (Functions.isSwitchType(type)) {
                        title = "Công tắc " + dpId + ": " + status;
                    }
                }
            }
        } else {
            //lock type
            if (dpId.equals("8") || dpId.equals("16")) {
                if (value instanceof String) {
                    if (((String) value).contains("pry")) {
                        title = "Bị Cậy lắp";
                    } else {
                        title = "Sai mật khẩu nhiều lần";
                    }
                } else {
                    title = "Bị chiếm đoạt";
                }
            } else {
                // Other lock dps are looked up in the parallel array to name the unlock method. An
                // unlisted dp leaves the title empty.
                String[] titles = {"Mở bằng vân tay", "Mở bằng mật khẩu", "Mở bằng thẻ từ", "Mở bằng ứng dụng"};
                String[] countryArr = {"1", "2", "5", "15"};
                for (int i = 0; i < countryArr.length; i++) {
                    if (countryArr[i].equals(dpId)) {
                        title = titles[i];
                        break;
                    }
                }
            }
        }
        return title;
    }
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // intentId holds the text shown in tvCondition. selected stays -1 when no live value was
        // compared, and online stays false unless a device or group is found. With those defaults
        // the status column shows the offline icon.
        String intentId = "", title = "", iconName = "";
        boolean online = false;
        int selected = -1;

        String entityId = "";
        if (conditions != null) {
            entityId = conditions.get(position).getEntityId();
        } else {
            entityId = tasks.get(position).getEntityId();
        }

        // Timer entries are read from conditions. The "time" value must split into exactly two
        // parts to be shown, and "loops" becomes the repeat-day text.
        if (entityId.equals("timer")) {
            iconName = "icon_timer";
            SceneCondition condition = conditions.get(position);
            if (condition.getExpr() != null && condition.getExpr().size() > 0) {
                Map map = (Map) condition.getExpr().get(0);
                if (map != null) {
                    String time = (String) map.get("time");
                    String loops = (String) map.get("loops");
                    String[] timeArr = DataManager.getInstance().splitString(time, ":");

                    if (timeArr.length == 2) {
                        intentId = "Lúc " + timeArr[0] + ":" + timeArr[1] + "; " + Functions.describeRepeatDays(loops);
                    }
                }
            }

            title = "Thời gian";
        } else if (entityId.equals("delay")) {
            iconName = "icon_timer";
            //delay
            Map<String, Object> property = tasks.get(position).getExecutorProperty();
            if (property != null) {
                Object minutes = property.get("minutes");
                Object seconds = property.get("seconds");
                if (minutes != null && seconds != null) {
                    intentId = minutes + " phút, " + seconds + " giây";
                    title = "Thực hiện sau";
                }
            }
        } else {
            // An action executor containing "rule" marks a task that acts on another scene. The
            // name comes from the task itself or from a lookup by id in DataManager's scene list,
            // with "Kịch bản" as the fallback.
            if (tasks != null && tasks.get(position).getActionExecutor().contains("rule")) {
                //rule scene
                SceneTask task = tasks.get(position);
                String taskName = "";
                if (!TextUtils.isEmpty(task.getEntityName())) {
                    taskName = task.getEntityName();
                } else {
                    entityId = task.getEntityId();
                    boolean found = false;
                    if (!TextUtils.isEmpty(entityId) && DataManager.getInstance().scenes.size() > 0) {
                        for (int i = 0; i < DataManager.getInstance().scenes.size(); i++) {
                            SceneBean sceneBean = (SceneBean) DataManager.getInstance().scenes.get(i);
                            if (sceneBean.getId().equals(entityId)) {
                                taskName = sceneBean.getName();
                                found = true;
                                break;
                            }
                        }
                    }
                    if (!found) {
                        taskName = "Kịch bản";
                    }
                }
                // Only the first piece of the name before "_" is shown.
                String[] strs = DataManager.getInstance().splitString(taskName, "_");
                if (strs.length > 0) {
                    title = strs[0];
                } else {
                    title = taskName;
                }

                String state = "";
                String tag = task.getActionExecutor();
                // Any rule action other than enable or disable is shown as running the scene.
                if (tag.equals("ruleEnable")) {
                    state = "Bật";
                } else if (tag.equals("ruleDisable")) {
                    state = "Tắt";
                } else {
                    state = "Thực hiện";
                }
                intentId = state;
                iconName = "icon_scene";
            } else {
                DeviceBean deviceBean = null;
                GroupBean groupBean = null;
                String productId = "";

                // check device
                Constant.DEVICE_HOMEGY type = Constant.DEVICE_HOMEGY.UNKNOW;
                // Devices are tried before groups. The type and productId found here drive every
                // text and icon rule below.
                deviceBean = Functions.findDevice(entityId);
                if (deviceBean != null) {
                    productId = deviceBean.getProductId();
                    type = Functions.getDeviceType(productId, deviceBean.devId);
                    if (deviceBean.getIsOnline()) {
                        title = deviceBean.getName();
                    } else {
                        title = deviceBean.getName();
                    }
                    // Online state comes from DataManager.isDeviceVisible, not from getIsOnline.
                    online = DataManager.getInstance().isDeviceVisible(deviceBean);
                } else {
                    try {
                        groupBean = Functions.findGroupBean(entityId);
                        if (groupBean != null) {
                            productId = groupBean.getProductId();
                            type = Functions.getDeviceType(productId, null);
                            title = groupBean.getName();
                            online = Functions.isGroupOnline(groupBean);
                        }
                    } catch (NumberFormatException e) {
                        System.out.println("NumberFormatException: " + e.getMessage());
                    }
                }

                if (conditions != null) {
                    // In a condition, the last element of the last expression list is the value,
                    // and getEntitySubIds supplies the dp id.
                    SceneCondition condition = conditions.get(position);
                    List<Object> exprs = condition.getExpr();
                    if (exprs != null) {
                        if (exprs.size() > 0) {
                            Object exprFirstValue = exprs.get(exprs.size() - 1);
                            if (exprFirstValue != null) {
                                if (exprFirstValue instanceof List) {
                                    List exprFirstList = (List) exprFirstValue;
                                    if (exprFirstList.size() > 0) {
                                        Object exprDp = exprFirstList.get(exprFirstList.size() - 1);

                                        intentId = getConditionText(type, productId, deviceBean, condition.getEntitySubIds(), exprDp, condition);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Object exprValue = null;
                    SceneTask task = tasks.get(position);
                    // In a task, the first key of the executor property is the dp id and its entry
                    // is the value, so a multi-key property shows only that first key.
                    Map<String, Object> property = task.getExecutorProperty();                  // value

                    if (property != null) {
                        if (property != null && property.keySet().toArray().length >= 1) {
                            String dpId = (String) property.keySet().toArray()[0];                   // key
                            // On lights, the dp built from 20 is read first, then the mode dp
                            // built from 21, and otherwise the first key.
                            if (type == Constant.DEVICE_HOMEGY.LIGHT_RGB || type == Constant.DEVICE_HOMEGY.LIGHT_WHITE) {
                                if (property.get(Functions.buildColorString(20, productId)) != null) {
                                    dpId = Functions.buildColorString(20, productId);
                                    exprValue = property.get(Functions.buildColorString(20, productId));
                                    intentId = getConditionText(type, productId, deviceBean, dpId, exprValue, null);
                                } else if (property.get(Functions.buildColorString(21, productId)) != null) {
                                    dpId = Functions.buildColorString(21, productId);
                                    exprValue = property.get(Functions.buildColorString(21, productId));
                                    String mode = exprValue.toString();
                                    intentId = "Chế độ : " + ((mode.equals("colour"))? "màu" : ((mode.equals("white"))? "trắng" : "kịch bản" ));
                                } else {
                                    exprValue = property.get(dpId);
                                    intentId = getConditionText(type, productId, deviceBean, dpId, exprValue, null);
                                }

                            } else {
                                exprValue = property.get(dpId);     // value of key
                                intentId = getConditionText(type, productId, deviceBean, dpId, exprValue, null);
                            }

                            // Compares the stored task value with the live dp value to decide
                            // whether the task's state has already been reached.
                            if (deviceBean != null) {
                                if (Functions.isBleProduct(deviceBean.devId, deviceBean.productId)) {
                                    if (type == Constant.DEVICE_HOMEGY.SWITCH_CURTAIN) {
                                        Object deviceDpValue = deviceBean.dps.get(dpId);
                                        int intFinal = -1;

                                        if (exprValue instanceof String) {
                                            // An absent live dp never matches a String task
                                            // value.
                                            intFinal = (deviceDpValue != null && exprValue.equals(deviceDpValue.toString()))? 1 : 0;
                                        } else {
                                            int intValue = 0;
                                            if (exprValue instanceof Boolean) {
                                                intValue = ((Boolean) exprValue)? 1 : 0;
                                            } else {
                                                intValue = ((Number) exprValue).intValue();
                                            }

                                            int intDeviceValue = -1;
                                            if (deviceDpValue instanceof Boolean) {
                                                intDeviceValue = ((Boolean) deviceDpValue)? 1 : 0;
                                            } else if (deviceDpValue != null) {
                                                intDeviceValue = ((Number) deviceDpValue).intValue();
                                            }

                                            // On BLE switch curtains a numeric match allows the
                                            // device to sit up to 3 above the target. For example,
                                            // target 50 matches live 50–53 but not 54 or 49.
                                            intFinal = ((intDeviceValue >= intValue && intDeviceValue <= (intValue + 3)) || intDeviceValue == intValue)? 1 : 0;
                                        }
                                        selected = intFinal;
                                    } else {
                                        selected = valuesMatch(exprValue, deviceBean.dps.get(dpId));
                                    }
                                } else {
                                    selected = valuesMatch(exprValue, deviceBean.dps.get(dpId));
                                }
                            } else if (groupBean != null) {
                                selected = valuesMatch(exprValue, groupBean.getDps().get(dpId));
                            }
                        }
                    }
                }
                // Each device type has its own icon name, which is resolved below as a drawable
                // resource by name.
                iconName = Functions.getIconName(type);
            }
        }

        viewHolder.tvName.setText(title);
        viewHolder.tvCondition.setText(intentId);

        // Resolves the icon name at runtime. An unknown name gives identifier 0. The image is
        // loaded at 50×50.
        GlideApp.with(context).load(context.getResources().getIdentifier(iconName,"drawable", context.getPackageName())).apply(new RequestOptions().override(50,50)).into(viewHolder.imgThumb);

        if (visibilityMode != -1) {
            // The progress bar shows only while a reachable entry has not yet matched and the mode
            // allows it. In every other case the status icon is shown instead.
            viewHolder.pbStatus.setVisibility(((selected == 1) || (visibilityMode == 1) || !online)? View.GONE : View.VISIBLE);
            viewHolder.imageStatus.setVisibility((viewHolder.pbStatus.getVisibility() == View.GONE)? View.VISIBLE : View.GONE);

            // The icon's background changes with online state, even when the icon itself is
            // hidden.
            if (online) {
                viewHolder.imageStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_scene_online));
            } else {
                viewHolder.imageStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_scene_offline));
            }
        }
    }

    /**
     * Holds the row's five views. It stores itself as the view tag so the shared click listener
     * can find the adapter position.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgThumb)
        public ImageView imgThumb;
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.tvCondition)
        public TextView tvCondition;
        @BindView(R.id.pbStatus)
        public ProgressBar pbStatus;
        @BindView(R.id.imageStatus)
        public ImageView imageStatus;

        public ViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setTag(this);
            itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * Receives the row position of a click. Which method is called depends on whether the adapter
     * holds tasks.
     */
    public interface Callback {
        void onTaskClick(int pos);

        void onConditionClick(int pos);
    }
}
