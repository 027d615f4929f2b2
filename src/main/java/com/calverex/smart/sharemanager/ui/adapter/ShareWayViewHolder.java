/*
 * A row of the share sheet: a tap sends the shared text through that row's app (a).
 */
package com.calverex.smart.sharemanager.ui.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.device.guide.ui.activity.ActivityClickDispatcher;
import com.calverex.smart.sharemanager.bean.ShareItemBean;

/**
 * Keeps the text given at construction; bind gives the row a listener made from this holder and
 * its bean, and the static a builds the share intent from them and the tapped view.
 */
public class ShareWayViewHolder extends RecyclerView.ViewHolder {
    private final String text;

    public ShareWayViewHolder(View itemView, String text) {
        super(itemView);
        this.text = text;
    }

    public void bind(ShareItemBean bean) {
        // Set again on every bind, so a recycled holder shares through its new bean's app.
        itemView.setOnClickListener(new ActivityClickDispatcher(this, bean, 23));
    }

    public static void a(ShareWayViewHolder holder, ShareItemBean bean, View view) {
        // FLAG_ACTIVITY_NEW_TASK lets a view context that is not an activity start it.
        view.getContext().startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage(bean.packageName).putExtra(Intent.EXTRA_TEXT, holder.text)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
