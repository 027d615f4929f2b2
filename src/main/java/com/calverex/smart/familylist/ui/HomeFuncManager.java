/*
 * Shows a popup listing the user's families plus a family-management entry, using a pad or phone
 * popup and layout chosen once at construction. show() records the anchor, shows a full-page
 * loader and asks HomeFuncPresenter for the families. The presenter answers through the
 * IHomeFuncView callbacks showDialog, updateList or getListFailed. Dismissing the popup calls the
 * presenter's onDestroy and clears the anchor, as a failed request does, so the next show() can
 * request again.
 * Tapping a family either opens an invitation dialog or asks the presenter to switch family, and
 * the management entry opens the family_manage route.
 */
package com.calverex.smart.familylist.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.familylist.ui.adapter.HomeFamilyAdapter;
import com.calverex.smart.familylist.ui.bean.FamilyItem;
import com.calverex.smart.familylist.ui.presenter.HomeFuncPresenter;
import com.calverex.smart.familylist.ui.util.StatUtil;
import com.calverex.smart.familylist.ui.view.IHomeFuncView;
import com.calverex.smart.familylist.ui.widget.HomeFamilyPopup;
import com.calverex.smart.familylist.ui.widget.HomePhonePopup;
import com.calverex.smart.familylist.ui.widget.PadFamilyPopup;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.stencil.utils.PadUtil;

import java.util.List;

/**
 * Family selection and family management popup.
 */
public class HomeFuncManager implements IHomeFuncView {
    public static final String ACTIVITY_FAMILY_MANAGE = "family_manage";
    private Activity activity;
    /**
     * Non-null from show() until the popup is dismissed or the request fails; show() uses it as a
     * busy marker to avoid a second request.
     */
    private View anchorView;
    private HomeFamilyAdapter mAdapter;
    private HomeFamilyPopup mHomeFamilyPopup;
    private View mContentView;
    private RecyclerView mFuncListView;
    private HomeFuncPresenter mPresenter;
    private OnFuncChooseListener mOnFuncChooseListener;

    public HomeFuncManager(Activity activity) {
        this.activity = activity;
        boolean isPad = PadUtil.isPad();
        mHomeFamilyPopup = getContainer(isPad);//pad and phone use different popups
        mContentView = LayoutInflater.from(activity).inflate(getLayout(isPad), null);
        mFuncListView = mContentView.findViewById(R.id.rv_func);
        mOnFuncChooseListener = () -> openFamilyManage(activity);

        mAdapter = new HomeFamilyAdapter(activity, v -> onFamilyItemClicked(this, activity, v));

        mContentView.findViewById(R.id.rl_family_manager).setContentDescription(activity.getResources().getString(R.string.auto_test_homepage_familyset));
        mContentView.findViewById(R.id.rl_family_manager).setOnClickListener(v -> onFamilyManagerClicked(this, v));
        LinearLayoutManager linear = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        mFuncListView.setAdapter(mAdapter);
        mFuncListView.setLayoutManager(linear);
        mPresenter = new HomeFuncPresenter(activity, this);
    }

    private HomeFamilyPopup getContainer(boolean isPad) {
        return isPad ? new PadFamilyPopup(activity) : new HomePhonePopup(activity);
    }

    private int getLayout(boolean isPad) {
        return isPad ? R.layout.homepage_dialog_family_shift_pad : R.layout.homepage_dialog_family_shift;
    }

    private void showInvitationDialog(FamilyItem familyItem) {
        // The business service is looked up by interface name on each call; if none is registered,
        // the tap does nothing.
        AbsFamilyBusinessService businessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (null != businessService) {
            businessService.showInviteDialog(activity, familyItem.getId(), familyItem.getTitle(), null);
        }
    }

    @Override
    public void getListFailed(String errorCode, String error) {
        anchorView = null;
        // Skips all UI work once the activity is finishing or destroyed, so no loader or tip is
        // touched on a dead window.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        ProgressUtils.hideLoadingViewFullPage();
        NetworkErrorHandler.showErrorTip(activity, errorCode, error);
    }

