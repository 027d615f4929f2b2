/*
 * Shows one room's wall pages and lets the user step into nested rooms and back out. roomStack
 * holds the ids of opened rooms in order. openRoom either pushes a new id or, for an id already on
 * the stack, trims the stack back to that entry; it then finds the room in the shared room list
 * and fills the title and pager. onCreate saves the shared lastCode and replaces it with this room
 * id, and onBack restores the saved value when the last room is left.
 */
package zallario.android.feature.home;

import zallario.android.R;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import builders.ApiParamsFiller;
import zallario.android.adapter.ViewPagerWallAdapter;
import zallario.android.database.DataManager;
import zallario.android.feature.setting.script.add.TaskConditionAdapter;
import zallario.android.model.RoomHomegyModel;

import java.util.ArrayList;

public class RoomActivity extends BaseMainActivity implements TaskConditionAdapter.Callback {

    @BindView(R.id.textView)
    public TextView nameRoom;

    @BindView(R.id.vpRoom)
    public ViewPager vpRoom;
    public RoomHomegyModel currentRoom = null;
    /**
     * Room ids in the order they were opened. The last entry is the room on screen.
     */
    public ArrayList roomStack = new ArrayList<>();

    public final void openRoom(String str) {
        if (str == null) {
            return;
        }
        int indexOf = this.roomStack.indexOf(str);
        if (indexOf != -1) {
            // Drop every room opened after the one being revisited
            if (indexOf < this.roomStack.size() - 1) {
                // Counts the entries after the revisited one. With [A, B, C] and id A this is 2,
                // which leaves [A].
                int size = (this.roomStack.size() - 1) - indexOf;
                for (int i = 0; i < size; i++) {
                    ArrayList arrayList = this.roomStack;
                    arrayList.remove(arrayList.size() - 1);
                }
            }
        } else {
            this.roomStack.add(str);
        }
        // Linear search of the shared room list. If no id matches, currentRoom keeps whatever
        // value it had before.
        int i2 = 0;
        while (true) {
            if (i2 >= DataManager.getInstance().rooms.size()) {
                break;
            }
            RoomHomegyModel roomHomegyModel = (RoomHomegyModel) DataManager.getInstance().rooms.get(i2);
            if (roomHomegyModel != null && roomHomegyModel.getRoomID().equals(str)) {
                this.currentRoom = roomHomegyModel;
                break;
            }
            i2++;
        }
        if (this.currentRoom == null) {
            return;
        }
        if (this.currentRoom.getName() != null && !this.currentRoom.getName().isEmpty()) {
            this.nameRoom.setText(this.currentRoom.getName());
        }
        // The pager adapter is replaced only when the room has walls. A room without walls leaves
        // the earlier pages in place.
        if (this.currentRoom.getListWallInfos() != null && this.currentRoom.getListWallInfos().size() > 0) {
            this.vpRoom.setAdapter(new ViewPagerWallAdapter(getSupportFragmentManager(), this.currentRoom.getListWallInfos()));
        }
    }

    @OnClick
    public void onBack() {
        // With more than one room stacked, back pops the top entry and reopens the new top instead
        // of leaving the screen. openRoom then finds that id at the end and removes nothing.
        if (this.roomStack.size() > 1) {
            ArrayList arrayList = this.roomStack;
            arrayList.remove(arrayList.size() - 1);
            openRoom((String) ApiParamsFiller.getFromEnd(this.roomStack, 1));
            return;
        }
        goBack();
        // Puts back the lastCode value that onCreate saved before overwriting it.
        String str = this.pendingName;
        if (str != null) {
            DataManager.getInstance().lastCode = str;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The layout and the inherited view fields are assigned before super.onCreate runs, so
        // they are already set for the base class.
        setContentView(R.layout.activity_room);
        this.sceneContainer = (LinearLayout) findViewById(R.id.scene_container);
        this.voiceButton = (ImageView) findViewById(R.id.listen_button);
        this.toggleButton = (ImageView) findViewById(R.id.btn_toggle_scene);
        this.isWide = true;
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra("roomID");
        this.pendingName = DataManager.getInstance().lastCode;
        DataManager.getInstance().lastCode = stringExtra;
        refreshSceneViews();
        openRoom(stringExtra);
    }

    @Override
    public final void onResume() {
        this.isWide = true;
        super.onResume();
    }

    @Override
    public final void onTaskClick(int i) {
    }

    @Override
    public final void onConditionClick(int i) {
    }
}
