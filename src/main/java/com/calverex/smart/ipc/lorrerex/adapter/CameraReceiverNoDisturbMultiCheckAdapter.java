/*
 * The days of a camera's do-not-disturb time, several of which can be checked: a tap checks or
 * unchecks a day (b).
 */
package com.calverex.smart.ipc.lorrerex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.device.guide.ui.activity.ActivityClickDispatcher;

import java.util.List;

/**
 * checked is indexed by the same positions as days, so it must be at least as long as days.
 * Otherwise binding or tapping past its end throws.
 */
public class CameraReceiverNoDisturbMultiCheckAdapter extends RecyclerView.Adapter<CameraReceiverNoDisturbMultiCheckAdapter.VH> {
    public static class VH extends RecyclerView.ViewHolder {
        public VH(View itemView) {
            super(itemView);
        }
    }

    private final List<String> days;
    /** Which days are checked, by position; the page saves it. */
    public final boolean[] checked;

    public CameraReceiverNoDisturbMultiCheckAdapter(List<String> days, boolean[] checked) {
        this.days = days;
        this.checked = checked;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(new CheckedTextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(days.get(position));
        // The array, not the view, holds the check state, so a recycled row shows the right day
        // after rebinding.
        row.setChecked(checked[position]);
        // A new ActivityClickDispatcher is made on every bind, from this adapter, the holder and
        // 19. b below takes that same adapter and holder.
        row.setOnClickListener(new ActivityClickDispatcher(this, holder, 19));
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public static void b(CameraReceiverNoDisturbMultiCheckAdapter adapter, VH holder, View view) {
        // The position is read at tap time, so a row moved since binding flips its own day.
        // NO_POSITION makes the tap a no-op.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        // The value is flipped in place in the shared array, so the page sees the change without a
        // copy. With checked {false,true}, tapping row 0 gives {true,true}.
        adapter.checked[position] = !adapter.checked[position];
        // Only this row is rebound, so its check mark matches the array again.
        adapter.notifyItemChanged(position);
    }
}
