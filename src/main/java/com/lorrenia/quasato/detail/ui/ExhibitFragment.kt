/*
 * Shows a vertically snapping feed of audio, video and tweet items and serves as the view half of
 * an MVP pair whose presenter is ExhibitPresenterImpl. Item components report taps, seeks and
 * surface changes through this fragment, which mostly forwards them to the presenter. The
 * presenter calls back to commit lists, set the title, toggle the summary and open share, repost,
 * download or detail screens. Scroll, progress, loading and control-visibility changes are posted
 * on the shared event bus, tagged with the presenter's current position. onCreate registers
 * components and listeners before onViewCreated binds the adapter and helpers to the RecyclerView,
 * and the first onPrimary triggers the initial load.
 */
package com.lorrenia.quasato.detail.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.flags.FeatureFlags
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.EventBusHolder
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.detail.ContentActivity
import com.lorrenia.quasato.detail.content.VideoPlayerPresenter
import com.lorrenia.quasato.detail.content.VideoPlayerView
import com.lorrenia.quasato.detail.component.AudioExhibitComponent
import com.lorrenia.quasato.detail.component.BaseExhibitComponent
import com.lorrenia.quasato.detail.component.ErrorExhibitComponent
import com.lorrenia.quasato.detail.component.RecordExhibitComponent
import com.lorrenia.quasato.detail.component.TweetExhibitComponent
import com.lorrenia.quasato.detail.component.VideoExhibitComponent
import com.lorrenia.quasato.detail.event.PlayerLoadingEvent
import com.lorrenia.quasato.detail.exhibit.ExhibitPresenterImpl
import com.lorrenia.quasato.general.view.list.LegoRefreshHelper
import com.lorrenia.quasato.lofter.post.fragment.RePostDialogFragment
import com.lorrenia.quasato.playdetail.ManualSnapHelper
import com.lorrenia.quasato.playdetail.exhibit.ExhibitControlDisplayEvent
import com.lorrenia.quasato.playdetail.exhibit.ExhibitProgressEvent
import com.lorrenia.quasato.playdetail.exhibit.ExhibitScrollEvent
import com.lorrenia.quasato.playdetail.exhibit.ExhibitSummaryDisplayEvent
import com.lorrenia.quasato.player.PlayerUtils
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.share.ShareConstants
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareHelper2
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareParamsBuilder
import com.lorrenia.quasato.share.ui.DownloadShareFileDialogFragment
import com.lorrenia.quasato.share.ui.MenuShareVideoFragment
import com.lorrenia.quasato.share.ui.PlayDetailShareDialogFragment
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.user.needShowExhibitTip
import com.lorrenia.quasato.user.exhibitTipShown

/**
 * One instance acts as the presenter's view, the refresh and snap listener, and the interaction
 * and surface listener handed to every item component.
 */
