/*
 * Builds a one-entry parameter map whose curtainsTime key holds whatever getMeta returns at
 * construction. A null deviceBean makes the constructor throw NullPointerException.
 */
package zallario.android.database;

import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.common.Constant;

import java.util.HashMap;

class CurtainsTimeParams extends HashMap<String, Object> {
    public final DataManager dataManager;
    public final DeviceBean deviceBean;

    public CurtainsTimeParams(DataManager dataManager, DeviceBean deviceBean) {
        this.dataManager = dataManager;
        this.deviceBean = deviceBean;
        // reading the field makes sure Constant is loaded
        String[] weekdayNames = Constant.weekdayNames;
        this.put("curtainsTime", deviceBean.getMeta());
    }
}
