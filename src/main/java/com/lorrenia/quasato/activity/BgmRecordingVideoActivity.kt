/*
 * Shows the detail page for one background sound, loaded as either a "record" tweet or a "video"
 * tweet: a collapsing header with cover, title, author and use count, and a tabbed pager of
 * fragments below it. onCreate hands the launch intent to a BgmVideoDetailPresenter and asks it to
 * load, and the presenter answers through the DetailView callbacks, where showModel fills the
 * header and the tabs. The loaded TweetBean is kept in currentTweetBean and read by the singer,
 * cover and post-button click handlers, so their behaviour follows the loaded tweet type. The post
 * button downloads the sound, plus lyrics for records, through a capture dialog, builds a
 * CaptureAudioModel and then goes to the trimmer or the mix-record screen depending on clip
 * length.
 */
package com.lorrenia.quasato.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.quasato.lorrenia.capturefacade.CaptureUrlsListener
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturelib.pickbgm.BgmHistoryRecorder
import com.quasato.lorrenia.capturelib.recordingtrimmer.TrimmerRecordingActivity
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.base.FragmentVisibilityListener
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.longToDisplayString
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.v0.capturepost.CaptureActivityFinisher
import com.lorrenia.quasato.contentclassify.bgm.BgmVideoDetailPresenter
import com.lorrenia.quasato.contentclassify.bgm.BgmVideoPageAdapter
import com.lorrenia.quasato.contentclassify.bgm.DetailPresenter
import com.lorrenia.quasato.contentclassify.bgm.DetailView
import com.lorrenia.quasato.contentclassify.bgm.bean.RecordingVideoDetailResponseModel
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.event.DuetSourceEvent
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.general.props.model.Props
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity
import com.lorrenia.quasato.newdetail.ContentActivity
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import kotlin.math.abs

class BgmRecordingVideoActivity : MVPActivity<DetailPresenter, DetailView>(), DetailView {
    companion object {
        const val AUDIO_RELATIVE_START_TIME = "audio_relative_start_time"
        const val AUDIO_RELATIVE_END_TIME = "audio_relative_end_time"
        const val PAGE_FOR_LOG = "page_for_log"
        /**
         * Shared by all instances and set only in setPageDetailInfo for a "record" tweet that has
         * recording data, so it holds the recording id from the last such page that loaded;
         * currentId() exposes it.
         */
        private var currentRecordingId: String? = null

        fun currentId(): String? = currentRecordingId

        @JvmStatic
        fun open(context: Context, id: String, pageForLog: String? = "choose_sounds", startTime: Long = 0L, endTime: Long = 0L) {
            Intent(context, BgmRecordingVideoActivity::class.java).apply {
                putExtra("id", id)
                putExtra(PAGE_FOR_LOG, pageForLog)
                putExtra(AUDIO_RELATIVE_START_TIME, startTime)
                putExtra(AUDIO_RELATIVE_END_TIME, endTime)
            }.let {
                context.startActivity(it)
            }
        }
    }

    private val appBarLayout: AppBarLayout by bindView(R.id.gg)
    private val contentContainer: ContentContainer by bindView(R.id.xv)
    private val tvSongName: TextView by bindView(R.id.dua)
    private val tvSinger: TextView by bindView(R.id.du3)
    private val backIv: ImageView by bindView(R.id.ik)
    private val txtTitle: TextView by bindView(R.id.d83)
    private val tvVideoUseNum: TextView by bindView(R.id.dyn)
    private val tabLayout: SlidingTabLayout by bindView(R.id.d2j)
    private val viewPager: ViewPager by bindView(R.id.eds)
    private val lytTitle: TranslucentTopBar by bindView(R.id.byr)
    private val songCover: ImageView by bindView(R.id.b6z)
    private val ivCoverRecording: ImageView by bindView(R.id.azl)
    private val playBtn: ImageView by bindView(R.id.c_5)
    private val lytCover: View by bindView(R.id.bz0)
    private val floatPost: View by bindView(R.id.a8m)

    /**
     * Read once from the intent in initData. For "record" tweets they become the CaptureAudioModel
     * start and end; for "video" tweets only the start is used.
     */
    private var audioRelativeStartTime = 0L
    private var audioRelativeEndTime = 0L

    /**
     * Lazy so the adapter is built only when initViews first assigns it to the pager. It is also
     * what onResume, onPause and onPageSelected ask for the fragment at mCurrentTab.
     */
    private val mPagerAdapter by lazy {
        BgmVideoPageAdapter(supportFragmentManager)
    }

    private var currentTweetBean: TweetBean? = null

