/*
 * Decides whether a device, gateway or group passes the search by handing its name and the stored
 * query to ManagerDeviceActivity.matchesSearch. The type code picks the element class: 0 for
 * DeviceBean, 1 for GatewayModel, and any other code for GroupBean. RoomFilterConsumer passes 0, 1
 * and 2 respectively.
 */
package zallario.android.feature.setting.device;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import zallario.android.model.GatewayModel;

import java.util.function.Predicate;

public final class NameMatchPredicate implements Predicate {
    public final int type;
    public final ManagerDeviceActivity activity;
    public final String query;

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.type) {
            // Device and gateway elements must be non-null, because calling getName on a null
            // element throws NullPointerException.
            case 0: {
                ManagerDeviceActivity managerDeviceActivity = this.activity;
                String searchText = this.query;
                DeviceBean deviceBean = (DeviceBean)obj;
                int defaultType = ManagerDeviceActivity.TYPE_DEFAULT;
                return managerDeviceActivity.matchesSearch(deviceBean.getName(), searchText);
            }
            case 1: {
                ManagerDeviceActivity managerDeviceActivity = this.activity;
                String searchText = this.query;
                GatewayModel gatewayModel = (GatewayModel)obj;
                int defaultType = ManagerDeviceActivity.TYPE_DEFAULT;
                return managerDeviceActivity.matchesSearch(gatewayModel.getName(), searchText);
            }
            default: {
                ManagerDeviceActivity managerDeviceActivity = this.activity;
                String searchText = this.query;
                GroupBean groupBean = (GroupBean)obj;
                int defaultType = ManagerDeviceActivity.TYPE_DEFAULT;
                // A null group is rejected instead of calling getName on it, so null entries in a
                // room's groups are left out of the results.
                if (groupBean == null || !managerDeviceActivity.matchesSearch(groupBean.getName(), searchText)) {
                    return false;
                }
                return true;
            }
        }
    }

    public NameMatchPredicate(ManagerDeviceActivity activity, String query, int type) {
        this.type = type;
        this.activity = activity;
        this.query = query;
    }
}
