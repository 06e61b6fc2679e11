/*
 * A trend sub-page fragment whose list is driven by a SongVideoPresenter keyed by the songId
 * argument that newInstance stores. It must be attached to a host implementing SongBottomView.
 * Each time it becomes the primary page, it hands the host a bottom-bar mode and a small
 * RankDetail. It shows its own loading and empty states in the inherited content container. Every
 * overridden method wraps its body in AppMethodBeat.i/o with a matching number, and o is called
 * before each return or throw so the pairs stay balanced.
 */
package com.lorrenia.quasato.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setBottomMargin
import com.lorrenia.quasato.bean.RankDetail
import com.lorrenia.quasato.presenter.SongVideoPresenter
import com.lorrenia.quasato.trend.subpage.TrendSubFragment

class SongDetailVideoSubFragment : TrendSubFragment() {
    private var rankDetail: RankDetail? = null
    private var mListener: SongBottomView? = null
    private var isShowVideoEntry: Boolean = false

    /**
     * Reads the same "songId" key newInstance writes; the id passed is null when there are no
     * arguments and empty when the key is absent.
     */
    override fun createPresenter(): SongVideoPresenter {
        AppMethodBeat.i(46328)
        val songVideoPresenter: SongVideoPresenter = SongVideoPresenter()
        val it: Bundle? = arguments
        songVideoPresenter.setSongId(it?.getString("songId", ""))
        AppMethodBeat.o(46328)
        return songVideoPresenter
    }

    override fun initView() {
        AppMethodBeat.i(46333)
        mRecyclerView.alpha = 1.0f
        super.initView()
        AppMethodBeat.o(46333)
    }

    /**
     * The host must implement SongBottomView; any other context makes attachment fail with a
     * RuntimeException, after the trace pair is closed.
     */
    override fun onAttach(context: Context) {
        AppMethodBeat.i(46342)
        super.onAttach(context)
        if (context is SongBottomView) {
            mListener = context
            AppMethodBeat.o(46342)
            return
        }
        var runtimeException: RuntimeException = RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        AppMethodBeat.o(46342)
        throw runtimeException
    }

    override fun onDetach() {
        AppMethodBeat.i(46345)
        mListener = null
        super.onDetach()
        AppMethodBeat.o(46345)
    }

    /**
     * Runs on every primary switch, not just the first, so the host gets a fresh RankDetail each
     * time; it carries only a title, and 9 equals RANK_TYPE_VIDEO.
     */
    override fun onPrimary(isFirstPrime: Boolean) {
        AppMethodBeat.i(46336)
        super.onPrimary(isFirstPrime)
        mListener?.switchBottomView(4)
        rankDetail = RankDetail()
        val rank: RankDetail.Rank = RankDetail.Rank()
        rank.title = ResourceUtils.getString(R.string.cp9)
        rankDetail?.rank = rank
        mListener?.setBottomData(rankDetail, 9)
        AppMethodBeat.o(46336)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(46349)
        super.onViewCreated(view, savedInstanceState)
        AppEventLogger.getInstance().trackShow(getSubPageName(), null, null, null)
        AppMethodBeat.o(46349)
    }

    /**
     * Left empty, so refresh requests show no indicator on this page.
     */
    override fun showRefreshing() {
    }

    override fun showLoading() {
        AppMethodBeat.i(46359)
        mContentContainer.showLoading()
        AppMethodBeat.o(46359)
    }

    /**
     * Hides the loading indicator after switching the container to its empty view.
     */
    override fun showNoData() {
        AppMethodBeat.i(46358)
        mContentContainer.showEmpty()
        if (isShowVideoEntry) {
            mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.bh5))
        } else {
            mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.bh5))
        }
        // Lifts the empty view with a 120 dp bottom margin.
        val ll_empty: View = mContentContainer.findViewById(R.id.a4n)
        ll_empty.setBottomMargin(ResourceUtils.dpToPx(120))
        mContentContainer.setLoadingVisible(false)
        AppMethodBeat.o(46358)
    }

    /**
     * Stores the flag that showNoData reads when it picks the empty message.
     */
    fun updateVideoEntryStatus(isShowVideoEntry: Boolean) {
        this.isShowVideoEntry = isShowVideoEntry
    }

    override fun getPageTag(): String {
        return "song_detail:shortvideo"
    }

    /**
     * Returns the same string as getPageTag; onViewCreated logs the page show under this name.
     */
    override fun getSubPageName(): String {
        return "song_detail:shortvideo"
    }

    companion object {
        const val RANK_TYPE_VIDEO: Int = 9

        /**
         * Puts songId in the arguments bundle so createPresenter can read it after any recreation
         * of the fragment.
         */
        fun newInstance(songId: String): com.lorrenia.quasato.fragment.SongDetailVideoSubFragment {
            AppMethodBeat.i(46325)
            val fragment: com.lorrenia.quasato.fragment.SongDetailVideoSubFragment = com.lorrenia.quasato.fragment.SongDetailVideoSubFragment()
            val bundle: Bundle = Bundle()
            bundle.putString("songId", songId)
            fragment.arguments = bundle
            AppMethodBeat.o(46325)
            return fragment
        }
    }

    override fun onDestroyView() {
        AppMethodBeat.i(46377)
        super.onDestroyView()
        AppMethodBeat.o(46377)
    }
}
