/*
 * Declares the page navigation operations: going back, opening a page, redirecting, relaunching
 * and switching tabs, each answering through an IChannelCallback.
 */
package com.zenlanex.smart.gzlminiapp.core.api.navigator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback

interface INavigatorSpec {
    fun navigateBack(param: String?, delta: Int?, callback: IChannelCallback)
    fun navigateTo(param: String?, params: String?, callback: IChannelCallback)
    fun redirectTo(param: String?, callback: IChannelCallback)
    fun reLaunch(param: String?, callback: IChannelCallback)
    fun switchTab(param: String?, callback: IChannelCallback)
}
