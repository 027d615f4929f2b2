/*
 * Predicate that compares a stored integer against either a device category or a notification
 * option, with kind choosing which.
 */
package zallario.android.common;

import java.util.function.Predicate;

public final class CategoryOptionPredicate implements Predicate {
    public final int kind;
    public final int operand;

    /**
     * The order is operand first, kind second.
     */
    public CategoryOptionPredicate(int operand,int kind){
        this.kind=kind;
        this.operand=operand;
    }

    @Override
    public final boolean test(Object obj) {
        // Kind 0 tests HOMEGY_DEVICE_CATEGORY; every other kind falls through to
        // NOTIFICATION_OPTION. The argument must be of the matching type, or the cast throws.
        switch (this.kind) {
            case 0:
                return Constant.HOMEGY_DEVICE_CATEGORY.matchesId(operand,(Constant.HOMEGY_DEVICE_CATEGORY) obj);
            default:
                return Constant.NOTIFICATION_OPTION.matchesOptId(operand,(Constant.NOTIFICATION_OPTION) obj);
        }
    }
}
