/*
 * Runs a paged, swipeable exhibit of tweets and recordings, playing whichever item is selected and
 * keeping the shown list in step with app-wide events. loadData or loadTweet seeds exhibitList
 * with one item, selectItem plays it, and loadExhibit then requests more items. Record models play
 * through recordPlayer and video tweets through videoPlayer. State callbacks from both players
 * funnel into onPlayerStateChangedInternal. All timed UI changes (progress, loading, controls,
 * summary) are posted as messages to one Handler, so any pending change can be cancelled by its
 * code before it fires.
 */
package com.lorrenia.quasato.detail.exhibit

import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.view.Surface
import com.lorrenia.quasato.common.log.PageSourceHelper
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxBus
import com.lorrenia.framework.utils.view.parseUri
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.detail.exhibit.ApiComponentProvider
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.detail.component.AudioExhibitComponent
import com.lorrenia.quasato.detail.component.BaseExhibitComponent
import com.lorrenia.quasato.detail.component.ErrorExhibitComponent
import com.lorrenia.quasato.detail.component.RecordExhibitComponent
import com.lorrenia.quasato.detail.component.TweetExhibitComponent
import com.lorrenia.quasato.detail.component.VideoExhibitComponent
import com.lorrenia.quasato.detail.content.VideoPlayerPresenter
import com.lorrenia.quasato.detail.content.VideoPlayerView
import com.lorrenia.quasato.detail.event.CommentAddEvent
import com.lorrenia.quasato.detail.event.RepostEvent
import com.lorrenia.quasato.detail.event.ShareTweetEvent
import com.lorrenia.quasato.nativead.model.TweetEvent
import com.lorrenia.quasato.recording.RecordingRepository
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.feed.tweet.TweetDeletedEvent
import com.lorrenia.quasato.feed.tweet.TweetRemovedEvent
import com.lorrenia.quasato.general.event.TextFlagEvent
import com.lorrenia.quasato.player.MediaPlayer2
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.Player
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.PlayerHolder
import com.lorrenia.quasato.share.model.ShareRecordingResultEvent
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.user.model.FollowEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Presenter of the exhibit page: plays the selected item and keeps the list in sync with app events.
 */
class ExhibitPresenterImpl(val logParams: PageSourceProvider) : VideoPlayerPresenter(), MediaPlayer2.PlayerListener, Player.StateChangeListener, Handler.Callback {
    /**
     * Read lazily on first use, which is the first loadExhibit call. It is "deeplink" whenever
     * PageSourceHelper flags the intent, and otherwise the extra, falling back to "unknown".
     */
    private val originSource: String by lazy {
        if (PageSourceHelper.isDeeplinkIntent(intent)) {
            "deeplink"
        } else {
            intent.getStringExtra("extra_origin_source") ?: "unknown"
        }
    }

    /**
     * The safe cast yields null when the extra is missing or is some other Parcelable. Null is
     * passed on to buildTrackParams and to the share and download views.
     */
    private val trendLogBean: TweetTrendLogBean? by lazy {
        intent.getParcelableExtra<Parcelable>("key_tweet_log_params") as? TweetTrendLogBean
    }

    /**
     * When present, loadExhibit uses the getExhibit overload that also takes this channel.
     */
    private val channelId: String? by lazy {
        intent.getStringExtra("extra_channel_id")
    }
    /**
     * Falls back to "-1" and is sent as is to getTweet and getExhibit.
     */
    private val tweetId: String by lazy {
        intent.getStringExtra("sm_id") ?: "-1"
    }
    /**
     * Holds the item the page was opened with, taken from the intent in loadData or from the
     * loadTweet response.
     */
    private var tweetContainer : TweetContainerBean? = null
    /**
     * Non-empty means search mode: loadMore queries by it, and the event handlers pass true as the
     * second onDataChanged argument.
     */
    var keyword : String? = null

    /**
     * Created on the first request rather than at construction.
     */
    private val httpClient: QuasatoApiClient by lazy {
        ApiComponentProvider().invoke()!!
    }

    /**
     * Every message is delivered to handleMessage, because this presenter is the Handler's
     * callback.
     */
    private val handler = Handler(this)
    /**
     * Drives record models; videoPlayer drives video tweet items, and selectItem stops the video
     * player before starting a recording.
     */
    private val recordPlayer = PlayerController.get()
    private val videoPlayer = PlayerHolder.getPlayerInstance()

    /**
     * Page order for the view; currentIndex and pendingIndex index into it. Event handlers replace
     * entries with fresh models instead of only mutating the old ones.
     */
    val exhibitList = ArrayList<BaseExhibitComponent.ExhibitModel>()

    /**
     * Index for which the summary was last shown, so updateCurrentTitle shows it once per change.
     * -1 forces a show, and syncCurrentIndex falls back to this value when no model matches the
     * playing media.
     */
    private var pendingIndex = -1
    /**
     * Stays -1 until the first selectItem; every lookup goes through getOrNull, so an index
     * outside the list yields null.
     */
    private var currentIndex = -1
    /**
     * Captured by onSeekStart and read by onSeekEnd to decide whether to restart playback after
     * the drag.
     */
    private var wasPlaying = false

    /**
     * Keeps each page's surface by tweet id, so selectItem can attach the surface of a page that
     * was bound before it became current.
     */
    private var surfaceMap: WeakHashMap<String?, Surface> = WeakHashMap()

