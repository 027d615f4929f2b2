/*
 * Maps a DEVICE_HOMEGY type to the HOMEGY_DEVICE_CATEGORY used as the key in
 * Constant.categoryOptions, grouping several types under one category.
 */
package zallario.android.common;

public class DeviceCategoryHelper {
    /**
     * A null deviceType throws NullPointerException, because a switch on an enum reads its
     * ordinal.
     */
    public static Constant.HOMEGY_DEVICE_CATEGORY toCategory(Constant.DEVICE_HOMEGY deviceType) {
        switch (deviceType) {
            case SWITCH_1:
            case SWITCH_2:
            case SWITCH_3:
            case SWITCH_4:
            case SWITCH_2_PIR:
            case SCENARIOS_BUTTON:
                return Constant.HOMEGY_DEVICE_CATEGORY.COMMON_SWITCH;
            case CURTAIN:
            case DOUBLE_CURTAIN:
            case ROLLING_CURTAIN:
                return Constant.HOMEGY_DEVICE_CATEGORY.CURTAIN;
            case AUTO_GATE_DOOR:
            case AUTO_GATE_DOOR_50:
            case ROLLING_DOOR:
                return Constant.HOMEGY_DEVICE_CATEGORY.GATE_SWITCH;
            case LIGHT_NORMAL:
            case LIGHT_RGB:
            case LIGHT_WHITE:
                return Constant.HOMEGY_DEVICE_CATEGORY.COMMON_LIGHT;
            case SENSOR_DOOR:
            case SENSOR_SMOKE:
                return Constant.HOMEGY_DEVICE_CATEGORY.DOOR_SMOKE_SENSOR;
            case SENSOR_MOVE:
            case SENSOR_LIFE_BEING:
                return Constant.HOMEGY_DEVICE_CATEGORY.VISIBILITY_SENSOR;
            case SMART_IR:
                return Constant.HOMEGY_DEVICE_CATEGORY.IR;
            // GATE_WAY maps to the HC category, while the DEVICE_HOMEGY constant HC has no case
            // and reaches the default.
            case GATE_WAY:
                return Constant.HOMEGY_DEVICE_CATEGORY.HC;
            case SENSOR_MULTI:
                return Constant.HOMEGY_DEVICE_CATEGORY.MULTI_SENSOR;
            // These two types go to ROLLING_CURTAIN_ENGINE, not CURTAIN, so they get the position
            // option instead of open/close.
            case SWITCH_CURTAIN:
            case SWITCH_ROLLING_CURTAIN:
                return Constant.HOMEGY_DEVICE_CATEGORY.ROLLING_CURTAIN_ENGINE;
            // Types without a case, such as FAN or SMART_LOCK, land here, and categoryOptions has
            // no UNKNOWN key.
            default:
                return Constant.HOMEGY_DEVICE_CATEGORY.UNKNOWN;
        }
    }
}
