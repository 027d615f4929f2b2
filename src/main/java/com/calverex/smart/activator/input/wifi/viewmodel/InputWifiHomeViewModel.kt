/*
 * The Wi-Fi input page's state, filled from its InputWifiParams and shared by its fragments.
 */
package com.calverex.smart.activator.input.wifi.viewmodel

import androidx.lifecycle.ViewModel
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum

/**
 * Every property has a private setter and a matching set method, so the fragments read freely but
 * change state only through these calls. Values start as false, null or empty until set. Fetched
 * with activityViewModels, one instance is shared by InputWifiHomeFragment and
 * InputWifiListFragment within the activity and survives configuration changes.
 */
class InputWifiHomeViewModel : ViewModel() {
    var fullScreenStyle = false; private set
    var isMatter = false; private set
    /**
     * The form shows its skip link only while this is true.
     */
    var needSkip = false; private set
    var isPlugPlay = false; private set
    var isPauseState = false; private set
    var goSettingConnectWifi = false; private set
    /**
     * Decides whether the band list offers 5 GHz; InputWifiListFragment.onFreqClick rewrites it
     * with the picked band.
     */
    var support5G = false; private set
    var showWifiFreqList = false; private set
    var devId: String? = null; private set
    /**
     * The form's second choice for the Wi-Fi name, used when no ARG_SSID came with the navigation.
     */
    var retryWifiSsid: String? = null; private set
    /**
     * Read only by the Matter list destination.
     */
    var matterWifiList: List<ThingActiveWifiInfoBean> = emptyList(); private set
    var connectResult: String? = null; private set
    /**
     * Read by every list destination other than the Matter one.
     */
    var wifiList: List<ThingActiveWifiInfoBean> = emptyList(); private set
    var openManualPage = false; private set
    var configModeEnum: ConfigModeEnum? = null; private set
    var forceSelectWifi = false; private set

    fun setFullScreenStyle(value: Boolean) { fullScreenStyle = value }
    fun setMatter(value: Boolean) { isMatter = value }
    fun setNeedSkip(value: Boolean) { needSkip = value }
    fun setPlugPlay(value: Boolean) { isPlugPlay = value }
    fun setPauseState(value: Boolean) { isPauseState = value }
    fun setGoSettingConnectWifi(value: Boolean) { goSettingConnectWifi = value }
    fun setSupport5G(value: Boolean) { support5G = value }
    fun setShowWifiFreqList(value: Boolean) { showWifiFreqList = value }
    fun setDevId(value: String?) { devId = value }
    fun setRetryWifiSsid(value: String?) { retryWifiSsid = value }
    fun setMatterWifiList(value: List<ThingActiveWifiInfoBean>) { matterWifiList = value }
    fun setConnectResult(value: String?) { connectResult = value }
    fun setWifiList(value: List<ThingActiveWifiInfoBean>) { wifiList = value }
    fun setOpenManualPage(value: Boolean) { openManualPage = value }
    fun setConfigModeEnum(value: ConfigModeEnum?) { configModeEnum = value }
    fun setForceSelectWifi(value: Boolean) { forceSelectWifi = value }
}
