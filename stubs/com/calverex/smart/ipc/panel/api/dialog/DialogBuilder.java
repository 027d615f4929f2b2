/*
 * Stand-in for the camera panel API's dialog builder: which button was clicked, and the listener
 * told of it (true closes the dialog).
 */
package com.calverex.smart.ipc.panel.api.dialog;

public class DialogBuilder {
    public enum CLICK { TYPE_CONFIRM, TYPE_CANCEL }

    public interface OnClickListener {
        boolean onClick(DialogBuilder builder, CLICK click);
    }
}
