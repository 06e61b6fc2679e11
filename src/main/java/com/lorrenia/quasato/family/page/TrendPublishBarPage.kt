/*
 * Keeps two kinds of upload progress bar at the top of a trend feed list: one for a recording
 * being published and one for a tweet send job, and adds the finished tweet to the list locally.
 * attachView subscribes to bus events and registers an upload listener that detachView must
 * unregister. Each bar lives both in a field and in dataList, and onListRefreshed re-inserts
 * whatever the fields hold after a list rebuild, so both must be changed together. Bar states use
 * 1 for running, 2 for success and 3 for failed.
 */
package com.lorrenia.quasato.family.page

import com.horadrim.android.sargam.R
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.draft.TweetDraftManager
import com.lorrenia.quasato.publish.tweet.DraftPublishTask
import com.lorrenia.quasato.publish.tweet.TweetPublishTask
import com.lorrenia.quasato.general.bean.PublishRecordBean
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.quasato.general.event.PostTweetEvent
import com.lorrenia.quasato.general.publish.JobManager
import com.lorrenia.quasato.general.publish.SendBindHelper
import com.lorrenia.quasato.general.publish.job.BaseJob
import com.lorrenia.quasato.general.publish.job.JobListener
import com.lorrenia.quasato.nativead.model.AdStateStub
import com.lorrenia.quasato.nativead.model.TweetCountedEvent
import com.lorrenia.quasato.publish.analytics.PublishEvents
import com.lorrenia.quasato.publish.upload.BackgroundService
import com.lorrenia.quasato.publish.upload.PublishState
import com.lorrenia.quasato.publish.upload.PublishTaskListener
import com.lorrenia.quasato.publish.upload.PublishTaskManager
import com.lorrenia.quasato.trend.base.TrendView
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.bean.TrendLiveRecommendViewModel
import com.lorrenia.quasato.trend.bean.TrendRecordEntranceViewModel
import com.lorrenia.quasato.trend.bean.TrendRecordingPublishBarViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetPublishBarViewModel
import com.lorrenia.quasato.trend.subpage.TrendTabPresenter
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 支持 Trend 页面上的录音添加 PublishBar 的逻辑
 */
abstract class TrendPublishBarPage : TrendTabPresenter() {

    /**
     * Bar for the current tweet send job; set in handlePostTweetEvent and cleared by
     * removeTweetPublishBar, and re-inserted by onListRefreshed.
     */
    private var tweetPublishBar: TrendTweetPublishBarViewModel? = null

    /**
     * Bar for the recording task reported by PublishTaskManager; set in syncRecordingPublishBar
     * and cleared by removeRecordingPublishBar.
     */
    private var recordingPublishBar: TrendRecordingPublishBarViewModel? = null

    /**
     * Forwards PublishTaskManager callbacks into the recording bar; only active between attachView
     * and detachView.
     */
    private val uploadListener = object : PublishTaskListener {
        override fun onProgressChanged(recordingId: Long, progress: Int) {
            onRecordingProgress(recordingId, progress)
        }

        override fun onStateChanged(recordingId: Long, state: PublishState?) {
            // A null state is ignored. A successful state is also announced on the bus with an
            // AdStateStub.
            if (state != null) {
                onRecordingStateChanged(recordingId, state.toPublishState())
                if (state.isSuccess) {
                    RxEventBus.getInstance().post(AdStateStub())
                }
            }
        }
    }

    /**
     * Inserts the server tweet for a finished recording, copying the bar's cover onto the nested
     * recording. Visibility comes from the current user, or public when there is none.
     */
    private fun addLocalTweet(bean: TweetBean, coverImage: String?) {
        val recoding = bean.recoding
        if (recoding != null && recoding.recording != null) {
            recoding.recording.cover_image = coverImage
        }
        val currentUser = UserManager2.getCurrentUser()
        bean.isPublic = currentUser?.isPublic
                ?: true
        val tweetViewModel = TrendBaseTweetViewModel.mapToTweetViewModel(bean)
        tweetViewModel?.let {
            it.isLocalAddedItem = true
            // This return leaves addLocalTweet entirely, because let is inline, so a tweet id
            // already in the list is never added twice.
            for (item in dataList) {
                if (item is TrendBaseTweetViewModel && item.tweetId == bean.tweetId) {
                    return
                }
            }
            // Every tweet item already in the list is flagged isNotFirstLocalAddedItem before the
            // new item goes in.
            for (item in dataList) {
                if (item is TrendBaseTweetViewModel) {
                    if (!item.isNotFirstLocalAddedItem) {
                        item.isNotFirstLocalAddedItem = true
                    }
                }
            }
            dataList.add(getInsertPosition(), it)
            notifyModelChanged(false)
            view?.scrollToTop()
        }
    }

