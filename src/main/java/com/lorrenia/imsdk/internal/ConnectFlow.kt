/*
 * Turns a single (heartbeat, server list) plan into a connect result. It does this by running one
 * heartbeat request and resetting the API service if that request errors. It also converts the
 * Single into an Observable so plans can be concatenated.
 */
package com.lorrenia.imsdk.internal

import io.reactivex.Observable
import io.reactivex.Single

internal class ConnectFlow(
    val mapper: ConnectPlanMapper,
    val clientId: String,
    val username: String,
    val password: String
) : (Single<Pair<Int, List<String>>>) -> Observable<Pair<Int, String>> {
    override operator fun invoke(source: Single<Pair<Int, List<String>>>): Observable<Pair<Int, String>> {
        return source.flatMap(HeartbeatFlatMapper(this))
            .doOnError(ConnectErrorHandler(this))
            .toObservable()
    }
}
