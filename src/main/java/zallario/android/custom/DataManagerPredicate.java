/*
 * The filter used on the group light path. test always returns DataManager.isDeviceVisible for the
 * object cast to DeviceBean, whatever value mode holds, because the switch has only a default
 * branch.
 */
package zallario.android.custom;

import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.database.DataManager;

import java.util.function.Predicate;

public final class DataManagerPredicate implements Predicate {
    public final int mode;

    public final DataManager dataManager;

    public DataManagerPredicate(DataManager dataManager, int mode) {
        this.mode = mode;
        this.dataManager = dataManager;
    }

    @Override
    public final boolean test(Object object) {
        switch (mode) {
            default: return dataManager.isDeviceVisible((DeviceBean) object);
        }
    }
}
