/*
 * Step where the phone scans the code printed on the device: it tells how for the pairing mode it
 * was made for, and its scan button opens the phone's code scanner (the "scan" route, with the mode).
 */
package com.calverex.smart.activator.device.guide.ui.fragment.scan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.api.router.UrlRouter
import com.calverex.stencil.base.fragment.BaseFragment

class MoblieScanDeviceQRCodeFragment : BaseFragment() {
    companion object {
        private const val MODE = "config_mode"

        fun newInstance(mode: Int): MoblieScanDeviceQRCodeFragment =
            MoblieScanDeviceQRCodeFragment().apply { arguments = Bundle().apply { putInt(MODE, mode) } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activator_fragment_mobile_scan, container, false)
        val mode = requireArguments().getInt(MODE, -1)
        view.findViewById<TextView>(R.id.tv_scan_tip).text = getString(R.string.activator_mobile_scan_tip)
        view.findViewById<View>(R.id.btn_scan).setOnClickListener {
            UrlRouter.execute(UrlRouter.makeBuilder(requireContext(), "scan", Bundle().apply { putInt(MODE, mode) }))
        }
        return view
    }
}
