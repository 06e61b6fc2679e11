/*
 * Base presenter that loads lobby party lists page by page for a given party type and feeds the
 * friends entity to a NetworkLoadView. requestData builds the request. On refresh it resets
 * paging, clears the held lists, adds cache-first handling under a per-type key, and can also show
 * a stored cached copy at once. Mapped results are merged into friends[0], and onFinished uses the
 * shared state field to choose between showing data, a network error or a server error. stop
 * clears every subscription collected in disposables.
 */
package com.lorrenia.ktvlib.presenter

import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.ktvlib.contract.ContentPresenter
import com.lorrenia.ktvlib.contract.NetworkLoadView
import com.lorrenia.ktvlib.entity.LobbyFriendsEntity
import com.lorrenia.ktvlib.mapper.LobbyEntityMapper
import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.ktv.bean.LobbyBean
import com.lorrenia.quasato.ktv.bean.LobbyPartyType
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import io.reactivex.disposables.CompositeDisposable

abstract class LobbyPresenter2(private val view:NetworkLoadView) : ContentPresenter {
    /**
     * state holds the error kind reported during the current request (0 idle, 1 network, 2
     * server); onFinished reads it and then resets it to idle.
     */
    private var stateIdle = 0
    private val stateNetError = 1
    private val stateServerError = 2
    protected var state = stateIdle
    /**
     * page is the next page to request and starts at 1.
     */
    protected var page = 1
    /**
     * friends has a single slot, index 0, which the subscribers always treat as a
     * LobbyFriendsEntity and either replace or extend.
     */
    protected val friends = mutableListOf(LobbyFriendsEntity())
    private val tag = javaClass.simpleName
    private val apiLazy: Lazy<ApiServiceProvider> = lazy {
        ApiServiceProvider
    }
    private val api by apiLazy
    private var loaded = false
    protected var isLoaded:Boolean
        get() = loaded
        set(value) {loaded = value}
    private val disposables = CompositeDisposable()
    private val lobbyMap = mapOf<Int,String>(
        LobbyPartyType.QUERY_HOT.type to "ktv_hot_lobby",
        LobbyPartyType.QUERY_COLLAB.type to "ktv_collab_lobby",
        LobbyPartyType.QUERY_QUEUE.type to "ktv_queue_lobby",
        LobbyPartyType.QUERY_MULTI_GUEST.type to "ktv_multi_guest_lobby",
        LobbyPartyType.QUERY_FRIENDS.type to "ktv_friends_lobby"
    )

    /**
     * refresh restarts from page 1 and replaces the friends data; useCache is only read when
     * refresh is true.
     */
    protected fun requestData(refresh: Boolean, type: Int, useCache: Boolean = false) {
        view.loadData()
        if (refresh) {
            page = 1
            // Lists are cleared in place, so the view receives no stale items before new data
            // arrives.
            friends.forEach {
                if (it is SubListEntity<*>)
                    (it).list?.clear()
            }
        }
        var observable =
            api.getService().getKtvLobby(page, type)
                .compose(CacheTransformers.defaultTransformer())
        if (refresh) {
            // Only refresh requests get cache-first handling, under the key lobby_user_ plus the
            // party type, so each type has its own cache entry.
            observable = observable.compose(
                CacheTransformers.cacheFirst(
                    "lobby_user_$type",
                    object : TypeToken<List<LobbyBean?>?>() {}.type
                )
            )
            if (useCache) {
                // Load the cached lobby list and show it
                val cacheSubscriber = object : ApiSubscriber<List<SubListEntity<*>>>() {

                    private var lastData: List<SubListEntity<*>>? = null

                    override fun onFinished() {

                    }

                    override fun onData(models: List<SubListEntity<*>>) {
                        lastData = models
                        models.forEach {
                            if (it is LobbyFriendsEntity) {
                                val friendsEntity =
                                    friends[0] as LobbyFriendsEntity
                                // On refresh, or when no list is held yet, the incoming entity
                                // takes the slot; otherwise its items are appended to the held
                                // list.
                                if (refresh || friendsEntity.list == null) {
                                    friends[0] = it
                                } else {
                                    friendsEntity.list!!.addAll(it.list!!)
                                }
                            }
                        }
                        showNonEmptyFriends()
                    }

                    override fun onNetworkError(e: Throwable) {

                    }

                    override fun onServerError(code: Int, message: String) {

                    }

                    private fun showNonEmptyFriends() {
                        // Entities whose list is null or empty are left out of what the view
                        // receives.
                        view.showChangedData(friends.filterNot {
                            (it is SubListEntity<*> && ListUtils.isEmpty((it as SubListEntity<*>).list))
                        })
                    }

                }
                CacheTransformers.loadCache<List<LobbyBean>>(
                    "lobby_user_$type",
                    object : TypeToken<List<LobbyBean?>?>() {}.type
                )?.compose(CacheTransformers.defaultTransformer())?.map(LobbyEntityMapper)
                    ?.subscribe(cacheSubscriber)
                // The subscription is tracked so stop can cancel it.
                disposables.add(cacheSubscriber.disposable)
            }
        }
        val subscriber = object : ApiSubscriber<List<SubListEntity<*>>>() {

            private var lastData: List<SubListEntity<*>>? = null

            override fun onFinished() {
                // lastData holds the last emitted list; an empty or missing result tells the view
                // there is nothing more to load.
                if (ListUtils.isEmpty<SubListEntity<*>>(lastData)) {
                    view.showLoadFinish(false)
                } else {
                    view.showLoadFinish(true)
                    // Example: a refresh that returns items sets page to 2, and the next
                    // non-refresh load requests page 2 and moves page to 3. An empty result leaves
                    // page unchanged.
                    page = if (refresh) 2 else page + 1
                }
                // Data is shown when isDelivered holds and either no error was recorded or
                // friends[0] already holds items; otherwise the recorded error picks which error
                // view appears.
                if (isDelivered && (state == stateIdle
                            || (friends[0] != null && !ListUtils.isEmpty((friends[0] as SubListEntity<*>).list)))
                ) {
                    showNonEmptyFriends()
                } else if (state == stateNetError) {
                    view.showNetError()
                } else if (state == stateServerError) {
                    view.showServerError()
                }
                // Resetting here keeps one request's error from affecting the next request's
                // outcome.
                state = stateIdle
            }

            override fun onServerError(code: Int, message: String) {
                state = stateServerError
                Logger.verboseTagged(tag, "onApiError $code, $message")
            }

            override fun onNetworkError(tr: Throwable) {
                state = stateNetError
                Logger.verboseTagged(tag, "onNetError")
            }

            // Only LobbyFriendsEntity items are merged into friends; lastData keeps the whole
            // mapped list for the emptiness check in onFinished.
            override fun onData(models: List<SubListEntity<*>>) {
                lastData = models
                models.forEach {
                    if (it is LobbyFriendsEntity) {
                        val friendsEntity = friends[0] as LobbyFriendsEntity
                        if (refresh || friendsEntity.list == null) {
                            friends[0] = it
                        } else {
                            friendsEntity.list!!.addAll(it.list!!)
                        }
                    }
                }
            }

            private fun showNonEmptyFriends() {
                view.showChangedData(friends.filterNot {
                    (it is SubListEntity<*> && ListUtils.isEmpty((it as SubListEntity<*>).list))
                })
            }

        }
        observable
            .map(LobbyEntityMapper)
            .subscribe(subscriber)
        // The subscription is tracked so stop can cancel it.
        disposables.add(subscriber.disposable)
    }

    override fun stop() {
        disposables?.clear()
    }

}
