/*
 * Wraps a message entity as an action that sends it through a given IimClient.
 */
package com.lorrenia.imsdk.internal

import com.lorrenia.imsdk.IimClient
import com.lorrenia.imsdk.entity.MissiveEntity

internal class SendMissiveAction(private val entity: MissiveEntity) : (IimClient) -> Unit {
    override fun invoke(client: IimClient) {
        client.sendMessage(entity)
    }
}
