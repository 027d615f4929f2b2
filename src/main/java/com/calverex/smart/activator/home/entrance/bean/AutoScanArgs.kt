/*
 * Mutable event arguments for auto scan. behaveType holds one of the companion constants, gateway
 * change or bar state change, and defaults to -1, which matches neither.
 */
package com.calverex.smart.activator.home.entrance.bean

data class AutoScanArgs (
    var behaveType: Int = -1,
    var stickyBarState: StickyBarState? = null,
    var stickyBarScrolling: Boolean = false,
    var gwId: String? = null,
    var gwName: String? = null,
){

    companion object{
        const val BEHAVE_TYPE_GW_CHANGE = 0
        const val BEHAVE_TYPE_BAR_STATE_CHANGE = 1
    }

    /**
     * Lists every field by name.
     */
    override fun toString(): String {
        return "AutoScanArgs(behaveType=$behaveType, stickyBarState=$stickyBarState, stickyBarScrolling=$stickyBarScrolling, gwId=$gwId, gwName=$gwName)"
    }
}
