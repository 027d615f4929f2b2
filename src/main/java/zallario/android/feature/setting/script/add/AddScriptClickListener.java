/*
 * Sends one kind of click to AddScriptActivity, picked by the action code given at construction.
 * The codes cover two option choices, saving, a delete confirmation, a bottom sheet of three
 * script kinds and renaming, and any other code opens the icon picker.
 */
package zallario.android.feature.setting.script.add;

import zallario.android.R;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import zallario.android.common.Functions;

public final class AddScriptClickListener implements View.OnClickListener {

    public final AddScriptActivity activity;
    public final int action;

    public AddScriptClickListener(AddScriptActivity addScriptActivity, int id) {
		action = id;
		activity = addScriptActivity;
	}
	
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Action 0 passes true to startAddActivity and action 1 passes false.
                activity.startAddActivity(true);
                return;
            case 1:
                activity.startAddActivity(false);
                return;
            case 2:
                activity.validateAndSave();
                return;
            case 3:
                // AddScriptActivity$4 is handed to the confirmation dialog as its action for the
                // delete button.
                Functions.showConfirmDialog(activity.currentActivity, "Bạn có muốn xóa kịch bản không?", "Xoá", new AddScriptActivity$4(activity));
                return;
            case 4:
                AddScriptActivity addScriptActivity = activity;
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(addScriptActivity.currentActivity);
                // The sheet cannot be cancelled, so it closes only through its cancel view or one
                // of the three choices, which ScriptDialogClickListener maps to codes 0, 1 and 2.
                bottomSheetDialog.setContentView(R.layout.bottom_sheet_script_kind);
                bottomSheetDialog.setCancelable(false);
                bottomSheetDialog.findViewById(R.id.tvCancel).setOnClickListener(new CancelClickListener(bottomSheetDialog, 0));
                bottomSheetDialog.findViewById(R.id.tvSimultaneous).setOnClickListener(new ScriptDialogClickListener(addScriptActivity, bottomSheetDialog, 0));
                bottomSheetDialog.findViewById(R.id.tvSingle).setOnClickListener(new ScriptDialogClickListener(addScriptActivity, bottomSheetDialog, 1));
                bottomSheetDialog.findViewById(R.id.tvSequence).setOnClickListener(new ScriptDialogClickListener(addScriptActivity, bottomSheetDialog, 2));
                bottomSheetDialog.show();
                return;
            case 5:
                AddScriptActivity addScriptActivity2 = activity;
                // The current name text, or null when tvName has none, seeds the name dialog.
                addScriptActivity2.showNameDialog(addScriptActivity2.tvName.getText() == null ? null : addScriptActivity2.tvName.getText().toString());
                return;
            default:
                AddScriptActivity addScriptActivity3 = activity;
                FragmentManager supportFragmentManager = addScriptActivity3.getSupportFragmentManager();
                AddScriptActivity$2 iconCallback = new AddScriptActivity$2(addScriptActivity3);
                Bundle bundle = new Bundle();
                // The icon picker gets an empty argument bundle and reports its choice to
                // AddScriptActivity$2; the string passed to show is the fragment tag.
                SelectItemDialog selectItemDialog = new SelectItemDialog();
                selectItemDialog.callback = iconCallback;
                selectItemDialog.setArguments(bundle);
                selectItemDialog.show(supportFragmentManager, "Chọn biểu tượng kịch bản:");
                return;
        }
    }

}
