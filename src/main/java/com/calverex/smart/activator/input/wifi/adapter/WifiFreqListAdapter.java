/*
 * The Wi-Fi bands the device can join (2.4 GHz, 5 GHz), then a last "refresh" row: a tap on a band
 * picks it (c), the refresh row asks for the list again (b).
 */
package com.calverex.smart.activator.input.wifi.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class WifiFreqListAdapter extends RefreshRowListAdapter<WifiFreqListAdapter.WifiFreqTypeBean> {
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

    private final OnFreqClickListener listener;

    public WifiFreqListAdapter(List<WifiFreqTypeBean> items, OnFreqClickListener listener) {
        super(items, 10, 11);
        this.listener = listener;
    }

    @Override
    String text(WifiFreqTypeBean item) {
        return item.name;
    }

    public static void b(WifiFreqListAdapter adapter, RecyclerView.ViewHolder holder, View view) {
        adapter.listener.onRefresh();
    }

    public static void c(WifiFreqListAdapter adapter, WifiFreqTypeBean bean, View view) {
        adapter.listener.onFreqClick(bean);
    }
}
