/*
 * Declares what a container view must offer: visibility of the status bar, the menu button and red
 * bots, the current page id and Bundle, and menu and board controls.
 */
package com.zenlanex.smart.gzlminiapp.core.api.container

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem

interface IContainerView {
    fun showStatusBar()
    fun hideStatusBar()
    fun getCurrentPageId(): String?
    fun getCurrentBundle(): Bundle?
    fun resetSystemMenus(isShow: Boolean, menusList: List<GZLBoardItem?>)
    /**
     * The list itself is non-null, but its GZLBoardItem entries may be null.
     */
    fun resetBordMenus(isShow: Boolean, menusList: List<GZLBoardItem?>)
    fun showBoard()
    fun showMenuButton()
    fun hideMenuButton()
    fun showRedBot(masterKey: String, isMaster: Boolean)
    fun hideRedBot(masterKey: String, isMaster: Boolean)
}