    /**
     * Index of the tab whose fragment was last resumed. It is updated only after the old tab has
     * been paused in onPageSelected, so the pause always reaches the previous fragment.
     */
    private var mCurrentTab = 0

    private var mStartTime = 0L

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    /**
     * rate is the collapsed share of the header: the absolute offset divided by the app bar height
     * less 72dp. For example, with 400px of that range, an offset of -200 gives 0.5: the first
     * background colour and back icon, title alpha 0.5 and cover alpha 0.5. An offset of -300
     * gives 0.75: the second colour and icon, title fully shown, cover hidden and a light status
     * bar. At exactly 0.7 the colour, icon and status bar switch, but the alphas stay at 0.7 and
     * 0.3.
     */
    private fun changeTitileBarState(verticalOffset: Int) {
        val rate = abs(verticalOffset * 1.0f / (appBarLayout.height - ResourceUtils.dpToPx(72)))
        lytTitle.setBackgroundColor(ResourceUtils.getColor(if (rate < 0.7f) R.color.a4j else R.color.a6e))
        txtTitle.alpha = if (rate > 0.7f) 1f else rate
        lytCover.alpha = if (rate > 0.7f) 0f else (1 - rate)
        // The title is rebuilt on every offset change so it reflects whichever tweet has loaded;
        // before a model arrives it is empty.
        txtTitle.text = when (currentTweetBean?.tweetType) {
            "video" -> ResourceUtils.getString(R.string.a4c)
            "record" -> currentTweetBean?.recoding?.songName
            else -> ""
        }
        backIv.setImageResource(if (rate < 0.7f) R.drawable.b57 else R.drawable.cew)
        if (rate < 0.7f) DeviceInfoUtils.clearLightStatusBar(this)
        else DeviceInfoUtils.setLightStatusBar(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ah)
        // initData must run before loadTabsData, so the presenter already holds the launch intent
        // when loadData is called.
        initData()
        initViews()
        loadTabsData()
    }

    private fun initData() {
        // The presenter reads the launch extras, including the "id" put there by open, from this
        // intent.
        presenter().intent = intent
        audioRelativeStartTime = intent.getLongExtra(AUDIO_RELATIVE_START_TIME, 0L)
        audioRelativeEndTime = intent.getLongExtra(AUDIO_RELATIVE_END_TIME, 0L)
    }

