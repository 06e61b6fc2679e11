/*
 * Base presenter for the KTV lobby that requests one page of lobby data per tab type and merges it
 * into five fixed slot entities. It then pushes the visible slots to the LoadableView. On refresh,
 * requestLobby resets paging and clears sub-lists, then reads the cache first through the default
 * cache transformer. Beans are mapped to SubListEntity values and merged in onData. onFinished
 * then advances the page and chooses between showing the entities and the error view.
 */
package com.lorrenia.ktvlib.presenter

import android.os.Parcelable
import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.ContentPresenter
import com.lorrenia.ktvlib.contract.LoadableView
import com.lorrenia.ktvlib.entity.LobbyFriendsEntity
import com.lorrenia.ktvlib.entity.LobbyHotEntity
import com.lorrenia.ktvlib.mapper.LobbyEntityMapper
import com.lorrenia.quasato.general.bean.LabelKTVLanguageBean
import com.lorrenia.quasato.general.entity.BannerEntity
import com.lorrenia.quasato.general.entity.LabelEntity
import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.ktv.bean.LobbyBean
import com.lorrenia.quasato.ktv.bean.LobbyPartyType
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * 大厅Presenter
 */
abstract class LobbyPresenter3(private val view: LoadableView) : ContentPresenter {
    protected var isLoadingMore = false
    /**
     * Either error callback sets this during a request. onFinished reads it to pick the error view
     * and then clears it.
     */
    protected var refreshing = false
    private val tag = javaClass.simpleName

    private val apiLazy: ApiServiceProvider by lazy {
        ApiServiceProvider
    }

    private val disposables = CompositeDisposable()

    /**
     * 当前请求的页面 默认第 1 页
     */
    protected var page = 1

    /**
     * Cache key for each tab type, used only on refresh. These five tab types are the only ones
     * that have a key.
     */
    private val cacheKeys = hashMapOf(
        LobbyPartyType.QUERY_HOT.type to "ktv_hot_lobby",
        LobbyPartyType.QUERY_COLLAB.type to "ktv_collab_lobby",
        LobbyPartyType.QUERY_QUEUE.type to "ktv_queue_lobby",
        LobbyPartyType.QUERY_MULTI_GUEST.type to "ktv_multi_guest_lobby",
        LobbyPartyType.QUERY_FRIENDS.type to "ktv_friends_lobby"
    )

    /**
     * Fixed slots: 0 banner, 1 label, 2 language, 3 hot, 4 friends. mergeEntities and requestLobby
     * address them by these indices, so the order must not change.
     */
    protected val entities: MutableList<Parcelable> = mutableListOf(
        BannerEntity(),
        LabelEntity(),
        LabelKTVLanguageBean(),
        LobbyHotEntity(),
        LobbyFriendsEntity()
    )

    protected fun loadLobby(refresh: Boolean, mLobbyPartyType: LobbyPartyType) {
        requestLobby(refresh, mLobbyPartyType.type)
    }

    override fun stop() {
        disposables.dispose()
    }

