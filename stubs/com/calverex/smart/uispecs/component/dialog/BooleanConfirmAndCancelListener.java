/*
 * Stand-in for the SDK UI spec's dialog listener: true from a button's answer closes the dialog.
 */
package com.calverex.smart.uispecs.component.dialog;

public interface BooleanConfirmAndCancelListener {
    boolean onConfirm(Object obj);

    boolean onCancel(Object obj);
}
