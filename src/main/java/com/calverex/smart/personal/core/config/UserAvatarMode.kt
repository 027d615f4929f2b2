/*
 * How the user may change the avatar: by taking a photo, by picking a default icon, or not at all.
 */
package com.calverex.smart.personal.core.config

enum class UserAvatarMode {
    TAKE_PHOTO, DEFAULT_ICON, DISABLE
}
