/*
 * Maps a device, gateway or group to the key used when ordering a room's items, with the type code
 * choosing both the element type and the key. Codes 0, 2 and 3 give the name of a device, gateway
 * or group passed through TranslateUtils.stripVietnameseTones. Code 1 and any other code give
 * ManagerDeviceActivity.isVisible for a device or a group. A code that does not match the
 * element's class throws ClassCastException at the cast.
 */
package zallario.android.feature.setting.device;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import zallario.android.common.utils.TranslateUtils;
import zallario.android.model.GatewayModel;

import java.util.function.Function;

public final class SortKeyFunction implements Function {
    public final int type;
    public final ManagerDeviceActivity activity;

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0: {
                DeviceBean deviceBean = (DeviceBean)obj;
                int defaultType = ManagerDeviceActivity.TYPE_DEFAULT;
                return TranslateUtils.stripVietnameseTones(deviceBean.getName());
            }
            case 1: {
                ManagerDeviceActivity managerDeviceActivity = this.activity;
                DeviceBean deviceBean = (DeviceBean)obj;
                int defaultType = ManagerDeviceActivity.TYPE_DEFAULT;
                // Only the isVisible branches read the activity field; the name keys ignore it.
                return managerDeviceActivity.isVisible(deviceBean);
            }
            case 2: {
                GatewayModel gatewayModel = (GatewayModel)obj;
                int defaultType = ManagerDeviceActivity.TYPE_DEFAULT;
                return TranslateUtils.stripVietnameseTones(gatewayModel.getName());
            }
            case 3: {
                GroupBean groupBean = (GroupBean)obj;
                int defaultType = ManagerDeviceActivity.TYPE_DEFAULT;
                return TranslateUtils.stripVietnameseTones(groupBean.getName());
            }
            default: {
                ManagerDeviceActivity managerDeviceActivity = this.activity;
                GroupBean groupBean = (GroupBean)obj;
                int defaultType = ManagerDeviceActivity.TYPE_DEFAULT;
                return managerDeviceActivity.isVisible(groupBean);
            }
        }
    }

    public SortKeyFunction(ManagerDeviceActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