    /**
     * Picks the model by tweet type: audio records give AudioModel, video records give VideoModel,
     * video tweets give TweetItemModel. Null tweets and any other type give null. The boolean
     * passed is the negation of index > currentIndex; with currentIndex 2, index 3 gives false and
     * index 2 gives true.
     */
    fun createComponent(index: Int, tweet: TweetContainerBean?) : BaseExhibitComponent.ExhibitModel? {
        if (tweet != null && tweet.tweetBean?.tweetType == TWEET_TYPE_RECORD && tweet.tweetBean?.recoding?.isAudio() == true) {
            val isForward = index > currentIndex
            val params = LogRecordBean.obtain(logParams)
            return AudioExhibitComponent.AudioModel(tweet, !isForward, params)
        }

        if (tweet != null && tweet.tweetBean?.tweetType == TWEET_TYPE_RECORD && tweet.tweetBean?.recoding?.isVideo() == true) {
            val isForward = index > currentIndex
            val params = LogRecordBean.obtain(logParams)
            return VideoExhibitComponent.VideoModel(tweet, !isForward, params)
        }

        if (tweet != null && tweet.tweetBean?.tweetType == TWEET_TYPE_VIDEO) {
            val isForward = index > currentIndex
            return TweetExhibitComponent.TweetItemModel(tweet, !isForward)
        }

        return null
    }

    private fun removeControlMessages() {
        // Cancels every pending control and summary show or hide, so a timer started for one item
        // cannot act after switching items or while seeking.
        handler.removeMessages(HANDLER_SHOW_CONTROL)
        handler.removeMessages(HANDLER_HIDE_CONTROL)

        handler.removeMessages(HANDLER_SHOW_SUMMARY)
        handler.removeMessages(HANDLER_HIDE_SUMMARY)
    }

    // remove previous message and add send a new one
    private fun updateControlsVisibility(show: Boolean?, hide: Boolean?, delay: Long = 3000) {
        // Null leaves that timer untouched, true restarts it and false only cancels it. A show
        // fires at once and a hide fires after delay. For example, (null, true, 3000) restarts a
        // three-second hide countdown and leaves any pending show alone.
        if (show != null) {
            handler.removeMessages(HANDLER_SHOW_CONTROL)
            if (show) {
                handler.sendEmptyMessage(HANDLER_SHOW_CONTROL)
            }
        }
        if (hide != null) {
            handler.removeMessages(HANDLER_HIDE_CONTROL)
            if (hide) {
                handler.sendEmptyMessageDelayed(HANDLER_HIDE_CONTROL, delay)
            }
        }
    }

    private fun updateCurrentTitle() {
        // Uses the recording's song name, or "" when the current item has none or currentIndex is
        // out of range.
        getView()?.onTitleChanged(exhibitList.getOrNull(currentIndex)?.tweetContainer?.tweetBean?.recoding?.songName ?: "")
        getView()?.onItemChecked(currentIndex)
        // Shows the summary and starts its hide timer only when the index differs from the last
        // one handled.
        if (pendingIndex != currentIndex) {
            updateSummaryVisibility(true, true)
            pendingIndex = currentIndex
        }
    }

    // remove previous message and add send a new one
    private fun updateSummaryVisibility(show: Boolean?, hide: Boolean?, force: Boolean = true) {
        // Same pattern as updateControlsVisibility, except that force true hides after 3000 ms and
        // force false hides immediately.
        if (show != null) {
            handler.removeMessages(HANDLER_SHOW_SUMMARY)
            if (show) {
                handler.sendEmptyMessage(HANDLER_SHOW_SUMMARY)
            }
        }
        if (hide != null) {
            handler.removeMessages(HANDLER_HIDE_SUMMARY)
            if (hide) {
                if (force) {
                    handler.sendEmptyMessageDelayed(HANDLER_HIDE_SUMMARY, 3000)
                } else {
                    handler.sendEmptyMessage(HANDLER_HIDE_SUMMARY)
                }
            }
        }
    }

    /**
     * Actions apply only to the current page. A tap on any other page asks the view to check that
     * page's position instead, or -1 when the tweet is no longer in the list. Matching uses the
     * container's equals.
     */
    private fun runIfCurrent(tweet: TweetContainerBean, block: () -> Unit) {
        val currentTweet = exhibitList.getOrNull(currentIndex)?.tweetContainer
        if (tweet != currentTweet) {
            // not the current item: move to it instead
            var position = -1
            for ((index, exhibit) in exhibitList.withIndex()) {
                if (exhibit.tweetContainer == tweet) {
                    position = index
                    break
                }
            }
            getView()?.onItemChecked(position)
            return
        }
        block()
    }

    /**
     * The index is always currentIndex, not the tweet's own position. sm_id becomes "" when
     * missing, and trend log fields are merged in by toParams.
     */
    private fun buildTrackParams(tweet: TweetContainerBean): Map<String, Any?> {
        // build params
        val params = mutableMapOf<String, Any?>("index" to currentIndex,
                "sm_id" to (tweet.tweetBean?.tweetId ?: ""),
                "adult_content" to BaseUserModel.CREATOR.getAdultContentLogType(tweet.tweetBean?.grade),
                "container_type" to tweet.tweetBean?.tweetType)
        TweetTrendLogBean.CREATOR.toParams(params, trendLogBean)
        return params
    }

