/*
 * Bundles many unrelated yes/no checks into one Predicate class; each shared constant carries a
 * fixed kind number, and test switches on it to pick the check. The predicate is raw, so test
 * casts its argument at run time, and an argument of the wrong type for the chosen kind throws
 * ClassCastException. Some kinds look up app data through DataManager and Functions, and many are
 * plain non-null tests (kinds 9 to 11 and 13 to 15, which called archive and IO library
 * internals, are gone: nothing used them, and they now reach the default non-null test). Instances
 * hold no state that changes after construction, so one constant can be reused across many
 * filters.
 */
package zallario.android.common;

import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.database.DataManager;
import zallario.android.feature.setting.device.ManagerDeviceActivity;
import zallario.android.feature.setting.notification.NotificationManagerActivity;
import zallario.android.model.RoomHomegyModel;

import java.nio.channels.SeekableByteChannel;
import java.util.HashSet;
import java.util.Objects;
import java.util.function.Predicate;

import org.apache.commons.lang3.concurrent.BackgroundInitializer;

/**
 * implement the {@link Predicate} interface.
 */
public final class FilterPredicate2 implements Predicate {
    /**
     * Picks the branch of test and never changes after construction; values 0 to 21 match the
     * constants, and any other value falls through to the default non-null check.
     */
    private final int kind;

    /**
     * Public, so callers can build kinds beyond the constants; new FilterPredicate2(99) behaves
     * exactly like OBJECT_NON_NULL_DEFAULT because it reaches the default branch.
     */
    public FilterPredicate2(int i) {
        kind = i;
    }

    /**
     * Returns whether the device found for the given id is visible.
     */
    public static final FilterPredicate2 TOPIC_MATCHES = new FilterPredicate2(0);

    /**
     * Returns {@code Functions.isBleProduct} for the device's id and product id.
     */
    public static final FilterPredicate2 DEVICE_MATCHES = new FilterPredicate2(1);

    /**
     * Returns whether the topic ends with {@code /accepted}.
     */
    public static final FilterPredicate2 ACCEPTED_SUFFIX = new FilterPredicate2(2);

    /**
     * Returns Objects.nonNull(t).
     */
    public static final FilterPredicate2 SCENE_NON_NULL = new FilterPredicate2(3);

    /**
     * Returns whether the room is a normal room.
     */
    public static final FilterPredicate2 NORMAL_ROOM = new FilterPredicate2(4);

    /**
     * Returns Objects.nonNull(t).
     */
    public static final FilterPredicate2 GROUP_NON_NULL = new FilterPredicate2(5);

    /**
     * Returns Objects.nonNull(t).
     */
    public static final FilterPredicate2 DEVICE_NON_NULL = new FilterPredicate2(6);

    /**
     * Returns {@code Functions.isBleProduct} for the device's id and product id.
     */
    public static final FilterPredicate2 NOTIFICATION_DEVICE_MATCHES = new FilterPredicate2(7);

    /**
     * Returns Objects.nonNull(t).
     */
    public static final FilterPredicate2 SEVEN_Z_ENTRY_NON_NULL = new FilterPredicate2(8);

    /**
     * Returns whether the given {@link SeekableByteChannel} is open.
     */
    public static final FilterPredicate2 CHANNEL_OPEN = new FilterPredicate2(12);

    /**
     * Returns Objects.nonNull(t).
     */
    public static final FilterPredicate2 WRITER_NON_NULL = new FilterPredicate2(16);

    /**
     * Returns whether the given {@link BackgroundInitializer} is initialized.
     */
    public static final FilterPredicate2 INITIALIZED = new FilterPredicate2(17);

    /**
     * Returns Objects.nonNull(t).
     */
    public static final FilterPredicate2 THROWABLE_NON_NULL = new FilterPredicate2(18);

    /**
     * Returns Objects.nonNull(t).
     */
    public static final FilterPredicate2 OBJECT_NON_NULL = new FilterPredicate2(19);

    /**
     * Returns Objects.nonNull(t).
     */
    public static final FilterPredicate2 OBJECT_NON_NULL_ALT = new FilterPredicate2(20);

    /**
     * Returns Objects.nonNull(t).
     */
    public static final FilterPredicate2 OBJECT_NON_NULL_DEFAULT = new FilterPredicate2(21);

    /**
     * The result comes only from kind and t; no branch catches exceptions, so a cast failure or a
     * failing helper call reaches the caller of test.
     */
    @Override
    public final boolean test(Object t) {
        switch (kind) {
            // Treats t as a device id, looks the device up through Functions.findDevice and asks
            // the DataManager singleton whether that result is visible, so the answer follows
            // whatever state the singleton holds at call time.
            case 0: {
                HashSet specialProductIds = Functions.specialProductIds;
                String deviceId = (String) t;
                return DataManager.getInstance().isDeviceVisible(Functions.findDevice(deviceId));
            }
            // Gives the same answer as kind 7; only the device's id and product id reach
            // Functions.isBleProduct, and a null device throws before the call.
            case 1: {
                DeviceBean device = (DeviceBean) t;
                DataManager instance = DataManager.instance;
                String devId = device.getDevId();
                String productId = device.getProductId();
                return Functions.isBleProduct(devId, productId);
            }
            // A null topic throws NullPointerException; "a/accepted" gives true, while
            // "a/accepted/" and "a/Accepted" give false because the match is exact and
            // case-sensitive.
            case 2: {
                String topic = (String) t;
                DataManager instance = DataManager.instance;
                return topic.endsWith("/accepted");
            }
            // Kinds 3, 5, 6, 8, 16 and 18 to 20, plus the default, all reduce to this same null
            // test whatever type t has.
            case 3: {
                return Objects.nonNull(t);
            }
            // A room whose getTypeRoom() returns null yields false rather than throwing, because
            // it is the argument of equals and not the receiver; a null room still throws.
            case 4: {
                RoomHomegyModel room = (RoomHomegyModel) t;
                int typeDefault = ManagerDeviceActivity.TYPE_DEFAULT;
                return Constant.TYPE_ROOM.NORMAL.equals(room.getTypeRoom());
            }
            case 5: {
                return Objects.nonNull(t);
            }
            case 6: {
                return Objects.nonNull(t);
            }
            // Same check as kind 1, applied in the notification settings context.
            case 7: {
                DeviceBean device = (DeviceBean) t;
                int defaultValue = NotificationManagerActivity.defaultValue;
                return Functions.isBleProduct(device.getDevId(), device.getProductId());
            }
            case 8: {
                return Objects.nonNull(t);
            }
            // A channel that has already been closed yields false, so a filter built on this kind
            // keeps only channels that are still open.
            case 12: {
                return ((SeekableByteChannel) t).isOpen();
            }
            case 16: {
                return Objects.nonNull(t);
            }
            // Returns the initializer's own isInitialized answer, so the result depends on how far
            // that initializer has progressed when test runs.
            case 17: {
                return ((BackgroundInitializer) t).isInitialized();
            }
            case 18: {
                return Objects.nonNull(t);
            }
            case 19: {
                return Objects.nonNull(t);
            }
            case 20: {
                return Objects.nonNull(t);
            }
            // Reached by kind 21 and by any kind value the switch does not list.
            default: {
                return Objects.nonNull(t);
            }
        }
    }
}
