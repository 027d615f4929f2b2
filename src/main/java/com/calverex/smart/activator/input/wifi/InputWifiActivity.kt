/*
 * Runs the Wi-Fi input flow. actionStart launches it for a result. onCreate copies the
 * InputWifiParams extra into the activity's InputWifiHomeViewModel, stretches the window, and then
 * builds the navigation graph, whose first fragment depends on those ViewModel values. Because of
 * that, initBundle must run before initNavigation. Pressing back also reports a cancel through
 * ActivatorInputWifiManager.
 */
package com.calverex.smart.activator.input.wifi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.navigation.findNavController
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.databinding.ActivatorActivityInputWifiNewBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.hkLogi
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.base.activity.PadFrameLayoutWrapper
import com.calverex.stencil.base.activity.PadStyleAdapter
import com.calverex.stencil.utils.BaseActivityUtils

class InputWifiActivity : BaseActivity() {

    companion object {
        private const val TAG = "InputWifiActivity"

        const val REQUEST_OPEN_GPS = 0x1001
        const val REQUEST_OPEN_APP_DETAIL = 0x1002
        const val REQUEST_PERMISSION_LOCATION = 0x1003
        const val IS_NEED_SKIP = "is_need_skip"
        // 输入wifi返回的code
        const val REQUESTCODE_WIFI_PWD = 604

        @JvmStatic
        fun actionStart(
            context: Context,
            isNeedSkip: Boolean = false, // 是否需要展示跳过配网界面的按钮
            requestCode: Int = REQUESTCODE_WIFI_PWD
        ) {
            val intent = Intent(context, InputWifiActivity::class.java)
            // When an instance already exists in the task, CLEAR_TOP finishes the activities above
            // it, and SINGLE_TOP reuses it instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("wifiInfoParam", InputWifiParams(showSkip = isNeedSkip))
            // The context must be an Activity, or the cast throws. The result comes back under
            // requestCode, which is 604 by default.
            BaseActivityUtils.startActivityForResult(context as Activity, intent, requestCode, 3, false)
        }
    }

    private lateinit var binding: ActivatorActivityInputWifiNewBinding
    /**
     * Scoped to this activity, so it lasts through configuration changes; initBundle fills it
     * before initNavigation reads it.
     */
    private val mInputWifiHomeViewModel: InputWifiHomeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityInputWifiNewBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        initBundle()
        reSize()

