/*
 * Keeps an ordered list of live rooms around the one being watched, so that a vertical swipe can
 * move to the next or previous room. It prefetches another page as the position nears either end
 * of the list. At construction a strategy fills the list: from the category cache when a category
 * is set, or from the paged API with timed retries otherwise. A 60-second PollTask also starts
 * then. switchLive picks the neighbour through advanceToNext or retreatToPrev, which splice in the
 * page held in nextPageData, then reports the switch and passes the new room on. pruneEndedLives
 * asks the server which rooms in a window of up to twenty ids have ended and drops them, at most
 * once a minute.
 */
package com.lorrenia.livelib.room.call

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.jalbetec.util.EventTracker
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.livelib.bean.LiveDataBean
import com.lorrenia.livelib.bean.MultiLiveIdRep
import com.lorrenia.livelib.bean.MultiLiveIdReq
import com.lorrenia.livelib.event.LiveTextCountEvent
import com.lorrenia.livelib.hall.LiveCategoryCache
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.LiveReporter
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate
import com.lorrenia.livelib.room.gateway.RoomSessionHolder
import com.lorrenia.livelib.room.sdk.LiveCallModel
import com.lorrenia.quasato.live.model.LiveModel
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.Observable
import java.util.ArrayList
import java.util.HashSet

/**
 * activity and delegate go to LiveRoomBasePresenter; category is copied into the field in init,
 * and whether it is empty decides which loading strategy runs.
 */
internal class LiveRoomVerticalSwitchDelegate(activity: Activity, delegate: LiveRoomDelegate?, category: String?) : LiveRoomBasePresenter(activity, delegate) {
    private var category: String? = null
    /**
     * Rooms in swipe order; null until a strategy's first load sets it, replaced by setLiveList,
     * grown at the front or back by the splice helpers, and filtered in place by pruneEndedLives.
     */
    private var liveList: MutableList<LiveModel>? = null
    /**
     * Last page number requested; loadPage pre-increments it and its error path takes it back, so
     * a failed page is asked for again.
     */
    private var page = 0
    /**
     * Prefetched page waiting to be spliced in; null lets a near-end swipe prefetch again, while
     * an empty list left by filtering counts as nothing ready at the ends.
     */
    private var nextPageData: List<LiveModel>? = null
    /**
     * Stops loadPage from starting a second request; cleared on completion or on error.
     */
    private var loading = false
    private var retryHandler: Handler? = null
    /**
     * Direction of the last switchLive call; PollTask reads it to choose which side of the current
     * room to check.
     */
    private var reverse = false
    /**
     * Time the last status check finished; it starts at 0, so the first pruneEndedLives call is
     * never held back.
     */
    private var lastUpdateTime: Long = 0

    /**
     * Ids already known to the list, used to drop duplicates from a fetched page; it is only added
     * to, so ids of pruned rooms or of a replaced list stay in it.
     */
    private var liveIds = HashSet<Long>()

    /**
     * Set false once a page comes back with no lives, after which loadPage does nothing.
     */
    private var canLoadPage = false

    /**
     * Handler() binds to the Looper of the constructing thread, so PollTask runs on that thread.
     */
    private val pollHandler = Handler()


    private interface SwitchStrategy {
        fun load()
    }

    private interface LoadCallback {
        fun onSuccess()
    }

    init {
        // The AppMethodBeat.i/.o pairs bracket bodies with matching ids for Matrix method tracing,
        // and each early return carries its own .o.
        AppMethodBeat.i(128689)
        this.category = category
        canLoadPage = true

        // The first load starts at once; the first poll waits a minute.
        createStrategy().load()

        // start loop
        pollHandler.postDelayed(PollTask(), 60 * 1000)
        AppMethodBeat.o(128689)
    }