    /**
     * load more data from server
     * @param isExplore true, load explore page data; false, load search data
     */
    private fun loadExhibit(isExplore: Boolean) {
        // An explore request uses the origin, channel (when set), and tweet id, starting at 0. A
        // search request uses only the keyword. The response is handled by ExhibitLoadObserver,
        // and its disposable is registered with the presenter.
        val observable = (if (isExplore) {
            if (channelId != null) {
                httpClient.api().getExhibit(originSource, channelId, tweetId, 0)
            } else {
                httpClient.api().getExhibit(originSource, tweetId, 0)
            }
        } else {
            httpClient.api().getExhibit(keyword)
        })
                .compose(CacheTransformers.defaultTransformer())
        val observer = ExhibitLoadObserver(this)
        observable.subscribe(observer)
        addDisposable(observer.disposable)
    }

    private fun loadTweet(tweetId: String) {
        // Used when the intent carried no usable container; the tweet is fetched by id.
        val observable = httpClient.api().getTweet(tweetId)
                .compose(CacheTransformers.defaultTransformer())
                .doOnSubscribe {
                    // Shows a placeholder page built with true before the request starts. Both
                    // failure paths replace it with one built with false.
                    getView()?.onDataChanged(listOf(ErrorExhibitComponent.ExhibitModel(true)), false)
                    recordPlayer.setChangeReason(PlayerController.ChangeReason.SWITCH)
                }
        val observer = object : ApiSubscriber<TweetContainerBean>() {
            override fun onServerError(code: Int, msg: String?) {
                getView()?.onDataChanged(listOf(ErrorExhibitComponent.ExhibitModel(false)), false)
            }

            override fun onNetworkError(throwable: Throwable) {
                getView()?.onDataChanged(listOf(ErrorExhibitComponent.ExhibitModel(false)), false)
            }

            override fun onFinished() {
            }

            override fun onData(r: TweetContainerBean) {
                // selectItem runs before the view receives the list, and the next page is
                // requested only after a tweet has loaded. If createComponent returns null, the
                // list stays empty and nothing plays.
                tweetContainer = r
                createComponent(0, r)?.run {
                    exhibitList.add(this)
                }
                selectItem(0)

                // send data to page
                getView()?.onDataChanged(exhibitList, true)

                // load next page
                loadExhibit(true)
            }

        }
        observable.subscribe(observer)
        addDisposable(observer.disposable)
    }

    private fun onPlayerStateChangedInternal(state: Int) {
        // Codes arrive from both players, either unchanged or mapped by onPlayerStateChanged. 31
        // advances to the next index. 21 and 23 cancel loading, and 21 also restarts a hide
        // countdown that is already pending.
        when (state) {
            31 -> {
                selectItem(currentIndex + 1)
            }
            23 -> {
                handler.sendEmptyMessage(HANDLER_HIDE_LOADING)
            }
            21 -> {
                handler.sendEmptyMessage(HANDLER_HIDE_LOADING)
                // make sure control is shown
                if (handler.hasMessages(HANDLER_HIDE_CONTROL)) {
                    updateControlsVisibility(null, true)
                }
            }
            11 -> {
                // Loading appears only if no hide-loading message cancels it within 500 ms, so a
                // short stall shows no spinner.
                handler.sendEmptyMessageDelayed(HANDLER_SHOW_LOADING, 500)
            }
        }

        val currentModel = exhibitList.getOrNull(currentIndex)
        // The screen stays on only while a player is playing and the current item is a video
        // record or a video tweet. Audio records and non-playing states let it turn off. The flag
        // is recomputed after every state code, including unmatched ones.
        val keepScreenOn = isAnyPlaying() && currentModel is RecordExhibitComponent.RecordModel && currentModel.tweetContainer.tweetBean?.recoding?.isVideo() == true ||
                            isAnyPlaying() && currentModel is TweetExhibitComponent.TweetItemModel
        getView()?.keepScreenOn(keepScreenOn)
    }

