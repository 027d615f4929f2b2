/*
 * The hotspots around the phone, for a device paired in hotspot (AP) mode, then a last "refresh"
 * row: a tap on a hotspot picks it (c), the refresh row scans again (b).
 */
package com.calverex.smart.activator.input.wifi.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.device.guide.ui.activity.ActivityClickDispatcher;
import com.calverex.smart.activator.input.wifi.R;

import java.util.List;

public class ApHotSpotListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** What the Wi-Fi lists of the input page hand on: the picked network, or a refresh. */
    public interface OnListClickListener {
        void onItemClick(String ssid);

        void onRefresh();
    }

    public static class HotSpotItemBean {
        public final String ssid;

        public HotSpotItemBean(String ssid) {
            this.ssid = ssid;
        }
    }

    public static class FreqRefreshViewHolder extends RecyclerView.ViewHolder {
        public FreqRefreshViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final List<HotSpotItemBean> items;
    private final OnListClickListener listener;

    public ApHotSpotListAdapter(List<HotSpotItemBean> items, OnListClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FreqRefreshViewHolder(WifiFreqListAdapter.row(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        if (position == items.size()) {
            row.setText(R.string.activator_wifi_refresh);
            row.setOnClickListener(new ActivityClickDispatcher(this, holder, 6));
        } else {
            row.setText(items.get(position).ssid);
            row.setOnClickListener(new ActivityClickDispatcher(this, items.get(position), 7));
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    public static void b(ApHotSpotListAdapter adapter, FreqRefreshViewHolder holder, View view) {
        adapter.listener.onRefresh();
    }

    public static void c(ApHotSpotListAdapter adapter, HotSpotItemBean bean, View view) {
        adapter.listener.onItemClick(bean.ssid);
    }
}
