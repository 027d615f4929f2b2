/*
 * A list of the Wi-Fi input page's text rows, then a last "refresh" row. A row's click goes through
 * ActivityClickDispatcher: the refresh row's kind with its holder, an item's kind with the item.
 */
package com.calverex.smart.activator.input.wifi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.device.guide.ui.activity.ActivityClickDispatcher;
import com.calverex.smart.activator.input.wifi.R;

import java.util.List;

public abstract class RefreshRowListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> items;
    private final int refreshClickKind;
    private final int itemClickKind;

    RefreshRowListAdapter(List<T> items, int refreshClickKind, int itemClickKind) {
        this.items = items;
        this.refreshClickKind = refreshClickKind;
        this.itemClickKind = itemClickKind;
    }

    /** One text row of the input page's lists. */
    static View row(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.activator_item_wifi, parent, false);
    }

    /** The text an item's row shows. */
    abstract String text(T item);

    /** The holder of a row: the refresh row's click hands it on. */
    RecyclerView.ViewHolder holder(View row) {
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return holder(row(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        if (position == items.size()) {
            row.setText(R.string.activator_wifi_refresh);
            row.setOnClickListener(new ActivityClickDispatcher(this, holder, refreshClickKind));
        } else {
            row.setText(text(items.get(position)));
            row.setOnClickListener(new ActivityClickDispatcher(this, items.get(position), itemClickKind));
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }
}
