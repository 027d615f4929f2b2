/*
 * Stand-in for the common widget kit's popover list adapter: only the click body (shrunk name b)
 * that listeners/AdapterClickListener calls. The kit's popover is not here, so the click is
 * reported in the log; the list itself is the subclass's.
 */
package com.calverex.smart.widget.common.popover;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption;

public abstract class ThingCommonPopoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static void b(ThingCommonPopoverAdapter adapter, int position, ThingCommonPopoverOption option, View view) {
        Log.d("ThingCommonPopoverAdapter", "option click at " + position);
    }
}
