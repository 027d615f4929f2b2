/*
 * Immutable push-notification option: its PushType, checked state, and nullable text fields that
 * default to empty strings rather than null.
 */
package com.calverex.smart.scene.model.action

import com.calverex.smart.scene.model.constant.PushType

data class PushItemData constructor(
    val pushType: PushType,
    val checked: Boolean = false,
    val shopUrl: String? = "",
    val lastTimes: Long = 0,
    val unableTip: String? = "",
    val contacts: String? = "",
)