    private fun subscribeEvents() {
        // Each subscription below runs on the main thread. It updates the matching beans in place,
        // swaps in a new model from createComponent at the same index, then pushes the whole list.
        // All disposables are registered with the presenter, and attachView subscribes again on
        // each attach.
        RxBus.getDefault()
                .toObservable(FollowEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    exhibitList.forEachIndexed { index, exhibitModel ->
                        var changed = false
                        // One item can match up to three times: as the tweet author, as the
                        // recording's user, and as its invited user.
                        if (exhibitModel.tweetContainer.tweetBean?.userId == it.userID) {
                            exhibitModel.tweetContainer.tweetBean.user?.isFollowed = it.isFollow
                            changed = true
                        }

                        if (exhibitModel.tweetContainer.tweetBean?.recoding?.user?.userID == it.userID) {
                            exhibitModel.tweetContainer.tweetBean.recoding!!.user?.isFollowed = it.isFollow
                            changed = true
                        }

                        if (exhibitModel.tweetContainer.tweetBean?.recoding?.user_invite?.userID == it.userID) {
                            exhibitModel.tweetContainer.tweetBean.recoding!!.user_invite?.isFollowed = it.isFollow
                            changed = true
                        }

                        if (changed) {
                            val newItem = createComponent(index, exhibitModel.tweetContainer)!!
                            exhibitList[index] = newItem
                        }
                    }
                    getView()?.onDataChanged(exhibitList, !keyword.isNullOrEmpty())
                }
                .run {
                    addDisposable(this)
                }
        RxBus.getDefault()
            .toObservable(TextFlagEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                exhibitList.forEachIndexed { index, exhibitModel ->
                    var changed = false
                    // The event's text is compared against the tweet id. The flag sets both the
                    // tweet's and the recording's like state.
                    if (exhibitModel.tweetContainer.tweetBean?.tweetId == it.text) {
                        exhibitModel.tweetContainer.tweetBean?.isLiked = it.flag
                        exhibitModel.tweetContainer.tweetBean?.recoding?.recording?.let { record ->
                            record.has_liked = it.flag
                        }
                        changed = true
                    }

                    if (changed) {
                        val newItem = createComponent(index, exhibitModel.tweetContainer)!!
                        exhibitList[index] = newItem
                    }
                }
                getView()?.onDataChanged(exhibitList, !keyword.isNullOrEmpty())
            }
            .run {
                addDisposable(this)
            }
        RxBus.getDefault()
                .toObservable(TweetDeletedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Deletion and removal take the same path.
                    val tweetId = it.tweetId
                    if (tweetId != null) {
                        removeTweetById(tweetId)
                    }
                }
                .run {
                    addDisposable(this)
                }
        RxBus.getDefault()
                .toObservable(TweetRemovedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val tweetId = it.tweetId
                    if (tweetId != null) {
                        removeTweetById(tweetId)
                    }
                }
                .run {
                    addDisposable(this)
                }
        RxBus.getDefault()
            .toObservable(ShareTweetEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                exhibitList.forEachIndexed { index, exhibitModel ->
                    var changed = false
                    if (exhibitModel.tweetContainer.tweetBean?.tweetId == it.tweetId) {
                        // A missing share count counts as 0, so the first share makes it 1.
                        val shares = exhibitModel.tweetContainer.tweetBean?.shareNum ?: 0
                        exhibitModel.tweetContainer.tweetBean?.shareNum = shares + 1
                        changed = true
                    }

                    if (changed) {
                        val newItem = createComponent(index, exhibitModel.tweetContainer)!!
                        exhibitList[index] = newItem
                    }
                }
                getView()?.onDataChanged(exhibitList, !keyword.isNullOrEmpty())
            }
            .run {
                addDisposable(this)
            }
        RxBus.getDefault()
            .toObservable(ShareRecordingResultEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                exhibitList.forEachIndexed { index, exhibitModel ->
                    var changed = false
                    // Matched by recording id, not tweet id. The tweet's shareNum is overwritten
                    // with the recording count plus one; for example, 4 recording shares and a
                    // shareNum of 7 both become 5.
                    if (exhibitModel.tweetContainer.tweetBean?.recoding?.recording?.id == it.recordingId) {
                        val shares = exhibitModel.tweetContainer.tweetBean?.recoding?.recording?.shares ?: 0
                        exhibitModel.tweetContainer.tweetBean?.recoding?.recording?.shares = shares + 1
                        // update exhibitmodel shareNum
                        exhibitModel.tweetContainer.tweetBean?.shareNum = shares + 1
                        changed = true
                    }

                    if (changed) {
                        val newItem = createComponent(index, exhibitModel.tweetContainer)!!
                        exhibitList[index] = newItem
                    }
                }
                getView()?.onDataChanged(exhibitList, !keyword.isNullOrEmpty())
            }
            .run {
                addDisposable(this)
            }
        RxBus.getDefault()
            .toObservable(RepostEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                exhibitList.forEachIndexed { index, exhibitModel ->
                    var changed = false
                    if (exhibitModel.tweetContainer.tweetBean?.tweetId == it.tweetId) {
                        // A missing repost count counts as 0 before adding one.
                        val shares = exhibitModel.tweetContainer.tweetBean?.repostNum ?: 0
                        exhibitModel.tweetContainer.tweetBean?.repostNum = shares + 1
                        changed = true
                    }

                    if (changed) {
                        val newItem = createComponent(index, exhibitModel.tweetContainer)!!
                        exhibitList[index] = newItem
                    }
                }
                getView()?.onDataChanged(exhibitList, !keyword.isNullOrEmpty())
            }
            .run {
                addDisposable(this)
            }
        RxBus.getDefault()
            .toObservable(TweetEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                exhibitList.forEachIndexed { index, exhibitModel ->
                    var changed = false
                    // The event carries a new tweet, and the item it reposts gets its repost count
                    // raised.
                    if (exhibitModel.tweetContainer.tweetBean?.tweetId == it.tweet?.repost?.tweetId) {
                        val shares = exhibitModel.tweetContainer.tweetBean?.repostNum ?: 0
                        exhibitModel.tweetContainer.tweetBean?.repostNum = shares + 1
                        changed = true
                    }

                    if (changed) {
                        val newItem = createComponent(index, exhibitModel.tweetContainer)!!
                        exhibitList[index] = newItem
                    }
                }
                getView()?.onDataChanged(exhibitList, !keyword.isNullOrEmpty())
            }
            .run {
                addDisposable(this)
            }
        RxBus.getDefault()
            .toObservable(CommentAddEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                exhibitList.forEachIndexed { index, exhibitModel ->
                    var changed = false
                    // The comment's tweet id selects the item; a missing count starts from 0.
                    if (exhibitModel.tweetContainer.tweetBean?.tweetId == it.comment?.tweetId) {
                        val comments = exhibitModel.tweetContainer.tweetBean?.commentNum ?: 0
                        exhibitModel.tweetContainer.tweetBean?.commentNum = comments + 1
                        changed = true
                    }

                    if (changed) {
                        val newItem = createComponent(index, exhibitModel.tweetContainer)!!
                        exhibitList[index] = newItem
                    }
                }
                getView()?.onDataChanged(exhibitList, !keyword.isNullOrEmpty())
            }
            .run {
                addDisposable(this)
            }
    }

