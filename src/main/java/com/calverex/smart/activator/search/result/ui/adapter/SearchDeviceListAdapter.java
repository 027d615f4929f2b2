/*
 * The search result page's list of found devices with where their pairing stands: a tap on one
 * hands it to the page (b).
 */
package com.calverex.smart.activator.search.result.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.device.guide.ui.activity.ActivityClickDispatcher;
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean;

import java.util.List;

/**
 * Shows each found device as a row holding only its name. Every bound row's click listener carries
 * this adapter, that row's device and kind 14, and b passes a device to the listener given at
 * construction, so the page decides what a tap does.
 */
public class SearchDeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnDeviceClickListener {
        void onDeviceClick(ThingDisplayActiveBean bean);
    }

    /**
     * Held as given, not copied: the rows and the item count are read from it at bind time.
     */
    private final List<ThingDisplayActiveBean> devices;
    private final OnDeviceClickListener listener;

    public SearchDeviceListAdapter(List<ThingDisplayActiveBean> devices, OnDeviceClickListener listener) {
        this.devices = devices;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps a bare TextView, which
        // onBindViewHolder later casts itemView back to.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThingDisplayActiveBean bean = devices.get(position);
        ((TextView) holder.itemView).setText(bean.getDeviceName());
        // Set anew on every bind so that a recycled row reports the device now at its position.
        holder.itemView.setOnClickListener(new ActivityClickDispatcher(this, bean, 14));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public static void b(SearchDeviceListAdapter adapter, ThingDisplayActiveBean bean, View view) {
        adapter.listener.onDeviceClick(bean);
    }
}
