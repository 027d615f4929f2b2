/*
 * Click listener bound to one RoomListManagementAdapter and one RoomManagerUIItemBean. On click it
 * passes both, with the view, to the adapter's static method e when kind is 0, and otherwise to d.
 */
package listeners;

import android.view.View;

import com.calverex.smart.family.roomwithtag.adapter.RoomListManagementAdapter;

public final class RoomManagerItemClickListener implements android.view.View.OnClickListener {

    public final RoomListManagementAdapter adapter;
    /**
     * Final, so the listener always acts on the item it was built with.
     */
    public final RoomListManagementAdapter.RoomManagerUIItemBean bean;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                RoomListManagementAdapter.e(adapter, bean, view);
                break;
            default:
                RoomListManagementAdapter.d(adapter, bean, view);
                break;
        }
    }

    public RoomManagerItemClickListener(RoomListManagementAdapter roomAdapter, RoomListManagementAdapter.RoomManagerUIItemBean itemBean,int kindClick) {
        this.kind = kindClick;
        adapter = roomAdapter;
        bean = itemBean;

    }
}
