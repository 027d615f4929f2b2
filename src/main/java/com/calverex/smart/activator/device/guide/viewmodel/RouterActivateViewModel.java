/*
 * The router activation page's state: the pairing token, and the check of a static IP setting
 * (every address a dotted IPv4 one; the second DNS server may be left empty). A failed check is
 * shown in a dialog; while it shows, the error stays set, and its dismissal (b) clears it.
 */
package com.calverex.smart.activator.device.guide.viewmodel;

import android.content.DialogInterface;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.regex.Pattern;

public class RouterActivateViewModel extends ViewModel {
    private static final Pattern IPV4 = Pattern.compile("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)");

    public String token;
    public final MutableLiveData<String> error = new MutableLiveData<>();

    /** The first field that is not an address ("ip", "mask", "gateway", "dns"), or null when all are. */
    public String checkStaticIp(String ip, String mask, String gateway, String mainDns, String secondDns) {
        String bad = !IPV4.matcher(ip).matches() ? "ip" : !IPV4.matcher(mask).matches() ? "mask"
                : !IPV4.matcher(gateway).matches() ? "gateway" : !IPV4.matcher(mainDns).matches() ? "dns"
                : !secondDns.isEmpty() && !IPV4.matcher(secondDns).matches() ? "dns" : null;
        error.setValue(bad);
        return bad;
    }

    public static void b(RouterActivateViewModel viewModel, DialogInterface dialog) {
        viewModel.error.setValue(null);
    }
}
