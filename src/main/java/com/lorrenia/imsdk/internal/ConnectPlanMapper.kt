package com.lorrenia.imsdk.internal

import i.b.Observable
import i.b.Single
import i.b.c0.Function

internal class ConnectPlanMapper(val session: ImSession) : Function<Triple<String, String, String>, Observable<Pair<Int, String>>> {
    override fun apply(credentials: Triple<String, String, String>): Observable<Pair<Int, String>> {
        // Triple order is clientId, username, password.
        val (clientId, username, password) = credentials
        val flow = ConnectFlow(this, clientId, username, password)

        val uris = session.serverUris
        // A null or empty URI list becomes an error, not an empty plan; regular servers always use
        // heartbeat 60.
        val serverSource = if (uris.isNullOrEmpty()) Single.error<Pair<Int, List<String>>>(NullPointerException()) else Single.just(60 to uris)
        val serverSourceFlow = flow(serverSource).p0(Observable.L())
        val tmpUri = session.tmpServerUri
        // The temporary URI carries its own heartbeat from tmpServerTimeout, as a one-element
        // list.
        val tmpUriSource = if (tmpUri.isNullOrEmpty()) Single.error<Pair<Int, List<String>>>(NullPointerException()) else Single.just(session.tmpServerTimeout to listOf(tmpUri))
        val tmpUriFlow = flow(tmpUriSource).p0(Observable.L())
        val gatewayFlow = flow(session.config.httpGateway).p0(Observable.L())
        val backupFlow = flow(session.config.backupServers)
        // Sources are combined in fixed order: servers, temporary URI, gateway, backup.
        return Observable.q(serverSourceFlow, tmpUriFlow, gatewayFlow, backupFlow)
    }
}
