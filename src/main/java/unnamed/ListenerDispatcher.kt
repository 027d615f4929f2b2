/*
 * Lets one object serve as the callback for dozens of unrelated listener, continuation and factory
 * interfaces. Each instance holds a target and an integer kind. Every interface method casts the
 * target to the type it expects and forwards the call, usually to a static helper on that type.
 * Where one method serves several cases, the kind picks the branch, and the else branch catches
 * every kind not matched. The same kind number means different things in different methods: 4, for
 * example, selects ClientHealthMetricsStore in execute but an auto-scan delegate in listenerBind.
 * A creator must therefore pair the kind with a target of the matching type, or the cast throws
 * ClassCastException.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.net.Network
import android.net.wifi.ScanResult
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.PermissionRequest

import androidx.appcompat.widget.Toolbar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.facebook.react.modules.core.PermissionListener
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.decoder.OutputBuffer
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder
import com.google.android.exoplayer2.text.SubtitleOutputBuffer
import com.google.android.exoplayer2.trackselection.FixedTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.navigation.NavigationView
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.reactnativecommunity.webview.RNCWebViewManager
import com.tencent.ai.tvs.core.common.TVSCallback1
import com.tencent.ai.tvs.tskm.TVSTSKM
import com.calverex.sdk.ble.core.manager.bppdpdq
import com.calverex.sdk.ble.core.protocol.api.OnBleDpsReceiveListener
import com.calverex.sdk.ble.core.protocol.entity.BleDps
import com.calverex.sdk.bluetooth.bpqpbdp
import com.calverex.sdk.bluetooth.bqdbdbd
import com.calverex.sdk.bluetooth.pbqqqqd
import com.calverex.sdk.bluetooth.pdqbqdd
import com.calverex.sdk.bluetooth.ppqpddd
import com.calverex.sdk.device.bqpqpqb
import com.calverex.sdk.device.qpppbpq
import com.calverex.sdk.device.qpqbbpp
import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.device.discover.activity.ThingDeviceDiscoverActivity
import com.calverex.smart.activator.device.guide.ui.fragment.DeviceResetFullModeFragment
import com.calverex.smart.activator.device.guide.ui.fragment.DeviceResetStepModeFragment
import com.calverex.smart.activator.home.entrance.autoscan.action.AutoScanActionDispatcher
import com.calverex.smart.activator.home.entrance.autoscan.fragment.AutoScanFragment
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanBleSearchErrorUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanDevGridListUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanDevListUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanDevResultViewHolder
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanFailureUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanFailureViewHolder
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanGridDevListViewHolder
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanSearchingTitleUIDelegate
import com.calverex.smart.activator.home.entrance.autoscan.items.BleSearchFailureViewHolder
import com.calverex.smart.activator.home.entrance.autoscan.items.SearchingTitleViewHolder
import com.calverex.smart.activator.input.wifi.fragment.MatterWifiListFragment
import com.calverex.smart.activator.matter.ui.ui.`MatterDeviceGuideActivity$showPermissionView$1`
import com.calverex.smart.activator.search.result.ui.fragment.BlueScanNotFindTipFragment
import com.calverex.smart.activator.search.result.ui.fragment.DeviceNotFoundFragment
import com.calverex.smart.activator.ui.kit.adapter.ChooseConfigGatewayAdatper
import com.calverex.smart.activator.ui.kit.dialog.ConfigGatewayDialog
import com.calverex.smart.activator.ui.kit.inter.IUrlResponse
import com.calverex.smart.activator.ui.kit.utils.VideoDownLoadManager
import com.calverex.smart.activator.ui.kit.viewutil.VideoPlayView
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip
import com.calverex.smart.album.activity.AlbumActivity
import com.calverex.smart.android.common.scanhelper.IWifiScanResult
import com.calverex.smart.android.common.scanhelper.WifiScanManager
import com.calverex.smart.android.device.ThingNetworkBinder
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.android.hardware.service.DevTransferService
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.RouteEventListener
import com.calverex.smart.asynclib.rx.Observer
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.camera.blackpanel.listener.OnReConnectListener
import com.calverex.smart.camera.blackpanel.presenter.CameraPanelPresenter
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnCameraGestureListener
import com.calverex.smart.camera.ipccamerasdk.monitor.MonitorClickCallback
import com.calverex.smart.camera.panelimpl.binocular.presentation.BinocularCameraViewModel
import com.calverex.smart.camera.panelimpl.dialog.IPCDefaultDialogMircoServiceImpl
import com.calverex.smart.camera.panelimpl.dialog.view.ProgressDialog
import com.calverex.smart.camera.panelimpl.playback.bean.QueryDataByDayAndPageResult
import com.calverex.smart.camera.panelimpl.playback.model.tool.PlayBackDataQueryHelper
import com.calverex.smart.camera.wifiswitch.activity.ConnectNetworkActivity
import com.calverex.smart.camera.wifiswitch.activity.DeviceMessageActivity
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.device.net.usecase.api.callback.RouteCallBack
import com.calverex.smart.device.net.usecase.usecase.DefaultNetSettingUsecase
import com.calverex.smart.device.restart.DeviceRestartTimerSettingActivity
import com.calverex.smart.device.restart.business.DeviceRestartManager
import com.calverex.smart.family.main.view.adapter.role.cell.clicktxt.ClickTxtDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.clicktxt.ClickTxtViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.select.SelectTextDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.select.SelectTextViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.subtitle.SubtitleDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.subtitle.SubtitleViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.switch_.SwitchTextDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.switch_.SwitchTextViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.title.TitleDelegate
import com.calverex.smart.family.main.view.adapter.role.cell.title.TitleViewHolder
import com.calverex.smart.familylist.ui.HomeFuncManager
import com.calverex.smart.home.sdk.api.IGwSearchListener
import com.calverex.smart.home.sdk.api.IThingLightningSearchListener
import com.calverex.smart.home.sdk.bean.LightningSearchBean
import com.calverex.smart.interior.hardware.IDevResponseWithoutDpDataListener
import com.calverex.smart.ipc.ap.activity.FenroZaActivity
import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity
import com.calverex.smart.ipc.localphotovideo.activity.AbsAlbumContentActivity
import com.calverex.smart.ipc.messagecenter.activity.CameraVideoActivity
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.lorrerex.presenter.CameraSettingPresenter
import com.calverex.smart.ipc.recognition.activity.FaceDetailActivity
import com.calverex.smart.ipc.recognition.activity.FaceRecognitionActivity
import com.calverex.smart.jsbridge.utils.ImagePicker
import com.calverex.smart.sdk.api.IDevOTAListener
import com.calverex.smart.sdk.api.IThingMatterAvailableWiFiListCallback
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener
import com.calverex.smart.uispec.list.plug.text.TextBean
import com.calverex.smart.uispecs.component.CheckBoxWithAnim

import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * One callback object for many listener interfaces; [kind] selects which handler a shared
 * callback method forwards to, and [target] is the object that handler works on.
 */
class ListenerDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : IThingLightningSearchListener, IGwSearchListener, SynchronizationGuard.CriticalSection<Any?>, BinarySearchSeeker.SeekTimestampConverter, OutputBuffer.Owner<OutputBuffer>, TrackSelectionUtil.AdaptiveTrackSelectionFactory, AccessibilityViewCommand, CanvasCompat.CanvasOperation, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, Transformer<Any?, Any?>, PermissionListener, TVSTSKM.TSKMCallback, pdqbqdd.pdqppqb, bpqpbdp.bqqppqq, bqdbdbd, OnBleDpsReceiveListener, IDevOTAListener, bqpqpqb.pdqppqb, OnApplyWindowInsetsListener, ComponentFactory<Any?>, CheckBoxWithAnim.OnCheckedChangeListener, IUrlResponse, OnTextItemClickListener, IOperator, IThingMatterAvailableWiFiListCallback, DialogBleTip.OnPermissionItemClick, DeviceNotFoundFragment.DeviceStateClick, ChooseConfigGatewayAdatper.OnItemClickListener, VideoDownLoadManager.VideoCallBackListener, Toolbar.OnMenuItemClickListener, IWifiScanResult, ThingNetworkBinder.INetworkProvider, OnReConnectListener, MonitorClickCallback, ProgressDialog.OnCancelListener, PlayBackDataQueryHelper.QueryResultListener, RouteEventListener, IDevResponseWithoutDpDataListener, HomeFuncManager.OnFuncChooseListener, Observer, DialogBuilder.DialogClick {
    /**
     * Turns a session event into transport bytes. The input must be a SessionEvent, or the cast
     * throws. It is encoded to text with SessionEvents.b, logged at debug level, and returned as
     * bytes.
     */
    override fun apply(event: Any?): Any? {
        val encodedSessionEvent = SessionEvents.b.encode(event as SessionEvent)

        // Logs the encoded text before conversion, so the debug line shows exactly the content
        // that is sent.
        Log.d("EventGDTLogger", "Session Event: $encodedSessionEvent")

        // Names UTF-8 explicitly, so the byte output does not depend on the platform default
        // charset.
        return encodedSessionEvent.toByteArray(Charsets.UTF_8)
    }