    /**
     * Linear scan comparing ids as strings with liveId; it returns -1 when the list is null or
     * lacks the room, which callers treat as a place just before the start.
     */
    private fun indexOfLive(liveId: String): Int {
        AppMethodBeat.i(128665)
        liveList?.forEachIndexed { index, liveModel ->
            if (liveModel.live_id.toString() == liveId) {
                AppMethodBeat.o(128665)
                return index
            }
        }
        AppMethodBeat.o(128665)
        return -1
    }

    private fun createStrategy(): SwitchStrategy {
        AppMethodBeat.i(128686)
        // A null or empty category uses RetryPageStrategy.
        val switchStrategy = if (!TextUtils.isEmpty(category)) HallStrategy() else RetryPageStrategy()
        AppMethodBeat.o(128686)
        return switchStrategy
    }

    private fun setLiveList(liveList: MutableList<LiveModel>?) {
        AppMethodBeat.i(128619)
        this.liveList = liveList
        rebuildLiveIds()
        AppMethodBeat.o(128619)
    }

    /**
     * Picks the request from the category: numeric 19 uses the global endpoint with 20 per page,
     * any other number goes to fetchLiveCategoryData, and a null or non-numeric category, such as
     * an empty string, falls back to category "0".
     */
    private fun fetchLivePage(page: Int, category: String?): Observable<LiveDataBean.LiveData> {
        AppMethodBeat.i(128668)
        var observable: Observable<LiveDataBean.LiveData>? = null

        if (category != null) {
            val number: Int? = category?.toIntOrNull()
            number?.let {
                observable = when (it) {
                    19 -> {
                        LiveApiRepository.getApiService().getLiveGlobalCategoryData(page, 20)
                                .compose(CacheTransformers.defaultTransformer())
                    }
                    else -> {
                        LiveApiRepository.fetchLiveCategoryData(category, page)
                                .compose(CacheTransformers.defaultTransformer())
                    }
                }
            }
        }

        if (observable == null) {
            observable = LiveApiRepository.fetchLiveCategoryData(0.toString(), page)
                    .compose(CacheTransformers.defaultTransformer())
        }

        AppMethodBeat.o(128668)
        // The fallback above guarantees observable is set on every path.
        return observable!!
    }

    /**
     * Moves forward and returns the room, or null with fewer than two rooms. With 10 rooms, from
     * index 7 the target is 8 and startIndex is 7, so a page is requested if none is prefetched.
     * From index 9 the target 10 is past the end: a prefetched page is appended and the target
     * becomes its first room, otherwise a request is made and play wraps to index 0.
     */
    private fun advanceToNext(): LiveModel? {
        AppMethodBeat.i(128644)
        if ((liveList?.size ?: 0) <= 1) {
            AppMethodBeat.o(128644)
            return null
        }

        liveList?.let { liveList ->
            val size = liveList.size
            // A room not found gives -1 + 1 = 0, the first room.
            var endIndex = indexOfLive(liveId.toString()) + 1
            var startIndex = size - 3
            if (startIndex <= 0) {
                startIndex = 0
            }
            if (endIndex >= size) { //lastOne

                if (CollectionUtils.isCollectionEmpty(nextPageData)) { //数据没准备好重新去拉取，并且重头开始播放
                    loadPage()
                    // Play wraps to the start while the request runs; the page is only spliced in
                    // on a later swipe.
                    endIndex = 0
                } else {
                    //data is ready , so append ，and then start
                    appendLiveList(nextPageData, -1)
                    // Cleared so the near-end check can prefetch again.
                    nextPageData = null
                }
                //预备拉下一页数据
            } else if (startIndex <= endIndex
                    && size >= endIndex
                    && nextPageData == null) {

                //在末尾的前三个，拉取下一页数据
                loadPage()
            }

            //清理它
            pruneEndedLives(endIndex)
            // apply runs the tracing exit after the element is read and before it is returned; a
            // negative target falls back to index 0.
            return liveList[if (endIndex >= 0) endIndex else 0].apply {
                AppMethodBeat.o(128644)
            }
        }
        AppMethodBeat.o(128644)
        return null
    }

