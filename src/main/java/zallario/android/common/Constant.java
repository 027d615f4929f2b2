/*
 * Collects lookup data for the whole app: weekday labels, fixed hex strings, a table of
 * notification options for each device category, and enums that carry numeric codes. Each enum
 * gives its constants an explicit int code and offers fromId, which returns the constant whose
 * code matches. Codes, not ordinals, are the values meant to cross boundaries. The enums differ on
 * a miss: some fall back to a default constant and others return null. NOTIFICATION_OPTION and
 * HOMEGY_DEVICE_CATEGORY also carry display text, and categoryOptions links the two so that a
 * category maps to the options offered for it.
 */
package zallario.android.common;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

public class Constant {
    /**
     * Index 0 is Sunday and index 6 is Saturday, so a day number used as an index must stay within
     * 0..6 or it throws ArrayIndexOutOfBoundsException.
     */
    public static String[] weekdayNames = {"Chủ nhật", "Thứ hai", "Thứ ba", "Thứ tư", "Thứ năm", "Thứ sáu", "Thứ bảy"};
    /**
     * These three arrays of hex strings are public and not final, so any class can replace an
     * array or change its elements at runtime.
     */
    public static String[] packetsSetOne = {"000e0d00002e03e8000000c80000", "010e0d0000840000000003e801f4", "020e0d0000e80383000003e803e8", "030e0d00001403e8000001f401f4"};
    public static String[] packetsSetTwo = {"040e0d00002503e802e500000000", "050e0d000026013603e800000000", "060e0d00001003e8032c00000000", "070e0d0000e202b102c200000000"};
    public static String[] packetsSetThree = {"bd76000168ffff", "fffcf70168ffff", "cf38000168ffff", "3855b40168ffff"};
    /**
     * Scene data behind LightControlActivity's first four scene buttons (night, read, work,
     * leisure): white lights and BLE lights use the brightness and temperature of set one, RGB
     * lights the colours of set two.
     */
    public static String[] WHITE_SCENE_NAMES = packetsSetOne;
    public static String[] RGB_SCENE_NAMES = packetsSetTwo;
    public static String[] BLE_SCENE_NAMES = packetsSetOne;
    /**
     * Maps each device category to its ordered list of notification options. UNKNOWN has no entry,
     * so get returns null for it, not an empty list.
     */
    public static final HashMap<HOMEGY_DEVICE_CATEGORY, List<NOTIFICATION_OPTION>> categoryOptions;

