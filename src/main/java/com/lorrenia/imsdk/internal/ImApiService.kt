package com.lorrenia.imsdk.internal

import io.reactivex.Single
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * The MQTT side of the IM connection: one client at a time, connected to the first server that
 * answers.
 */
internal class ImApiService(private val callback: MqttCallback) {
    private val tag = String.format("imsdk-IMApi (0x%1\$08X)", hashCode())

    @Volatile
    private var client: MqttClient? = null

    val isConnected: Boolean
        get() = client?.isConnected == true

    /**
     * Tries each server in turn with these credentials and keep-alive; emits the keep-alive and the
     * server that accepted the login. Any earlier connection is closed first.
     */
    fun heartbeat(
        services: List<String>,
        clientId: String,
        username: String,
        password: String,
        extra: Map<String, Any?>
    ): Single<Pair<Int, String>> = Single.fromCallable {
        val heartbeat = extra["aidl_extra_map_key_heartbeat"] as? Int ?: 60
        reset()
        var last: Throwable? = null
        for (uri in services) {
            val serverUri = if (uri.startsWith("tls://")) "ssl://" + uri.removePrefix("tls://") else uri
            var mqtt: MqttClient? = null
            try {
                mqtt = MqttClient(serverUri, clientId, MemoryPersistence())
                val options = MqttConnectOptions().apply {
                    userName = username
                    this.password = password.toCharArray()
                    keepAliveInterval = heartbeat
                    connectionTimeout = IMLog.timeout
                    isCleanSession = true
                    isAutomaticReconnect = false
                }
                mqtt.setCallback(callback)
                mqtt.connect(options)
                client = mqtt
                IMLog.info(tag, "connected to $serverUri, heartbeat $heartbeat")
                return@fromCallable heartbeat to uri
            } catch (e: Exception) {
                IMLog.warn(tag, "connect $serverUri failed: $e")
                runCatching { mqtt?.close() }
                last = e
            }
        }
        throw IMException(10020001, "no IM server accepted the connection", last)
    }

    @Throws(MqttException::class)
    fun subscribe(vararg topics: String) {
        val mqtt = client ?: throw IMException(10020002, "not connected")
        mqtt.subscribe(topics, IntArray(topics.size) { 1 })
    }

    @Throws(MqttException::class)
    fun unsubscribe(vararg topics: String) {
        val mqtt = client ?: throw IMException(10020002, "not connected")
        mqtt.unsubscribe(topics)
    }

    @Throws(MqttException::class)
    fun publish(topic: String, payload: ByteArray) {
        val mqtt = client ?: throw IMException(10020002, "not connected")
        mqtt.publish(topic, MqttMessage(payload).apply { qos = 1 })
    }

    /**
     * Closes the current connection, if any; failures are only logged.
     */
    fun reset() {
        val mqtt = client ?: return
        client = null
        try {
            if (mqtt.isConnected) mqtt.disconnect()
            mqtt.close()
        } catch (e: Exception) {
            IMLog.warn(tag, "reset: $e")
        }
    }
}
