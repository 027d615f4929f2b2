/*
 * Lists FunctionModel entries, each shown as its entity name plus a state text built from the
 * model's current selection, and reports row clicks by adapter position through Callback. Each row
 * view carries its own holder as a tag, so one shared listener serves every row.
 */
package zallario.android.feature.setting.script.add;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import zallario.android.R;

import zallario.android.model.FunctionModel;

import java.util.List;

public class TaskListBeanAdapter extends RecyclerView.Adapter {

    public Callback callback;
    public List<FunctionModel> models;

    /**
     * A null callback makes row clicks do nothing.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (callback != null) {
                ViewHolder holder = (ViewHolder) v.getTag();
                callback.onItemClick(holder.getAdapterPosition());
            }
        }
    };

    public TaskListBeanAdapter(List models, Callback callback) {
        this.models = models;
        this.callback = callback;
    }


    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskListBeanAdapter.ViewHolder(androidx.concurrent.futures.a_2.inflateView(parent, R.layout.item_task_list, parent, false), itemClickListener);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        TaskListBeanAdapter.ViewHolder holder = (TaskListBeanAdapter.ViewHolder) viewHolder;
        FunctionModel item = models.get(position);
        holder.tvName.setText(item.getEntityName());
        // -1 means no selection: tvState is cleared, so it does not keep the text from whatever row
        // this holder last showed.
        if (item.getCurrentSelected() != -1) {
            if (item.isBoolSelect()) {
                // Boolean-style models use the selection as an index into getListStates, so 1
                // picks the second label.
                holder.tvState.setText(item.getListStates()[item.getCurrentSelected()]);
            } else if (item.getIsConditionCurtain() == 1) {
                // Curtain conditions show the raw value, so 40 becomes "40%".
                holder.tvState.setText(item.getCurrentSelected() + "%");
            } else {
                // Other models put the result of getOperation() ahead of the value and the percent
                // sign.
                holder.tvState.setText(item.getOperation() + item.getCurrentSelected() + "%");
            }
        } else {
            holder.tvState.setText("");
        }
    }

    @Override
    public final int getItemCount() {
        // A null list shows no rows.
        return models == null ? 0 : models.size();
    }

    public interface Callback {
        void onItemClick(int pos);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        public TextView tvName;
        @BindView(R.id.tvState)
        public TextView tvState;

        public ViewHolder(@NonNull View itemView, View.OnClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setTag(this);
            itemView.setOnClickListener(listener);
        }
    }
}