    static {
        // Filled once in the static initializer, when Constant is first initialized and before any
        // code can read categoryOptions.
        HashMap<HOMEGY_DEVICE_CATEGORY, List<NOTIFICATION_OPTION>> hashMap = new HashMap<>();
        // The field refers to the same map that the puts below fill, so readers see the filled
        // map. The reference is final, but the HashMap itself stays mutable.
        categoryOptions = hashMap;
        // Arrays.asList returns fixed-size lists: set works, but add or remove throws
        // UnsupportedOperationException, so copy a list before extending it.
        hashMap.put(HOMEGY_DEVICE_CATEGORY.HC, Arrays.asList(NOTIFICATION_OPTION.HC_ONLINE_STATUS, NOTIFICATION_OPTION.HC_HARD_DELETE_DEVICE, NOTIFICATION_OPTION.HC_SOFT_DELETE_DEVICE, NOTIFICATION_OPTION.HC_MANUAL_SCENE_EXECUTION, NOTIFICATION_OPTION.HC_CONDITION_SCENE_EXECUTION_STATE));
        hashMap.put(HOMEGY_DEVICE_CATEGORY.COMMON_SWITCH, Arrays.asList(NOTIFICATION_OPTION.ONLINE_OFFLINE_STATE, NOTIFICATION_OPTION.SWITCH_ON_OFF));
        hashMap.put(HOMEGY_DEVICE_CATEGORY.CURTAIN, Arrays.asList(NOTIFICATION_OPTION.ONLINE_OFFLINE_STATE, NOTIFICATION_OPTION.SWITCH_ON_OFF, NOTIFICATION_OPTION.OPEN_CLOSE_STATE));
        hashMap.put(HOMEGY_DEVICE_CATEGORY.GATE_SWITCH, Arrays.asList(NOTIFICATION_OPTION.ONLINE_OFFLINE_STATE, NOTIFICATION_OPTION.POSITION_INDICATOR_STATE));
        hashMap.put(HOMEGY_DEVICE_CATEGORY.COMMON_LIGHT, Arrays.asList(NOTIFICATION_OPTION.ONLINE_OFFLINE_STATE, NOTIFICATION_OPTION.SWITCH_ON_OFF));
        // Unlike most categories, door and smoke sensors get no ONLINE_OFFLINE_STATE option; their
        // list starts with LOW_BATTER_STATE.
        hashMap.put(HOMEGY_DEVICE_CATEGORY.DOOR_SMOKE_SENSOR, Arrays.asList(NOTIFICATION_OPTION.LOW_BATTER_STATE, NOTIFICATION_OPTION.ACTIVATION_STATE, NOTIFICATION_OPTION.SWITCH_ON_OFF));
        hashMap.put(HOMEGY_DEVICE_CATEGORY.VISIBILITY_SENSOR, Arrays.asList(NOTIFICATION_OPTION.ONLINE_OFFLINE_STATE, NOTIFICATION_OPTION.ACTIVATION_STATE));
        hashMap.put(HOMEGY_DEVICE_CATEGORY.IR, Arrays.asList(NOTIFICATION_OPTION.ONLINE_OFFLINE_STATE, NOTIFICATION_OPTION.SWITCH_ON_OFF));
        hashMap.put(HOMEGY_DEVICE_CATEGORY.MULTI_SENSOR, Arrays.asList(NOTIFICATION_OPTION.ONLINE_OFFLINE_STATE, NOTIFICATION_OPTION.ACTIVATION_STATE));
        hashMap.put(HOMEGY_DEVICE_CATEGORY.ROLLING_CURTAIN_ENGINE, Arrays.asList(NOTIFICATION_OPTION.ONLINE_OFFLINE_STATE, NOTIFICATION_OPTION.POSITION_INDICATOR_STATE));
    }

    /**
     * Each constant stores the int code passed to its constructor. Here the codes match
     * declaration order, but lookups still go by code.
     */
    public enum TYPE_HOME {
        DEMO(0),
        DEMO_ACCOUNT(1),
        NORMAL(2);

        private final int value;

        TYPE_HOME(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * Scans a fresh values() array on every call. An unmatched code such as 7 does not fail;
         * it resolves to NORMAL.
         */
        public static TYPE_HOME fromId(int id) {
            for (TYPE_HOME home : values()) {
                if (home.getValue() == id) {
                    return home;
                }
            }
            return NORMAL;
        }
    }

