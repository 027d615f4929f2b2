/*
 * Runnable that stores three untyped argument slots and a type code. When run, it casts the slots
 * to the types that code's target expects and passes them to a single static call. Codes 0 to 25
 * each select one fixed target, and every other code, negatives included, falls to the last
 * branch. The secondary constructors reorder their parameters into the slots so that run, for the
 * codes they serve, passes them on in each target's own parameter order. A code that does not
 * match the argument types fails only when run executes, with a ClassCastException from the casts.
 */
package androidx.room

import android.util.Pair
import android.webkit.WebView
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.DelayProducer
import com.facebook.imagepipeline.producers.ProducerContext
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.calverex.sdk.bluetooth.bbqdbpd
import com.calverex.sdk.bluetooth.qbqddpp
import com.calverex.sdk.hardware.qddddbd
import com.calverex.sdk.home.`OooOOO$OooOOO`
import com.calverex.sdk.home.`OooOOO$OooOOO0`
import com.calverex.sdk.home.`OooOOO$Oooo000`
import com.calverex.sdk.home.Oooo0
import com.calverex.sdk.home.bean.ThingListDataBean
import com.calverex.sdk.home.bean.ThingLocalDeviceListDataBean
import com.calverex.sdk.home.bean.ThingSecondaryListDataBean
import com.calverex.sdk.home.o000O000
import com.calverex.sdk.home.`o00oO0o$OooO0o`
import com.calverex.sdk.matter.control.`ThingMatterController$pppbppp`
import com.calverex.sensor.dataCenter.ble.ThingSensorDataCenterDeviceManager
import com.calverex.sensor.dataCenter.callback.RequestDataCallback
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.fusion.FusionBusiness
import com.calverex.smart.android.network.highway.HighwayBusiness
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.audiomanager.network.DownloadHelper
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.ThingSmartCameraP2P
import com.calverex.smart.camera.middleware.qdddbpp
import com.calverex.smart.device.restart.bean.DeviceRestartBaseResponse
import com.calverex.smart.device.restart.business.DeviceRestartManager
import com.calverex.smart.health.HealthDataManager
import com.calverex.smart.health.api.HealthDataService
import com.calverex.smart.health.atop.bean.LocalConfigBean
import com.calverex.smart.health.store.StoreCommon
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.ipc.panel.api.base.utils.`UploadFileHelper$fileUpload$1`
import com.calverex.smart.jsbridge.utils.BaseWebViewClient
import com.calverex.smart.messagepush.impl.MessagePushImpl
import com.calverex.smart.panel.react_native.ui.ThingPanelContainerFragment
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.common.cell.ThingCommonCell
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.functions.Function1
import okhttp3.Call
import okhttp3.Response