    /**
     * 请求大厅数据
     *
     * @param refresh 是否刷新数据
     * @param tabType 标签类型
     */
    protected fun requestLobby(refresh: Boolean, tabType: Int) {
        view.loadData()
        // A refresh restarts at page 1 and empties each sub-list in place, so a following
        // load-more appends to fresh lists.
        if (refresh) {
            page = 1
            entities.forEach {
                if (it is SubListEntity<*>) {
                    it.list?.clear()
                }
            }
        }
        // The language slot is refilled before every request with the localized title and the
        // stored language setting.
        if (entities[2] is LabelKTVLanguageBean) {
            val languageBean = entities[2] as LabelKTVLanguageBean
            languageBean.title = App.INSTANCE.getString(R.string.lobby_language_title)
            languageBean.language = AppPreferences.getStringSettingB1()
        }
        // Gson type of the cached value, passed to cacheFirst together with the tab's key.
        val requestTokenType = object : TypeToken<List<LobbyBean>>() {}.type
        val rawObservable = apiLazy.getService().getKtvLobby(
            page,
            tabType
        )
            .compose(CacheTransformers.defaultTransformer())
        // 刷新时优先读取缓存
        val observable = if (refresh)
            rawObservable.compose(CacheTransformers.cacheFirst(cacheKeys[tabType], requestTokenType))
        else rawObservable
        observable.map(LobbyEntityMapper)
            .subscribe(object : ApiSubscriber<List<SubListEntity<*>>>() {
                // The last mapped result. onFinished uses whether it is empty to decide whether
                // more pages exist.
                private var loadedData: List<SubListEntity<*>>? = null
                private fun showEntities() {
                    AppMethodBeat.i(154966)
                    val showEntities = mutableListOf<Any>()
                    // Sub-lists with an empty list are left out, while anything that is not a
                    // SubListEntity is always shown.
                    entities.forEach { entity ->
                        if (entity is SubListEntity<*> && ListUtils.isEmpty(entity.list)) {
                        } else {
                            showEntities.add(entity)
                        }
                    }
                    view.showChangedData(showEntities)
                    AppMethodBeat.o(154966)
                }

                override fun onData(model: List<SubListEntity<*>>) {
                    AppMethodBeat.i(154952)
                    mergeEntities(model)
                    AppMethodBeat.o(154952)
                }

                // Banner and label slots are always replaced. The hot and friends slots append on
                // load-more when the old list exists, and are replaced on refresh or when the old
                // list is null. Entities of other types are ignored.
                fun mergeEntities(model: List<SubListEntity<*>>) {
                    AppMethodBeat.i(154950)
                    loadedData = model
                    model.forEach { entity: SubListEntity<*> ->
                        if (entity is BannerEntity) {
                            entities[0] = entity
                        } else if (entity is LabelEntity) {
                            entities[1] = entity
                        } else if (entity is LobbyHotEntity) {
                            val oldEntity = entities[3] as LobbyHotEntity
                            if (!refresh && oldEntity.list != null) {
                                oldEntity.list.addAll(entity.list)
                            } else {
                                entities[3] = entity
                            }
                        } else if (entity is LobbyFriendsEntity) {
                            val oldEntity = entities[4] as LobbyFriendsEntity
                            if (!refresh && oldEntity.list != null) {
                                oldEntity.list.addAll(entity.list)
                            } else {
                                entities[4] = entity
                            }
                        }
                    }
                    AppMethodBeat.o(154950)
                }

                override fun onNetworkError(tr: Throwable) {
                    AppMethodBeat.i(154963)
                    // This only flags the failure. The error view is shown from onFinished.
                    refreshing = true
                    Logger.verboseTagged(tag, "onNetError")
                    AppMethodBeat.o(154963)
                }

                override fun onServerError(code: Int, message: String?) {
                    AppMethodBeat.i(154959)
                    refreshing = true
                    Logger.verboseTagged(tag, "onApiError $code, $message")
                    AppMethodBeat.o(154959)
                }

                override fun onFinished() {
                    AppMethodBeat.i(154954)
                    // An empty result reports no more data and leaves page unchanged. Otherwise
                    // page moves on: a refresh that loaded page 1 sets it to 2, and the next
                    // load-more requests page 2 and then sets it to 3.
                    if (ListUtils.isEmpty(loadedData)) {
                        view.showLoadFinish(false)
                    } else {
                        view.showLoadFinish(true)
                        if (refresh) page = 2 else page++
                    }
                    // Entities are shown only when isDelivered is true and neither error callback
                    // fired during this request.
                    if (isDelivered && !refreshing) {
                        showEntities()
                    } else {
                        view.showLoadError()
                    }
                    refreshing = false
                    AppMethodBeat.o(154954)
                }
            })
    }
}
