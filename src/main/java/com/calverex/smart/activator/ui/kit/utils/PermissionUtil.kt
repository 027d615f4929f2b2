/*
 * The pairing's Bluetooth permissions: whether the phone has Bluetooth LE, whether the app may scan
 * for nearby devices (Android 12 on: scan and connect; before: fine location), and asking for them.
 * Asking answers at once when they are granted; otherwise the system is asked and the listener
 * hears the ones still missing.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.permission.ui.callback.LimitTimeCallBack
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener

object PermissionUtil {
    const val REQUEST_BLE_PERMISSION = 274

    private fun blueScanPermissions(): List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        else listOf(Manifest.permission.ACCESS_FINE_LOCATION)

    @JvmStatic
    fun isBleSupported(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    @JvmStatic
    fun hasBlueScanPermission(context: Context): Boolean = blueScanPermissions().all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun requestBlueScanPermission(
        context: Context, scene: String, showTip: Boolean, listener: PermissionUIListener,
        dismissListener: PermissionUIDismissListener, limitTimeCallBack: LimitTimeCallBack
    ) {
        val missing = blueScanPermissions().filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        logi("requestBlueScanPermission $scene missing=$missing")
        if (missing.isEmpty()) {
            listener.onGranted(blueScanPermissions(), true)
            return
        }
        if (context is Activity) ActivityCompat.requestPermissions(context, missing.toTypedArray(), REQUEST_BLE_PERMISSION)
        listener.onDenied(missing)
    }
}
