/*
 * The view of a camera settings list: shows the given rows.
 */
package com.calverex.smart.camera.base.activity;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface IBaseListView {
    void updateSettingList(List<IDisplayableItem<?>> list);
}
