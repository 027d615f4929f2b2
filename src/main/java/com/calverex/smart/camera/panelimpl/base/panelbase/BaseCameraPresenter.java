/*
 * Base presenter of a camera panel: it holds the device, the screen (attached by attachView, which
 * also makes the model and starts observing it) and the model. observer(key, type) hands each value
 * of that type the model sends under the key to onObserverChanged. onDestroy detaches the screen.
 */
package com.calverex.smart.camera.panelimpl.base.panelbase;

import com.calverex.smart.ipc.panel.api.base.basemvp.BaseModel;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;

public abstract class BaseCameraPresenter<M, V> {
    protected final String devId;
    protected M mIModel;
    protected V mIView;

    public BaseCameraPresenter(String devId) {
        this.devId = devId;
    }

    public abstract M getModel();

    public void attachView(V view) {
        mIView = view;
        mIModel = getModel();
        onObserver();
    }

    public void onObserver() {
    }

    public void observer(String key, Class<?> type) {
        if (mIModel instanceof BaseModel) {
            ((BaseModel) mIModel).observe(key, new LiveDataObserver() {
                @Override
                public void onChanged(String k, Object value) {
                    if (type.isInstance(value)) onObserverChanged(k, value, this);
                }
            });
        }
    }

    public void onObserverChanged(String key, Object value, LiveDataObserver observer) {
    }

    public void onDestroy() {
        mIView = null;
    }
}