    /**
     * Handles TweetCountedEvent. A null tweet or a repost draft adds nothing, and a payload that
     * is not a TweetBean is ignored.
     */
    private fun addPublishedTweet(tweet: Any?, draft: TweetDraft?) {
        if (tweet == null) return
        // for repost, do not add the local tweet
        if (draft?.content?.type == "repost") return
        if (tweet is TweetBean) {
            // For a tweet sent from a draft with videos, the first video's cover becomes the
            // draft's local thumbnail path.
            if (draft != null && !ListUtils.isEmpty(tweet.videos)) {
                tweet.videos!![0].coverUrl = draft.content?.thumbnailPath
            }
            val currentUser = UserManager2.getCurrentUser()
            tweet.isPublic = currentUser?.isPublic
                    ?: true
            val tweetViewModel = TrendBaseTweetViewModel.mapToTweetViewModel(tweet)
            tweetViewModel?.let {
                it.isLocalAddedItem = true
                dataList.add(getInsertPosition(), it)
                notifyModelChanged(false)
                // Subclass hook, fired only after a published tweet has been inserted.
                onTweetPublishBarChanged()
                view?.scrollToTop()
            }
        }
    }

    open fun onTweetPublishBarChanged() {}

    /**
     * Reconciles the recording bar with PublishTaskManager's current task; it runs on resume and
     * on every PublishRecordBean event. The bar is removed when there is no task, when the task
     * already succeeded, or when its displayName differs from the current user id.
     */
    private fun syncRecordingPublishBar() {
        val userManager = UserManager2
        if (!userManager.isRegistered) {
            return
        }

        val currentTask = PublishTaskManager.getInstance().currentTask
        if (currentTask == null ||
                currentTask.isPublishSuccess ||
                currentTask.displayName != userManager.getCurrentUserId()) {
            removeRecordingPublishBar()
            return
        }

        // Only one bar kind is shown at a time. The branches below send the notify when they
        // change the list.
        removeTweetPublishBar(false)
        // A bar already tracking the same publishId is kept unchanged, so repeated syncs cause no
        // list churn.
        if (recordingPublishBar != null) {
            // 当前已存在 RecordingPublishBar, recordingDbId 与当前录音 id 不一致时, 需要移除旧的
            if (recordingPublishBar!!.recordingDbId != currentTask.publishId) {
                // The old entry must leave dataList first, because onListRefreshed only adds and
                // would otherwise leave two bars.
                dataList.remove(recordingPublishBar!!)
                recordingPublishBar = TrendRecordingPublishBarViewModel(
                        currentTask.publishId,
                        currentTask.state.toPublishState(),
                        currentTask.coverImage,
                        currentTask.progress
                )
                // onListRefreshed places the new field value into dataList, unless bars are hidden
                // by preferences.
                onListRefreshed()
                notifyModelChanged(false)
            }
        } else {
            recordingPublishBar = TrendRecordingPublishBarViewModel(
                    currentTask.publishId,
                    currentTask.state.toPublishState(),
                    currentTask.coverImage,
                    currentTask.progress
            )
            onListRefreshed()
            notifyModelChanged(false)

            // The draft is looked up only to decide scrolling; a repost keeps the list position.
            val draft = RecordingRepository.getInstance().findRecordingById(currentTask.publishId)
            // for repost, do not scroll to top
            if (draft?.publishType == "repost") {
                return
            }

            view?.scrollToTop()
        }
    }

    /**
     * Progress for any other recording id is ignored. Only the bar's own row is redrawn, not the
     * whole list.
     */
    private fun onRecordingProgress(recordingId: Long, progress: Int) {
        val recordingPublishBar = this.recordingPublishBar
        if (recordingPublishBar != null && recordingId == recordingPublishBar.recordingDbId) {
            recordingPublishBar.progress = progress
            view?.notifyDataModelChanged(recordingPublishBar)
        }
    }

    private fun onRecordingStateChanged(recordingId: Long, state: Int) {
        val recordingPublishBar = this.recordingPublishBar
        if (recordingPublishBar != null && recordingId == recordingPublishBar.recordingDbId) {
            // State 2 means success. The bar is replaced by the real tweet, which loadTweetCover
            // fetches asynchronously.
            if (state == 2) {
                loadTweetCover(recordingId, recordingPublishBar.cover)
                removeRecordingPublishBar()
            } else {
                recordingPublishBar.state = state
                view?.notifyDataModelChanged(recordingPublishBar)
            }
        }
    }

