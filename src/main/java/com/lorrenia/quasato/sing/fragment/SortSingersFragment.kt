/*
 * Shows a list of singers grouped by letter, with a letter side bar that jumps the list to that
 * letter's section. On the first primary showing it puts the content container into its loading
 * state and asks the presenter to load. The presenter answers through onDataChanged with the rows,
 * through onLettesDataChange with the letters and a letter-to-position map, or through the empty
 * and error callbacks. Touching the side bar calls onLetterChanged, which looks up the letter's
 * row position in the map and scrolls there. Scrolling the list fades the side bar in or out,
 * depending on whether the first visible row is the popular singers model. Error states offer a
 * retry that repeats the load.
 */
package com.lorrenia.quasato.sing.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.quavarex.lego.util.StickyHeaderRecyclerViewContainer
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.bean.Artist
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.sing.adapter.SortSingersAdapter
import com.lorrenia.quasato.sing.artist.ArtistSingerPresenter
import com.lorrenia.quasato.sing.component.PopularSingerListComponent
import com.lorrenia.quasato.sing.component.SingerLetterStickyComponent
import com.lorrenia.quasato.sing.contract.LettersPresenter
import com.lorrenia.quasato.sing.contract.LettersView
import com.lorrenia.quasato.view.quicksidebar.QuickSideBarListener
import com.lorrenia.quasato.view.quicksidebar.QuickSideBarTipsView
import com.lorrenia.quasato.view.quicksidebar.QuickSideBarView
import java.util.HashMap

/**
 * Acts as its own LettersView and as the side bar's touch listener, so presenter results and
 * letter touches both land in this class.
 */
class SortSingersFragment : MVPFragment<LettersPresenter, LettersView>(), LettersView, QuickSideBarListener {
    /**
     * Views are resolved lazily by id through ViewFinder, so they should only be read after
     * onCreateView has inflated the layout.
     */
    private val mContentContainer: ContentContainer by ViewFinder.bindView(this, R.id.xv)
    private val mStickyHeaderRecyclerViewContainer: StickyHeaderRecyclerViewContainer by ViewFinder.bindView(this, R.id.d2f)
    private val mRecyclerView: RecyclerView by ViewFinder.bindView(this, R.id.ci4)
    private val quickSideBarView: QuickSideBarView by ViewFinder.bindView(this, R.id.ccx)
    private val quickSideBarTipsView: QuickSideBarTipsView by ViewFinder.bindView(this, R.id.ccw)

    /**
     * Parsed once, on first use, from the "from" argument; a missing bundle or a missing key gives
     * 0.
     */
    private val from by lazy {
        AppMethodBeat.i(28802)
        val from = arguments?.getString("from")?.toInt() ?: 0
        AppMethodBeat.o(28802)
        from
    }

    /**
     * Tracks the side bar's target state rather than its current visibility, so repeated scroll
     * callbacks do not restart the same fade.
     */
    private var isShowQuickSidebar = false
    private var legoAdapter: SortSingersAdapter? = null
    /**
     * Maps each letter to an adapter position and is supplied by the presenter; it stays null
     * until the first letter data arrives.
     */
    private var mSlideBarLetters: HashMap<String, Int>? = null

    companion object {
        @JvmStatic
        fun newInstance(actionUrl: String): Fragment = createInstance(actionUrl)
        /**
         * Stores the URL under "actionUrl", which createPresenter reads back to build the
         * presenter.
         */
        fun createInstance(url: String): Fragment {
            AppMethodBeat.i(28800)
            val fragment = SortSingersFragment()
            val bundle = Bundle()
            bundle.putString("actionUrl", url)
            fragment.arguments = bundle
            AppMethodBeat.o(28800)
            return fragment
        }
    }

    override fun createPresenter(): LettersPresenter {
        AppMethodBeat.i(28803)
        // Missing arguments fall back to an empty URL rather than null.
        val actionUrl = arguments?.getString("actionUrl") ?: ""
        val presenter = ArtistSingerPresenter(actionUrl)
        AppMethodBeat.o(28803)
        return presenter
    }

