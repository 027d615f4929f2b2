/*
 * A settings tip: one text row under the function it explains; it takes no operations.
 */
package com.calverex.smart.ipc.lorrerex.func;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.TipDisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * isSupport is always true and the only state is the id and text, so a tip can sit under any
 * function whatever dps the camera has.
 */
public class FuncTip implements ICameraFunc {
    private final String id;
    private final String tip;

    public FuncTip(String id, String tip) {
        this.id = id;
        this.tip = tip;
    }

    public String getId() {
        return id;
    }

    public boolean isSupport() {
        return true;
    }

    public List<IDisplayableItem<?>> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem<?>> items = new ArrayList<>();
        // The row id gets the suffix "_tip", so a tip built with the id of the function it
        // explains still has its own id: "single_recording_time" becomes
        // "single_recording_time_tip".
        items.add(new TipDisplayItem(id + "_tip", tip));
        return items;
    }

    /**
     * Empty because a tip row has nothing to operate.
     */
    public void onOperate(String id, OPERATE_TYPE type, boolean status, SafeHandler handler) {
    }
}
