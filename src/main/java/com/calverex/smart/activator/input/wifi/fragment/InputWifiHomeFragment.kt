/*
 * The Wi-Fi input page's form: the Wi-Fi name (the one picked in a list, the one to retry, or the
 * phone's current one) and its password. Confirm hands them on; an empty name is refused with a
 * toast. Skip (when the page offers it) leaves without a Wi-Fi. While the keyboard covers the form,
 * the form keeps confirm in sight.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ScrollView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.calverex.smart.activator.device.guide.ui.fragment.GlobalLayoutDispatcher
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.stencil.base.fragment.BaseFragment

class InputWifiHomeFragment : BaseFragment() {
    private val viewModel by activityViewModels<InputWifiHomeViewModel>()
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activator_fragment_input_wifi_home, container, false)
        val ssid = view.findViewById<EditText>(R.id.et_ssid)
        val password = view.findViewById<EditText>(R.id.et_password)
        ssid.setText(arguments?.getString(ARG_SSID) ?: viewModel.retryWifiSsid ?: Wifi.getCurrentSsid())
        view.findViewById<View>(R.id.tv_skip).visibility = if (viewModel.needSkip) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.tv_skip).setOnClickListener {
            ActivatorInputWifiManager.quit(requireActivity(), InputWifiClickTypeEnum.CANCEL)
            requireActivity().finish()
        }
        view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            if (ssid.text.isEmpty()) {
                Toast.makeText(requireContext(), R.string.activator_input_wifi_empty, Toast.LENGTH_SHORT).show()
            } else {
                ActivatorInputWifiManager.confirm(requireActivity(), ssid.text.toString(), password.text.toString())
            }
        }
        layoutListener = GlobalLayoutDispatcher(this, view, 1).also { view.viewTreeObserver.addOnGlobalLayoutListener(it) }
        return view
    }

    override fun onDestroyView() {
        // The view has already left the window here, so the listener is taken off the window's observer.
        layoutListener?.let { requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        super.onDestroyView()
    }

    companion object {
        const val ARG_SSID = "ssid"

        /** The layout pass after the keyboard opened or closed: scrolls confirm into sight while it covers the form. */
        @JvmStatic
        fun j(fragment: InputWifiHomeFragment, view: View) {
            val visible = Rect()
            view.getWindowVisibleDisplayFrame(visible)
            if (visible.bottom < view.rootView.height) {
                view.findViewById<ScrollView>(R.id.sv_content).smoothScrollTo(0, view.findViewById<View>(R.id.btn_confirm).bottom)
            }
        }
    }
}
