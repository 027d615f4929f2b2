/*
 * A Consumer that works on one of two targets, chosen by the type code. With 0 it appends a room
 * header and the room's filtered items to a ManagerDeviceActivity's displayItems. With any other
 * code it adds each DeviceBean to a List target. For type 0, the room's filterDeviceGroups must
 * already be filled, as RoomFilterConsumer does.
 */
package zallario.android.feature.setting.device;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.function.Consumer;

public final class RoomDeviceCollector implements Consumer {
    public final int type;
    public final Object target;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ManagerDeviceActivity managerDeviceActivity = (ManagerDeviceActivity)this.target;
                RoomDeviceInfo roomDeviceInfo = (RoomDeviceInfo)obj;
                int defaultType = ManagerDeviceActivity.TYPE_DEFAULT;
                // A room with no matching items adds nothing, not even a header. For example, a
                // room named A with three filtered items adds "A (3 thiết bị, nhóm)" followed by
                // those three items.
                if (roomDeviceInfo.getFilterDeviceGroups().size() > 0) {
                    managerDeviceActivity.items.add(roomDeviceInfo.getName() + " (" + roomDeviceInfo.getFilterDeviceGroups().size() + " thiết bị, nhóm)");
                    // The room's own list is sorted in place before being copied, so the room
                    // keeps the new order afterwards.
                    roomDeviceInfo.getFilterDeviceGroups().sort(com.google.android.exoplayer2.trackselection.a_2.o);
                    managerDeviceActivity.items.addAll(roomDeviceInfo.getFilterDeviceGroups());
                    return;
                }
                return;
            default:
                ((List)this.target).add((DeviceBean)obj);
                return;
        }
    }

    public RoomDeviceCollector(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
