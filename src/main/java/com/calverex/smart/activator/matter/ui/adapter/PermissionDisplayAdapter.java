/*
 * The permissions a Matter pairing needs: a tap on one not yet granted asks the user for it (b).
 */
package com.calverex.smart.activator.matter.ui.adapter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.device.guide.ui.activity.ActivityClickDispatcher;

import java.util.List;

/**
 * Each row is a bare TextView showing a permission's title. Each bind gives
 * ActivityClickDispatcher the info first and the adapter second, the order b takes. b checks the
 * permission against the adapter's activity and, if it is not granted, asks for just that one with
 * REQUEST_PERMISSION. The answer then arrives in that activity's onRequestPermissionsResult.
 */
public class PermissionDisplayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Request code sent with every ask, so the activity's result callback can tell these answers
     * from others.
     */
    public static final int REQUEST_PERMISSION = 1001;

    private final Activity activity;
    private final List<PermissionDisplayInfo> items;

    public PermissionDisplayAdapter(Activity activity, List<PermissionDisplayInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PermissionDisplayInfo info = items.get(position);
        ((TextView) holder.itemView).setText(info.title);
        // Argument order is info then adapter, unlike the other adapters' adapter-first order,
        // because b's parameters are declared in that order.
        holder.itemView.setOnClickListener(new ActivityClickDispatcher(info, this, 13));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static void b(PermissionDisplayInfo info, PermissionDisplayAdapter adapter, View view) {
        // A permission already granted makes the tap do nothing. If the user has blocked further
        // prompts, Android reports a denial without showing a dialog.
        if (ContextCompat.checkSelfPermission(adapter.activity, info.permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(adapter.activity, new String[]{info.permission}, REQUEST_PERMISSION);
        }
    }
}
