/*
 * RecyclerView adapter that shows each item's name and icon in a row and reports row taps to its
 * Callback by adapter position. Items may be DeviceBean or GroupBean. The list is held by
 * reference, so the owner changes it and then calls notifyDataSetChanged. ViewHolder fields are
 * filled through ButterKnife.bind, and every holder shares the one clickListener field.
 */
package zallario.android.feature.setting;

import zallario.android.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import zallario.android.common.Functions;
import zallario.android.common.GlideApp;
import zallario.android.common.GlideRequest;
import zallario.android.database.DataManager;

import java.util.List;

public class ScanDeviceAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Object> items;
    public Callback callback;

    public ScanDeviceAdapter(Context context, List<Object> items, Callback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    public interface Callback {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgThumb)
        public ImageView imgThumb;

        @BindView(R.id.tvName)
        public TextView tvName;

        @BindView(R.id.imgStatus)
        public ImageView imgStatus;

        @BindView(R.id.viewBox)
        public View viewBox;

        /**
         * The holder stores itself as the box view's tag, so the shared clickListener can tell
         * which row was tapped.
         */
        public ViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            viewBox.setTag(this);
            viewBox.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View _view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_scan_device,parent,false);
        return new ViewHolder(_view, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        String name = "", url = "";
        // An item that is neither a DeviceBean nor a GroupBean keeps the empty name and url, so
        // its row shows a blank name.
        if (items.get(position) instanceof DeviceBean) {
            DeviceBean bean = (DeviceBean) items.get(position);
            name = bean.getName();
            url = bean.getIconUrl();
            DataManager.getInstance().isDeviceVisible(bean);
        }else if (items.get(position) instanceof GroupBean) {
            GroupBean itemGroup = (GroupBean) items.get(position);
            name = itemGroup.getName();
            url = itemGroup.getIconUrl();
            Functions.isGroupOnline(itemGroup);
        }
        vh.tvName.setText(name);
        ((GlideRequest) GlideApp.with(context).asDrawable().load(url)).into(vh.imgThumb);

        // The status icon is hidden on every row.
        vh.imgStatus.setVisibility(View.GONE);
    }

    /**
     * Initialised when the adapter is constructed, before any holder exists, so every
     * onCreateViewHolder call can pass it in.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                ViewHolder vh = (ViewHolder) v.getTag();
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not
                // bound to a position, and that value is passed on to the callback unchanged.
                callback.onItemClick(vh.getAdapterPosition());
            }
        }
    };
}
