/*
 * Shows a list of fan actions in a RecyclerView. Each entry of values is an action code that picks
 * a label and an icon from two parallel seven-entry arrays. When mode is 1, position 2 shows a
 * fixed speed label and icon instead. While values is null the list has no items.
 */
package zallario.android.feature.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zallario.android.R;

public class FanActionAdapter extends RecyclerView.Adapter {
    /**
     * Parallel to labels; both arrays are indexed by action code minus 2.
     */
    public Integer[] iconResIds;
    public String[] labels;
    public int mode;
    public Integer[] values;

    public FanActionAdapter() {
        labels = new String[]{"Quay", "Chế độ", "Tăng tốc độ", "Giảm tốc độ", "Số 1", "Số 2", "Số 3"};
        iconResIds = new Integer[]{R.drawable.ic_fan_swing, R.drawable.ic_fan_mode, R.drawable.ic_fan_speed_up, R.drawable.ic_fan_speed_down, R.drawable.ic_fan_speed_1, R.drawable.ic_fan_speed_2, R.drawable.ic_fan_speed_3};
        mode = 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;

        public ViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            iconView = (ImageView) view.findViewById(R.id.icon);
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(androidx.concurrent.futures.a_2.inflateView(viewGroup, R.layout.item_fan_action, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder viewHolder2 = (ViewHolder) viewHolder;
        int intValue = values[i];
        // Only the third row in mode 1 gets the override; every other row uses the code lookup.
        if (mode != 1 || i != 2) {
            TextView titleView = viewHolder2.titleView;
            String[] strArr = labels;
            // action values start at 2
            int i2 = intValue - 2;
            titleView.setText(strArr[i2]);
            viewHolder2.iconView.setImageResource(iconResIds[i2]);
            return;
        }
        viewHolder2.titleView.setText("Tốc độ");
        viewHolder2.iconView.setImageResource(R.drawable.ic_fan_speed_2);
    }

    @Override
    public final int getItemCount() {
        Integer[] numArr = values;
        if (numArr == null) {
            return 0;
        }
        return numArr.length;
    }
}
