/*
 * Loads a ranked list of recordings for a song and pages more recordings onto it, feeding the
 * combined list to a FriendsView. searchKeyword starts over: it clears dataList, puts a title
 * entry first, numbers the recordings 1, 2, 3 and so on through singSongRank, and stores the
 * response's callback token. clearKeyword sends that stored token to fetch the next page,
 * continues the numbering from the last loaded recording and appends the new ones. It therefore
 * relies on searchKeyword having run first. A null or empty token means no further page, and the
 * disposables of both requests are registered with the presenter.
 */
package com.lorrenia.quasato.sing.artist

import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.bean.SongChart
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.sing.bean.TitleBean
import com.lorrenia.quasato.sing.contract.FriendsView
import com.lorrenia.quasato.sing.contract.KeywordPresenter

/**
 * 歌曲 - 榜单 Presenter
 */
class SongChartPresenter : KeywordPresenter() {

    private val httpClient: QuasatoApiClient = QuasaToApplication.getApplicationComponent().httpClient

    /**
     * Holds the title entry followed by Recordings, and the whole list is passed to the view after
     * each load, so later pages show up as growth of the same list.
     */
    private var dataList: MutableList<Any> = arrayListOf()

    /**
     * Paging token from the last response. It starts empty, so a load-more request made before any
     * first load is answered with no more pages.
     */
    private var callback: String? = ""

    override fun getViewClass(): Class<*> = SongChartPresenter::class.java

    override fun searchKeyword(songId: String?) {
        val subscriber = object : ApiSubscriber<SongChart>() {
            override fun onData(model: SongChart) {
                dataList.clear()
                callback = model.callback
                dataList.add(0, TitleBean(ResourceUtils.getString(R.string.cqx)))

                model.recordingList?.let {
                    // For example, three recordings get ranks 1, 2 and 3.
                    var rank = 1
                    it.forEach { recordings ->
                        recordings.singSongRank = rank
                        rank++
                    }
                }
                // When recordingList is null, the view receives only the title entry.
                model.recordingList?.let {
                    dataList.addAll(it)
                }
                (view as FriendsView?)?.showFriendsContent(dataList)
            }

            override fun onServerError(code: Int, message: String?) {
                (view as FriendsView?)?.showError()
            }

            override fun onNetworkError(tr: Throwable) {
                (view as FriendsView?)?.showError()
            }

            // Passes true while a non-empty token remains, telling the view that more can be
            // loaded.
            override fun onFinished() {
                (view as FriendsView?)?.onLoadFinish(!callback.isNullOrEmpty())
            }
        }
        httpClient.loadSongChartFriends(songId)?.compose(CacheTransformers.defaultTransformer())?.subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun clearKeyword() {
        // Without a token there is no next page: the view is told loading more has ended and no
        // request is sent.
        if (callback.isNullOrEmpty()) {
            (view as FriendsView?)?.onLoadMoreFinish(false)
            return
        }
        val subscriber = object : ApiSubscriber<SongChart>() {
            override fun onData(model: SongChart) {
                callback = model.callback
                // When no first page was loaded, the new page is dropped, although the token above
                // has already been updated.
                if (!dataList.isNullOrEmpty()) {
                    // continue numbering after the rank of the last loaded recording
                    var rank = 0
                    // Scans from the end for the last Recordings. If its rank is 3 and two new
                    // recordings arrive, they become 4 and 5. If none is found, rank stays 0 and
                    // numbering starts at 1.
                    for (index in dataList.indices.reversed()) {
                        if (dataList[index] is Recordings) {
                            rank = (dataList[index] as Recordings).singSongRank
                            break
                        }
                    }

                    model.recordingList?.forEach {
                        rank += 1
                        it.singSongRank = rank
                    }
                    model.recordingList?.let {
                        dataList.addAll(it)
                    }

                    (view as FriendsView?)?.showFriendsContent(dataList)
                }
            }

            // Any failure ends the load-more state with no further page and shows the error.
            override fun onServerError(code: Int, message: String?) {
                (view as FriendsView?)?.onLoadMoreFinish(false)
                (view as FriendsView?)?.showError()
            }

            override fun onNetworkError(tr: Throwable) {
                (view as FriendsView?)?.onLoadMoreFinish(false)
                (view as FriendsView?)?.showError()
            }

            override fun onFinished() {
                (view as FriendsView?)?.onLoadMoreFinish(!callback.isNullOrEmpty())
            }
        }

        // This call takes the subscriber directly instead of returning a stream to compose and
        // subscribe.
        httpClient.loadMoreSongChart(callback, subscriber)
        addDisposable(subscriber.disposable)
    }

}