    /**
     * Codes run 0..48 in declaration order, except UNKNOW at -1 and HC at 10000, so ordinal()
     * differs from getValue() for every constant. For example, SWITCH_1 has ordinal 6 but code 5.
     */
    public enum DEVICE_HOMEGY {
        UNKNOW(-1),
        LIGHT_NORMAL(0),
        FAN(1),
        AIRCONDITIONAL(2),
        TELEVISION(3),
        LIGHT_RGB(4),
        SWITCH_1(5),
        SWITCH_2(6),
        SWITCH_3(7),
        SWITCH_4(8),
        CURTAIN(9),
        CAMERA(10),
        SENSOR_DOOR(11),
        SENSOR_MOVE(12),
        SMART_IR(13),
        LIGHT_WHITE(14),
        ELECTRIC_HEATER(15),
        SDK_AIRCONDITIONAL(16),
        SDK_TELEVISION(17),
        SDK_FAN(18),
        ROLLING_DOOR(19),
        SENSOR_ENVIRONMENT(20),
        DOUBLE_CURTAIN(21),
        SMART_LOCK(22),
        SDK_REMOTE(23),
        ATOMAT(24),
        ALARM(25),
        ROBOT(26),
        GATE_WAY(27),
        SENSOR_WATER(28),
        SENSOR_SMOKE(29),
        SMART_PLUG(30),
        SCENARIOS_BUTTON(31),
        ROLLING_CURTAIN(32),
        SDK_SPEAKER(33),
        SDK_DVB(34),
        AUTO_GATE_DOOR(35),
        APTOMAT_NORMAL(36),
        REPEATER_ZIGBEE(37),
        AUTO_GATE_DOOR_50(38),
        SMART_DOOR_BELL(39),
        SWITCH_CURTAIN(40),
        SWITCH_ROLLING_CURTAIN(41),
        SENSOR_LIFE_BEING(42),
        SWITCH_2_PIR(43),
        SENSOR_MULTI(44),
        SWITCH_3_DIM_LED(45),
        IR_VOICE_WIFI(46),
        SCENE_SWITCH(47),
        SECURITY_SENSOR(48),
        HC(10000);

        private final int value;

        DEVICE_HOMEGY(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * An unmatched code such as 49 returns UNKNOW rather than null, so callers can switch on
         * the result without a null check.
         */
        public static DEVICE_HOMEGY fromId(int id) {
            for (DEVICE_HOMEGY device : values()) {
                if (device.getValue() == id) {
                    return device;
                }
            }
            return UNKNOW;
        }
    }

    public enum DEVICE_GROUP {
        NONE_SMART(0),
        IR_SMART(1),
        SENSOR(2),
        OTHER_SMART(3);

        private final int value;

        DEVICE_GROUP(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        public static DEVICE_GROUP fromId(int id) {
            for (DEVICE_GROUP group : values()) {
                if (group.getValue() == id) {
                    return group;
                }
            }
            // The fallback is also the constant for code 0, so after the lookup an unknown code
            // and a real 0 look the same.
            return NONE_SMART;
        }
    }

    public enum TYPE_ROOM {
        NORMAL(3),
        FLOOR(4),
        RELATE(5),
        HOME(6);

        private final int value;

        TYPE_ROOM(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * Codes start at 3, so fromId(0), fromId(1) and fromId(2) all return null, and callers
         * must check before dereferencing.
         */
        public static TYPE_ROOM fromId(int id) {
            for (TYPE_ROOM room : values()) {
                if (room.getValue() == id) {
                    return room;
                }
            }
            return null;
        }
    }

    public enum TYPE_CURTAIN {
        CURTAIN_FULL(0),
        CURTAIN_LEFT(1),
        CURTAIN_RIGHT(2),
        GATE_FULL(3),
        GATE_LEFT(4),
        GATE_RIGHT(5),
        CURTAIN_UP(7),
        ROLLING_DOOR(10);

        private final int value;

        TYPE_CURTAIN(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * Codes skip 6, 8 and 9, so fromId(6) returns null even though 6 lies between GATE_RIGHT
         * and CURTAIN_UP.
         */
        public static TYPE_CURTAIN fromId(int id) {
            for (TYPE_CURTAIN curtain : values()) {
                if (curtain.getValue() == id) {
                    return curtain;
                }
            }
            return null;
        }
    }

    public enum STATE_USER {
        SIGN_UP(0),
        CREATE_IOT(1),
        CREATE_HOME(2);

        private final int value;

        STATE_USER(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * Returns null for any code outside 0..2.
         */
        public static STATE_USER fromId(int id) {
            for (STATE_USER state : values()) {
                if (state.getValue() == id) {
                    return state;
                }
            }
            return null;
        }
    }

    public enum TYPE_DEVICE_SCENE {
        ALL(0),
        WIFI(1),
        BLE(2),
        NONE(3);