    private fun initViews() {
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            changeTitileBarState(verticalOffset)
        })
        backIv.setOnClickListener {
            finish()
        }
        // Setting a listener makes the top bar clickable, so touches on it are consumed instead of
        // reaching the header views behind it.
        lytTitle.setOnClickListener(NoOpClickListener)

        // Opens the profile of the recording's user for "record" tweets and of the tweet's own
        // user for "video" tweets. With no model loaded, or any other type, a tap does nothing.
        tvSinger.setOnClickListener {
            if (currentTweetBean?.tweetType == "record") {
                currentTweetBean?.recoding?.user?.let {
                    ActivityJumpUtil.openProfile(this, it.userID)
                }
            } else if (currentTweetBean?.tweetType ?: "" == "video") {
                currentTweetBean?.user?.let {
                    ActivityJumpUtil.openProfile(this, it.userID)
                }
            }
        }

        viewPager.adapter = mPagerAdapter
        tabLayout.setViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The fragment leaving view is paused first, then the new one is resumed with true,
            // which tells it the resume came from a tab switch; onResume passes false instead.
            override fun onPageSelected(position: Int) {
                (mPagerAdapter.getFragment(mCurrentTab) as? FragmentVisibilityListener)?.onPauseFragment()

                (mPagerAdapter.getFragment(position) as? FragmentVisibilityListener)?.onResumeFragment(true)

                mStartTime = System.currentTimeMillis()

                mCurrentTab = position
            }
        })
        // A tap on the retry warning repeats the whole load through the presenter.
        contentContainer.setWarningClickListener { loadTabsData() }
        ivCoverRecording.setOnClickListener {
            if (currentTweetBean?.tweetType == "record") {
                // For records the cover opens the play route for the recording id. For videos it
                // opens the content page, but only when the tweetId is present and not blank.
                LinkRouter.openRoute(this@BgmRecordingVideoActivity, DeepLinkUtils.getPlayRecordingUrl(currentTweetBean?.recoding?.recording?.id))
            } else if (currentTweetBean?.tweetType == "video") {
                currentTweetBean?.tweetId?.takeIf { it.isNotBlank() }?.let {
                    val tweetTrendLogBean = TweetTrendLogBean(
                            currentPageName,
                            "",
                            currentTweetBean?.grade,
                            currentTweetBean?.rInfo,
                            null,
                            null
                    )
                    ContentActivity.startWithTweet(this@BgmRecordingVideoActivity, it, this@BgmRecordingVideoActivity.currentTweetBean, false, tweetTrendLogBean)

                }
            }
        }
    }

    /**
     * Any open capture screens are finished before a new one starts. With a model, the clip length
     * endTime minus startTime picks the target. For example, 0 to 45000 gives 45000, which is
     * above 30000, so the trimmer opens. 0 to 3000 gives 3000, so only a toast is shown and
     * nothing opens. 0 to 15000, or a length of 0 or less, goes straight to MixRecordActivity with
     * the model. Without a model the record page opens with no bgm extra.
     */
    private fun jumpToRecordPage(propsBean: Props? = null, captureAudioModel: CaptureAudioModel?) {
        CaptureActivityFinisher.finishCaptureActivities()

        captureAudioModel?.run {
            //时长超过30秒展示剪切，不足5秒提示，否则直接进录音页面
            if (endTime - startTime > 30000) {
                //跳转到剪切页面
                RxEventBus.getInstance().post(IndexEvent(10))
                TrimmerRecordingActivity.start(this@BgmRecordingVideoActivity, captureAudioModel, true)
            } else if (endTime - startTime > 0 && endTime - startTime < 5000) {
                ToastUtils.showShortRes(R.string.hr)
            } else {
                //直接进录音页面
                RxEventBus.getInstance().post(IndexEvent(11))
                val intent = Intent(this@BgmRecordingVideoActivity, MixRecordActivity::class.java)
                intent.putExtra("key_bgm_model", captureAudioModel)
                propsBean?.let {
                    intent.putExtra("key_props_id", "${it.propsId}")
                }
                intent.putExtra("mix_record_type", 0)
                startActivity(intent)
            }
        } ?: run {
            //直接进录音页面
            RxEventBus.getInstance().post(IndexEvent(11))
            val intent = Intent(this@BgmRecordingVideoActivity, MixRecordActivity::class.java)
            propsBean?.let {
                intent.putExtra("key_props_id", "${it.propsId}")
            }
            intent.putExtra("mix_record_type", 0)
            startActivity(intent)
        }
    }

    private fun loadTabsData() {
        presenter().loadData()
    }

    /**
     * Called by the MVP base class; presenter() in initData returns this instance.
     */
    override fun createPresenter(): DetailPresenter = BgmVideoDetailPresenter()

    /**
     * The visibility callbacks below are forwarded only to fragments that implement
     * FragmentVisibilityListener; other fragments are skipped by the safe cast.
     */
    override fun onResume() {
        super.onResume()

        (mPagerAdapter.getFragment(mCurrentTab) as? FragmentVisibilityListener)?.onResumeFragment(false)
    }

    override fun onPause() {
        super.onPause()

        (mPagerAdapter.getFragment(mCurrentTab) as? FragmentVisibilityListener)?.onPauseFragment()
    }

    /**
     * The header is filled first, so currentTweetBean is set before the tabs rebuild. The tab
     * strip is then refreshed from the adapter and reset to the first tab before the content view
     * replaces the loading state.
     */
    override fun showModel(model: RecordingVideoDetailResponseModel) {
        setPageDetailInfo(model)
        mPagerAdapter.tabs = model.tabs
        tabLayout.notifyDataSetChanged()
        tabLayout.currentTab = 0
        contentContainer.showContent()
    }

    override fun showLoading() {
        contentContainer.showLoadingWithDefaultDelay()
    }

    /**
     * 常规错误，可以重试
     */
    override fun showError(msg: String, isApiError: Boolean?) {
        // API errors show a plain warning. Any other error, including a null flag, shows the
        // warning with retry, which calls loadTabsData through the listener set in initViews.
        if (isApiError == true) {
            contentContainer.showWarning(msg)
        } else {
            contentContainer.showWarningWithRetry(msg)
        }
    }

    /**
     * 出现非常规错误，无法继续执行下去
     */
    override fun exitOnUnKnownError(msg: String?) {
        // A message is toasted only when it is non-null and non-empty, but the activity finishes
        // in every case.
        if (!msg.isNullOrEmpty()) ToastUtils.showShort(msg)
        finish()
    }

    override fun showEmpty() {
        contentContainer.showEmpty()
    }

    private fun setPlayStatue() {
        if (currentTweetBean?.recoding != null) {
            val player = PlayerFacade.currentPlayer()
            val isCurrent = player?.isSameId(currentTweetBean?.recoding?.recording?.id ?: "") ?: false
            if (isCurrent) {
                val showPlayIcon = PlayerController.get().isPlaying() || (!PlayerController.get().isPaused() && !PlayerController.get().isPreparing())
                playBtn.setBackgroundResource(if (showPlayIcon) R.drawable.bxi else R.drawable.bx_)
            } else {
                playBtn.setBackgroundResource(R.drawable.bxi)
            }
        } else {
            playBtn.setBackgroundResource(R.drawable.bxi)
        }
    }

    /**
     * Replaces the post button's listener each time a model is shown. The listener reads
     * currentTweetBean when tapped, not when it is set. Its branch follows the tweet type: record,
     * video, or anything else, which opens the record page with no audio.
     */
    private fun setRecordDownload() {
        floatPost.setOnClickListener {
            val tweetId = currentTweetBean?.tweetId
            if (currentTweetBean?.tweetType == "record") {
                AppEventLogger.getInstance().trackClick(
                        "recording_allvideo",
                        "button",
                        null,
                        CollectionUtils.buildMap("recording_id", currentTweetBean?.recoding?.recording?.id)
                )
                currentTweetBean?.recoding?.let { recording ->
                    //compose the ArrayList with bgm url and lyric url
                    val urlsList = arrayListOf<String?>(
                            recording.recording.bgmUrl ?: "",
                            recording.song.lyric_url ?: ""
                    )
                    val lyricStartOffsetTime = recording.lyricStartOffsetTime
                    val dialog = CaptureFacade.createUrlsDialog(tweetId, urlsList, object : CaptureUrlsListener {
                        override fun onSuccess(paths: List<String?>?) {
                            // The smId is recorded in the bgm history before the capture model is
                            // built and the next screen opens.
                            BgmHistoryRecorder.recordBgmHistory(recording.recording?.smId)
                            val captureModel = CaptureAudioModel(paths?.getOrNull(0))
                            captureModel.id = tweetId?.toLong() ?: 0
                            captureModel.name = recording.songName
                            captureModel.author = recording.user?.stageName
                            // recording.duration is multiplied by 1000, so a duration of 20
                            // becomes 20000 in the model.
                            captureModel.duration = recording.recording.duration * 1000L
                            recording.song.id?.let { captureModel.subId = it.toLong() }
                            captureModel.lyricPath = paths?.getOrNull(1)
                            captureModel.coverUrl = recording.recording.cover_image
                            captureModel.isVideoFile = recording.isVideo
                            captureModel.trimStartTime = lyricStartOffsetTime

                            captureModel.startTime = this@BgmRecordingVideoActivity.audioRelativeStartTime
                            // The end time from the intent is used only when it is positive;
                            // otherwise it is 15000. With the default start of 0 this gives a
                            // 15000 clip, which jumpToRecordPage sends straight to the record
                            // page.
                            captureModel.endTime = this@BgmRecordingVideoActivity.audioRelativeEndTime.takeIf { this@BgmRecordingVideoActivity.audioRelativeEndTime > 0} ?: 15000L
                            captureModel.idBusinessType = 0

                            DuetSourceEvent.post("bgm")

                            jumpToRecordPage(null, captureModel)
                        }

                        override fun onFailed(msg: String?) {
                            ToastUtils.showShort(ResourceUtils.getString(R.string.hp))
                        }

                    })
                    // The dialog is shown only when the facade returns one; otherwise the tap has
                    // no visible effect.
                    if (dialog != null) {
                        dialog.showAllowingStateLoss(supportFragmentManager, dialog.tag)
                    }
                }
            } else if (currentTweetBean?.tweetType == "video") {
                // Only the first video is used; if the list is empty or null the tap does nothing.
                currentTweetBean?.videos?.getOrNull(0)?.let { videoRespBean ->
                    //compose the ArrayList with bgm url
                    val urlsList = arrayListOf<String?>(
                            videoRespBean.bgmUrl ?: ""
                    )
                    val dialog = CaptureFacade.createUrlsDialog(tweetId, urlsList, object : CaptureUrlsListener {
                        override fun onSuccess(paths: List<String?>?) {

                            val captureModel = CaptureAudioModel(paths?.getOrNull(0))
                            captureModel.id = tweetId?.toLong() ?: 0
                            captureModel.name = ResourceUtils.getString(R.string.a4c)
                            captureModel.author = currentTweetBean?.user?.stageName
                            videoRespBean.duration?.let { captureModel.duration = it.toInt() * 1000L }
                            captureModel.coverUrl = videoRespBean.coverUrl
                            captureModel.isVideoFile = true

                            captureModel.startTime = this@BgmRecordingVideoActivity.audioRelativeStartTime
                            // For videos the clip runs from the intent start to the full video
                            // duration, so a 45-second video gives an end of 45000 and is sent to
                            // the trimmer.
                            captureModel.endTime = captureModel.duration.takeIf { it > 0} ?: 15000L
                            captureModel.idBusinessType = 0

                            DuetSourceEvent.post("hashtag")

                            jumpToRecordPage(null, captureModel)
                        }

                        override fun onFailed(msg: String?) {
                            ToastUtils.showShort(ResourceUtils.getString(R.string.hp))
                        }

                    })
                    if (dialog != null) {
                        dialog.showAllowingStateLoss(supportFragmentManager, dialog.tag)
                    }
                }

            } else {
                jumpToRecordPage(null, null)
            }
        }
    }

    /**
     * Both branches return early when the data the header needs is missing: recording data for
     * "record", or a first video for "video". In that case setRecordDownload is not reached, so
     * the post button gets no new listener. Any other tweet type skips both branches, but still
     * reaches setRecordDownload.
     */
    override fun setPageDetailInfo(model: RecordingVideoDetailResponseModel) {
        currentTweetBean = model.tweetBean
        if (model.tweetBean?.tweetType == "record") {
            if (model.tweetBean.recoding == null) {
                return
            }
            currentRecordingId = currentTweetBean?.recoding?.recording?.id
            tvSongName.text = model.tweetBean.recoding?.songName
            val user = model.tweetBean.user
            tvSinger.text = ResourceUtils.nullToEmpty(user?.stageName)
            if (isContextAlive) {
                // The same cover is loaded twice: blurred into the background view and with a
                // placeholder into the foreground cover. Both loads are skipped once the context
                // is no longer alive.
                GlideHelper.withFragmentActivity(this).loadString(model.tweetBean.recoding?.recording?.cover_image)
                        .transform(BlurTransformation(this, 50, 3))
                        .into(songCover)
                GlideHelper.withFragmentActivity(this).loadString(model.tweetBean.recoding?.recording?.cover_image)
                        .placeholder(R.drawable.cn3)
                        .into(ivCoverRecording)
            }
            // A missing count becomes 0. The count view is made visible only for a positive count;
            // otherwise its visibility is left as it is.
            val bgmUseNum: Long = model.tweetBean?.recoding?.recording?.bgmUseNum?.toLong() ?: 0
            if (bgmUseNum > 0) {
                tvVideoUseNum.text = ResourceUtils.getStringFormat(R.string.d3a, model.tweetBean?.recoding?.recording?.bgmUseNum.integerToDisplayString())
                tvVideoUseNum.visibility = View.VISIBLE
            }
            playBtn.visibility = View.VISIBLE
            // The show event is logged only for "record" tweets, using the page name from the
            // intent and the recording id that was just stored.
            AppEventLogger.getInstance().trackShow(
                    "recording_allvideo",
                    null,
                    intent?.getStringExtra(PAGE_FOR_LOG) ?: "choose_sounds",
                    CollectionUtils.buildMap("recording_id", currentRecordingId)
            )
        } else if (model.tweetBean?.tweetType == "video") {
            if (model.tweetBean.videos?.getOrNull(0) == null) return
            tvSongName.text = ResourceUtils.getString(R.string.a4c)
            val user = model.tweetBean.user
            tvSinger.text = ResourceUtils.nullToEmpty(user?.stageName)
            if (isContextAlive) {
                // Video tweets have no song cover, so the author's avatar fills both the blurred
                // background and the foreground cover.
                GlideHelper.withFragmentActivity(this).loadString(model.tweetBean.user?.avatar)
                        .transform(BlurTransformation(this, 50, 3))
                        .into(songCover)
                GlideHelper.withFragmentActivity(this).loadString(model.tweetBean.user?.avatar).into(ivCoverRecording)
            }
            val bgmUseNum: Long = model.tweetBean?.videos?.getOrNull(0)?.bgmUseNum?.toLong() ?: 0
            if (bgmUseNum > 0) {
                tvVideoUseNum.text = ResourceUtils.getStringFormat(R.string.d3a, (model.tweetBean?.videos?.getOrNull(0)?.bgmUseNum ?: 0L).longToDisplayString())
                tvVideoUseNum.visibility = View.VISIBLE
            }
            playBtn.visibility = View.VISIBLE
        }
        setRecordDownload()
    }

    override fun showPropsNotSupportTip() {
        super.showPropsNotSupportTip()
    }

    /**
     * This page name is what the video cover click passes into TweetTrendLogBean through
     * currentPageName.
     */
    override fun getCurrentPageName(): String = "topic_detail"
}
