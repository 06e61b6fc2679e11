/*
 * Loads one lobby type's room list page by page and keeps its hot section in the first slot of
 * lobbyList. requestData is the only loader: a refresh resets paging to page 1, empties the kept
 * sub-lists, wraps the request with cache-first storage, and can also show cached rooms early.
 * Responses go through LobbyEntityMapper, and handleData then stores or appends the hot section.
 * onFinished advances the page, reports whether rows came back, and shows either the non-empty
 * sections or an error chosen from loadState, which the error callbacks set.
 */
package com.lorrenia.ktvlib.presenter

import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.ktvlib.contract.ContentPresenter
import com.lorrenia.ktvlib.contract.NetworkLoadView
import com.lorrenia.ktvlib.entity.LobbyHotEntity
import com.lorrenia.ktvlib.mapper.LobbyEntityMapper
import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.ktv.bean.LobbyBean
import com.lorrenia.quasato.ktv.bean.LobbyPartyType
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

abstract class BaseLobbyPresenter(private val view: NetworkLoadView) : ContentPresenter {
    /**
     * Read and set only by subclasses through isLoadStarted and setLoadStarted, so they can run a
     * first load once.
     */
    private var loadStarted = false
    private val tag = javaClass.simpleName
    private val serviceLazy by lazy { ApiServiceProvider }
    private val disposables = CompositeDisposable()
    /**
     * onNetworkError stores loadingState and onServerError stores netErrorState; onFinished turns
     * them into showNetError and showServerError, then puts loadState back to idleState.
     */
    private var idleState = 0
    private val loadingState = 1
    private val netErrorState = 2
    private var loadState = idleState
    private var page = 1
    /**
     * Slot 0 holds the hot section; it starts with an empty LobbyHotEntity so handleData can cast
     * and append to it before any response.
     */
    private val lobbyList = mutableListOf<LobbyHotEntity?>(
        LobbyHotEntity()
    )

    private val cacheMap = mapOf(LobbyPartyType.QUERY_HOT.type to "ktv_hot_lobby",
        LobbyPartyType.QUERY_COLLAB.type to "ktv_collab_lobby",
        LobbyPartyType.QUERY_QUEUE.type to "ktv_queue_lobby",
        LobbyPartyType.QUERY_MULTI_GUEST.type to "ktv_multi_guest_lobby",
        LobbyPartyType.QUERY_FRIENDS.type to "ktv_friends_lobby")

