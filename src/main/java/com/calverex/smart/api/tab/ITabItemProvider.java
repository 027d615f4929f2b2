/*
 * Makes the item views of the app shell's tab bar in the configured tab style.
 */
package com.calverex.smart.api.tab;

import android.content.Context;

import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.appshell.config.TabConfig;

public interface ITabItemProvider {
    void skipConfig(TabConfig config);

    void setIconTabStyle(String tabStyle);

    ITabItemUi makeItem(Context context);
}
