/*
 * Stand-in for the SDK's privacy authorization manager: whether the user allows analytics data
 * collection (not until updateAuthorizationStatus says so), and the observers told of each change.
 */
package com.calverex.smart.privacy.auth.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrivacyAuthorizationManager {
    public interface AuthStatusChangeObserver {
        void onAuthStatusChanged(boolean authorized);
    }

    private static final PrivacyAuthorizationManager INSTANCE = new PrivacyAuthorizationManager();
    private final List<AuthStatusChangeObserver> observers = new CopyOnWriteArrayList<>();
    private volatile boolean authorized;

    public static PrivacyAuthorizationManager getInstance() {
        return INSTANCE;
    }

    public boolean currentAuthorizationStatus() {
        return authorized;
    }

    public void registerAuthStatusChangeObserver(AuthStatusChangeObserver observer) {
        observers.add(observer);
    }

    public void updateAuthorizationStatus(boolean authorized) {
        this.authorized = authorized;
        for (AuthStatusChangeObserver observer : observers) observer.onAuthStatusChanged(authorized);
    }
}
