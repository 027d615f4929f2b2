/*
 * Subscriber of the SDK event bus's camera notifications (device removed, updated, status, network).
 */
package com.calverex.smart.camera.utils.event;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

public interface CameraNotifyEvent {
    void onEventMainThread(CameraNotifyModel cameraNotifyModel);
}