        private final int value;

        TYPE_DEVICE_SCENE(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * Codes 0..3 follow declaration order, and any other code returns null.
         */
        public static TYPE_DEVICE_SCENE fromId(int id) {
            for (TYPE_DEVICE_SCENE scene : values()) {
                if (scene.getValue() == id) {
                    return scene;
                }
            }
            return null;
        }
    }

    public enum API_TYPE_GW {
        FEEDBACK_GATEWAY(1),
        ADD_DEVICE(2),
        DELETE_DEVICE(3),
        CONTROL_DEVICE(4),
        ADD_SCENE(5),
        UPDATE_SCENE(6),
        DELETE_SCENE(7),
        CONTROL_SCENE(8),
        UPDATE_DEVICE(9),
        ADD_ROOM(10),
        ADD_WALL(11),
        ADD_GROUP(12),
        DELETE_GROUP(13),
        CONTROL_GROUP(14),
        UPDATE_GROUP(15),
        ADD_GROUP_LINK(16),
        UPDATE_GROUP_LINK(17),
        DELETE_GROUP_LINK(18),
        GET_HISTORY_DEVICE_DP(19),
        DIM_SWITCH(20),
        LOCK_KIDS(21),
        LOCK_AGENCY(22),
        NOTIFY(23),
        PING(24),
        UPDATE_FIRM(25),
        ADD_GATEWAY(26),
        SETUP_TTL(27),
        SETUP_RELAY(28),
        GET_INFO_DEVICE(29),
        SHARE_HOME(30),
        FEED_BACK_SCENE_GROUP(31),
        UPDATE_GATEWAY(32),
        FORCE_REMOVE_SCENE(33),
        FORCE_REMOVE_GROUP(34);

        private final int value;

        API_TYPE_GW(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * Codes 1..34 are contiguous and in declaration order, so ordinal() is always the code
         * minus 1. The scan still returns null for 0 or anything above 34.
         */
        public static API_TYPE_GW fromId(int id) {
            for (API_TYPE_GW apiType : values()) {
                if (apiType.getValue() == id) {
                    return apiType;
                }
            }
            return null;
        }
    }

    public enum TYPE_EVENT_HISTORY {
        UNKNOW(0),
        CONTROL_DEVICE(1),
        ON_OFFLINE(2),
        ADD_DEVICE(3),
        REMOVE_DEVICE(4),
        LOCK_KIDS(5),
        LOCK_AGENCY(6),
        ACTIVE_SCENE(7),
        TURN_SCENE(8);

        private final int value;

        TYPE_EVENT_HISTORY(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * UNKNOW has code 0, but a miss does not fall back to it: fromId(9) returns null, and only
         * an explicit 0 gives UNKNOW.
         */
        public static TYPE_EVENT_HISTORY fromId(int id) {
            for (TYPE_EVENT_HISTORY event : values()) {
                if (event.getValue() == id) {
                    return event;
                }
            }
            return null;
        }
    }

    public enum TYPE_CAUSE_HISTORY {
        FROM_DEVICE(0),
        APP_CONTROL(1),
        GROUP_CONTROL(2),
        SCENE_CONTROL(3),
        SYN_HC(4),
        UNKNOW(5);

        private final int value;

        TYPE_CAUSE_HISTORY(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * Here UNKNOW is the last code, 5, and as in TYPE_EVENT_HISTORY a miss returns null rather
         * than UNKNOW.
         */
        public static TYPE_CAUSE_HISTORY fromId(int id) {
            for (TYPE_CAUSE_HISTORY cause : values()) {
                if (cause.getValue() == id) {
                    return cause;
                }
            }
            return null;
        }
    }

    public enum TYPE_PAGE_SIZE {
        DEVICE(0),
        ROOMWALL(1),
        SCENE(2),
        GROUP(3),
        HOME(4),
        COUNT(5);

