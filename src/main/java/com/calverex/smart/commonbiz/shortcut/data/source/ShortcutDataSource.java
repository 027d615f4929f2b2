/*
 * Where the shortcut module looks up the family of a device.
 */
package com.calverex.smart.commonbiz.shortcut.data.source;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.GroupBean;

public interface ShortcutDataSource {
    void getFamilyByDevice(String devId, Business.ResultListener<GroupBean> resultListener);
}
