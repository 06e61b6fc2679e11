/*
 * Drives the lobby screen by having fetchLobby request a page of lobby containers and map them
 * through LobbyEntityMapper. Banners and category tabs from each reply are merged into the fixed
 * three-slot items list, which is filtered and handed to the LoadView. The first start can paint
 * cached data at once, before the network reply arrives. Error callbacks record a state in
 * currentState, which onFinished reads to choose between the data, the empty view or an error
 * view, while page tracks which page the next load asks for.
 */
package com.lorrenia.ktvlib.presenter

import android.os.Parcelable
import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.LifecycleView
import com.lorrenia.ktvlib.contract.LoadView
import com.lorrenia.ktvlib.entity.LobbyTabEntity
import com.lorrenia.ktvlib.mapper.LobbyEntityMapper
import com.lorrenia.quasato.general.bean.LabelKTVLanguageBean
import com.lorrenia.quasato.general.entity.BannerEntity
import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.ktv.bean.LobbyBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import io.reactivex.disposables.CompositeDisposable

//PartyRoom大厅页面
class LobbyPresenter(private val view: LoadView) : LifecycleView {
    private val TAG = LobbyPresenter::class.java.simpleName
    private val initialPage = 0
    private val invalidPage = -1

    private val netErrorState = 1
    private val serverErrorState = 2

    /**
     * Error state of the current request; 0 means no error was reported, reusing the value of
     * initialPage.
     */
    private var currentState: Int = initialPage

    private val networkLazy by lazy {
        ApiServiceProvider
    }
    private val disposables = CompositeDisposable()
    /**
     * Next page to request; it is reset to 1 on refresh and advanced only after a reply that maps
     * to at least one container.
     */
    private var page = 1
    /**
     * Guards start() so the cached first load runs once, until init() clears it.
     */
    private var started = false
    /**
     * Slot order is display order; replies overwrite slots 0 and 2 by position, so reordering this
     * list changes what gets replaced.
     */
    private val items = mutableListOf<Parcelable>(BannerEntity(), LabelKTVLanguageBean(), LobbyTabEntity())

