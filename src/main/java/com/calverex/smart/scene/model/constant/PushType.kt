/*
 * Ways a scene can notify the user: app message, SMS or phone call.
 */
package com.calverex.smart.scene.model.constant

enum class PushType {
    PUSH_MESSAGE,
    PUSH_SMS,
    PUSH_PHONE_CALL
}
