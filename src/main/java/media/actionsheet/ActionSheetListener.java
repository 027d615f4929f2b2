/*
 * One listener for both the select and cancel events of a common action sheet, sending each event
 * to the matching static handler of MediaManager together with the stored manager.
 */
package media.actionsheet;

import com.calverex.smart.plugin.tuniimagepickermanager.utils.MediaManager;
import com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet;

public final class ActionSheetListener implements IThingCommonActionSheet.OnSelectListener, IThingCommonActionSheet.OnCancelListener {
    public final MediaManager manager;

    @Override // com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet.OnCancelListener
    public final void onCancel(IThingCommonActionSheet iThingCommonActionSheet) {
        MediaManager.onActionSheetCancel(this.manager, iThingCommonActionSheet);
    }

    @Override // com.calverex.smart.widget.common.action_sheet.api.IThingCommonActionSheet.OnSelectListener
    public final void onSelect(IThingCommonActionSheet iThingCommonActionSheet, int position, CharSequence charSequence) {
        // The sheet, the selected position and the label pass through unchanged; this class keeps
        // no selection state, so one instance can serve repeated openings.
        MediaManager.onActionSheetSelect(this.manager, iThingCommonActionSheet, position, charSequence);
    }

    public ActionSheetListener(MediaManager mediaManager) {
        this.manager = mediaManager;
    }
}
