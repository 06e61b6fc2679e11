/*
 * Shows a page for a saved draft, opened by one of two companion starters that pass either a
 * capture (video) or a song record as an intent extra. On creation it reads whichever extra is
 * present, logs a page view, sizes the cover frame and loads the cover image, then sets the
 * restart button text. Its buttons close the page, open the drafts list, or restart: the restart
 * relaunches MixRecordActivity with data from the extra, then finishes. Whether songRecordInfo is
 * null picks the "video" or "record" label sent with every tracked event.
 */
package com.lorrenia.quasato.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bumptech.glide.request.RequestOptions
import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.view.AspectFrameLayout
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.event.DuetSourceEvent
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity
import com.lorrenia.quasato.user.UserManager

class BaseRecordPreDraftActivity : SMBaseActivity() {

    /**
     * Both fields are filled only in setData, and either may stay null. Restart and the button
     * text check captureInfo first, while the tracking labels check songRecordInfo.
     */
    private var songRecordInfo: SongRecordInfo? = null
    private var captureInfo: CaptureInfo? = null

    private val ivClose: ImageView by bindView(R.id.ayi)

    private val lytInner: AspectFrameLayout by bindView(R.id.bvv)

    private val ivCover: ImageView by bindView(R.id.az_)

    private val llDraft: LinearLayout by bindView(R.id.bna)

    private val tvRestart: TextView by bindView(R.id.dqt)

    private val lytCover: CardView by bindView(R.id.e_k)

