/*
 * Told when a scene of the home is added, deleted, disabled, enabled or updated.
 */
package com.calverex.smart.scene.api.service

interface SceneChangeCallback {
    fun onAddScene(sceneId: String)

    fun onDeleteScene(sceneId: String)

    fun onDisableScene(sceneId: String)

    fun onEnableScene(sceneId: String)

    fun onUpdateScene(sceneId: String)
}
