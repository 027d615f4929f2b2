/*
 * One home's device list as the home data requests hand it on: its devices and groups.
 */
package com.calverex.sdk.home.bean;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class ThingListDataBean {
    public List<DeviceBean> deviceList = new ArrayList<>();
    public List<GroupBean> groupList = new ArrayList<>();
}