    private fun fetchLobby(isRefresh: Boolean, withCache: Boolean = false) {
        // A refresh empties each sub-list in place, so the slots keep their positions but are
        // hidden by the empty-list filter until new data arrives.
        if (isRefresh) {
            page = 1
            items.forEach {
                if (it is SubListEntity<*>) {
                    it.list?.clear()
                }
            }
        }
        // The language slot is refilled on every fetch from the string resource and the stored
        // lobby language preference.
        if (items[1] is LabelKTVLanguageBean) {
            (items[1] as LabelKTVLanguageBean).apply {
                title = App.INSTANCE.getString(R.string.ktv_lobby_language)
                language = AppPreferences.getKtvLobbyLanguage()
            }
        }
        var repository = networkLazy.getService().getKtvLobby(page, invalidPage)
                .compose(CacheTransformers.defaultTransformer())
        // Only refreshes add the cacheFirst step under the key ktv_lobby; page loads skip it.
        if (isRefresh) {
            repository = repository.compose(CacheTransformers.cacheFirst("ktv_lobby", object : TypeToken<List<LobbyBean>>() {}.type))
            // With withCache set, the stored ktv_lobby list is shown right away; errors from this
            // cache read are ignored, and a null result from loadCache skips this step.
            if (withCache) {
                //先展示缓存数据
                CacheTransformers.loadCache<List<LobbyBean>>("ktv_lobby", object : TypeToken<List<LobbyBean>>() {}.type)
                        ?.compose(CacheTransformers.defaultTransformer())
                        ?.map(LobbyEntityMapper)
                        ?.subscribe(object : ApiSubscriber<List<SubListEntity<*>>>() {
                            private var entities: List<SubListEntity<*>>? = null

                            private fun showItems() {
                                val showItems = mutableListOf<Any>()
                                items.forEach {
                                    if (it is SubListEntity<*>) {
                                        if (!ListUtils.isEmpty(it.list)) {
                                            showItems.add(it)
                                        }
                                    } else {
                                        showItems.add(it)
                                    }
                                }
                                view.showChangedData(showItems)
                            }

                            override fun onNetworkError(e: Throwable) {
                            }

                            // Only BannerEntity and LobbyTabEntity replace slots 0 and 2; the
                            // label, room and friends entities from the mapper are not kept.
                            override fun onData(model: List<SubListEntity<*>>) {
                                entities = model
                                model.forEach {
                                    if (it is BannerEntity) {
                                        items[0] = it
                                    } else if (it is LobbyTabEntity) {
                                        items[2] = it
                                    }
                                }
                                showItems()
                            }

                            override fun onServerError(code: Int, message: String?) {
                            }

                            override fun onFinished() {
                            }
                        })
            }
        }
        repository.map(LobbyEntityMapper).subscribe(object : ApiSubscriber<List<SubListEntity<*>>>() {
            private var entities: List<SubListEntity<*>>? = null
            // Stores the reply and replaces slots but shows nothing; display is decided in
            // onFinished.
            override fun onData(model: List<SubListEntity<*>>) {
                entities = model
                model.forEach {
                    if (it is BannerEntity) {
                        items[0] = it
                    } else if (it is LobbyTabEntity) {
                        items[2] = it
                    }
                }
            }

            //数据合并在这
            private fun showItems() {
                val showItems = mutableListOf<Any>()
                items.forEach {
                    if (it is SubListEntity<*>) {
                        if (!ListUtils.isEmpty(it.list)) {
                            showItems.add(it)
                        }
                    } else {
                        showItems.add(it)
                    }
                }
                view.showChangedData(showItems)
            }

            override fun onFinished() {
                // Counts mapped containers, not rows, so a reply whose beans are all filtered out
                // by the mapper counts as no more data.
                val noMoreData = ListUtils.isEmpty(entities)
                if (noMoreData) {
                    view.showLoadFinish(false)
                } else {
                    view.showLoadFinish(true)
                    // Example: a refresh requests page 1 and, on data, sets page to 2; a later
                    // load of page 2 with data moves it to 3. Without data, page stays where it
                    // is.
                    if (isRefresh) {
                        page = 2
                    } else {
                        page++
                    }
                }
                // When data was delivered and no error was recorded, an empty mapping shows the
                // empty view; otherwise the merged slots are shown.
                if (isDelivered && currentState == initialPage) {
                    if (ListUtils.isEmpty(entities)) {
                        view.showEmpty()
                    } else {
                        showItems()
                    }
                } else {
                    // Otherwise, rows already in the slots, such as cached data or earlier pages,
                    // are shown in preference to an error view; with no rows and no recorded
                    // error, nothing is shown.
                    if (items.any {
                                it is SubListEntity<*> && !ListUtils.isEmpty(it.list)
                            }) {
                        showItems()
                    } else {
                        if (currentState == netErrorState) {
                            view.showNetError()
                        } else if (currentState == serverErrorState) {
                            view.showServerError()
                        }
                    }
                }
                // Clears the recorded error so the next request starts from the no-error state.
                currentState = initialPage
            }

            override fun onServerError(code: Int, message: String?) {
                Logger.verboseTagged(TAG, "onApiError $code, $message")
                // Recorded so that onFinished chooses the server error view.
                currentState = serverErrorState
            }

            override fun onNetworkError(e: Throwable) {
                Logger.verboseTagged(TAG, "onNetError")
                currentState = netErrorState
            }

        })
    }

    override fun onStart() {
        fetchLobby(true)
    }

    /**
     * onStop requests the next page without clearing the slots.
     */
    override fun onStop() {
        fetchLobby(false)
    }

    /**
     * Re-arms start() so the next start runs a cached refresh again.
     */
    override fun init() {
        started = false
    }

    override fun start() {
        if (!started) {
            started = true
            fetchLobby(true, true)
        }
    }

    override fun stop() {
        disposables.clear()
    }

}
