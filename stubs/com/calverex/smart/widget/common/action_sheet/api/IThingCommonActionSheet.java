/*
 * Stand-in for the common widget kit's action sheet API: only its select and cancel listener
 * interfaces, which media/actionsheet/ActionSheetListener implements.
 */
package com.calverex.smart.widget.common.action_sheet.api;

public interface IThingCommonActionSheet {
    interface OnSelectListener {
        void onSelect(IThingCommonActionSheet sheet, int position, CharSequence text);
    }

    interface OnCancelListener {
        void onCancel(IThingCommonActionSheet sheet);
    }
}
