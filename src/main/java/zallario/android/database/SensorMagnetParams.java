/*
 * Builds a one-entry parameter map with enableSensorMagnet set to the given value, which may be
 * null. The DataManager and the value are also kept as fields.
 */
package zallario.android.database;

import zallario.android.common.Constant;

import java.util.HashMap;

class SensorMagnetParams extends HashMap<String, Object> {
    public final DataManager dataManager;
    public final Integer value;

    public SensorMagnetParams(DataManager dataManager, Integer value) {
        this.dataManager = dataManager;
        this.value = value;
        // reading the field makes sure Constant is loaded
        String[] weekdayNames = Constant.weekdayNames;
        this.put("enableSensorMagnet", value);
    }
}
