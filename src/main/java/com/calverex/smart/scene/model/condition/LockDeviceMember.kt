/*
 * Lock member row: nullable avatar and name, numeric id, checked state.
 */
package com.calverex.smart.scene.model.condition

data class LockDeviceMember constructor(
    val memberAvatar: String?,
    val memberName: String?,
    val memberId: Long,
    val checked: Boolean
)
