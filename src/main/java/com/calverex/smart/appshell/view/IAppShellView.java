/*
 * The app shell's page as its presenter sees it: told to show the tab at a position.
 */
package com.calverex.smart.appshell.view;

public interface IAppShellView {
    void onItem(int position, boolean isScroller);
}
