/*
 * Stand-in for the SDK's wait-for-data manager: says whether the bean a panel request waits for has
 * arrived in the SDK's cache, and then opens its panel.
 */
package com.calverex.smart.panelcaller.manager;

import android.app.Activity;
import android.os.Bundle;

public abstract class AbsWaitForDataManager {
    public abstract boolean isDataExist();

    public abstract void goPanel(Activity context);

    public abstract void goPanel(Activity context, Bundle extras);
}
