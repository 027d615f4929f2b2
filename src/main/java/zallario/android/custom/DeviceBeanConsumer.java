/*
 * Toggles one group member on the group light tap path. It reads the member's value under
 * Functions.buildColorString(20, productId) and, when that value is present, publishes whether its
 * toIntFlag is 0. The command goes out under the tapped view's own device id, not the member's,
 * with no callback.
 */
package zallario.android.custom;

import com.calverex.smart.sdk.bean.DeviceBean;

import zallario.android.common.Functions;

import java.util.HashMap;
import java.util.function.Consumer;

public final class DeviceBeanConsumer implements Consumer {
    public final DeviceView deviceView;

    public DeviceBeanConsumer(DeviceView deviceView) {
        this.deviceView = deviceView;
    }

    @Override
    public final void accept(Object object) {
        DeviceBean device = (DeviceBean) object;
        Object temp = device.getDps().get(Functions.buildColorString(20, device.getProductId()));
        if (temp != null) {
            HashMap<String, Object> data = new HashMap<>();
            data.put(Functions.buildColorString(20, device.getProductId()), Functions.toIntFlag(temp) == 0);
            Functions.publishDps(null, -1L, this.deviceView.deviceModel.getDeviceId(), data, false, null);
        }

    }
}
