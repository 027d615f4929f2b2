/*
 * What a failure row of the auto-scan list reports: its button was clicked, or its help link.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

interface OnAutoScanFailureItemAction {
    fun onActionButtonClicked()

    fun onHelpTextClicked()
}
