/*
 * Groups one room's devices, gateways and groups under a room name. It also holds
 * filterDeviceGroups, a mixed list that RoomFilterConsumer fills with the items passing a search
 * and that RoomDeviceCollector then shows. Every list starts empty and the name has a fixed
 * default, so a fresh instance produces no rows.
 */
package zallario.android.feature.setting.device;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import zallario.android.model.GatewayModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class RoomDeviceInfo implements Serializable {
    public List<DeviceBean> devices = new ArrayList();
    public List<Object> filterDeviceGroups = new ArrayList();
    public List<GatewayModel> gateways = new ArrayList();
    public List<GroupBean> groups = new ArrayList();
    public String name = "Phòng khác";

    public RoomDeviceInfo() {}

    public List<DeviceBean> getDevices() {
        return this.devices;
    }

    public List<Object> getFilterDeviceGroups() {
        return this.filterDeviceGroups;
    }

    public List<GatewayModel> getGateways() {
        return this.gateways;
    }

    public List<GroupBean> getGroups() {
        return this.groups;
    }

    public String getName() {
        return this.name;
    }

    public void setDevices(List<DeviceBean> devices) {
        // This setter and the other list setters except setGateways store the caller's list
        // itself, so later changes to that list are seen here.
        this.devices = devices;
    }

    public void setFilterDeviceGroups(List<Object> filterDeviceGroups) {
        this.filterDeviceGroups = filterDeviceGroups;
    }

    public void setGateways(List<GatewayModel> gateways) {
        // Gateways are copied into a new list, so later changes to the caller's list do not reach
        // this room. A null argument makes the ArrayList constructor throw NullPointerException.
        this.gateways = new ArrayList(gateways);
    }

    public void setGroups(List<GroupBean> groups) {
        this.groups = groups;
    }

    public void setName(String name) {
        this.name = name;
    }
}
