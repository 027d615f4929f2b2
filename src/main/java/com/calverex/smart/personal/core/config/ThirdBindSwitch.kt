/*
 * The state of a third-party account binding entry in the personal centre: shown and open, hidden,
 * or closed again after having been open.
 */
package com.calverex.smart.personal.core.config

enum class ThirdBindSwitch {
    OPEN, CLOSE, CLOSE_AGAIN
}
