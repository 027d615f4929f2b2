/*
 * Loads the user's families for the family popup and switches the current family. familyRequest
 * asks the home manager for the homes the user belongs to and each home for its members; the view is shown and then given one
 * item per home (with the user's invitation state there), or told the error. familyChoosed
 * switches to another family through the family service, hides the loader once that home's detail
 * has loaded and returns true; choosing the current family, or with no family service, returns
 * false. onDestroy drops the answers of the request pending then; a later familyRequest answers
 * as usual.
 */
package com.calverex.smart.familylist.ui.presenter;

import android.app.Activity;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.calverex.smart.familylist.ui.bean.FamilyItem;
import com.calverex.smart.familylist.ui.view.IHomeFuncView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.Arrays;
import java.util.List;

public class HomeFuncPresenter {
    private final Activity activity;
    private final IHomeFuncView view;
    /** Number of the latest request; answers of an older one (or one pending at onDestroy) are dropped. */
    private int request;

    public HomeFuncPresenter(Activity activity, IHomeFuncView view) {
        this.activity = activity;
        this.view = view;
    }

    public void familyRequest() {
        final int mine = ++request;
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                if (mine != request) return;
                AbsBizBundleFamilyService family = familyService();
                long current = family == null ? 0 : family.getCurrentHomeId();
                String account = ThingHomeSdk.getUserInstance().getUser().getUsername();
                FamilyItem[] items = new FamilyItem[homeBeans.size()];
                int[] left = {homeBeans.size()};
                if (left[0] == 0) answer(mine, items);
                for (int i = 0; i < items.length; i++) {
                    HomeBean home = homeBeans.get(i);
                    int at = i;
                    ThingHomeSdk.getMemberInstance().queryMemberList(home.getHomeId(), new IThingGetMemberListCallback() {
                        @Override
                        public void onSuccess(List<MemberBean> members) {
                            int dealStatus = 0;
                            for (MemberBean m : members) {
                                if (account.equals(m.getAccount())) dealStatus = m.getDealStatus();
                            }
                            items[at] = new FamilyItem(home.getHomeId(), home.getName(), dealStatus, home.getHomeId() == current);
                            if (--left[0] == 0) answer(mine, items);
                        }

                        @Override
                        public void onError(String errorCode, String error) {
                            items[at] = new FamilyItem(home.getHomeId(), home.getName(), 0, home.getHomeId() == current);
                            if (--left[0] == 0) answer(mine, items);
                        }
                    });
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (mine == request) view.getListFailed(errorCode, error);
            }
        });
    }

    private void answer(int mine, FamilyItem[] items) {
        if (mine != request) return;
        view.showDialog();
        view.updateList(Arrays.asList(items));
    }

    public boolean familyChoosed(FamilyItem item) {
        AbsBizBundleFamilyService family = familyService();
        if (family == null || family.getCurrentHomeId() == item.getId()) return false;
        family.shiftCurrentFamily(item.getId(), item.getTitle());
        ThingHomeSdk.newHomeInstance(item.getId()).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                ProgressUtils.hideLoadingViewFullPage();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtils.hideLoadingViewFullPage();
            }
        });
        return true;
    }

    public void onDestroy() {
        request++;
    }

    private static AbsBizBundleFamilyService familyService() {
        return MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService.class.getName());
    }
}
