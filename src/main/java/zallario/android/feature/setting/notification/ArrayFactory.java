/*
 * Puts NOTIFICATION_OPTION.fromId behind an IntFunction (kind 0, notificationOptionArray). The
 * other kinds, which called commons library internals, are gone: nothing used them.
 */
package zallario.android.feature.setting.notification;

import zallario.android.common.Constant;

import java.util.function.IntFunction;

public final class ArrayFactory implements IntFunction<Constant.NOTIFICATION_OPTION> {
    public final int kind;

    public ArrayFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Constant.NOTIFICATION_OPTION apply(int length) {
        // The int argument is an option id rather than a length.
        return Constant.NOTIFICATION_OPTION.fromId(length);
    }

    /**
     * Shared instances that hold only their kind and no other state, so callers can reuse them
     * instead of building a new factory each time.
     */
    public static final ArrayFactory notificationOptionArray = new ArrayFactory(0);
}
