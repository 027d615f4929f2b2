/*
 * Handles the three choices of the script-kind bottom sheet: each one switches AddScriptActivity
 * to a tab, marks it as changed and dismisses the sheet.
 */
package zallario.android.feature.setting.script.add;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ScriptDialogClickListener implements View.OnClickListener {

    public final int action;
    public final AddScriptActivity activity;
    public final BottomSheetDialog dialog;

	public ScriptDialogClickListener(AddScriptActivity addScriptActivity, BottomSheetDialog bottomSheetDialog, int id) {
		action = id;
        this.activity = addScriptActivity;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
		switch (action) {
			case 0:
				// Code 0 selects tab 2 but, unlike the other codes, does not change whether tvSave
				// is enabled.
				this.activity.setActionTab(2);
				this.activity.hasChanges = true;
				this.dialog.dismiss();
				return;
			case 1:
				this.activity.setActionTab(0);
				this.activity.hasChanges = true;
				this.activity.tvSave.setEnabled(true);
				this.dialog.dismiss();
				return;
			default:
				// Any code other than 0 and 1 selects tab 1.
				this.activity.setActionTab(1);
				this.activity.hasChanges = true;
				this.activity.tvSave.setEnabled(true);
				this.dialog.dismiss();
				return;
		}
	}
}