    /**
     * Runs when a consumer releases an output buffer. The target must be a SimpleSubtitleDecoder
     * and the buffer a SubtitleOutputBuffer, or the casts throw.
     */
    override fun e(buffer: OutputBuffer) {
        val decoder = target as SimpleSubtitleDecoder
        val subtitleBuffer = buffer as SubtitleOutputBuffer

        // Return the buffer to the decoder's pool of free output buffers
        synchronized(decoder.b) {
            // All three steps run while holding decoder.b. The buffer is cleared first, so old
            // subtitle data cannot carry into its next use.
            subtitleBuffer.clear()
            // Writes into decoder.f at index decoder.h and only then increments h. With h at 2,
            // the buffer goes into slot 2 and h becomes 3.
            decoder.f[decoder.h++] = subtitleBuffer
            // Called while the lock is still held, after the slot and the index have both been
            // updated.
            decoder.i()
        }
    }

    /**
     * Body of a SynchronizationGuard critical section, so it runs under that guard and its return
     * value becomes the section's result. Kinds 2, 3 and 4 use EventStore, Uploader and
     * ClientHealthMetricsStore targets; every other kind treats the target as a WorkInitializer.
     */
    override fun execute(): Any? {
        return when (kind) {
            // Returns whatever cleanUp returns as the section result.
            2 -> (target as EventStore).cleanUp()
            3 -> {
                (target as Uploader).i.a()
                // The Uploader branch gives the guard null rather than passing any value back.
                null
            }
            4 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            else -> {
                val workInitializer = target as WorkInitializer
                // Hands every TransportContext from workInitializer.b.M() to workInitializer.c.b
                // with the value 1. An empty collection does nothing, and null is still returned.
                for (context: TransportContext in workInitializer.b.M()) {
                    workInitializer.c.b(context, 1)
                }
                null
            }
        }
    }

    /**
     * Runs when a deferred dependency becomes available. Kind 13 installs a Crashlytics native
     * component; every other kind treats the provided value as a FirebaseRemoteConfigInterop.
     */
    override fun f(provider: Provider<Any?>) {
        when (kind) {
            13 -> {
                val proxy = target as CrashlyticsNativeComponentDeferredProxy
                Logger.getLogger().d("Crashlytics native component now available.")
                // provider.get() must return a CrashlyticsNativeComponent. It is stored through
                // proxy.b.set, so later reads through proxy.b see the component instead of the
                // earlier state.
                proxy.b.set(provider.get() as CrashlyticsNativeComponent)
            }
            else -> {
                (provider.get() as FirebaseRemoteConfigInterop).a()
                // Logged only after the call on the interop object returns, so an exception there
                // skips this message.
                Logger.getLogger().d("Registering RemoteConfig Rollouts subscriber")
            }
        }
    }