    /**
     * Prefetches into nextPageData unless a request is running or an empty page has already been
     * seen; the callback runs for any non-empty response, even if filtering then leaves nothing.
     */
    private fun loadPage(callback: LoadCallback? = null) {
        AppMethodBeat.i(128677)
        if (canLoadPage && !loading) {
            loading = true
            Logger.verboseTagged(TAG, "page:${page + 1},curLiveSize:${liveList?.size},mNextPageData:${nextPageData?.size},curIndex:${indexOfLive(liveId.toString())}")
            // ++page makes the first call after init fetch page 1, while RetryPageStrategy's own
            // fetch used page 0.
            val disposable = fetchLivePage(++page, category)
                    .subscribe({ data ->
                        AppMethodBeat.i(128603)
                        if (CollectionUtils.isCollectionEmpty(data.lives)) {
                            // The source is treated as used up for good; loading is left to the
                            // completion handler to clear.
                            canLoadPage = false
                            AppMethodBeat.o(128603)
                            return@subscribe
                        }

                        //filter
                        val startPageLives = data.lives?.filter { !liveIds.contains(it.live_id) }

                        // Replaces any earlier prefetch; for example, a page of ids 5, 6 and 7
                        // with 6 already in liveIds is stored as 5 and 7.
                        nextPageData = startPageLives
                        callback?.onSuccess()
                        AppMethodBeat.o(128603)
                    }, {
                        AppMethodBeat.i(128604)
                        // Takes back the pre-increment so the next call asks for the same page.
                        page -= 1
                        loading = false
                        AppMethodBeat.o(128604)
                    }, {
                        AppMethodBeat.i(128608)
                        loading = false
                        AppMethodBeat.o(128608)
                    })
            addDisposable(disposable)
        }
        AppMethodBeat.o(128677)
    }

    /**
     * Moves back and returns the room, or null with fewer than two rooms. Landing on index 1 to 4
     * with nothing prefetched requests a page. A room not found gives -2 and takes the
     * front-of-list path.
     */
    private fun retreatToPrev(): LiveModel? {
        AppMethodBeat.i(128651)
        if ((liveList?.size ?: 0) <= 1) {
            AppMethodBeat.o(128651)
            return null
        }
        liveList?.let { liveList ->
            var index = indexOfLive(liveId.toString()) - 1
            if (index < 0) {
                // From index 0 with nothing prefetched, play wraps to the last room and a page is
                // requested; with a 20-room page ready, inserting it in front moves the current
                // room from 0 to 20, so the recomputed target is 19, the page's last room.
                if (CollectionUtils.isCollectionEmpty(nextPageData)) {
                    index = liveList.size - 1
                    loadPage()
                } else {
                    // data is ready, so append, and then start
                    appendLiveList(nextPageData!!.toMutableList(), 0)
                    // calibrate currentIndex
                    index = indexOfLive(liveId.toString()) - 1
                    nextPageData = null
                }
            } else if (1 <= index
                    && 4 >= index
                    && nextPageData ==
                    null) {
                loadPage()

            }

            //清理它
            pruneEndedLives(index)

            // A negative index falls back to the last room.
            return liveList[if (index < 0) liveList.size - 1 else index].apply {
                AppMethodBeat.o(128651)
            }
        }
        AppMethodBeat.o(128651)
        return null
    }

    private fun rebuildLiveIds() {
        AppMethodBeat.i(128622)
        liveList?.forEach { liveModel -> liveIds.add(liveModel.live_id) }
        AppMethodBeat.o(128622)
    }

