/*
 * Drives the family moment feed tab on top of TrendTabPresenter. It picks the feed request by
 * fromPage, keeps a publish-progress bar in dataList while a tweet job runs, and inserts a freshly
 * published tweet locally instead of reloading. attachView wires sticky bus events:
 * FamilyPostTweetEvent builds the bar and hooks a JobListener that updates it, TweetCountedEvent
 * inserts the tweet, and logout drops the bar. The publishBar field is the shared state; each path
 * here that builds a new bar first strips every TrendTweetPublishBarViewModel from dataList, and
 * then onListRefreshed places it near the top. The public methods send follow, pin, shield and
 * task requests and report through toasts, the bus or the FamilyMomentFragment.
 */
package com.lorrenia.quasato.family.page

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.nativead.model.TweetCountedEvent
import com.lorrenia.quasato.family.model.FamilyMomentTopEvent
import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import com.lorrenia.quasato.familyinterface.bean.FamilyRecommendUser
import com.lorrenia.quasato.familyinterface.bean.FamilyTrendAnnouncementBean
import com.lorrenia.quasato.familyinterface.model.FamilyCodeMessagePair
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.event.FamilyPostTweetEvent
import com.lorrenia.quasato.general.publish.JobManager
import com.lorrenia.quasato.general.publish.SendBindHelper
import com.lorrenia.quasato.general.publish.job.BaseJob
import com.lorrenia.quasato.general.publish.job.JobListener
import com.lorrenia.quasato.trend.base.TrendView
import com.lorrenia.quasato.trend.bean.FamilyMomentShieldRequest
import com.lorrenia.quasato.trend.bean.FamilyMomentTopRequest
import com.lorrenia.quasato.trend.bean.MomentFamilyButtonViewModel
import com.lorrenia.quasato.trend.bean.MomentFamilyRoomViewModel
import com.lorrenia.quasato.trend.bean.MomentFamilyTaskBean
import com.lorrenia.quasato.trend.bean.MomentFamilyTaskDialogBean
import com.lorrenia.quasato.trend.bean.MomentFamilyTaskGetPresentBean
import com.lorrenia.quasato.trend.bean.MomentFamilyTaskMode
import com.lorrenia.quasato.trend.bean.MomentTopicBannerViewModel
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.bean.TrendLiveRecommendViewModel
import com.lorrenia.quasato.trend.bean.TrendRecordEntranceViewModel
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.trend.bean.TrendTweetPublishBarViewModel
import com.lorrenia.quasato.trend.subpage.FamilyMomentFragment
import com.lorrenia.quasato.trend.subpage.TrendTabPresenter
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.draft.TweetDraftManager
import com.lorrenia.quasato.publish.tweet.DraftPublishTask
import com.lorrenia.quasato.publish.tweet.TweetPublishTask
import com.lorrenia.quasato.uploader.v1.FileCache
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.network.ApiServiceHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class FamilyMomentPresenter(private val useFeedType: Boolean, private val fromPage: String, autoLoadEnabled: Boolean) : TrendTabPresenter(autoLoadEnabled) {
    /**
     * Null while no publish job is shown. The JobListener callbacks read this field when they
     * fire, so once removePublishBar has cleared it, their progress and error updates do nothing.
     */
    private var publishBar: TrendTweetPublishBarViewModel? = null

    /**
     * Only registered users get a bar, and an event whose jobId JobManager no longer knows is
     * ignored. The listener is attached before the bar exists, which works because each callback
     * reads publishBar at call time.
     */
    private fun handlePostTweetEvent(event: FamilyPostTweetEvent) {
        if (!UserManager2.isRegistered) return
        val job = JobManager.getJobById(event.jobId)
        if (job != null) {
            job.addListener(object : JobListener {

                override fun onJobStart(jobId: Int) {
                    publishBar?.also {
                        // Bar state 1 is the in-progress value, the same one mapPublishState gives
                        // for job state 2.
                        it.state = 1
                        view?.notifyDataModelChanged(it)
                    }
                }

                override fun onJobSuccess(jobId: Int, result: Any?) {
                    // Success drops the bar with a list refresh and resets the stored draft id to
                    // -1, as updateItemStatus does.
                    removePublishBar()
                    UserPrefs.FamilyPrefs.setPublishDraftId(-1)
                }

                override fun onJobProgress(jobId: Int, progress: Float) {
                    publishBar?.also {
                        it.state = 1
                        it.progress = progress
                        view?.notifyDataModelChanged(it)
                    }
                }

                override fun onJobError(jobId: Int, tr: Throwable?) {
                    publishBar?.also {
                        // Bar state 3 marks failure, matching mapPublishState's result for job
                        // state 4. The pref is written only while a bar is present.
                        it.state = 3
                        view?.notifyDataModelChanged(it)
                        UserPrefs.FamilyPrefs.setPublishDraftId(job.jobId)
                    }
                }
            })

            // Stripping old bars first means onListRefreshed leaves one bar in the list, not two.
            ListUtils.removeAll(dataList) { it is TrendTweetPublishBarViewModel }
            if (job is DraftPublishTask) {
                // A new bar starts at state 1 with progress 0. Only a draft publish also scrolls
                // the feed to the top.
                publishBar = TrendTweetPublishBarViewModel(job.jobId, job.draft.id, 1, job.draft.content?.thumbnailPath, 0f)
                onListRefreshed()
                notifyModelChanged(false)
                view?.scrollToTop()
            } else if (job is TweetPublishTask) {
                publishBar = TrendTweetPublishBarViewModel(job.jobId, job.draft.id, 1, job.draft.content?.thumbnailPath, 0f)
                onListRefreshed()
                notifyModelChanged(false)
            }
        }
    }

    /**
     * Finds where a locally added tweet goes: right after the last header-type item in dataList,
     * so it sits above the server tweets but below banners, room, button and task cards.
     */
    private fun findInsertIndex(): Int {
        var result = -1
        val list = dataList
        for (i in list.lastIndex downTo 0) {
            val item = list[i]
            when (item) {
                is TrendLiveRecommendViewModel,
                is TrendRecordEntranceViewModel,
                is MomentTopicBannerViewModel,
                is MomentFamilyRoomViewModel,
                is MomentFamilyButtonViewModel,
                is MomentFamilyTaskMode -> {
                    result = i
                    break
                }
            }
        }
        // Example: [LiveRecommend, TopicBanner, tweet, tweet] stops at index 1 and returns 2; a
        // list with no header item, or an empty list, returns 0.
        return if (result == -1) 0 else result + 1
    }

    /**
     * Clears both the list entries and the field. Callers pass false when they rebuild a bar and
     * refresh right after, which avoids a second notify.
     */
    private fun removePublishBar(needRefresh: Boolean = true) {
        ListUtils.removeAll(dataList) { it is TrendTweetPublishBarViewModel }
        publishBar = null
        if (needRefresh) {
            notifyModelChanged(false)
        }
    }

    /**
     * A draft id that is unknown, or a draft with no content, does nothing. A repost draft is sent
     * as a TweetPublishTask, and any other draft as a DraftPublishTask.
     */
    private fun republishTweet(draftId: Long) {
        TweetDraftManager.findById(draftId)?.let { draft ->
            draft.content?.let {
                val job: BaseJob = if (it.isRepost) TweetPublishTask(draft) else DraftPublishTask(draft)
                if (SendBindHelper.send(job)) {
                    // The sticky event returns through the FamilyPostTweetEvent subscription in
                    // attachView, which builds the new bar for this job.
                    RxEventBus.getInstance().postSticky(FamilyPostTweetEvent(job.jobId, draftId))
                }
            }
        }
    }

    /**
     * Null tweets and repost drafts are skipped. Non-TweetBean values are ignored as well.
     */
    private fun insertSharedTweet(tweetBean: Any?, draft: TweetDraft?) {
        tweetBean ?: return
        if (draft?.content?.type == "repost") return
        if (tweetBean is TweetBean) {
            if (draft != null && !ListUtils.isEmpty(tweetBean.videos)) {
                // The draft's local thumbnail path is copied onto the first video's cover URL.
                tweetBean.videos!![0].coverUrl = draft.content?.thumbnailPath
            }
            // 添加进默认列表，而不是刷新数据
            tweetBean.isPublic = UserManager2.getCurrentUser()?.isPublic ?: true
            // A tweet that maps to null is dropped. Otherwise the item is flagged as locally added
            // and placed below the header block found by findInsertIndex.
            val viewModel = TrendBaseTweetViewModel.mapToTweetViewModel(tweetBean)
            if (viewModel != null) {
                viewModel.isLocalAddedItem = true
                dataList.add(findInsertIndex(), viewModel)
                notifyModelChanged(false)
                view?.scrollToTop()
            }
        }
    }

    /**
     * Rebuilds the bar from JobManager's selected job, so a publish still running when the view
     * attaches shows up again.
     */
    private fun refreshPublishBar() {
        if (!UserManager2.isRegistered) return
        val job = JobManager.getSelectedJob()
        // A job in state 3 gets no bar, and removing a bar that was listed refreshes the list.
        // Otherwise removePublishBar skips its own refresh because refreshList runs only when a new
        // bar is built here. Only a DraftPublishTask brings the bar back.
        if (job == null || job.state == 3) {
            removePublishBar(dataList.any { it is TrendTweetPublishBarViewModel })
        } else {
            removePublishBar(false)
            if (job is DraftPublishTask) {
                // The job's state goes through mapPublishState and its current progress is kept.
                // For example, job state 2 at progress 0.4 gives a bar in state 1 at 0.4.
                publishBar = TrendTweetPublishBarViewModel(job.jobId, job.draft.id, mapPublishState(job.state), job.draft.content?.thumbnailPath, job.progress)
                onListRefreshed()
                notifyModelChanged(false)
            }
        }
    }

    /**
     * When the bar is not hidden by prefs, it is placed first. If an announcement already heads
     * the list, the bar goes second so the announcement stays on top.
     */
    override fun onListRefreshed() {
        if (shouldShowPublishBar()) {
            publishBar?.run {
                if (dataList.isEmpty() || dataList[0] !is FamilyTrendAnnouncementBean) {
                    dataList.add(0, this)
                } else {
                    dataList.add(1, this)
                }
            }
        }
    }

    /**
     * Both bus subscriptions are sticky, so the last event posted before attach is delivered right
     * away. Results are handled on the main thread because they change dataList.
     */
    override fun attachView(viewer: TrendView) {
        // The parent attach runs first. After the three subscriptions, refreshPublishBar runs once
        // 1000 ms later on the main handler to restore a bar for a pending job.
        super.attachView(viewer)
        // 订阅部落动态事件
        addDisposable(RxEventBus.getInstance().observeSticky(FamilyPostTweetEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                handlePostTweetEvent(event)
            })

        // 订阅动态发布事件
        addDisposable(RxEventBus.getInstance().observeSticky(TweetCountedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                insertSharedTweet(event.tweet, event.extra)
            })

        // On logout, the bar is removed and the list is refreshed, so no publish state carries
        // over to the next account.
        addDisposable(UserManager2.observeLogoutEvent()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                removePublishBar(true)
            },
        )

        // 延时检测是否有未上传成功的动态
        MainHandler.postDelayed({ refreshPublishBar() }, 1000)
    }

    /**
     * The path is cached per user under "family_moment_" plus the current user id, so user 42
     * reads "family_moment_42". With no cached value, the current time in milliseconds is used as
     * the path.
     */
    override fun getRequestPath(): String {
        return FileCache.instance.read("family_moment_${UserManager2.getCurrentUserId()}")
            ?: System.currentTimeMillis().toString()
    }

    /**
     * Responses go through a TrendResponseTransformer built with FeedFlags(true).
     */
    override fun getObserveScheduler(): TrendResponseTransformer {
        return TrendResponseTransformer(FeedFlags(true))
    }

    /**
     * Only error code 1100031 is acted on. It posts a FamilyCodeMessagePair with the current user
     * id and a null second value; state and message are ignored.
     */
    override fun onRefreshFinish(state: Boolean, message: String?, errorCode: Int?) {
        if (errorCode == 1100031) {
            RxEventBus.getInstance().post(FamilyCodeMessagePair(UserManager2.getCurrentUserId(), null))
        }
    }

    /**
     * A stateless consumer that copies selfRoleId from each response into the current user's
     * familyRoleId. It does nothing when no user is loaded, and only the V2 feed uses it.
     */
    private object FamilyRoleUpdater : Consumer<TrendResponseModel> {

        private fun updateRoleFromResponse(responseModel: TrendResponseModel) {
            UserManager2.getCurrentUser()?.let {
                it.familyRoleId = responseModel.selfRoleId
            }
        }

        override fun accept(it: TrendResponseModel) {
            updateRoleFromResponse(it)
        }
    }

    /**
     * The "family_main" page asks for the feed with a sort read from UserPrefs for useFeedType.
     * Any other page uses the V2 feed, whose responses also update the user's family role before
     * reaching subscribers.
     */
    override fun createDataObservable(): Observable<TrendResponseModel> {
        return if (fromPage == "family_main") {
            val feedType = UserPrefs.getFamilyMomentSort(useFeedType)
            api.api().getFamilyMomentFeed(
                trendTab?.key, feedType)
        } else {
            api.api().getFamilyMomentFeedV2(
                trendTab?.key).doOnNext(FamilyRoleUpdater)
        }
    }

    /**
     * Page, tab and source names share one rule: "family_main" maps to "family_main_moment", and
     * everything else maps to "family_moment".
     */
    override fun getCurrentPageName(): String {
        return if (fromPage == "family_main") "family_main_moment" else "family_moment"
    }

    override fun getTabName(): String = if (fromPage == "family_main") "family_main_moment" else "family_moment"

    override fun getSourceName(): String = if (fromPage == "family_main") "family_main_moment" else "family_moment"

    /**
     * The progress value is ignored. The id is treated as a draft id, and the bar is dropped
     * before that draft is sent again.
     */
    override fun updateItemProgress(id: Long, progress: Int) {
        removePublishBar()
        republishTweet(id)
    }

    /**
     * The status value is ignored. The bar is cleared and the stored draft id is reset to -1.
     */
    override fun updateItemStatus(id: Long, status: Int) {
        removePublishBar()
        UserPrefs.FamilyPrefs.setPublishDraftId(-1)
    }

    /**
     * A null or empty page id sends nothing. The follow is sent with the "page_family" type.
     */
    fun followFamilyPage(pageId: String?) {
        if (pageId.isNullOrEmpty()) {
            return
        }
        UserManager2.followUser("page_family", pageId).safeSubscribe(FollowCallback())
    }

    private class FollowCallback : ApiSubscriber<FollowResponseBean>() {

        override fun onServerError(code: Int, message: String) {
            // An empty server message falls back to a resource string.
            ToastUtils.showShort(if (message.isEmpty()) ResourceUtils.getString(R.string.ah6) else message)
        }

        override fun onNetworkError(throwable: Throwable) {
            ToastUtils.showShortRes(R.string.ah6)
        }

        override fun onData(model: FollowResponseBean) {
            onFollowSuccess(model)
        }

        private fun onFollowSuccess(response: FollowResponseBean) {
            ToastUtils.showShortRes(R.string.ah_)
        }

        override fun onFinished() {}
    }

    /**
     * Collects user ids only from FamilyRecommendUser entries whose id is non-empty. For example,
     * [recommend user "a", some other item, recommend user with null id] yields ["a"]. No request
     * is sent when nothing is collected.
     */
    fun multiFollowUsers(users: List<Any>) {
        val callback: ApiSubscriber<EmptyResponse> = MultiFollowCallback()
        val gmids: MutableList<String> = ArrayList()
        for (answer in users) {
            if (answer is FamilyRecommendUser) {
                val userId = answer.familyMember?.user?.userID
                if (!userId.isNullOrEmpty()) {
                    gmids.add(userId)
                }
            }
        }
        if (!ListUtils.isEmpty(gmids)) {
            // A missing current user id is sent as an empty string.
            ApiServiceHolder.service
                .multiFollow(UserManager2.getCurrentUserId() ?: "", gmids)
                .compose(CacheTransformers.defaultTransformer())
                .safeSubscribe(callback)
        }
    }

    private class MultiFollowCallback : ApiSubscriber<EmptyResponse>() {

        public override fun onServerError(code: Int, sErrorMessage: String?) {
            // A null server message falls back to a resource string; a non-null message is shown
            // as it is, even when empty.
            ToastUtils.showShort(sErrorMessage ?: ResourceUtils.getString(R.string.cu8))
        }

        public override fun onNetworkError(throwable: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.family_bg4))
        }

        public override fun onData(response: EmptyResponse) {
            onMultiFollowSuccess(response)
        }

        public override fun onFinished() {}

        private fun onMultiFollowSuccess(response: EmptyResponse) {
            ToastUtils.showShortRes(R.string.ah_)
        }
    }

    /**
     * Both success and error toasts are chosen by asTop. On success, a sticky FamilyMomentTopEvent
     * carries the moment id, flag, type and current page name to other listeners.
     */
    fun setMomentTop(smId: String?, asTop: Boolean, topType: Int) {
        val callback: ApiSubscriber<EmptyResponse> = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(httpCode: Int, message: String?) {
                if (message.isNullOrEmpty()) {
                    ToastUtils.showShort(ResourceUtils.getString(if (asTop) R.string.bzw else R.string.c0c))
                } else {
                    ToastUtils.showShort(message)
                }
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.y_))
            }

            override fun onData(data: EmptyResponse) {
                notifyMomentTop()
            }

            override fun onFinished() {}

            private fun notifyMomentTop() {
                RxEventBus.getInstance()
                    .postSticky(FamilyMomentTopEvent(smId, asTop, topType, currentPageName))
                ToastUtils.showShort(ResourceUtils.getString(if (asTop) R.string.bzx else R.string.c0d))
            }
        }
        // The tab key and smId are parsed with toInt, so a non-numeric value throws
        // NumberFormatException before any request is made. A null value is sent as null.
        api.api()
            .setFamilyMomentTop(
                FamilyMomentTopRequest(
                    trendTab?.key?.toInt(),
                    smId?.toInt(),
                    asTop,
                    topType),
            )
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(callback)
        // The callback's disposable is registered with the presenter so the request is tied to the
        // presenter's disposables.
        addDisposable(callback.disposable)
    }

    /** 检测是否显示Publish bar */
    fun shouldShowPublishBar(): Boolean = !UserPrefs.FamilyPrefs.isPublishBarHidden()

    /** 将发布任务状态映射为发布栏状态 */
    fun mapPublishState(state: Int): Int {
        // Maps publish job states to bar states: 2→1, 3→2, 4→3, and any other value→0.
        return when (state) {
            2 -> 1
            3 -> 2
            4 -> 3
            else -> 0
        }
    }

    /**
     * smId must parse as an Int; otherwise toInt throws before the request is built.
     */
    fun shieldMoment(smId: String) {
        val callback: ApiSubscriber<EmptyResponse> = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.yi))
            }

            override fun onNetworkError(throwable: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.bg6))
            }

            override fun onData(response: EmptyResponse) {
                disableAutoLoad()
            }

            private fun disableAutoLoad() {
                // A successful shield turns off the presenter's autoLoadEnabled flag that was
                // passed to the parent at construction.
                autoLoadEnabled = false
            }

            override fun onFinished() {}
        }
        api.api()
            .shieldFamilyMoment(FamilyMomentShieldRequest(smId.toInt()))
            .compose(CacheTransformers.defaultTransformer())
            .safeSubscribe(callback)
        addDisposable(callback.disposable)
    }

    //领取奖励
    fun claimTaskReward(cardType: String, taskKey: String) {
        // The progress dialog is shown only when the view's fragment is a FamilyMomentFragment.
        // Dismissing it is left to the callback's onFinished.
        var subscriber: RewardDialogCallback = RewardDialogCallback()
        val fragmentView = view?.getFragment()
        (fragmentView as? FamilyMomentFragment)?.showProgressDialog()
        var observable = api.api()
            .getMomentFamilyRewardPresent(MomentFamilyTaskGetPresentBean(cardType, taskKey))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * An inner class, so it reaches the presenter's view to show the reward dialog. A server error
     * with no message shows nothing.
     */
    inner class RewardDialogCallback : ApiSubscriber<MomentFamilyTaskDialogBean>() {
        override fun onServerError(code: Int, message: String?) {
            message?.let {
                ToastUtils.showShort(it)
            }
        }

        override fun onNetworkError(throwable: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.family_bg4))
        }

        override fun onData(taskBean: MomentFamilyTaskDialogBean) {
            showRewardDialog(taskBean)
        }

        private fun showRewardDialog(taskBean: MomentFamilyTaskDialogBean) {
            taskBean?.let {
                var fragmentView = view?.getFragment()
                (fragmentView as? FamilyMomentFragment)?.showTaskRewardDialog(taskBean)
            }
        }

        /**
         * Dismisses the progress dialog opened by claimTaskReward.
         */
        override fun onFinished() {
            val fragmentView = view?.getFragment()
            (fragmentView as? FamilyMomentFragment)?.dismissProgressDialog()
        }

    }

    /**
     * A null or empty task URL sends nothing. The request is tagged with the "family_tab" source,
     * and its result arrives on the main thread.
     */
    fun loadTaskCard(taskUrl: String?) {
        if (!taskUrl.isNullOrEmpty()) {
            val subscriber: TaskCardCallback = TaskCardCallback()
            var observable = api.api()
                .getMomentFamilyTaskCard(taskUrl, "family_tab")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            observable.subscribe(subscriber)
            addDisposable(subscriber.disposable)
        }
    }

    /**
     * Server and network errors are ignored, so a failed load leaves no card and shows no message.
     */
    inner class TaskCardCallback : ApiSubscriber<MomentFamilyTaskBean>() {
        override fun onServerError(code: Int, message: String?) {

        }

        override fun onNetworkError(throwable: Throwable) {

        }

        override fun onData(taskBean: MomentFamilyTaskBean) {
            showTaskCard(taskBean)
        }

        private fun showTaskCard(taskBean: MomentFamilyTaskBean) {
            // The card is wrapped as a MomentFamilyTaskMode with container type
            // "moment_task_card". findInsertIndex treats that type as a header, so local tweets go
            // below the card once it is in dataList.
            var moment = MomentFamilyTaskMode()
            moment.mContainerType = "moment_task_card"
            moment.mTaskCardData = taskBean
            var fragmentView = view?.getFragment()
            (fragmentView as? FamilyMomentFragment)?.notifyTaskCardData(moment)
        }

        override fun onFinished() {

        }

    }
}