        private final int value;

        TYPE_PAGE_SIZE(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * COUNT is an ordinary constant with code 5. Codes 0..5 follow declaration order, and a
         * miss returns null.
         */
        public static TYPE_PAGE_SIZE fromId(int id) {
            for (TYPE_PAGE_SIZE pageSize : values()) {
                if (pageSize.getValue() == id) {
                    return pageSize;
                }
            }
            return null;
        }
    }

    public enum PROVIDER_TYPE {
        HOMEGY_WIFI(0),
        HOMEGY_ZIGBEE(1),
        HOMEGY_BLE(2),
        TUYA_WIFI(3),
        TUYA_ZIGBEE(4),
        TUYA_BLE(5),
        AQARA_WIFI(6),
        AQARA_ZIGBEE(7),
        AQARA_BLE(8),
        XIAOMI_WIFI(9),
        XIAOMI_ZIGBEE(10),
        XIAOMI_BLE(11),
        CAMERA_HANET(12);

        private final int value;

        PROVIDER_TYPE(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * Codes 0..11 come in groups of three per name prefix, in the order WIFI, ZIGBEE, BLE, and
         * CAMERA_HANET takes 12. A miss returns null.
         */
        public static PROVIDER_TYPE fromId(int id) {
            for (PROVIDER_TYPE provider : values()) {
                if (provider.getValue() == id) {
                    return provider;
                }
            }
            return null;
        }
    }

    public static class NetworkUtils {
    }

    /**
     * Each option carries a numeric optId, a Vietnamese label returned by getText and an English
     * description. UNKNOWN uses optId -1 and an empty label.
     */
    public enum NOTIFICATION_OPTION {
        UNKNOWN(-1, "", "UnSupported options"),
        SWITCH_ON_OFF(1, "Bật/Tắt", "Switch on/off"),
        ONLINE_OFFLINE_STATE(2, "Trạng thái Online/Offline", "Indicate Online/Offline status"),
        ACTIVATION_STATE(3, "Trạng thái của cảm biến", "Notify activation status"),
        LOW_BATTER_STATE(4, "Trạng thái pin yếu < 20%", "Notify low battery status"),
        OPEN_CLOSE_STATE(5, "Mở/Đóng", "Notify Open/Close status"),
        POSITION_INDICATOR_STATE(6, "Vị trí rèm", "Curtain pointer indicator"),
        HC_SYNC_DEVICE_FAILURE_STATE(7, "Đồng bộ thiết bị thất bại", "Notify failure sync device status"),
        HC_ONLINE_STATUS(8, "HC offline/ Có nguồn trở lại", "Notify HC Online status"),
        HC_SOFT_DELETE_DEVICE(9, "Xóa mềm thiết bị", "Notify soft delete devices on HC"),
        HC_HARD_DELETE_DEVICE(10, "Xóa cứng thiết bị", "Notify hard delete devices on HC"),
        HC_CONDITION_SCENE_EXECUTION_STATE(11, "Thực hiện kịch bản có điều kiện", "Notify execution condition scene action"),
        HC_MANUAL_SCENE_EXECUTION(12, "Thực hiện kịch bản thủ công", "Notify manual scene action from phone"),
        ACTIVATION_HANG_NOTHANG(13, "Treo/ Không treo", "Notify activation status hang/not hang");
        
        private String description;
        private int optId;
        private String text;

        /**
         * The parameters come in the order optId, text, description, which matches the constant
         * declarations above, where the Vietnamese label is the second argument.
         */
        NOTIFICATION_OPTION(int optId, String text, String description) {
            this.optId = optId;
            this.description = description;
            this.text = text;
        }

        public final int getOptId() {
            return this.optId;
        }

        public final String getText() {
            return this.text;
        }

