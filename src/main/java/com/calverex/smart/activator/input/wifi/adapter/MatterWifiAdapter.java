/*
 * The Wi-Fi networks a Matter device reported, then a last "refresh" row: a tap on a network picks
 * it (b), the refresh row asks for the list again (c).
 */
package com.calverex.smart.activator.input.wifi.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MatterWifiAdapter extends RefreshRowListAdapter<MatterWifiAdapter.MatterWifiItemBean> {
    public static class MatterWifiItemBean {
        public final String ssid;

        public MatterWifiItemBean(String ssid) {
            this.ssid = ssid;
        }
    }

    public static class RefreshQuestViewHolder extends RecyclerView.ViewHolder {
        public RefreshQuestViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final ApHotSpotListAdapter.OnListClickListener listener;

    public MatterWifiAdapter(List<MatterWifiItemBean> items, ApHotSpotListAdapter.OnListClickListener listener) {
        super(items, 8, 9);
        this.listener = listener;
    }

    @Override
    String text(MatterWifiItemBean item) {
        return item.ssid;
    }

    @Override
    RecyclerView.ViewHolder holder(View row) {
        return new RefreshQuestViewHolder(row);
    }

    public static void b(MatterWifiAdapter adapter, MatterWifiItemBean bean, View view) {
        adapter.listener.onItemClick(bean.ssid);
    }

    public static void c(MatterWifiAdapter adapter, RefreshQuestViewHolder holder, View view) {
        adapter.listener.onRefresh();
    }
}
