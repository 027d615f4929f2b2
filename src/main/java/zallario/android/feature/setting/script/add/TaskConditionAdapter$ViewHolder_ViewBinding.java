/*
 * Finds the five row views of TaskConditionAdapter.ViewHolder by id and assigns them to its
 * fields, failing if a view is missing or has the wrong type. unbind clears those fields, and a
 * second call throws.
 */
package zallario.android.feature.setting.script.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zallario.android.R;

public class TaskConditionAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and the null check in unbind depends on this.
     */
    public TaskConditionAdapter.ViewHolder target;

    @UiThread
    public TaskConditionAdapter$ViewHolder_ViewBinding(TaskConditionAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each field needs both lookup and cast to succeed, and the quoted field name appears in
        // any resulting error.
        target.imgThumb = Utils.castView(Utils.findRequiredView(source, R.id.imgThumb, "field 'imgThumb'"), R.id.imgThumb, "field 'imgThumb'", ImageView.class);
        target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
        target.tvCondition = Utils.castView(Utils.findRequiredView(source, R.id.tvCondition, "field 'tvCondition'"), R.id.tvCondition, "field 'tvCondition'", TextView.class);
        target.pbStatus = Utils.castView(Utils.findRequiredView(source, R.id.pbStatus, "field 'pbStatus'"), R.id.pbStatus, "field 'pbStatus'", ProgressBar.class);
        target.imageStatus = Utils.castView(Utils.findRequiredView(source, R.id.imageStatus, "field 'imageStatus'"), R.id.imageStatus, "field 'imageStatus'", ImageView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        TaskConditionAdapter.ViewHolder target = this.target;
        // A second unbind fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgThumb = null;
        target.tvName = null;
        target.tvCondition = null;
        target.pbStatus = null;
        target.imageStatus = null;
    }
}
