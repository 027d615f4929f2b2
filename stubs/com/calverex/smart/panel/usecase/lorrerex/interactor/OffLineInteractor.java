/*
 * Stand-in for the panel use-case module's offline interactor: only its two callback interfaces,
 * which lorrerex/offline/OfflineStatusCallback implements.
 */
package com.calverex.smart.panel.usecase.lorrerex.interactor;

public class OffLineInteractor {
    public interface IsSupportOffLineCallback {
        void isSupportOffLine(boolean supported);
    }

    public interface OffLineStatusCallback {
        void offLineStatus(boolean status);
    }
}
