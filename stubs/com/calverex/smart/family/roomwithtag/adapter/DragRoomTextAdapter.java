/*
 * Stand-in for the family module's draggable room list adapter: only the click body (shrunk name
 * c) that listeners/AdapterClickListener calls. The module's room list is not here, so the click is
 * reported in the log; the list itself is the subclass's.
 */
package com.calverex.smart.family.roomwithtag.adapter;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DragRoomTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static void c(DragRoomTextAdapter adapter, int position, DragRoomItem item, View view) {
        Log.d("DragRoomTextAdapter", "room click at " + position);
    }
}
