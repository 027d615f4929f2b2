/*
 * The Wi-Fi bands the device can join (2.4 GHz, 5 GHz), then a last "refresh" row: a tap on a band
 * picks it (c), the refresh row asks for the list again (b).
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

public class WifiFreqListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static class WifiFreqTypeBean {
        public final String name;
        public final boolean is5G;

        public WifiFreqTypeBean(String name, boolean is5G) {
            this.name = name;
            this.is5G = is5G;
        }
    }

    public interface OnFreqClickListener {
        void onFreqClick(WifiFreqTypeBean bean);

        void onRefresh();
    }

    private final List<WifiFreqTypeBean> items;
    private final OnFreqClickListener listener;

    public WifiFreqListAdapter(List<WifiFreqTypeBean> items, OnFreqClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /** One text row of the input page's lists. */
    static View row(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.activator_item_wifi, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(row(parent)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        if (position == items.size()) {
            row.setText(R.string.activator_wifi_refresh);
            row.setOnClickListener(new ActivityClickDispatcher(this, holder, 10));
        } else {
            row.setText(items.get(position).name);
            row.setOnClickListener(new ActivityClickDispatcher(this, items.get(position), 11));
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    public static void b(WifiFreqListAdapter adapter, RecyclerView.ViewHolder holder, View view) {
        adapter.listener.onRefresh();
    }

    public static void c(WifiFreqListAdapter adapter, WifiFreqTypeBean bean, View view) {
        adapter.listener.onFreqClick(bean);
    }
}