    /**
     * Maps a TSKM result onto the TVSCallback1 target. Code 0 counts as success and passes result
     * through, even if it is null. Any other code, positive or negative, goes to onError with the
     * code alone, and result is dropped.
     */
    override fun onResult(code: Int, result: String?) {
        if (code != 0) {
            (target as TVSCallback1).onError(code)
        } else {
            (target as TVSCallback1).onSuccess(result)
        }
    }

    /**
     * Builds a track selection from a definition. Kind 8 gives a fixed selection. Every other kind
     * passes all of definition.b to a RandomTrackSelection, along with the a value of the
     * RandomTrackSelection.Factory target.
     */
    override fun h(definition: TrackSelection.Definition): TrackSelection {
        return when (kind) {
            // Uses only the first entry of definition.b, so the array must not be empty. With b =
            // [3, 5], the selection is fixed to 3.
            8 -> FixedTrackSelection(definition.a, definition.b[0], null)
            else -> RandomTrackSelection(definition.a, definition.b, (target as RandomTrackSelection.Factory).a)
        }
    }

    override fun onDevFind(gateway: HgwBean?) {
        with (target as GatewaySearchHelper) {
            // Report each gateway only the first time it is found
            if (gateway != null && foundGateways[gateway.gwId] == null) {
                // The gateway is recorded before the query starts. A repeat call for the same
                // gwId, even one arriving while the query is still running, finds the entry and is
                // ignored.
                foundGateways[gateway.gwId] = gateway
                val bean = SearchDeviceInfoBean()
                bean.setHgwBean(gateway)
                // Queries by product key and gwId, passing null and false in the places where the
                // lightning search passes a MAC and true. The GatewayInfoCallback keeps the bean,
                // so the response can be joined back to this gateway.
                deviceInfoRequester.queryDeviceInfo(gateway.productKey, gateway.gwId, null, false, GatewayInfoCallback(bean))
            }
        }
    }

    /**
     * Handles runtime-permission results for the web chrome client target. It settles a pending
     * location callback, collects granted web resources, grants them to the pending
     * PermissionRequest, and then either requests the remaining queued permissions or finishes.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?
    ): Boolean {
        val self = target as RNCWebViewManager.RNCWebChromeClient

        self.i = false

        // Set when any media-type entry appears, whether granted or denied. A denial therefore
        // still answers the pending web request with whatever was granted.
        var requestPermissions = false

        // grantResults must line up with permissions index by index. Both arrays are dereferenced
        // with !!, so a null array throws, and a shorter grantResults throws an index exception.
        permissions!!.forEachIndexed { index, element ->
            val granted = grantResults!![index] == PackageManager.PERMISSION_GRANTED
            // For location, self.g is invoked with self.h, the grant flag and false. Both are then
            // cleared, so a later result cannot fire the same callback twice.
            if (element == Manifest.permission.ACCESS_FINE_LOCATION) {
                if (self.g != null && self.h != null) {
                    self.g!!.invoke(self.h, granted, false)
                    self.g = null
                    self.h = null
                }
            }

            // Audio, camera and protected media follow one pattern. A grant appends the matching
            // web resource to self.f, and any result for them sets requestPermissions.
            if (element == Manifest.permission.RECORD_AUDIO) {
                if (granted && self.f != null) {
                    self.f!!.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
                }

                requestPermissions = true
            }

            if (element == Manifest.permission.CAMERA) {
                if (granted && self.f != null) {
                    self.f!!.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
                }

                requestPermissions = true
            }

            // Compares against a PermissionRequest resource string rather than a Manifest
            // permission, so it matches only when that exact string was among the requested names.
            if (element == PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID) {
                if (granted && self.f != null) {
                    self.f!!.add(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)
                }

                requestPermissions = true
            }
        }

        // The pending request is answered only when both it and the resource list exist. If every
        // item was denied, an empty array is granted.
        if (requestPermissions && self.e != null && self.f != null) {
            self.e!!.grant(self.f!!.toTypedArray<String>())
            // Both are cleared after granting, so a second callback cannot grant the same request
            // again.
            self.e = null
            self.f = null
        }

        // Still pending permissions are requested next; the listener stays registered until then
        if (self.j.isNotEmpty()) {
            self.a(self.j)
            return false
        }

        // Returns true only when self.j holds no more queued permissions.
        return true
    }

    /**
     * Null results are ignored. Every non-null result is queried again; unlike the gateway search,
     * there is no check for duplicates.
     */
    override fun onSearchResponse(result: LightningSearchBean?) {
        with (target as LightningSearchHelper) {
            if (result != null) {
                val bean = SearchDeviceInfoBean()
                bean.setLightningSearchBean(result)

                // The requester is created on the first result and reused for later ones.
                if (deviceInfoRequester == null) {
                    deviceInfoRequester = DeviceInfoRequester()
                }

                // Passes the result's pid, uuid and mac with true, and wraps the bean in a
                // LightningInfoCallback so the reply stays tied to this device.
                deviceInfoRequester?.queryDeviceInfo(result.pid, result.uuid, result.mac, true, LightningInfoCallback(bean))
            }
        }
    }

