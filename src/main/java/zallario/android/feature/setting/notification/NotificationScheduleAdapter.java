/*
 * Shows a list of schedule strings in a RecyclerView, one row per entry, each with edit and delete
 * buttons. Every ViewHolder stores itself as the tag of both buttons, so the two shared click
 * listeners can find the row position from the clicked view. Edit passes that position to the
 * Callback. Delete removes the entry from the list in place, refreshes the adapter and broadcasts
 * a local intent. The list passed in is kept by reference, so the caller's list also loses deleted
 * entries.
 */
package zallario.android.feature.setting.notification;

import zallario.android.R;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import zallario.android.database.DataManager;

import java.util.List;

public class NotificationScheduleAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case edit clicks do nothing.
     */
    public Callback callback;
    public List<String> items;
    public Context context;

    public View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            ViewHolder vh = (ViewHolder) view.getTag();
            if (vh == null) {
                return;
            }
            // RecyclerView.NO_POSITION (-1) while the row is not laid out again after a change;
            // the tap is then ignored.
            int position = vh.getAbsoluteAdapterPosition();
            if (callback != null && position != RecyclerView.NO_POSITION) {
                callback.onEdit(position);
            }
        }
    };

    public View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            ViewHolder vh = (ViewHolder) view.getTag();
            int position = vh.getAbsoluteAdapterPosition();
            if (position != RecyclerView.NO_POSITION && items.size() > 0) {
                // Removes by index: with items [a, b, c] and a click on the row at position 1, the
                // list becomes [a, c]. setItems then rebinds every row, since no finer change
                // notification is sent.
                items.remove(position);
                setItems(items);
                // Tell listeners that the schedule configuration has changed
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("scheduleConfigChange"));
            }
        }
    };

    public interface Callback {
        void onEdit(int position);
    }

    public NotificationScheduleAdapter(Context context, Callback cb, List<String> items) {
        this.context = context;
        this.items = items;
        this.callback = cb;
    }

    public final void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.viewBox.setBackgroundResource(R.drawable.bg_item);
        vh.tvName.setText(items.get(position));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_notification_schedule, viewGroup, false);
        return new ViewHolder(itemView, editListener, deleteListener);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.btnEdit)
        public ImageView btnEdit;
        @BindView(R.id.btnDelete)
        public ImageView btnDelete;
        @BindView(R.id.viewBox)
        public View viewBox;

        public ViewHolder(@NonNull View itemView, View.OnClickListener editListener, View.OnClickListener deleteListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // These tags let editListener and deleteListener get this holder back from the clicked
            // view.
            btnDelete.setTag(this);
            btnEdit.setTag(this);
            // The loaded flag is read only here, when the holder is created. Later binds of the
            // same holder do not change the buttons' enabled state.
            btnEdit.setEnabled(DataManager.getInstance().loaded);
            btnDelete.setEnabled(DataManager.getInstance().loaded);

            btnEdit.setOnClickListener(editListener);
            btnDelete.setOnClickListener(deleteListener);
        }
    }
}