    /**
     * Creates a tweet bar for a newly queued send job. Unregistered users and unknown job ids are
     * ignored. The recording bar is dropped without a notify, leaving the notify to the branches
     * below.
     */
    private fun handlePostTweetEvent(event: PostTweetEvent) {
        if (!UserManager2.isRegistered) {
            return
        }
        removeRecordingPublishBar(false)
        val sendJob = JobManager.getJobById(event.jobId) ?: return
        // The callbacks read the tweetPublishBar field when they fire, so they update whichever
        // tweet bar is current at that time.
        sendJob.addListener(object : JobListener {
            override fun onJobStart(jobId: Int) {
                tweetPublishBar?.let {
                    it.state = 1
                    view?.notifyDataModelChanged(it)
                }
            }

            override fun onJobProgress(jobId: Int, progress: Float) {
                tweetPublishBar?.let {
                    it.state = 1
                    it.progress = progress
                    view?.notifyDataModelChanged(it)
                }
            }

            override fun onJobError(jobId: Int, error: Throwable?) {
                tweetPublishBar?.let {
                    it.state = 3
                    view?.notifyDataModelChanged(it)
                }
            }

            override fun onJobSuccess(jobId: Int, value: Any?) {
                removeTweetPublishBar()
            }
        })
        // Stale tweet bars are cleared from the list before the new field value is inserted by
        // onListRefreshed.
        ListUtils.removeIf(this.dataList) {
            it is TrendTweetPublishBarViewModel
        }
        val draftId: Long
        val cover: String?
        when (sendJob) {
            is DraftPublishTask -> {
                sendJob.draft.let {
                    draftId = it.id
                    cover = it.content?.thumbnailPath
                }
                // A new bar starts at state 1 with progress 0, keyed by the job id and the draft
                // id.
                tweetPublishBar = TrendTweetPublishBarViewModel(
                        sendJob.jobId,
                        draftId,
                        1,
                        cover,
                        0f
                )
                onListRefreshed()
                notifyModelChanged(false)

                view?.scrollToTop()
            }
            is TweetPublishTask -> {
                sendJob.draft.let {
                    draftId = it.id
                    cover = it.content?.thumbnailPath
                }
                tweetPublishBar = TrendTweetPublishBarViewModel(
                        sendJob.jobId,
                        draftId,
                        1,
                        cover,
                        0f
                )
                onListRefreshed()
                notifyModelChanged(false)
            }
        }
    }

    /**
     * 获取录音对应的 Tweet，然后刷新列表
     */
    private fun loadTweetCover(recordingId: Long, cover: String?) {
        // Maps the recording's database id to its server recordingId, falling back to an empty
        // string when no row exists, which turns into an error. The timeout covers the upstream
        // lookup. Work runs on the io scheduler and results arrive on the main thread.
        addDisposable(Observable.just<Long>(recordingId)
                .map {
                    val message = RecordingRepository.getInstance().findRecordingById(it)
                    return@map message?.recordingId ?: ""
                }
                .timeout(3, TimeUnit.SECONDS)
                .flatMap {
                    if (it.isNotEmpty()) {
                        api.apiService.getTweet(it)
                    } else {
                        Observable.error<TweetContainerBean>(IllegalArgumentException("sm_id null"))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Errors are swallowed by the empty handler, so on failure the bar simply
                    // disappears without a tweet taking its place.
                    it.tweetBean?.let { bean ->
                        addLocalTweet(bean, cover)
                    }
                }, {}))
    }

    override fun updateItemId(itemId: Long) {
        // 在 updateItemId 时移除任务和 PublishBar
        PublishTaskManager.getInstance().removeTask(itemId)
        // lastFailedPublishId is reset to -1L alongside the task removal.
        QuasaToApplication.getApplicationComponent().appData.lastFailedPublishId = -1L
        removeRecordingPublishBar()
    }

    /**
     * Position just after the last live-recommend or record-entrance item. For example, with
     * [live, entrance, tweet], indexOfLast gives 1, so the result is 2; with neither present, the
     * result is 0.
     */
    private fun getInsertPosition(): Int {
        val index = dataList.indexOfLast {
            it is TrendLiveRecommendViewModel || it is TrendRecordEntranceViewModel
        }
        return if (index != -1) index + 1 else 0
    }

    /**
     * Neither success nor failure gives 1, success gives 2, and failure gives 3.
     */
    private fun PublishState.toPublishState(): Int {
        return when {
            !isSuccess && !isFailed -> 1
            isSuccess -> 2
            else -> 3
        }
    }

    /**
     * With an empty dataList this returns before clearing the field, so the bar can still be
     * re-inserted on the next refresh.
     */
    private fun removeRecordingPublishBar(notify: Boolean = true) {
        if (dataList.isEmpty()) {
            return
        }
        ListUtils.removeIf(dataList) {
            it is TrendRecordingPublishBarViewModel
        }
        recordingPublishBar = null
        if (notify) {
            notifyModelChanged(false)
        }
    }

