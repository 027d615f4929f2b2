/*
 * Stand-in for the family module's room chooser list adapter: only the click body (shrunk name c)
 * that listeners/AdapterClickListener calls, and its item type, its room row and the row's click. The module's room chooser is not
 * here, so the click is reported in the log; the list itself is the subclass's.
 */
package com.calverex.smart.family.roomwithtag.adapter;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DevChooseRoomsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static class RoomChooseUIItem {
    }

    /** A room row; a tap on it (OnClickDispatcher kind 8) marks the room chosen or not. */
    public static class RoomChooseViewHolder extends RecyclerView.ViewHolder {
        public RoomChooseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static void onViewClick(RoomChooseViewHolder holder, View view) {
        holder.itemView.setSelected(!holder.itemView.isSelected());
    }

    public static void c(DevChooseRoomsAdapter adapter, RoomChooseUIItem item, int position, View view) {
        Log.d("DevChooseRoomsAdapter", "room click at " + position);
    }
}