    public void show(View anchorView) {
        L.i("HomeFuncManager", "start requesting family list");
        // A second call while the popup is open or a request is pending is ignored, because both
        // the popup state and anchorView are checked.
        if (!mHomeFamilyPopup.isShowing() && this.anchorView == null) {
            this.anchorView = anchorView;
            ProgressUtils.showLoadingViewFullPage(activity);
            mPresenter.familyRequest();
        } else {
            L.i("HomeFuncManager", "now is showing list dialog, don't requesting");
        }
    }

    @Override
    public void showDialog() {
        // The loader is hidden first, so it clears even when the popup is already showing.
        ProgressUtils.hideLoadingViewFullPage();
        Boolean isShowing = mHomeFamilyPopup.isShowing();
        if (null != mContentView && !isShowing) {
            L.i("HomeFuncManager", "show family list dialog");
            // Requests a fresh layout pass on the reused content view before it is shown again.
            mContentView.forceLayout();
            // The dismiss callback resets state so a later show() can start a new request.
            mHomeFamilyPopup.show(mContentView, anchorView, dialog -> HomeFuncManager.onDialogDismissed(this));
        } else if (isShowing) {
            L.i("HomeFuncManager", "Don`t need show,now is showing family list dialog");
        } else {
            L.i("HomeFuncManager", "can not show family list dialog");
        }
    }

    @Override
    public void updateList(List<FamilyItem> familyItems) {
        L.i("HomeFuncManager", "update family list, item size:" + familyItems.size());
        // Items are applied only while the popup is showing, so the presenter must call showDialog
        // before updateList or the list is dropped.
        if (mHomeFamilyPopup.isShowing()) {
            mAdapter.setItems(familyItems);
            mAdapter.notifyDataSetChanged();
        }
    }

    private static void openFamilyManage(Activity activity) {
        String url = ACTIVITY_FAMILY_MANAGE;
        UrlRouter.execute(UrlRouter.makeBuilder(activity, url));
        StatUtil.setStatEvent("4p2Dftn7A3FS9rgAcFgsc");
    }

    public static void onFamilyManagerClicked(HomeFuncManager h, View v) {
        if (null != h.mOnFuncChooseListener) {
            h.mOnFuncChooseListener.onFamilyManagerClick();
        }
        h.mHomeFamilyPopup.dismiss();
    }

    private static void onDialogDismissed(HomeFuncManager h) {
        h.mPresenter.onDestroy();
        h.anchorView = null;
    }

    public static void onFamilyItemClicked(HomeFuncManager h, Activity activity, View v) {
        Object tag = v.getTag();
        // Taps on views whose tag is not a FamilyItem skip the switch but still log the event and
        // close the popup.
        if (null != h.mOnFuncChooseListener && tag instanceof FamilyItem) {
            FamilyItem familyItem = (FamilyItem) tag;
            // Deal status 1 opens the invitation dialog instead of switching; any other status
            // asks the presenter to switch, and the loader is shown only when that call returns
            // true.
            if (familyItem.getDealStatus() == 1) {
                h.showInvitationDialog(familyItem);
            } else {
                if (h.updateIndex(familyItem)) {
                    ProgressUtils.showLoadingViewFullPage(activity);
                }
            }
        }
        StatUtil.setStatEvent("4nkLHIXlRlUwpXPzZ8euM");
        h.mHomeFamilyPopup.dismiss();
    }

    private boolean updateIndex(FamilyItem item) {
        return mPresenter.familyChoosed(item);
    }

    /**
     * Compares references, so it returns true for any different Activity instance, including a
     * recreated one of the same class.
     */
    public boolean attachedActivityChanged(Activity activity) {
        return this.activity != activity;
    }

    /**
     * Lets the owner release the presenter when it no longer needs this manager.
     */
    public void onDestroy() {
        mPresenter.onDestroy();
    }

    public interface OnFuncChooseListener {
        void onFamilyManagerClick();
    }
}
