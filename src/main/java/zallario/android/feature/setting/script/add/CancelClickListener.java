/*
 * Handles a cancel click, where the action code decides how target is cast: 0 as a
 * BottomSheetDialog, 1 as an AddTaskConditionActivity, anything else as a SelectFunctionActivity.
 * A target of any other type throws ClassCastException.
 */
package zallario.android.feature.setting.script.add;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class CancelClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

	public CancelClickListener(Object obj, int id) {
		action = id;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ((BottomSheetDialog) target).dismiss();
                return;
            case 1:
                AddTaskConditionActivity addTaskConditionActivity = (AddTaskConditionActivity) target;
                // Result code 0 is Activity.RESULT_CANCELED, so the caller sees a cancel with no
                // data.
                addTaskConditionActivity.setResult(0);
                addTaskConditionActivity.finish();
                return;
            default:
                SelectFunctionActivity selectFunctionActivity = (SelectFunctionActivity) target;
                selectFunctionActivity.setResult(0);
                selectFunctionActivity.finish();
                return;
        }
    }

}
