/*
 * Shell page variant that shows exactly one fragment. The constructor has an AppShellPresenter
 * build the configured fragments, takes the first and adds it into R.id.fl_main in one committed
 * transaction. getFragments and getCurrentFragment always return that single fragment, and tab
 * selection through onItem does nothing.
 */
package com.calverex.smart.appshell.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.config.AppShellConfig;
import com.calverex.smart.appshell.presenter.AppShellPresenter;
import com.calverex.smart.appshell.view.IAppShellView;

import java.util.ArrayList;
import java.util.List;

public class AppShellSinglePage extends AppShellPage implements IAppShellView {
    private AppShellPresenter mPresenter;
    private Fragment baseFragment;
    public AppShellSinglePage(FragmentActivity activity, AppShellConfig config, int contentId) {
        super(activity, config, contentId);
        initView(config);
    }

    private void initView(AppShellConfig config){
        mPresenter = new AppShellPresenter(this,config);
        // Throws if the presenter yields an empty list; any further fragments are ignored.
        baseFragment  = mPresenter.getFragments().get(0);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The fragment's toString value serves as its tag.
        transaction.add(R.id.fl_main, baseFragment,baseFragment.toString());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(baseFragment);
        return list;
    }

    @Override
    public Fragment getCurrentFragment() {
        return baseFragment;
    }

    @Override
    public void onItem(int position, boolean isScroller) {

    }
}
