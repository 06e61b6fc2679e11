/*
 * Presents paged song search results to a search view and fetches instant suggestions, running
 * RxJava network calls on the io scheduler and handling results on the main thread.
 * requestSuggestions starts a fresh search at page 1, loadDefaultSuggest appends the next page,
 * and requestSearch switches the keyword and loads suggestion beans. The songs list, page counter
 * and loading flag are shared by all three. The list is kept with at most one trailing footer,
 * loadingItem or noMoreDataItem. Page requests are held in pageDisposables so that a new keyword
 * can cancel them.
 */
package com.lorrenia.quasato.youtube.search

import android.text.TextUtils
import android.util.Log
import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.bean.local.SearchSuggestBean
import com.lorrenia.quasato.general.bean.SearchSongsBean
import com.lorrenia.quasato.youtube.contract.YoutubeSearchPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class YoutubeSearchSongPresenter : YoutubeSearchPresenter() {
    private val searchApi: QuasatoApiClient by lazy { QuasaToApplication.getApplicationComponent().apiClient }
    /**
     * 当前搜索词
     */
    private var keyword: String? = null

    /**
     * 当前正在拉取的刷歌列表
     */
    private val songs = ArrayList<Any>()

    /**
     * 加载的歌曲列表页数
     */
    private var page = 1

    /**
     * 是否正在加载下一页
     */
    private var loading = false

    /**
     * A single lazy instance is reused, so songs.remove(loadingItem) matches the same footer
     * object that was added earlier.
     */
    private val loadingItem: LoadingItemComponent.LoadingModel by lazy {
        LoadingItemComponent.LoadingModel(ResourceUtils.getString(R.string.load_more))
    }

    private val noMoreDataItem: NoMoreDataComponent.NoMoreDataModel by lazy {
        NoMoreDataComponent.NoMoreDataModel(ResourceUtils.getString(R.string.no_more_data))
    }

    /**
     * rx的流, 用于请求搜歌列表
     */
    private val pageDisposables = CompositeDisposable()

    /**
     * searchSuggest的流, 用于请求搜索联想词
     */
    private var suggestDisposable: Disposable? = null
    /**
     * Uses dispose instead of clear, so any page subscription added to pageDisposables afterwards
     * is disposed at once.
     */
    override fun disposeDisposables() {
        super.disposeDisposables()
        pageDisposables.dispose()
    }

    // 加载下一页搜歌结果
    override fun loadDefaultSuggest() {
        // Drops calls while a page is in flight; loading is reset in onFinished or when a new
        // search cancels the request.
        if (loading) {
            return
        }
        loading = true
        val requestSubscriber = object : ApiSubscriber<SearchSongsBean>() {
            override fun onData(model: SearchSongsBean) {
                // Keeps one trailing marker: [a, b, loading] plus a page [c] becomes [a, b, c,
                // loading], while an empty page swaps the loading footer for the no-more-data
                // footer.
                songs.remove(noMoreDataItem)
                if (model.songs.isNullOrEmpty().not()) {
                    songs.remove(loadingItem)
                    songs.addAll(model.songs)
                    songs.add(loadingItem)
                } else {
                    songs.remove(loadingItem)
                    songs.add(noMoreDataItem)
                }
                refreshView()
            }

            override fun onServerError(code: Int, message: String) {
                // Undoes the increment made before the request so the next call retries the same
                // page: page goes from 1 to 2, the load fails, page returns to 1, and the retry
                // asks for page 2 again.
                page--
                songs.remove(loadingItem)
                songs.remove(noMoreDataItem)
                songs.add(noMoreDataItem)
                refreshView()
            }

            override fun onNetworkError(tr: Throwable) {
                page--
                songs.remove(loadingItem)
                songs.remove(noMoreDataItem)
                songs.add(noMoreDataItem)
                refreshView()
            }

            override fun onFinished() {
                loading = false
            }
        }
        // Incremented before the call, so the first load after requestSuggestions, with page 1,
        // fetches page 2.
        page++
        searchApi.searchSongs(keyword, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestSubscriber)
        pageDisposables.add(requestSubscriber.getDisposable())
    }

    override fun requestSuggestions(keyWorld: String?) {
        keyword = keyWorld
        page = 1
        // Reset directly, since clearing pageDisposables below may cancel a page load before its
        // onFinished runs.
        loading = false
        if (suggestDisposable != null && suggestDisposable!!.isDisposed.not()) {
            suggestDisposable?.dispose()
        }
        // clear cancels in-flight page loads but, unlike dispose, leaves the container usable for
        // the subscriber added below.
        pageDisposables.clear()
        view?.showLoading(true)
        view?.hideEmptyPage()
        val subscriber = object : ApiSubscriber<SearchSongsBean>() {
            override fun onData(model: SearchSongsBean) {
                // The list is replaced only on success, so on failure old results stay visible;
                // that is why the error handlers show a toast instead of the error page when songs
                // is not empty.
                songs.clear()
                if (model.songs.isNullOrEmpty().not()) {
                    songs.addAll(model.songs)
                    songs.add(loadingItem)
                    refreshView()
                } else {
                    view?.showEmpty()
                }
            }

            override fun onServerError(code: Int, message: String) {
                if (songs.isEmpty()) view?.showNetError()
                else ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }

            override fun onNetworkError(tr: Throwable) {
                if (songs.isEmpty()) view?.showNetError()
                else ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }

            override fun onFinished() {
                view?.showLoading(false)
            }
        }

        searchApi.searchSongs(keyword, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
        pageDisposables.add(subscriber.getDisposable())
    }

    override fun requestSearch(suggestText: String?) {
        // TextUtils.equals treats two nulls as equal, so repeating the current keyword, null
        // included, does nothing.
        if (TextUtils.equals(keyword, suggestText)) return
        keyword = suggestText
        pageDisposables.clear()
        // The cancelled page load reaches neither onFinished nor its error handlers, so the page++
        // it made is undone here.
        if (loading) page--
        loading = false
        view?.showLoading(false)
        if (suggestDisposable != null && suggestDisposable!!.isDisposed.not()) {
            suggestDisposable?.dispose()
        }
        // Each returned song becomes a SearchSuggestBean with the constant 2 and the response's
        // rInfo; an empty list is passed on when hasSongs is false.
        suggestDisposable = searchApi.searchInstant(suggestText)
                .map {
                    val retList = ArrayList<SearchSuggestBean>()
                    if (it.hasSongs()) {
                        it.songs.forEach { song ->
                            retList.add(SearchSuggestBean(song, 2, it.rInfo))
                        }
                    }
                    return@map retList
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.showSearchSuggest(it, suggestText.orEmpty())
                }, {
                    Log.e("YoutubeSearchSongPresenterImpl", "search suggest error", it)
                })
        // Registered through the base presenter instead of pageDisposables, so the
        // pageDisposables.clear() calls do not cancel it.
        addDisposable(suggestDisposable!!)
    }

    fun refreshView() {
        // Passes the songs list itself, and a null keyword as an empty string.
        view?.setData(songs, keyword ?: "")
    }

}
