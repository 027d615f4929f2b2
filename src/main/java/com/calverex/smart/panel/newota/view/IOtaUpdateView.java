/*
 * The firmware update page as its presenter sees it.
 */
package com.calverex.smart.panel.newota.view;

public interface IOtaUpdateView {
    /** 0 up to date, 1 update available, 2 updating, 3 updated; 5 (OTA_START) when an update is asked for. */
    void setOTAStatus(int status);

    void onStatusChanged(int status);

    /** A notice with one button that checks again. */
    void showDialog(String title, String tips);

    /** newVersion and desc are null when the device is up to date. */
    void showFirmwareInfo(String currentVersion, String newVersion, String desc);

    void onProgress(int percent);

    /** Hides the loading shown while the firmware is checked. */
    void hideLoadingView();

    void switchAutoUpgradeButtonState(boolean on);
}
