/*
 * Shows a guide of recommended recordings as a horizontally paged video carousel, with a row of
 * star avatars, titles and action buttons around it. The data arrives as a GuideVideoBean, from
 * the arguments built by newInstance or from the presenter through notifyData. notifyData fills
 * the VideoPageAdapter, the star list and the texts, then selects page 0 without starting
 * playback. Each page's PageHolder owns the Surface of its TextureView, and loadVideo hands that
 * Surface to the presenter only for the current page. The presenter reports back through
 * onShowStatus, onProgressChanged and the video size listener. Swipes take effect once the pager
 * is idle: switchDataByPosition rebinds the page and updateStarState moves the highlighted avatar.
 */
package com.lorrenia.quasato.guide.newuser

import android.annotation.SuppressLint
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.common.view.rtlviewpager.CompatibleRtlViewPager
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.framework.view.EnhancedRelativeLayout
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.target.view.GlideBlurTarget
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.cache.SongPlayGuard
import com.lorrenia.quasato.common.state.PlaybackActivityGuard
import com.lorrenia.quasato.diagnostics.ScaleType
import com.lorrenia.quasato.diagnostics.applyScale
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.guide.component.GuideVideoStarsComponent
import com.lorrenia.quasato.guide.newuser.bean.GuideVideoBean
import com.lorrenia.quasato.player.Player
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.task.trigger.UploadTaskTrigger
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.prompt.PopupStateManager
import com.lorrenia.quasato.utils.AudioBufferConfig
import com.lorrenia.quasato.view.STSeekBar

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Serves as the MVP view for NewUserPlayerPresenter and as a PageSourceProvider whose page and
 * source names come from StateManager.
 */
