/*
 * Identifies a device entity by integer type, sub-id and display name.
 */
package com.calverex.smart.scene.model.condition

data class DeviceData constructor(
    val entityType: Int,
    val entitySubId: String,
    val entityName: String
)
