/*
 * Supplies IMSDK, through IMConfig.HttpGateway, with the server list and the offline session and
 * missive lists. Each call fetches the API again from ChatApiHolder.getApi() instead of holding
 * it, and returns the Rx stream without subscribing to it.
 */
package com.lorrenia.chatlib

import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.imsdk.IMConfig
import com.lorrenia.imsdk.api.model.MissiveList
import com.lorrenia.imsdk.api.model.ServerList
import com.lorrenia.imsdk.api.model.SessionList
import io.reactivex.Observable
import io.reactivex.Single

/**
 * HTTP gateway for IMSDK that delegates every call to ChatApiHolder.getApi(). The internal constructor
 * keeps creation inside this module.
 */
class OfflineApiProvider internal constructor() : IMConfig.HttpGateway {

    override fun getServerList(): Single<ServerList> {
        return ChatApiHolder.getApi().serverList
    }

    override fun getOfflineSessionList(): Observable<SessionList> {
        return ChatApiHolder.getApi().offlineSessionList
    }

    /**
     * The url is passed through unchanged, unlike the no-argument overload, which reads the API's
     * own property.
     */
    override fun getOfflineSessionList(url: String): Observable<SessionList> {
        return ChatApiHolder.getApi().getOfflineSessionList(url)
    }

    override fun getOfflineMissiveList(url: String): Observable<MissiveList> {
        return ChatApiHolder.getApi().getOfflineMissiveList(url)
    }

}
