/*
 * The hotspots around the phone, for a device paired in hotspot (AP) mode, then a last "refresh"
 * row: a tap on a hotspot picks it (c), the refresh row scans again (b).
 */
package com.calverex.smart.activator.input.wifi.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ApHotSpotListAdapter extends RefreshRowListAdapter<ApHotSpotListAdapter.HotSpotItemBean> {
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

    private final OnListClickListener listener;

    public ApHotSpotListAdapter(List<HotSpotItemBean> items, OnListClickListener listener) {
        super(items, 6, 7);
        this.listener = listener;
    }

    @Override
    String text(HotSpotItemBean item) {
        return item.ssid;
    }

    @Override
    RecyclerView.ViewHolder holder(View row) {
        return new FreqRefreshViewHolder(row);
    }

    public static void b(ApHotSpotListAdapter adapter, FreqRefreshViewHolder holder, View view) {
        adapter.listener.onRefresh();
    }

    public static void c(ApHotSpotListAdapter adapter, HotSpotItemBean bean, View view) {
        adapter.listener.onItemClick(bean.ssid);
    }
}
