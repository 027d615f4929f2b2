/*
 * Stand-in for the SDK's panel caller API: the abstract service that opens device, group,
 * mini-app and universal panels. The SDK's module registry finds its @ThingService implementation
 * (the project's PanelCallerServiceImpl); see BizBundleInitializer.
 */
package com.calverex.smart.panelcaller.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;

/**
 * Declares only abstract members, so every behavior comes from a subclass. Panels open by device,
 * by group, by device id with a PanelUiBean, or by group id. Each of these comes with and without
 * an IPanelCallerCallback, optional business and tab Bundles, and an isAllowDuplicate flag. The
 * check-and-tip variants take a device id or a group id. Universal panels open from an Activity or
 * from any Context. BaseClickDeal handlers are inserted first or last, and OnPanelOpenListener
 * instances are registered and unregistered.
 */
public abstract class AbsPanelCallerService {
    public abstract void cancel();
    public abstract void goMiniAppPanel(Activity context, DeviceBean deviceBean, Bundle extras, String miniAppId);
    public abstract void goMiniAppPanel(Activity context, GroupBean groupBean, boolean isAdmin, Bundle extras, String miniAppId);
    public abstract void goPanel(Activity context, DeviceBean deviceBean);
    public abstract void goPanel(Activity context, DeviceBean deviceBean, Bundle businessExt);
    public abstract void goPanel(Activity context, DeviceBean deviceBean, Bundle businessExt, Bundle tabExt);
    public abstract void goPanel(Activity context, DeviceBean deviceBean, Bundle businessExt, Bundle tabExt, boolean isAllowDuplicate);
    public abstract void goPanel(Activity context, GroupBean groupBean, boolean isAdmin);
    public abstract void goPanel(Activity context, GroupBean groupBean, boolean isAdmin, Bundle businessExt, Bundle tabExt);
    public abstract void goPanel(Activity context, GroupBean groupBean, boolean isAdmin, Bundle businessExt, Bundle tabExt, boolean isAllowDuplicate);
    public abstract void goPanel(Activity context, GroupBean groupBean, boolean isAdmin, Bundle extras);
    public abstract void goPanel(Activity context, String devId, PanelUiBean panelUiBean, Bundle businessExt, Bundle tabExt, boolean isAllowDuplicate);
    public abstract void goPanelWithCallback(Activity context, DeviceBean deviceBean, Bundle businessExt, Bundle tabExt, IPanelCallerCallback panelCallerCallback);
    public abstract void goPanelWithCallback(Activity context, DeviceBean deviceBean, Bundle businessExt, Bundle tabExt, boolean isAllowDuplicate, IPanelCallerCallback panelCallerCallback);
    public abstract void goPanelWithCallback(Activity context, DeviceBean deviceBean, Bundle businessExt, IPanelCallerCallback panelCallerCallback);
    public abstract void goPanelWithCallback(Activity context, DeviceBean deviceBean, IPanelCallerCallback panelCallerCallback);
    public abstract void goPanelWithCallback(Activity context, GroupBean groupBean, boolean isAdmin, Bundle businessExt, Bundle tabExt, IPanelCallerCallback panelCallerCallback);
    public abstract void goPanelWithCallback(Activity context, GroupBean groupBean, boolean isAdmin, Bundle businessExt, Bundle tabExt, boolean isAllowDuplicate, IPanelCallerCallback panelCallerCallback);
    public abstract void goPanelWithCallback(Activity context, GroupBean groupBean, boolean isAdmin, Bundle extras, IPanelCallerCallback panelCallerCallback);
    public abstract void goPanelWithCallback(Activity context, GroupBean groupBean, boolean isAdmin, IPanelCallerCallback panelCallerCallback);
    public abstract void goPanelWithCallback(Activity context, String devId, Bundle businessExt, Bundle tabExt, IPanelCallerCallback panelCallerCallback);
    public abstract void goPanelWithCallback(Activity context, String devId, PanelUiBean panelUiBean, Bundle businessExt, Bundle tabExt, boolean isAllowDuplicate, IPanelCallerCallback panelCallerCallback);
    public abstract void goPanelWithCallback(Activity context, long groupId, Bundle businessExt, Bundle tabExt, IPanelCallerCallback panelCallerCallback);
    public abstract void goPanelWithCheckAndTip(Activity context, String devId);
    public abstract void goPanelWithCheckAndTip(Activity context, String devId, Bundle extras);
    public abstract void goPanelWithCheckAndTip(Activity context, String devId, int notExistRes);
    public abstract void goPanelWithCheckAndTip(Activity context, long groupId, boolean isAdmin);
    public abstract void goUniversalPanel(Activity activity, UiInfo panel, String miniAppId, long groupId, Bundle businessExt, Bundle tabExt);
    public abstract void goUniversalPanelByContext(Context context, UiInfo panel, String miniAppId, long groupId, Bundle businessExt, Bundle tabExt);
    public abstract void goUniversalPanelByContextWithCallback(Context context, UiInfo panel, String miniAppId, long groupId, Bundle businessExt, Bundle tabExt, IPanelCallerCallback panelCallerCallback);
    public abstract void goUniversalPanelWithCallback(Activity context, UiInfo panel, String miniAppId, long groupId, Bundle businessExt, Bundle tabExt, IPanelCallerCallback panelCallerCallback);
    public abstract void insertFirstClickDeal(boolean isExecuteFromFirst, BaseClickDeal customClickDeal);
    public abstract void insertLastClickDeal(boolean isExecuteFromFirst, BaseClickDeal customClickDeal);
    public abstract void onDestroy();
    public abstract void registerPanelOpenListener(OnPanelOpenListener panelOpenListener);
    public abstract void unregisterPanelOpenListener(OnPanelOpenListener panelOpenListener);
}
