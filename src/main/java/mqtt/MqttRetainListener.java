/*
 * Routes each message from the retained MQTT channel to the message handler of one camera model.
 * The classId fixed at construction chooses the handler, so every message that reaches one
 * instance goes to the same model.
 */
package mqtt;

import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.camera.base.model.BaseCameraModel;
import com.calverex.smart.camera.wifiswitch.model.DeviceMessageModel;
import com.calverex.smart.camera.wifiswitch.model.WifiLinkingModel;
import com.calverex.smart.camera.wifiswitch.model.WifiSwitchModel;

public final class MqttRetainListener implements IThingMqttRetainChannelListener {
    public final int classId;
    public final BaseCameraModel model;

    @Override // com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
    public final void onMessageReceived(MqttMessageBean mqttMessageBean) {
        // Only 0 and 1 are matched explicitly, so any other value, such as 2 or -1, falls through
        // to the WifiSwitchModel handler.
        switch (this.classId) {
            case 0:
                DeviceMessageModel.onMqttMessage$lambda0((DeviceMessageModel) this.model, mqttMessageBean);
                return;
            case 1:
                WifiLinkingModel.onMqttMessage$lambda0((WifiLinkingModel) this.model, mqttMessageBean);
                return;
            default:
                WifiSwitchModel.onMqttMessage$lambda0((WifiSwitchModel) this.model, mqttMessageBean);
                return;
        }
    }

    /**
     * The model must be the subtype that classId selects. Otherwise the cast in onMessageReceived
     * throws ClassCastException on the first message.
     */
    public MqttRetainListener(BaseCameraModel baseCameraModel, int i) {
        this.classId = i;
        this.model = baseCameraModel;
    }
}
