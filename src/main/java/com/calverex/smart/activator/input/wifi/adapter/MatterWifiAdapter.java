/*
 * The Wi-Fi networks a Matter device reported, then a last "refresh" row: a tap on a network picks
 * it (b), the refresh row asks for the list again (c).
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

public class MatterWifiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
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

    private final List<MatterWifiItemBean> items;
    private final ApHotSpotListAdapter.OnListClickListener listener;

    public MatterWifiAdapter(List<MatterWifiItemBean> items, ApHotSpotListAdapter.OnListClickListener listener) {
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
        return new RefreshQuestViewHolder(WifiFreqListAdapter.row(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        if (position == items.size()) {
            row.setText(R.string.activator_wifi_refresh);
            row.setOnClickListener(new ActivityClickDispatcher(this, holder, 8));
        } else {
            row.setText(items.get(position).ssid);
            row.setOnClickListener(new ActivityClickDispatcher(this, items.get(position), 9));
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    public static void b(MatterWifiAdapter adapter, MatterWifiItemBean bean, View view) {
        adapter.listener.onItemClick(bean.ssid);
    }

    public static void c(MatterWifiAdapter adapter, RefreshQuestViewHolder holder, View view) {
        adapter.listener.onRefresh();
    }
}
