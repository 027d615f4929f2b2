package com.calverex.smart.scene

import com.calverex.smart.scene.lib.util.collectSceneUpdate
import com.calverex.smart.scene.model.home.SceneUpdateModel
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A gateway's local-rule takeover pushed on the app's MQTT channel (broker of -Diot.broker) reaches the scene-update flow. */
@RunWith(RobolectricTestRunner::class)
class SceneUpdateJobsTest {
    @Test
    fun aSceneUpdatePushReachesTheSceneUpdateFlow() = runBlocking {
        val topic = "thing/app/in/test-" + System.nanoTime()
        System.setProperty("thing.mqtt.topic", topic)
        val cloud = MqttClient(System.getProperty("iot.broker", "tcp://127.0.0.1:1883"), "cloud-" + System.nanoTime(), MemoryPersistence())
        cloud.connect()
        // retained, so the app's channel gets it when it subscribes
        cloud.publish(topic, ("{\"protocol\":400,\"dataId\":\"7\",\"data\":{\"data\":{\"messageType\":\"local_rule_take_over\"," +
                "\"data\":{\"ownerId\":\"h1\",\"gwId\":\"g1\",\"linkageType\":1,\"ruleId\":\"r2\"}}}}").toByteArray(), 1, true)
        cloud.disconnect()

        val update = withTimeout(15_000) { callbackFlow<SceneUpdateModel> { collectSceneUpdate() }.first() }

        assertEquals(SceneUpdateModel("h1", "g1", 1, "r2", "local_rule_take_over"), update)
    }
}
