/*
 * The Wi-Fi list of the camera's Wi-Fi switch page: a tap on a row (tagged with its SSID) chooses
 * that network (OnClickDispatcher kind 6).
 */
package com.calverex.smart.camera.wifiswitch.adapter;

import android.view.View;

import com.calverex.smart.activator.ui.kit.viewutil.OnClickDispatcher;

public class WifiListAdapter {
    public String chosenSsid;

    public void bindRow(View row, String ssid) {
        row.setTag(ssid);
        row.setOnClickListener(new OnClickDispatcher(this, 6));
    }

    public static void onViewClick(WifiListAdapter adapter, View view) {
        adapter.chosenSsid = (String) view.getTag();
    }
}