    /**
     * A null model is ignored; a negative index appends at the end.
     */
    private fun insertLiveAt(liveModel: LiveModel?, index: Int) {
        AppMethodBeat.i(128629)
        if (null == liveModel) {
            AppMethodBeat.o(128629)
            return
        }

        //add index
        if (index >= 0) {
            liveList?.add(index, liveModel)
        } else {
            liveList?.add(liveModel)
        }

        rebuildLiveIds()
        AppMethodBeat.o(128629)
    }

    /**
     * Splices a whole page in: index 0 puts it in front, a negative index at the end; nothing
     * changes when the field list is null.
     */
    private fun appendLiveList(liveList: List<LiveModel>?, index: Int) {
        AppMethodBeat.i(128625)
        if (null == liveList) {
            AppMethodBeat.o(128625)
            return
        }

        //add all
        if (index >= 0) {
            this.liveList?.addAll(index, liveList)
        } else {
            this.liveList?.addAll(liveList)
        }

        rebuildLiveIds()
        AppMethodBeat.o(128625)
    }

    /**
     * Sends the ids of a window around index to checkMultiLiveStatus2 and removes from liveList
     * each room whose id comes back in the response data. Calls within 60 s of the last finished
     * check return at once. lastUpdateTime is written only in onFinished, so a call made while a
     * check is still running is not held back.
     */
    private fun pruneEndedLives(index: Int) {
        AppMethodBeat.i(128672)
        if (System.currentTimeMillis() - lastUpdateTime < 60 * 1000) {
            AppMethodBeat.o(128672)
            return
        }

        // This local builder shadows the liveIds field; the comma-joined string, such as
        // "11,12,13", is what the request carries.
        val liveIds = StringBuilder()
        val endIds = getLiveIdWindow(index)
        if (CollectionUtils.isCollectionEmpty(endIds)) {
            AppMethodBeat.o(128672)
            return
        }

        endIds?.forEachIndexed { i, s ->
            liveIds.append(s)
            if (i < endIds.size - 1) liveIds.append(",")
        }
        LiveApiRepository.checkMultiLiveStatus2(MultiLiveIdReq(liveIds.toString()), object : ApiSubscriber<MultiLiveIdRep>() {
            override fun onData(t: MultiLiveIdRep?) {
                AppMethodBeat.i(128595)
                if (t != null) {
                    t.data?.let { data ->

                        if (CollectionUtils.isCollectionEmpty(data)) {
                            AppMethodBeat.o(128595)
                            return
                        }

                        // Filters in place with clear and addAll, so the same list object stays in
                        // the field; liveIds keeps the removed ids.
                        liveList?.let { liveList ->
                            val filterIds = liveList.filter { !data.contains(it.live_id.toString()) }
                            liveList.clear()
                            liveList.addAll(filterIds)
                        }
                    }
                }
                AppMethodBeat.o(128595)
            }

            override fun onFinished() {
                AppMethodBeat.i(128601)
                // Starts the 60 s gate from the moment the check ends.
                lastUpdateTime = System.currentTimeMillis()
                AppMethodBeat.o(128601)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(128606)
                AppMethodBeat.o(128606)
            }

            override fun onServerError(code: Int, message: String?) {
            }
        })
        AppMethodBeat.o(128672)
    }

