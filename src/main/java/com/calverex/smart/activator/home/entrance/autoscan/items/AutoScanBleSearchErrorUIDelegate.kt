/*
 * The auto-scan list's delegate for the BLE search failure row. It makes the row's holder and hands
 * it the row's action: the button searches for nearby BLE devices again through the activator core
 * kit, each device found going to the list's scan response; the help link opens the Bluetooth tip
 * dialog (Bluetooth on, scan permission).
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip
import com.calverex.smart.android.ble.api.BleScanResponse
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanType

class AutoScanBleSearchErrorUIDelegate(
    private val activity: Activity,
    private val scanResponse: BleScanResponse,
) {
    private val failureAction = object : OnAutoScanFailureItemAction {
        override fun onActionButtonClicked() {
            val setting = LeScanSetting.Builder().addScanType(ScanType.SINGLE).setTimeout(60_000).build()
            ThingActivatorDeviceCoreKit.getBleOperator().startLeScan(setting, scanResponse)
        }

        override fun onHelpTextClicked() {
            DialogBleTip(activity).show()
        }
    }

    fun onCreateViewHolder(parent: ViewGroup): BleSearchFailureViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.activator_item_auto_scan_ble_failure, parent, false)
        return BleSearchFailureViewHolder(view).also { it.setRetryClickAction(failureAction) }
    }

    fun onBindViewHolder(holder: BleSearchFailureViewHolder, bean: AutoScanBleFailureUIBean) {
        holder.update(bean)
    }
}
