/*
 * The family popup's list: one row per family showing its name, the current family marked checked.
 * Each row carries its FamilyItem as tag and hands taps to the given listener.
 */
package com.calverex.smart.familylist.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.familylist.ui.bean.FamilyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are plain CheckedTextViews built in code, so there is a single view type and the holder is
 * an empty anonymous subclass with nothing to cache.
 */
public class HomeFamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final View.OnClickListener clickListener;
    /**
     * The adapter's own list: setItems copies the given items into it, so later changes to the
     * caller's list do not reach the rows.
     */
    private final List<FamilyItem> items = new ArrayList<>();

    public HomeFamilyAdapter(Activity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    public void setItems(List<FamilyItem> familyItems) {
        // Clearing first makes setItems a full replacement; an empty list leaves no rows.
        items.clear();
        items.addAll(familyItems);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckedTextView row = new CheckedTextView(activity);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // These padding values are raw pixels, not dp.
        row.setPadding(48, 32, 48, 32);
        // One shared listener is attached when the row is created rather than on each bind; it
        // tells rows apart only through the tag set in onBindViewHolder.
        row.setOnClickListener(clickListener);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FamilyItem item = items.get(position);
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(item.getTitle());
        row.setChecked(item.isCurrent());
        // The tag is set again on every bind because RecyclerView reuses rows for other positions,
        // so a tap always hands the listener the FamilyItem the row currently shows.
        row.setTag(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