    /**
     * One continuation shared by several Task chains. Kind 15 finishes a Crashlytics report send,
     * 16 releases a latch, 17 chains a task from a Callable, and any other kind runs a Runnable.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            15 -> {
                var enqueued = false

                // When task.p() is true, task.l() is read as a CrashlyticsReportWithSessionId, and
                // its file is deleted after the success is logged.
                if (task.isSuccessful) {
                    val reportWithSessionId = task.result as CrashlyticsReportWithSessionId
                    Logger.getLogger().d("Crashlytics report successfully enqueued to DataTransport: ${reportWithSessionId.sessionId}")
                    val reportFile = reportWithSessionId.reportFile

                    // A failed delete is only logged. The continuation still reports the report as
                    // enqueued.
                    if (reportFile.delete()) {
                        Logger.getLogger().d("Deleted report file: ${reportFile.path}")
                    } else {
                        Logger.getLogger().w("Crashlytics could not delete report file: ${reportFile.path}", null)
                    }

                    enqueued = true
                } else {
                    // On the other branch, task.k() goes to the log with the message, and enqueued
                    // stays false.
                    Logger.getLogger().w(
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.exception
                    )
                }

                // This Boolean becomes the continuation's result for the next step of the chain.
                enqueued
            }
            // Counts down the latch so that a thread waiting on it can proceed. The task's own
            // result is not read, and null is returned.
            16 -> {
                (target as CountDownLatch).countDown()
                null
            }
            // Chains to the Task returned by the Callable target. A value that is not a Task
            // throws ClassCastException.
            17 -> (target as Callable<*>).call() as Task<*>
            else -> {
                (target as Runnable).run()
                // The Runnable runs synchronously inside the continuation, and Tasks.e(null)
                // supplies the task that is returned.
                Tasks.forResult(null)
            }
        }
    }

    /**
     * Ignores the container and returns the stored target, so every request yields this same
     * instance.
     */
    override fun a(container: ComponentContainer?): Any? {
        return target
    }

    override fun b(canvas: Canvas?) {
        // Passes the canvas, which may be null, to NavigationView.g together with the target view.
        NavigationView.g(target as NavigationView, canvas)
    }

    /**
     * Four bdpdqbp overloads come from different interfaces. Kotlin tells them apart by parameter
     * list, and each casts the target to a different type.
     */
    override fun bdpdqbp() {
        bpqpbdp.a(target as bpqpbdp)
    }

    override fun bdpdqbp(code: Int, dps: String?, dpsObject: JSONObject?, fromCloud: Boolean) {
        (target as qpqbbpp).bppdpdq(code, dps, dpsObject, fromCloud)
    }

    /**
     * Kind 24 forwards to pbqqqqd itself; every other kind expects the nested pbqqqqd.pppbppp.
     */
    override fun bdpdqbp(list: MutableList<Any?>?, flag: Boolean) {
        when (kind) {
            24 -> pbqqqqd.a(target as pbqqqqd, list, flag)
            else -> pbqqqqd.pppbppp.a(target as pbqqqqd.pppbppp, list, flag)
        }
    }

