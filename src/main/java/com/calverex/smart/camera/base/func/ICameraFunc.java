/*
 * One camera setting function: whether the device supports it, the rows it shows, and what a
 * user operation on one of its rows does.
 */
package com.calverex.smart.camera.base.func;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraFunc {
    enum OPERATE_TYPE { CLICK, SWITCH, CHECK, PROGRESS }

    String getId();

    boolean isSupport();

    List<IDisplayableItem<?>> getDisplayableItemClassType(Context context);

    void onOperate(String id, OPERATE_TYPE type, boolean status, SafeHandler handler);
}
