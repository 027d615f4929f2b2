/*
 * Builds the tab bar's item view. makeItem first asks a registered AbsTabStyleService for a
 * ready-made ITabItemUi, then for a style name, and otherwise falls back to the style last passed
 * to setIconTabStyle. Only the value "icon_style" yields an IconTabItemView; any other value,
 * including null, yields a MixedTabItemView.
 */
package com.calverex.smart.api.tab;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.tab.bar.AbsTabStyleService;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.appshell.config.TabConfig;
import com.calverex.smart.tab.widget.IconTabItemView;
import com.calverex.smart.tab.widget.MixedTabItemView;

public class DefaultTabItemProvider implements ITabItemProvider {
    private String tabStyle;

    @Override
    public void skipConfig(TabConfig config) {
    }

    @Override
    public void setIconTabStyle(String tabStyle) {
        this.tabStyle = tabStyle;
    }

    @Override
    public ITabItemUi makeItem(Context context) {
        AbsTabStyleService tabStyleService = (AbsTabStyleService) MicroContext.findServiceByInterface(AbsTabStyleService.class.getName());
        if (tabStyleService != null) {
            ITabItemUi tabItemUi = tabStyleService.getTabItemUi(context);
            if (tabItemUi != null) {
                LogUtil.d("TabConfig", "get custom tabItemUi: " + tabItemUi);
                return tabItemUi;
            }
            // Overwrites the stored style, so the service's style wins over any value earlier
            // given to setIconTabStyle, for this call and later ones.
            tabStyle = tabStyleService.getTabStyle();
            LogUtil.d("TabConfig", "get custom style: " + tabStyle);
        }
        return "icon_style".equals(tabStyle) ? new IconTabItemView(context) : new MixedTabItemView(context);
    }

}
