/*
 * Shows the following-feed tab of the trend page, built by newInstance with a feed URL that
 * carries the user's moment sort type. Before passing the list on, showModels adds a sort-type
 * header. On resume, checkScrollTop jumps to the item whose recording is now playing from this
 * page's playlist. showNoNewContent slides in a tip and hides it three seconds later through a
 * main-looper Handler, and onDestroy cancels that pending hide. The sort-dialog flag, set through
 * setMomentRefreshBySortTypeStatus, suppresses the tip.
 */
package com.lorrenia.quasato.trend.subpage

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.horadrim.android.sargam.R
import com.lorrenia.framework.App
import com.lorrenia.framework.interceptor.UrlPlaceholderInterceptor
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.quasato.family.page.TrendFollowingPresenter
import com.lorrenia.quasato.general.bean.tweet.TweetBaseViewModel
import com.lorrenia.quasato.messagefeed.UnreadMessageManager
import com.lorrenia.quasato.nativead.model.IntPairEvent
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerListHelper
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.playlist.toMediaSrcEntityWithDefaults
import com.lorrenia.quasato.trend.bean.TrendLiveRecommendViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicAudioViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicVideoViewModel
import com.lorrenia.quasato.trend.base.TrendBaseFragment
import com.lorrenia.quasato.trend.component.MomentsSortTypeComponent
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.quasato.user.UserPrefs

class TrendFollowFragment : TrendSubFragment() {
    var type: Int = 0

    private val mNoNewContentTips: View by ViewDelegateUtils.bindView(this, R.id.c56)

    private val topLine: View by ViewDelegateUtils.bindView(this, R.id.d8o)

    /**
     * Built on first use from the activity's main looper. If there is no activity at that moment,
     * lazy caches null for good, and every post or remove through it is then skipped.
     */
    private val mTipsHandle: Handler? by lazy {
        activity?.let { Handler(it.mainLooper) }
    }

    private var isFromSortTypeDialog = false //标记从排序弹窗点刷新，不需要展示NO New Content

    // Scrolls to the first item whose recording is the one currently playing from this page.
    private fun checkScrollTop() {
        // Runs only when the presenter is idle, the player is playing a playlist, that playlist's
        // tag equals this page's tag, and the adapter has items.
        if (presenter().isIdle() && PlayerListHelper.isPlaylistSource() && PlayerController.getPlayListTag() == getPageTag() && !ListUtils.isEmpty(mAdapter.getData())) {
            val index = mAdapter.getData().indexOfFirst {
                if (it is TrendTweetMusicVideoViewModel || it is TrendTweetMusicAudioViewModel) {
                    // For a repost, the reposted tweet's recording is matched, not the outer
                    // tweet's.
                    return@indexOfFirst (it as TweetBaseViewModel).let {
                        if (it.tweetBean?.repost != null) {
                            it.tweetBean?.repost?.recoding?.toMediaSrcEntityWithDefaults(null, PlayExtras.PlayListType.PLAYLIST_CUSTOM_COLLECTIONS)
                        } else {
                            it.tweetBean?.recoding?.toMediaSrcEntityWithDefaults(null, PlayExtras.PlayListType.PLAYLIST_CUSTOM_COLLECTIONS)
                        }
                    }?.mediaId?.equals(PlayerController.getCurrentMedia()?.mediaId ?: "")
                            ?: false
                }
                return@indexOfFirst false
            }
            // indexOfFirst returns -1 when nothing matches, and then the list is not scrolled.
            if (index > -1) {
                mRecyclerView.scrollToPosition(index)
            }
        }
    }

