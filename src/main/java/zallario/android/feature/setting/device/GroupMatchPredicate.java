/*
 * Tests whether a candidate GroupBean is the same group as the one captured at construction, by
 * passing both to ManagerDeviceActivity.isSameGroup. Both type branches make the same call, with
 * the candidate first and the stored group second, so the type code does not change the result.
 * Any element that is not a GroupBean fails the cast with ClassCastException.
 */
package zallario.android.feature.setting.device;

import com.calverex.smart.sdk.bean.GroupBean;

import java.util.function.Predicate;

public final class GroupMatchPredicate implements Predicate {
    public final int type;
    public final ManagerDeviceActivity activity;
    public final GroupBean group;

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.type) {
            case 0: {
                ManagerDeviceActivity managerDeviceActivity = this.activity;
                GroupBean target = this.group;
                GroupBean candidate = (GroupBean)obj;
                int defaultType = ManagerDeviceActivity.TYPE_DEFAULT;
                return managerDeviceActivity.isSameGroup(candidate, target);
            }
            default: {
                ManagerDeviceActivity managerDeviceActivity = this.activity;
                GroupBean target = this.group;
                GroupBean candidate = (GroupBean)obj;
                int defaultType = ManagerDeviceActivity.TYPE_DEFAULT;
                return managerDeviceActivity.isSameGroup(candidate, target);
            }
        }
    }

    public GroupMatchPredicate(ManagerDeviceActivity activity, GroupBean group, int type) {
        this.type = type;
        this.activity = activity;
        this.group = group;
    }
}
