/*
 * Drives the user rank screen. It loads the first page of a user's ranked recordings, then appends
 * later pages using the callback cursor from the latest response. Results are kept in userRank and
 * recordingList, and renderContent rebuilds the whole displayed list from them each time.
 * canLoadMore starts false and is cleared while a page request runs, so loadNextPage does nothing
 * before the first load finishes and never overlaps itself. setIntent must supply userId before
 * loadRankList runs.
 */
package com.lorrenia.quasato.profile.rank

import android.content.Intent
import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.profile.bean.UserRankRspBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs

class UserRankPresenter2 : UserRankPresenter() {

    private var canLoadMore: Boolean = false
    private var userId: String = ""
    /**
     * Latest response; each later page overwrites its callback field, which serves as the paging
     * cursor.
     */
    private var userRank: UserRankRspBean? = null
    private val recordingList by lazy { arrayListOf<UserRankRecordingComponent.Model>() }
    private val loadMoreItem by lazy { LoadingItemComponent.LoadingModel(ResourceUtils.getString(R.string.b_e)) }
    private val noMoreItem by lazy { NoMoreDataComponent.NoMoreDataModel(ResourceUtils.getString(R.string.bh0)) }
    private val apiClient by lazy { QuasaToApplication.getApplicationComponent().apiClient }

    // 是否还有更多的数据
    private fun hasMorePages(): Boolean {
        // True only when the stored cursor is non-null and non-empty; a null userRank counts as no
        // more pages.
        return !(userRank?.callback.isNullOrEmpty())
    }

    private fun renderContent() {
        val list = mutableListOf<Any>()
        userRank?.rankRecords?.also { list.add(it) }
        list.addAll(recordingList)
        if (hasMorePages()) {
            list.add(loadMoreItem)
        } else {
            // With no more pages and no rows, an empty-state message is shown instead of the
            // generic end footer.
            if (recordingList.isEmpty()) {
                val isCurrent = UserManager2.isCurrentUser(userId)
                // Example: a null or 0 rankNumTotal gives hasData false, so the current user sees
                // d7p and others see d7n; a total of 3 picks d7o or d7q.
                val hasData = (userRank?.rankRecords?.rankNumTotal ?: 0) > 0
                val tips = if (isCurrent) {
                    ResourceUtils.getString(if (hasData) R.string.d7o else R.string.d7p)
                } else {
                    ResourceUtils.getString(if (hasData) R.string.d7q else R.string.d7n)
                }
                list.add(NoMoreDataComponent.NoMoreDataModel(tips))
            } else {
                list.add(noMoreItem)
            }
        }
        view?.showContent(list)
    }

    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        // The extra becomes userId only when non-empty; isNullOrEmpty then tests the extra itself,
        // so a missing or empty extra shows the empty state and leaves userId unchanged.
        intent?.getStringExtra("userId")?.also { if (it.isNotEmpty()) userId = it }.isNullOrEmpty().apply {
            if (this) {
                view?.showEmpty()
            }
        }
    }

    override fun loadRankList() {
        view?.showLoading()
        // Without a userId no request is made and the error view is shown.
        if (userId.isEmpty()) {
            view?.showError(ResourceUtils.getString(R.string.bg5))
            return
        }
        val task = if (UserManager2.isCurrentUser(userId)) {
            apiClient.currentUserRankRecords
        } else {
            apiClient.getUserRankRecords(userId)
        }
        val subscriber = object : ApiSubscriber<Pair<UserRankRspBean, List<UserRankRecordingComponent.Model>>>() {
            override fun onNetworkError(tr: Throwable) {
                view?.showError(ResourceUtils.getString(R.string.bg5))
                ToastUtils.show(ResourceUtils.getString(R.string.feed_bh4))
            }

            override fun onServerError(code: Int, message: String?) {
                view?.also {
                    it.showError(message ?: ResourceUtils.getString(R.string.d1a), true)
                }
                message?.apply {
                    ToastUtils.show(this)
                }
            }

            override fun onFinished() {
                // Paging is unlocked only here, so loadNextPage stays a no-op until this first
                // request finishes.
                canLoadMore = true
                view?.checkIfNeedAutoLoadNextPage()
            }

            override fun onData(data: Pair<UserRankRspBean, List<UserRankRecordingComponent.Model>>?) {
                userRank = data?.first
                view?.showContent(userRank)
                // Cleared before adding, so a reload replaces the rows instead of appending to the
                // old ones.
                recordingList.clear()
                data?.second?.apply {
                    recordingList.addAll(this)
                }
                if (UserManager2.isCurrentUser(userId)) {
                    // The total is stored in UserPrefs only for the signed-in user, and it falls
                    // back to 0 when the summary is missing.
                    val rankTotal = userRank?.rankRecords?.rankNumTotal ?: 0
                    UserPrefs.rankNumTotal = rankTotal
                }
                renderContent()
            }

        }
        // RankRecordingMapper splits the response into the summary and the row models before the
        // subscriber sees it.
        task.map(RankRecordingMapper).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    override fun loadNextPage() {
        if (!canLoadMore || !hasMorePages()) return
        // Cleared before the request and restored in onFinished, so at most one page load runs at
        // a time.
        canLoadMore = false
        val subscriber = object : ApiSubscriber<List<UserRankRecordingComponent.Model>>() {
            private var failed = false

            override fun onFinished() {
                canLoadMore = true
                // Re-renders even after a failure, so the footer reflects the current cursor.
                renderContent()
                // Auto-loading is skipped after an error, so a failing page is not requested again
                // in a loop.
                if (!failed) view?.checkIfNeedAutoLoadNextPage()
            }

            override fun onServerError(code: Int, message: String?) {
                failed = true
                ToastUtils.show(message ?: ResourceUtils.getString(R.string.d1a))
            }

            override fun onData(data: List<UserRankRecordingComponent.Model>?) {
                if (!data.isNullOrEmpty()) {
                    recordingList.addAll(data)
                }
            }

            override fun onNetworkError(tr: Throwable) {
                failed = true
                ToastUtils.show(ResourceUtils.getString(R.string.feed_bh4))
            }
        }
        apiClient.getUserRankMoreRecordings(userRank?.callback).map(object : io.reactivex.functions.Function<UserRankRspBean, List<UserRankRecordingComponent.Model>> {
            override fun apply(model: UserRankRspBean): List<UserRankRecordingComponent.Model> {
                // Advances the shared cursor while mapping; an empty callback here makes
                // hasMorePages false and switches the footer to the end item.
                userRank?.callback = model.callback
                val more = model.rankRecordingList?.map {
                    UserRankRecordingComponent.Model(it.recording?.id, it.recording?.cover_image, it.songName, it.rankTags, it.recording?.publish_time)
                } ?: emptyList()
                return more
            }
        }).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }
}
