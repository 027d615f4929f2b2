/*
 * Dialog click listener whose behaviour is chosen by kind, with target holding the object that
 * behaviour acts on.
 */
package zallario.android.common;

import android.content.DialogInterface;

import zallario.android.feature.setting.script.ManagerScriptActivity;
import zallario.android.feature.setting.script.add.AddScriptActivity;

import java.util.HashSet;
import java.util.Objects;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object target;

    @Override
    public void onClick(DialogInterface dialogInterface, int i){
        switch (this.kind){
            case 0:
                // The one-element array acts as a mutable holder: the clicked item index i is
                // written to slot 0, where the code that created the dialog can read it later.
                int[] selection = (int[])target;
                HashSet productIds = Functions.specialProductIds;
                selection[0]=i;
                return;
            case 1:
                ManagerScriptActivity managerScriptActivity=(ManagerScriptActivity)target;
                int code=ManagerScriptActivity.requestCode;
                // A null target fails here, before the dialog is dismissed or the flag is cleared.
                Objects.requireNonNull(managerScriptActivity);
                dialogInterface.dismiss();
                managerScriptActivity.hasGateDevice=false;
                return;
            // Any kind other than 0 or 1 lands here and expects an AddScriptActivity target.
            default:
                AddScriptActivity addScriptActivity=(AddScriptActivity)target;
                addScriptActivity.saveScene();
        }
    }

    public DialogClickHandler(Object obj, int kind){
        this.kind=kind;
        this.target=obj;
    }
}
