/*
 * The auto-scan entrance's grid of the devices found nearby: a tap on one starts pairing it (b).
 */
package com.calverex.smart.activator.home.entrance.autoscan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.device.guide.ui.activity.ActivityClickDispatcher;

import java.util.List;

public class SearchedDevGridStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnDeviceClickListener {
        void onDeviceClick(ThingActivatorScanDeviceBean bean);
    }

    /**
     * Holds the caller's list rather than a copy, and getItemCount reads its size each time, so
     * changes only show after a notify call.
     */
    private final List<ThingActivatorScanDeviceBean> devices;
    private final OnDeviceClickListener listener;

    public SearchedDevGridStyleAdapter(List<ThingActivatorScanDeviceBean> devices, OnDeviceClickListener listener) {
        this.devices = devices;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps a bare TextView as each
        // cell.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThingActivatorScanDeviceBean bean = devices.get(position);
        ((TextView) holder.itemView).setText(bean.name);
        // The listener is set again on every bind because holders are reused. A recycled cell must
        // report the bean now at its position, not the one it held before.
        holder.itemView.setOnClickListener(new ActivityClickDispatcher(this, bean, 4));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Passes the tapped cell's bean straight to the listener given to the constructor.
     */
    public static void b(SearchedDevGridStyleAdapter adapter, ThingActivatorScanDeviceBean bean, View view) {
        adapter.listener.onDeviceClick(bean);
    }
}