    override fun bdpdqbp(flag: Boolean) {
        bppdpdq.a(target as bppdpdq, flag)
    }

    /**
     * The view argument is ignored; the result comes only from the drag handle's own c().
     */
    override fun c(view: View?): Boolean {
        return (target as BottomSheetDragHandleView).c()
    }

    /**
     * Converts a time in microseconds with the FLAC metadata's g, for use by the binary search
     * seeker.
     */
    override fun d(timeUs: Long): Long {
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    override fun firmwareUpgradeStatus(status: ThingDevUpgradeStatusBean?) {
        qpppbpq.a(target as qpppbpq, status)
    }

    override fun getNetworkByHandle(handle: Long): Network? {
        return DevTransferService.a(target as DevTransferService, handle)
    }

    override fun interceptReConnect(): Boolean {
        return CameraPanelPresenter.a(target as CameraPanelPresenter)
    }

    /**
     * Kinds 4 to 8 bind auto-scan list items, and 24 to 27 bind family role cells. Any other kind
     * falls through to TitleDelegate. Each holder is cast, as nullable, to the view holder type
     * its delegate expects.
     */
    override fun listenerBind(holder: RecyclerView.ViewHolder?) {
        when (kind) {
            4 -> AutoScanBleSearchErrorUIDelegate.a(target as AutoScanBleSearchErrorUIDelegate, holder as BleSearchFailureViewHolder?)
            5 -> AutoScanDevGridListUIDelegate.a(target as AutoScanDevGridListUIDelegate, holder as AutoScanGridDevListViewHolder?)
            6 -> AutoScanDevListUIDelegate.b(target as AutoScanDevListUIDelegate, holder as AutoScanDevResultViewHolder?)
            7 -> AutoScanFailureUIDelegate.a(target as AutoScanFailureUIDelegate, holder as AutoScanFailureViewHolder?)
            8 -> AutoScanSearchingTitleUIDelegate.b(target as AutoScanSearchingTitleUIDelegate, holder as SearchingTitleViewHolder?)
            24 -> ClickTxtDelegate.a(target as ClickTxtDelegate, holder as ClickTxtViewHolder?)
            25 -> SelectTextDelegate.a(target as SelectTextDelegate, holder as SelectTextViewHolder?)
            26 -> SubtitleDelegate.a(target as SubtitleDelegate, holder as SubtitleViewHolder?)
            27 -> SwitchTextDelegate.a(target as SwitchTextDelegate, holder as SwitchTextViewHolder?)
            else -> TitleDelegate.a(target as TitleDelegate, holder as TitleViewHolder?)
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return ThingDeviceDiscoverActivity.r(target as ThingDeviceDiscoverActivity, view, insets)
    }

    /**
     * The target is cast to DialogBuilder, not to the dialog service class whose static helper is
     * called.
     */
    override fun onCancel(dialog: Dialog?) {
        IPCDefaultDialogMircoServiceImpl.b(target as DialogBuilder, dialog)
    }

    /**
     * Kind 0 serves the full-mode reset fragment; every other kind serves the step-mode one.
     */
    override fun onCheckedChanged(checkBox: CheckBoxWithAnim?, checked: Boolean) {
        when (kind) {
            0 -> DeviceResetFullModeFragment.l(target as DeviceResetFullModeFragment, checkBox, checked)
            else -> DeviceResetStepModeFragment.m(target as DeviceResetStepModeFragment, checkBox, checked)
        }
    }

    /**
     * Kind 11 notifies the Bluetooth not-found tip fragment. Every other kind treats the target as
     * a camera gesture listener and reports an action-up.
     */
    override fun onClick() {
        when (kind) {
            11 -> BlueScanNotFindTipFragment.h(target as BlueScanNotFindTipFragment)
            else -> (target as OnCameraGestureListener).onActionUp()
        }
    }

    /**
     * Kinds 0 to 7 each map to one screen or presenter, and every other kind is taken as
     * FaceRecognitionActivity. The handler's Boolean goes back to the dialog unchanged.
     */
    override fun onClick(builder: DialogBuilder?, click: DialogBuilder.CLICK?): Boolean {
        return when (kind) {
            0 -> ConnectNetworkActivity.t(target as ConnectNetworkActivity, builder, click)
            1 -> DeviceMessageActivity.s(target as DeviceMessageActivity, builder, click)
            2 -> FenroZaActivity.t(target as FenroZaActivity, builder, click)
            3 -> DoorBellDirectCameraActivity.r(target as DoorBellDirectCameraActivity, builder, click)
            4 -> AbsAlbumContentActivity.r(target as AbsAlbumContentActivity, builder, click)
            5 -> CameraVideoActivity.u(target as CameraVideoActivity, builder, click)
            6 -> CameraSettingPresenter.a(target as CameraSettingPresenter, builder, click)
            7 -> FaceDetailActivity.w(target as FaceDetailActivity, builder, click)
            else -> FaceRecognitionActivity.r(target as FaceRecognitionActivity, builder, click)
        }
    }

    override fun onClickBlueToothPermisson() {
        `MatterDeviceGuideActivity$showPermissionView$1`.a(target as DialogBleTip)
    }

    override fun onDpsUpload(dps: BleDps?) {
        ppqpddd.b(target as ppqpddd, dps)
    }

    override fun onFaild(code: Int, urlBuilder: UrlBuilder?) {
        // The target must be a RouteCallBack. The failure code and URL builder are passed through
        // unchanged.
        DefaultNetSettingUsecase.a(target as RouteCallBack, code, urlBuilder)
    }

    override fun onFamilyManagerClick() {
        HomeFuncManager.a(target as Activity)
    }

    override fun onItemClick(position: Int) {
        ConfigGatewayDialog.a(target as ConfigGatewayDialog, position)
    }

    /**
     * The item must be a TextBean or null; any other type throws on the cast.
     */
    override fun onItemClick(item: Any?) {
        AutoScanFragment.j(target as AutoScanFragment, item as TextBean?)
    }

    override fun onMatterDeviceAvailableWiFiList(wifiList: MutableList<Any>?) {
        MatterWifiListFragment.h(target as MatterWifiListFragment, wifiList)
    }

    /**
     * Kind 14 routes the menu click to the album screen; every other kind goes to the restart
     * timer settings. The handler's Boolean is returned as is.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return when (kind) {
            14 -> AlbumActivity.s(target as AlbumActivity, item)
            else -> DeviceRestartTimerSettingActivity.s(target as DeviceRestartTimerSettingActivity, item)
        }
    }

    override fun onResponse(devId: String?, code: Int, success: Boolean, data: ByteArray?) {
        DeviceRestartManager.a(target as DeviceRestartManager, devId, code, success, data)
    }

    override fun onResponse(first: String?, second: String?, third: String?) {
        AutoScanActionDispatcher.a(target as AutoScanActionDispatcher, first, second, third)
    }

    /**
     * The target here is itself a QueryResultListener, and the static helper receives it along
     * with the result.
     */
    override fun onResult(result: QueryDataByDayAndPageResult?) {
        PlayBackDataQueryHelper.a(target as PlayBackDataQueryHelper.QueryResultListener, result)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: Any?) {
        // Generic types are erased, so this cast never checks the elements. A list of some other
        // type fails only later, when the helper reads an element as a ScanResult.
        WifiScanManager.e(target as WifiScanManager, result as MutableList<ScanResult>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun push(value: Any?) {
        when (kind) {
            // Kind 0 expects a Result wrapping a list; every other kind expects a File. Both may
            // be null.
            0 -> BinocularCameraViewModel.b(target as BinocularCameraViewModel, value as Result<List<Any>>?)
            else -> ImagePicker.a(target as ImagePicker, value as File?)
        }
    }

    /**
     * Passes the downloaded path and the success flag to the video view's static handler.
     */
    override fun setPath(path: String?, success: Boolean) {
        VideoPlayView.c(target as VideoPlayView, path, success)
    }
}
