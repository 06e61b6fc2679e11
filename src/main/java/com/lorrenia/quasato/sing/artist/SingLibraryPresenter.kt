/*
 * Loads and shows the sing library page. loadData fetches the library response, either saving it
 * to a cache on refresh or reading through that cache otherwise. Each non-null response is stored
 * in libraryRes, and renderLibrary pushes its sections to the view. renderLibrary then starts
 * loadSelectionSongs, which fetches the selection's songs, wraps them as models and inserts native
 * ads before handing them to the view. Shared flags link these steps: selectionLoading stops
 * repeated selection requests, and loadFailed together with libraryRes decides whether a loading
 * spinner or an error is shown.
 */
package com.lorrenia.quasato.sing.artist

import android.os.Parcelable
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.ads.AdPage
import com.lorrenia.quasato.ads.NativeAdManager
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.general.entity.SubListEntity
import com.lorrenia.quasato.search.bean.SearchHotKeywords
import com.lorrenia.quasato.sing.activity.LibraryRecommendSongAc
import com.lorrenia.quasato.sing.bean.ContainerType
import com.lorrenia.quasato.sing.bean.LibraryBean
import com.lorrenia.quasato.sing.bean.LibrarySingRes
import com.lorrenia.quasato.sing.bean.SongBean
import com.lorrenia.quasato.sing.component.SingSongComponent
import com.lorrenia.quasato.sing.contract.FriendsPresenter
import com.lorrenia.quasato.sing.converter.toSongEntity
import com.lorrenia.quasato.sing.converter.toRecordEntity
import com.lorrenia.quasato.sing.entity.SingFloatConfigEntity
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit
import com.lorrenia.quasato.user.showPost
import com.lorrenia.quasato.user.floatPostConfig

class SingLibraryPresenter : FriendsPresenter() {
    private val apiClient: QuasatoApiClient =
        QuasaToApplication.getApplicationComponent().apiClient

    /**
     * Cache key for the library response: refresh loads write to it and other loads read through
     * it.
     */
    private val libraryCacheKey = "library_sing_v2"
    /**
     * Cache tag under which selection song responses are fetched.
     */
    private val recommendTag = "SingSubpagePresenter_Recommend"
    /**
     * Reused for every selection response, and the same instance is passed to both ad insertion
     * and the view.
     */
    private val songList = mutableListOf<Any>()

    /**
     * A var so refresh can swap in a fresh lazy; the ad manager is only created the first time
     * requirePageModel is called.
     */
    private var pageModelLazy = lazy { PageModelFactory.createPageModel() }

    /**
     * Set when a selection request starts and not cleared when it finishes; only loadData or a
     * changed selection url clears it, so re-renders with the same selection do not fetch it
     * again.
     */
    private var selectionLoading = false
    /**
     * Read by the delayed spinner timer in loadData so a spinner is not shown after a failure.
     */
    private var loadFailed = false
    private var libraryRes: LibrarySingRes? = null
    private var floatConfig: SingFloatConfigEntity? = null

    // Appends the pending song id once, then clears it.
    private fun appendPendingSongId(url: String?): String? {
        val songId = url ?: return null
        val pendingSongId = AppPreferences.getPendingSongId()
        // A null url returns null without touching the preference; an empty pending id returns the
        // url unchanged.
        if (pendingSongId.isNotEmpty()) {
            AppPreferences.setPendingSongId("")
            // The separator depends on an existing query: "a/b" with pending id "7" becomes
            // "a/b?song_id=7", while "a/b?x=1" becomes "a/b?x=1&song_id=7".
            return if (songId.contains("?")) {
                "$songId&song_id=$pendingSongId"
            } else {
                "$songId?song_id=$pendingSongId"
            }
        }
        return songId
    }

    /**
     * Only forwards keywords to the view; completion and errors are ignored.
     */
    private fun createSearchHotObserver() = object : DisposableCacheObserver<SearchHotKeywords>() {
        override fun onNext(t: SearchHotKeywords) {
            view?.showSearchHot(t)
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
        }
    }

