/*
 * Turns MQTT protocol-400 pushes of type local_rule_take_over into SceneUpdateModel values and
 * sends them into the caller's producer channel. collectSceneUpdate registers a retain listener
 * that routes each message through onMqttMessage to handleSceneUpdateMessage, and unregisters it
 * once the producer closes.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.scene.model.home.SceneUpdateModel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure

/**
 * 场景更新 monitor 逻辑（protocol=400）
 */
suspend fun ProducerScope<SceneUpdateModel>.collectSceneUpdate() {
    val mqttRetainListener = MqttRetainListener(this) {
        onMqttMessage(this, it)
    }
    MqttSubscribeUtil.mqttChannelInstance?.registerMqttRetainChannelListener(mqttRetainListener)
    L.i("MqttSubscribe", "start monitorSceneUpdateMqtt400.")
    // Suspends until the collector cancels or the channel closes. It is also reached when
    // mqttChannelInstance is null, in which case nothing was registered.
    awaitClose { mqttRetainListener.unRegister() }
}

private fun onMqttMessage(scope: ProducerScope<SceneUpdateModel>, mqttMessage: MqttMessageBean?) {
    handleSceneUpdateMessage(scope, mqttMessage)
}

private fun handleSceneUpdateMessage(scope: ProducerScope<SceneUpdateModel>, mqttMessage: MqttMessageBean?) {
    if (mqttMessage?.protocol == 400) {
        // Every protocol-400 message is logged, but only local_rule_take_over continues; a missing
        // or non-string messageType becomes empty and is dropped.
        val messageType = ((mqttMessage.data?.getJSONObject("data")?.get("messageType"))
            as? String).orEmpty()
        L.i("MqttSubscribe", "receive protocol: 400, $messageType")
        if (messageType == "local_rule_take_over") {
            L.d("MqttSubscribe", "id: ${mqttMessage.dataId}, fromCloud: ${mqttMessage.isFromCloud}, data: ${mqttMessage.data}")
            val data = mqttMessage.data?.getJSONObject("data")?.getJSONObject("data")

            val ownerId = (data?.get("ownerId") as? String).orEmpty()
            val gwId = (data?.get("gwId") as? String).orEmpty()
            // Strings default to empty and a non-Int linkageType to -1; e.g. gwId "g1",
            // linkageType 1, ruleId "r2" and no ownerId yield SceneUpdateModel("", "g1", 1, "r2",
            // "local_rule_take_over").
            val linkageType = (data?.get("linkageType") as? Int) ?: -1
            val ruleId = (data?.get("ruleId") as? String).orEmpty()
            scope.trySend(SceneUpdateModel(ownerId, gwId, linkageType, ruleId, messageType)).onFailure {
                L.e("MqttSubscribe", "monitorMqtt400 onSceneUpdate{ruleId: $ruleId} Downstream has been cancelled or failed, t: ${it?.message}", it)
            }
        }
    }
}