    /**
     * Returns the ids of up to twenty rooms around index from a copy of liveList, or null when the
     * list is empty. With 30 rooms, index 15 gives rooms 5 to 24 and index 3 gives rooms 0 to 12.
     * Index -1, or index equal to the size, with a page prefetched first adds that page to the
     * copy's front or back, so the window straddles the splice point.
     */
    private fun getLiveIdWindow(index: Int): MutableList<String>? {
        AppMethodBeat.i(128650)
        if (CollectionUtils.isCollectionEmpty(liveList)) {
            AppMethodBeat.o(128650)
            return null
        }

        //固定最多10
        val windowCount = 10
        var data: MutableList<LiveModel> = ArrayList(liveList ?: ArrayList())
        if (data.isEmpty()) {
            AppMethodBeat.o(128650)
            return null
        }

        val prefetchData = this.nextPageData

        data = when {
            // In this branch and the next, the prefetched page is added into the window's copy of
            // liveList before slicing; liveList itself and nextPageData are left as they are.
            index == -1 && prefetchData != null -> {
                data.addAll(0, prefetchData.toMutableList())
                // For example, a 15-room page in front of 30 rooms makes a 45-room copy with
                // window 5 to 24: the page's last ten rooms and the list's first ten.
                data.subList(Math.max(0, prefetchData.size - windowCount), Math.min(prefetchData.size + windowCount, data.size))
            }
            index == data.size && prefetchData != null -> {
                data.addAll(prefetchData)
                data.subList(Math.max(0, index - windowCount), Math.min(index + windowCount, data.size))
            }
            // A negative index shortens the window; -1 gives rooms 0 to 8.
            index < 0 || windowCount > index -> data.subList(0, Math.min(index + windowCount, data.size))
            else -> data.subList(Math.max(0, index - windowCount), Math.min(index + windowCount, data.size))
        }

        val endIds = ArrayList<String>(data.size)
        data.forEach { endIds.add(it.live_id.toString()) }
        AppMethodBeat.o(128650)
        return endIds
    }

    /**
     * Uses the same size test that makes advanceToNext and retreatToPrev return null.
     */
    fun hasMultipleLives(): Boolean {
        AppMethodBeat.i(128683)
        val flag: Boolean = (liveList?.size ?: 0) > 1
        AppMethodBeat.o(128683)
        return flag
    }

    fun getNextLive(): LiveModel? {
        AppMethodBeat.i(128654)
        if (CollectionUtils.isCollectionEmpty(liveList)) {
            AppMethodBeat.o(128654)
            return null
        }

        var index = indexOfLive(liveId.toString())
        // Only peeks and does not move. At the last live, with a page prefetched, this returns
        // that page's first entry, where advanceToNext lands. Otherwise it returns the following
        // live, wrapping to index 0.
        val liveData = if (index == liveList!!.size - 1 && !CollectionUtils.isCollectionEmpty(nextPageData))
            nextPageData?.get(0)
        else {
            // For a room not found, -1 becomes 0 here, the first room.
            index++
            val nextLive = liveList?.let {
                if (index >= 0 && index < it.size) {
                    it[index]
                } else {
                    it[0]
                }
            }
            Logger.verboseTagged(TAG, "nextLiveData:${nextLive?.name}")
            nextLive
        }
        AppMethodBeat.o(128654)
        return liveData
    }

    fun getPrevLive(): LiveModel? {
        AppMethodBeat.i(128659)
        if (CollectionUtils.isCollectionEmpty(liveList)) {
            AppMethodBeat.o(128659)
            return null
        }

        val index = indexOfLive(liveId.toString())
        // At the first live, with a page prefetched, this returns the page's last entry, where
        // retreatToPrev lands. Otherwise it returns the previous live, wrapping to the last.
        val liveData = if (index == 0 && !CollectionUtils.isCollectionEmpty(nextPageData))
            nextPageData?.get(nextPageData!!.size - 1)
        else {
            val prevLive = (index - 1).let {
                if (CollectionUtils.isCollectionEmpty(liveList)) {
                    AppMethodBeat.o(128659)
                    return null
                }

                val size = liveList!!.size
                // A room not found gives -2 and, like index 0 with nothing prefetched, maps to the
                // last room.
                val realIndex = if (it >= 0) it else size - 1
                if (realIndex < 0 || realIndex >= size) {
                    AppMethodBeat.o(128659)
                    return null
                }

                liveList?.get(realIndex)
            }
            Logger.verboseTagged(TAG, "prevLiveData:${prevLive?.name}")
            prevLive
        }
        AppMethodBeat.o(128659)
        return liveData
    }


