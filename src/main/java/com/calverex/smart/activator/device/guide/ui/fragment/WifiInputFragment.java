/*
 * Wi-Fi step of a pairing guide: the user types the Wi-Fi (the phone's current one at first) and
 * its password, while the pairing token of the home is fetched from the cloud. Next hands them to
 * the pairing's next page in the host: the camera's QR code for QR pairing, else the hotspot step.
 * An empty Wi-Fi name, or a token the cloud refused, stops it with a toast; a 5 GHz band name asks
 * first through the Wi-Fi tip. While the keyboard covers the page, the page keeps next in sight.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.activity.BaseDeviceConfigActivity;
import com.calverex.smart.activator.device.guide.ui.dialog.WifiTipDialog;
import com.calverex.smart.activator.device.guide.viewmodel.HotspotConnectViewModel;
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.calverex.stencil.base.fragment.BaseFragment;

public class WifiInputFragment extends BaseFragment {
    private HotspotConnectViewModel viewModel;
    private EditText etSsid;
    private EditText etPassword;
    private WifiTipDialog tipDialog;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public static WifiInputFragment newInstance(long homeId, ConfigModeEnum mode) {
        Bundle args = new Bundle();
        args.putLong("homeId", homeId);
        args.putString("mode", mode.name());
        WifiInputFragment fragment = new WifiInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activator_fragment_wifi_input, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(HotspotConnectViewModel.class);
        viewModel.setLinkMode(ConfigModeEnum.valueOf(requireArguments().getString("mode")));
        viewModel.fetchToken(requireArguments().getLong("homeId"));
        etSsid = view.findViewById(R.id.et_ssid);
        etPassword = view.findViewById(R.id.et_password);
        etSsid.setText(Wifi.getCurrentSsid());
        view.findViewById(R.id.btn_next).setOnClickListener(new WifiInputClickListener(this, 0));
        view.findViewById(R.id.tv_switch_wifi).setOnClickListener(new WifiInputClickListener(this, 1));
        layoutListener = new GlobalLayoutDispatcher(this, view, 0);
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The page's view has already left the window here, so its own observer is a fresh one:
        // the listener sits on the window's observer, which the decor view still reaches.
        if (layoutListener != null) {
            requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = null;
        super.onDestroyView();
    }

    public static void h(WifiInputFragment fragment, View view) {
        fragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static void i(WifiInputFragment fragment, View view) {
        String ssid = fragment.etSsid.getText().toString();
        String error = fragment.viewModel.getTokenError().getValue();
        if (TextUtils.isEmpty(ssid)) {
            Toast.makeText(fragment.requireContext(), R.string.activator_wifi_input_empty, Toast.LENGTH_SHORT).show();
        } else if (fragment.viewModel.getToken() == null) {
            Toast.makeText(fragment.requireContext(), TextUtils.isEmpty(error) ? fragment.getString(R.string.activator_token_waiting) : error,
                    Toast.LENGTH_SHORT).show();
        } else if (ssid.toUpperCase().contains("5G")) {
            fragment.tipDialog = new WifiTipDialog(fragment.requireContext(), ssid, remindAgain -> fragment.goOn(ssid));
            fragment.tipDialog.setOnDismissListener(new DialogDismissDispatcher(fragment, 1));
            fragment.tipDialog.show();
        } else {
            fragment.goOn(ssid);
        }
    }

    private void goOn(String ssid) {
        String pass = etPassword.getText().toString();
        viewModel.setSsid(ssid);
        viewModel.setPass(pass);
        BaseDeviceConfigActivity host = (BaseDeviceConfigActivity) requireActivity();
        if (viewModel.getLinkMode() == ConfigModeEnum.QC) {
            host.showFragment(CameraQRCodeFragment.newInstance(ssid, pass, viewModel.getToken()));
        } else {
            host.showFragment(new HotspotConnectFragment());
        }
    }

    /** The layout pass after the keyboard opened or closed: scrolls next into sight while it covers the page. */
    public static void j(WifiInputFragment fragment, View view) {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        if (visible.bottom < view.getRootView().getHeight()) {
            ScrollView scroll = view.findViewById(R.id.sv_content);
            scroll.smoothScrollTo(0, view.findViewById(R.id.btn_next).getBottom());
        }
    }

    public static void k(WifiInputFragment fragment, DialogInterface dialog) {
        fragment.tipDialog = null;
    }
}