    /**
     * Returns -1 as a not-found marker for an empty or null letter, for a letter absent from the
     * map, or when no map has been set yet. For example, with the map {"A"=0, "B"=12}, "B" gives
     * 12 and "C" gives -1.
     */
    private fun getScrollPosition(letter: String?): Int {
        AppMethodBeat.i(28830)
        if (TextUtils.isEmpty(letter)) {
            AppMethodBeat.o(28830)
            return -1
        }
        mSlideBarLetters?.takeIf {
            it.containsKey(letter)
        }?.let {
            val position = it[letter] ?: -1
            AppMethodBeat.o(28830)
            return position
        }
        AppMethodBeat.o(28830)
        return -1
    }

    /**
     * Both error paths show the same retry warning; code and errMsg are not used.
     */
    override fun handleErrorMsg(code: Int, errMsg: String?) {
        AppMethodBeat.i(28808)
        mContentContainer.showWarningWithRetry(getString(R.string.feed_bg4))
        AppMethodBeat.o(28808)
    }

    override fun handleNetError() {
        AppMethodBeat.i(28811)
        mContentContainer.showWarningWithRetry(getString(R.string.feed_bg4))
        AppMethodBeat.o(28811)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(28791)
        val rootView = inflater.inflate(R.layout.xh, container, false)
        AppMethodBeat.o(28791)
        return rootView
    }

    /**
     * Showing content after the commit replaces the loading view set by onPrimary or by the retry
     * click.
     */
    override fun onDataChanged(dataList: MutableList<out Any>) {
        AppMethodBeat.i(28805)
        legoAdapter?.commitData(dataList)
        mContentContainer.showContent()
        AppMethodBeat.o(28805)
    }

