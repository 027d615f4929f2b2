/*
 * The Wi-Fi input page's lists (the Wi-Fi the phone or the device sees, a Matter device's Wi-Fi,
 * the hotspots around): the graph's list destinations show the list they are named for, and a tap
 * goes on to the form with that Wi-Fi. Its "input by hand" row goes to the form empty.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel

class InputWifiListFragment : androidx.fragment.app.Fragment() {
    private val viewModel by activityViewModels<InputWifiHomeViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activator_fragment_input_wifi_list, container, false)
        val list = view.findViewById<LinearLayout>(R.id.ll_wifi)
        val here = NavHostFragment.findNavController(this).currentDestination?.id
        val wifi = if (here == R.id.fragment_matter_wifi_list) viewModel.matterWifiList else viewModel.wifiList
        for (item in wifi) {
            val row = inflater.inflate(R.layout.activator_item_wifi, list, false) as TextView
            row.text = item.ssid
            row.setOnClickListener { NavHostFragment.findNavController(this).navigate(R.id.fragment_wifiinput_home, bundleOf(InputWifiHomeFragment.ARG_SSID to item.ssid)) }
            list.addView(row)
        }
        view.findViewById<View>(R.id.tv_manual).setOnClickListener { NavHostFragment.findNavController(this).navigate(R.id.fragment_wifiinput_home) }
        return view
    }
}
