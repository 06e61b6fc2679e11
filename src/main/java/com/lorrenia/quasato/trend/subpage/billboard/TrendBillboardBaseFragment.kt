/*
 * An abstract list page for one billboard tab. It builds its request URL from a base URL argument
 * plus the chosen country. It shows the presenter's items and plays a tapped item's recording
 * against the whole adapter list. Loading is triggered from onPrimary after a 100 ms delay, and
 * only when the parent billboard reports this page as its current one. hasLoadedFromServer lets
 * the first load happen even when the page isn't primary.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import android.os.Bundle
import android.view.View
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.decoration.SpacesItemDecoration
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.PlayerListHelper
import com.lorrenia.quasato.player.event.StreamRequest
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.defaultCountry

abstract class TrendBillboardBaseFragment : BasePageFragment<Any, BillboardView, BillboardPresenter>(), BillboardView {
    /**
     * Set to true after the first load goes through onPrimary; while it is false, onPrimary loads
     * even when the page isn't primary.
     */
    var hasLoadedFromServer = false

    /**
     * A null recording does nothing. Otherwise the recording is queued alone, with auto-play and
     * the trend log attached to extras tagged with this page and subPageName.
     */
    private fun jump2PlayActivity(recordings: Recordings?, openOperationArea: Int, dataSource: TweetTrendLogBean) {
        if (recordings != null) {
            val playExtras = PlayExtras.obtain(LogRecordBean.obtain(page, subPageName)).apply {
                isAutoPlay = true
                setTrendLog(dataSource)
            }
            PlayerFacade.queueSingle(recordings, playExtras, subPageName)
        }
    }

    val billboartItemClickListener = object : TweetActionListener {
        override fun onTweetAction(tweetBean: TweetBean, itemPosition: Int) {
            AppMethodBeat.i(31875)
            // A repost takes precedence, so a repost whose recording is null gives null here and
            // the tap is ignored, even if the tweet has its own recording.
            val recording = when {
                tweetBean.repost != null -> tweetBean.repost?.recoding
                else -> tweetBean.recoding
            }
            if (recording != null) {
                jump2PlayActivity(recording, 0, TweetTrendLogBean(PlayerListHelper.appendPlayDetailTracker(subPageName, getPageTag()), "$itemPosition", tweetBean.grade, tweetBean.rInfo, null))
                // Passes the whole adapter list with the tapped position, so playback covers the
                // billboard, not just the one item.
                PlayMode.playWithRequest(
                    StreamRequest(getPageTag(), itemPosition),
                    null,
                    getPageTag(),
                    mAdapter.data
                )
            }
            AppMethodBeat.o(31875)
        }
    }

    override fun onPrimary(primaryPage: Boolean) {
        // Captures primaryPage here; the deferred block below uses this captured value.
        if ((primaryPage || !hasLoadedFromServer) && needLoadOnPrimary()) {
            // Only the page currently shown by the parent billboard goes on to load.
            mRvList.postDelayed({
                AppMethodBeat.i(31874)
                // If the parent isn't a TrendBillboardFragment, the safe cast gives null, the
                // comparison fails and nothing loads.
                val trendBillboardFragment = parentFragment as? TrendBillboardFragment
                when {
                    trendBillboardFragment?.getCurrentFragment() == this -> {
                        super.onPrimary(primaryPage || !hasLoadedFromServer)
                        // needLoadOnPrimary is checked again because it is evaluated after the
                        // delay.
                        if ((primaryPage || !hasLoadedFromServer) && needLoadOnPrimary()) {
                            hasLoadedFromServer = true
                        }
                    }
                }
                AppMethodBeat.o(31874)
            }, 100)
        }
    }

    open fun getPageTag(): String = ""

    val billboardCountry: String
        get() = if (AppPreferences.contries.isEmpty()) UserPrefs.defaultCountry() else AppPreferences.contries

    /**
     * With a base URL argument of "/board", this yields
     * "/board?page=1&page_size=19&billboard_country=<country>". A missing argument leaves just the
     * query part.
     */
    open fun getUrl(): String =
        "$BILLBOARD_COUNTRY=$billboardCountry".let { params ->
            "${arguments?.getString(KEY_URL) ?: ""}?page=1&page_size=19&$params"
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The default decoration is null, so spacing is added only when a subclass supplies one.
        getSpacesItemDecoration()?.let { mRvList.addItemDecoration(it) }
        mRvList.setBackgroundColor(ResourceUtils.getColor(R.color.l_))
    }

    open fun getSpacesItemDecoration(): SpacesItemDecoration? {
        return null
    }

    override fun showApiError(error: String) {
        super.showApiError(error)
        mContentContainer.setWarningMessage(ResourceUtils.getString(R.string.d1a))
    }

    override fun showNetError() {
        super.showNetError()
        mContentContainer.setWarningMessage(ResourceUtils.getString(R.string.feed_bg4))
    }

    override fun showNoContent() {
        super.showNoContent()
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.d1a))
    }

    override fun createPresenter(): BillboardPresenter {
        // The lambda defers getUrl, so each request reads the country current at that time.
        return BillboardPresenter { getUrl() }
    }

    override fun loadMoreData(items: List<Any>) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Argument key holding the base URL that getUrl appends its query to.
         */
        const val KEY_URL = "firstUrl"
        const val BILLBOARD_COUNTRY = "billboard_country"
    }
}
