/*
 * Refreshes one home's device list through HomeDataManager and keeps the outcome for later
 * reading. run() starts the refresh, and the callback stores either the list or a RequestError in
 * volatile fields, then calls finishRequest() whether or not storing succeeded. Callers read the
 * outcome through getHomeDeviceList(), get() or getError(). The list and the error both stay null
 * until a callback has run, and only one of them is set by a given callback.
 */
package com.calverex.sdk.home;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;
import androidx.core.util.Supplier;

import com.calverex.sdk.home.bean.ThingListDataBean;
import com.calverex.smart.android.common.utils.L;

@SuppressLint({})
public class HomeDeviceListRequest extends BaseRequest implements Runnable, Supplier<ThingListDataBean> {

    public static final String TAG = "HomeDeviceListRequest";

    public final HomeDataManager homeDataManager;
    public final long homeId;

    // Volatile so a thread reading the result sees the value written on the thread that runs the
    // callback.
    @Nullable
    public volatile ThingListDataBean homeDeviceList;

    @Nullable
    public volatile RequestError error;

    public HomeDeviceListRequest(HomeDataManager dataManager, long homeId) {
        homeDataManager = dataManager;
        this.homeId = homeId;
    }

    @Nullable
    public ThingListDataBean getHomeDeviceList() {
        return homeDeviceList;
    }

    @Nullable
    public final RequestError getError() {
        return error;
    }

    // Supplier view of the same result, so this request can be passed wherever a
    // Supplier<ThingListDataBean> is expected.
    @Nullable
    @Override
    public ThingListDataBean get() {
        return getHomeDeviceList();
    }

    @Override
    public void run() {

        homeDataManager.refreshHomeDeviceList(homeId, new ResultCallback<ThingListDataBean>() {

            @Override
            public void onSuccess(ThingListDataBean listBean) {
                try {
                    L.d(TAG, "reFreshHomeDeviceList Success.");
                    homeDeviceList = listBean;
                } catch (Throwable throwable) {
                    L.e(TAG, throwable.getMessage(), throwable);
                } finally {
                    // In finally so finishRequest() still runs if logging or storing throws; the
                    // failure path does the same.
                    finishRequest();
                }
            }

            @Override
            public void onFailure(String bizCode, String bizMessage) {
                try {
                    L.e(TAG, String.format("reFreshHomeDeviceList error. errCode: %s, errMsg: %s", bizCode, bizMessage));
                    // Stored so callers can tell a failed refresh from one that has not finished,
                    // since the list stays null in both cases.
                    error = new RequestError(bizCode, bizMessage);
                } catch (Throwable throwable) {
                    L.e(TAG, throwable.getMessage(), throwable);
                } finally {
                    finishRequest();
                }
            }
        });
    }

    public static class RequestError {
        public String errCode;
        public String errMsg;

        public RequestError(String errCode, String errMsg) {
            this.errCode = errCode;
            this.errMsg = errMsg;
        }
    }
}
