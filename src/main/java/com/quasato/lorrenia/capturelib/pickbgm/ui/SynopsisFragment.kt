/*
 * Shows the background-music picker: a tabbed pager filled from a presenter, one shared error view
 * used for the loading, network-error and empty states, and a bar for the bgm already attached to
 * the current recording. newInstance stores the navigator and current bgm id, and onCreate passes
 * that navigator into the pager adapter, so the navigator must be set before onCreate runs.
 * onViewCreated wires the pager and tabs, then calls loadData. onDataChanged and onNetError are
 * the view callbacks that replace the loading state. The cut button on the current-bgm bar opens a
 * download dialog, and its result reaches the navigator as a CaptureAudioModel.
 */
package com.quasato.lorrenia.capturelib.pickbgm.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.flyco.tablayout.SlidingTabLayout
import com.quasato.lorrenia.capturefacade.CaptureUrlsListener
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.pickbgm.adapter.SynopsisPagerAdapter
import com.quasato.lorrenia.capturelib.pickbgm.component.BgmComponent
import com.quasato.lorrenia.capturelib.pickbgm.contract.BgmDetailPresenter
import com.quasato.lorrenia.capturelib.pickbgm.contract.BgmDetailView
import com.quasato.lorrenia.capturelib.pickbgm.contract.PickBgmNavigator
import com.quasato.lorrenia.capturelib.pickbgm.model.BgmMainRes
import com.quasato.lorrenia.capturelib.pickbgm.presenter.BgmTabsPresenter
import com.quasato.lorrenia.capturelib.pickbgm.tools.PickBgmParams
import com.lorrenia.baserecord.RecordTopicManager
import com.lorrenia.common.view.CommonErrorView
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import java.util.concurrent.CopyOnWriteArrayList

class SynopsisFragment : MVPFragment<BgmDetailPresenter, BgmDetailView>(), BgmDetailView, View.OnClickListener {


    /**
     * Becomes true once tabs have been shown and is never reset here. After that, network errors
     * and empty results only show a toast instead of covering the pager with the error view.
     */
    private var isShowingContent = false

    private lateinit var pagerAdapter: SynopsisPagerAdapter

    private val vtbPager: SlidingTabLayout by bindView(R.id.M3)

    private val vpgPager: ViewPager by bindView(R.id.K3)

    private val tabLyt: View by bindView(R.id.U1)

    private val errorView: CommonErrorView by bindView(R.id.p3)

    private val lytSearch: ViewGroup by bindView(R.id.g1)

    private val tvCancel: TextView by bindView(R.id.g2)

    private val lytCurrBgm: View by bindView(R.id.b1)

    private val ivCurrBgmCover: ImageView by bindView(R.id.W)

    private val ivCurrShootCut: ImageView by bindView(R.id.X)

    private val ivCurrShootDelete: ImageView by bindView(R.id.Y)

    private val tvCurrSong: TextView by bindView(R.id.q2)


    /**
     * The adapter receives this reference in onCreate, so assigning a different navigator after
     * onCreate does not reach the adapter.
     */
    var mInteractionListener: PickBgmNavigator? = null



