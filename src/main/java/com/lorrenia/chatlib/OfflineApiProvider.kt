package com.lorrenia.chatlib

import com.lorrenia.chatlib.network.ChatHttpClient
import com.lorrenia.imsdk.IMConfig
import com.lorrenia.imsdk.api.model.MissiveList
import com.lorrenia.imsdk.api.model.ServerList
import com.lorrenia.imsdk.api.model.SessionList
import io.reactivex.Observable
import io.reactivex.Single

/**
 * HTTP gateway for IMSDK that delegates every call to ChatHttpClient.API. The internal constructor
 * keeps creation inside this module.
 */
class OfflineApiProvider internal constructor() : IMConfig.HttpGateway {

    override fun getServerList(): Single<ServerList> {
        return ChatHttpClient.API.serverList
    }

    override fun getOfflineSessionList(): Observable<SessionList> {
        return ChatHttpClient.API.offlineSessionList
    }

    /**
     * The url overloads let the caller pass an explicit URL.
     */
    override fun getOfflineSessionList(url: String): Observable<SessionList> {
        return ChatHttpClient.API.getOfflineSessionList(url)
    }

    override fun getOfflineMissiveList(url: String): Observable<MissiveList> {
        return ChatHttpClient.API.getOfflineMissiveList(url)
    }

}
