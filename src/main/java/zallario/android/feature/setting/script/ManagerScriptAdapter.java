/*
 * Shows a list of scenes in a RecyclerView, one row per SceneBean, with its name, a cover drawable
 * picked from sceneIcons by the scene's cover icon number, and a background on viewBox that
 * depends on the scene's conditions and enabled flag. Each ViewHolder puts the adapter's shared
 * click and long-click listeners on viewBox and stores itself as the view's tag. Those listeners
 * use the tag to find the row's position and report it to Callback, with a flag that is true when
 * the scene has at least one condition. Calling notifyDataSetChanged(List) swaps in a new list and
 * rebinds every row.
 */
package zallario.android.feature.setting.script;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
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

import java.util.List;

public class ManagerScriptAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * May be null; getItemCount then reports zero rows. The list is kept by reference, so changes
     * made to it elsewhere are shown only after a notify call.
     */
    public List<SceneBean> scenes;
    // Cover icons, indexed by the scene's cover icon number
    public int[] sceneIcons = {R.drawable.default_scene_cover, R.drawable.scene_1, R.drawable.scene_2,
            R.drawable.scene_3, R.drawable.scene_4, R.drawable.scene_5, R.drawable.scene_6,
            R.drawable.scene_7, R.drawable.scene_8, R.drawable.scene_9, R.drawable.scene_10,
            R.drawable.scene_11};
    /**
     * May be null. Clicks are then ignored, and a long press still only logs.
     */
    public Callback callback;

    public ManagerScriptAdapter(Context context, List<SceneBean> scenes, Callback callback) {
        this.context = context;
        this.scenes = scenes;
        this.callback = callback;
    }

    /**
     * Replaces the list reference and then redraws every row. Passing null empties the view,
     * because getItemCount treats null as zero.
     */
    public final void notifyDataSetChanged(List<SceneBean> scenes) {
        this.scenes = scenes;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.concurrent.futures.a_2.inflateView(parent, R.layout.item_scene, parent, false);
        // The listener fields are already set here, because field initializers run before the
        // constructor body and rows are created only after the adapter exists.
        return new ViewHolder(view, clickListener, longClickListener);
    }

    /**
     * The drawables are loaded by raw integer IDs, and this annotation stops the resource-type
     * lint check from flagging them.
     */
    @SuppressWarnings("ResourceType")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SceneBean sceneBean = scenes.get(position);
        viewHolder.tvName.setText(sceneBean.getName());
        // With no cover icon the row uses index 0. For example, a cover icon of "3" becomes 3 and
        // picks R.drawable.scene_3. A non-numeric string throws NumberFormatException, and a
        // number outside 0 to 11 throws ArrayIndexOutOfBoundsException.
        int coverId = 0;
        if (sceneBean.getCoverIcon() != null) {
            coverId = Integer.parseInt(sceneBean.getCoverIcon());
        }
        Drawable icon = context.getResources().getDrawable(sceneIcons[coverId]);
        viewHolder.imgScene.setImageDrawable(icon);
        // Only scenes with conditions show their enabled state
        if (scenes.get(position) == null || scenes.get(position).getConditions() == null || scenes.get(position).getConditions().size() <= 0) {
            viewHolder.viewBox.setBackground(viewHolder.viewBox.getContext().getResources().getDrawable(R.drawable.bg_scene_enabled));
        } else {
            // An enabled scene gets the same background as a scene without conditions, and a
            // disabled scene gets the other one.
            viewHolder.viewBox.setBackground(viewHolder.viewBox.getContext().getResources().getDrawable(scenes.get(position).isEnabled() ? R.drawable.bg_scene_enabled : R.drawable.bg_scene_disabled));
        }
    }

    @Override
    public final int getItemCount() {
        return scenes == null ? 0 : scenes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgScene)
        public ImageView imgScene;

        @BindView(R.id.tvName)
        public TextView tvName;

        @BindView(R.id.viewBox)
        public View viewBox;

        /**
         * ButterKnife.bind must run before viewBox is used, because it fills that field. The tag
         * set next is how the shared listeners get back from the clicked view to this holder.
         */
        public ViewHolder(View itemView, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            viewBox.setTag(this);
            viewBox.setOnClickListener(clickListener);
            viewBox.setOnLongClickListener(longClickListener);
        }
    }

    /**
     * isSelected is true only when the scene at the holder's current adapter position has a
     * non-empty condition list. For example, a scene with two conditions reports true and one with
     * none reports false.
     */
    public View.OnClickListener clickListener = view -> {
        if (null != callback) {
            ViewHolder holder = (ViewHolder) view.getTag();
            boolean isSelected = false;
            if (scenes.get(holder.getAdapterPosition()).getConditions() != null && scenes.get(holder.getAdapterPosition()).getConditions().size() > 0) {
                isSelected = true;
            }
            callback.onItemClick(holder.getAdapterPosition(), isSelected);
        }
    };

    /**
     * Works out the same condition flag as the click listener, but it reads the scene list before
     * checking callback, so the lookup happens even when no callback is set.
     */
    public View.OnLongClickListener longClickListener = (view -> {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        boolean isSelected = false;
        if (scenes.get(viewHolder.getAdapterPosition()).getConditions() != null && scenes.get(viewHolder.getAdapterPosition()).getConditions().size() > 0) {
            isSelected = true;
        }
        if (null != callback) {
            callback.onItemLongClick(viewHolder.getAdapterPosition(), isSelected);
        }
        Log.e("onlongclick", "...");
        // The long press is consumed, so no ordinary click follows when the finger lifts.
        return true;
    });



    /**
     * Both methods receive the row's adapter position and true when that scene has at least one
     * condition.
     */
    public interface Callback {
        void onItemClick(int position, boolean isSelected);
        void onItemLongClick(int position, boolean isSelected);
    }

}
