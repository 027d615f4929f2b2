/*
 * Extends the family service so that switching homes also records the new home id, which
 * getCurrentHomeId then returns.
 */
package zallario.android.base;

import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;

public class BizBundleFamilyServiceImpl extends AbsBizBundleFamilyService {
    public long currentHomeId;

    @Override
    public final void shiftCurrentFamily(long homeId, String homeName) {
        super.shiftCurrentFamily(homeId, homeName);
        this.currentHomeId = homeId;
    }

    @Override
    public final long getCurrentHomeId() {
        // Returns 0 until shiftCurrentFamily has run, and the field is only set after the
        // superclass call returns normally.
        return this.currentHomeId;
    }
}
