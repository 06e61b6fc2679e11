/*
 * Wraps a server URI as an action that logs a given IimClient into that URI.
 */
package com.lorrenia.imsdk.internal

import com.lorrenia.imsdk.IimClient

internal class ConnectAction(private val serverUri: String) : (IimClient) -> Unit {
    override fun invoke(client: IimClient) {
        client.login(serverUri)
    }
}