    private fun renderLibrary(isRefresh: Boolean) {
        val library = libraryRes
        // With no library stored, the view shows its empty state and no sections are rendered.
        if (library == null) {
            view?.onShowEmpty()
            return
        }
        view?.showLoading(false)
        view?.showContent()
        // A missing song count is shown as 0.
        view?.showMySongCount(library.mySongCount ?: 0)
        view?.showLabelData(library.entryLabels)
        view?.showBanner(library.banner)
        view?.showFloatView(floatConfig)
        view?.showFloatPostView(UserPrefs.floatPostConfig)
        // This runs on every render, so the selectionLoading guard is what stops duplicate
        // requests.
        library.singSelection?.let {
            loadSelectionSongs(it)
        }
        library.trendTabs?.let {
            view?.showTrendTabCategory(it.toMutableList(), isRefresh)
        }
    }

    private fun loadSelectionSongs(element: LibrarySingRes.LibrarySingSelection) {
        if (selectionLoading) return
        selectionLoading = true
        val subscriber = object : ApiSubscriber<Pair<SubListEntity<out Parcelable>, Any?>>() {
            override fun onNetworkError(e: Throwable) {
            }

            override fun onServerError(code: Int, msg: String?) {
            }

            override fun onData(t: Pair<SubListEntity<out Parcelable>, Any?>) {
                val list = t.first.list
                // Cleared first so the list holds only the latest response; index is the position
                // in the server list, so indices skip any items that are not SongBean.
                songList.clear()
                list?.forEachIndexed { index, any ->
                    if (any is SongBean) {
                        songList.add(SingSongComponent.Model(any, element.pageSize, index, element.selectionName))
                    }
                }
                // Ads are inserted only when there is at least one song, but the view is still
                // given the empty list.
                if (songList.isNotEmpty()) {
                    requirePageModel().insertAds(songList, true)
                }
                view?.showSongData(songList, element)
            }

            override fun onFinished() {
            }
        }
        // The url gets the recommend scene first and then the pending song id.
        val url = appendPendingSongId(LibraryRecommendSongAc.withNewRecommendScene(element.url))
        apiClient.api().getSelectionSongs(url)
            .compose(CacheTransformers.defaultTransformer())
            .compose(
                CacheTransformers.fetchTransformer(
                    recommendTag,
                    LibraryBean::class.java,
                    NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext()),
                    ResourceUtils.getString(R.string.feed_bg4)
                )
            )
            .filter(SongContainerFilter)
            .map(LibraryBeanToSubList)
            .map(SubListToPair)
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun loadData(isRefresh: Boolean) {
        subscribeSearchHot()
        // Reset so this load can fetch the selection again and spinner decisions start from a
        // clean state.
        selectionLoading = false
        loadFailed = false
        // The float config is read once; if reading fails it stays null and the next loadData
        // tries again.
        if (floatConfig == null) {
            addDisposable(
                Observable.create(FloatConfigSource)
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(Consumer {
                        floatConfig = it
                    }, FloatConfigErrorHandler)
            )
        }
        // After 500 ms the spinner is shown only if no library has arrived and no failure was
        // reported, so fast or cached responses never show it.
        addDisposable(
            Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    view?.showLoading(libraryRes == null && !loadFailed)
                })
        )

        var request = apiClient.api().getLibrarySingV2()
        // A refresh saves the network response into the cache; other loads go through the cache
        // using the current connectivity state.
        if (isRefresh) {
            request = CacheTransformers.saveToCache(libraryCacheKey, request)
        } else {
            request = request.compose(
                CacheTransformers.fetchTransformer(
                    libraryCacheKey,
                    LibrarySingRes::class.java,
                    NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext()),
                    ResourceUtils.getString(R.string.feed_bg4)
                )
            )
        }
        val subscriber = object : ApiSubscriber<LibrarySingRes>() {
            // Errors are shown only when nothing has been displayed yet; otherwise the previous
            // library stays on screen.
            override fun onServerError(code: Int, msg: String?) {
                loadFailed = true
                if (libraryRes == null) {
                    view?.showLoading(false)
                    view?.handleErrorMsg(code, msg)
                }
            }

            override fun onNetworkError(e: Throwable) {
                loadFailed = true
                if (libraryRes == null) {
                    view?.showLoading(false)
                    view?.handleNetError()
                }
            }

            // A null response only clears loadFailed and leaves the stored library as it is.
            override fun onData(t: LibrarySingRes?) {
                loadFailed = false
                if (t != null) {
                    UserPrefs.showPost = t.isShowPost
                    // A changed selection must be loaded again.
                    if (libraryRes?.singSelection?.url != t.singSelection?.url) {
                        selectionLoading = false
                    }
                    libraryRes = t
                    renderLibrary(isRefresh)
                }
            }

            override fun onFinished() {
            }
        }
        request.compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * The lazy instance is released and replaced, so later calls get a new manager.
     */
    override fun refresh() {
        // If no manager exists yet, this call creates one just to release it.
        requirePageModel().release()
        pageModelLazy = lazy { PageModelFactory.createPageModel() }
    }

    fun subscribeSearchHot() {
        val observer = createSearchHotObserver()
        apiClient.searchKeywords(observer)
        addDisposable(observer.disposable)
    }

    private fun requirePageModel(): NativeAdManager {
        return pageModelLazy.value
    }

    /**
     * Emits the config parsed from the stored JSON, or an error when parsing gives null;
     * onComplete after onError is ignored by the emitter once it has terminated.
     */
    private object FloatConfigSource : ObservableOnSubscribe<SingFloatConfigEntity> {
        override fun subscribe(emitter: ObservableEmitter<SingFloatConfigEntity>) {
            val t = JsonUtils.fromJson(AppPreferences.getSingFloatConfigJson(), SingFloatConfigEntity::class.java)
            if (t != null) {
                emitter.onNext(t)
            } else {
                emitter.onError(NullPointerException("data is null"))
            }
            emitter.onComplete()
        }
    }

    /**
     * Logs a fixed verbose message, and the throwable itself is not written to the log.
     */
    private object FloatConfigErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logError(t)
        }

        private fun logError(throwable: Throwable) {
            Logger.verbose("sing float data is null")
        }
    }

    /**
     * Keeps only beans whose container type is SONG.
     */
    private object SongContainerFilter : Predicate<LibraryBean> {
        override fun test(t: LibraryBean): Boolean {
            return isSongContainer(t)
        }

        private fun isSongContainer(t: LibraryBean): Boolean {
            return t.containerType == ContainerType.SONG
        }
    }

    private object LibraryBeanToSubList : Function<LibraryBean, SubListEntity<out Parcelable>> {
        override fun apply(t: LibraryBean): SubListEntity<out Parcelable> {
            return toSubList(t)
        }

        fun toSubList(t: LibraryBean): SubListEntity<out Parcelable> {
            return when (t.containerType) {
                ContainerType.SONG -> t.toSongEntity()
                else -> t.toRecordEntity()
            }
        }
    }

    private object SubListToPair : Function<SubListEntity<out Parcelable>, Pair<SubListEntity<out Parcelable>, Any?>> {
        override fun apply(t: SubListEntity<out Parcelable>): Pair<SubListEntity<out Parcelable>, Any?> {
            return toPair(t)
        }

        /**
         * The second element is always null.
         */
        fun toPair(t: SubListEntity<out Parcelable>): Pair<SubListEntity<out Parcelable>, Any?> {
            return Pair(t, null)
        }
    }

    /**
     * Every ad manager is created for the sing page key.
     */
    private object PageModelFactory {
        fun createPageModel(): NativeAdManager {
            return NativeAdManager.FACTORY.create().apply {
                setPage(AdPage.SING_PAGE.key)
            }
        }
    }
}
