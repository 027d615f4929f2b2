/*
 * Stand-in for the SDK device module's IoT SIM card API (card info, real-name authentication data,
 * real-name state sync), which the project's thing.iotcard.IotCardManagerImpl implements.
 */
package com.calverex.smart.device.iotcard;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;

public interface IDeviceIotCardManager {
    void queryIotCardInfo(String iccid, String deviceId, Business.ResultListener<IotCardInfoBean> listener);

    void queryRealNameAuthData(String deviceId, Business.ResultListener<RealNameAuthBean> listener);

    void syncRealNameState(String iccid, String deviceId, int userSource, Business.ResultListener<Boolean> listener);

    void onDestroy();
}
