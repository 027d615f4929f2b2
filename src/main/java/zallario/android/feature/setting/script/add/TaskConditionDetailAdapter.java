/*
 * Feeds a RecyclerView list of rows, each with a thumbnail, a name and a status icon, in one of
 * two modes chosen by the constructor used: a mixed list of DeviceBean and GroupBean entries, or a
 * list of SceneBean entries paired with per-row state indexes. Every mode check tests whether
 * items is null, so when items is set, sceneBeans is ignored. onBindViewHolder copies each
 * device's id, product id and group flag into its ViewHolder, and the one shared onClickListener
 * reads them back from the clicked view's tag to report the choice through Callback.
 */
package zallario.android.feature.setting.script.add;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import zallario.android.R;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.common.GlideApp;
import zallario.android.database.DataManager;

import java.util.List;

public class TaskConditionDetailAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Parallel to sceneBeans, one entry per row; each value plus one indexes states, so -1 picks
     * the empty suffix and 0 to 2 pick the other three entries.
     */
    public int[] stateIndexes;
    public Callback callback;
    public List<SceneBean> sceneBeans;

    /**
     * One listener instance serves every row; it recovers the holder from the tag ViewHolder puts
     * on viewBox, so the ids it sends are those from that holder's most recent bind.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (callback != null) {
                TaskConditionDetailAdapter.ViewHolder holder = (TaskConditionDetailAdapter.ViewHolder) v.getTag();
                if (items != null) {
                    callback.onDeviceClick(holder.devId, holder.productId, holder.tvName.getText() + "", holder.isGroup);
                } else {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is
                    // being removed or rebound, and this passes it on unchanged.
                    callback.onItemClick(holder.getAdapterPosition());
                }
            }
        }
    };

    public List<Object> items;

    /**
     * Scene icon table indexed by the number after the underscore in a scene name; out-of-range
     * indexes are clamped to 0..11.
     */
    public int[] arrScene = new int[]{
            R.drawable.default_scene_cover,
            R.drawable.scene_1,
            R.drawable.scene_2,
            R.drawable.scene_3,
            R.drawable.scene_4,
            R.drawable.scene_5,
            R.drawable.scene_6,
            R.drawable.scene_7,
            R.drawable.scene_8,
            R.drawable.scene_9,
            R.drawable.scene_10,
            R.drawable.scene_11
    };

    public String[] states = new String[]{
            "",
            "Bật",
            "Tắt",
            "Thực hiện"
    };

    /**
     * Scene mode: items stays null, so binding, clicks and item count all use sceneBeans and
     * stateIndexes, and stateIndexes must be at least as long as sceneBeans.
     */
    public TaskConditionDetailAdapter(Context context, int[] stateIndexes, List<SceneBean> sceneBeans, Callback callback) {
        this.context = context;
        this.sceneBeans = sceneBeans;
        this.callback = callback;
        this.stateIndexes = stateIndexes;
    }

    /**
     * Device mode: clicks go to onDeviceClick and the row count comes from items.
     */
    public TaskConditionDetailAdapter(Context context, List<Object> items, Callback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(androidx.concurrent.futures.a_2.inflateView(parent, R.layout.item_scan_device, parent, false), onClickListener);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        String name = "";
        boolean isStatus = false;
        if (items != null) {
            if (items.get(position) instanceof DeviceBean) {
                DeviceBean deviceBean = (DeviceBean) items.get(position);
                name = deviceBean.getName();
                // A device's status comes from DataManager.isDeviceVisible and a group's from
                // Functions.isGroupOnline; true picks one status drawable, false the other.
                isStatus = DataManager.getInstance().isDeviceVisible(deviceBean);
                holder.isGroup = false;
                holder.productId = deviceBean.getProductId();
                holder.devId = deviceBean.getDevId();
            } else if (items.get(position) instanceof GroupBean) {
                GroupBean groupBean = (GroupBean) items.get(position);
                name = groupBean.getName();
                holder.isGroup = true;
                // Groups store their mesh id as devId, so onDeviceClick receives a mesh id
                // together with isGroup true.
                holder.devId = groupBean.getMeshId();
                isStatus = Functions.isGroupOnline(groupBean);
                holder.productId = groupBean.getProductId();
            }

            // The icon is chosen from the product id and id just stored on the holder, then loaded
            // through Glide.
            Constant.DEVICE_HOMEGY homegy = Functions.getDeviceType(holder.productId, holder.devId);
            GlideApp.with(context).load(Functions.getDrawableId(Functions.getIconName(homegy), context)).into(holder.imgThumb);

            if (isStatus) {
                holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_status_on));
            } else {
                holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_status_off));
            }
        } else {
            name = sceneBeans.get(position).getName();
            // Scene rows hide the status icon.
            holder.imgStatus.setVisibility(View.GONE);
            int index = 0;
            // The scene name carries the icon index after "_"
            String strings[] = DataManager.getInstance().splitString(name, "_");
            // Trace: if splitString yields {"Wake", "3"} and stateIndexes[position] is 0, the text
            // is "Wake" followed by states[1] and the icon index becomes 3.
            name = strings[0] + states[stateIndexes[position] + 1];
            // When the split does not give exactly two parts, the icon index stays 0.
            if (strings.length == 2) {
                try {
                    index = Integer.parseInt(strings[1]);
                } catch (NumberFormatException nfe) {
                    // An unparsable suffix such as "abc" is only logged, and the index stays 0.
                    System.out.println("Could not parse " + nfe.getMessage());
                }
            }
            // Clamp to the table: -2 becomes 0 and 40 becomes 11.
            index = Math.max(0, index);
            index = Math.min(arrScene.length - 1, index);
            Drawable draw = context.getResources().getDrawable(arrScene[index]);
            holder.imgThumb.setImageDrawable(draw);
        }
        holder.tvName.setText(name);
    }

    @Override
    public final int getItemCount() {
        // items takes precedence whenever it is set; if both lists are null, the adapter has no
        // rows.
        List<?> list = items != null ? items : sceneBeans;
        return list != null ? list.size() : 0;
    }

    /**
     * Both methods do nothing by default, so a caller overrides only the one its mode triggers:
     * onDeviceClick for device rows, onItemClick for scene rows.
     */
    public interface Callback {
        default void onItemClick(int pos) {

        }

        default void onDeviceClick(String devId, String proId, String name, Boolean isGroup) {
        }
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
         * Set during device-mode binding and read by the click listener; they start as empty
         * strings and false.
         */
        public String productId = "";
        public String devId = "";
        public boolean isGroup = false;

        public ViewHolder(@NonNull View itemView, View.OnClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The tag lets the shared listener map a click on viewBox back to this holder.
            viewBox.setTag(this);
            viewBox.setOnClickListener(listener);
        }
    }
}
