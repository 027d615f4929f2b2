/*
 * Builds the app shell's fragments, one per configured tab in order, from their class names, and
 * shows the first tab on the view.
 */
package com.calverex.smart.appshell.presenter;

import androidx.fragment.app.Fragment;

import com.calverex.smart.appshell.config.AppShellConfig;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.appshell.view.IAppShellView;

import java.util.ArrayList;
import java.util.List;

public class AppShellPresenter {
    private final IAppShellView mView;
    private final List<Fragment> mFragments = new ArrayList<>();

    public AppShellPresenter(IAppShellView view, AppShellConfig config) {
        mView = view;
        for (TabConfig tab : config.tabs) {
            try {
                mFragments.add((Fragment) Class.forName(tab.fragment).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("tab " + tab.name + ": no fragment " + tab.fragment, e);
            }
        }
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }

    public void start() {
        mView.onItem(0, false);
    }
}
