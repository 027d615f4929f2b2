/*
 * Stand-in for the family module's role-list "select text" view holder: only the two click bodies
 * that dortetro/SelectTextClickListener calls. The module's role screen is not here, so each
 * reports the click in the log.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.select;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean;

public class SelectTextViewHolder extends RecyclerView.ViewHolder {
    public SelectTextViewHolder(View itemView) {
        super(itemView);
    }

    public static void bindData$lambda0(SelectTextBean bean, SelectTextViewHolder holder, View view) {
        Log.d("SelectTextViewHolder", "click 0 at " + holder.getAdapterPosition());
    }

    public static void bindData$lambda1(SelectTextBean bean, SelectTextViewHolder holder, View view) {
        Log.d("SelectTextViewHolder", "click 1 at " + holder.getAdapterPosition());
    }
}
