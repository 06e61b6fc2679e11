/*
 * Loads one sing tab's song or record list page by page, marks songs already downloaded, merges
 * native ads and pushes the combined list to a ListLoadView. loadData reads the downloaded-song
 * cache first and then requests the first page. Each response stores a callback URL, and
 * loadNextPage requests that URL as the following page. Every request uses its own ApiSubscriber,
 * whose disposable goes into one shared CompositeDisposable that stop disposes. The tab should be
 * set through setTab before loading, since the request, the cache key and the extra query
 * parameters all depend on its key and url.
 */
package com.lorrenia.quasato.sing

import android.net.Uri
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.ads.AdPage
import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.general.collab.DataPresenter
import com.lorrenia.quasato.general.collab.ListLoadView
import com.lorrenia.quasato.general.database.UserSongDbModel
import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.general.network.ApiManager
import com.lorrenia.quasato.general.recorder.audio.UriUtils
import com.lorrenia.quasato.sing.bean.ContainerType
import com.lorrenia.quasato.sing.bean.LibraryBean
import com.lorrenia.quasato.sing.bean.TabBean
import com.lorrenia.quasato.sing.cache.SongCache
import com.lorrenia.quasato.sing.converter.toSongEntity
import com.lorrenia.quasato.sing.converter.toRecordEntity
import com.lorrenia.quasato.sing.entity.RecordEntity
import com.lorrenia.quasato.sing.entity.SongEntity
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * keyPrefix replaces subpagePrefix in first-page cache keys when it is non-empty; listView may be
 * null, and then no ads are inserted.
 */
class SingSubpagePresenter(private val viewer: ListLoadView<Any>, private var listView: NativeAdManager? = null, private val keyPrefix: String? = "") : DataPresenter {
    /**
     * Renaming the generated accessors keeps them from clashing on the JVM with the explicit
     * getTab and setTab declared below.
     */
    @get:JvmName("tabValue") @set:JvmName("tabValue")
    var tab: TabBean? = null

    private val tag = SingSubpagePresenter::class.java.simpleName
    /**
     * Next-page URL from the latest response; null or empty means there is nothing more to load.
     */
    private var callback: String? = null

    private val recommendTabKey = "Recommend"

    private val disposables = CompositeDisposable()

    /**
     * Pages build up here, and a first page replaces them; the same list is passed to insertAds
     * and to viewer.onDataChanged.
     */
    private val items = ArrayList<Any>()

    /**
     * Stays null until loadData's cache read emits, and until then no song is flagged as
     * downloaded.
     */
    private var downloadedItems: List<UserSongDbModel>? = null

    private val mySongsPrefix = "SingSubpagePresenter_mysong_"
    private val subpagePrefix = "SingSubpagePresenter_"

    /**
     * Only beans whose containerType is in this list get through the filter in loadPage.
     */
    private var containerTypes: List<ContainerType> = listOf(ContainerType.SONG, ContainerType.RECORD)

    fun getTab(): TabBean? = tab

    override fun start() {
    }

    /**
     * Used for every tab that is not my_songs or collab; only the Recommend tab gets the one-shot
     * extras.
     */
    private fun getTabLoadUrl(): String? {
        var url = tab?.url
        if (recommendTabKey == tab?.key && url != null) {

            // The stored token and deep link are each sent once and then cleared, so later loads
            // leave them out; for example "/sub" with token "t" becomes "/sub?song_id=t".
            if (AppPreferences.gcmToken.isNotEmpty()) {
                url += if (url.contains("?")) {
                    "&song_id=${AppPreferences.gcmToken}"
                } else {
                    "?song_id=${AppPreferences.gcmToken}"
                }
                AppPreferences.gcmToken = ""
            }
            if (AppPreferences.cachedDeeplink.isNotEmpty()) {
                url += if (url.contains("?")) "&channel_extra=${Uri.encode(AppPreferences.cachedDeeplink)}" else "?channel_extra=${Uri.encode(AppPreferences.cachedDeeplink)}"
                AppPreferences.cachedDeeplink = ""
            }
        }
        // Gets the url after the extras were added, so its "?" check picks the right separator.
        val lang = appendPreferLanguage(url)
        return if (lang != null) {
            "$url$lang"
        } else {
            url
        }
    }

