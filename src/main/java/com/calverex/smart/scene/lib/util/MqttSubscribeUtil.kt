/*
 * The app's MQTT channel that the scene-update collectors listen on, and the listener they
 * register on it: each message goes to the collector's handler until unRegister.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.android.mqtt.ThingMqttChannel
import kotlinx.coroutines.channels.ProducerScope

object MqttSubscribeUtil {
    val mqttChannelInstance: ThingMqttChannel?
        get() = ThingMqttChannel.getInstance()
}

class MqttRetainListener<T>(
    private val scope: ProducerScope<T>,
    private val onMessage: (MqttMessageBean?) -> Unit
) : IThingMqttRetainChannelListener {
    override fun onMessageReceived(mqttMessageBean: MqttMessageBean?) {
        onMessage(mqttMessageBean)
    }

    fun unRegister() {
        MqttSubscribeUtil.mqttChannelInstance?.unRegisterMqttRetainChannelListener(this)
    }
}
