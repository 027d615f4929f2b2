/*
 * Sends clicks from a role selection row to one of two bindData handlers of SelectTextViewHolder.
 * The bean and holder are captured at construction. classId 0 selects bindData$lambda0 and any
 * other value selects bindData$lambda1.
 */
package dortetro;

import android.view.View;

import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean;
import com.calverex.smart.family.main.view.adapter.role.cell.select.SelectTextViewHolder;

public final class SelectTextClickListener implements View.OnClickListener {
    public final SelectTextBean bean;
    public final SelectTextViewHolder holder;
    public final int classId;

    /**
     * The bean is final per instance. A holder that is bound to a new bean needs a new listener,
     * or its clicks still carry the old bean.
     */
    public SelectTextClickListener(SelectTextBean selectTextBean, SelectTextViewHolder selectTextViewHolder, int i) {
        this.classId = i;
        this.bean = selectTextBean;
        this.holder = selectTextViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                SelectTextViewHolder.bindData$lambda0(this.bean, this.holder, view);
                return;
            default:
                SelectTextViewHolder.bindData$lambda1(this.bean, this.holder, view);
                return;
        }
    }
}