    /**
     * Removes only the first item with this id. Resetting pendingIndex makes the next
     * updateCurrentTitle show the summary again. An emptied list is replaced in the view by a
     * single placeholder built with false.
     */
    private fun removeTweetById(tweetId: String) {
        var model: BaseExhibitComponent.ExhibitModel? = null
        for (it in exhibitList) {
            val id = it.tweetContainer.tweetBean?.tweetId
            if (id == tweetId) {
                model = it
                break
            }
        }
        model?.run {
            val index = exhibitList.indexOf(this)
            if (index != -1) {
                pendingIndex = -1
                exhibitList.removeAt(index)
                if (exhibitList.size > 0) {
                    getView()?.onDataChanged(exhibitList, !keyword.isNullOrEmpty())
                } else {
                    getView()?.onDataChanged(listOf(ErrorExhibitComponent.ExhibitModel(false)), false)
                }

                // removeIndex is called with the removed position one second later on the main
                // thread.
                AndroidSchedulers.mainThread().scheduleDirect({
                    removeIndex(index)
                }, 1000L, TimeUnit.MILLISECONDS)
            }
        }
    }

    // called one second after an item was removed from the list
    private fun removeIndex(index: Int) {
    }

    override fun attachView(view: VideoPlayerView) {
        // Event subscriptions start only once the view is attached, because every handler pushes
        // to it.
        super.attachView(view)
        subscribeEvents()
    }

    override fun markPaused() {
        // Stops the progress loop and detaches both listeners before pausing, so the pause is not
        // reported back here. Only the video player is paused at this point.
        handler.removeMessages(HANDLER_PROGRESS)
        recordPlayer.removePlayerListener(this)
        videoPlayer.removeStateListener(this)
        videoPlayer.pause()

        super.markPaused()
    }

    override fun markResumed() {
        // Reverses markPaused, and the first progress message starts the 200 ms polling loop.
        super.markResumed()
        recordPlayer.addPlayerListener(this)
        videoPlayer.addStateListener(this)
        handler.sendEmptyMessage(HANDLER_PROGRESS)
    }

    override fun handleMessage(msg: Message): Boolean {
        // Every branch, including unknown codes, reports the message as handled.
        when (msg.what) {
            HANDLER_PROGRESS -> {
                // if any data source update progress
                handler.removeMessages(HANDLER_PROGRESS)
                handler.sendEmptyMessageDelayed(HANDLER_PROGRESS, 200)
                // update current playing item
                exhibitList.getOrNull(currentIndex).run {
                    if (this is RecordExhibitComponent.RecordModel) {
                        getView()?.onProgressChanged(
                                currentIndex, recordPlayer.isPlaying,
                                recordPlayer.position.toInt(), recordPlayer.duration.toInt())
                    } else if (this is TweetExhibitComponent.TweetItemModel){
                        getView()?.onProgressChanged(
                                currentIndex, videoPlayer.isPlaying(),
                                videoPlayer.currentPosition.toInt(), videoPlayer.duration.toInt())
                    }
                }
                true
            }
            HANDLER_HIDE_LOADING -> {
                // Also cancels a pending delayed show, so loading that resolves within 500 ms
                // never appears.
                handler.removeMessages(HANDLER_HIDE_LOADING)
                handler.removeMessages(HANDLER_SHOW_LOADING)
                getView()?.onLoadingChanged(currentIndex, false)
                true
            }
            HANDLER_SHOW_LOADING -> {
                // Controls are hidden while loading is shown.
                getView()?.onLoadingChanged(currentIndex, true)
                getView()?.onHideControl()
                true
            }
            HANDLER_SHOW_CONTROL -> {
                handler.removeMessages(HANDLER_SHOW_CONTROL)
                getView()?.onShowControl()
                true
            }
            HANDLER_HIDE_CONTROL -> {
                handler.removeMessages(HANDLER_HIDE_CONTROL)
                getView()?.onHideControl()
                true
            }
            HANDLER_SHOW_SUMMARY -> {
                handler.removeMessages(HANDLER_SHOW_SUMMARY)
                getView()?.onShowSummary()
                true
            }
            HANDLER_HIDE_SUMMARY -> {
                handler.removeMessages(HANDLER_HIDE_SUMMARY)
                getView()?.onHideSummary()
                true
            }
            else -> true
        }

        return true
    }

    override fun bindSurface(tweetContainer: TweetContainerBean, surface: Surface?) {
        // The surface is always remembered, but attached to both players only for the current
        // page. Other pages get theirs attached by selectItem later.
        surfaceMap[tweetContainer.tweetBean?.tweetId] = surface
        if (exhibitList.getOrNull(currentIndex)?.tweetContainer == tweetContainer) {
            // bind to player
            recordPlayer.player.setSurface(surface)
            videoPlayer.setSurface(surface)
        }
    }

