/*
 * Shows a flat list of strings as rows, each with a name and an address, taking two entries per
 * row. It reports taps and long presses to a Callback by row position. All holders share the same
 * two listener objects. Each row's clickable box carries its ViewHolder as a tag, and that tag is
 * how the listeners find the row's position.
 */
package zallario.android.feature.setting.device;

import zallario.android.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class MultiAudioAdapter extends RecyclerView.Adapter {
    public Callback callback;
    /**
     * Taps are ignored while callback is null. getAdapterPosition returns RecyclerView.NO_POSITION
     * (-1) when the row is no longer bound to data, and that value is passed to the callback
     * unchanged.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            if (MultiAudioAdapter.this.callback != null) {
                MultiAudioAdapter.this.callback.onItemClick(((ViewHolder) view.getTag()).getAdapterPosition());
            }
        }
    };
    public List<String> items;
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override // android.view.View.OnLongClickListener
        public final boolean onLongClick(View view) {
            if (MultiAudioAdapter.this.callback != null) {
                MultiAudioAdapter.this.callback.showEditDialog(((ViewHolder) view.getTag()).getAdapterPosition());
            }
            // Returning true consumes the long press, so the ordinary click listener is not also
            // fired for it.
            return true;
        }
    };

    public interface Callback {
        void onItemClick(int i);

        void showEditDialog(int i);
    }

    public MultiAudioAdapter(Callback callback, List<String> items) {
        this.callback = callback;
        this.items = items;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Integer division drops an unpaired last entry, so five strings give two rows.
        return this.items.size() / 2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(androidx.concurrent.futures.a_2.inflateView(parent, R.layout.item_multi_audio, parent, false), this.clickListener, this.longClickListener);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Row p shows items[2p] as its name and items[2p+1] as its address; for example, row 1
        // uses indices 2 and 3.
        viewHolder.tvAddress.setText(this.items.get((position * 2) + 1));
        viewHolder.tvName.setText(this.items.get(position * 2));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAddress)
        public TextView tvAddress;
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.viewBox)
        public View viewBox;

        public ViewHolder(View itemView, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
            super(itemView);
            // Binding must come first because viewBox is null until ButterKnife assigns it. The
            // tag must also be set before any click can reach the shared listeners.
            ButterKnife.bind(this, itemView);
            this.viewBox.setTag(this);
            this.viewBox.setOnLongClickListener(longClickListener);
            this.viewBox.setOnClickListener(clickListener);
        }
    }
}
