/*
 * How the add-device page's sticky auto-scan bar stands: shown in full, or folded to its title.
 */
package com.calverex.smart.activator.home.entrance.bean

enum class StickyBarState {
    EXPANDED, COLLAPSED
}
