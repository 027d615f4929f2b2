/*
 * Holds one process-wide HomeInviteListener, created lazily through a holder class. When a home
 * invitation arrives, the listener logs it and shows an InvitationDialog for that home id and name
 * on the current foreground activity.
 */
package com.calverex.smart.family;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.family.main.listener.HomeInviteListener;
import com.calverex.smart.family.widget.InvitationDialog;
import com.calverex.stencil.app.Constant;

public final class FamilyInstance {
    private static final String TAG = "FamilyInstance";

    public static class FamilyInstanceHolder {
        private static final FamilyInstance INSTANCE = new FamilyInstance();

        private FamilyInstanceHolder() {}
    }

    public static final FamilyInstance getInstance() {
        return FamilyInstanceHolder.INSTANCE;
    }

    private FamilyInstance() {}

    private HomeInviteListener mInviteListener = new HomeInviteListener() {
        @Override
        public void onHomeInvite(long homeId, String homeName) {
            L.d(TAG, "mInviteListener onHomeInvite=" + homeId + " homeName=" + homeName);
            // The foreground activity is read when the invite arrives, so the dialog attaches to
            // whichever activity is in front at that moment.
            InvitationDialog.newBuilder()
                    .with(Constant.getForeActivity())
                    .homeId(homeId)
                    .homeName(homeName)
                    .show();
        }
    };

    public HomeInviteListener getInviteListener() {
        // Rebuilds an identical listener whenever the field is null, so callers always receive a
        // non-null listener.
        if (mInviteListener == null) {
            mInviteListener = new HomeInviteListener() {
                @Override
                public void onHomeInvite(long homeId, String homeName) {
                    L.d(TAG, "mInviteListener onHomeInvite=" + homeId + " homeName=" + homeName);
                    InvitationDialog.newBuilder().with(Constant.getForeActivity()).homeId(homeId).homeName(homeName).show();
                }
            };
        }
        return mInviteListener;
    }

}