    override fun unbindSurface(tweetContainer: TweetContainerBean, surface: Surface?) {
        // Detaches from both players only for the current page. The key is removed either way.
        surfaceMap.remove(tweetContainer.tweetBean?.tweetId)
        if (exhibitList.getOrNull(currentIndex)?.tweetContainer == tweetContainer) {
            // unbind from player
            recordPlayer.player.clearSurface(surface)
            videoPlayer.clearSurface(surface)
        }
    }

    override fun onSeekStart(tweetContainer: TweetContainerBean) {
        // Remembers whether playback was running, then pauses; the record player is also put into
        // seeking mode. Pending hide timers are cancelled so controls stay put during the drag.
        runIfCurrent(tweetContainer) {
            val exhibit = exhibitList.getOrNull(currentIndex)
            if (exhibit is RecordExhibitComponent.RecordModel) {
                wasPlaying = recordPlayer.isPlaying
                recordPlayer.pause()
                recordPlayer.startSeeking()
            } else if (exhibit is TweetExhibitComponent.TweetItemModel) {
                wasPlaying = videoPlayer.isPlaying()
                videoPlayer.pause()
            }

            removeControlMessages()
        }
    }

    override fun onSeekEnd(tweetContainer: TweetContainerBean) {
        // Playback restarts only if it was running when the drag began. Both the controls and the
        // summary then get a fresh three-second hide countdown.
        runIfCurrent(tweetContainer) {
            val exhibit = exhibitList.getOrNull(currentIndex)
            if (exhibit is RecordExhibitComponent.RecordModel) {
                if (wasPlaying) {
                    recordPlayer.resume()
                    recordPlayer.play()
                }
            } else if (exhibit is TweetExhibitComponent.TweetItemModel) {
                if (wasPlaying) {
                    videoPlayer.resume()
                }
            }

            updateControlsVisibility(null, true, 3000)
            updateSummaryVisibility(null, true)
        }
    }

    override fun getCurrentTweet(): TweetContainerBean? {
        return exhibitList.getOrNull(currentIndex)?.tweetContainer
    }

    override val currentPosition: Int
        get() = currentIndex

    fun isPlaybackEnded(): Boolean {
        // True for a record model whose mediaPlayer2 exists and is in state 2 or -1, or for a
        // video tweet whose player is in state 11. Every other case is false. onToggleControl uses
        // it to skip showing controls.
        val currentModel = exhibitList.getOrNull(currentIndex)
        return if (currentModel is RecordExhibitComponent.RecordModel) {
            val player = recordPlayer.mediaPlayer2
            player != null && (player.state == 2 || player.state == -1)
        } else if (currentModel is TweetExhibitComponent.TweetItemModel) {
            videoPlayer.state == 11
        } else {
            false
        }
    }

    fun isAnyPlaying(): Boolean {
        // Checks both players, regardless of which type the current item is.
        return recordPlayer.isPlaying || videoPlayer.isPlaying()
    }

    override fun loadMore() {
        // Always a keyword search, never the explore request.
        loadExhibit(false)
    }

    override fun loadData() {
        // Falls back to fetching by tweetId and returns early when the extra is absent or of a
        // type createComponent does not handle.
        tweetContainer = intent.getParcelableExtra<TweetContainerBean>("extra_tweet_container")
        createComponent(0, tweetContainer)?.run {
            exhibitList.add(this)
        } ?: let {
            loadTweet(tweetId)
            return
        }

        // play first
        selectItem(0)
        getView()?.onDataChanged(exhibitList, false)
        // load next
        loadExhibit(true)
    }

    override fun onSeekTo(tweetContainer: TweetContainerBean, progress: Int) {
        // Clamps to one second before the end; for example, with a 60000 ms duration, a progress
        // of 59800 seeks to 59000.
        runIfCurrent(tweetContainer) {
            val exhibit = exhibitList.getOrNull(currentIndex)
            if (exhibit is RecordExhibitComponent.RecordModel) {
                val position = min(progress, (recordPlayer.duration - 1000L).toInt())
                recordPlayer.seekTo(position.toLong())
            } else if (exhibit is TweetExhibitComponent.TweetItemModel) {
                val position = min(progress, (videoPlayer.duration - 1000L).toInt())
                videoPlayer.seekTo(position)
            }
        }
    }

    override fun selectItem(position: Int) {
        // play the song or video
        val item = exhibitList.getOrNull(position)
        if (item is TweetExhibitComponent.TweetItemModel) {
            val uri = item.tweetContainer.tweetBean?.videos?.getOrNull(0)?.mediaUrl.parseUri()
            if (uri != null) {
                recordPlayer.setChangeReason(PlayerController.ChangeReason.AUTO)
                videoPlayer.openUri(uri, true, false, buildTrackParams(item.tweetContainer))
                if (videoPlayer.isEnded()) {
                    videoPlayer.seekTo(0)
                }
                videoPlayer.resume()
            }
            videoPlayer.setSurface(surfaceMap[item.tweetContainer.tweetBean?.tweetId])
        } else if (item is RecordExhibitComponent.RecordModel) {
            videoPlayer.stop()
            // play the song
            PlayerFacade.playSingleNow(item.tweetContainer.tweetBean?.recoding,
                    PlayExtras.create(LogRecordBean.obtain(logParams)),
                    logParams.currentPageName)

            recordPlayer.player.setSurface(surfaceMap[item.tweetContainer.tweetBean?.tweetId])
        }

        // update current position
        if (currentIndex != position) {
            // Pending control and summary timers are cleared only on a real change of item.
            // Re-selecting the same index keeps them.
            removeControlMessages()
            currentIndex = position
        }

        updateCurrentTitle()
    }