    /**
     * Logs liveModel's name and posts event 7; the argument does not change what it does.
     */
    fun logRoomName(toNext: Boolean) {
        AppMethodBeat.i(128640)
        Logger.verboseTagged(TAG, "room_name:${liveModel?.name}")
        postEvent(7)
        AppMethodBeat.o(128640)
    }

    override fun onMessage(message: Message?) {

    }

    /**
     * reverse true moves forward through advanceToNext and false moves back through retreatToPrev;
     * the flag is kept for PollTask. When a neighbour is found, the watch is reported. A guest or
     * moderator also sends a subtype-16 call from the current user to broadcasterUid. Messages 116
     * and 18 then pass the switch on, the second carrying the new room. With no neighbour, only a
     * LiveTextCountEvent is posted.
     */
    fun switchLive(reverse: Boolean) {
        AppMethodBeat.i(128638)
        this.reverse = reverse
        val nextLiveData = if (reverse) {
            advanceToNext()
        } else {
            retreatToPrev()
        }

        if (nextLiveData != null) {
            LiveReporter.instance.reportWatchResult(liveModel, sourceName, 3)
            if (LiveRoomState.isGuest || LiveRoomState.isModerator) {
                val builder = LiveCallModel.Builder()
                builder.setSubtype(16)
                builder.setToUid(broadcasterUid.toString())
                builder.setFromUid(UserManager2.getCurrentUserId())
                val model = builder.build()
                RoomSessionHolder.room?.sendLiveCall(model)
            }
            LiveReporter.instance.reportWatchEnd()
            // The watch reports and the call run before this line, so they see liveModel and
            // broadcasterUid as they were before it; the reset, the enter-time record and the
            // EventTracker query string read liveModel after it.
            saveLiveModel(nextLiveData)
            liveModel?.resetLiveStaticData()
            liveModel?.recordEnterRoomTime(7)
            EventTracker.instance.init(App.INSTANCE, AppConfig.getAppName(),
                    DeviceInfoUtils.getChannel(), "${DeviceInfoUtils.getAppVersionCode()}",
                    SystemUtils.getLanguageTag(),
                    UserPrefs.getCurrentUserId(), "live",
                    "liveId=${liveModel?.live_id}&broadcastId=${LiveRoomState.broadcastId}")
            sendLiveMessageWithData(116, "native_live-vertical-switch")
            sendLiveMessageWithData(18, nextLiveData)
        } else {
            RxEventBus.getInstance().post(LiveTextCountEvent("switch_delegate_live_data_null"))
        }
        AppMethodBeat.o(128638)
    }

    /**
     * Removing both handlers' callbacks stops PollTask and any pending retry; nextPageData,
     * liveIds, loading and canLoadPage keep their values.
     */
    override fun onDestroy() {
        AppMethodBeat.i(128634)
        super.onDestroy()
        category = null
        liveList = null
        page = 0
        retryHandler?.removeCallbacksAndMessages(null)
        retryHandler = null
        reverse = false
        pollHandler.removeCallbacksAndMessages(null)
        AppMethodBeat.o(128634)
    }

    /**
     * 60s 轮询 : 清理房间
     */
    inner class PollTask : Runnable {
        /**
         * Checks the side the user last moved toward: index + 1 after a forward switch and index -
         * 1 otherwise, which from index 0 gives -1 and brings a prefetched page into the window.
         * It reposts itself until onDestroy clears pollHandler. pruneEndedLives counts 60 s from
         * when the previous check finished, so a tick arriving slightly sooner is skipped.
         */
        override fun run() {
            AppMethodBeat.i(128576)
            val endIndex = if (reverse) {
                indexOfLive(liveId.toString()) + 1
            } else {
                indexOfLive(liveId.toString()) - 1
            }
            pruneEndedLives(endIndex)
            pollHandler.postDelayed(this, 60 * 1000)
            AppMethodBeat.o(128576)
        }

    }

