/*
 * Click listener that passes its stored RoomListManagementAdapter and the clicked view to that
 * adapter's static method b when kind is 0, or to c for any other kind.
 */
package listeners;

import android.view.View;

import com.calverex.smart.family.roomwithtag.adapter.RoomListManagementAdapter;

public final class RoomManagerClickListener implements android.view.View.OnClickListener {

    public  final RoomListManagementAdapter adapter;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                RoomListManagementAdapter.b(adapter, view);
                break;
            default:
                RoomListManagementAdapter.c(adapter, view);
                break;
        }
    }

    public RoomManagerClickListener(RoomListManagementAdapter adapter1, int kindClick) {
        this.kind = kindClick;
        this.adapter = adapter1;
    }
}
