/*
 * Puts seven static calls behind one IntFunction, choosing the call by the kind set at
 * construction. The shared static instances below cover kinds 0 to 6.
 */
package zallario.android.feature.setting.notification;

import zallario.android.common.Constant;

import java.util.function.IntFunction;

import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.harmony.unpack200.ClassBands;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.comparator.CompositeFileComparator;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public final class ArrayFactory implements IntFunction<Object> {
    public final int kind;

    public ArrayFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(int length) {
        // Every kind passes the int argument on unchanged. Kind 0 gives it to
        // NOTIFICATION_OPTION.fromId, so there it acts as an option id rather than a length. Any
        // kind outside 0 to 5 takes the default branch, and that includes 6, the kind of
        // reflectionArray.
        switch (kind) {
            case 0: return Constant.NOTIFICATION_OPTION.fromId(length);
            case 1: return SevenZFile.a(length);
            case 2: return ClassBands.d(length);
            case 3: return ClassBands.b(length);
            case 4: return FileUtils.o(length);
            case 5: return CompositeFileComparator.c(length);
            default: return ReflectionToStringBuilder.a(length);
        }
    }

    /**
     * Shared instances that hold only their kind and no other state, so callers can reuse them
     * instead of building a new factory each time.
     */
    public static final ArrayFactory notificationOptionArray = new ArrayFactory(0);
    public static final ArrayFactory sevenZEntryArray = new ArrayFactory(1);
    public static final ArrayFactory classBandArray = new ArrayFactory(2);
    public static final ArrayFactory classBandObjectArray = new ArrayFactory(3);
    public static final ArrayFactory fileArray = new ArrayFactory(4);
    public static final ArrayFactory comparatorArray = new ArrayFactory(5);
    public static final ArrayFactory reflectionArray = new ArrayFactory(6);
}
