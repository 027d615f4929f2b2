/*
 * Turns MQTT protocol-400 pushes of type recommend_operate into RecommendSceneUpdateModel values
 * and sends them into the caller's producer channel. collectRecommendSceneUpdate registers a
 * retain listener that passes each message to onMqttMessage and on to handleRecommendMessage, and
 * awaitClose unregisters it when the producer closes.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.scene.model.home.RecommendSceneUpdateModel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure

/**
 * 推荐场景更新 monitor 逻辑（protocol=400）
 */
suspend fun ProducerScope<RecommendSceneUpdateModel>.collectRecommendSceneUpdate() {
    val mqttRetainListener = MqttRetainListener(this) {
        onMqttMessage(this, it)
    }
    MqttSubscribeUtil.mqttChannelInstance?.registerMqttRetainChannelListener(mqttRetainListener)
    L.i("MqttSubscribe", "start monitorRecommendSceneUpdateMqtt400.")
    // Suspends until the collector cancels or the channel closes, and only then runs unRegister;
    // if mqttChannelInstance was null nothing was registered, but this still waits.
    awaitClose { mqttRetainListener.unRegister() }
}

private fun onMqttMessage(scope: ProducerScope<RecommendSceneUpdateModel>, mqttMessage: MqttMessageBean?) {
    handleRecommendMessage(scope, mqttMessage)
}

private fun handleRecommendMessage(scope: ProducerScope<RecommendSceneUpdateModel>, mqttMessage: MqttMessageBean?) {
    if (mqttMessage?.protocol == 400) {
        val messageType = ((mqttMessage.data?.getJSONObject("data")?.get("messageType"))
            as? String).orEmpty()
        L.i("MqttSubscribe", "receive protocol: 400, $messageType")
        if (messageType == "recommend_operate") {
            L.d("MqttSubscribe", "id: ${mqttMessage.dataId}, fromCloud: ${mqttMessage.isFromCloud}, data: ${mqttMessage.data}")
            val data = mqttMessage.data?.getJSONObject("data")?.getJSONObject("data")
            val ownerId = (data?.get("ownerId") as? String).orEmpty()
            // Missing strings become empty and a non-Int operateType becomes -1; e.g. ownerId
            // "h1", operateType 2 and recommendId "r9" yield RecommendSceneUpdateModel("h1", 2,
            // "r9", "recommend_operate").
            val operateType = (data?.get("operateType") as? Int) ?: -1
            val recommendId = (data?.get("recommendId") as? String).orEmpty()
            // trySend never suspends the listener callback; on a closed or full channel the update
            // is dropped and only logged.
            scope.trySend(RecommendSceneUpdateModel(ownerId, operateType, recommendId, messageType)).onFailure {
                L.e("MqttSubscribe", "monitorMqtt400 RecommendSceneUpdate{recommendId: $recommendId} Downstream has been cancelled or failed, t: ${it?.message}", it)
            }
        }
    }
}
