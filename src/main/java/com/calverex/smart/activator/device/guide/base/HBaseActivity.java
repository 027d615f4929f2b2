/*
 * Base of the pairing guide's pages: onCreate sets the page's layout, reads the launching intent's
 * extras (initBundle), sets up the toolbar (a ThingCommonToolbar with id toolbar, when the layout
 * has one) and the views, makes the presenter and then loads the data, in that order.
 */
package com.calverex.smart.activator.device.guide.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;
import com.calverex.stencil.base.activity.BaseActivity;

public abstract class HBaseActivity<P extends BasePresenter> extends BaseActivity {
    protected P mPresenter;

    public abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initBundle(getIntent().getExtras());
        initToolbar();
        initWidget();
        mPresenter = providePresenter();
        initData();
    }

    public void initBundle(Bundle bundle) {
    }

    public void initToolbar() {
    }

    public void initWidget() {
    }

    public void initData() {
    }

    public P providePresenter() {
        return null;
    }

    public boolean needImmerseSystemBar() {
        return false;
    }

    public int systemBarColor() {
        return 0;
    }

    private ThingCommonToolbar toolbar() {
        return findViewById(R.id.toolbar);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (toolbar() != null) toolbar().setTitle(getString(titleId));
    }

    /** Shows the toolbar's left title, which runs the listener when tapped. */
    public TextView setDisplayLeftTitle(View.OnClickListener listener) {
        TextView left = toolbar().showLeftTitle();
        left.setOnClickListener(listener);
        return left;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
    }
}