    override fun createPresenter(): BgmTabsPresenter {
        return BgmTabsPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pagerAdapter = SynopsisPagerAdapter(childFragmentManager, 0, mInteractionListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.capture_H, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both error-view children get the same background colour, so the loading and error states
        // match the page.
        errorView.findViewById<View>(R.id.error_lyt).setBackgroundColor(ResourceUtils.getColor(R.color.m))
        errorView.findViewById<View>(R.id.error_loading).setBackgroundColor(ResourceUtils.getColor(R.color.m))
        lytSearch.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        // Swallow clicks on the current-bgm bar
        lytCurrBgm.setOnClickListener { }
        vpgPager.adapter = pagerAdapter
        vtbPager.setViewPager(vpgPager)
        vpgPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Each tab selection logs a visit named after that tab's key, e.g.
                // "choose_sounds_" plus the key at the selected position.
                val key = pagerAdapter.getTabPostionKey(position)
                AppEventLogger.getInstance().trackVisit("choose_sounds_$key", null, null, null)
            }
        })
        loadData()
    }

    override fun onDataChanged(data: BgmMainRes) {
        val tabs = data.tabs

        // A null or empty tab list goes to showNoContent. The early return also skips the
        // current-bgm bar.
        if (tabs == null || tabs.isEmpty()) {
            showNoContent()
            return
        }
        errorView.showLoading(false)
        showError(false)
        if (!data.tabs.isNullOrEmpty()) {
            isShowingContent = true
            // The adapter gets its own copy of the response's tab list rather than the list
            // itself.
            pagerAdapter.tabs = CopyOnWriteArrayList(data.tabs)
            // The tab strip must be refreshed after the adapter's tabs change, or it keeps the old
            // titles.
            vtbPager.notifyDataSetChanged()
            // Opens on the tab matching the navigator's default key; with no navigator, null is
            // passed to the lookup.
            vpgPager.currentItem = pagerAdapter.getTabPositon(mInteractionListener?.defaultTabKey())
            // The show event always uses the key of tab 0, not the tab selected just above.
            AppEventLogger.getInstance().trackShow("choose_sounds_" + pagerAdapter.getTabPostionKey(0), null, null, null)
        }
        data.currentBgmRecording?.currentTweetBean?.let { showCurrentRecordingBgm(it) }
        showContent(!(data.tabs.isNullOrEmpty()))
    }

    override fun onNetError() {
        // Once content is visible, a failed reload only shows a toast and leaves the pager in
        // place.
        if (isShowingContent) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.capture_Q0))
            return
        }
        errorView.showLoading(false)
        showContent(false)
        errorView.findViewById<View>(R.id.error_lyt).visibility = View.VISIBLE
        errorView.findViewById<ImageView>(R.id.error_icon).setImageResource(R.drawable.o0)
        // Retry goes through loadData, which hides error_lyt and shows the spinner again.
        errorView.setOnRefreshClickListener { loadData() }
        errorView.setRefreshText(ResourceUtils.getString(R.string.capture_O0))
        errorView.setTipContent(ResourceUtils.getString(R.string.capture_Q0))
        errorView.showRefresh(true)
        showError(true)
    }

    private fun showNoContent() {
        // Same flow as onNetError, but with a different icon and text and no refresh button, so
        // the user cannot retry from here.
        if (isShowingContent) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.capture_N0))
            return
        }
        errorView.showLoading(false)
        errorView.findViewById<View>(R.id.error_lyt).visibility = View.VISIBLE
        errorView.findViewById<ImageView>(R.id.error_icon).setImageResource(R.drawable.n0)
        errorView.setTipContent(ResourceUtils.getString(R.string.capture_M0))
        errorView.showRefresh(false)
        showError(true)
    }

    private fun showContent(isShow: Boolean) {
        tabLyt.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun showCurrentRecordingBgm(currentTweet: TweetBean) {
        // The bar is hidden when no current bgm id was given (newInstance stores "0" as an empty
        // string) or when the picker was opened from "captureEdit".
        if (arguments?.getString(KEY_CURRENT_BGM).isNullOrEmpty() || mInteractionListener?.pickFrom() == "captureEdit") {
            lytCurrBgm.visibility = View.GONE
            return
        }
        lytCurrBgm.visibility = View.VISIBLE
        // "record" tweets show the recording's cover, song name and cut button. Every other type
        // shows the user's avatar and a fixed label with no cut button.
        when (currentTweet.tweetType) {
            "record" -> setCurrentBgmRecording(currentTweet)
            else -> setCurrentBgmOrigSound(currentTweet)
        }
    }

    @SuppressLint("CheckResult")
    private fun setCurrentBgmRecording(currentTweet: TweetBean) {
        context?.let {
            GlideHelper.withContext(it).loadString(currentTweet.recoding?.recording?.cover_image)
                .withError(ResourceUtils.getDrawable(R.drawable.q0))
                .withPlaceholder(ResourceUtils.getDrawable(R.drawable.q0))
                .withBitmapTransform(RoundedCorners(DensityUtils.dpToPx(2f)))
                .into(ivCurrBgmCover)
        }
        tvCurrSong.text = currentTweet.recoding?.songName
        ivCurrShootCut.visibility = View.VISIBLE
        // The recording is wrapped in a BgmItem so it can use the same download-and-convert path
        // as the other items.
        ivCurrShootCut.setOnClickListener {
            currentTweet.recoding?.let {
                BgmComponent.BgmItem().run {
                    bindRecordings(it)
                    downLoadCurrentBgm(this)
                }
            }
        }
        // Removing the bgm is announced on the event bus with the pick source, not sent to the
        // navigator directly; the bar is then hidden locally.
        ivCurrShootDelete.setOnClickListener {
            RxEventBus.getInstance().post(PickBgmParams(mInteractionListener?.pickFrom()))
            lytCurrBgm.visibility = View.GONE
        }
    }

    @SuppressLint("CheckResult")
    private fun setCurrentBgmOrigSound(currentTweet: TweetBean) {
        context?.let {
            GlideHelper.withContext(it).loadString(currentTweet.user?.avatar)
                .withError(ResourceUtils.getDrawable(R.drawable.q0))
                .withPlaceholder(ResourceUtils.getDrawable(R.drawable.q0))
                .withBitmapTransform(RoundedCorners(DensityUtils.dpToPx(2f)))
                .into(ivCurrBgmCover)
        }
        tvCurrSong.text = ResourceUtils.getString(R.string.capture_a)
        ivCurrShootCut.visibility = View.GONE
        // No cut listener is set on this path; the cut button is hidden instead.
        ivCurrShootDelete.setOnClickListener {
            RxEventBus.getInstance().post(PickBgmParams(mInteractionListener?.pickFrom()))
            lytCurrBgm.visibility = View.GONE
        }
    }

    private fun showError(isShow: Boolean) {
        errorView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun loadData() {
        // The error view doubles as the loading overlay. Its error_lyt child is hidden while the spinner
        // runs.
        errorView.visibility = View.VISIBLE
        errorView.findViewById<View>(R.id.error_lyt).visibility = View.INVISIBLE
        errorView.showLoading(true)
        // The bgm id may be null or empty. The topic id and song id come from RecordTopicManager's
        // current state.
        presenter().loadBgmDetail(arguments?.getString(KEY_CURRENT_BGM), RecordTopicManager.captureTopic?.topicId, RecordTopicManager.captureSongId)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // g1 is lytSearch and g2 is tvCancel, the two views registered with this listener in
            // onViewCreated.
            R.id.g1 -> {
                AppEventLogger.getInstance().trackClick("choose_sounds", "search_button", null, null)
                mInteractionListener?.showSearchResultFragment()
            }
            R.id.g2 -> mInteractionListener?.finish()
        }
    }

    private fun downLoadCurrentBgm(b: BgmComponent.BgmItem) {
        // Always two entries, audio first and lyric second, with missing URLs as empty strings.
        // dealBgmDownloadResult relies on this order.
        val urls = listOf(b.bgmUrl ?: "", b.song?.lyric_url ?: "")
        // When the fragment has no fragment manager, no dialog is shown and nothing is downloaded.
        fragmentManager?.run {
            DownloadBgmAudioFragment.newInstance(b.itemKey.toString(), urls, object : CaptureUrlsListener {
                override fun onSuccess(paths: List<String?>?) {
                    // A null path list becomes empty, and null entries become empty strings.
                    dealBgmDownloadResult(paths.orEmpty().map { it ?: "" }, b)
                }

                override fun onFailed(msg: String?) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.capture_m))
                }
            })?.showAllowingStateLoss(this, DownloadBgmAudioFragment::class.java.simpleName)
        }
    }

    private fun dealBgmDownloadResult(paths: List<String>, item: BgmComponent.BgmItem) {
        // Needs at least one path, used as the audio file. The lyric at index 1 may be absent, in
        // which case lyricPath is null.
        val model = CaptureAudioModel(paths[0]).apply {
            // A null key becomes 0. A key such as "123" becomes 123L. A non-numeric key makes
            // toLong throw.
            id = (item.itemKey ?: "0").toLong()
            name = item.song?.title
            author = item.singerName
            duration = item.durationMs
            // subId is left at its default unless the song has an id.
            item.song?.id?.let { subId = it.toLong() }
            lyricPath = paths.getOrNull(1)
            coverUrl = item.coverImage
            isVideoFile = item.isVideo == true
            trimStartTime = item.lyricStartOffset
            lyricEndTime = item.lyricEndOffset
            idBusinessType = 0
        }
        mInteractionListener?.downLoadBgmCompleted(model)
    }


    companion object {
        private const val KEY_CURRENT_BGM = "current_bgm_id"
        /**
         * Marks "no current bgm". newInstance stores it as an empty string, so the bar stays
         * hidden.
         */
        private const val EXTRA_DEFAULT_BGMID = "0"

        fun newInstance(listener: PickBgmNavigator?, currentId: String?): SynopsisFragment {
            return SynopsisFragment().apply {
                mInteractionListener = listener
                arguments = Bundle().apply {
                    // For example, currentId "0" is stored as "", while null stays null. In both
                    // cases showCurrentRecordingBgm hides the bar, and loadData passes the stored
                    // value to the presenter.
                    putString(KEY_CURRENT_BGM, if (EXTRA_DEFAULT_BGMID == currentId) "" else currentId)
                }
            }
        }
    }
}
