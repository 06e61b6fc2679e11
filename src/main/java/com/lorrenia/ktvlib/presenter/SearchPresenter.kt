/*
 * Runs keyword room searches page by page and manages the stored search history, sending results
 * to the SearchResultView given in the constructor. searchKeyword records the term and starts a
 * first-page request; refresh and loadMore call requestRooms, whose subscriber accumulates rooms
 * in historyList and advances page. History reads and clears run on an io thread through small
 * ObservableOnSubscribe objects and deliver on the main thread. Every subscription is added to one
 * CompositeDisposable, which stop clears.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.ktvlib.contract.SearchHistoryView
import com.lorrenia.ktvlib.contract.SearchResultView
import com.lorrenia.quasato.general.bean.SearchHistoryBean
import com.lorrenia.quasato.general.db2.SearchHistoryStore
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SearchPresenter(private val view: SearchResultView) : SearchHistoryView {

    private val logTag = SearchPresenter::class.java.simpleName
    private val api: ApiServiceProvider = ApiServiceProvider
    private val disposables = CompositeDisposable()
    /**
     * Holds the accumulated room results of the current search; a refresh result clears it.
     */
    private val historyList = ArrayList<Any>()

    /**
     * searchKeyword sets keyword, and every page request reuses it; page is the next page to
     * request, starting at 1.
     */
    private var keyword: String = ""
    private var page = 1

    override fun start() {
    }

    override fun stop() {
        // Cancels every pending request and history read; later requests can still be added.
        disposables.clear()
    }

    private fun applyHistory(list: List<SearchHistoryBean>) {
        view.showHistory(list)
    }

    /**
     * Example: a refresh sets page to 1; if it returns rooms, page becomes 2, so the next loadMore
     * asks for page 2, and an empty page leaves page unchanged.
     */
    private fun requestRooms(refresh: Boolean) {
        if (refresh) {
            page = 1
        }
        val observer = object : ApiSubscriber<Any>() {
            override fun onData(t: Any) {
                handleData(t as List<RoomBean>)
            }

            fun handleData(list: List<RoomBean>) {
                // The list is cleared on refresh before the emptiness check, so an empty refresh
                // leaves an empty list and onFinished shows the empty state.
                if (refresh) {
                    historyList.clear()
                }

                if (!list.isEmpty()) {
                    historyList.addAll(list)
                    page += 1
                }

                // Tells the view whether more pages may follow: true only when this page had
                // rooms.
                view.showLoadFinish(!list.isEmpty())
            }

            override fun onServerError(code: Int, message: String) {
                Logger.verboseTagged(logTag, "onApiError $code, $message")
                view.showApiError()
            }

            override fun onNetworkError(e: Throwable) {
                Logger.verboseTagged(logTag, "onNetError")
                view.showNetError()
            }

            override fun onFinished() {
                // The list or the empty state is pushed only when isDelivered is true.
                if (isDelivered) {
                    if (!historyList.isEmpty()) {
                        view.showChangedData(historyList)
                    } else {
                        view.showLoadEmpty()
                    }
                }
                Logger.verboseTagged(logTag, "onFinish")
            }
        }
        api.getService().getKtvSearchRoom(keyword, page).compose(CacheTransformers.defaultTransformer()).subscribe(
            observer)
        // Adding the subscription to disposables lets stop cancel the request.
        disposables.add(observer.disposable)
    }

    override fun refresh() {
        requestRooms(true)
    }

    override fun loadMore() {
        requestRooms(false)
    }

    override fun deleteHistory(bean: SearchHistoryBean) {
        SearchHistoryStore.create().add2(bean)
    }

    override fun clearHistory() {
        // Receives the history left after ClearHistoryOnSubscribe empties the store and passes it
        // straight to the view; failures are only logged.
        val observer = object : DisposableCacheObserver<Any>() {
            private fun handleHistory(data: List<SearchHistoryBean>) {
                view.showHistory(data)
            }

            override fun onNext(t: Any) {
                handleHistory(t as List<SearchHistoryBean>)
            }

            override fun onError(e: Throwable) {
                Logger.debug("delete history fail")
            }

            override fun onComplete() {
                Logger.verbose("delete history finish")
            }
        }
        // The store is cleared and reread on an io thread, and the result is delivered on the main
        // thread, where the view is updated.
        Observable.create(ClearHistoryOnSubscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            observer)
        disposables.add(observer.disposable)
    }

    override fun refreshHistory() {
        // Loads the stored history off the main thread and shows it through applyHistory; errors
        // are only logged.
        val observer = object : DisposableCacheObserver<Any>() {
            private fun handleHistory(data: List<SearchHistoryBean>) {
                Logger.verbose(data.toString())
                applyHistory(data)
            }

            override fun onNext(t: Any) {
                handleHistory(t as List<SearchHistoryBean>)
            }

            override fun onError(e: Throwable) {
                Logger.debug("load history fail")
            }

            override fun onComplete() {
                Logger.verbose("load history finish")
            }
        }
        Observable.create(LoadHistoryOnSubscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            observer)
        disposables.add(observer.disposable)
    }

    override fun showEmptyView() {
        requestRooms(true)
    }

    override fun hideEmptyView() {
        requestRooms(false)
    }

    /**
     * Each search adds a history entry stamped with the current time, then starts a first-page
     * request through showEmptyView.
     */
    override fun searchKeyword(value: String) {
        keyword = value
        SearchHistoryStore.create().add2(SearchHistoryBean(value, System.currentTimeMillis(), false))
        showEmptyView()
    }

    /**
     * Reads the store only if the subscriber has not disposed, then emits the whole history as one
     * item and completes.
     */
    private object LoadHistoryOnSubscribe : ObservableOnSubscribe<Any> {

        override fun subscribe(emitter: ObservableEmitter<Any>) {
            if (!emitter.isDisposed) {
                emitter.onNext(SearchHistoryStore.create().getHistory())
                emitter.onComplete()
            }
        }
    }

    private object ClearHistoryOnSubscribe : ObservableOnSubscribe<Any> {

        /**
         * The clear always runs; only the reread and the emission depend on the subscriber still
         * being attached.
         */
        override fun subscribe(emitter: ObservableEmitter<Any>) {
            SearchHistoryStore.create().clear()
            if (!emitter.isDisposed) {
                emitter.onNext(SearchHistoryStore.create().getHistory())
                emitter.onComplete()
            }
        }
    }
}
