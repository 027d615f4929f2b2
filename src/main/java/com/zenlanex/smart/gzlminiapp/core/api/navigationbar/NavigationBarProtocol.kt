/*
 * Declares the navigation bar operations a mini app can request: hiding the home button, showing
 * or hiding a loading indicator, and setting the title or colours. Each operation reports back
 * through an optional VoidCallBack.
 */
package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

interface NavigationBarProtocol {
    fun hideHomeButton(callback: VoidCallBack?)

    fun hideNavigationBarLoading(callback: VoidCallBack?)

    fun setNavigationBarColor(
        backgroundColor: String?,
        frontColor: String?,
        animProp: AnimPropObject?,
        callback: VoidCallBack?
    )

    fun setNavigationBarColorAnim(
        backgroundColor: String?,
        frontColor: String?,
        animProp: AnimPropObject?,
        callback: VoidCallBack?,
        cb: ((Int) -> Unit)?
    )

    fun setNavigationBarTitle(title: String?, callback: VoidCallBack?)

    fun showNavigationBarLoading(callback: VoidCallBack?)

}
