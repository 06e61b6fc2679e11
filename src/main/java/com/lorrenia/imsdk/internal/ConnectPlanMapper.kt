/*
 * Builds an ordered chain of connect attempts from one (clientId, username, password) triple. Each
 * server source runs through the same ConnectFlow. The results are concatenated, so each source is
 * subscribed only after the previous one completes or has its error swallowed.
 */
package com.lorrenia.imsdk.internal

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

internal class ConnectPlanMapper(val session: ImSession) : Function<Triple<String, String, String>, Observable<Pair<Int, String>>> {
    override fun apply(credentials: Triple<String, String, String>): Observable<Pair<Int, String>> {
        val (clientId, username, password) = credentials
        val flow = ConnectFlow(this, clientId, username, password)

        val uris = session.serverUris
        // A null or empty URI list becomes an error, which onErrorResumeNext below turns into an
        // empty completion so this source is skipped. Otherwise the URIs are paired with a
        // heartbeat of 60.
        val serverSource = if (uris.isNullOrEmpty()) Single.error<Pair<Int, List<String>>>(NullPointerException()) else Single.just(60 to uris)
        val serverSourceFlow = flow(serverSource).onErrorResumeNext(Observable.empty())
        val tmpUri = session.tmpServerUri
        // The temporary URI is used only when non-empty, and is paired with the session's own
        // temporary timeout as its heartbeat.
        val tmpUriSource = if (tmpUri.isNullOrEmpty()) Single.error<Pair<Int, List<String>>>(NullPointerException()) else Single.just(session.tmpServerTimeout to listOf(tmpUri))
        val tmpUriFlow = flow(tmpUriSource).onErrorResumeNext(Observable.empty())
        val gatewayFlow = flow(session.config.httpGateway).onErrorResumeNext(Observable.empty())
        // The backup source is the only one without onErrorResumeNext, so its failure is what
        // makes the concatenated observable error.
        val backupFlow = flow(session.config.backupServers)
        return Observable.concat(serverSourceFlow, tmpUriFlow, gatewayFlow, backupFlow)
    }
}
