/*
 * Shared base for device-config screens. It supplies one layout holding a toolbar and an rl_main
 * container, and turns the toolbar's left action into a close button that finishes the activity.
 * Subclasses put their content into rl_main by passing fragments to showFragment.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.base.HBaseActivity;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.calverex.stencil.base.fragment.BaseFragment;

public abstract class BaseDeviceConfigActivity extends HBaseActivity<BasePresenter> {
    @Override
    public void initWidget() {
        super.initWidget();
        // Needs the layout from getLayoutResId to be in place; without a toolbar view the result
        // is null and hideTitleBarLine throws a NullPointerException.
        ThingCommonToolbar toolbar = (ThingCommonToolbar) findViewById(R.id.toolbar);
        toolbar.hideTitleBarLine();
        // The left action shows the close icon, and a tap runs onCloseClick, which ends the
        // activity rather than going back through fragments.
        toolbar.addLeftAction(new ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.getResId(), this::onCloseClick));
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activator_activity_device_base_view;
    }

    @Override
    public boolean needImmerseSystemBar() {
        return true;
    }

    public void showFragment(BaseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Sets four slides: the new fragment enters from the right and the old one leaves to the
        // left, and the reverse pair plays on a pop.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        // Targets the rl_main container and passes the fragment's toString as its tag.
        transaction.replace(R.id.rl_main, fragment, fragment.toString());
        transaction.commit();
    }

    private void onCloseClick(View view) {
        this.finish();
    }
}
