/*
 * Stateless action that tells a given IimClient to connect.
 */
package com.lorrenia.imsdk.internal

import com.lorrenia.imsdk.IimClient

internal object StartAction : (IimClient) -> Unit {
    override fun invoke(client: IimClient) {
        client.connect()
    }
}