    /**
     * The tips view is updated for every letter, even when no section matches. Only a found
     * position scrolls, placing that row at the top with offset 0. The cast relies on the
     * LinearLayoutManager set in onViewCreated.
     */
    override fun onLetterChanged(letter: String?, position: Int, y: Float) {
        AppMethodBeat.i(28819)
        quickSideBarTipsView.setText(letter, position, y)
        letter?.let {
            val scrollToPosition = getScrollPosition(it)
            if (scrollToPosition != -1) {
                (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(scrollToPosition, 0)
            }
        }
        AppMethodBeat.o(28819)
    }

    /**
     * INVISIBLE keeps the tips view's layout space while it is hidden.
     */
    override fun onLetterTouching(touching: Boolean) {
        AppMethodBeat.i(28821)
        quickSideBarTipsView.visibility = if (touching) View.VISIBLE else View.INVISIBLE
        AppMethodBeat.o(28821)
    }

    /**
     * The letters feed the side bar display and the map feeds getScrollPosition; both are
     * replaced, not merged.
     */
    override fun onLettesDataChange(letters: MutableList<String>?, slideBarLetters: HashMap<String, Int>?) {
        AppMethodBeat.i(28815)
        this.mSlideBarLetters = slideBarLetters
        quickSideBarView.letters = letters
        AppMethodBeat.o(28815)
    }

    /**
     * Loads only on the first primary call, so returning to the fragment does not reload the list.
     */
    override fun onPrimary(init: Boolean) {
        AppMethodBeat.i(28799)
        super.onPrimary(init)
        if (init) {
            mContentContainer.showLoading()
            presenter().loadData()
        }
        AppMethodBeat.o(28799)
    }

    override fun onLoadFinish() {
    }

    override fun onShowEmpty() {
        AppMethodBeat.i(28813)
        mContentContainer.showEmpty()
        AppMethodBeat.o(28813)
    }

    /**
     * The adapter, layout manager and scroll listener are set up here, before any presenter data
     * can arrive through onPrimary.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(28794)
        super.onViewCreated(view, savedInstanceState)
        mContentContainer.setWarningClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(28768)
                mContentContainer.showLoading()
                presenter().loadData()
                AppMethodBeat.o(28768)
            }
        })
        quickSideBarView.onQuickSideBarTouchListener = this
        // Stays empty when there are no arguments; a bundle without the key gives null instead.
        var sourcePlayList: String? = ""
        arguments?.let {
            sourcePlayList = it.getString("source_play_list")
        }
        legoAdapter = SortSingersAdapter()
        // A singer tap logs a click event with the artist id, then opens the artist page, passing
        // the parsed from value and the source play list.
        legoAdapter?.mListener = object : SortSingersAdapter.SingerSelectListener {
            override fun onSingerSelected(artist: Artist) {
                AppMethodBeat.i(28773)
                val params = HashMap<String, Any>()
                params["artist_id"] = artist.artistId
                AppEventLogger.getInstance().reportEvent("artist_category", "click", "singer", source, params)
                ActivityJumpUtil.launchArtist(context, artist.name, artist.id, from, true, sourcePlayList)
                AppMethodBeat.o(28773)
            }
        }

        mRecyclerView.adapter = legoAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.itemAnimator = NoAlphaDefaultItemAnimator()

        mStickyHeaderRecyclerViewContainer.e(SingerLetterStickyComponent().e())
        // Each scroll re-evaluates the side bar's visibility from the first visible row.
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                AppMethodBeat.i(28781)
                super.onScrolled(recyclerView, dx, dy)
                updateSidebarPosition(recyclerView)
                AppMethodBeat.o(28781)
            }
        })
        AppMethodBeat.o(28794)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(28840)
        super.onDestroyView()
        AppMethodBeat.o(28840)
    }

    /**
     * Fades only when the bar is currently visible; the listener then sets it INVISIBLE once the
     * fade ends.
     */
    private fun hideQuickSidebar() {
        AppMethodBeat.i(28829)
        if (isShowQuickSidebar) {
            isShowQuickSidebar = false
            if (quickSideBarView.visibility == View.VISIBLE) {
                quickSideBarView.alpha = 1f
                quickSideBarView.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(HideSidebarAnimatorListener(quickSideBarView))
                        .start()
            }
        }
        AppMethodBeat.o(28829)
    }

    private fun showQuickSidebar() {
        AppMethodBeat.i(28826)
        if (isShowQuickSidebar.not()) {
            isShowQuickSidebar = true
            // Removing the listener before cancelling stops a running hide fade from reaching its
            // end callback and hiding the bar after this show has begun.
            quickSideBarView.animate().setListener(null).cancel()
            // A hidden bar starts from fully transparent, while a visible bar fades up from its
            // current alpha, such as 0.4 partway through a hide.
            if (quickSideBarView.visibility != View.VISIBLE) {
                quickSideBarView.alpha = 0f
            }
            quickSideBarView.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .setListener(ShowSidebarAnimatorListener(quickSideBarView))
                    .start()
            // This runs after the fade-in is started, so the bar is visible right away
            // while alpha animates.
            quickSideBarView.visibility = View.VISIBLE
        }
        AppMethodBeat.o(28826)
    }

    // The letter side bar is hidden while the popular singers list is the first visible item
    private fun updateSidebarPosition(recyclerView: RecyclerView) {
        AppMethodBeat.i(28797)
        (recyclerView.layoutManager as? LinearLayoutManager)?.let {
            val firstVisiblePosition = it.findFirstVisibleItemPosition()
            if (legoAdapter!!.getData().getOrNull(firstVisiblePosition) is PopularSingerListComponent.Model) {
                hideQuickSidebar()
            } else {
                showQuickSidebar()
            }
        }
        AppMethodBeat.o(28797)
    }

    /**
     * Sets the bar INVISIBLE once the fade-out ends; the change is posted so that it runs after
     * the animation callback returns.
     */
    private class HideSidebarAnimatorListener(val view: QuickSideBarView) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            AppMethodBeat.i(28795)
            super.onAnimationEnd(animation)
            view.post(Runnable {
                AppMethodBeat.i(28793)
                view.visibility = View.INVISIBLE
                AppMethodBeat.o(28793)
            })
            AppMethodBeat.o(28795)
        }
    }

    /**
     * Pins alpha at 1 once the fade-in finishes, posted to run after the animation callback
     * returns.
     */
    private class ShowSidebarAnimatorListener(val view: QuickSideBarView) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            AppMethodBeat.i(28789)
            super.onAnimationEnd(animation)
            view.post(Runnable {
                AppMethodBeat.i(28790)
                view.alpha = 1f
                AppMethodBeat.o(28790)
            })
            AppMethodBeat.o(28789)
        }
    }
}
