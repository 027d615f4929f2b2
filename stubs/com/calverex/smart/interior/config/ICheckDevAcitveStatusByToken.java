/*
 * Stand-in for the SDK's token activation checker interface.
 */
package com.calverex.smart.interior.config;

public interface ICheckDevAcitveStatusByToken {
    void activeMatterDev(boolean active);

    void startSearch();

    void stopSearch();

    void onDestroy();
}
