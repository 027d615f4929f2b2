/*
 * Stand-in for the SDK's home bean: a home with its rooms, devices and groups (own and shared).
 */
package com.calverex.smart.home.sdk.bean;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class HomeBean {
    public long homeId;
    public String name;
    public List<RoomBean> rooms = new ArrayList<>();
    public List<DeviceBean> deviceList = new ArrayList<>();
    public List<GroupBean> groupList = new ArrayList<>();
    public List<DeviceBean> sharedDeviceList = new ArrayList<>();
    public List<GroupBean> sharedGroupList = new ArrayList<>();

    public long getHomeId() {
        return homeId;
    }

    public String getName() {
        return name;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public List<DeviceBean> getSharedDeviceList() {
        return sharedDeviceList;
    }
}
