/*
 * Mirrors each multi-choice toggle into a boolean array shared with the caller, so checkedItems
 * holds the dialog's state after every click.
 */
package zallario.android.common;

import android.content.DialogInterface;

import java.util.HashSet;

public final class MultiChoiceHandler implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] checkedItems;

    public MultiChoiceHandler(boolean[] checkedItems){
        this.checkedItems=checkedItems;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i, boolean isChecked){
        HashSet productIds = Functions.specialProductIds;
        // i is the item position and must fall within the array, or ArrayIndexOutOfBoundsException
        // is thrown.
        this.checkedItems[i]=isChecked;
    }
}
