/*
 * Click listener that closes the AlertDialog given to its constructor; it holds no other state and
 * can be attached to any view inside that dialog.
 */
package zallario.android.feature.setting;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissDialogListener(AlertDialog alertDialog) {
        super();
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
