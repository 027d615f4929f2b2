/*
 * Stand-in for the SDK's panel load progress views: the panel host's progress views are not here,
 * so there is nothing to release.
 */
package com.calverex.smart.panelcaller.manager;

public class PanelLoadProgressViewManager {
    public static void onDestroy() {
    }
}
