/*
 * Stand-in for the camera panel API's dialog handle.
 */
package com.calverex.smart.ipc.panel.api.dialog;

public interface IDialog {
    void show();

    void dismiss();
}
