package com.lorrenia.imsdk.internal

import com.lorrenia.imsdk.api.model.ServerList
import com.lorrenia.imsdk.api.model.SessionList
import com.lorrenia.imsdk.IMConfig
import com.lorrenia.imsdk.entity.ChatCategory
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.SessionEntity
import com.lorrenia.imsdk.enummap.rxWrap
import com.lorrenia.imsdk.enummap.toEntity
import com.lorrenia.imsdk.rx.scheduler.IMSchedulers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class HttpServerManager {

    /**
     * The hash is written as eight hex digits so log lines from different instances can be told
     * apart; a hash of 255 gives "(0x000000FF)".
     */
    private val tag = String.format("imsdk-IMHttpServ (0x%1\$08X)", this.hashCode())
    private val gateway = IMConfig.instance.httpGateway

    /**
     * While this is null, entity conversions receive 0L as the user id.
     */
    private var userId: Long? = null

    fun setUserId(id: Long) {
        userId = id
    }

    fun resetUserId() {
        userId = null
    }

    /**
     * Setting the time to 0 also makes the next getServerListAuto try online first, because the
     * current time minus 0 is far above the ten-minute limit.
     */
    fun clearServerListCache() {
        ServerCachePrefs.serverList = ""
        ServerCachePrefs.serverListTime = 0L
    }

    /**
     * 获取服务列表
     */
    fun getServerListAuto(): Single<Pair<Int, List<String>>> {
        val cached = getServerListCached()
        val online = getServerListOnline()

        // 每隔十分钟更新 cache 里面的 serverList
        val currTime = System.currentTimeMillis()
        val oldTime = ServerCachePrefs.serverListTime
        // 600000 ms is ten minutes. If the cache was written at time t, a call at t+300000 gives
        // renew false and reads the cache first, while a call at t+700000 goes online first.
        val renew = ((currTime - oldTime) > 600000L)

        IMLog.info(tag, "getServerListAutoly, renew: $renew, curr: $currTime, last: $oldTime")

        // 先尝试其中一个来源, 失败后再回退到另一个
        var single = if (renew) {
            // If online fails, the cache is tried next. Only the error of that last fallback
            // reaches the mapper, which gives it code 10011002.
            online.onErrorResumeNext(cached).onErrorResumeNext(CachedServerErrorMapper)
        } else {
            // Here the online fetch is the fallback, so an error that passes both sources is
            // mapped to code 10011001.
            cached.onErrorResumeNext(online).onErrorResumeNext(OnlineServerErrorMapper)
        }

        return single.flatMap(AddressListMapper)
    }

    /**
     * 从线上获取服务列表
     */
    fun getServerListOnlineOnly(): Single<Pair<Int, List<String>>> {
        return getServerListOnline()
            .onErrorResumeNext(OnlineOnlyServerErrorMapper)
            .flatMap(AddressListMapper)
    }

    private fun getServerListCached(): Single<ServerList> {
        return Single
            .create(CachedServerSource)
            .doOnSubscribe { IMLog.info(tag, "getServerListCached init") }
            .doOnSuccess { IMLog.info(tag, "getServerListCached:\n$it") }
            .doOnError {
                IMLog.warn(tag, "getServerListCached failed")
                IMLog.error(tag, "getServerListCached", it)
                // A failed read, such as unparsable JSON, clears the cache and its time, so the
                // next auto call goes online first.
                clearServerListCache()
            }
    }

    private fun getServerListOnline(): Single<ServerList> {
        return gateway.getServerList()
            .doOnSubscribe { IMLog.info(tag, "getServerListOnline init") }
            .doOnSuccess { im_server_list ->
                IMLog.info(tag, "getServerListOnline:\n$im_server_list")
                // Only a non-null, non-empty list is saved, so an empty online reply keeps the
                // earlier cache and timestamp.
                im_server_list.items?.takeIf { it.isNotEmpty() }?.let { items ->
                    val serverListJson = ImSdkGlobals.gson.toJson(im_server_list)
                    ServerCachePrefs.serverList = serverListJson
                    ServerCachePrefs.serverListTime = System.currentTimeMillis()
                }
            }
            .doOnError {
                IMLog.warn(tag, "getServerListOnline failed")
                IMLog.error(tag, "getServerListOnline", it)
            }
            .timeout(10L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
    }

    /**
     * 获取离线会话消息列表
     */
    fun getOfflineSessions(): Observable<Pair<List<Triple<SessionEntity, MissiveEntity?, String>>, String>> {
        return gateway.getOfflineSessionList()
            .mapSessions()
    }

    fun getOfflineSessionsByUrl(url: String): Observable<Pair<List<Triple<SessionEntity, MissiveEntity?, String>>, String>> {
        return gateway.getOfflineSessionList(url)
            .mapSessions()
    }

    /**
     * Null items become an empty list. Each entity's type is overwritten with session.box, and
     * each session's own callback is kept next to the list-level callback.
     */
    private fun Observable<SessionList>.mapSessions(): Observable<Pair<List<Triple<SessionEntity, MissiveEntity?, String>>, String>> {
        return map { im_session_list ->
            val items = im_session_list.items ?: emptyList()
            Pair(items.map { session ->
                val pair = session.toEntity(userId ?: 0L)
                pair.first.type = session.box
                Triple(pair.first, pair.second, session.callback)
            }, im_session_list.callback)
        }
            .onErrorResumeNext(SessionListErrorMapper)
            .subscribeOn(IMSchedulers.bg())
    }

    /**
     * 获取离线消息列表
     */
    fun getOfflineMissives(url : String, category: ChatCategory): Observable<Pair<List<MissiveEntity>?, String?>> {
        // Unlike sessions, null items stay null in the returned pair.
        return gateway.getOfflineMissiveList(url)
            .map { im_missive_list ->
                Pair(
                    im_missive_list.items?.map { it.toEntity(userId ?: 0L, category) },
                    im_missive_list.callback
                )
            }
            .onErrorResumeNext(OfflineMissiveErrorMapper)
            .subscribeOn(IMSchedulers.bg())
    }

    private object CachedServerSource : SingleOnSubscribe<ServerList> {

        /**
         * Runs on the subscribing thread. An exception thrown by fromJson is turned into an error
         * by Single.create, which sets off the cache-clearing handler.
         */
        override fun subscribe(emitter: SingleEmitter<ServerList>) {
            val content = ServerCachePrefs.serverList
            val res = ImSdkGlobals.gson.fromJson(content, ServerList::class.java)
            emitter.onSuccess(res)
        }
    }

    private object CachedServerErrorMapper : Function<Throwable, Single<ServerList>> {
        override fun apply(error: Throwable): Single<ServerList> {
            return error.rxWrap(10011002)
        }
    }

    private object OnlineServerErrorMapper : Function<Throwable, Single<ServerList>> {
        override fun apply(error: Throwable): Single<ServerList> {
            return error.rxWrap(10011001)
        }
    }

    /**
     * Uses the same code as OnlineServerErrorMapper, so callers cannot tell these two failure
     * paths apart by code.
     */
    private object OnlineOnlyServerErrorMapper : Function<Throwable, Single<ServerList>> {
        override fun apply(error: Throwable): Single<ServerList> {
            return error.rxWrap(10011001)
        }
    }

    private object AddressListMapper : Function<ServerList, Single<Pair<Int, List<String>>>> {
        override fun apply(im_server_list: ServerList): Single<Pair<Int, List<String>>> {
            val address = im_server_list.items?.map {
                if (it.tls) "tls://${it.host}:${it.port}" else "tcp://${it.host}:${it.port}"
            }
            // This error is raised inside flatMap, after the error mappers, so it always reaches
            // the caller as 10011003.
            if (address.isNullOrEmpty()) {
                return Single.error(IMException(10011003))
            } else {
                // The heartbeat defaults to 60 when the list does not give one.
                return Single.just(Pair(im_server_list.heartbeat ?: 60, address!!))
            }
        }
    }

    private object OfflineMissiveErrorMapper :
        Function<Throwable, Observable<Pair<List<MissiveEntity>?, String?>>> {
        override fun apply(error: Throwable): Observable<Pair<List<MissiveEntity>?, String?>> {
            // An IMException keeps its code; any other error is wrapped as 10050000 and keeps the
            // original as its cause.
            return if (error is IMException) {
                // 此处只处理了 offline-missive 接口的错误, response 的错误会保持错误码不变
                Observable.error(error)
            } else {
                Observable.error(IMException(10050000, cause = error))
            }
        }
    }

    private object SessionListErrorMapper :
        Function<Throwable, Observable<Pair<List<Triple<SessionEntity, MissiveEntity?, String>>, String>>> {
        override fun apply(error: Throwable): Observable<Pair<List<Triple<SessionEntity, MissiveEntity?, String>>, String>> {
            // Same rule as for missives: an IMException passes through, and anything else becomes
            // 10050000 with the original as its cause.
            return if (error is IMException) {
                Observable.error(error)
            } else {
                Observable.error(IMException(10050000, cause = error))
            }
        }
    }


}
