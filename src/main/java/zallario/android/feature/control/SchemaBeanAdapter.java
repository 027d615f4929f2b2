/*
 * Shows one row per switch channel of a device in a RecyclerView, with each row's on/off
 * background and name read from the device's data points. The row count depends on deviceType, and
 * row i reads data point key i+1. Clicks and long clicks on a row are reported to the Callback by
 * adapter position. updateDevice() replaces the type and the device together and redraws every
 * row.
 */
package zallario.android.feature.control;

import zallario.android.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.common.Constant;
import zallario.android.common.Functions;

import java.util.Map;

public class SchemaBeanAdapter extends RecyclerView.Adapter {
    /**
     * Shared by all rows, so the clicked view's tag must be the ViewHolder set in its constructor.
     * The position passed on can be RecyclerView.NO_POSITION if the row is being removed.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            if (SchemaBeanAdapter.this.callback != null) {
                SchemaBeanAdapter.this.callback.onItemClick(((ViewHolder) view.getTag()).getAdapterPosition());
            }
        }
    };
    public Callback callback;
    public Context context;
    public DeviceBean device;
    public Constant.DEVICE_HOMEGY deviceType;
    /**
     * Returns true even without a callback, so a long press is always consumed and never also
     * triggers the normal click.
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override // android.view.View.OnLongClickListener
        public final boolean onLongClick(View view) {
            if (SchemaBeanAdapter.this.callback != null) {
                SchemaBeanAdapter.this.callback.onItemLongClick(((ViewHolder) view.getTag()).getAdapterPosition());
                return true;
            }
            return true;
        }
    };

    public interface Callback {
        void onItemClick(int i);

        void onItemLongClick(int i);
    }

    public SchemaBeanAdapter(Context context, Constant.DEVICE_HOMEGY device_homegy, DeviceBean deviceBean, Callback callback) {
        Constant.DEVICE_HOMEGY firstSwitch = Constant.DEVICE_HOMEGY.SWITCH_1;
        this.context = context;
        this.deviceType = device_homegy;
        this.device = deviceBean;
        this.callback = callback;
    }

    public final void updateDevice(Constant.DEVICE_HOMEGY device_homegy, DeviceBean deviceBean) {
        this.deviceType = device_homegy;
        this.device = deviceBean;
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // For switch types, SWITCH_2_PIR is fixed at two rows. Otherwise the count is the type's
        // value offset from SWITCH_1 plus one, so SWITCH_1 gives 1 and a type whose value is two
        // above it gives 3. Every other type shows 4 rows.
        if (Functions.isSwitchType(this.deviceType)) {
            Constant.DEVICE_HOMEGY device_homegy = this.deviceType;
            if (device_homegy == Constant.DEVICE_HOMEGY.SWITCH_2_PIR) {
                return 2;
            }
            return (device_homegy.getValue() - Constant.DEVICE_HOMEGY.SWITCH_1.getValue()) + 1;
        }
        return 4;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // i2 is the one-based channel number, used both as the data point key and in the fallback
        // name.
        int i2 = i + 1;
        boolean z = false;
        ViewHolder viewHolder2 = (ViewHolder) viewHolder;
        // A Number value counts as on when it is non-zero, and a Boolean is used as is. A missing
        // value or any other type leaves the row off.
        Object obj = this.device.getDps().get("" + (i + 1));
        if (obj instanceof Number) {
            if (((Number) obj).intValue() != 0) {
                z = true;
            }
        } else if (obj instanceof Boolean) {
            z = ((Boolean) obj).booleanValue();
        }
        viewHolder2.viewState.setBackgroundDrawable(this.context.getResources().getDrawable(z ? R.drawable.bg_state_on : R.drawable.bg_state_off));
        Map<String, String> dpName = this.device.getDpName();
        String str = null;
        if (dpName != null) {
            str = dpName.get("" + i2);
        }
        // A missing or empty name falls back to a fixed prefix plus the channel number, so row 0
        // shows the prefix followed by 1.
        if (str == null || str.length() == 0) {
            str = "C\u00f4ng t\u1eafc " + i2;
        }
        viewHolder2.tvName.setText(str);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // viewType is ignored because every row uses the same layout; each new holder receives the
        // adapter's two shared listeners.
        return new ViewHolder(androidx.concurrent.futures.a_2.inflateView(viewGroup, R.layout.item_schema_bean, viewGroup, false), this.clickListener, this.longClickListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.viewBox)
        public View viewBox;
        @BindView(R.id.viewState)
        public RelativeLayout viewState;

        /**
         * Binding must come first so that viewBox is non-null. Its tag is set to this holder so
         * the shared listeners can recover the row's position.
         */
        public ViewHolder(View view, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.viewBox.setTag(this);
            this.viewBox.setOnClickListener(onClickListener);
            this.viewBox.setOnLongClickListener(onLongClickListener);
        }
    }
}
