/*
 * Stand-in for the SDK's core entry point: its event bus and the application. Registered objects get each posted
 * event in their onEventMainThread method whose parameter takes the event, on the main thread.
 */
package com.calverex.smart.android.base;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThingSmartSdk {
    private static final EventBus EVENT_BUS = new EventBus();

    public static android.app.Application getApplication() {
        return com.calverex.smart.home.sdk.ThingHomeSdk.getApplication();
    }

    public static EventBus getEventBus() {
        return EVENT_BUS;
    }

    public static class EventBus {
        private final List<Object> subscribers = new CopyOnWriteArrayList<>();

        public void register(Object subscriber) {
            if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
        }

        public void unregister(Object subscriber) {
            subscribers.remove(subscriber);
        }

        public void post(Object event) {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (Object subscriber : subscribers) {
                    for (Method m : subscriber.getClass().getMethods()) {
                        if (m.getName().equals("onEventMainThread") && m.getParameterCount() == 1
                                && m.getParameterTypes()[0].isInstance(event)) {
                            try {
                                m.invoke(subscriber, event);
                            } catch (Exception e) {
                                throw new IllegalStateException(e);
                            }
                        }
                    }
                }
            });
        }
    }
}
