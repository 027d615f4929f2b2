/*
 * Predicate that is true for any MessagePending whose a equals the a of the message given to the
 * constructor.
 */
package zallario.android.feature.home;

import zallario.android.custom.MessagePending;

import java.util.function.Predicate;

class HomeActivity$5$1 implements Predicate {
    public final MessagePending pending;

    public HomeActivity$5$1(MessagePending pending) { this.pending = pending; }

    @Override
    public boolean test(Object o) {
        return ((MessagePending)o).a.equals(pending.a);
    }
}