        /**
         * Streams values(), keeps the options whose optId equals id, takes the first, and falls
         * back to UNKNOWN. For example, fromId(4) gives LOW_BATTER_STATE, fromId(99) gives
         * UNKNOWN, and fromId(-1) also gives UNKNOWN because that is UNKNOWN's own optId.
         */
        public static NOTIFICATION_OPTION fromId(final int id) {
            // The stream is raw, so orElse returns Object, which is why the result is cast back to
            // NOTIFICATION_OPTION and each element is cast inside test.
            return (NOTIFICATION_OPTION) Arrays.stream(values()).filter(new Predicate() {
                @Override
                public final boolean test(Object obj) {
                    boolean isSameOptId;
                    isSameOptId = Constant.NOTIFICATION_OPTION.isSameOptId(id, (Constant.NOTIFICATION_OPTION) obj);
                    return isSameOptId;
                }
            }).findFirst().orElse(UNKNOWN);
        }

        /**
         * Reads the private optId field directly. Both the stream filter in fromId and
         * matchesOptId use this comparison.
         */
        private static boolean isSameOptId(int id, NOTIFICATION_OPTION option) {
            return option.optId == id;
        }

        /**
         * Lets code outside the enum use the same comparison; for example, matchesOptId(2,
         * ONLINE_OFFLINE_STATE) is true.
         */
        public static boolean matchesOptId(int id, NOTIFICATION_OPTION option) {
            return isSameOptId(id, option);
        }
    }

    /**
     * Codes run 1..10 in declaration order, with UNKNOWN last at -1. Each constant has a single
     * Vietnamese label and no separate description.
     */
    public enum HOMEGY_DEVICE_CATEGORY {
        HC(1, "Bộ điều khiển trung tâm"),
        COMMON_SWITCH(2, "Công tắc 1,2,3,4/Module công tắc cơ/Dim đèn/Công tắc CBCT"),
        CURTAIN(3, "Công tắc/Module rèm đơn, đôi"),
        GATE_SWITCH(4, "Công tắc/Module cửa cuốn, cổng tự động"),
        COMMON_LIGHT(5, "Đèn/Module đèn"),
        DOOR_SMOKE_SENSOR(6, "Cảm biến cửa/khói"),
        VISIBILITY_SENSOR(7, "Cảm biến hiện diện"),
        MULTI_SENSOR(8, "Module đa năng"),
        IR(9, "IR Voice BLE"),
        ROLLING_CURTAIN_ENGINE(10, "Động cơ rèm ngang/cuốn Nestora"),
        UNKNOWN(-1, "Module khác");

        private int id;
        private String text;

        HOMEGY_DEVICE_CATEGORY(int id, String text) {
            this.id = id;
            this.text = text;
        }

        public final int getId() {
            return this.id;
        }

        public final String getText() {
            return this.text;
        }

        /**
         * Uses the same stream lookup as NOTIFICATION_OPTION.fromId: fromId(3) gives CURTAIN,
         * while 0 or 11 fall back to UNKNOWN.
         */
        public static HOMEGY_DEVICE_CATEGORY fromId(final int id) {
            return (HOMEGY_DEVICE_CATEGORY) Arrays.stream(values()).filter(new Predicate() {
                @Override
                public final boolean test(Object obj) {
                    boolean isSameId;
                    isSameId = Constant.HOMEGY_DEVICE_CATEGORY.isSameId(id, (Constant.HOMEGY_DEVICE_CATEGORY) obj);
                    return isSameId;
                }
            }).findFirst().orElse(UNKNOWN);
        }

        /**
         * Comparing against the private id field works here because the helper is declared inside
         * the enum.
         */
        private static boolean isSameId(int id, HOMEGY_DEVICE_CATEGORY category) {
            return id == category.id;
        }

        /**
         * Lets code outside the enum use the same comparison; for example, matchesId(-1, UNKNOWN)
         * is true.
         */
        public static boolean matchesId(int id, HOMEGY_DEVICE_CATEGORY category) {
            return isSameId(id, category);
        }
    }
}