    /**
     * view.loadData runs before every request; refresh selects page one and the cache steps, and
     * fromCache matters only on a refresh.
     */
    protected fun requestData(refresh: Boolean, lobbyType: Int, fromCache: Boolean = false) {
        view.loadData()
        // Page one starts over: the kept sub-lists are emptied in place, so a failed refresh
        // leaves no old rows for onFinished to show.
        if (refresh) {
            page = 1
            for (it in lobbyList) {
                if (it is SubListEntity<*>) {
                    it.list?.clear()
                }
            }
        }
        var setter: Observable<List<LobbyBean>> =
            getService().getService().getKtvLobby(page, lobbyType).compose(CacheTransformers.defaultTransformer())
        if (refresh) {
            // Only page-one requests are cache-first, keyed by lobby type, e.g. type 3 gives
            // "lobby_room_3"; later pages get no cache step here.
            setter = setter.compose(CacheTransformers.cacheFirst("lobby_room_$lobbyType", object : TypeToken<List<LobbyBean>>() {}.type))
            if (fromCache) {
                // Show the locally cached lobby right away, before the network answer arrives
                val cacheList = CacheTransformers.loadCache<List<LobbyBean>>("lobby_room_$lobbyType", object : TypeToken<List<LobbyBean>>() {}.type)
                // loadCache can return null, hence the safe calls; this subscriber ignores errors
                // and completion, so only the network subscriber below reports load results.
                cacheList?.compose(CacheTransformers.defaultTransformer())
                    ?.map(LobbyEntityMapper)
                    ?.subscribe(object : ApiSubscriber<List<SubListEntity<*>>>() {
                        private var cachedModel: List<SubListEntity<*>>? = null

                        override fun onData(model: List<SubListEntity<*>>) {
                            handleData(model)
                        }

                        override fun onFinished() {}

                        override fun onServerError(code: Int, message: String) {}

                        override fun onNetworkError(e: Throwable) {}

                        private fun handleData(model: List<SubListEntity<*>>) {
                            cachedModel = model
                            for (it in model) {
                                if (it is LobbyHotEntity) {
                                    val hotObj = lobbyList[0] as LobbyHotEntity
                                    // Load-more appends the page's hot rooms to the kept list; a
                                    // refresh, or a null kept list, puts the new entity in slot 0
                                    // instead.
                                    if (!refresh && hotObj.list!=null) {
                                        hotObj.list?.addAll(it.list)
                                    } else lobbyList[0] = it
                                }
                            }
                            showFilteredList()
                        }

                        private fun showFilteredList() {
                            val showList = arrayListOf<Any?>()
                            for (it in lobbyList) {
                                // Sections whose sub-list is empty are left out; null entries and
                                // entries that are not SubListEntity are kept.
                                val isEmptyOfList = it is SubListEntity<*> && ListUtils.isEmpty(it.list)
                                if (!isEmptyOfList) {
                                    showList.add(it)
                                }
                            }

                            view.showChangedData(showList)
                        }
                    })
            }
        }

        setter.map(LobbyEntityMapper).subscribe(object : ApiSubscriber<List<SubListEntity<*>>>() {
            private var cachedModel: List<SubListEntity<*>>? = null
            override fun onFinished() {
                // With no rows the page stays and showLoadFinish gets false; otherwise a refresh
                // has just loaded page 1 so the next is 2, and a load-more moves on, e.g. page 3
                // to 4.
                if (ListUtils.isEmpty(cachedModel)) {
                    view.showLoadFinish(false)
                } else {
                    view.showLoadFinish(true)
                    if (refresh) {
                        page = 2
                    } else {
                        page++
                    }
                }
                // When isDelivered is false, only the error matching loadState is shown; with
                // loadState idle nothing is shown.
                if (!isDelivered) {
                    if (loadState == loadingState) {
                        view.showNetError()
                    } else if (loadState == netErrorState) {
                        view.showServerError()
                    }
                } else {
                    // Rows are shown if no error callback ran for this request, or if slot 0 still
                    // has rooms, so a failed load-more keeps the earlier rows on screen.
                    if (loadState == idleState || lobbyList[0] != null && !ListUtils.isEmpty(lobbyList[0]!!.list))
                        showFilteredList()
                    else {
                        if (loadState == loadingState) {
                            view.showNetError()
                        } else if (loadState == netErrorState) {
                            view.showServerError()
                        }
                    }
                }
                // Reset so the next request's outcome is judged only by its own callbacks.
                loadState = idleState
            }

            override fun onServerError(code: Int, message: String) {
                loadState = netErrorState
                Logger.verboseTagged(tag, "onApiError $code, $message")
            }

            override fun onNetworkError(e: Throwable) {
                loadState = loadingState
                Logger.verboseTagged(tag, "onNetError")
            }

            override fun onData(model: List<SubListEntity<*>>) {
                handleData(model)
            }

            private fun handleData(model: List<SubListEntity<*>>) {
                cachedModel = model
                for (it in model) {
                    if (it is LobbyHotEntity) {
                        val hotObj = lobbyList[0] as LobbyHotEntity
                        if (!refresh && hotObj.list!=null) {
                            hotObj.list?.addAll(it.list)
                        } else lobbyList[0] = it
                    }
                }
            }

            private fun showFilteredList() {
                val showList = arrayListOf<Any?>()
                for (it in lobbyList) {
                    val isEmptyOfList = it is SubListEntity<*> && ListUtils.isEmpty(it.list)
                    if (!isEmptyOfList) {
                        showList.add(it)
                    }
                }

                view.showChangedData(showList)
            }

        })
    }

    protected fun setPage(page: Int) {
        this.page = page
    }

    protected fun setLoadState(loadState: Int) {
        this.loadState = loadState
    }

    protected fun getPage(): Int {
        return page
    }

    private fun getService() = serviceLazy

    protected fun getLoadState(): Int {
        return loadState
    }

    /**
     * Returns the backing list itself under a read-only type, so callers see later changes.
     */
    protected fun getLobbyList(): List<LobbyHotEntity?> {
        return lobbyList
    }

    protected fun isLoadStarted(): Boolean {
        return loadStarted
    }

    protected fun setLoadStarted(loadStarted: Boolean) {
        this.loadStarted = loadStarted
    }

    override fun stop() {
        disposables.clear()
    }
}
