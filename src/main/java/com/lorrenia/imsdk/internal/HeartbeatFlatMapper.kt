/*
 * Maps a (heartbeat, servers) plan to a heartbeat Single. The inner request gets 19 seconds and
 * the whole Single is cut off after 29.
 */
package com.lorrenia.imsdk.internal

import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

internal class HeartbeatFlatMapper(private val flow: ConnectFlow) : Function<Pair<Int, List<String>>, Single<Pair<Int, String>>> {
    override fun apply(plan: Pair<Int, List<String>>): Single<Pair<Int, String>> {
        val (heartbeat, clients) = plan
        return Single.create(HeartbeatFetcher(flow, clients, heartbeat, 19L)).timeout(29, TimeUnit.SECONDS)
    }
}