    companion object {

        fun newInstance(category: TrendTabCategory?): TrendFollowFragment {
            val fragment = TrendFollowFragment()
            val bundle = Bundle()
            // Mutates the passed category in place, appending the current UserPrefs.momentSortType
            // as the type query parameter before placeholders are replaced. A null category skips
            // this and is stored as null.
            category?.callback = UrlPlaceholderInterceptor.replacePlaceholders(TrendMainPageAdapter.feeBaseUrl + "/sm/feeds/following?type=" + UserPrefs.momentSortType)

            bundle.putParcelable("trend_tabs", category)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPageTag(): String = "trend_following"

    override fun allowPreLoadMedia(): Boolean = TrendBaseFragment.isAllowCachePreloadFollow()

    override fun createPresenter(): TrendFollowingPresenter = TrendFollowingPresenter()

    /**
     * The layout manager is cast to LinearLayoutManager, and super's value is used only when there
     * is no layout manager. The three overrides below follow the same pattern.
     */
    override fun findFirstCompletelyVisibleItemPosition(): Int = mRecyclerView.layoutManager?.let { (it as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() }
            ?: super.findFirstCompletelyVisibleItemPosition()

    override fun findFirstVisibleItemPosition(): Int = mRecyclerView.layoutManager?.let { (it as LinearLayoutManager).findFirstVisibleItemPosition() }
            ?: super.findFirstVisibleItemPosition()

    override fun findLastCompletelyVisibleItemPosition(): Int = mRecyclerView.layoutManager?.let { (it as LinearLayoutManager).findLastCompletelyVisibleItemPosition() }
            ?: super.findLastCompletelyVisibleItemPosition()

    override fun findLastVisibleItemPosition(): Int = mRecyclerView.layoutManager?.let { (it as LinearLayoutManager).findLastVisibleItemPosition() }
            ?: super.findLastVisibleItemPosition()

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending hide runnable so it cannot touch the tip view after destroy.
        mTipsHandle?.removeCallbacksAndMessages(null)
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        // Marked visible each time the page becomes primary, but following unread counts are
        // cleared only the first time.
        UnreadMessageManager.setVisible(true)
        if (isFirstPrime) {
            UnreadMessageManager.getInstance().clearFollowingUnread()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-aligns the list with whatever is now playing each time the page resumes.
        checkScrollTop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topLine.visibility = View.VISIBLE
    }

    override fun setMomentRefreshBySortTypeStatus(isFromSortType: Boolean) {
        // Stays set until the next call, so every showNoNewContent call until then returns early.
        this.isFromSortTypeDialog = isFromSortType
    }

    override fun showModels(models: List<Any>, anim: Boolean) {
        val newModelList = ArrayList<Any>()
        newModelList.addAll(models)
        var needInsertSortTypeModel = false
        // Used only for iteration, so the flag becomes true if any model is a live-recommend item,
        // wherever it sits.
        models.map {
            if (it is TrendLiveRecommendViewModel) needInsertSortTypeModel = true
        }
        // For [A, Live, B] the result is [A, Sort(true), Live, B], and for [A, B] it is
        // [Sort(false), A, B]. An empty list gets no header.
        if (!ListUtils.isEmpty(models)) {
            if (needInsertSortTypeModel) {
                newModelList.add(1, MomentsSortTypeComponent.SortTypeModel(true))
            } else {
                newModelList.add(0, MomentsSortTypeComponent.SortTypeModel(false))
            }
        }
        super.showModels(newModelList, anim)
    }

    override fun showNoData() {
        // Replaces the empty-state message with this page's string before showing the empty view.
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.d1a))
        mContentContainer.showEmpty()
    }

    override fun showNoNewContent() {
        //用户从sortType切换，此时要排除showNoNewContent
        if (isFromSortTypeDialog) {
            return
        }
        // Also returns when the fragment is detached, before any view access.
        if (!isAdded) return
        // Cancels an earlier hide, so repeated calls restart the 3-second timer.
        mTipsHandle?.removeCallbacksAndMessages(null)
        mNoNewContentTips.setOnClickListener {
            // Tapping the tip posts IntPairEvent(2) on the event bus.
            RxEventBus.getInstance().post(IntPairEvent(2))
        }
        // The slide-in runs only when the tip is not already visible, so a repeated call just
        // extends its display.
        if (mNoNewContentTips.visibility != View.VISIBLE) {
            val animIn = AnimationUtils.loadAnimation(App.INSTANCE, R.anim.f6)
            animIn.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                }

                override fun onAnimationStart(animation: Animation?) {
                    // Visibility is switched at animation start so the view is shown while it
                    // animates in.
                    mNoNewContentTips.visibility = View.VISIBLE
                }
            })
            mNoNewContentTips.startAnimation(animIn)
        }
        // After 3000 ms the tip animates out if still visible and becomes GONE when the animation
        // ends. Any exception thrown inside is caught and ignored.
        mTipsHandle?.postDelayed(Runnable {
            try {
                if (mNoNewContentTips.visibility == View.VISIBLE) {
                    val animOut = AnimationUtils.loadAnimation(App.INSTANCE, R.anim.f7)
                    animOut.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationEnd(animation: Animation?) {
                            mNoNewContentTips.visibility = View.GONE
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                        override fun onAnimationStart(animation: Animation?) {
                        }
                    })
                    mNoNewContentTips.startAnimation(animOut)
                }
            } catch (e: Exception) {
            }
        }, 3000L)
    }
}
