package zallario.android.feature.home;

import zallario.android.model.RoomHomegyModel;

import java.util.Comparator;

/**
 * Orders RoomHomegyModel objects by getRoomID, so floor pages appear in room id order; both
 * arguments must be rooms.
 */
class HomeActivity$12 implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        RoomHomegyModel p1 = (RoomHomegyModel)o1;
        RoomHomegyModel p2 = (RoomHomegyModel)o2;
        return p1.getRoomID().compareTo(p2.getRoomID());
    }
}
