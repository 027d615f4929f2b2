/*
 * Stand-in for the SDK framework's tab style service, registered by an app that styles its tab
 * bar: a ready-made tab item, or else the name of a tab style ("icon_style" for icons only).
 */
package com.calverex.smart.api.tab.bar;

import android.content.Context;

public abstract class AbsTabStyleService {
    public abstract ITabItemUi getTabItemUi(Context context);

    public abstract String getTabStyle();
}
