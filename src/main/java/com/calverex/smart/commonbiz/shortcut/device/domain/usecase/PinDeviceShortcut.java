/*
 * Use case pinning a device's launcher shortcut through the business model; the launcher's answer
 * comes back through pinnedIntent.
 */
package com.calverex.smart.commonbiz.shortcut.device.domain.usecase;

import android.content.Intent;

import com.calverex.smart.arch.clean.UseCase;
import com.calverex.smart.commonbiz.shortcut.Contract;
import com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel;

/**
 * Runs one pin request: executeUseCase gives the request's DeviceModel and the constructor's
 * pinnedIntent to the business model's createPinShortcut. When that returns true, the use-case
 * callback gets onSuccess with an empty ResponseValue; otherwise it gets onError with an
 * IllegalStateException naming the model's devId. That devId stays null unless it was set or
 * parsed from the extra parameters beforehand.
 */
public class PinDeviceShortcut extends UseCase<PinDeviceShortcut.RequestValues, PinDeviceShortcut.ResponseValue> {
    private final Contract.BizModel bizModel;
    private final Intent pinnedIntent;

    public PinDeviceShortcut(Contract.BizModel bizModel, Intent pinnedIntent) {
        this.bizModel = bizModel;
        this.pinnedIntent = pinnedIntent;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        if (bizModel.createPinShortcut(requestValues.deviceModel, pinnedIntent)) {
            getUseCaseCallback().onSuccess(new ResponseValue());
        } else {
            getUseCaseCallback().onError(new IllegalStateException("pin shortcut refused: " + requestValues.deviceModel.devId));
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        final DeviceModel deviceModel;

        public RequestValues(DeviceModel deviceModel) {
            this.deviceModel = deviceModel;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
    }
}