    /**
     * Unlike removeRecordingPublishBar, this always clears the field, even when the list is empty.
     */
    private fun removeTweetPublishBar(notify: Boolean = true) {
        ListUtils.removeIf(dataList) {
            it is TrendTweetPublishBarViewModel
        }
        tweetPublishBar = null
        if (notify) {
            notifyModelChanged(false)
        }
    }

    /**
     * Used as the retry action for a tweet bar: itemId is treated as a draft id and progress is
     * unused.
     */
    override fun updateItemProgress(itemId: Long, progress: Int) {
        removeTweetPublishBar()
        publishRecording(itemId)
    }

    /**
     * Each subscription observes on the main thread, because all of them mutate dataList.
     */
    override fun attachView(viewer: TrendView) {
        super.attachView(viewer)

        addDisposable(RxEventBus.getInstance().observe(PublishRecordBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    syncRecordingPublishBar()
                })

        addDisposable(RxEventBus.getInstance().observe(PostTweetEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    handlePostTweetEvent(it)
                })

        addDisposable(RxEventBus.getInstance().observe(TweetCountedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    addPublishedTweet(it.tweet, it.extra)
                })

        // This listener is paired with the removeListener call in detachView; registering it
        // without that call would keep this presenter referenced.
        PublishTaskManager.getInstance().addListener(uploadListener)

        addDisposable(UserManager2.observeLogoutEvent()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    removeTweetPublishBar()
                    removeRecordingPublishBar()
                })
    }

    override fun detachView(notify: Boolean) {
        // The listener is removed before super runs, so no upload callback reaches a detached
        // view.
        PublishTaskManager.getInstance().removeListener(uploadListener)

        super.detachView(notify)
    }

    override fun markResumed() {
        super.markResumed()

        // Catches task changes that happened while the page was not resumed.
        syncRecordingPublishBar()
    }

    /**
     * Re-inserts the held bars at index 0, or at index 1 when the first item is a live-recommend
     * or record-entrance item. Both bars use the same index, so the tweet bar ends up above the
     * recording bar. For example, [entrance, t1] becomes [entrance, tweetBar, recBar, t1].
     */
    override fun onListRefreshed() {
        if (isPublishBarVisible()) {
            val recordingPublishBarViewModel = recordingPublishBar
            if (recordingPublishBarViewModel != null) {
                if (dataList.isNotEmpty() && (dataList[0] is TrendLiveRecommendViewModel || dataList[0] is TrendRecordEntranceViewModel)) {
                    dataList.add(1, recordingPublishBarViewModel)
                } else {
                    dataList.add(0, recordingPublishBarViewModel)
                }
            }
            val tweetPublishBarViewModel = tweetPublishBar
            if (tweetPublishBarViewModel != null) {
                if (dataList.isNotEmpty() && (dataList[0] is TrendLiveRecommendViewModel || dataList[0] is TrendRecordEntranceViewModel)) {
                    dataList.add(1, tweetPublishBarViewModel)
                } else {
                    dataList.add(0, tweetPublishBarViewModel)
                }
            }
        }
    }

    /**
     * 重新开始发布任务
     *
     * @param recordingId 录音db id
     */
    override fun removeItem(recordingId: Long) {
        // Without a network connection this shows a toast and starts nothing. Otherwise the retry
        // is logged with a "trending" source and handed to BackgroundService.
        if (!NetworkUtils2.isNetworkConnected(App.INSTANCE)) {
            ToastUtils.showShortRes(R.string.bh4)
            return
        }
        PublishEvents.updateRecordingPage(recordingId, "trending")
        BackgroundService.startPublish(App.INSTANCE, recordingId)

    }

    /**
     * 判断是否要显示上传条
     * @return 是否需要显示上传条
     */
    open fun isPublishBarVisible(): Boolean {
        // 隐藏状态 不显示上传条
        return !UserPrefs.FamilyPrefs.isPublishBarHidden()
    }

    /**
     * The status value is ignored; this only clears the tweet bar.
     */
    override fun updateItemStatus(itemId: Long, status: Int) {
        removeTweetPublishBar()
    }

    /**
     * 重新执行发送任务
     * @param recordingId 草稿 id
     */
    private fun publishRecording(recordingId: Long) {
        // A missing draft or missing content returns silently. A repost is resent as
        // TweetPublishTask, and anything else as DraftPublishTask.
        val draft = TweetDraftManager.findById(recordingId) ?: return
        val content = draft.content ?: return
        val sendJob: BaseJob = if (content.isRepost) {
            TweetPublishTask(draft)
        } else {
            DraftPublishTask(draft)
        }
        // The sticky PostTweetEvent reaches handlePostTweetEvent, which builds the new tweet bar
        // for this job.
        if (SendBindHelper.send(sendJob)) {
            RxEventBus.getInstance().postSticky(PostTweetEvent(sendJob.jobId, recordingId))
        }
    }
}
