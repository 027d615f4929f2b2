/*
 * Home data from the cloud SDK. refreshHomeDeviceList fetches a home's detail and hands on its
 * devices and groups.
 */
package com.calverex.sdk.home;

import com.calverex.sdk.home.bean.ThingListDataBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

public class HomeDataManager {
    /**
     * A new home instance is made on each call, and its getHomeDetail answer decides which of the
     * two callback methods runs.
     */
    public void refreshHomeDeviceList(long homeId, final ResultCallback<ThingListDataBean> callback) {
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean homeBean) {
                ThingListDataBean bean = new ThingListDataBean();
                // Only the devices and groups are copied into a new bean, so the callback gets
                // nothing else of the HomeBean.
                bean.deviceList.addAll(homeBean.deviceList);
                bean.groupList.addAll(homeBean.groupList);
                callback.onSuccess(bean);
            }

            @Override
            public void onError(String errorCode, String error) {
                // The SDK's error code and message are passed through unchanged as the business
                // code and message.
                callback.onFailure(errorCode, error);
            }
        });
    }
}
