/*
 * Scene change events: the changed scene's id and what happened to it; a gateway's local-rule
 * takeover (SceneUpdateModel) and a recommended-scene operation (RecommendSceneUpdateModel) pushed
 * over MQTT.
 */
package com.calverex.smart.scene.model.home

enum class SceneChangeTypeV1 {
    SCENE_ADD,
    SCENE_DELETE,
    SCENE_DISABLE,
    SCENE_ENABLE,
    SCENE_UPDATE
}

data class SceneChangeV1(val sceneId: String, val type: SceneChangeTypeV1)

data class SceneUpdateModel(
    val ownerId: String,
    val gwId: String,
    val linkageType: Int,
    val ruleId: String,
    val messageType: String
)

data class RecommendSceneUpdateModel(
    val ownerId: String,
    val operateType: Int,
    val recommendId: String,
    val messageType: String
)