class f_2(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val type: Int
) : Runnable {
    /**
     * Puts text into the second slot, which is where codes 20 and 23 read their String.
     */
    constructor(text: String?, first: Any?, third: Any?, type: Int) : this(first, text, third, type)
    /**
     * Stores the manager in the third slot and the text in the second; code 19 reads them back as
     * (response, manager, text).
     */
    constructor(response: DeviceRestartBaseResponse?, manager: DeviceRestartManager?, text: String?) : this(response, text, manager, 19)
    /**
     * Swaps the list and config into the third and first slots; code 21 reads them back in the
     * order (list, text, config).
     */
    constructor(list: List<*>?, text: String?, config: LocalConfigBean?) : this(config, text, list, 21)

    override fun run() {
        when (type) {
            // These casts are to non-null types, so run throws before calling database.c.a()
            // unless the slots hold a database, a String and a List.
            0 -> {
                val database = this.firstArg as QueryInterceptorDatabase
                val sql = this.secondArg as String
                val inputArguments = this.thirdArg as List<*>
                database.c.a()
            }
            1 -> {
                // Casts to star-projected generics such as Consumer<*> check only the class, not
                // its type arguments.
                DelayProducer.a(this.firstArg as DelayProducer?, this.secondArg as Consumer<*>?, this.thirdArg as ProducerContext?)
            }
            // The dispatcher and listener casts are non-null, so a null in either slot throws
            // before the listener is called, while the third slot may hold null. Code 3 below
            // follows the same pattern.
            2 -> {
                val eventDispatcher = this.firstArg as DrmSessionEventListener.EventDispatcher
                val listener = this.secondArg as DrmSessionEventListener
                val exception = this.thirdArg as Exception?
                listener.A(eventDispatcher.a, eventDispatcher.b, exception)
            }
            3 -> {
                val eventDispatcher = this.firstArg as MediaSourceEventListener.EventDispatcher
                val listener = this.secondArg as MediaSourceEventListener
                val mediaLoadData = this.thirdArg as MediaLoadData?
                listener.o(eventDispatcher.a, eventDispatcher.b, mediaLoadData)
            }
            // From here on every cast is to a nullable type, so a null slot reaches the target as
            // null. A non-null value of the wrong type still throws ClassCastException.
            4 -> {
                qbqddpp.a(this.firstArg as qbqddpp?, this.secondArg as String?, this.thirdArg as bbqdbpd?)
            }
            5 -> {
                qddddbd.b(this.firstArg as qddddbd?, this.secondArg as String?, this.thirdArg as String?)
            }
            6 -> {
                `OooOOO$OooOOO`.a(this.firstArg as `OooOOO$OooOOO`?, this.secondArg as o000O000?, this.thirdArg as HomeBean?)
            }
            7 -> {
                `OooOOO$OooOOO0`.a(this.firstArg as `OooOOO$OooOOO0`?, this.secondArg as o000O000?, this.thirdArg as HomeBean?)
            }
            8 -> {
                `OooOOO$Oooo000`.a(this.firstArg as `OooOOO$Oooo000`?, this.secondArg as o000O000?, this.thirdArg as ThingSecondaryListDataBean?)
            }
            9 -> {
                Oooo0.a(this.firstArg as Oooo0?, this.secondArg as ThingSecondaryListDataBean?, this.thirdArg as ThingListDataBean?)
            }
            10 -> {
                `o00oO0o$OooO0o`.OooO00o(this.firstArg as ThingLocalDeviceListDataBean?, this.secondArg as BusinessResponse?, this.thirdArg as o000O000?)
            }
            11 -> {
                `ThingMatterController$pppbppp`.bdpdqbp(this.firstArg as IResultCallback?, this.secondArg as String?, this.thirdArg as String?)
            }
            12 -> {
                ThingSensorDataCenterDeviceManager.a(this.firstArg as ThingSensorDataCenterDeviceManager?, this.secondArg as RequestDataCallback?, this.thirdArg as CountDownLatch?)
            }
            // Codes 14 to 16 expect an OkHttp Response in the second slot and its Call in the
            // third, while code 13 takes two strings with the same request-task type as code 14.
            13 -> {
                Business.RequestTask.d(this.firstArg as Business.RequestTask?, this.secondArg as String?, this.thirdArg as String?)
            }
            14 -> {
                Business.RequestTask.b(this.firstArg as Business.RequestTask?, this.secondArg as Response?, this.thirdArg as Call?)
            }
            15 -> {
                FusionBusiness.RequestTask.a(this.firstArg as FusionBusiness.RequestTask?, this.secondArg as Response?, this.thirdArg as Call?)
            }
            16 -> {
                HighwayBusiness.RequestTask.a(this.firstArg as HighwayBusiness.RequestTask?, this.secondArg as Response?, this.thirdArg as Call?)
            }
            17 -> {
                DownloadHelper.a(this.firstArg as DownloadHelper?, this.secondArg as String?, this.thirdArg as String?)
            }
            18 -> {
                ThingSmartCameraP2P.e(this.firstArg as ThingSmartCameraP2P?, this.secondArg as qdddbpp?, this.thirdArg as OperationDelegateCallBack?)
            }
            19 -> {
                // Passes the first, third and second slots, which undoes the reordering done by
                // the three-argument constructor that sets code 19.
                DeviceRestartManager.c(this.firstArg as DeviceRestartBaseResponse?, this.thirdArg as DeviceRestartManager?, this.secondArg as String?)
            }
            20 -> {
                // Reads the second slot before the first, which matches the first secondary
                // constructor placing its text in the second slot.
                HealthDataManager.b(this.secondArg as String?, this.firstArg as String?, this.thirdArg as HealthDataService.HealthCallback?)
            }
            21 -> {
                // Passes the slots in reverse, which matches the constructor that stored the list
                // third and the config first.
                StoreCommon.a(this.thirdArg as List<*>?, this.secondArg as String?, this.firstArg as LocalConfigBean?)
            }
            22 -> {
                // The Function1 cast is star-projected, so only the class is checked, not its
                // parameter or result types.
                `UploadFileHelper$fileUpload$1`.a(this.firstArg as IOException?, this.secondArg as Call?, this.thirdArg as Function1<*, *>?)
            }
            23 -> {
                // Like code 20, this reads the String from the second slot and passes it ahead of
                // the first.
                BaseWebViewClient.a(this.secondArg as String?, this.firstArg as WebView?, this.thirdArg as Pair<*, *>?)
            }
            24 -> {
                MessagePushImpl.d(this.firstArg as MessagePushImpl?, this.secondArg as String?, this.thirdArg as DeviceBean?)
            }
            25 -> {
                ThingPanelContainerFragment.h(this.firstArg as ThingPanelContainerFragment?, this.secondArg as String?, this.thirdArg as String?)
            }
            else -> {
                // Any code outside 0 to 25 ends here, so an unexpected code leads to this call
                // rather than to an error.
                ThingCommonCell.a(this.firstArg as CharSequence?, this.secondArg as ThingTextView?, this.thirdArg as ThingCommonCell?)
            }
        }
    }
}
