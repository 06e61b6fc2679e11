/*
 * Wraps a control entity as an action that sends it through a given IimClient.
 */
package com.lorrenia.imsdk.internal

import com.lorrenia.imsdk.IimClient
import com.lorrenia.imsdk.entity.ControlEntity

internal class ControlAction(private val control: ControlEntity) : (IimClient) -> Unit {
    override fun invoke(client: IimClient) {
        client.sendControl(control)
    }
}
