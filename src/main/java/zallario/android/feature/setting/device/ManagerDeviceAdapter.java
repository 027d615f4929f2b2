/*
 * Rows of ManagerDeviceActivity: the devices, groups and gateways of the home room by room, as
 * the activity flattened them into items. Each row shows the name and is dimmed when the device,
 * group or gateway is offline. Taps and long presses are reported to the callback by position.
 */
package zallario.android.feature.setting.device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import zallario.android.common.Functions;
import zallario.android.database.DataManager;
import zallario.android.model.GatewayModel;

import java.util.List;

/**
 * Rows are plain TextViews built in code, so one holder shape serves every item; items mixes
 * DeviceBean, GroupBean and GatewayModel, and anything not a device or group is cast to
 * GatewayModel.
 */
public class ManagerDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Callback {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    public Context context;
    /**
     * The list is kept by reference as the caller passed it, so after changing it the caller must
     * notify the adapter itself.
     */
    public List<Object> items;
    public Callback callback;

    public ManagerDeviceAdapter(Context context, List<Object> items, Callback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
        };
        // Listeners are set once per holder and read the position at tap time, so a recycled row
        // reports its current position; while a change is pending this is RecyclerView.NO_POSITION
        // (-1), which the callback receives unchanged.
        row.setOnClickListener(v -> callback.onItemClick(holder.getAdapterPosition()));
        row.setOnLongClickListener(v -> {
            callback.onItemLongClick(holder.getAdapterPosition());
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        String name;
        boolean online;
        if (item instanceof DeviceBean) {
            name = ((DeviceBean) item).getName();
            online = DataManager.getInstance().isDeviceVisible((DeviceBean) item);
        } else if (item instanceof GroupBean) {
            name = ((GroupBean) item).getName();
            online = Functions.isGroupOnline((GroupBean) item);
        } else {
            GatewayModel gateway = (GatewayModel) item;
            // A gateway without a name shows its address instead.
            name = gateway.getName() != null ? gateway.getName() : gateway.getAddress();
            online = Functions.isValueNearLimit();
        }
        ((TextView) holder.itemView).setText(name);
        // Alpha is set on every bind, so a recycled row never keeps the dimming of an earlier
        // offline item.
        holder.itemView.setAlpha(online ? 1f : 0.5f);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return items == null ? 0 : items.size();
    }
}
