/*
 * Sets the client's retry limit from the MQTT reason code of a failure, or 0 for non-MQTT errors.
 */
package com.lorrenia.imsdk.internal

import com.lorrenia.imsdk.IimClient
import org.eclipse.paho.client.mqttv3.MqttException

internal class ReportErrorAction(private val cause: Throwable) : (IimClient) -> Unit {
    override fun invoke(client: IimClient) {
        client.setRetryLimit((cause as? MqttException)?.reasonCode ?: 0)
    }
}