    /**
     * The body is empty and super is not called, so the base class's swipe-back setup never runs
     * for this page.
     */
    override fun configSwipeBack() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(52932)
        super.onCreate(savedInstanceState)
        // setData reads and changes the bound views, so the layout is set before it runs.
        setContentView(R.layout.gm)
        overridePendingTransition(R.anim.dr, 0)
        setRecordFullScreen()
        setData()
        AppMethodBeat.o(52932)
    }

    private fun setData() {
        AppMethodBeat.i(52936)
        // Each extra is read separately; a start made with a null info object leaves the matching
        // field null.
        captureInfo = intent?.getParcelableExtra(PRE_PRE_DRAFT_EXTRA_INFO_VIDEO)
        songRecordInfo = intent?.getParcelableExtra(PRE_PRE_DRAFT_EXTRA_INFO_RECORD)
        logRecordShow()
        // Both cover setters run. When both extras are present, setRecordCover runs second, so its
        // aspect ratio and image replace the capture ones.
        setCaptureCover()
        setRecordCover()
        // The text follows captureInfo, so a page with only a song record, or with neither extra,
        // shows the second string.
        if (captureInfo != null) {
            tvRestart.text = ResourceUtils.getString(R.string.fl)
        } else {
            tvRestart.text = ResourceUtils.getString(R.string.fm)
        }
        setViewClickEvent()
        AppMethodBeat.o(52936)
    }

    private fun setViewClickEvent() {
        AppMethodBeat.i(52939)
        ivClose.setOnClickListener {
            AppMethodBeat.i(52915)
            AppEventLogger.getInstance().trackClick(PRE_DRAFT_PAGE, PRE_DRAFT_CLOSE, null, logParams())
            finish()
            AppMethodBeat.o(52915)
        }

        llDraft.setOnClickListener {
            AppMethodBeat.i(52922)
            AppEventLogger.getInstance().trackClick(PRE_DRAFT_PAGE, PRE_DRAFT_CHECK_DRAFT, null, logParams())
            // Anonymous users reach drafts through the drafts deep link; other users go straight
            // to the drafts screen.
            if (UserManager.isAnonymous()) {
                LinkRouter.openUrl(this, DeepLinkUtils.getDraftsUrl())
            } else {
                ActivityJumpUtil.openDrafts(this)
            }
            // This page finishes after opening drafts, so Back does not return to it.
            finish()
            AppMethodBeat.o(52922)
        }
        tvRestart.setOnClickListener {
            AppMethodBeat.i(52920)
            // The click label depends only on songRecordInfo: a null record logs the video label
            // even when captureInfo is also null.
            AppEventLogger.getInstance().trackClick(
                    PRE_DRAFT_PAGE,
                    if (songRecordInfo == null) PRE_DRAFT_RESTART_VIDEO else PRE_DRAFT_RESTART_RECORD,
                    null,
                    logParams()
            )
            // captureInfo wins when both are set; with neither extra, the click is only logged.
            if (captureInfo != null) {
                restartVideo()
            } else if (songRecordInfo != null) {
                restartRecord()
            }
            AppMethodBeat.o(52920)
        }
        AppMethodBeat.o(52939)
    }

    private fun restartVideo() {
        AppMethodBeat.i(52943)
        captureInfo?.let {
            // The capture source, if any, is posted before the recorder starts.
            it.captureSource?.let { captureSource ->
                DuetSourceEvent.post(
                    captureSource
                )
            }
            val intent = Intent(this, MixRecordActivity::class.java)
            // The BGM model is added only when its path is non-empty; a null audioBGM also skips
            // it.
            if (!it.videoInfo.audioBGM?.path.isNullOrEmpty()) {
                intent.putExtra("key_bgm_model", it.videoInfo.audioBGM)
            }
            it.promoteId?.let { promoteId ->
                intent.putExtra(
                    "promotion_id",
                    promoteId
                )
            }
            // Group info adds two extras together: the group model and a fixed mode value.
            if (it.videoInfo.groupInfo != null) {
                intent.putExtra("capture_group_model", it.videoInfo.groupInfo)
                intent.putExtra("mode", 6.toString())
            }
            intent.putExtra(
                "mix_record_type",
                0.toString()
            )
            startActivity(intent)
            finish()
        }
        AppMethodBeat.o(52943)
    }

    private fun restartRecord() {
        AppMethodBeat.i(52947)
        songRecordInfo?.let {
            // Without log params no DuetSourceEvent is posted; with them, each missing field is
            // sent as an empty string.
            val params = it.logRecordParams
            if (params != null) {
                val entrance = params.entrance ?: ""
                val rInfo = params.rInfo ?: ""
                val duetSource = params.duetSource ?: ""
                DuetSourceEvent.post(entrance, rInfo, duetSource)
            }
            // The media type is copied onto mediaInfo before it goes to launchMe; a null mediaInfo
            // skips this and is passed on as null.
            it.mediaInfo?.setMediaType(songRecordInfo?.mediaTypeString)
            MixRecordActivity.launchMe(
                    this,
                    1.toString(),
                    it.mediaInfo
            )
            finish()
        }
        AppMethodBeat.o(52947)
    }

    private fun setCaptureCover() {
        AppMethodBeat.i(52950)
        captureInfo?.let {
            // This returns only from the let block, so the trace exit call below still runs when
            // videoInfo is null.
            val videoInfo = it.videoInfo ?: return@let
            // The cover picture's output path is used when it is non-empty; otherwise the original
            // video file is loaded, and frame(0L) has Glide decode the frame at time 0.
            val cover = if (!videoInfo.coverInfo?.pictureItemInfo?.outputPath.isNullOrEmpty()) {
                videoInfo.coverInfo?.pictureItemInfo?.outputPath
            } else {
                videoInfo.originVideoOutputFilePath
            }
            // 9:16 is used only when both output dimensions are nonzero; if either is 0, the other
            // ratio applies.
            if (videoInfo.outputVideoHeight != 0 && videoInfo.outputVideoWidth != 0) {
                lytInner.setAspectRatio(0.5625f)
            } else {
                lytInner.setAspectRatio(0.71428573f)
            }
            GlideHelper.with(this)
                    .load(cover)
                    .centerCrop()
                    .apply(RequestOptions().frame(0L))
                    .placeholder(R.drawable.cn3)
                    .error(R.drawable.cn3)
                    .into(ivCover)
        }
        AppMethodBeat.o(52950)
    }

    private fun setRecordCover() {
        AppMethodBeat.i(52953)
        songRecordInfo?.let {
            // A video record with ratio 1 or 3, and every non-video record, gets a square
            // 240dp-high cover; other video ratios get 9:16.
            if (it.isVideoRecordType()) {
                if (it.videoInfo?.ratio == 1 ||
                    it.videoInfo?.ratio == 3) {
                    // The height is set on the existing layoutParams during onCreate, before the
                    // first layout pass.
                    lytInner.layoutParams.height = ResourceUtils.dpToPx(240)
                    lytInner.setAspectRatio(1f)
                } else {
                    // 9:16
                    lytInner.setAspectRatio(0.5625f)
                }
            } else {
                lytInner.layoutParams.height = ResourceUtils.dpToPx(240)
                lytInner.setAspectRatio(1f)
            }
            GlideHelper.with(this)
                    .load(it.audioInfo.audioVocal?.coverUrl)
                    .placeholder(R.drawable.cn3)
                    .error(R.drawable.cn3)
                    .into(ivCover)
        }
        AppMethodBeat.o(52953)
    }

    private fun logRecordShow() {
        AppMethodBeat.i(52960)
        AppEventLogger.getInstance().trackShow(PRE_DRAFT_PAGE, null, null, logParams())
        AppMethodBeat.o(52960)
    }

    private fun logParams(): Map<String, Any> {
        AppMethodBeat.i(52962)
        // For example, a non-null songRecordInfo gives {draft_type=record}; otherwise the map is
        // {draft_type=video}.
        val params = mapOf(PRE_DRAFT_TYPE to if (songRecordInfo == null) PRE_DRAFT_TYPE_VIDEO else PRE_DRAFT_TYPE_RECORD)
        AppMethodBeat.o(52962)
        return params
    }

    // Fullscreen flags and navigation bar colour
    private fun setRecordFullScreen() {
        AppMethodBeat.i(52957)
        // FLAG_FULLSCREEN is set only when the screen aspect type is 0.
        if (DisplayUtils.getScreenAspectType() == 0) {
            val flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.setFlags(flags, flags)
        }
        if (DisplayUtils.hasNavigationBar(this)) {
            // Any Throwable from setting the colours is swallowed, so the page still opens with
            // the default bar colours.
            try {
                @Suppress("DEPRECATION")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.navigationBarColor = ResourceUtils.getColor(R.color.cw)
                }
                // The navigation bar divider colour needs API 28 (P), so it is set only there and
                // above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    window.navigationBarDividerColor = ResourceUtils.getColor(R.color.cw)
                }
            } catch (e: Throwable) {
            }
        }
        AppMethodBeat.o(52957)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    companion object {

        /**
         * These are the intent extra keys that the starters write and setData reads.
         */
        const val PRE_PRE_DRAFT_EXTRA_INFO_VIDEO = "draft_capture_info"
        const val PRE_PRE_DRAFT_EXTRA_INFO_RECORD = "draft_song_info"

        // Prepage
        const val PRE_DRAFT_PAGE = "draft_result"
        /**
         * Click names sent with the draft_result page; the two restart names are chosen in the
         * restart listener.
         */
        const val PRE_DRAFT_CLOSE = "close"
        const val PRE_DRAFT_CHECK_DRAFT = "check_draft"
        const val PRE_DRAFT_RESTART_VIDEO = "shoot_again"
        const val PRE_DRAFT_RESTART_RECORD = "sing"

        const val PRE_DRAFT_TYPE = "draft_type"
        const val PRE_DRAFT_TYPE_VIDEO = "video"
        const val PRE_DRAFT_TYPE_RECORD = "record"

        /**
         * The extra is added only for a non-null captureInfo; with null, the page opens with
         * neither extra.
         */
        fun startWithCapture(context: Context?, captureInfo: CaptureInfo?) {
            AppMethodBeat.i(52934)
            val intent = Intent(context, BaseRecordPreDraftActivity::class.java)
            captureInfo?.let {
                intent.putExtra(PRE_PRE_DRAFT_EXTRA_INFO_VIDEO, it)
            }
            context?.startActivity(intent)
            AppMethodBeat.o(52934)
        }

        /**
         * Mirrors startWithCapture, using the record extra key.
         */
        fun startWithRecord(context: Context?, songRecordInfo: SongRecordInfo?) {
            AppMethodBeat.i(52928)
            val intent = Intent(context, BaseRecordPreDraftActivity::class.java)
            songRecordInfo?.let {
                intent.putExtra(PRE_PRE_DRAFT_EXTRA_INFO_RECORD, it)
            }
            context?.startActivity(intent)
            AppMethodBeat.o(52928)
        }
    }
}
