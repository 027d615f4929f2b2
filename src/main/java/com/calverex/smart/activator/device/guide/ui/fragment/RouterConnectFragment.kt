/*
 * Guides the user through joining a router hotspot during device activation, then hands off to the
 * router activation screen. The view is inflated on creation, and then the toolbar, the numbered
 * tips and the click listeners are set up. RouterConnectClickListener routes the close, reconnect
 * and next clicks by a kind number to the companion's handlers. A flag that flips on the first
 * pause decides whether the next button still opens the system Wi-Fi settings or moves on. The activity-scoped view model
 * supplies the token and link data for the hand-off and is destroyed when the view goes away or
 * the flow moves on.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentRouterConnectBinding
import com.calverex.smart.activator.device.guide.ui.activity.RouterActivateActivity
import com.calverex.smart.activator.device.guide.viewmodel.HotspotConnectViewModel
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment

class RouterConnectFragment : BaseFragment() {

    override fun getPageName(): String = "RouterConnectFragment"

    private lateinit var binding: ActivatorFragmentRouterConnectBinding

    /**
     * Scoped to the host activity, so the token, SSID, password and link mode read here are the
     * same instance any other fragment of that activity uses.
     */
    private val activityViewModel by activityViewModels<HotspotConnectViewModel>()

    // Distinguish initialization and refresh
    private var firstShow = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivatorFragmentRouterConnectBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the shared model whenever this view is torn down, whether or not the flow
        // already advanced through jumpNext.
        activityViewModel.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
        setContentTip()
        initListener()
    }

    override fun onPause() {
        super.onPause()
        // Any pause, such as leaving for the Wi-Fi settings, marks the page as no longer on its
        // first showing; this is what later lets the next button advance instead of reopening
        // settings.
        firstShow = false
    }

    override fun onResume() {
        super.onResume()
        // Skips the first resume after creation, so the reconnect link and relabelled button
        // appear only after the user has left and come back.
        if (!firstShow) {
            checkWifiState()
        }
    }

    /**
     * Shows the reconnect option
     */
    private fun checkWifiState() {
        // Revealed here and never hidden again by this class.
        binding.tvReconnect.visibility = View.VISIBLE
        binding.btnNext.text = getString(R.string.thing_config_reconnect_tips)
    }

    private fun initToolbar() {
        binding.toolbar.addLeftAction(
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.CLOSE.resId,
                RouterConnectClickListener(this, 0)
            )
        ).hideTitleBarLine()
        binding.toolbar.findViewById<View>(R.id.main_content).setBackgroundColor(Color.TRANSPARENT)
    }

    private fun initListener() {
        binding.tvReconnect.setOnClickListener(RouterConnectClickListener(this, 1))
        binding.btnNext.setOnClickListener(RouterConnectClickListener(this, 2))
    }

    private fun setContentTip() {
        // The circled digits number the two steps shown to the user.
        binding.tvTipOne.text = StringBuilder("➊ ")
            .append(getString(R.string.thing_activator_linkmode_router_hotspot_caption_connect))
            .toString()
        binding.tvTipTwo.text = StringBuilder("➋ ")
            .append(getString(R.string.thing_activator_linkmode_AP_hotspot_caption_back_app))
            .toString()
    }

    /**
     * The handlers RouterConnectClickListener picks by kind: h closes, i opens Wi-Fi settings and j
     * is the next button. They reach the private firstShow flag and jumpNext.
     */
    companion object {
        fun newInstance(): RouterConnectFragment = RouterConnectFragment()

        // Back button
        @JvmStatic
        fun h(fragment: RouterConnectFragment, v: View?) {
            fragment.finishActivity()
        }

        // Switch WIFI
        @JvmStatic
        fun i(fragment: RouterConnectFragment, v: View?) {
            val wifiIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
            fragment.requireActivity().startActivity(wifiIntent)
        }

        // Next button
        @JvmStatic
        fun j(fragment: RouterConnectFragment, v: View?) {
            // Before any pause, the next button still sends the user to Wi-Fi settings;
            // once they have been away and returned, it advances the flow.
            if (fragment.firstShow) {
                val wifiIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
                fragment.requireActivity().startActivity(wifiIntent)
            } else {
                fragment.jumpNext()
            }
        }
    }

    /**
     * With the default null list or an empty one, the user goes to router activation with the
     * shared token, 0 and true. A non-empty list instead opens search results with the link mode
     * type, SSID, password, token, list and remaining time. The model is destroyed first in both
     * cases.
     */
    private fun jumpNext(list: List<ThingActivatorScanDeviceBean>? = null) {
        activityViewModel.destroy()
        if (list.isNullOrEmpty()) {
            // Switch to routing
            val activity = requireActivity()
            RouterActivateActivity.actionStart(
                activity,
                activityViewModel.token,
                0,
                true
            )
        } else {
            // linkMode is forced non-null, so this branch requires the model to have a link mode
            // set or it throws a NullPointerException.
            RouterOperator.goToSearchResult(
                requireContext(),
                activityViewModel.linkMode!!.type,
                activityViewModel.ssid,
                activityViewModel.pass,
                activityViewModel.token,
                list,
                activityViewModel.surplusTime
            )
        }
    }
}