        CommonUtil.initSystemBarColor(this, 0);
        initNavigation()
    }

    override fun getPageName(): String {
        return TAG
    }

    /**
     * 解析启动参数
     */
    private fun initBundle() {
        // The wifiInfoParam extra is required: if it is absent, or is not an InputWifiParams, the
        // non-null cast throws inside onCreate.
        val params = intent.getSerializableExtra("wifiInfoParam") as InputWifiParams
        hkLogi("wifiInfoParam  $params")

        mInputWifiHomeViewModel.apply {
            setFullScreenStyle(params.applyFullScreenStyle)
            setMatter(params.isMatter)
            setNeedSkip(params.showSkip)
            setPlugPlay(params.isPlugPlay)
            setPauseState(params.isPauseState)
            setGoSettingConnectWifi(params.isGoSettingConnectWifi)
            setSupport5G(params.support5G)
            // showWifiFreq is read from the intent itself, not from the params object, and is
            // false when absent.
            setShowWifiFreqList(intent.getBooleanExtra("showWifiFreq", false))
            setDevId(params.devId)
            setRetryWifiSsid(params.retryWifiSSid)
            setMatterWifiList(params.matterWifiList)
            setConnectResult(params.connectResult)
            // A null list becomes an empty list, so the ViewModel always holds a list.
            setWifiList(params.wifiInfoList ?: emptyList())
            setOpenManualPage(params.openManualPage)
            setConfigModeEnum(params.configModeEnum)
            setForceSelectWifi(params.forceSelect)
        }
    }

    /**
     * Picks the start fragment in this priority order: the manual page first, then pause state,
     * then Matter, then AP mode, and finally the input home. A 5G check at the end can still
     * override the choice.
     */
    private fun initNavigation() {
        val navHostFragment = findNavController(R.id.nav_host_wifiinput_fragment)
        val navGraph = navHostFragment.navInflater.inflate(R.navigation.activator_wifi_input_navigation)

        if (mInputWifiHomeViewModel.openManualPage) {
            navGraph.setStartDestination(R.id.fragment_manual_input)
        } else {
            if (mInputWifiHomeViewModel.isPauseState) {
                // Example: in pause state with no Wi-Fi list, a plug-and-play device without a
                // retry SSID starts at the failure tip, and one with a retry SSID starts at the
                // input home. A non-empty list always starts at the Wi-Fi list.
                if (mInputWifiHomeViewModel.wifiList.isNullOrEmpty()) {
                    if (mInputWifiHomeViewModel.isPlugPlay) {
                        if (mInputWifiHomeViewModel.retryWifiSsid.isNullOrEmpty()) {
                            navGraph.setStartDestination(R.id.fragment_wifilist_failure_tip)
                        } else {
                            navGraph.setStartDestination(R.id.fragment_wifiinput_home)
                        }
                    } else {
                        navGraph.setStartDestination(R.id.fragment_wifiinput_home)
                    }
                } else {
                    navGraph.setStartDestination(R.id.fragment_wifi_list)
                }
            } else if (mInputWifiHomeViewModel.isMatter) {
                if (mInputWifiHomeViewModel.matterWifiList.isNotEmpty()) {
                    if (!mInputWifiHomeViewModel.forceSelectWifi) {
                        // Example: if the phone's current SSID is one of the Matter networks, the
                        // flow starts at the input home; otherwise the user picks from the Matter
                        // list. When forceSelectWifi is true, the Matter list is shown regardless.
                        val isContainCurrentSsid = mInputWifiHomeViewModel.matterWifiList.any {
                            TextUtils.equals(it.ssid, Wifi.getCurrentSsid())
                        }
                        if (isContainCurrentSsid) {
                            navGraph.setStartDestination(R.id.fragment_wifiinput_home)
                        } else {
                            navGraph.setStartDestination(R.id.fragment_matter_wifi_list)
                        }
                    } else {
                        navGraph.setStartDestination(R.id.fragment_matter_wifi_list)
                    }
                } else {
                    // matterwifi为空的，直接手动输入wifi
                    navGraph.setStartDestination(R.id.fragment_wifiinput_home)
                }
            } else if (mInputWifiHomeViewModel.configModeEnum == com.calverex.smart.activator.core.kit.constant.ConfigModeEnum.AP) {
                navGraph.setStartDestination(R.id.fragment_ap_hotspot_list)
            } else {
                navGraph.setStartDestination(R.id.fragment_wifiinput_home)
            }
        }

        // This runs last, so when both flags are true it replaces every destination chosen above,
        // including the manual page.
        if (DynmicConfigManager.enable5GWifiBand()
            && mInputWifiHomeViewModel.showWifiFreqList) {
            navGraph.setStartDestination(R.id.fragment_wifi_freq_list)
        }

        // The start destination must be set before this call. Here the graph is attached and the
        // first fragment is shown, with the intent extras passed as its arguments.
        navHostFragment.setGraph(navGraph, intent.extras)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // For these two request codes, a result with no data intent is dropped instead of
            // being passed to the superclass.
            REQUEST_OPEN_APP_DETAIL, REQUEST_PERMISSION_LOCATION -> {
                if (data != null) {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun reSize() {
        val window = window
        val decorView = window.decorView
        // Clears the decor padding and makes the window fill the screen, anchored to the bottom.
        decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.gravity = Gravity.BOTTOM
        window.attributes = layoutParams
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter? {
        // In split mode, no pad style adapter is applied.
        return if (ActivatorLargeScreenWrapper.isSplitMode(this)) null else PadFrameLayoutWrapper(0)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling on every back press, and reports CANCEL.
        ActivatorInputWifiManager.quit(this, InputWifiClickTypeEnum.CANCEL)
    }

    override fun isDefaultScreenOrientation(): Boolean {
        // On API 26, the requested orientation is set to unspecified and false is returned; every
        // other version keeps the default orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            return false
        }
        return true
    }
}
