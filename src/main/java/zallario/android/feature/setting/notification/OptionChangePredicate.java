/*
 * Compares two nested maps (category id to option id to Boolean) with one Predicate class that
 * serves both levels. Kind 0 tests a category id by streaming that category's left-map option ids
 * through a kind 1 instance. A kind 1 instance tests a single option id.
 */
package zallario.android.feature.setting.notification;

import java.util.Map;
import java.util.function.Predicate;

public final class OptionChangePredicate implements Predicate {
    public final int kind;
    public final Map leftMap;
    public final Map rightMap;

    @Override
    public final boolean test(Object value) {
        switch (kind) {
            case 0: {
                // True when any option of the category differs between the two maps
                Map left = this.leftMap;
                Map right = this.rightMap;
                Integer categoryId = (Integer) value;
                Map catLeft = (Map) left.get(categoryId);
                Map catRight = (Map) right.get(categoryId);
                // Only option ids present in the left map are checked, so ids found only in the
                // right map never count as a change. Both maps must hold an entry for the category
                // id.
                return catLeft.keySet().stream().anyMatch(new OptionChangePredicate(catLeft, catRight, 1));
            }
            default: {
                // True when the option has a value that differs from the other map
                Map left = this.leftMap;
                Map right = this.rightMap;
                Integer optId = (Integer) value;
                Boolean oldVal = (Boolean) left.get(optId);
                // Example: left true and right false gives true. Left true with the id absent on
                // the right also gives true. A null left value always gives false.
                return oldVal != null && !oldVal.equals(right.get(optId));
            }
        }
    }

    public OptionChangePredicate(Map left, Map right, int kind) {
        this.kind = kind;
        this.leftMap = left;
        this.rightMap = right;
    }
}
