/*
 * A shared ToIntFunction whose kind selects one of three int conversions. The static constants each
 * hold one instance, for kinds 0 to 2 (kinds 3 and 4, which read commons library internals, are
 * gone: nothing used them). Callers must pass the object type that their kind casts to,
 * or a ClassCastException follows.
 */
package zallario.android.custom;

import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.common.Constant;
import zallario.android.common.Functions;

import java.util.function.ToIntFunction;


public final class DeviceIntMapper implements ToIntFunction {
    public final int kind;
    public static final DeviceIntMapper DPS_VALUE = new DeviceIntMapper(0);
    public static final DeviceIntMapper OPTION_ID = new DeviceIntMapper(1);
    public static final DeviceIntMapper PARSE_INT = new DeviceIntMapper(2);
    public DeviceIntMapper(int kind) {
        this.kind = kind;
    }


    @Override
    public final int applyAsInt(Object object) {
        switch(this.kind) {
            case 0:
                {
                    DeviceBean device = (DeviceBean) object;
                    Object value = device.getDps().get(Functions.buildColorString(20, device.getProductId()));
                    // Returns the value's toIntFlag only when it is positive. For example, a flag
                    // of 3 yields 3, while a missing value or a flag of 0 or below yields 0.
                    return value != null && Functions.toIntFlag(value) > 0 ? Functions.toIntFlag(value) : 0;
                }
            case 1:
                return ((Constant.NOTIFICATION_OPTION) object).getOptId();
            default:
                // Integer.valueOf is unboxed, and a non-numeric string throws
                // NumberFormatException.
                return Integer.valueOf((String) object);
        }
    }
}
