/*
 * AP pairing step: the user joins the phone to the device's hotspot in the Wi-Fi settings and comes
 * back. Next goes on to the search for the device with the Wi-Fi and token of the pairing while the
 * phone is on another network than the home Wi-Fi; while it is still on the home Wi-Fi (or on none)
 * a dialog says so, and its dismissal opens the Wi-Fi settings.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.viewmodel.HotspotConnectViewModel;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.Collections;

public class HotspotConnectFragment extends BaseFragment {
    private HotspotConnectViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activator_fragment_hotspot_connect, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(HotspotConnectViewModel.class);
        view.findViewById(R.id.iv_close).setOnClickListener(new HotspotConnectClickListener(this, 0));
        view.findViewById(R.id.tv_switch_wifi).setOnClickListener(new HotspotConnectClickListener(this, 1));
        view.findViewById(R.id.btn_next).setOnClickListener(new HotspotConnectClickListener(this, 2));
        return view;
    }

    public static void h(HotspotConnectFragment fragment, DialogInterface dialog) {
        fragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static void i(HotspotConnectFragment fragment, View view) {
        fragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static void j(HotspotConnectFragment fragment, View view) {
        fragment.finishActivity();
    }

    public static void k(HotspotConnectFragment fragment, View view) {
        String current = Wifi.getCurrentSsid();
        HotspotConnectViewModel model = fragment.viewModel;
        if (current == null || TextUtils.equals(current, model.getSsid())) {
            AlertDialog dialog = new AlertDialog.Builder(fragment.requireContext())
                    .setMessage(R.string.activator_hotspot_not_connected).create();
            dialog.setOnDismissListener(new DialogDismissDispatcher(fragment, 0));
            dialog.show();
            return;
        }
        model.destroy();
        RouterOperator.INSTANCE.goToSearchResult(fragment.requireContext(), ConfigModeEnum.AP.type, model.getSsid(),
                model.getPass(), model.getToken(), Collections.emptyList(), model.getSurplusTime());
    }
}
