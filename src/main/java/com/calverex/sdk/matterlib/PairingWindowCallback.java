/*
 * Passes the result of opening a commissioning window to the callback of the
 * OpenCommissioningWindowTask that created it. On success it builds a SetupCodePayload from the QR
 * code and manual pairing code, with the duration from the task's passcode. On failure it reports
 * 3999 with the status code, and it does nothing when the task has no callback.
 */
package com.calverex.sdk.matterlib;

import chip.devicecontroller.OpenCommissioningCallback;

import com.calverex.smart.android.common.scanhelper.LogConcatUtils;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;

import textutil.LogMessageBuilder;

public class PairingWindowCallback implements OpenCommissioningCallback {
    @Override
    public void onError(int statusCode, long fabricId) {
        LogConcatUtils.logJoinedNumber("open pairing window with PIN onError: ", statusCode, "matter ThingPipeline");
        IThingDataCallback callback = outer.callback;
        if (callback != null) {
            callback.onError("3999","open pairing window failed: " + statusCode);
        }
    }

    @Override
    public void onSuccess(long deviceId, String manualPairingCode, String qrCode) {
        LogMessageBuilder.logPairs("open pairing window with PIN : qrCode=", qrCode, " manualPairingCode=", manualPairingCode, "matter ThingPipeline");
        if (outer.callback != null) {
            IThingMatterMultipleFabricDevice.SetupCodePayload payload = new IThingMatterMultipleFabricDevice.SetupCodePayload(qrCode, manualPairingCode);
            // The library returns only the two codes, so the duration is copied from the passcode
            // the task was started with.
            payload.duration = outer.passcode.duration;
            outer.callback.onSuccess(payload);
        }
    }

    /**
     * All results read the callback and passcode from this task, so it must be set before either
     * method runs.
     */
    public final OpenCommissioningWindowTask outer;
    public PairingWindowCallback(OpenCommissioningWindowTask task) {
        this.outer=task;
    }
}
