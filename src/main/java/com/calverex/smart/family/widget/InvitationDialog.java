/*
 * The dialog that shows an invitation to join a home on the given activity: the home's name as the
 * message, kept with the home id it was built for. Nothing is shown without an activity or once it
 * is finishing.
 */
package com.calverex.smart.family.widget;

import android.app.Activity;
import android.app.AlertDialog;

public final class InvitationDialog {
    private Activity activity;
    private long homeId;
    private String homeName;

    private InvitationDialog() {
    }

    public static InvitationDialog newBuilder() {
        return new InvitationDialog();
    }

    public InvitationDialog with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public InvitationDialog homeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    public InvitationDialog homeName(String homeName) {
        this.homeName = homeName;
        return this;
    }

    public AlertDialog show() {
        if (activity == null || activity.isFinishing()) return null;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(homeName)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        return dialog;
    }
}
