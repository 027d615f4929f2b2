/*
 * Implements a Runnable that holds an untyped target and an integer opcode. When run, it picks one
 * action by the opcode and applies it to the target after a cast. Most branches hand the target to
 * a static runScheduled or dispatch method on the matching type, and some call an instance method.
 * Two branches carry larger logic inline: one delegates a constrained WorkManager work request,
 * and the other resets a Room invalidation tracker. The target and opcode are fixed at
 * construction, so an instance performs the same action every time it runs.
 */
package unnamed

import androidx.room.InvalidationTracker
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTrackerImpl
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.a
import androidx.work.impl.workers.b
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
import text.LogMessageBuilder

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
            10 -> (target as FirebaseInstallations).a(false)
            // The same target is wrapped in a new ListenerDispatcher with opcode 5 and passed to
            // d.e, instead of being acted on directly.
            5 -> (target as WorkInitializer).d.e(ListenerDispatcher(target,5))
            4 -> {
                val constraintTrackingWorker = target as ConstraintTrackingWorker
                // When d is cancelled, the branch ends at once without logging and without calling
                // a or b.
                if (!constraintTrackingWorker.d.isCancelled) {
                    val className = constraintTrackingWorker.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                    val logger = Logger.e()
                    // A missing class name and an empty one both take this path, calling a on d
                    // and stopping before any delegate is created.
                    if (className.isNullOrEmpty()) {
                        logger.c(a, "No worker to delegate to.")
                        a(constraintTrackingWorker.d)
                        return
                    }
                    // The worker factory builds the delegate from the class name and stores it in
                    // e, which the later startWork call reads back.
                    constraintTrackingWorker.e = constraintTrackingWorker.workerFactory.b(constraintTrackingWorker.applicationContext, className, constraintTrackingWorker.a)
                    if (constraintTrackingWorker.e != null) {
                        val workManagerImpl = WorkManagerImpl.b(constraintTrackingWorker.applicationContext)
                        // The work spec is looked up by this worker's id as a string. When none is
                        // found, the branch below calls a on d without logging.
                        val workSpec = workManagerImpl.c.f().l(constraintTrackingWorker.id.toString())
                        if (workSpec != null) {
                            // The tracker is given only this one spec, and c is then asked about
                            // the same id, so the check covers this worker alone.
                            val workConstraintsTracker = WorkConstraintsTrackerImpl(workManagerImpl.j, constraintTrackingWorker)
                            workConstraintsTracker.d(listOf(workSpec))
                            if (workConstraintsTracker.c(constraintTrackingWorker.id.toString())) {
                                logger.a(a, "Constraints met for delegate $className")
                                try {
                                    // On success the branch returns at once, and the result
                                    // arrives later through a ListenerTask with opcode 14 run on
                                    // the background executor.
                                    val startWork = constraintTrackingWorker.e!!.startWork()
                                    startWork.k(ListenerTask(constraintTrackingWorker, startWork, 14), constraintTrackingWorker.backgroundExecutor)
                                    return
                                } catch (th: Throwable) {
                                    logger.b(a, LogMessageBuilder.concat("Delegated worker ", className, " threw exception in startWork."), th)
                                    // The flag c is read while holding the monitor of b. When c is
                                    // set, the log says constraints were unmet and b is called on
                                    // d; otherwise a is called.
                                    synchronized(constraintTrackingWorker.b) {
                                        if (constraintTrackingWorker.c) {
                                            logger.a(a, "Constraints were unmet, Retrying.")
                                            b(constraintTrackingWorker.d)
                                        } else {
                                            a(constraintTrackingWorker.d)
                                        }
                                    }
                                    return
                                }
                            }
                            // When constraints are unmet, b is called on d, the path the log text
                            // labels a retry.
                            logger.a(a, "Constraints not met for delegate $className. Requesting retry.")
                            b(constraintTrackingWorker.d)
                            return
                        }
                        a(constraintTrackingWorker.d)
                        return
                    }
                    // A null delegate from the factory ends the same way as a missing class name.
                    logger.a(a, "No worker to delegate to.")
                    a(constraintTrackingWorker.d)
                    return
                }
                return
            }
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
