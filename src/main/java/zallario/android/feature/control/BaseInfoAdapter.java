/*
 * RecyclerView adapter that shows a list of strings, one row each, in a TextView bound by
 * ButterKnife. onCreateViewHolder inflates the same row layout for every view type, and
 * onBindViewHolder writes the string at that position into the row.
 */
package zallario.android.feature.control;

import zallario.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class BaseInfoAdapter extends RecyclerView.Adapter {
    /**
     * May be null; the adapter then reports no rows.
     */
    public List<String> items;

    public BaseInfoAdapter(List<String> items) {
        this.items = items;
    }

    /**
     * The cast holds because onCreateViewHolder creates only this ViewHolder type.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ((ViewHolder) viewHolder).tvName.setText(this.items.get(position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_list, parent, false);
        return new ViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        return this.items == null ? 0 : this.items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        public TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding runs in the constructor, so tvName is set before any bind call; the holder
            // is also stored as the item view's tag.
            ButterKnife.bind(this, itemView);
            itemView.setTag(this);
        }
    }
}