    /**
     * 通过分页接口拉取下一页数据
     */
    inner class RetryPageStrategy : SwitchStrategy {
        /**
         * Failures so far; retry n waits n × 3 s, so five retries wait 3, 6, 9, 12 and 15 s, and a
         * sixth failure schedules nothing.
         */
        private var retryCount = 0
        private val maxRetry = 5

        override fun load() {
            AppMethodBeat.i(128553)
            retryFetch()
            AppMethodBeat.o(128553)
        }

        /**
         * Fetches the starting list with the current page value and category; this strategy runs
         * only for an empty category, so fetchLivePage falls back to category "0".
         */
        private fun retryFetch() {
            AppMethodBeat.i(128560)
            val disposable = fetchLivePage(page, category)
                    .subscribe(
                            { data ->
                                AppMethodBeat.i(128541)
                                // If lives is null, liveList becomes null and the block below is
                                // skipped, but loadPage still runs.
                                setLiveList(data!!.lives)
                                var index = indexOfLive(liveId.toString())
                                if (liveList != null) {
                                    // When the fetched list lacks liveId, liveModel is put in at
                                    // index 0 and index is set to match.
                                    if (index < 0) {
                                        index = 0
                                        insertLiveAt(liveModel, index)
                                    }
                                    postEvent(87)
                                }
                                // index is captured from the step above, so event 94 fires only
                                // when the current room is at the head and the prefetch response
                                // had lives.
                                loadPage(object : LoadCallback {
                                    override fun onSuccess() {
                                        AppMethodBeat.i(128527)
                                        if (index == 0) {
                                            postEvent(94)
                                        }
                                        AppMethodBeat.o(128527)
                                    }

                                })
                                AppMethodBeat.o(128541)
                            },
                            {
                                AppMethodBeat.i(128557)
                                //容错重试逻辑
                                retryCount++

                                if (retryCount <= maxRetry) {
                                    // Created once and kept in the field, so onDestroy can remove
                                    // pending retries.
                                    if (retryHandler == null) {
                                        retryHandler = Handler()
                                    }

                                    retryHandler?.postDelayed({
                                        AppMethodBeat.i(128542)
                                        retryFetch()
                                        AppMethodBeat.o(128542)
                                    }, retryCount * 3000L)
                                }
                                AppMethodBeat.o(128557)
                            }
                    )
            addDisposable(disposable)
            AppMethodBeat.o(128560)
        }
    }

    /**
     * 通过【首页 or 场景】接口拉取下一页数据
     */
    inner class HallStrategy : SwitchStrategy {
        /**
         * Fills the list from LiveCategoryCache and, without waiting, starts loadPage for page 1.
         * If the cached list is not yet set when the page response is handled, liveIds lacks its
         * ids, so the page is not filtered against them. The check for event 94 then sees index
         * -1.
         */
        override fun load() {
            AppMethodBeat.i(128589)
            category?.let {
                LiveCategoryCache.loadCategory(it).subscribe(
                        { liveCategoryBean ->
                            AppMethodBeat.i(128582)
                            // Event 87 is posted only when lives was not null.
                            setLiveList(liveCategoryBean.lives)
                            if (liveList != null) {
                                postEvent(87)
                            }
                            AppMethodBeat.o(128582)
                        }
                )
            }
            loadPage(object : LoadCallback {
                override fun onSuccess() {
                    AppMethodBeat.i(128585)
                    // Event 94 needs the current room at index 0 and a non-empty prefetched page.
                    if (indexOfLive(liveId.toString()) == 0 && !CollectionUtils.isCollectionEmpty(nextPageData)) {
                        postEvent(94)
                    }
                    AppMethodBeat.o(128585)
                }

            })
            AppMethodBeat.o(128589)
        }

    }

    companion object {
        const val TAG = "LiveRoomVerticalSwitchDelegate"

        init {
            AppMethodBeat.i(128691)
            AppMethodBeat.o(128691)
        }
    }
}
