/*
 * The Wi-Fi input page's lists (the Wi-Fi the phone or the device sees, a Matter device's Wi-Fi,
 * the hotspots around, the Wi-Fi bands): the graph's list destinations show the list they are named
 * for, and a tap goes on to the form with that Wi-Fi. A list's "refresh" row lists what the phone's
 * Wi-Fi scan sees now; its "input by hand" row goes to the form empty.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.adapter.ApHotSpotListAdapter
import com.calverex.smart.activator.input.wifi.adapter.MatterWifiAdapter
import com.calverex.smart.activator.input.wifi.adapter.WifiFreqListAdapter
import com.calverex.smart.activator.input.wifi.adapter.WifiInfoListAdapter
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel

/**
 * One class serves several list destinations of the navigation graph. here() reads the
 * controller's current destination id, and show() builds the adapter that destination calls for,
 * with this fragment as the listener of every adapter. A pick navigates to
 * fragment_wifiinput_home, carrying the SSID as ARG_SSID, or, for a band, after storing support5G
 * in the shared InputWifiHomeViewModel. onRefresh registers a one-shot scan-results receiver that
 * refills the current list from the phone's scan. onDestroyView removes a receiver still waiting.
 */
class InputWifiListFragment : androidx.fragment.app.Fragment(), ApHotSpotListAdapter.OnListClickListener,
    WifiFreqListAdapter.OnFreqClickListener {
    private val viewModel by activityViewModels<InputWifiHomeViewModel>()
    private lateinit var list: RecyclerView
    private var scanReceiver: BroadcastReceiver? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activator_fragment_input_wifi_list, container, false)
        list = view.findViewById(R.id.ll_wifi)
        list.layoutManager = LinearLayoutManager(requireContext())
        // Only the Matter destination reads matterWifiList; every other one gets wifiList, which
        // the band list then ignores.
        show(if (here() == R.id.fragment_matter_wifi_list) viewModel.matterWifiList else viewModel.wifiList)
        // Navigates without ARG_SSID, so the form falls back to retryWifiSsid and then to the
        // phone's current SSID.
        view.findViewById<View>(R.id.tv_manual).setOnClickListener { NavHostFragment.findNavController(this).navigate(R.id.fragment_wifiinput_home) }
        return view
    }

    /**
     * Null when the controller has no destination; show then falls to its else branch and uses
     * WifiInfoListAdapter.
     */
    private fun here() = NavHostFragment.findNavController(this).currentDestination?.id

    private fun show(wifi: List<ThingActiveWifiInfoBean>) {
        list.adapter = when (here()) {
            R.id.fragment_matter_wifi_list -> MatterWifiAdapter(wifi.map { MatterWifiAdapter.MatterWifiItemBean(it.ssid) }, this)
            R.id.fragment_ap_hotspot_list -> ApHotSpotListAdapter(wifi.map { ApHotSpotListAdapter.HotSpotItemBean(it.ssid) }, this)
            // Bands never come from wifi. 2.4 GHz is always listed, but 5 GHz only when support5G
            // is true: takeIf yields null and listOfNotNull drops it, leaving one band row plus
            // the refresh row.
            R.id.fragment_wifi_freq_list -> WifiFreqListAdapter(listOfNotNull(WifiFreqListAdapter.WifiFreqTypeBean("2.4 GHz", false),
                WifiFreqListAdapter.WifiFreqTypeBean("5 GHz", true).takeIf { viewModel.support5G }), this)
            else -> WifiInfoListAdapter(wifi) { onItemClick(it) }
        }
    }

    override fun onItemClick(ssid: String) {
        // ARG_SSID is the form's first choice, ahead of retryWifiSsid and the current SSID.
        NavHostFragment.findNavController(this).navigate(R.id.fragment_wifiinput_home, bundleOf(InputWifiHomeFragment.ARG_SSID to ssid))
    }

    override fun onFreqClick(bean: WifiFreqListAdapter.WifiFreqTypeBean) {
        // Overwrites the shared flag. After picking 2.4 GHz, support5G is false, so the band list
        // built next shows 2.4 GHz only.
        viewModel.setSupport5G(bean.is5G)
        NavHostFragment.findNavController(this).navigate(R.id.fragment_wifiinput_home)
    }

    override fun onRefresh() {
        // Registers and unregisters on the application context, so onDestroyView and the receiver
        // itself remove it from the same context it was added to.
        val context = requireContext().applicationContext
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // A second refresh before results arrive drops the first receiver, so at most one is
        // registered.
        scanReceiver?.let { context.unregisterReceiver(it) }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                // One-shot: the receiver removes itself on its first broadcast and clears the
                // field so onDestroyView does not unregister it twice.
                context.unregisterReceiver(this)
                scanReceiver = null
                // Networks with an empty SSID are dropped. show picks the adapter by the current
                // destination, so on the band list the scan is ignored and the bands are rebuilt.
                show(wifi.scanResults.filter { it.SSID.isNotEmpty() }.map { ThingActiveWifiInfoBean(it.SSID) })
            }
        }
        scanReceiver = receiver
        ContextCompat.registerReceiver(context, receiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), ContextCompat.RECEIVER_EXPORTED)
        // When startScan returns false, the receiver runs at once; onReceive ignores the intent
        // and shows whatever scanResults already holds.
        if (!wifi.startScan()) receiver.onReceive(context, Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
    }

    override fun onDestroyView() {
        // A receiver still waiting is removed, so a late broadcast does not call show after the
        // list's view is gone.
        scanReceiver?.let { requireContext().applicationContext.unregisterReceiver(it) }
        scanReceiver = null
        super.onDestroyView()
    }
}
