/*
 * Implements a Runnable that holds an untyped target and an integer opcode. When run, it picks one
 * action by the opcode and applies it to the target after a cast. Most branches hand the target to
 * a static runScheduled or dispatch method on the matching type, and some call an instance method.
 * One branch carries larger logic inline: it resets a Room invalidation tracker. The target and opcode are fixed at
 * construction, so an instance performs the same action every time it runs.
 */
package unnamed

import androidx.room.InvalidationTracker
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.exoplayer2.source.ads.AdsLoader
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.firebase.installations.FirebaseInstallations
import com.calverex.sdk.ble.core.manager.NormalBleConnectManager
import com.calverex.sdk.bluetooth.BluetoothDispatcher.BluetoothDispatchHandler
import com.calverex.sdk.bluetooth.BluetoothStateHandler
import com.calverex.sdk.device.DeviceStateHandler
import com.calverex.sdk.device.DeviceInfoHandler
import com.calverex.sdk.device.DeviceUpdateHandler
import com.calverex.sdk.device.DeviceTaskHandler
import com.calverex.sdk.device.DeviceNameHandler
import com.calverex.sdk.device.DeviceRequestHandler
import com.calverex.sdk.device.DeviceEventHandler
import com.calverex.sdk.hardware.HardwareCallbacks.HardwareCallbackHandler
import com.calverex.sdk.hardware.model.GwTransferModel
import com.calverex.sdk.hardware.GatewayTransferHandler
import com.calverex.sdk.hardware.GatewayTransferHandler.GatewayTransferResultHandler
import com.calverex.sdk.home.HomeDispatchHandler
import com.calverex.sdk.home.ResultCallback
import com.calverex.sdk.yu.YuPlugin
import com.calverex.sensor.charts.core.ThingChartController
import com.calverex.smart.activator.core.kit.scan.ThingActivatorScanDeviceManager
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.home.entrance.devicelist.contract.presenter.DeviceTypePresenter
import com.calverex.smart.activator.ui.kit.viewutil.VideoPlayView
import java.util.Arrays

// Runs one of several posted tasks on the target, chosen by the opcode
class TaskDispatcher(val target: Any, val opcode: Int) : Runnable {
    /**
     * Each cast with as throws ClassCastException when the target is not of the type its opcode
     * expects, so callers must pair them correctly. Opcodes without their own branch, such as 1,
     * 3, 8 and 9, fall to the else branch and need a VideoPlayView target.
     */
    override fun run() {
        when (opcode) {
            28 -> DeviceTypePresenter.runScheduled(target as DeviceTypePresenter)
            27 -> ThingChartController.runScheduled(target as ThingChartController)
            26 -> YuPlugin.startMqttChannel(target as YuPlugin)
            // The target must be a ResultCallback here, even though the static call is made on
            // HomeDispatchHandler.
            25 -> HomeDispatchHandler.dispatch(target as ResultCallback)
            24 -> GatewayTransferResultHandler.dispatch(target as GatewayTransferResultHandler)
            23 -> GatewayTransferHandler.dispatch(target as GatewayTransferHandler)
            22 -> GwTransferModel.runScheduled(target as GwTransferModel)
            21 -> HardwareCallbackHandler.dispatch(target as HardwareCallbackHandler)
            20 -> DeviceEventHandler.dispatch(target as DeviceEventHandler)
            19 -> DeviceRequestHandler.dispatch(target as DeviceRequestHandler)
            // Opcode 18 expects the target to be a String rather than a handler object.
            18 -> DeviceNameHandler.dispatch(target as String)
            17 -> (target as DeviceTaskHandler).dispatch()
            16 -> DeviceUpdateHandler.dispatch(target as DeviceUpdateHandler)
            15 -> DeviceInfoHandler.dispatch(target as DeviceInfoHandler)
            14 -> DeviceStateHandler.dispatch(target as DeviceStateHandler)
            13 -> BluetoothStateHandler.dispatch(target as BluetoothStateHandler)
            12 -> BluetoothDispatchHandler.dispatch(target as BluetoothDispatchHandler)
            11 -> NormalBleConnectManager.runScheduled(target as NormalBleConnectManager)
            7 -> (target as CarouselLayoutManager).E()
            6 -> (target as AdsLoader).stop()
            10 -> (target as FirebaseInstallations).id
            // Schedules the upload of every transport context under the initializer's guard.
            5 -> (target as WorkInitializer).ensureContextsScheduled()
            // The worker's startWork runs the constraint check and the delegate on its background
            // executor.
            4 -> (target as ConstraintTrackingWorker).startWork()
            2 -> {
                val invalidationTracker = target as InvalidationTracker
                // Reset the tracker and its observed-table flags under both locks
                synchronized(invalidationTracker.n) {
                    invalidationTracker.h = false
                    val observedTableTracker = invalidationTracker.j
                    // Locks are taken in the order n, then the tracker from j. Any other code
                    // holding both must take them in this same order, or two threads can deadlock.
                    synchronized(observedTableTracker) {
                        // Every entry of b is cleared to false and d is set to true inside the
                        // same lock, so code synchronizing on the tracker sees both changes
                        // together.
                        Arrays.fill(observedTableTracker.b, false)
                        observedTableTracker.d = true
                    }
                }
            }
            0 -> {
                val scanDeviceHandler = target as ScanHost
                logd(" -----  stopScan by countDownHandler !", "ScanDeviceManager")
                // The callback's scanFinish runs before stopScan, and both calls use the same
                // mScanKey.
                scanDeviceHandler.mScanKey.getScanCallback().scanFinish()
                ThingActivatorScanDeviceManager.stopScan(scanDeviceHandler.mScanKey)
            }
            else -> VideoPlayView.runScheduled(target as VideoPlayView)
        }
    }
}
