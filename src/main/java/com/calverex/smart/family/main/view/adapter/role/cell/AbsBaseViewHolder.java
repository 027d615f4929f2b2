/*
 * A row of the family role lists: a tap tells the list's listener which row it was (a).
 */
package com.calverex.smart.family.main.view.adapter.role.cell;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.device.guide.ui.activity.ActivityClickDispatcher;
import com.calverex.smart.uispec.list.operate.OnItemClickListener;

public abstract class AbsBaseViewHolder extends RecyclerView.ViewHolder {
    public AbsBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemView.setOnClickListener(new ActivityClickDispatcher(listener, this, 16));
    }

    public static void a(OnItemClickListener listener, AbsBaseViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) listener.onItemClick(view, position);
    }
}
