/*
 * Rebuilds one room's filterDeviceGroups from the search text held by this consumer. It adds
 * groups, then devices, then gateways, keeping each item only when NameMatchPredicate accepts its
 * name and sorting items within each kind. The finished list replaces the room's previous one, and
 * RoomDeviceCollector later turns it into display rows. The type codes passed to
 * NameMatchPredicate and SortKeyFunction choose the branch for each element type, so they must
 * stay in step with those classes.
 */
package zallario.android.feature.setting.device;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import zallario.android.common.utils.CollectionUtils;
import zallario.android.model.GatewayModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public final class RoomFilterConsumer implements Consumer {
    public final ManagerDeviceActivity activity;
    public final String query;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ManagerDeviceActivity managerDeviceActivity = this.activity;
        String searchText = this.query;
        RoomDeviceInfo roomDeviceInfo = (RoomDeviceInfo)obj;
        int defaultType = ManagerDeviceActivity.TYPE_DEFAULT;
        ArrayList filtered = new ArrayList();
        Collection<GroupBean> groups = roomDeviceInfo.getGroups();
        ArrayList emptyGroups = new ArrayList();
        // Groups are ordered by name key and then by isVisible, then sorted again with a second
        // comparator. Stream.sorted is stable on an ordered stream, so the first ordering survives
        // among elements the second comparator treats as equal.
        filtered.addAll(CollectionUtils.isNotEmpty(groups) ? (List)groups.stream().filter(new NameMatchPredicate(managerDeviceActivity, searchText, 2)).sorted(Comparator.comparing(new SortKeyFunction(managerDeviceActivity, 3)).thenComparing(new SortKeyFunction(managerDeviceActivity, 4))).sorted(com.google.android.exoplayer2.trackselection.a_2.p).collect(Collectors.toList()) : emptyGroups);
        Collection<DeviceBean> devices = roomDeviceInfo.getDevices();
        ArrayList emptyDevices = new ArrayList();
        // Devices follow the same two-stage ordering, using type codes 0 and 1 for the keys.
        filtered.addAll(CollectionUtils.isNotEmpty(devices) ? (List)devices.stream().filter(new NameMatchPredicate(managerDeviceActivity, searchText, 0)).sorted(Comparator.comparing(new SortKeyFunction(managerDeviceActivity, 0)).thenComparing(new SortKeyFunction(managerDeviceActivity, 1))).sorted(com.google.android.exoplayer2.trackselection.a_2.n).collect(Collectors.toList()) : emptyDevices);
        Collection<GatewayModel> gateways = roomDeviceInfo.getGateways();
        ArrayList emptyGateways = new ArrayList();
        // Gateways are ordered by their name key only, with no second sort.
        filtered.addAll(CollectionUtils.isNotEmpty(gateways) ? (List)gateways.stream().filter(new NameMatchPredicate(managerDeviceActivity, searchText, 1)).sorted(Comparator.comparing(new SortKeyFunction(managerDeviceActivity, 2))).collect(Collectors.toList()) : emptyGateways);
        // The room now holds a new list, so any earlier filtered result is replaced rather than
        // merged.
        roomDeviceInfo.setFilterDeviceGroups(filtered);
    }

    public RoomFilterConsumer(ManagerDeviceActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }
}
