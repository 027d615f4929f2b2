/*
 * Firmware update of one device through the SDK's OTA: checks the device's firmware, switches
 * automatic updates, starts (after the Wi-Fi signal check) or cancels an update, and hands status,
 * progress and errors to the page. The upgrade info of the last check answers the page's questions
 * (can the device be controlled or keep awake during the update, is it forced).
 */
package com.calverex.smart.panel.newota.presenter;

import android.app.Activity;
import android.content.Context;

import com.calverex.ota.R;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingOta;
import com.calverex.smart.panel.newota.activity.OTAUpdateActivity;
import com.calverex.smart.panel.newota.view.IOtaUpdateView;
import com.calverex.smart.sdk.api.IOtaListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.WifiSignalListener;
import com.calverex.smart.sdk.bean.UpgradeInfoBean;
import com.calverex.stencil.app.Constant;

public class OTANormalPresenter {
    /** Below this signal (dBm) an update is not started. */
    private static final int WEAK_SIGNAL = -70;

    protected final Context mContext;
    protected final String mDevId;
    protected final IOtaUpdateView mView;
    private final ThingOta mOta;
    private UpgradeInfoBean mInfo;

    public OTANormalPresenter(Context context, String devId, IOtaUpdateView view) {
        mContext = context;
        mDevId = devId;
        mView = view;
        Constant.getForeActivity();
        mOta = ThingHomeSdk.newOTAInstance(devId);
        mOta.setOtaListener(new IOtaListener() {
            public void onStatusChanged(int status) {
                mView.setOTAStatus(status);
                mView.onStatusChanged(status);
            }

            public void onProgress(int percent) {
                mView.onProgress(percent);
            }

            public void onSuccess() {
                checkOTAInfo();
            }

            public void onFailure(String code, String error) {
                mView.setOTAStatus(1);
                mView.showDialog(mContext.getString(R.string.ota_update_fail), error);
            }
        });
    }

    public void checkOTAInfo() {
        mOta.getOtaInfo(new IThingDataCallback<UpgradeInfoBean>() {
            public void onSuccess(UpgradeInfoBean info) {
                mInfo = info;
                mView.setOTAStatus(info.version == null ? 0 : 1);
                mView.showFirmwareInfo(info.currentVersion, info.version, info.desc);
            }

            public void onError(String errorCode, String errorMessage) {
                mView.hideLoadingView();
                mView.showDialog(mContext.getString(R.string.ota_check_fail), errorMessage);
            }
        });
    }

    public void checkForAutoUpgradeSwitchState() {
        mOta.getAutoUpgradeSwitchState(new IThingDataCallback<Boolean>() {
            public void onSuccess(Boolean on) {
                mView.switchAutoUpgradeButtonState(on);
            }

            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    public void modifyAutoUpgradeSwitchState(final boolean on) {
        mOta.changeAutoUpgradeSwitchState(on, new IResultCallback() {
            public void onError(String code, String error) {
                mView.switchAutoUpgradeButtonState(!on);
            }

            public void onSuccess() {
            }
        });
    }

    /** A weak signal stops the update with a notice; a signal that cannot be measured does not. */
    public void checkWifiSignal() {
        ThingHomeSdk.newDeviceInstance(mDevId).requestWifiSignal(new WifiSignalListener() {
            public void onSignalValueFind(String signal) {
                if (Integer.parseInt(signal.trim()) < WEAK_SIGNAL) {
                    mView.showDialog(mContext.getString(R.string.ota_signal_weak), mContext.getString(R.string.ota_signal_weak_tip));
                } else {
                    startUpgrade();
                }
            }

            public void onError(String errorCode, String errorMsg) {
                startUpgrade();
            }
        });
    }

    /** A sub-device of a dynamic gateway: its gateways elect the update path; on the cloud it is the same update. */
    public void startElectionOta() {
        startUpgrade();
    }

    protected void startUpgrade() {
        mView.onStatusChanged(OTAUpdateActivity.OTA_START);
        mOta.startOta();
    }

    public void cancelUpgrade() {
        mOta.cancelOta();
    }

    public boolean canKeepAlive() {
        return mInfo == null || mInfo.keepAlive;
    }

    public boolean canControl() {
        return mInfo != null && mInfo.canControl;
    }

    public boolean isForceUpdate() {
        return mInfo != null && mInfo.upgradeType == 2;
    }

    /** Whether the activity in front is of the class named. */
    public boolean isForeground(Activity activity, String className) {
        Activity fore = Constant.getForeActivity();
        return fore != null && fore.getClass().getName().equals(className);
    }

    public void onDestroy() {
        mOta.onDestroy();
    }
}