    override fun setPlaying(play: Boolean) {
        // Acts only on the player that owns the current model type.
        val currentModel = exhibitList.getOrNull(currentIndex)
        if (currentModel is RecordExhibitComponent.RecordModel) {
            if (play) {
                recordPlayer.resume()
            } else {
                recordPlayer.pause()
            }
        } else if (currentModel is TweetExhibitComponent.TweetItemModel) {
            if (play) {
                videoPlayer.resume()
            } else {
                videoPlayer.pause()
            }
        }
        // While paused, the hide delay is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, seven days.
        // While playing, it is 3000 ms.
        updateControlsVisibility(null, true, if (isAnyPlaying()) 3000 else 7L * 24 * 60 * 60 * 1000)
        updateSummaryVisibility(null, true)
    }

    override fun syncCurrentIndex() {
        // sync play status
        var index = exhibitList.indexOfFirst {
            // is player is playing? if yes, match this model
            if (recordPlayer.isPlaying && it is RecordExhibitComponent.RecordModel) {
                val previousPlayer = it.player
                if (previousPlayer?.id == PlayerController.getCurrentMedia()?.id) {
                    return@indexOfFirst true
                }
            }

            if (videoPlayer.isPlaying()) {
                val tweetContainer = it.tweetContainer

                if (videoPlayer.getUri().toString() == tweetContainer.tweetBean?.videos?.getOrNull(0)?.mediaUrl) {
                    return@indexOfFirst true
                }
            }

            // not playing this model
            return@indexOfFirst false
        }
        // With no playing match, the last pending index is used. Out-of-range results fall to 0;
        // for example, pendingIndex 5 in a three-item list selects 0.
        if (index < 0 && pendingIndex >= 0) {
            index = pendingIndex
        }

        // sanity check
        val safeIndex = if (index >= 0 && exhibitList.size > index) {
            index
        } else {
            // use the first one
            0
        }
        // Cleared before selectItem so updateCurrentTitle sees a change and shows the summary
        // again.
        pendingIndex = -1
        selectItem(safeIndex)

        // manual update
        updateCurrentTitle()
    }

    override fun onToggleControl(tweetContainer: TweetContainerBean) {
        // A pending hide timer is read as the controls being visible: they hide at once, and the
        // summary restarts its three-second countdown. Otherwise the controls are shown unless
        // playback has ended, and the summary is shown with its own hide timer.
        runIfCurrent(tweetContainer) {
            if (handler.hasMessages(HANDLER_HIDE_CONTROL)) {
                updateControlsVisibility(null, true, 0)
                updateSummaryVisibility(null, true)
            } else {
                if (!isPlaybackEnded()) {
                    updateControlsVisibility(true, true, if (isAnyPlaying()) 3000 else 7L * 24 * 60 * 60 * 1000)
                }
                updateSummaryVisibility(true, true)
            }
        }
    }

    override fun onSingClick(tweetContainer: TweetContainerBean) {
        // The sing view opens only when PlayerController has current media. The click is tracked
        // either way.
        runIfCurrent(tweetContainer) {
            updateSummaryVisibility(true, true)
            val player = PlayerController.getCurrentMedia()
            if (player != null)
                getView()?.onShowSing(player)

            val params = buildTrackParams(tweetContainer)
            AppEventLogger.getInstance().trackClick(logParams.currentPageName, "enter_recording", logParams.sourceName, params)
        }
    }

    override fun onDetailClick(tweetContainer: TweetContainerBean) {
        runIfCurrent(tweetContainer) {
            updateSummaryVisibility(true, true)
            getView()?.onShowDetail(tweetContainer)
        }
    }

    override fun onCommentClick(tweetContainer: TweetContainerBean) {
        runIfCurrent(tweetContainer) {
            updateSummaryVisibility(true, true)
            getView()?.onShowComment(tweetContainer)

            // track page view
            val params = buildTrackParams(tweetContainer)
            AppEventLogger.getInstance().trackClick(logParams.currentPageName, "comment", logParams.sourceName, params)
        }
    }

    override fun onShareClick(tweetContainer: TweetContainerBean, posY: Int, height: Int, index: Int) {
        // The tracked params are also passed on to the share view as a mutable copy, together with
        // trendLogBean.
        runIfCurrent(tweetContainer) {
            updateSummaryVisibility(true, true)
            // track page view
            val params = buildTrackParams(tweetContainer)
            AppEventLogger.getInstance().trackClick(logParams.currentPageName, "share", logParams.sourceName, params)
            getView()?.onShowShareWhatsApp(tweetContainer, posY, height, index, params.toMutableMap() as MutableMap<String, Any>, trendLogBean)
        }
    }

    override fun onDownloadClick(tweetContainer: TweetContainerBean, index: Int) {
        // Tracks the download click, then hands the same params and trendLogBean to the download
        // view.
        runIfCurrent(tweetContainer) {
            updateSummaryVisibility(true, true)
            // track page view
            val params = buildTrackParams(tweetContainer)
            AppEventLogger.getInstance().trackClick(logParams.currentPageName, "download", logParams.sourceName, params)
            getView()?.onShowDownload(tweetContainer, index, params.toMutableMap() as MutableMap<String, Any>, trendLogBean)
        }
    }

