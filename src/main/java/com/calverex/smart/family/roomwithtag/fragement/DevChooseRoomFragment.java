/*
 * The device's room chooser page: its close button leaves the page (OnClickDispatcher kind 9).
 */
package com.calverex.smart.family.roomwithtag.fragement;

import android.view.View;

import androidx.fragment.app.Fragment;

public class DevChooseRoomFragment extends Fragment {
    public static void onViewClick(DevChooseRoomFragment fragment, View view) {
        fragment.getParentFragmentManager().popBackStack();
    }
}
