/*
 * The tabbed app shell page: every configured tab's fragment sits in the content view, only the
 * current one shown, and the tab bar (R.id.ll_tab) holds one item per tab made by the tab item
 * provider in the configured style. A tap on an item shows its tab.
 */
package com.calverex.smart.appshell.activity;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.api.tab.DefaultTabItemProvider;
import com.calverex.smart.api.tab.ITabItemProvider;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.appshell.R;
import com.calverex.smart.appshell.config.AppShellConfig;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.appshell.presenter.AppShellPresenter;
import com.calverex.smart.appshell.view.IAppShellView;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor makes the presenter, which builds one fragment per configured tab. It adds all
 * of those fragments hidden in a single synchronous transaction and builds one bar item per tab.
 * Only then does it call presenter.start, which calls onItem(0, false) to show the first fragment
 * and check the first item. Every later switch goes through onItem, which hides the current
 * fragment, shows the chosen one and moves the checked mark. The current field ties the fragment
 * list and the item list together, so both must stay in tab order.
 */
public class AppShellTabPage extends AppShellPage implements IAppShellView {
    private final List<Fragment> fragments;
    private final List<ITabItemUi> items = new ArrayList<>();
    private int current = -1;

    public AppShellTabPage(FragmentActivity activity, AppShellConfig config, int contentId) {
        super(activity, config, contentId);
        AppShellPresenter presenter = new AppShellPresenter(this, config);
        fragments = presenter.getFragments();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            // Each fragment is hidden as it is added, so nothing is visible until onItem shows
            // one; commitNow attaches them all before presenter.start runs.
            transaction.add(contentId, fragment, fragment.toString()).hide(fragment);
        }
        transaction.commitNow();
        ITabItemProvider provider = new DefaultTabItemProvider();
        provider.setIconTabStyle(config.tabStyle);
        ViewGroup bar = activity.findViewById(R.id.ll_tab);
        Context context = activity;
        for (int i = 0; i < config.tabs.size(); i++) {
            TabConfig tab = config.tabs.get(i);
            ITabItemUi item = provider.makeItem(context);
            item.setTitle(tab.title);
            // getIdentifier gives 0 when the app package has no drawable of that name; a null name
            // also gives 0, and the item then keeps no icon.
            int icon = tab.icon == null ? 0 : activity.getResources().getIdentifier(tab.icon, "drawable", activity.getPackageName());
            if (icon != 0) item.setIcon(activity.getDrawable(icon));
            final int position = i;
            item.getContentView().setOnClickListener(v -> onItem(position, false));
            // Width 0 with weight 1 splits the bar equally: with four tabs each item gets a
            // quarter of its width.
            bar.addView(item.getContentView(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            items.add(item);
        }
        // This must run after both loops, because onItem hides and shows fragments and checks
        // items. With no tabs it does nothing, since 0 is not below a size of 0.
        presenter.start();
    }

    @Override
    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getCurrentFragment() {
        // This is null until the first tab has been shown.
        return current < 0 ? null : fragments.get(current);
    }

    @Override
    public void onItem(int position, boolean isScroller) {
        // A tap on the tab already shown is ignored, as is a position past the last fragment.
        if (position == current || position >= fragments.size()) return;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (showTabAnimation) transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // On the first call current is -1, so there is nothing to hide.
        if (current >= 0) transaction.hide(fragments.get(current));
        transaction.show(fragments.get(position)).commitNow();
        // Exactly one item ends up checked, the one at position.
        for (int i = 0; i < items.size(); i++) items.get(i).setChecked(i == position);
        // current changes only after the transaction has committed, so repeat taps are compared
        // against the tab actually on screen.
        current = position;
    }
}
