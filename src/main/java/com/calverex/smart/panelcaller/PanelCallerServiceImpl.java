/*
 * Routes requests to open device, group, mini-app and universal panels through a chain of
 * click-deal checks, and serves as the AbsPanelCallerService implementation. Every public overload
 * ends in goDevicePanel, goGroupPanel or goUniversalPanelByContextWithCallback. Each of these
 * stores a retry closure, drops repeated taps on the same id within 1.5 s, builds a chain through
 * ClickDealFactory, splices in caller-registered custom deals and runs it. A result of 1 ends the
 * chain at once; otherwise it stays in mBaseClickDeal until cancel(). The last ids and start times
 * are shared with the global loading delegate set up in the constructor, and init() registers on
 * the event bus so cancel and panel-open events arrive. When a bean is not yet available, a
 * loading dialog and a one-shot check decide between opening the panel and showing a toast.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.mediacodec.b_2;
import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.api.IPanelCallerLoading;
import com.calverex.smart.panelcaller.api.OnPanelOpenListener;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.bean.PanelUiBean;
import com.calverex.smart.panelcaller.check.BaseClickDeal;
import com.calverex.smart.panelcaller.check.ClickDealFactory;
import com.calverex.smart.panelcaller.event.EventSender;
import com.calverex.smart.panelcaller.event.PanelLoadCancelEvent;
import com.calverex.smart.panelcaller.event.PanelOpenEvent;
import com.calverex.smart.panelcaller.event.type.PaneOpenEventModel;
import com.calverex.smart.panelcaller.event.type.PanelLoadCancelEventModel;
import com.calverex.smart.panelcaller.loading.PanelCallerGlobalLoading;
import com.calverex.smart.panelcaller.manager.AbsWaitForDataManager;
import com.calverex.smart.panelcaller.manager.PanelLoadProgressViewManager;
import com.calverex.smart.panelcaller.manager.WaitForDevDataManager;
import com.calverex.smart.panelcaller.manager.WaitForGroupDataManager;
import com.calverex.smart.panelcaller.utils.DeviceCoreProxy;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.upgrade.ThingRCTUpdateUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the two event interfaces so that, once init() registers it on the SDK event bus,
 * load-cancel events end the running chain and panel-open events reach the registered listeners.
 */
@ThingService("com.calverex.smart.panelcaller.api.AbsPanelCallerService")
public class PanelCallerServiceImpl extends AbsPanelCallerService implements PanelLoadCancelEvent, PanelOpenEvent {
    private static final String TAG = "PanelCallerServiceImpl";

    /**
     * 任务被创建后第一条执行前的检查和解析逻辑
     */
    private BaseClickDeal mBaseClickDeal;
    /**
     * Custom deals registered through insertFirstClickDeal and insertLastClickDeal, kept
     * separately for device and group panels and spliced around each newly built chain unless the
     * request is for a mini-app.
     */
    private BaseClickDeal mFirstClickDealForDevice;
    private BaseClickDeal mFirstClickDealForGroup;
    private BaseClickDeal mLastClickDealForDevice;
    private BaseClickDeal mLastClickDealForGroup;
    /**
     * Guards the single event-bus registration done by init(); onDestroy resets it so a later
     * request registers again.
     */
    private boolean mHasInit = false;
    /**
     * Cancels the running chain when the activity held in currentActivity is destroyed.
     */
    private com.calverex.smart.panelcaller.utils.MyActivityLifecycleCallbacks lifecycleCallbacks;
    private IThingLoadingToastController loadingToastController;

    /**
     * Window in milliseconds for dropping repeated requests for the same id, and also the delay
     * before a queued retry runs.
     */
    private static final long TIME_INTERVAL = 1500;
    /**
     * Id and start time of the last accepted device or group request; read by the debounce check
     * and by the loading delegate, which passes them to the loading screen.
     */
    private String mLastDeviceId;
    private String mLastGroupId;
    private long mLastDeviceStart;
    private long mLastGroupStart;
    /**
     * Context of the request in progress; cleared by cancel() and compared against each destroyed
     * activity.
     */
    private Context currentActivity;

