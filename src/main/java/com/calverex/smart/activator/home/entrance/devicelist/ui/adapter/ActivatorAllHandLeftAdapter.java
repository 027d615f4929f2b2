/*
 * The left column of the add-device-by-hand page: the device categories; a tap selects one (b) and
 * the page shows that category's products.
 */
package com.calverex.smart.activator.home.entrance.devicelist.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.device.guide.ui.activity.ActivityClickDispatcher;

import java.util.List;

/**
 * Rows are bare TextViews built in code, each showing one category name, and the row at index
 * selected is marked selected. Each bind gives ActivityClickDispatcher this adapter and the row's
 * holder, the same pair b takes along with the clicked view. b reads the holder's position at
 * click time and ignores a stale holder or a tap on the category already selected. Otherwise it
 * moves the selection, rebinds every row, and only then tells the listener.
 */
public class ActivatorAllHandLeftAdapter extends RecyclerView.Adapter<ActivatorAllHandLeftAdapter.ViewHolder> {
    public interface OnCategorySelectListener {
        void onCategorySelect(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final List<String> categories;
    private final OnCategorySelectListener listener;
    /**
     * Starts at 0 as a Java int field, so the first category shows selected before any tap;
     * nothing checks it against the list's size.
     */
    private int selected;

    public ActivatorAllHandLeftAdapter(List<String> categories, OnCategorySelectListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(categories.get(position));
        holder.itemView.setSelected(position == selected);
        // The dispatcher gets the holder, not the position, so b reads a position that is current
        // when the tap happens even if rows moved after this bind.
        holder.itemView.setOnClickListener(new ActivityClickDispatcher(this, holder, 5));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static void b(ActivatorAllHandLeftAdapter adapter, ViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        // NO_POSITION means the holder has left the adapter or is waiting on a layout pass. A
        // repeated tap on the current category returns here, so the listener hears each selection
        // once.
        if (position == RecyclerView.NO_POSITION || position == adapter.selected) return;
        adapter.selected = position;
        // Rebinds all rows, so the old row loses its mark and the new one gains it.
        adapter.notifyDataSetChanged();
        // Gets the adapter position, so a tap on the third category passes 2.
        adapter.listener.onCategorySelect(position);
    }
}
