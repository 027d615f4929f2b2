/*
 * Stand-in for the family module's room chooser list adapter: only the click body (shrunk name c)
 * that listeners/AdapterClickListener calls, and its item type. The module's room chooser is not
 * here, so the click is reported in the log; the list itself is the subclass's.
 */
package com.calverex.smart.family.roomwithtag.adapter;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DevChooseRoomsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static class RoomChooseUIItem {
    }

    public static void c(DevChooseRoomsAdapter adapter, RoomChooseUIItem item, int position, View view) {
        Log.d("DevChooseRoomsAdapter", "room click at " + position);
    }
}
