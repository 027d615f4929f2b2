/*
 * Stand-in for the SDK's panel loading delegate: what the panel framework asks to show while a
 * panel loads.
 */
package com.calverex.smart.panelcaller.api;

import android.content.Context;

public interface IPanelCallerLoading {
    void show(Context context);

    void hide();

    void showError(String title, String error, String module, boolean hasPlan);
}