    /**
     * Subscription of the pending check in runWaitingForDataAndGoPanel, disposed when data is
     * found, when the check ends, or when the loading dialog is cancelled.
     */
    private Disposable mDisposable;

    /**
     * Installs the process-wide loading delegate and the lifecycle hook; the lifecycle callbacks
     * stay registered until onDestroy removes them.
     */
    public PanelCallerServiceImpl() {
        PanelCallerGlobalLoading.setDelegate(new IPanelCallerLoading() {
            @Override
            public void show(Context context) {
                RNLog.i(TAG, "show pre activity");
                PanelCallerLoadingActivity.has_pre_loading_showed = true;
                // A null or non-numeric mLastGroupId makes Long.valueOf throw, which is caught, so
                // the loading screen then receives a null group id.
                Long groupId = null;
                try {
                    groupId = Long.valueOf(mLastGroupId);
                } catch (Exception e) {
                    RNLog.e(TAG, "groupId parse error");
                }
                // Large screens shown as a normal pad get the HD loading screen, entering with a
                // slide-up animation; both branches cast the context, so it must be an Activity.
                if (LargeScreen.showAsNormalPad(context)) {
                    Activity activity = (Activity) context;
                    PanelCallerLoadingHDActivity.startActivity(activity, groupId, mLastDeviceId);
                    activity.overridePendingTransition(R.anim.slide_bottom_to_top, R.anim.slide_none_medium_time);
                } else {
                    PanelCallerLoadingActivity.startActivity((Activity) context, groupId ,mLastDeviceId);
                }
            }

            @Override
            public void hide() {

            }

            @Override
            public void showError(String title, String error, String module, boolean hasPlan) {
                // The error event is posted on the UI thread 300 ms later instead of being sent
                // inline.
                ThreadEnv.ui().executeDelay(() ->
                    EventSender.sendRreLoadErrorEvent(title, error, hasPlan)
                , 300);
            }
        });

        lifecycleCallbacks = new com.calverex.smart.panelcaller.utils.MyActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                // Only the destruction of the activity that started the current request cancels
                // it; other activities closing leave the chain running.
                if (currentActivity == activity) {
                    cancel();
                }
            }
        };
        MicroContext.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void goMiniAppPanel(Activity context, DeviceBean deviceBean, Bundle extras, String miniAppId) {
        // isMiniApp is true here, which keeps the custom first and last deals out of the chain;
        // duplicates are not allowed, so repeated taps are still dropped.
        goDevicePanel(context, deviceBean, null, extras, null,  miniAppId, false, true, null);
    }

    @Override
    public void goMiniAppPanel(Activity context, GroupBean groupBean, boolean isAdmin, Bundle extras, String miniAppId) {
        goGroupPanel(context, groupBean, isAdmin, extras, null, miniAppId, false, true, null);
    }

    @Override
    public void goPanel(Activity context, String devId, PanelUiBean panelUiBean, Bundle businessExt, Bundle tabExt, boolean isAllowDuplicate) {
        // The bean comes from b_2.getDeviceBean2; if it is null, goDevicePanel logs and returns without any
        // tip, unlike the goPanelWithCheckAndTip path.
        goDevicePanel(context, b_2.getDeviceBean2(devId), panelUiBean, businessExt, tabExt, null, isAllowDuplicate, null);
    }

    @Override
    public void goPanelWithCallback(Activity context, long groupId, Bundle businessExt, Bundle tabExt, IPanelCallerCallback panelCallerCallback) {
        GroupBean groupBean = b_2.getGroupBean2(groupId);
        AbsDeviceListService deviceListService = (AbsDeviceListService) MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
        // isAdmin is false whenever the device list service or its relation manager is missing.
        boolean isAdmin = deviceListService != null && deviceListService.getDeviceListConfig().getRelationManager() != null
                && deviceListService.getDeviceListConfig().getRelationManager().isAdmin();
        goPanelWithCallback(context, groupBean, isAdmin, businessExt, tabExt, panelCallerCallback);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity context, String devId) {
        goPanel(context, devId, R.string.device_not_exist);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity context, String devId, Bundle extras) {
        goPanel(context, devId, R.string.device_not_exist, extras);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity context, String devId, int notExistRes) {
        goPanel(context, devId, notExistRes);
    }

    @Override
    public void goUniversalPanelWithCallback(Activity context, UiInfo panel, String miniAppId, long groupId, Bundle businessExt, Bundle tabExt, IPanelCallerCallback panelCallerCallback) {
        goUniversalPanelByContextWithCallback(context, panel, miniAppId, groupId, businessExt, tabExt, panelCallerCallback);
    }

    @Override
    public void goPanelWithCheckAndTip(Activity context, long groupId, boolean isAdmin) {
        init();
        GroupBean groupBean = b_2.getGroupBean2(groupId);
        if (groupBean != null) {
            goPanel(context, groupBean, isAdmin);
        } else {
            // With no group bean from b_2.getGroupBean2, WaitForGroupDataManager receives this service and
            // isAdmin, and the check either opens the panel or shows device_not_exist.
            runWaitingForDataAndGoPanel(context, new WaitForGroupDataManager(groupId, this, isAdmin), R.string.device_not_exist);
        }
    }

    @Override
    public void goPanel(Activity context, DeviceBean deviceBean) {
        goPanel(context, deviceBean, null);
    }

    @Override
    public void goPanel(Activity context, DeviceBean deviceBean, Bundle businessExt) {
        goPanel(context, deviceBean, businessExt, null);
    }

    @Override
    public void goPanel(Activity context, DeviceBean deviceBean, Bundle businessExt, Bundle tabExt) {
        goPanel(context, deviceBean, businessExt, tabExt, false);
    }

    @Override
    public void goPanel(Activity context, DeviceBean deviceBean, Bundle businessExt, Bundle tabExt, boolean isAllowDuplicate) {
        goDevicePanel(context, deviceBean, null, businessExt, tabExt, null, isAllowDuplicate, null);
    }

    @Override
    public void goPanelWithCallback(Activity context, String devId, Bundle businessExt, Bundle tabExt, IPanelCallerCallback panelCallerCallback) {
        goPanelWithCallback(context, b_2.getDeviceBean2(devId), businessExt, tabExt, panelCallerCallback);
    }

    @Override
    public void goPanel(Activity context, GroupBean groupBean, boolean isAdmin) {
        goPanel(context, groupBean, isAdmin, null);
    }

    @Override
    public void goPanel(Activity context, GroupBean groupBean, boolean isAdmin, Bundle extras) {
        goPanel(context, groupBean, isAdmin, extras, null);
    }

    @Override
    public void goPanel(Activity context, GroupBean groupBean, boolean isAdmin, Bundle businessExt, Bundle tabExt) {
        goPanel(context, groupBean, isAdmin, businessExt, tabExt, false);
    }

    @Override
    public void goPanel(Activity context, GroupBean groupBean, boolean isAdmin, Bundle businessExt, Bundle tabExt, boolean isAllowDuplicate) {
        goGroupPanel(context, groupBean, isAdmin, businessExt, tabExt, null, isAllowDuplicate, null);
    }

    private void goPanel(Activity context, String devId, int notExistRes) {
        goPanel(context, devId, notExistRes, null);
    }

    @Override
    public void goPanelWithCallback(Activity context, String devId, PanelUiBean panelUiBean, Bundle businessExt, Bundle tabExt, boolean isAllowDuplicate, IPanelCallerCallback panelCallerCallback) {
        goDevicePanel(context, b_2.getDeviceBean2(devId), panelUiBean, businessExt, tabExt, null, isAllowDuplicate, panelCallerCallback);
    }

    private void goPanel(Activity context, String devId, int notExistRes, Bundle extras) {
        init();
        DeviceBean deviceBean = b_2.getDeviceBean2(devId);
        if (extras != null) {
            // The isPanelOS flag adds a membership check: the device id must be in the device list
            // of the relation service's current gid, otherwise the not-exist toast is shown and
            // nothing opens. Without the relation service, or with a null devId, the check is
            // skipped.
            boolean isPanelOS = extras.getBoolean("isPanelOS");
            if (isPanelOS) {
                AbsRelationService relationService = (AbsRelationService) MicroServiceManager.getInstance()
                        .findServiceByInterface(AbsRelationService.class.getName());
                if (relationService != null) {
                    List<DeviceBean> deviceBeanList = DeviceCoreProxy.getInjectorEntrance().getRelationCacheByGid().getDeviceListByGid(relationService.getCurrentGid());
                    if (devId != null) {
                        boolean has = false;
                        for (DeviceBean bean : deviceBeanList) {

                            if (devId.equals(bean.getDevId())) {
                                has = true;
                                break;
                            }
                        }
                        if (!has) {
                            ToastUtil.shortToast(context, notExistRes);
                            return;
                        }
                    }
                }
            }
        }
        // An available bean opens at once; otherwise WaitForDevDataManager gets one check for the
        // data, and extras are carried through to the panel.
        if (deviceBean != null)
            goPanel(context, deviceBean, extras);
        else
            runWaitingForDataAndGoPanel(context, new WaitForDevDataManager(devId, this), notExistRes, extras);
    }

    @Override
    public void goPanelWithCallback(Activity context, DeviceBean deviceBean, IPanelCallerCallback panelCallerCallback) {
        goPanelWithCallback(context, deviceBean, null, panelCallerCallback);
    }

    @Override
    public void goPanelWithCallback(Activity context, DeviceBean deviceBean, Bundle businessExt, IPanelCallerCallback panelCallerCallback) {
        goPanelWithCallback(context, deviceBean, businessExt, null, panelCallerCallback);
    }

    @Override
    public void goPanelWithCallback(Activity context, DeviceBean deviceBean, Bundle businessExt, Bundle tabExt, IPanelCallerCallback panelCallerCallback) {
        goPanelWithCallback(context, deviceBean, businessExt, tabExt, false, panelCallerCallback);
    }

    @Override
    public void goPanelWithCallback(Activity context, DeviceBean deviceBean, Bundle businessExt, Bundle tabExt, boolean isAllowDuplicate, IPanelCallerCallback panelCallerCallback) {
        goDevicePanel(context, deviceBean, null, businessExt, tabExt, null, isAllowDuplicate,  panelCallerCallback);
    }

    @Override
    public void goPanelWithCallback(Activity context, GroupBean groupBean, boolean isAdmin, IPanelCallerCallback panelCallerCallback) {
        goPanelWithCallback(context, groupBean, isAdmin, null, panelCallerCallback);
    }

    @Override
    public void goPanelWithCallback(Activity context, GroupBean groupBean, boolean isAdmin, Bundle extras, IPanelCallerCallback panelCallerCallback) {
        goPanelWithCallback(context, groupBean, isAdmin, extras, null, panelCallerCallback);
    }

    @Override
    public void goPanelWithCallback(Activity context, GroupBean groupBean, boolean isAdmin, Bundle businessExt, Bundle tabExt, IPanelCallerCallback panelCallerCallback) {
        goPanelWithCallback(context, groupBean, isAdmin, businessExt, tabExt, false, panelCallerCallback);
    }

    @Override
    public void goPanelWithCallback(Activity context, GroupBean groupBean, boolean isAdmin, Bundle businessExt, Bundle tabExt, boolean isAllowDuplicate, IPanelCallerCallback panelCallerCallback) {
        goGroupPanel(context, groupBean, isAdmin, businessExt, tabExt, null, isAllowDuplicate, panelCallerCallback);
    }

    /**
     * Holds the most recent navigation request as a closure. Each entry point overwrites it, so
     * only the latest request can be retried, and being static it is shared by all instances.
     */
    private static IRetryCallback retryCallback;
    public interface IRetryCallback {
        void retry();
    }
    /**
     * Schedules the stored request on the global thread after TIME_INTERVAL (1500 ms); does
     * nothing if no request has been made yet.
     */
    public static void callRetry() {
        if (retryCallback != null) {
            ThreadEnv.global().executeDelay(()->{
                runRetryCallback();
            }, TIME_INTERVAL);
        }
    }
    public static void runRetryCallback() {
        retryCallback.retry();
    }

    /**
     * 未知类型面板跳转接口
     */
    @Override
    public void goUniversalPanel(Activity activity, UiInfo panel, String miniAppId, long groupId, Bundle businessExt, Bundle tabExt) {
        goUniversalPanelByContext(activity, panel, miniAppId, groupId, businessExt, tabExt);
    }

    @Override
    public void goUniversalPanelByContext(Context context, UiInfo panel, String miniAppId, long groupId, Bundle businessExt, Bundle tabExt) {
        goUniversalPanelByContextWithCallback(context, panel, miniAppId, groupId, businessExt, tabExt, null);
    }

    @Override
    public void goUniversalPanelByContextWithCallback(Context context, UiInfo panel, String miniAppId, long groupId, Bundle businessExt, Bundle tabExt, IPanelCallerCallback panelCallerCallback) {
        // Recorded so that destroying this context cancels the chain; unlike device and group
        // requests there is no debounce and no custom deals.
        currentActivity = context;

        // 定制异常尝试重试逻辑
        retryCallback = () -> {
            RNLog.w(RNLog.TAG_PRE, "one-loading retry goUniversalPanel");
            goUniversalPanelByContext(context, panel, miniAppId, groupId, businessExt, tabExt);
        };

        mBaseClickDeal = ClickDealFactory.generateUniversalPanelClickDeal(context, miniAppId, groupId, businessExt, tabExt, panelCallerCallback);
        // The chain runs synchronously on the panel; any result other than 1 leaves it in
        // mBaseClickDeal for a later cancel().
        int dealResult = mBaseClickDeal.deal(panel);
        // 1: 处理链已成功完成
        if (dealResult == 1) {
            RNLog.i("goUniversalPanel", "success and cancel");
            mBaseClickDeal.cancel();
            mBaseClickDeal = null;
        }
    }

    /**
     * 注册用户自定义的面板跳转实现相关逻辑
     *
     * @param isExecuteFromFirst true: 设备面板;  false: 群组面板
     */
    @Override
    public void insertFirstClickDeal(boolean isExecuteFromFirst, BaseClickDeal customClickDeal) {
        // A later call replaces rather than appends, so only one custom first deal per kind is
        // kept, though it may itself head a chain of custom deals.
        if (isExecuteFromFirst) {
            mFirstClickDealForDevice = customClickDeal;
        } else {
            mFirstClickDealForGroup = customClickDeal;
        }
    }

    @Override
    public void insertLastClickDeal(boolean isExecuteFromFirst, BaseClickDeal customClickDeal) {
        // The flag means the same as for insertFirstClickDeal: true for device panels, false for
        // group panels.
        if (isExecuteFromFirst) {
            mLastClickDealForDevice = customClickDeal;
        } else {
            mLastClickDealForGroup = customClickDeal;
        }
    }

    @Override
    public void onDestroy() {
        // Undoes what init() and the constructor set up: the running chain, the progress view
        // manager, the event-bus registration, the listeners, the pending check and the lifecycle
        // hook.
        RNLog.i(TAG, "onDestroy()");
        cancel();
        PanelLoadProgressViewManager.onDestroy();
        ThingSmartSdk.getEventBus().unregister(this);
        mPanelOpenListerList.clear();
        mHasInit = false;
        cancelDisposable();
        MicroContext.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void onEventMainThread(PanelLoadCancelEventModel eventModel) {
        // Delivered on the main thread when a panel load is cancelled; drops the current chain.
        cancel();
    }

    @Override
    public void cancel() {
        RNLog.w(TAG, "cancel()");
        // Once the field is nulled, repeated calls only clear currentActivity again.
        currentActivity = null;
        if (mBaseClickDeal != null) {
            mBaseClickDeal.cancel();
            mBaseClickDeal = null;
        }
    }

    private void goDevicePanel(Activity context, DeviceBean deviceBean, PanelUiBean panelUiBean, Bundle businessExt, Bundle tabExt, String miniAppId, boolean isAllowDuplicate, IPanelCallerCallback panelCallerCallback) {
        // isMiniApp is false on this path, so the custom device deals are spliced in.
        goDevicePanel(context, deviceBean, panelUiBean, businessExt, tabExt, miniAppId, isAllowDuplicate, false, panelCallerCallback);
    }

    private void goGroupPanel(Activity context, GroupBean groupBean, boolean isAdmin, Bundle businessExt, Bundle tabExt, String miniAppId, boolean isAllowDuplicate, IPanelCallerCallback panelCallerCallback) {
        goGroupPanel(context, groupBean, isAdmin, businessExt, tabExt, miniAppId, isAllowDuplicate, false, panelCallerCallback);
    }

    private void goDevicePanel(Activity context, DeviceBean deviceBean, PanelUiBean panelUiBean, Bundle businessExt, Bundle tabExt, String miniAppId, boolean isAllowDuplicate, boolean isMiniApp, IPanelCallerCallback panelCallerCallback) {
        // 定制异常尝试重试逻辑
        retryCallback = () -> {
            RNLog.w(RNLog.TAG_PRE, "one-loading retry goDevicePanel");
            goDevicePanel(context, deviceBean, panelUiBean, businessExt, tabExt, miniAppId, isAllowDuplicate, isMiniApp, panelCallerCallback);
        };

        if (deviceBean == null) {
            RNLog.e("error", "goDevicePanel, deviceBean == null");
            return;
        }
        //防抖
        boolean isDuplicate = !isAllowDuplicate && isDuplicateReq(deviceBean.getDevId(), mLastDeviceId, mLastDeviceStart);
        if (isDuplicate) {
            RNLog.w("error", "goDevicePanel, isDuplicate click，return");
            return;
        }
        RNLog.i(RNLog.TAG_PRE, "deviceBean.i18nTime = " + deviceBean.getI18nTime() + ",panelUiBean.i18nTime = " + (panelUiBean == null ? null : panelUiBean.getI18nTime()));
        PanelBean panelBean = new PanelBean(deviceBean, panelUiBean);
        // A true result marks unusable panel UI parameters. The update check is started and the
        // request stops before any debounce state is recorded, so an immediate second try is not
        // dropped.
        boolean invalid = panelBean.deformPanelUiParams();
        if (invalid) {
            ThingRCTUpdateUtil.getInstance(context).check();
            return;
        }
        this.currentActivity = context;
        // Cuts the previous built-in chain off the custom device deals before a new one is
        // attached.
        resetNextDeal();

        // Debounce state is written only after the request has passed validation.
        mLastDeviceId = deviceBean.getDevId();
        // 重置开始点击时间
        mLastDeviceStart = System.currentTimeMillis();
        // Registers on the event bus, if not yet done, before the chain is built and run.
        init();
        mBaseClickDeal = ClickDealFactory.generateDeviceDeal(context, panelBean, businessExt, tabExt, miniAppId, panelCallerCallback);
        if (!isMiniApp) {
            addCustomClickDeal(mFirstClickDealForDevice, mLastClickDealForDevice);
        }

        int dealResult = 0;
        if (mBaseClickDeal != null) {
            try {
                RNLog.i("start checks:", "{ devId = " + deviceBean.devId + " }\n-- checks:" + mBaseClickDeal);
                // An exception from the chain is printed and leaves dealResult at 0, so the chain
                // stays in mBaseClickDeal until cancel().
                dealResult = mBaseClickDeal.deal(deviceBean);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            RNLog.e("error", "mBaseClickDeal is null");
        }
        // 1: 处理链已成功完成
        if (dealResult == 1) {
            RNLog.i("goDevicePanel", "success and cancel");
            if (mBaseClickDeal != null) {
                mBaseClickDeal.cancel();
            }
            // Detaches the custom deals from the finished chain so the next request can reuse
            // them.
            resetNextDeal();
            mBaseClickDeal = null;
        }
    }

    private void goGroupPanel(Activity context, GroupBean groupBean, boolean isAdmin, Bundle businessExt, Bundle tabExt, String miniAppId, boolean isAllowDuplicate, boolean isMiniApp, IPanelCallerCallback panelCallerCallback) {
        // 定制异常尝试重试逻辑
        retryCallback = () -> {
            RNLog.w(RNLog.TAG_PRE, "one-loading retry goGroupPanel");
            goGroupPanel(context, groupBean, isAdmin, businessExt, tabExt, miniAppId, isAllowDuplicate, isMiniApp, panelCallerCallback);
        };

        if (groupBean == null) {
            RNLog.e("error", "goGroupPanel, deviceBean == null");
            return;
        }
        //防抖
        boolean isDuplicate = !isAllowDuplicate && isDuplicateReq(groupBean.getId() + "", mLastGroupId, mLastGroupStart);
        if (isDuplicate) {
            RNLog.w("error", "goGroupPanel, isDuplicate click，return");
            return;
        }
        this.currentActivity = context;
        // Same detaching as resetNextDeal, but for the custom group deals.
        resetGroupNextDeal();

        mLastGroupId = groupBean.getId() + "";
        // 重置开始点击时间
        mLastGroupStart = System.currentTimeMillis();
        init();
        mBaseClickDeal = ClickDealFactory.generateGroupClickDeal(context, groupBean, isAdmin, businessExt, tabExt, miniAppId, panelCallerCallback);
        if (!isMiniApp) {
            addCustomClickDeal(mFirstClickDealForGroup, mLastClickDealForGroup);
        }

        RNLog.i("start checks:", mBaseClickDeal.toString());
        int dealResult = mBaseClickDeal.deal(groupBean);
        // 1: 处理链已成功完成
        if (dealResult == 1) {
            resetGroupNextDeal();
            RNLog.i("goGroupPanel", "success and cancel");
            mBaseClickDeal.cancel();
            mBaseClickDeal = null;
        }
    }

    /**
     * Registers this service on the SDK event bus at most once, until onDestroy resets mHasInit.
     */
    private void init() {
        if (!mHasInit) {
            ThingSmartSdk.getEventBus().register(this);
            mHasInit = true;
        }
    }

    private void cancelDisposable(){
        // Disposes only a live subscription; repeated calls do nothing.
        if(mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }

    private void runWaitingForDataAndGoPanel(Activity context, final AbsWaitForDataManager dataManager, int notExistRes) {
        runWaitingForDataAndGoPanel(context,dataManager,notExistRes,null);
    }

    private void runWaitingForDataAndGoPanel(Activity context, final AbsWaitForDataManager dataManager, int notExistRes,  final Bundle extras){
        // No loading dialog and no check are started for an activity that is finishing or already
        // destroyed.
        if(context == null || context.isFinishing() || context.isDestroyed()){
            return;
        }

        Dialog loadingView = ProgressUtils.showLoadingViewFullPageWithDialog(context);
        if (null != loadingView){
            // Cancelling the dialog disposes the pending check, so the panel does not open
            // afterwards.
            loadingView.setOnCancelListener(dialog -> cancelDisposable());
        }
        // intervalRange(start 499, count 1, delay 0, period 100 ms) emits only 499, which map
        // turns into 500, so accept runs once on the main thread: existing data opens the panel,
        // otherwise 500 >= 500 ends the check with the not-exist toast.
        mDisposable = Observable.intervalRange(499, 1, 0, 100, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return aLong + 1;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long integer) {
                        if (dataManager.isDataExist()) {
                            cancelDisposable();
                            ProgressUtils.hideLoadingViewFullPage();
                            // Extras decide which goPanel overload of the data manager is used:
                            // the one with extras only when the caller supplied them.
                            if (extras != null) {
                                dataManager.goPanel(context, extras);
                            } else {
                                dataManager.goPanel(context);
                            }
                            return;
                        }
                        if (integer >= 500) {
                            cancelDisposable();
                            ProgressUtils.hideLoadingViewFullPage();
                            ToastUtil.shortToast(context, notExistRes);
                        }
                    }
                });
    }

    /**
     * 添加用户自定义点击处理逻辑
     */
    private void addCustomClickDeal(BaseClickDeal customClickDealFirst, BaseClickDeal customClickDealLast) {
        // Walks to the tail of the custom first chain and hangs the built-in chain there, so the
        // custom deals run first and the custom head becomes the new head.
        if (customClickDealFirst != null) {
            BaseClickDeal cFirstClickDeal = customClickDealFirst;
            while (cFirstClickDeal.getNextDeal() != null) {
                cFirstClickDeal = cFirstClickDeal.getNextDeal();
            }
            cFirstClickDeal.setNextDeal(mBaseClickDeal);
            mBaseClickDeal = customClickDealFirst;
        }

        if (customClickDealLast != null) {
            BaseClickDeal cLastClickDeal = mBaseClickDeal;
            while (cLastClickDeal.getNextDeal() != null) {
                cLastClickDeal = cLastClickDeal.getNextDeal();
            }
            cLastClickDeal.setNextDeal(customClickDealLast);
        }
    }

    /**
     * 重置，断开用户自定义处理链与后续内置处理的连接
     */
    private void resetNextDeal() {
        // Starts at the custom device head and advances while the next deal is custom, then clears
        // the next link of the last custom deal. Example: for C1 → C2 → built-in B1 → B2 the loop
        // stops at C2 and cuts C2 → B1.
        BaseClickDeal currentDeal = mFirstClickDealForDevice;
        if (currentDeal == null) {
            return;
        }

        while (currentDeal.getNextDeal() != null) {
            if (!currentDeal.getNextDeal().isCustomDeal()) {
                break;
            }
            currentDeal = currentDeal.getNextDeal();
        }
        currentDeal.setNextDeal(null);
    }

    private void resetGroupNextDeal() {
        // Same walk over the custom group deals, detaching the built-in group chain.
        BaseClickDeal currentDeal = mFirstClickDealForGroup;
        if (currentDeal == null) {
            return;
        }

        while (currentDeal.getNextDeal() != null) {
            if (!currentDeal.getNextDeal().isCustomDeal()) {
                break;
            }
            currentDeal = currentDeal.getNextDeal();
        }
        currentDeal.setNextDeal(null);
    }

    /**
     * 防抖检测
     * @param currentId : 当前请求的设备ID
     * @param lastDeviceId : 上次请求的ID
     * @param lastStartCallTime : 上次点击/请求开始时间，手动设置
     * @return true:同一设备且在 TIME_INTERVAL 内重复请求
     */
    private boolean isDuplicateReq(String currentId, String lastDeviceId, long lastStartCallTime) {
        // A null current id never counts as a duplicate; Math.abs also treats a start time up to
        // 1.5 s in the future as inside the window.
        boolean sameDeviceReq = currentId != null && currentId.equals(lastDeviceId);
        boolean validTimeReq = Math.abs(System.currentTimeMillis() - lastStartCallTime) < TIME_INTERVAL;
        return sameDeviceReq && validTimeReq;
    }


    /**
     * Listeners told about every panel-open event; a listener added twice is called twice, and
     * onDestroy clears the list.
     */
    private List<OnPanelOpenListener> mPanelOpenListerList = new ArrayList<>();

    @Override
    public void registerPanelOpenListener(OnPanelOpenListener panelOpenListener) {
        mPanelOpenListerList.add(panelOpenListener);
    }

    @Override
    public void unregisterPanelOpenListener(OnPanelOpenListener panelOpenListener) {
        mPanelOpenListerList.remove(panelOpenListener);
    }

    @Override
    public void onEventMainThread(PaneOpenEventModel paneOpenEventModel) {
        // Arrives on the main thread through the event bus after init() has registered; passes the
        // device and group ids to each listener in registration order.
        notifyOpenPanel(paneOpenEventModel.getDevId(), paneOpenEventModel.getGroupId());
    }

    private void notifyOpenPanel(String devId, long groupId) {
        for (OnPanelOpenListener onPanelOpenListener : mPanelOpenListerList) {
            onPanelOpenListener.onOpenPanel(devId, groupId);
        }
    }
}
