/*
 * Stand-in for the SDK common kit's list helper: fillEmpty puts the blank spacer row that setting
 * lists open with.
 */
package com.calverex.smart.android.common.scanhelper;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceDisplayItem;

import java.util.List;

public class ScanHelperUtils {
    public static void fillEmpty(List<IDisplayableItem<?>> list) {
        list.add(new SpaceDisplayItem());
    }
}
