/*
 * Adapts SceneChangeCallback events into a stream of SceneChangeV1 values. Each callback pairs the
 * scene id with the matching SceneChangeTypeV1 (add, delete, disable, enable or update) and pushes
 * the pair into the producer channel given at construction. Sends use trySend, so callbacks never
 * suspend the caller. When the channel is closed or full, the event is lost and only an error is
 * logged.
 */
package com.calverex.smart.scene.lib.util

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.api.service.SceneChangeCallback
import com.calverex.smart.scene.model.home.SceneChangeTypeV1
import com.calverex.smart.scene.model.home.SceneChangeV1
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.onFailure

/**
 * Whoever owns callbackFlowScope controls how long events are delivered; once it closes, every
 * later callback only logs a failure.
 */
class SceneChangeCallbackImpl(private val callbackFlowScope: ProducerScope<SceneChangeV1>) : SceneChangeCallback {
    override fun onAddScene(sceneId: String) {
        // The id is passed through unchanged; nothing checks that it is non-empty.
        callbackFlowScope.trySend(
            SceneChangeV1(
                sceneId,
                SceneChangeTypeV1.SCENE_ADD
            )
        ).onFailure {
            L.e("MqttSubscribe", "onAddScene{sceneId: $sceneId} Downstream has been cancelled or failed, t: ${it?.message}", it)
        }
    }

    override fun onDeleteScene(sceneId: String) {
        callbackFlowScope.trySend(
            SceneChangeV1(
                sceneId,
                SceneChangeTypeV1.SCENE_DELETE
            )
        ).onFailure {
            L.e("MqttSubscribe", "onDeleteScene{sceneId: $sceneId} Downstream has been cancelled or failed, t: ${it?.message}", it)
        }
    }

    override fun onDisableScene(sceneId: String) {
        callbackFlowScope.trySend(
            SceneChangeV1(
                sceneId,
                SceneChangeTypeV1.SCENE_DISABLE
            )
        ).onFailure {
            L.e("MqttSubscribe", "onDisableScene{sceneId: $sceneId} Downstream has been cancelled or failed, t: ${it?.message}", it)
        }
    }

    override fun onEnableScene(sceneId: String) {
        callbackFlowScope.trySend(
            SceneChangeV1(
                sceneId,
                SceneChangeTypeV1.SCENE_ENABLE
            )
        ).onFailure {
            L.e("MqttSubscribe", "onEnableScene{sceneId: $sceneId} Downstream has been cancelled or failed, t: ${it?.message}", it)
        }
    }

    /**
     * Events are sent one per call in the order received; repeated updates for the same scene id
     * are not merged.
     */
    override fun onUpdateScene(sceneId: String) {
        callbackFlowScope.trySend(
            SceneChangeV1(
                sceneId,
                SceneChangeTypeV1.SCENE_UPDATE
            )
        ).onFailure {
            L.e("MqttSubscribe", "onUpdateScene{sceneId: $sceneId} Downstream has been cancelled or failed, t: ${it?.message}", it)
        }
    }
}