class UserVideoDialogFragment : MVPFragment<NewUserPlayerPresenter, NewUserGuideView>(),
    NewUserGuideView, PageSourceProvider {

    /**
     * Created on first use in setStarHeadList, which registers its item component and attaches it
     * to rccStars.
     */
    private val rvStarAdapter by lazy { LegoAdapter() }
    private val pageAdapter = VideoPageAdapter()
    /**
     * Holds the delayed selection of page 0 posted by notifyData. onDestroyView removes its
     * callbacks so the selection can't run after the views are gone.
     */
    private val delayUpdateHandler = Handler()
    /**
     * Set only by notifyData. While it is null, the title, click and star-list code finds no data
     * and does nothing.
     */
    private var guideVideoData : GuideVideoBean? = null
    /**
     * Stays false until the first switchDataByPosition finishes. The page listener passes it as
     * both bindSurface and needPlay, so the initial selection of page 0 neither binds nor plays,
     * while every later settled swipe does both.
     */
    private var isNotFirstChoose = false
    /**
     * The page chosen by the previous switchDataByPosition call. Its seek bar is reset when the
     * next switch binds a surface.
     */
    private var lastAdapterPosition:Int = 0

    private lateinit var ivClose : ImageView
    private lateinit var tvGuideTitle : TextView
    private lateinit var tvGuideDesc : TextView
    private lateinit var vpGuideVideos : CompatibleRtlViewPager
    private lateinit var tvGuideVideoTitle : TextView
    private lateinit var tvGuideVideoDesc : TextView
    private lateinit var tvGuideBtn : TextView
    private lateinit var rlGuideBtn : View
    private lateinit var lytOuter : AspectFrameLayout

    private lateinit var ivMoreStars : ImageView
    private lateinit var rccStars : RecyclerView
    private lateinit var ivStarCover : ImageView

    /**
     * Read by the video size listener, which fits the decoded video into the current page's
     * TextureView through applyScale.
     */
    var scaleType = ScaleType.CENTER_INSIDE

    override fun createPresenter(): NewUserPlayerPresenter = NewUserPlayerPresenterImpl()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.y6, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivClose = view.findViewById(R.id.ayi)
        tvGuideTitle = view.findViewById(R.id.dhy)
        tvGuideDesc = view.findViewById(R.id.dhx)
        vpGuideVideos = view.findViewById(R.id.cr4)
        tvGuideVideoTitle = view.findViewById(R.id.di0)
        tvGuideVideoDesc = view.findViewById(R.id.dhz)
        tvGuideBtn = view.findViewById(R.id.dhu)
        rlGuideBtn = view.findViewById(R.id.cky)
        ivMoreStars = view.findViewById(R.id.lc)
        rccStars = view.findViewById(R.id.cfh)
        lytOuter = view.findViewById(R.id.bwp)
        ivStarCover = view.findViewById(R.id.axv)

        // Keeps up to three pages on each side of the current one instantiated, so their holders
        // stay in the adapter's map and getPageHolder can find them.
        vpGuideVideos.offscreenPageLimit = 3
        vpGuideVideos.adapter = pageAdapter
        vpGuideVideos.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // lastPosition and lastPageHolder record the page the pager last settled on. The
            // holder is looked up lazily the first time it is needed.
            var lastPosition = 0
            var lastPageHolder : PageHolder? = null

            override fun onPageScrollStateChanged(state: Int) {

                val newPosition = vpGuideVideos.currentItem

                // Returns when the pager reports the same item as before. For example, dragging
                // from page 2 and letting go back on page 2 rebinds nothing and clears no
                // animation.
                if (lastPosition == newPosition) {
                    return
                }

                // The work is done when scrolling settles rather than in onPageSelected, so a page
                // is switched only once the user has stopped on it.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    realSelectPage(newPosition)
                    updateStarState(newPosition)

                    if (lastPageHolder == null) {
                        lastPageHolder = pageAdapter.getPageHolder(lastPosition)
                    }

                    // Rebinds the page being left with withAnim false, which resets its cover to
                    // full size and never runs an afterAction, so that page does not start
                    // playing.
                    lastPageHolder?.bindRecording(guideVideoData?.tweetContainerBeans?.get(lastPosition)?.tweetBean?.recoding, false, null)

                    lastPosition = newPosition
                    lastPageHolder = pageAdapter.getPageHolder(newPosition)
                } else {
                    // While dragging or settling, stops any cover animation on the page the pager
                    // currently reports.
                    val currentPageHolder = pageAdapter.getPageHolder(newPosition)
                    currentPageHolder?.coverImage?.clearAnimation()
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
            }

            private fun realSelectPage(pos: Int) {
                switchDataByPosition(pos, isNotFirstChoose, isNotFirstChoose)
            }
        })

        // The close event is logged after dismissDialog, using the top page name that StateManager
        // reports at that moment.
        ivClose.setOnClickListener {
            dismissDialog()
            AppEventLogger.getInstance().trackClick("popup", "task_close", StateManager.getInstance().topPageName, null)
        }

        rlGuideBtn.setOnClickListener {
            openRecordingDetailPage()
            dismissDialog()
        }

        tvGuideVideoTitle.setOnClickListener {
            goPlayDetailActivity()
            dismissDialog()
        }

        tvGuideVideoDesc.setOnClickListener {
            goPlayDetailActivity()
            dismissDialog()
        }

        // Paired with removeActivity in onDestroyView.
        PlaybackActivityGuard.addActivity(MainActivity::class.java)

        // Gives the adapter this fragment so that instantiateItem can call loadVideo for each new
        // page.
        pageAdapter.setUserVdieoDialogFragment(this)

        arguments?.let {
            // The as? cast yields null for a missing or different parcelable. In that case nothing
            // is shown until the presenter calls notifyData.
            val dataBean = it.getParcelable<Parcelable>(KEY_SM_DATA) as? GuideVideoBean

            if (dataBean != null) {
                notifyData(dataBean)
            }
        }

        presenter().setPlayerListener(object : Player.VideoSizeListener {
            override fun onVideoSizeChanged(
                mp: Player,
                width: Int,
                height: Int,
                unappliedRotationDegrees: Int,
                pixelWidthHeightRatio: Float
            ) {
                // Applies to whichever page is current when the size arrives. If that page has no
                // holder, applyScale receives a null TextureView.
                val cuurentPageHolder = pageAdapter.getItemView(vpGuideVideos.currentItem)
                applyScale(width.toFloat(), height.toFloat(), scaleType, cuurentPageHolder?.textureView)
            }
        })

        AppEventLogger.getInstance().trackShow("popup", "task", StateManager.getInstance().topPageName, null)
    }

    private fun goPlayDetailActivity() {
        // Indexes the data with the pager's current item, so the list is assumed to line up with
        // the adapter's pages. A missing recording returns silently without queuing or logging.
        val data = guideVideoData?.tweetContainerBeans?.get(vpGuideVideos.currentItem)
        val recordings = data?.tweetBean?.recoding ?: return
        // The page index goes into the trend log as text, so page 2 becomes "2".
        val tweetTrendLogBean = TweetTrendLogBean(getCurrentPageName(), vpGuideVideos.currentItem.toString(), 0, "", "")
        val extras = PlayExtras.fromLogRecord(LogRecordBean.obtain(getCurrentPageName(), getSourceName())).apply {
            openDetail = true
            position = 0
            setTrendLog(tweetTrendLogBean)
        }

        // Queues only this recording, with extras that ask for the detail page at position 0. The
        // click listeners dismiss the dialog after this returns.
        PlayerFacade.queueSingle(
            recordings,
            extras,
            getSourceName()
        )

        recordClickDetail(recordings)
    }

    private fun openRecordingDetailPage() {
        val data = guideVideoData?.tweetContainerBeans?.get(vpGuideVideos.currentItem)
        val recordings = data?.tweetBean?.recoding ?: return
        recordClickSing(recordings)

        val smData = SMMediaBean()
        // The song, recording, invite and user are copied onto the SMMediaBean through its builder
        // chain. The current page index is set on the object the chain returns.
        val songBtnAction = smData.setSong(recordings.song)
            .setRecording(recordings.recording)
            .setUserInvite(recordings.user_invite)
            .setUser(recordings.user)
        songBtnAction.setIndex(vpGuideVideos.currentItem)
        smData.tagId = -1L

        // The branches are checked in order. A normal solo gives "audio". An audio collab join, or
        // any recording on hardware where AudioBufferConfig reports no support, gives
        // "audio_collab_join"; this means a video collab join on such hardware also ends up as
        // audio. A video collab join is checked only after that.
        val mediaType = when {
            recordings.recording.isNormalSolo -> "audio"
            recordings.recording.isAudioCollabJoin || !AudioBufferConfig.isHardwareSupported() -> "audio_collab_join"
            recordings.recording.isVideoCollabJoin -> "video_collab_join"
            else -> {
                // A recording that matches none of the flags, on supported hardware, goes to
                // RecordingDispatcher instead. The method returns early here, so playSong is not
                // called, but the upload listener is still registered first.
                RecordingDispatcher.startRecording(
                    context,
                    recordings,
                    vpGuideVideos.currentItem,
                    this
                )
                UploadTaskTrigger.registerUploadListener()
                return
            }
        }
        smData.setMediaType(mediaType)
        SongPlayGuard.playSong(context, smData, this)
        UploadTaskTrigger.registerUploadListener()
    }

    /**
     * Does nothing without a holder. Playback is requested only as the holder's afterAction, which
     * runs when the cover animation ends, or at once if no scaling is needed. loadVideo then
     * installs or hands over the page's Surface.
     */
    private fun openVideo(recordings: Recordings?, needPlay: Boolean = false, pageHolder: PageHolder?, position: Int) {

        if (pageHolder == null) return

        pageHolder.bindRecording(recordings, true) {
            presenter().playRecording(recordings, needPlay)
        }

        loadVideo(pageHolder, position)

    }

    private fun recordClickDetail(recordings: Recordings) {
        // Insertion-ordered, so the logged parameters keep the order type, recording_id,
        // media_type.
        val params: MutableMap<String, Any> by lazy {  LinkedHashMap() }

        // Uses "deeplink" when popupLoginDialogPlayTimes is above 0, and "recommend" otherwise,
        // including when it is 0.
        if (AppPreferences.popupLoginDialogPlayTimes > 0) params["type"] = "deeplink" else params["type"] = "recommend"
        recordings.recording?.id?.let { params["recording_id"] = it }
        recordings.recording?.media_type?.let { params["media_type"] = it }

        AppEventLogger.getInstance().trackClick("popup", "task_song", StateManager.getInstance().topPageName, params)
    }

    private fun recordClickSing(recordings: Recordings) {
        val params: MutableMap<String, Any> by lazy {  LinkedHashMap() }

        if (AppPreferences.popupLoginDialogPlayTimes > 0) params["type"] = "deeplink" else params["type"] = "recommend"
        recordings.recording?.id?.let { params["recording_id"] = it }
        recordings.recording?.media_type?.let { params["media_type"] = it }

        AppEventLogger.getInstance().trackClick("popup", "task_sing", StateManager.getInstance().topPageName, params)
    }

    private fun recordShowRecording(recordingBean: TweetContainerBean) {
        val params: MutableMap<String, Any> by lazy { LinkedHashMap() }

        if (AppPreferences.popupLoginDialogPlayTimes > 0) params["type"] = "deeplink" else params["type"] = "recommend"

        recordingBean.tweetBean?.recoding?.recording?.id?.let { params["recording_id"] = it }
        recordingBean.tweetBean?.recoding?.recording?.media_type?.let { params["media_type"] = it }

        AppEventLogger.getInstance().trackShow("popup", "task_song", StateManager.getInstance().topPageName, params)
    }

    /**
     * Hides the seek bar of the given page and sets it back to 0. Nothing happens if that page is
     * no longer instantiated.
     */
    private fun resetPlayProgress(pos: Int) {
        val lastHolder = pageAdapter.getPageHolder(pos) ?: return
        lastHolder.seekBar?.apply {
            visibility = View.GONE
            progress = 0
        }
    }

    /**
     * A null cover leaves the previous background in place. Otherwise the image is center-cropped
     * and drawn into ivStarCover through a blurring target.
     */
    private fun setBackCover(cover: String?) {
        if (cover == null) return

        GlideHelper.withFragment(this).loadString(cover).transform(com.bumptech.glide.load.resource.bitmap.CenterCrop()).into(GlideBlurTarget(ivStarCover))
    }

    private fun setStarHeadList() {

        rvStarAdapter.setDiffUtilEnabled(true)
        rvStarAdapter.setDiffModelChanged(true)

        // Tapping an avatar smooth-scrolls the pager to that page. When scrolling settles, the
        // page listener calls updateStarState, which moves the highlight.
        rvStarAdapter.register(GuideVideoStarsComponent(object : GuideVideoStarsComponent.ItemClickListener{
            override fun onItemClick(pos: Int) {
                vpGuideVideos.setCurrentItem(pos, true)
            }
        }))

        rccStars.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rccStars.adapter = rvStarAdapter

        // Without data, the list is attached but left empty.
        val tweetContainerBeans = guideVideoData?.tweetContainerBeans ?: return

        val adataItems = mutableListOf<Any?>()

        for ((index, tweetContainerBean) in tweetContainerBeans.withIndex()) {

            val itemData = GuideVideoStarsComponent.StarItem()

            itemData.imageUrl = tweetContainerBean.guideStarAvatar

            // For a normal solo, the count comes from the song's sing_count. For other recordings,
            // joins is parsed as an Int, so a value of "12" gives 12 and an unparsable value gives
            // 0.
            itemData.singCount = if (tweetContainerBean.tweetBean?.recoding?.recording?.isNormalSolo == true) {
                tweetContainerBean.tweetBean.recoding?.song?.sing_count ?: 0
            } else {
                tweetContainerBean.tweetBean?.recoding?.recording?.joins?.toIntOrNull() ?: 0
            }

            // A count of 0, whether real or the result of a failed parse, falls back to
            // displayNum.
            if (itemData.singCount == 0) {
                itemData.singCount = tweetContainerBean.tweetBean?.displayNum ?: 0
            }

            itemData.male = tweetContainerBean.tweetBean?.recoding?.recording?.isNormalSolo
            itemData.itemId = index
            // Only the first avatar starts active, matching the page 0 that notifyData selects.
            itemData.active = index == 0
            itemData.avatarUrl = tweetContainerBean.tweetBean?.user?.avatar

            adataItems.add(itemData)
        }

        rvStarAdapter.commitData(adataItems)

    }

    /**
     * If the holder has no Surface yet, this waits for the TextureView's SurfaceTexture and
     * creates one. If a Surface exists, it is reused. In both cases the presenter receives it only
     * when position is the pager's current item.
     */
    fun loadVideo(holder: PageHolder, position: Int) {
        val surface = holder.surface

        if (surface == null) {
            holder.textureView?.surfaceTextureListener = object :
                TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    // Before the destroyed texture's Surface is released, the current page's
                    // Surface is passed to clearSurface. The holder's Surface is then cleared, so
                    // the next loadVideo installs a fresh listener.
                    holder.surface?.let { s ->
                        if (position == vpGuideVideos.currentItem) {
                            presenter().clearSurface(s)
                        }
                        s.release()
                        holder.surface = null
                    }
                    return true
                }

                override fun onSurfaceTextureAvailable(
                    surfaceTexture: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    val s = Surface(surfaceTexture)
                    holder.surface = s

                    // Pages that are not current keep their Surface in the holder. They hand it
                    // over later, when switchDataByPosition calls loadVideo for them.
                    if (position == vpGuideVideos.currentItem) {
                        presenter().setSurface(s)
                    }
                }
            }

        } else {
            if (position == vpGuideVideos.currentItem) {
                presenter().setSurface(surface)
            }
        }

    }

    /**
     * Sets the tap action on the page container. When playback is idle or has failed, a tap opens
     * and plays this page's recording. Otherwise the tap pauses or resumes based on
     * isPlaybackStarted.
     */
    private fun setVideoClick(pageHolder: PageHolder, position : Int) {
        val tweetContainerBeans = guideVideoData?.tweetContainerBeans ?: return
        // position must be a valid index into the data list.
        val currentData = tweetContainerBeans[position]

        pageHolder.containerLayout?.setOnClickListener {
            when {
                presenter().isPlaybackIdle() || presenter().isPlaybackError() -> {
                    openVideo(currentData.tweetBean?.recoding, true, pageHolder, position)
                    loadVideo(pageHolder, position)
                }
                else -> {
                    pageHolder.playButton?.setImageResource(R.drawable.bxi)
                    if (!presenter().isPlaybackStarted()) {
                        presenter().pausePlayback()
                        pageHolder.playButton?.visibility = View.VISIBLE
                    } else {
                        presenter().resumePlayback()
                        pageHolder.playButton?.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Brings the UI in line with one page. The data part always runs: background, optional video
     * open, title, description and show event. The holder part runs only if the page is
     * instantiated: surface binding, resetting the old progress and the tap handler.
     */
    private fun switchDataByPosition(position: Int, bindSurface : Boolean = true, needPlay: Boolean = false) {

        val pageHolder = pageAdapter.getPageHolder(position)

        guideVideoData?.tweetContainerBeans?.let { tweetContainerBeans ->
            val recordingsBean = tweetContainerBeans[position]

            // set back cover
            val coverImageSrc = recordingsBean.tweetBean?.recoding?.recording?.cover_image
            setBackCover(coverImageSrc)

            // open video
            if (bindSurface) {
                openVideo(recordingsBean.tweetBean?.recoding, needPlay, pageHolder, position)
            }

            // set title
            val titleBuffer = StringBuffer()
            // Joins the song and user names. For example, "Song" and "Ann" give "Song - Ann"; if
            // the song name is empty, only "Ann" is shown.
            val songName = recordingsBean?.tweetBean?.recoding?.songName
            if (!songName.isNullOrEmpty()) {
                titleBuffer.append("$songName")
            }

            val userName = recordingsBean?.tweetBean?.recoding?.user?.name
            if (!userName.isNullOrEmpty()) {
                if (titleBuffer.isEmpty()) {
                    titleBuffer.append(userName)
                } else {
                    titleBuffer.append(" - $userName")
                }
            }

            tvGuideVideoTitle.text = titleBuffer
            tvGuideVideoDesc.text = recordingsBean?.tweetBean?.recoding?.user?.name

            // record show
            recordShowRecording(recordingsBean)
        }

        if (pageHolder != null) {
            // open video
            if (bindSurface) {
                loadVideo(pageHolder, position)
                // Must run before lastAdapterPosition is overwritten below, because it reads the
                // page that was shown before this switch.
                resetPlayProgress(lastAdapterPosition) // reset last progress
            }

            // set play click
            setVideoClick(pageHolder, position)
        }

        lastAdapterPosition = position

        if (! isNotFirstChoose) {
            isNotFirstChoose = true
        }
    }

    override fun notifyData(guideVideoBean: GuideVideoBean) {

        this.guideVideoData = guideVideoBean

        // The more-stars button appears only when there is a link. Tapping it opens the link and
        // finishes the activity without logging an event.
        ivMoreStars.visibility = if (guideVideoBean.linkUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        ivMoreStars.setOnClickListener {
            LinkRouter.openWithDefault(context, guideVideoBean.linkUrl)
            dismissDialog()
        }
        setStarHeadList()

        tvGuideTitle.text = guideVideoBean.title
        tvGuideDesc.text = guideVideoBean.subTitle

        val tweetContainerBeans = guideVideoBean.tweetContainerBeans
        // Replaces all pages. getItemPosition returns POSITION_NONE, so any existing page views
        // are rebuilt.
        pageAdapter.setData(tweetContainerBeans)

        // The 30 ms delay gives the pager a chance to instantiate its pages first. The switch
        // passes bindSurface false, so page 0 gets its texts, cover and tap handler but does not
        // play until it is tapped. If holder 0 is still missing, only the texts and cover are set.
        delayUpdateHandler.postDelayed({
            vpGuideVideos.setCurrentItem(0, false)
            switchDataByPosition(0, false)
        }, 30)

    }

    /**
     * Both name providers fall back to an empty string when StateManager has no value.
     */
    override fun getSourceName(): String = StateManager.getInstance().currentSourceName ?: ""

    override fun getCurrentPageName(): String = StateManager.getInstance().topPageName ?: ""

    override fun onDestroyView() {
        val pageHolder = pageAdapter.getPageHolder(vpGuideVideos.currentItem)
        if (pageHolder != null) {
            // Playback is stopped with the current page's Surface before that Surface is released
            // and cleared from the holder.
            presenter().stopWithSurface(pageHolder.surface)

            pageHolder.surface?.release()
            pageHolder.surface = null
        }

        // Drops the fragment reference and the holder map. The page data itself is kept.
        pageAdapter.clearData()
        delayUpdateHandler.removeCallbacksAndMessages(null)
        PlaybackActivityGuard.removeActivity(MainActivity::class.java)
        super.onDestroyView()
    }

    /**
     * On pause, the current page's Surface goes to clearSurface. onResume hands it back through
     * setSurface.
     */
    override fun onPause() {
        super.onPause()
        presenter().markPaused()

        val pageHolder = pageAdapter.getPageHolder(vpGuideVideos.currentItem)
        if (pageHolder != null) {
            val surface = pageHolder.surface
            if (surface != null) {
                presenter().clearSurface(surface)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Like onPause, this acts only on the current page's holder.
        presenter().markResumed()

        val pageHolder = pageAdapter.getPageHolder(vpGuideVideos.currentItem)
        if (pageHolder != null) {
            val surface = pageHolder.surface
            if (surface != null) {
                presenter().setSurface(surface)
            }
        }
    }

    /**
     * Writes the reported duration and position straight into the current page's seek bar, if the
     * page has a holder.
     */
    override fun onProgressChanged(isPlaying: Boolean, duration: Int, progress: Int) {
        val pageHolder = pageAdapter.getPageHolder(vpGuideVideos.currentItem)

        pageHolder?.seekBar?.max = duration
        pageHolder?.seekBar?.progress = progress
    }

    /**
     * Acts only on the current page's holder. Status 0 shows the cover container and play button,
     * hides loading and shows a toast. Status 1 shows loading and the cover container and hides
     * the play button. Status 2 hides the cover container and loading. Other values change
     * nothing.
     */
    override fun onShowStatus(status: Int, isPlay: Boolean) {
        val pageHolder = pageAdapter.getPageHolder(vpGuideVideos.currentItem)

        when (status) {
            0 -> {
                // The call is .let, not ?.let, so this block also runs when there is no holder. In
                // that case parentView is null and nothing changes.
                pageHolder?.coverImage?.parent.let {
                    val parentView = if (it is View) {
                        it
                    } else {
                        null
                    }
                    parentView?.visibility = View.VISIBLE
                }
                pageHolder?.loadingView?.visibility = View.GONE
                pageHolder?.playButton?.visibility = View.VISIBLE
                // The toast is shown even when the current page has no holder.
                ToastUtils.showShortRes(R.string.c0s)
            }
            1 -> {
                pageHolder?.loadingView?.visibility = View.VISIBLE
                pageHolder?.coverImage?.parent.let {
                    val parentView = if (it is View) {
                        it
                    } else {
                        null
                    }
                    parentView?.visibility = View.VISIBLE
                }
                pageHolder?.playButton?.visibility = View.GONE
            }
            2 -> {
                pageHolder?.coverImage?.parent.let {
                    val parentView = if (it is View) {
                        it
                    } else {
                        null
                    }
                    parentView?.visibility = View.GONE
                }
                pageHolder?.loadingView?.visibility = View.GONE

                // During playback, the seek bar replaces the play button. When not playing, it is
                // the other way round.
                if (isPlay) {
                    pageHolder?.playButton?.visibility = View.GONE
                    pageHolder?.seekBar?.visibility = View.VISIBLE
                } else {
                    pageHolder?.playButton?.visibility = View.VISIBLE
                    pageHolder?.seekBar?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Finishes the host activity rather than dismissing a dialog. PopupStateManager.unblock is
     * also called again from onDetach.
     */
    override fun dismissDialog() {
        PopupStateManager.unblock()
        activity?.finish()
    }

    override fun onDetach() {
        super.onDetach()
        PopupStateManager.unblock()
    }

    /**
     * Builds one PageHolder per instantiated page and records it by adapter position. This is how
     * the fragment finds a page's views and Surface.
     */
    class VideoPageAdapter : PagerAdapter() {

        private val datas by lazy {
            ArrayList<TweetContainerBean>()
        }

        /**
         * Contains only pages that are currently instantiated: an entry is added in
         * instantiateItem and removed in destroyItem.
         */
        private val mapsView by lazy {
            HashMap<Int, PageHolder>()
        }

        private var fragment : UserVideoDialogFragment? = null

        @SuppressLint("WrongConstant")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view: View = LayoutInflater.from(container.context).inflate(R.layout.acm, container, false)
            val holder = PageHolder(view)
            mapsView[position] = holder
            val recordingsBean = datas[position]
            holder.bindRecording(recordingsBean.tweetBean?.recoding, false, null)

            container.addView(view)

            fragment?.loadVideo(holder, position)
            return view
        }

        /**
         * Only the map entry and the view are removed here. The holder's Surface is released by
         * the listener installed in loadVideo when the SurfaceTexture is destroyed.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
            mapsView.remove(position)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

        override fun getCount() = datas.size

        override fun getItemPosition(`object`: Any): Int = POSITION_NONE

        /**
         * Clears the map as well as the data, because old holders would belong to pages that
         * notifyDataSetChanged is about to rebuild.
         */
        fun setData(datas: List<TweetContainerBean>) {
            this.datas.clear()
            this.datas.addAll(datas)
            mapsView.clear()
            notifyDataSetChanged()
        }

        /**
         * Returns the same lookup as getPageHolder.
         */
        fun getItemView(pos: Int): PageHolder? {
            return mapsView[pos]
        }

        fun getPageHolder(pos: Int) : PageHolder? {
            return mapsView[pos]
        }

        fun setUserVdieoDialogFragment(outerFragment: UserVideoDialogFragment) {
            this.fragment = outerFragment
        }

        /**
         * After this call, instantiateItem no longer calls loadVideo.
         */
        fun clearData() {
            fragment = null
            mapsView.clear()
        }
    }

    /**
     * Marks as active only the star whose itemId equals the page. Because itemId was set to the
     * list index, page 3 highlights the fourth avatar.
     */
    private fun updateStarState(position: Int) {

        for (item in rvStarAdapter.getData()) {
            if (item is GuideVideoStarsComponent.StarItem) {
                item.active = item.itemId == position
            }
        }
        rvStarAdapter.notifyDataSetChanged()

        // The scroll is posted 10 ms later so that it runs after the notifyDataSetChanged call
        // above.
        rccStars.postDelayed({
            rccStars.scrollToPosition(position)
        }, 10)
    }

    /**
     * Child views are looked up as nullable, so every use has to tolerate a layout that lacks one
     * of them.
     */
    class PageHolder(private val itemView: View) {
        val containerLayout : EnhancedRelativeLayout? = itemView.findViewById(R.id.bvv)
        val textureView : TextureView? = itemView.findViewById(R.id.d_7)
        val coverImage : ImageView? = itemView.findViewById(R.id.aoa)
        val playButton : ImageButton? = itemView.findViewById(R.id.amf)
        val loadingView : STLoadingView? = itemView.findViewById(R.id.zs)
        val seekBar : STSeekBar? = itemView.findViewById(R.id.c_x)
        val blurCover : ImageView ?= itemView.findViewById(R.id.ank)

        /**
         * Owned by this holder. It is created when the SurfaceTexture becomes available and
         * released either when that texture is destroyed or in onDestroyView.
         */
        var surface : Surface? = null

        /**
         * Resets the cover to fill the card, loads the cover and its blurred copy, then works out
         * how far the cover must shrink to fit the recording's size inside the square card.
         * afterAction runs only when withAnim is true.
         */
        fun bindRecording(recordings: Recordings?, withAnim: Boolean, afterAction : Runnable?) {

            coverImage?.parent.let {
                val parentView = if (it is View) {
                    it
                } else {
                    null
                }
                parentView?.visibility = View.VISIBLE
            }

            coverImage?.let {
                // The layout is reset to match_parent first, so a recording without a size does
                // not keep the previous recording's dimensions.
                it.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                GlideHelper.withView(it)
                    .loadString(recordings?.recording?.cover_image)
                    .placeholder(R.drawable.cn3)
                    .error(R.drawable.cn3)
                    .into(it)

                val imageWidth = recordings?.recording?.recordingWidth?.toFloat() ?: 0F
                val imageHeight = recordings?.recording?.recordingHeight?.toFloat() ?: 0F

                it.clearAnimation()
                it.visibility = View.VISIBLE

                var scale = 1F
                // If either recording size is 0, nothing is resized and afterAction runs at once
                // when withAnim is true.
                if (imageWidth != 0F && imageHeight != 0F) {
                    // Wider than the card. For example, 1920x1080 in a 900x900 card gives a cover
                    // of 1600x900 and a scale of 900/1600 = 0.5625, with a texture of 900x506.
                    if (imageWidth / imageHeight > cardWidth.toFloat() / cardHeight) {
                        it.layoutParams.width = (cardHeight * imageWidth / imageHeight).toInt()
                        it.layoutParams.height = cardHeight
                        scale = cardWidth.toFloat() / it.layoutParams.width.toFloat()
                        textureView?.layoutParams?.width = cardWidth
                        textureView?.layoutParams?.height = (cardWidth * imageHeight / imageWidth).toInt()
                    } else if (imageWidth / imageHeight < cardWidth.toFloat() / cardHeight) {
                        it.layoutParams.height = (cardWidth * imageHeight / imageWidth).toInt()
                        it.layoutParams.width = cardWidth
                        scale = cardHeight.toFloat() / it.layoutParams.height.toFloat()
                        textureView?.layoutParams?.width = (cardHeight * imageWidth / imageHeight).toInt()
                        textureView?.layoutParams?.height = cardHeight
                    }

                    if (withAnim) {
                        if (scale != 1F) {
                            // Shrinks around the cover's centre over 300 ms. fillAfter keeps the
                            // shrunken size after the animation ends, so the cover matches the
                            // texture area.
                            ScaleAnimation(1F, scale, 1F, scale, (it.layoutParams.width / 2F), (it.layoutParams.height / 2F)).let { anim ->
                                anim.duration = 300L
                                anim.repeatCount = 0
                                anim.fillAfter = true
                                it.startAnimation(anim)
                                anim.setAnimationListener(object : Animation.AnimationListener {
                                    override fun onAnimationStart(animation: Animation?) {}

                                    override fun onAnimationEnd(animation: Animation?) {
                                        afterAction?.run()
                                    }

                                    override fun onAnimationRepeat(animation: Animation?) {}
                                })
                            }
                        } else {
                            afterAction?.run()
                        }
                    }
                } else if (withAnim) {
                    afterAction?.run()
                }
            }

            blurCover?.let {
                // Loads the same cover a second time into blurCover with a blur transformation.
                GlideHelper.withView(it).loadString(recordings?.recording?.cover_image).transform(BlurTransformation(it.context, 20, 4)).into(it)
            }
            
            // Binding always shows the play button again.
            playButton?.visibility = View.VISIBLE
        }

    }

    companion object {
        private const val KEY_SM_DATA = "sm_data"

        /**
         * Both sides are 300 dp, so the card is square and the aspect checks in bindRecording
         * compare against 1.
         */
        private val cardWidth = ResourceUtils.dpToPx(300)
        private val cardHeight = ResourceUtils.dpToPx(300)

        /**
         * The bean travels as a Parcelable under KEY_SM_DATA and is read back in onViewCreated.
         */
        @JvmStatic
        fun newInstance(bean: GuideVideoBean): UserVideoDialogFragment {
            return UserVideoDialogFragment().apply {
                this.arguments = Bundle().apply {
                    putParcelable(KEY_SM_DATA, bean)
                }
            }
        }
    }
}