    override fun onGiftClick(tweetContainer: TweetContainerBean) {
        // Shows the gift view and tracks the click for the current tweet.
        runIfCurrent(tweetContainer) {
            updateSummaryVisibility(true, true)
            getView()?.onShowGift()

            // track page view
            val params = buildTrackParams(tweetContainer)
            AppEventLogger.getInstance().trackClick(logParams.currentPageName, "gift", logParams.sourceName, params)
        }
    }

    override fun onLikeClick(tweetContainer: TweetContainerBean) {
        // The current isLiked value is taken as the state to send: true sends a like and false
        // sends an unlike. Requests are fire-and-forget. Records are sent by recording id along
        // with the tweet id. Types other than video and record send and track nothing.
        runIfCurrent(tweetContainer) {
            updateSummaryVisibility(true, true)
            val params = buildTrackParams(tweetContainer)
            when (tweetContainer.tweetBean?.tweetType) {
                TWEET_TYPE_VIDEO -> {
                    if (tweetContainer.tweetBean.isLiked) {
                        tweetContainer.tweetBean.tweetId?.let {
                            TweetActions.likeTweet(it).subscribeQuietly()
                        }
                        AppEventLogger.getInstance().trackClick(logParams.currentPageName, "like", logParams.sourceName, params)
                    } else {
                        tweetContainer.tweetBean.tweetId?.let {
                            TweetActions.unlikeTweet(it).subscribeQuietly()
                        }
                        AppEventLogger.getInstance().trackClick(logParams.currentPageName, "unlike", logParams.sourceName, params)
                    }
                }
                TWEET_TYPE_RECORD -> {
                    if (tweetContainer.tweetBean.isLiked) {
                        tweetContainer.tweetBean.recoding?.recording?.id?.let {
                            RecordingRepository.like(it, tweetContainer.tweetBean.tweetId)
                                    .compose(CacheTransformers.defaultTransformer())
                                    .subscribeQuietly()
                        }
                        AppEventLogger.getInstance().trackClick(logParams.currentPageName, "like", logParams.sourceName, params)
                    } else {
                        tweetContainer.tweetBean.recoding?.recording?.id?.let {
                            RecordingRepository.unlike(it, tweetContainer.tweetBean.tweetId)
                                    .compose(CacheTransformers.defaultTransformer())
                                    .subscribeQuietly()
                        }
                        AppEventLogger.getInstance().trackClick(logParams.currentPageName, "unlike", logParams.sourceName, params)
                    }
                }
            }
        }
    }

    override fun onRepostClick(tweetContainer: TweetContainerBean, posY: Int, height: Int) {
        runIfCurrent(tweetContainer) {
            updateSummaryVisibility(true, true)
            // Shows the repost view at the given position for the current tweet.
            getView()?.onShowRepost(tweetContainer, posY, height)
        }
    }

    override fun showControls(tweetContainer: TweetContainerBean) {
        // Unlike the click handlers, a non-current tweet is simply ignored here rather than
        // switched to.
        val currentTweet = exhibitList.getOrNull(currentIndex)?.tweetContainer
        if (tweetContainer == currentTweet) {
            updateControlsVisibility(true, true)
            updateSummaryVisibility(true, true)
        }
    }

    override fun isCurrent(tweetContainer: TweetContainerBean): Boolean {
        // Compares by equals against the current page's container; it is false while currentIndex
        // points outside the list.
        val currentTweet = exhibitList.getOrNull(currentIndex)?.tweetContainer
        return currentTweet == tweetContainer
    }

    override fun onError(e: Exception?) {
        // Shows the controls and cancels any pending hide, so they stay up after an error.
        updateControlsVisibility(true, false, 3000)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        // Translates this callback's states into the codes onPlayerStateChangedInternal handles;
        // state 3 splits on playWhenReady. State 1 maps to 0, which matches no branch and only
        // refreshes keep-screen-on. Unlisted states are dropped entirely.
        when (state) {
            -1 -> onPlayerStateChangedInternal(11)
            1 -> onPlayerStateChangedInternal(0)
            2 -> onPlayerStateChangedInternal(11)
            3 -> onPlayerStateChangedInternal(if (playWhenReady) 23 else 21)
            4 -> onPlayerStateChangedInternal(31)
        }
    }

    override fun onStateChanged(mp: Player, state: Int) {
        // The Player callback's states are passed through unchanged.
        onPlayerStateChangedInternal(state)
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
    }

    companion object {

        /**
         * Message codes handled by handleMessage; each one is posted and cancelled independently.
         */
        private const val HANDLER_PROGRESS = 1
        private const val HANDLER_HIDE_LOADING = 2
        private const val HANDLER_SHOW_LOADING = 3
        private const val HANDLER_SHOW_CONTROL = 4
        private const val HANDLER_HIDE_CONTROL = 5
        private const val HANDLER_SHOW_SUMMARY = 6
        private const val HANDLER_HIDE_SUMMARY = 7

        /**
         * Compared against tweetBean.tweetType to choose the model and the like request.
         */
        private const val TWEET_TYPE_RECORD = "record"
        private const val TWEET_TYPE_VIDEO = "video"
    }

}
