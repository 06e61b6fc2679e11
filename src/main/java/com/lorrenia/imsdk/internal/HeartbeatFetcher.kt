/*
 * Performs one blocking heartbeat request against the non-blank server entries. It delivers the
 * resulting pair, or the failure, to a Single. The session's extra map is sent along with the
 * heartbeat value added.
 */
package com.lorrenia.imsdk.internal

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.concurrent.TimeUnit

internal class HeartbeatFetcher(
    private val flow: ConnectFlow,
    private val clients: List<String>,
    private val heartbeat: Int,
    private val timeout: Long,
) : SingleOnSubscribe<Pair<Int, String>> {

    override fun subscribe(emitter: SingleEmitter<Pair<Int, String>>) {
        // Blank entries are dropped, so an all-blank list reaches the service as an empty list.
        val services = clients.filter { it.isNotBlank() }
        val extra = mutableMapOf<String, Any?>()
        flow.mapper.session.extraMap?.also { extra.putAll(it) }
        // Written after the session entries are copied, so this heartbeat value overrides any same
        // key from the session map.
        extra["aidl_extra_map_key_heartbeat"] = heartbeat
        try {
            // Blocks this thread for up to timeout seconds. A timeout or service error lands in
            // the catch below.
            val client = flow.mapper.session.apiService.heartbeat(services, flow.clientId, flow.username, flow.password, extra)
                .timeout(timeout, TimeUnit.SECONDS).blockingGet()
            emitter.onSuccess(client)
        } catch (ex: Exception) {
            // The error is skipped once the subscriber has disposed.
            if (!emitter.isDisposed) emitter.onError(ex)
        }
    }
}
