/*
 * The Wi-Fi input page's list of the Wi-Fi networks the phone or the device sees: a tap picks that
 * network (b).
 */
package com.calverex.smart.activator.input.wifi.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean;
import com.calverex.smart.activator.device.guide.ui.activity.ActivityClickDispatcher;

import java.util.List;

/**
 * One row per ThingActiveWifiInfoBean. It uses RefreshRowListAdapter's row layout but adds no
 * refresh row, so the count is exactly the list size. Each bind hands the dispatcher this adapter
 * and that row's bean, the same pair b takes. b passes the bean's SSID to the listener, which in
 * InputWifiListFragment is a lambda calling onItemClick.
 */
public class WifiInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnWifiClickListener {
        void onWifiClick(String ssid);
    }

    private final List<ThingActiveWifiInfoBean> items;
    private final OnWifiClickListener listener;

    public WifiInfoListAdapter(List<ThingActiveWifiInfoBean> items, OnWifiClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same inflated layout as RefreshRowListAdapter's rows; onBindViewHolder casts its root to
        // TextView, so that layout's root must stay a TextView.
        return new RecyclerView.ViewHolder(RefreshRowListAdapter.row(parent)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThingActiveWifiInfoBean bean = items.get(position);
        ((TextView) holder.itemView).setText(bean.getSsid());
        // Captures the bean itself, so the click passes the network this row showed when it was
        // bound.
        holder.itemView.setOnClickListener(new ActivityClickDispatcher(this, bean, 12));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static void b(WifiInfoListAdapter adapter, ThingActiveWifiInfoBean bean, View view) {
        adapter.listener.onWifiClick(bean.getSsid());
    }
}
