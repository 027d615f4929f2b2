/*
 * Shared click listener that forwards a RecyclerView click to a static method on one of five
 * adapter types, chosen by kind. It stores the adapter, position and an item object at
 * construction and passes them, with the clicked view, to that method. The adapter and item are
 * cast only when the click happens, so a kind that doesn't match the argument types fails with
 * ClassCastException at click time.
 */
package listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.roomwithtag.adapter.DevChooseRoomsAdapter;
import com.calverex.smart.family.roomwithtag.adapter.DragRoomItem;
import com.calverex.smart.family.roomwithtag.adapter.DragRoomTextAdapter;
import com.calverex.smart.ipc.recognition.adapter.FaceDetailChildAdapter;
import com.calverex.smart.ipc.recognition.adapter.FaceDetectAdapter;
import com.calverex.smart.widget.common.popover.ThingCommonPopoverAdapter;
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption;

public final class AdapterClickListener implements View.OnClickListener {

    /**
     * Values 0 to 3 pick specific adapters; any other value falls through to
     * ThingCommonPopoverAdapter.
     */
    public final int kind;
    public final RecyclerView.Adapter adapter ;
    public final int position;
    /**
     * Its type depends on kind: a room UI item, a DragRoomItem, a ViewHolder for kinds 2 and 3, or
     * a popover option.
     */
    public  final Object item;

    @Override
    public final void onClick(View view)
    {
        switch (kind)
        {
            case 0:
                DevChooseRoomsAdapter.c((DevChooseRoomsAdapter) adapter, (DevChooseRoomsAdapter.RoomChooseUIItem) item, position, view);
                break;
            case 1:
                DragRoomTextAdapter.c((DragRoomTextAdapter)adapter,position, (DragRoomItem) item,view);
                break;
            case 2:
                FaceDetailChildAdapter.b((FaceDetailChildAdapter)adapter, position,(FaceDetailChildAdapter.ViewHolder)item, view);
                break;
            case 3:
                FaceDetectAdapter.b((FaceDetectAdapter) adapter,position, (FaceDetectAdapter.ViewHolder)item, view);
                break;
            default:
                ThingCommonPopoverAdapter.b((ThingCommonPopoverAdapter)adapter, position,(ThingCommonPopoverOption)item,view);
                break;
        }
    }

    public AdapterClickListener(RecyclerView.Adapter m_adapter, int m_position, Object m_item, int press) {
        this.kind = press;
        this.adapter = m_adapter ;
        this.position = m_position;
        this.item = m_item;
    }

    /**
     * Shortcut for DevChooseRoomsAdapter that fixes kind at 0. The item comes before the position
     * here, unlike in the general constructor.
     */
    public AdapterClickListener(DevChooseRoomsAdapter adapter, DevChooseRoomsAdapter.RoomChooseUIItem roomChooseUIItem, int i) {
        this.kind = 0;
        this.adapter = adapter ;
        this.item = roomChooseUIItem;
        this.position = i;

    }
}
