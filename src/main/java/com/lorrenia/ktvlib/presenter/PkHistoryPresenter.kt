/*
 * Loads a room's PK history as a paged list for a list view. The first request asks by room id,
 * and each later one sends the cursor that the previous response returned. Every response goes
 * through one shared pipeline: it reports failures to the view, stores the new cursor, and turns
 * the data into display items. Those items are a head and a title row on the first page, followed
 * by one row per record. A null or blank cursor means nothing more can be loaded.
 */
package com.lorrenia.ktvlib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.KtvRoomPkHistoryHeadComponent
import com.lorrenia.ktvlib.component.KtvRoomPkHistoryRecordComponent
import com.lorrenia.ktvlib.component.KtvRoomPkHistoryTitleComponent
import com.lorrenia.ktvlib.contract.DataListView
import com.lorrenia.ktvlib.contract.EmptyListPresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.ktv.bean.KtvRoomPkHistoryBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import com.lorrenia.quasato.online.bean.BaseResponseBean
import io.reactivex.functions.Function
import io.reactivex.Observable

/**
 * Loads a room's PK history page by page: the first page by room id, later pages by the stored
 * cursor.
 */
class PkHistoryPresenter : EmptyListPresenter() {

    /**
     * The room id is read from the room manager on first use and then kept for the rest of this
     * presenter's lifetime, even if the current room changes later.
     */
    private val roomIdLazy = lazy(RoomIdProvider)
    private val roomId: Long
        get() = roomIdLazy.value
    /**
     * Paging cursor taken from the latest successful response. It stays null until the first page
     * arrives, and it is overwritten by every page, including with null.
     */
    private var cursor: String? = null

    override fun loadDataList() {
        view?.showLoading()
        loadPkHistory()
    }

    /**
     * Requests the next page only when a cursor exists. With a null or blank cursor nothing is
     * requested and the view gets no callback at all.
     */
    override fun refreshDataList() {
        val nextCursor = cursor
        if (nextCursor.isNullOrBlank()) {
            // do nothing
        } else {
            loadMoreHistory()
        }
    }

    private fun loadPkHistory() {
        val observable = ApiServiceProvider.getService().fetchRoomPkHistory(roomId)
        return fetchHistory(observable, false)
    }

    private fun loadMoreHistory() {
        val nextCursor = cursor
        // The field is copied into a local so the null check still applies when the value is
        // passed on, even though the field itself is mutable.
        if (nextCursor != null) {
            val observable = ApiServiceProvider.getService().loadMoreRoomPkHistory(nextCursor)
            return fetchHistory(observable, true)
        }
    }

    private fun fetchHistory(
        observable: Observable<BaseResponseBean<KtvRoomPkHistoryBean>>,
        loadMore: Boolean
    ) {
        val subscriber = object : ApiSubscriber<List<Any>>() {
            override fun onData(t: List<Any>) {
                handleList(t)
            }

            override fun onFinished() {
            }

            override fun onServerError(code: Int, message: String) {
                view?.showError(message)
            }

            override fun onNetworkError(e: Throwable) {
                view?.showError(ResourceUtils.getString(R.string.j5))
            }

            private fun handleList(list: List<Any>) {
                // The empty state is shown only for a first page that has no items and no cursor.
                // An empty later page still reaches onDataLoaded.
                if (!loadMore && list.isEmpty() && cursor.isNullOrEmpty()) {
                    // 无历史记录
                    view?.showEmpty()
                    return
                }
                // The map step has already replaced the cursor before this runs, so the more-pages
                // flag describes the page just received.
                view?.onDataLoaded(list, !cursor.isNullOrBlank())
            }
        }
        observable.compose(CacheTransformers.defaultTransformer())
            .filter { bean ->
                // 数据不存在
                if (!bean.isSuccess || bean.data == null) {
                    view?.showError(bean.errorMsg)
                }
                // A failed or data-less response is reported to the view and then dropped, so
                // onData never runs for it and the unwrap step below can rely on non-null data.
                bean.isSuccess && bean.data != null
            }
            .map(BeanUnwrapper)
            .map { recordsBean ->
                cursor = recordsBean.callback
                buildHistoryList(recordsBean, loadMore)
            }.subscribe(subscriber)
        addDisposable(subscriber.getDisposable())
    }

    private fun buildHistoryList(recordsBean: KtvRoomPkHistoryBean, loadMore: Boolean): List<Any> {
        val ret = mutableListOf<Any>()

        val historyList = recordsBean.recordList

        // Head and title rows are added only for a first page that has records. For example, a
        // first page with levelInfo and 3 records gives 5 items, while a later page with 2 records
        // gives just those 2.
        if (!historyList.isNullOrEmpty() && !loadMore) {
            // Without levelInfo the head is skipped, but the title row is still added.
            recordsBean.levelInfo?.let { levelInfo ->
                KtvRoomPkHistoryHeadComponent.HistoryHeadModel().apply {
                    rank = levelInfo.roomId
                    bgUrl = levelInfo.roomCover
                    times = levelInfo.pkTimes
                    credits = levelInfo.pkCredits
                    rate = levelInfo.pkRate
                    levelName = levelInfo.levelName
                    levelIconUrl = levelInfo.levelImage
                    maxStars = levelInfo.totalStarCount
                    stars = levelInfo.currStarCount
                    starsHidden = levelInfo.showStar
                    this.levelInfo = levelInfo
                }.run { ret.add(this) }
            }
            ret += KtvRoomPkHistoryTitleComponent.TitleItem()

        }
        // Records keep the server's order. A null record list adds nothing, so the returned list
        // can be empty.
        historyList?.map { pkBean ->
            KtvRoomPkHistoryRecordComponent.PkHistoryItem().apply {
                timestamp = pkBean.pkTime
                fromUserId = pkBean.fromRoomId
                toUserId = pkBean.toRoomId
                winnerId = pkBean.winRoomId
                fromCoverUrl = pkBean.fromRoomCover
                toCoverUrl = pkBean.toRoomCover
                credits = pkBean.credits
            }
        }?.run {
            ret.addAll(this)
        }
        return ret
    }

    private object BeanUnwrapper : Function<BaseResponseBean<KtvRoomPkHistoryBean>, KtvRoomPkHistoryBean> {
        /**
         * The non-null assertion depends on the filter in fetchHistory having removed responses
         * without data.
         */
        override fun apply(t: BaseResponseBean<KtvRoomPkHistoryBean>): KtvRoomPkHistoryBean = t.data!!
    }

    private object RoomIdProvider : (() -> Long) {
        override fun invoke(): Long {
            // Falls back to 0 when the room manager has no current room.
            return KtvRoomManager.roomState.getRoom()?.id ?: 0L
        }

    }

}
