/*
 * Loads the songs of one category from the API, wraps each in a SelectionSongAdapter.SongModel and
 * hands the list to a SingListView, or tells the view that nothing came back. loadData sends the
 * request through the default cache transformer, and the subscriber's callbacks route data, server
 * errors (with code and message) and network failures to separate view methods. The subscriber's
 * disposable is registered with the presenter.
 */
package com.lorrenia.quasato.sing.artist

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.CategorySongListResponse
import com.lorrenia.quasato.sing.component.SelectionSongAdapter
import com.lorrenia.quasato.sing.contract.SingListPresenter
import com.lorrenia.quasato.sing.contract.SingListView

class CategorySongListPresenter constructor(mCategoryId: String) : SingListPresenter() {

    /**
     * Kept as a string and parsed only when the request is built, so a non-numeric id makes
     * Integer.parseInt throw NumberFormatException before any request is sent.
     */
    private var categoryId = mCategoryId

    override fun loadData() {
        val subscriber = object : ApiSubscriber<CategorySongListResponse>() {
            override fun onData(response: CategorySongListResponse?) {
                val result: MutableList<SelectionSongAdapter.SongModel> = arrayListOf()
                val songs = response?.data?.songs
                // A null response, null data or an empty song list all leave result empty, which
                // leads to onShowEmpty below.
                if (songs?.isNotEmpty() == true) {
                    songs.forEach {
                        result.add(SelectionSongAdapter.SongModel(it))
                    }
                }

                if (result.isNotEmpty()) (view as SingListView?)?.onDataChanged(result)
                else (view as SingListView?)?.onShowEmpty()
            }

            override fun onFinished() {
                (view as SingListView?)?.onLoadFinish()
            }

            override fun onServerError(errCode: Int, errMsg: String?) {
                (view as SingListView?)?.handleErrorMsg(errCode, errMsg)
            }

            override fun onNetworkError(tr: Throwable) {
                (view as SingListView?)?.handleNetError()
            }
        }
        QuasaToApplication.getApplicationComponent().httpClient
                .getApiService()
                .getCategorySongList(Integer.parseInt(categoryId))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        // The disposable is read after subscribe has run and is handed to the presenter so the
        // request can be disposed with it.
        addDisposable(subscriber.disposable)
    }

}
