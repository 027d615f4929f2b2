/*
 * The alarm kinds a camera's do-not-disturb time can silence: a tap on a row turns that kind on or
 * off (c).
 */
package com.calverex.smart.ipc.lorrerex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.device.guide.ui.activity.ActivityClickDispatcher;

import java.util.List;
import java.util.Set;

/**
 * Rows are CheckedTextViews built in code. Each bind reads the check mark from silenced, so the
 * set is the only state and the views mirror it.
 */
public class CameraReceiverNoDisturbAlarmAdapter extends RecyclerView.Adapter<CameraReceiverNoDisturbAlarmAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final List<String> alarms;
    /** The alarm kinds silenced; the page saves it. */
    public final Set<String> silenced;

    public CameraReceiverNoDisturbAlarmAdapter(List<String> alarms, Set<String> silenced) {
        this.alarms = alarms;
        this.silenced = silenced;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new CheckedTextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(alarms.get(position));
        // Membership in silenced sets the check mark, so two equal entries in alarms would always
        // show and toggle together.
        row.setChecked(silenced.contains(alarms.get(position)));
        // A new ActivityClickDispatcher is made on every bind, from this adapter, the holder and
        // 18. c below takes that same adapter and holder.
        row.setOnClickListener(new ActivityClickDispatcher(this, holder, 18));
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    /**
     * The position is read at tap time rather than kept from bind, so a row moved since binding
     * still maps to its own alarm. NO_POSITION makes the tap a no-op.
     */
    public static void c(CameraReceiverNoDisturbAlarmAdapter adapter, ViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        String alarm = adapter.alarms.get(position);
        // Set.remove returns false when the alarm was absent, so one line toggles it. With
        // silenced {"motion"}, tapping "motion" leaves {}, and tapping "sound" gives
        // {"motion","sound"}.
        if (!adapter.silenced.remove(alarm)) adapter.silenced.add(alarm);
        // Only this row is rebound, so its check mark follows the set.
        adapter.notifyItemChanged(position);
    }
}
