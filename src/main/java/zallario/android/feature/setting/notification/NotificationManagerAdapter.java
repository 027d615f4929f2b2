/*
 * Shows a list of device categories in a RecyclerView and reports the category the user taps to a
 * Callback. Each row's clickable box stores its own ViewHolder as its tag. One shared
 * itemClickListener reads that tag back, finds the category at the holder's current adapter
 * position and passes it to the callback. A null list shows no rows, and a null callback makes
 * taps do nothing.
 */
package zallario.android.feature.setting.notification;

import zallario.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import zallario.android.common.Constant;

import java.util.List;

public class NotificationManagerAdapter extends RecyclerView.Adapter {
    public Callback callback;

    public List<Constant.HOMEGY_DEVICE_CATEGORY> categories;

    /**
     * A single listener serves every row. It finds the row only through the tag that ViewHolder's
     * constructor sets on viewBox.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (NotificationManagerAdapter.this.callback != null) {
                RecyclerView.ViewHolder viewHolder = (NotificationManagerAdapter.ViewHolder) view.getTag();
                // The position is read at click time and not captured at bind time, so the lookup
                // follows the row's current place in the adapter.
                Constant.HOMEGY_DEVICE_CATEGORY category = categories.get(viewHolder.getAbsoluteAdapterPosition());
                callback.onCategorySelected(category);
            }
        }
    };

    public NotificationManagerAdapter(List<Constant.HOMEGY_DEVICE_CATEGORY> categories, Callback callback) {
        this.callback = callback;
        this.categories = categories;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Constant.HOMEGY_DEVICE_CATEGORY category = this.categories.get(position);
        // Every row gets the same background and a visible thumbnail, whatever its category. Only
        // the name text depends on the category.
        viewHolder.viewBox.setBackgroundResource(R.drawable.bg_item);
        viewHolder.imgThumb.setVisibility(View.VISIBLE);
        viewHolder.tvName.setText(category.getText());
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_category, parent, false);
        NotificationManagerAdapter.ViewHolder viewHolder = new NotificationManagerAdapter.ViewHolder(view, this.itemClickListener);
        return viewHolder;
    }

    @Override
    public final int getItemCount() {
        int i;
        List<Constant.HOMEGY_DEVICE_CATEGORY> list = this.categories;
        // A null category list counts as empty, so the RecyclerView asks for no rows.
        if (list == null) {
            i = 0;
        } else {
            i = list.size();
        }
        return i;
    }

    public interface Callback {
        void onCategorySelected(Constant.HOMEGY_DEVICE_CATEGORY category);
    }

    /**
     * A non-static inner class. Its constructor binds the fields through ButterKnife before it
     * touches viewBox, so the tag and listener calls need that bind to come first.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgThumb)
        public ImageView imgThumb;

        @BindView(R.id.tvName)
        public TextView tvName;

        @BindView(R.id.viewBox)
        public View viewBox;

        public ViewHolder(View view, View.OnClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            // The holder is stored as the tag so the shared itemClickListener can get back from
            // the clicked view to this row.
            this.viewBox.setTag(this);
            this.viewBox.setOnClickListener(listener);
        }
    }
}
