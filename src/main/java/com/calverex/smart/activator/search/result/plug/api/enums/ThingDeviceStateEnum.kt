/*
 * Where a found device stands in the search result's pairing: found (waiting), being paired, paired
 * or failed.
 */
package com.calverex.smart.activator.search.result.plug.api.enums

enum class ThingDeviceStateEnum {
    DEVICE_WAIT_STATE, DEVICE_PROCESS_STATE, DEVICE_SUCCESS_STATE, DEVICE_FAILURE_STATE
}
