/*
 * Stand-in for the SDK's click-deal factory: builds the chain a device, group or universal panel
 * request runs through: the bean must still be in the SDK's cache, then the panel opens. The
 * panel itself is the React Native panel host, a whole program of its own: here opening it records
 * the request in CloudStore's log ("goPanel device <devId>", "goPanel group <groupId>",
 * "goPanel universal <groupId>") and sends the panel-open event.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.home.sdk.CloudStore;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.event.EventSender;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

public class ClickDealFactory {
    public static BaseClickDeal generateDeviceDeal(Activity context, PanelBean panelBean, Bundle businessExt, Bundle tabExt, String miniAppId, IPanelCallerCallback panelCallerCallback) {
        return chain(new SdkStep() {
            @Override
            protected boolean check(Object bean) {
                return ThingHomeSdk.getDataInstance().getDeviceBean(((DeviceBean) bean).getDevId()) != null;
            }
        }, new OpenPanel());
    }

    public static BaseClickDeal generateGroupClickDeal(Activity context, GroupBean groupBean, boolean isAdmin, Bundle businessExt, Bundle tabExt, String miniAppId, IPanelCallerCallback panelCallerCallback) {
        return chain(new SdkStep() {
            @Override
            protected boolean check(Object bean) {
                return ThingHomeSdk.getDataInstance().getGroupBean(((GroupBean) bean).getId()) != null;
            }
        }, new OpenPanel());
    }

    public static BaseClickDeal generateUniversalPanelClickDeal(Context context, String miniAppId, long groupId, Bundle businessExt, Bundle tabExt, IPanelCallerCallback panelCallerCallback) {
        OpenPanel open = new OpenPanel();
        open.universalGroupId = groupId;
        return open;
    }

    private static BaseClickDeal chain(BaseClickDeal first, BaseClickDeal next) {
        first.setNextDeal(next);
        return first;
    }

    private abstract static class SdkStep extends BaseClickDeal {
        @Override
        public boolean isCustomDeal() {
            return false;
        }
    }

    /** The last step: hands the request to the panel host. */
    private static class OpenPanel extends SdkStep {
        Long universalGroupId;

        @Override
        protected boolean check(Object bean) {
            if (universalGroupId != null) {
                CloudStore.get().record("goPanel universal " + universalGroupId);
                EventSender.sendPanelOpenEvent(null, universalGroupId);
            } else if (bean instanceof GroupBean) {
                CloudStore.get().record("goPanel group " + ((GroupBean) bean).getId());
                EventSender.sendPanelOpenEvent(null, ((GroupBean) bean).getId());
            } else {
                CloudStore.get().record("goPanel device " + ((DeviceBean) bean).getDevId());
                EventSender.sendPanelOpenEvent(((DeviceBean) bean).getDevId(), -1);
            }
            return true;
        }
    }
}