class ExhibitFragment : MVPFragment<VideoPlayerPresenter, VideoPlayerView>(),
    VideoPlayerView,
    LegoRefreshHelper.RefreshListener,
    ManualSnapHelper.SnapListener,
    RecordExhibitComponent.Interaction,
    BaseExhibitComponent.SurfaceListener {

    /**
     * Process-wide bus; every event posted from here carries item positions so subscribers can
     * tell which page it concerns.
     */
    private val rxBus = EventBusHolder.getInstance()

    private val lytTitle: ViewGroup by bindView(R.id.byr)

    private val imbBackward: ImageView by bindView(R.id.am1)

    private val imbMore: ImageButton by bindView(R.id.amh)

    private val txtTitle: TextView by bindView(R.id.e76)

    private val lytTip: LinearLayout by bindView(R.id.byq)

    private val rccRecycler: RecyclerView by bindView(R.id.cff)

    /**
     * Read lazily from the host activity's intent extras under "key_tweet_log_params"; null when
     * the activity or the extra is absent. The same value feeds the component params and every
     * screen opened from here.
     */
    private val dataSource: TweetTrendLogBean? by lazy {
        activity?.intent?.extras?.getParcelable<TweetTrendLogBean>("key_tweet_log_params") as? TweetTrendLogBean
    }

    /**
     * Components are registered in onCreate, and the adapter is attached to the list only in
     * onViewCreated.
     */
    private val legoAdapter = LegoAdapter()

    /**
     * Kept so onItemChecked can close any of them still visible when the selected item changes.
     */
    private var detailFragment: PlayDetailShareDialogFragment? = null
    private var repostDetailFragment: RePostDialogFragment? = null

    /**
     * snapHelper drives the onScrollStateChanged and onScrolled callbacks below; legoHelper
     * handles the load-more footer and calls onLoadMore.
     */
    private val snapHelper = ManualSnapHelper()
    private val legoHelper = LegoRefreshHelper()

    override fun createPresenter(): VideoPlayerPresenter {
        // Requires the host context to implement PageSourceProvider, otherwise the cast throws;
        // the intent is handed over so the presenter reads the same extras as this fragment.
        return ExhibitPresenterImpl(context as PageSourceProvider).also { it.setIntent(activity?.intent) }
    }

    /**
     * 销毁关闭
     */
    fun finishActivity() {
        activity?.finish()
    }

    override fun isCurrent(origin: TweetContainerBean): Boolean {
        return presenter().isCurrent(origin)
    }

    /**
     * 保持屏幕点亮|熄灭
     */
    override fun keepScreenOn(value: Boolean) {
        // Does nothing when the fragment is detached and has no window.
        activity?.window?.run { SystemUtils.setKeepScreenOn(this, value) }
    }

    override fun onBlankClick(origin: TweetContainerBean) {
        presenter().onToggleControl(origin)
    }

    override fun onCommentClick(origin: TweetContainerBean) {
        presenter().onCommentClick(origin)
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // One params map, filled from dataSource, is shared by all components, so they all log
        // with the same trend parameters.
        val params = HashMap<String, Any?>()
        TweetTrendLogBean.CREATOR.toParams(params, dataSource)
        with(legoAdapter) {
            // With diffing on, commitData compares the new list against the current one instead of
            // rebinding everything.
            setDiffUtilEnabled(true)
            setDiffModelChanged(true)
            // The error item's retry action simply asks the presenter for the next page.
            register(ErrorExhibitComponent { presenter().loadMore() })
            // context!! throws if called before attach; in onCreate the fragment is already
            // attached. The audio component gets this fragment only as interaction listener, while
            // video and tweet components also get it as surface listener.
            register(AudioExhibitComponent(context!!, params, this@ExhibitFragment))
            register(VideoExhibitComponent(context!!, params, this@ExhibitFragment, this@ExhibitFragment))
            register(TweetExhibitComponent(context!!, params, this@ExhibitFragment, this@ExhibitFragment))
        }
        snapHelper.addListener(this)
        legoHelper.setOnRefreshListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wh, container, false)
    }

    override fun onDataChanged(data: List<Any>, hasMore: Boolean) {
        // Load-more is enabled or disabled before the new list is committed, and data is always
        // the full list, not a page.
        legoHelper.setLoadMoreEnabled(hasMore)
        legoAdapter.commitData(data)
    }

    override fun onDownloadClick(origin: TweetContainerBean, index: Int) {
        presenter().onDownloadClick(origin, index)
    }

    override fun onGiftClick(origin: TweetContainerBean) {
        presenter().onGiftClick(origin)
    }

    override fun onHideControl() {
        rxBus.post(ExhibitControlDisplayEvent(presenter().currentPosition, false))
    }

    /**
     * Fades the title bar from fully opaque down to the configured fraction, whereas onShowSummary
     * restores full alpha at once without animating.
     */
    override fun onHideSummary() {
        rxBus.post(ExhibitSummaryDisplayEvent(presenter().currentPosition, false))
        val property = PropertyValuesHolder.ofFloat("alpha", 1f, ResourceUtils.getFraction(R.fraction.b))
        ObjectAnimator.ofPropertyValuesHolder(lytTitle, property).start()
    }

    /**
     * Acts only when the target differs from the current snap position. Example: snapped at 2,
     * onItemChecked(5, false) jumps to 5, snaps there and closes open dialogs; a second call with
     * 5 does nothing.
     */
    override fun onItemChecked(position: Int, smooth: Boolean) {
        if (snapHelper.getSnapPosition() != position) {
            if (!smooth) {
                // A non-smooth change jumps the list first so the snap helper only has to align
                // the already-near item.
                rccRecycler.scrollToPosition(position)
            }
            snapHelper.snapToPosition(position, smooth)
            this.repostDetailFragment?.run { if (isVisible) dismiss() }
            this.detailFragment?.run { if (isVisible) dismissAllowStateLoss() }
        }
    }

    override fun onLikeClick(origin: TweetContainerBean) {
        presenter().onLikeClick(origin)
    }

    override fun onLoadCompleted(hasMore: Boolean) {
        // Both indicators are ended because the same completion serves a refresh and a page load.
        legoHelper.refreshComplete()
        legoHelper.loadMoreComplete()
        // A toast tells the user that nothing more can be loaded.
        if (!hasMore) {
            ToastUtils.showShortRes(R.string.bh7)
        }
    }

    override fun onLoadMore() {
        presenter().loadMore()
    }

    override fun onLoadingChanged(position: Int, loading: Boolean) {
        rxBus.post(PlayerLoadingEvent(position, loading))
    }

    override fun onMediaClick(origin: TweetContainerBean, isPlay: Boolean) {
        presenter().setPlaying(isPlay)
    }

    override fun onPreludeClick(origin: TweetContainerBean, skipped: Int) {
        presenter().onSeekTo(origin, skipped)
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        // The first time the fragment becomes primary it loads the feed; later it only resyncs the
        // presenter's current index with what is shown.
        super.onPrimary(isFirstPrime)
        if (isFirstPrime) {
            presenter().loadData()
        } else {
            presenter().syncCurrentIndex()
        }
    }

    override fun onProgressChanged(position: Int, isPlaying: Boolean, progress: Int, max: Int) {
        // The event takes max before progress, the reverse of this method's parameter order.
        rxBus.post(ExhibitProgressEvent(position, isPlaying, max, progress))
    }

    override fun onRefresh() {
    }

    override fun onRepostClick(origin: TweetContainerBean, posY: Int, height: Int) {
        presenter().onRepostClick(origin, posY, height)
    }

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        vertical: OrientationHelper?,
        newState: Int,
        position: Int
    ) {
        // An item is selected only when scrolling settles, not while it is in motion.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            presenter().selectItem(position)
        }
        // currentPosition is read after selectItem, so on idle it already reflects any change
        // selectItem made.
        rxBus.post(ExhibitScrollEvent(presenter().currentPosition, position, newState))
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        vertical: OrientationHelper?,
        state: Int,
        offset: Int,
        percent: Float,
        position: Int
    ) {
        // Posted on every scroll frame with the snap state, so subscribers can follow a drag as it
        // happens.
        rxBus.post(ExhibitScrollEvent(presenter().currentPosition, position, state))
        // Any positive scroll offset hides the tip for the rest of this view's life.
        if (offset > 0) {
            lytTip.visibility = View.GONE
        }
    }

    override fun onShareWhatsAppClick(origin: TweetContainerBean, posY: Int, height: Int, index: Int) {
        presenter().onShareClick(origin, posY, height, index)
    }

    /**
     * 显示评论列表
     */
    override fun onShowComment(origin: TweetContainerBean) {
        // Video items open the content screen with its comment flag set; record items open the
        // comment-rank action; other types, or a video without a tweet id, do nothing.
        when (origin.tweetBean?.tweetType) {
            "video" -> {
                context?.let { c -> origin.tweetBean?.tweetId?.let { ContentActivity.startWithContainer(c, it, origin, true, dataSource) } }
            }
            "record" -> {
                context?.let { PlayerUtils.openContent(it, "action_comment_rank", dataSource) }
            }
        }
    }

    override fun onShowControl() {
        rxBus.post(ExhibitControlDisplayEvent(presenter().currentPosition, true))
    }

    override fun onShowDetail(origin: TweetContainerBean) {
        context?.let { c ->
            if (origin.tweetBean?.tweetType == "record") {
                // Record items open content without an action, while every other type needs a
                // tweet id to open the content screen with the comment flag off.
                PlayerUtils.openContent(c, null, dataSource)
            } else {
                origin.tweetBean?.tweetId?.let {
                    ContentActivity.startWithContainer(c, it, origin, false, dataSource)
                }
            }
        }
    }

    override fun onShowDownload(origin: TweetContainerBean?, index: Int, params: MutableMap<String, Any>, dataSource: TweetTrendLogBean?) {
        // For a repost, the download uses the reposted tweet's media and author, not the
        // wrapper's.
        val medias = origin?.tweetBean?.run { if (tweetType == "repost") repost else this }
        // Entries without a media URL are skipped, and a tweet with no videos yields an empty
        // list.
        val urls = medias?.videos?.let { v -> v.mapNotNull { it.mediaUrl } } ?: listOf<String>()
        // The dataSource here is the parameter, which shadows the field; if newInstance returns
        // null, nothing is shown.
        DownloadShareFileDialogFragment.newInstance(medias?.tweetId, medias?.user?.stageName,
            medias?.user?.sid, medias?.user?.avatar,
            urls, ShareResultCallback(), true,
            dataSource, params, page)?.showAllowingStateLoss(childFragmentManager, DownloadShareFileDialogFragment::class.java.simpleName)
    }

    /**
     * A nested, not inner, class, so it holds no reference to the fragment and only shows toasts.
     */
    class ShareResultCallback : DownloadShareFileDialogFragment.DownloadListener {
        override fun onSuccess(paths: List<String>) {
            ToastUtils.showShortRes(R.string.a6m)
        }

        override fun onFailed(msg: String) {
            ToastUtils.showShortRes(R.string.a6h)
        }
    }

    override fun onShowGift() {
        context?.let { PlayerUtils.openContent(it, "action_gift_rank", dataSource) }
    }

    override fun onShowRepost(origin: TweetContainerBean, posY: Int, height: Int) {
        // Opens the repost dialog only when the item has a tweet and the context is still alive;
        // the page name again relies on the host implementing PageSourceProvider.
        if (origin.tweetBean != null && ActivityStateUtils.isContextAlive(context)) {
            RePostDialogFragment.show(childFragmentManager, posY, height, origin.tweetBean!!, (context as PageSourceProvider).currentPageName, dataSource)
        }
    }

    override fun onShowShareWhatsApp(origin: TweetContainerBean, posY: Int, height: Int, index: Int, params: MutableMap<String, Any>, dataSource: TweetTrendLogBean?) {
        if (FeatureFlags.isShareMenuEnabled()) {
            when (origin.tweetBean?.tweetType) {
                "video" -> {
                    // The tweet must be valid, and a repost target must not be invalid; with no
                    // repost the inner check yields true, so a plain valid video passes.
                    if (origin.tweetBean?.valid == true && origin.tweetBean?.run { repost?.valid != false } != false) {
                        // The log bean records the item index as a string, together with the
                        // tweet's grade and rInfo.
                        MenuShareVideoFragment.show(childFragmentManager, posY, height, origin.tweetBean!!, page,
                            TweetTrendLogBean(page, index.toString(), origin.tweetBean!!.grade, origin.tweetBean!!.rInfo, null))
                    }
                }
                "record" -> {
                    origin.tweetBean?.recoding?.let {
                        // Record items skip the menu and share the recording straight to WhatsApp
                        // using params built from it.
                        val params = ShareParamsBuilder.buildRecordingsShareParams(it)
                        ShareLauncher.shareRecordIdToWhatsapp(activity, params)
                    }
                }
            }
        } else {
            // With the share menu flag off, every type goes to the generic tweet share dialog,
            // with an empty page name when no top page is known.
            origin.tweetBean?.let { ShareLauncher.showTweetShareDialog(childFragmentManager, it, StateManager.getInstance().topPageName ?: "", dataSource) }
        }
    }

    override fun onShowSing(media: MediaItem) {
        RecordingDispatcher.startRecording(context,
            media.recordings, -1, context as PageSourceProvider)
    }

    override fun onShowSummary() {
        rxBus.post(ExhibitSummaryDisplayEvent(presenter().currentPosition, true))
        lytTitle.alpha = 1f
    }

    override fun onSingClick(origin: TweetContainerBean) {
        // The presenter hears about the tap only when the login request reports success; a failed
        // request does nothing.
        RxTempUserHelper(requireActivity()).requestLoginStatus(false).subscribe { success ->
            if (success) {
                presenter().onSingClick(origin)
            }
        }
    }

    override fun onStartSeek(origin: TweetContainerBean) {
        presenter().onSeekStart(origin)
    }

    override fun onStopSeek(origin: TweetContainerBean, progress: Int) {
        // The seek is applied before the seek session is closed, so the presenter ends the seek at
        // the final position.
        presenter().onSeekTo(origin, progress)
        presenter().onSeekEnd(origin)
    }

    override fun onSummaryClick(origin: TweetContainerBean) {
        presenter().onDetailClick(origin)
    }

    override fun onSummaryTouch(origin: TweetContainerBean) {
        presenter().showControls(origin)
    }

    override fun onSurfaceAvailable(origin: TweetContainerBean, surface: Surface) {
        presenter().bindSurface(origin, surface)
    }

    override fun onSurfaceDestroyed(origin: TweetContainerBean, surface: Surface) {
        presenter().unbindSurface(origin, surface)
    }

    override fun onTitleChanged(value: String?) {
        txtTitle.text = value
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        lytTip.setOnClickListener {
            // Tapping the tip selects the second item, index 1.
            presenter().selectItem(1)
        }
        imbBackward.setOnClickListener {
            activity?.finish()
        }
        // The share menu is built from whichever tweet the presenter considers current; types
        // other than video and record do nothing.
        imbMore.setOnClickListener {
            val pageSourceProvider: PageSourceProvider = (context as PageSourceProvider)
            when (presenter().getCurrentTweet()?.tweetBean?.tweetType) {
                "video" -> presenter().getCurrentTweet()?.run {
                    tweetBean?.run {
                        // The share item list depends on whether the tweet or its repost is a
                        // video or text, and on whether the tweet is private.
                        val shareParams = ShareHelper.buildShareParams(this)
                        val isVideoTweet = tweetType == "video" || repost?.tweetType == "video" || repost?.recoding?.isVideo == true
                        val isTextTweet = tweetType == "text" || repost?.tweetType == "text"
                        val list = ShareHelper2.getShareItems(isVideoTweet, isTextTweet,
                            !isPublic, false, false)

                        detailFragment = PlayDetailShareDialogFragment.newInstance(false,
                            true, pageSourceProvider.currentPageName, ArrayList(list), shareParams)
                        // The boolean flags whether the current user wrote the tweet, which the
                        // dialog receives along with the tweet.
                        detailFragment?.setTweetBean(3, userId == UserManager2.getCurrentUserId(), this)
                        if (ActivityStateUtils.isContextAlive(context)) {
                            detailFragment?.showAllowingStateLoss(childFragmentManager, "detail")
                        }
                    }
                }
                "record" -> presenter().getCurrentTweet()?.run {
                    tweetBean?.recoding?.run {
                        val shareParamsBuilder = ShareParamsBuilder
                        val shareParams = shareParamsBuilder.buildRecordingsShareParams(this)
                        // The record id comes from the share params' extras, and share info is
                        // loaded only when that id is present.
                        val id = shareParams.extra?.getString(ShareConstants.getRecordIdKey())
                        id?.run { shareParamsBuilder.loadShareInfo(this) }

                        // A recording counts as private unless its is_public is true, so a missing
                        // recording is treated as private.
                        val list = ShareHelper2.getShareItems(isVideo, false,
                            !(recording?.is_public ?: false), true, isAudio)

                        detailFragment = PlayDetailShareDialogFragment.newInstance(false,
                            true, pageSourceProvider.currentPageName, ArrayList(list), shareParams)
                        // Ownership here compares the recording user's id with the current user.
                        detailFragment?.setCurrentMedia(0, user.userID == UserManager2.getCurrentUserId(), recording)
                        if (ActivityStateUtils.isContextAlive(context)) {
                            detailFragment?.showAllowingStateLoss(childFragmentManager, PlayDetailShareDialogFragment::class.java.simpleName)
                        }
                    }
                }
            }
        }
        // The list, adapter and helpers are wired only after the views exist; load-more stays off
        // until onDataChanged reports more data.
        rccRecycler.layoutManager = LinearLayoutManager(context)
        rccRecycler.adapter = legoAdapter
        snapHelper.attachToRecyclerView(rccRecycler)
        legoHelper.setRecyclerView(rccRecycler)
        legoHelper.setLoadMoreEnabled(false)
        // The tip shows only once; showing it clears the flag
        lytTip.visibility = if (UserPrefs.needShowExhibitTip()) {
            UserPrefs.exhibitTipShown = true
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
