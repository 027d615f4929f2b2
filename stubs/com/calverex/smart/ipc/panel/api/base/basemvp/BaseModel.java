/*
 * Stand-in for the camera panel API's MVP model base: values sent under a key reach that key's
 * observers on the main thread; the page lifecycle (resume, pause, destroy) comes from the
 * presenter, and destroy drops the observers.
 */
package com.calverex.smart.ipc.panel.api.base.basemvp;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseModel {
    private final Map<String, List<LiveDataObserver>> observers = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void observe(String key, LiveDataObserver observer) {
        observers.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(observer);
    }

    public void sendLiveData(String key, Object value) {
        main.post(() -> {
            List<LiveDataObserver> list = observers.get(key);
            if (list != null) for (LiveDataObserver o : list) o.onChanged(key, value);
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        observers.clear();
    }
}
