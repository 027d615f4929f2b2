/*
 * A ThingCameraView callback whose events are all optional: override the ones wanted.
 */
package com.calverex.smart.camera.middleware.widget;

public abstract class AbsVideoViewCallback<T> implements ThingCameraView.CreateVideoViewCallback<T> {
    @Override
    public void onCreated(T view) {
    }

    @Override
    public void onActionUP() {
    }

    @Override
    public void startCameraMove(int position) {
    }

    @Override
    public void videoViewClick() {
    }
}