    private fun appendPreferLanguage(url: String?): String? {
        /**请求语音tab的时候带上语言偏好语言*/
        return if (url != null && (recommendTabKey == tab?.key || true == tab?.isLanguageTab())) {
            // Recommend adds the server language code only if the user has made a language
            // selection, while a language tab always adds it.
            val prefLanguage = if (recommendTabKey == tab?.key) {
                if (AppPreferences.getLanguageSelection().isNotEmpty()) {

                    AppPreferences.singLanguageCodeForServer
                } else {
                    ""
                }
            } else if (true == tab?.isLanguageTab()) {
                AppPreferences.singLanguageCodeForServer
            } else {
                ""
            }
            // An empty code adds nothing, and a null return makes getTabLoadUrl return the url
            // unchanged.
            if (prefLanguage.isNotEmpty()) {
                if (url.contains("?")) "&prefer_lan=$prefLanguage" else "?prefer_lan=$prefLanguage"
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * A null url loads nothing and turns off load-more. fromUrl picks between requesting the url
     * as given and building the tab's own request.
     */
    private fun loadPage(url: String?, isFirstPage: Boolean, fromUrl: Boolean) {
        if (url != null) {
            // my_songs is keyed per user in both branches, so accounts don't share cached lists;
            // other tabs use keyPrefix, or subpagePrefix when keyPrefix is empty.
            val cacheKey = if (this.keyPrefix.isNullOrEmpty()) {
                if (tab?.key == "my_songs") {
                    StringBuilder().apply {
                        append(mySongsPrefix)
                        append(UserManager2.getCurrentUserId())
                    }.toString()
                } else {
                    StringBuilder().apply {
                        append(subpagePrefix)
                        append(tab?.key)
                    }.toString()
                }
            } else {
                if (tab?.key == "my_songs") {
                    StringBuilder().apply {
                        append(mySongsPrefix)
                        append(UserManager2.getCurrentUserId())
                    }.toString()
                } else {
                    StringBuilder().apply {
                        append(this@SingSubpagePresenter.keyPrefix)
                        append(tab?.key)
                    }.toString()
                }
            }
            // Only the entity in first is read; the second value is always null here.
            object : ApiSubscriber<Pair<SubListEntity<*>, Any?>>() {
                override fun onData(t: Pair<SubListEntity<*>, Any?>) {
                    viewer.onLoadFinish()
                    val entity = t.first
                    when {
                        entity is RecordEntity -> {
                            callback = entity.callback
                        }
                        entity is SongEntity -> {
                            callback = entity.callback
                            // A song counts as downloaded when its id equals the songId of any
                            // cached model.
                            entity.list?.forEach {
                                var isDownload = false
                                downloadedItems?.forEach { model ->
                                    if (model.songId == it.id) {
                                        isDownload = true
                                        return@forEach
                                    }
                                }
                                it.downloaded = isDownload
                            }
                        }
                    }
                    // A first page, whether a refresh or a cached result, replaces the list and is
                    // not appended to it.
                    if (isFirstPage && this@SingSubpagePresenter.items.size > 0) {
                        this@SingSubpagePresenter.items.clear()
                    }
                    // Ads are inserted only when the list is non-empty; the isFirstPage flag tells
                    // the ad manager whether this is a refresh.
                    entity.list?.apply {
                        @Suppress("UNCHECKED_CAST")
                        this@SingSubpagePresenter.items.addAll(this as List<Any>)
                        if (!items.isNullOrEmpty()) {
                            listView?.insertAds(items, isFirstPage)
                        }
                    }
                    viewer.onDataChanged(this@SingSubpagePresenter.items)
                }

                override fun onNetworkError(e: Throwable) {
                    viewer.onLoadFinish()
                    viewer.handleNetError()
                    Logger.verboseTagged(tag, "${this@SingSubpagePresenter.tab?.name} onNetError")
                }

                override fun onServerError(code: Int, message: String) {
                    viewer.onLoadFinish()
                    viewer.handleErrorMsg(message)
                    Logger.verboseTagged(tag, "${this@SingSubpagePresenter.tab?.name} onApiError, $code: $message")
                }

                override fun onFinished() {
                    // More is offered only while the server returned a non-empty callback, which
                    // loadNextPage loads as the next page.
                    viewer.onLoadMoreFinish(!TextUtils.isEmpty(callback))
                    Logger.verboseTagged(tag, "${this@SingSubpagePresenter.tab?.name} onFinish")
                }
            }.apply {
                // Ad callbacks are registered before the request. When ads arrive later and
                // insertAds returns true, the view is refreshed with the current items.
                if (isFirstPage) {
                    listView?.refresh { refreshed ->
                        if (!items.isNullOrEmpty()) {
                            if (listView?.insertAds(items, refreshed) == true) viewer.onDataChanged(items)
                        }
                    }
                } else {
                    listView?.loadMore { refreshed ->
                        if (!items.isNullOrEmpty()) {
                            if (listView?.insertAds(items, refreshed) == true) viewer.onDataChanged(items)
                        }
                    }
                }
                // Only the first page goes through the cache-first transformer keyed by cacheKey.
                // Later pages always come from the network.
                val observableZero = (if (fromUrl) {
                    ApiManager.apiService.getSingSubpage(url)
                } else {
                    createTabRequest()
                }).compose(CacheTransformers.defaultTransformer())
                ((if (isFirstPage) observableZero.compose(CacheTransformers.cacheFirst(cacheKey, object : TypeToken<LibraryBean>() {}.type)) else observableZero))
                        .filter { bean ->
                            getContainerTypes().find { type -> type == bean.containerType } != null
                        }
                        .map {
                            // Any container type other than SONG is turned into a record entity.
                            when (it.containerType) {
                                ContainerType.SONG -> {
                                    it.toSongEntity()
                                }
                                else -> {
                                    it.toRecordEntity()
                                }
                            }
                        }
                        .map { Pair<SubListEntity<*>, Any?>(it, null) }
                        .subscribe(this)
                // After stop, adding to the disposed composite disposes this subscription at once,
                // so any later load does nothing.
                disposables.add(this.disposable)
            }
        } else {
            // Reached when loadNextPage has no callback, or the tab has no url, and it ends the
            // load-more state.
            viewer.onLoadMoreFinish(false)
        }
    }

    private fun createTabRequest(): Observable<LibraryBean> {
        // my_songs and collab use their own endpoints; every other key requests the tab's URL
        // built by getTabLoadUrl.
        return when (tab?.key) {
            "my_songs" -> ApiManager.apiService.getSingMySongs(UserManager2.getCurrentUserId())
            "collab" -> ApiManager.apiService.singCollab
            else -> ApiManager.apiService.getSingSubpage(getTabLoadUrl())
        }

    }

    override fun loadNextPage() {
        // A deep link still cached at paging time goes onto the Recommend tab's next-page URL
        // once, and is then cleared.
        val deepLink = AppPreferences.cachedDeeplink
        if (!callback.isNullOrEmpty() && recommendTabKey == tab?.key && deepLink.isNotEmpty()) {
            callback = UriUtils.appendQueryParamsSafe(callback, "channel_extra", deepLink)
            AppPreferences.cachedDeeplink = ""
        }
        loadPage(callback, false, true)
    }

    override fun loadData() {
        viewer.onLoading()
        val url = tab?.url
        // The first page is loaded whether the cache read completes or fails, so downloadedItems
        // may still be null on failure.
        Observable.fromCallable {
            SongCache.getCachedSongs()
        }
                .compose(CacheTransformers.defaultTransformer())
                .doOnNext { downloadedItems = it }.subscribe({

                }, {
                    // tab.url only gates loading here, because fromUrl is false and
                    // createTabRequest builds the actual request.
                    loadPage(url, true, false)
                    Logger.debugTagged(tag, it.toString())
                }, {
                    loadPage(url, true, false)
                })
    }

    fun getViewer(): ListLoadView<Any> = viewer

    fun checkItemsNotEmpty() {
        val hasItems = items.isNotEmpty()
    }

    override fun stop() {
        // Disposes every request this presenter started; the composite cannot be reused afterward.
        disposables.dispose()
    }

    fun resetList() {
        listView?.release()
    }

    fun refreshList() {
        // Same ad merge as in loadPage, but started only when the ad manager reports it is ready.
        listView?.loadIfReady { refreshed ->
            if (!items.isNullOrEmpty()) {
                if (listView?.insertAds(items, refreshed) == true) viewer.onDataChanged(items)
            }
        }
    }

    fun getContainerTypes(): List<ContainerType> = containerTypes

    fun setContainerTypes(list: List<ContainerType>) {
        this.containerTypes = list
    }

    fun setTab(tab: TabBean?) {
        // The ad page is set before the tab is stored; my_songs uses MY_SONGS_PAGE and every other
        // tab, including a null one, uses SING_PAGE.
        listView?.setPage((if (tab?.key == "my_songs") AdPage.MY_SONGS_PAGE else AdPage.SING_PAGE).key)
        this.tab = tab
    }
}
