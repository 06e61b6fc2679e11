/*
 * Runs the party-room singing screen while the local user records: it sets up lyrics, score
 * widgets, PK and gift-challenge bars and stage progress bars, then keeps them in step with
 * recording progress. The base class drives it through onUpdate for timing and onData for audio
 * frames. onData forwards each frame to the presenter, optionally with a score array drained from
 * scoreCacheQueue, which calculatePerfectAndGreat fills from the score callback set in
 * prepareRecordScoreLayouts. Room notifications arrive through handleMessage and decide whether
 * the PK bar or the gift-challenge bar shows. UI work from score and note callbacks is posted
 * through fragmentHandler, which onDestroyView clears before tearing down recording.
 */
package com.lorrenia.ktvlib.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.math.MathUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.lorrenia.baserecord.view.RecordScoreView
import com.lorrenia.baserecord.view.intonation.IntonationData
import com.lorrenia.baserecord.view.intonation.IntonationTrack
import com.lorrenia.baserecord.view.intonation.IntonationView
import com.lorrenia.baserecord.view.score.ScorePopup
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.addAnimationListener
import com.lorrenia.framework.utils.view.animateAlpha
import com.lorrenia.framework.utils.view.animateHide
import com.lorrenia.framework.utils.view.animateShow
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isChinese
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.element.PartyGiftChallengeProgressElement
import com.lorrenia.ktvlib.utils.CollabUtils
import com.lorrenia.ktvlib.utils.KtvRoomUtils
import com.lorrenia.ktvlib.view.PartyStageProgressBar
import com.lorrenia.quasato.audio.SMNoteInfo
import com.lorrenia.quasato.audio.parms.INoteCallback
import com.lorrenia.quasato.audio.parms.IScoreCallback
import com.lorrenia.quasato.audio.parms.SMRecordVars
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.action.RatingUtils
import com.lorrenia.quasato.general.recorder.LyricDownloader
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.general.recorder.ui.lyric.PlayLyricView
import com.lorrenia.quasato.general.recorder.ui.lyric.RecordLyricView
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.GiftChallengeItem
import com.lorrenia.quasato.online.smgateway.bean.KtvCoolStageItem
import com.lorrenia.quasato.online.smgateway.bean.Singer
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand
import com.lorrenia.quasato.online.view.SingerPKLayout
import com.lorrenia.quasato.utils.AudioUtils2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

/**
 * Handles its own view clicks and the PK layout's avatar clicks; mPartyFragment is set only by
 * newInstance, and the end-tip, force-finish and expand paths reach the parent through it.
 */
class PartySingFragment : BaseSingFragment(), View.OnClickListener, SingerPKLayout.OnPKClickListener {

    /**
     * Created without a looper argument, so it binds to the thread that builds the fragment;
     * score, note and delayed PK checks are posted here, and onDestroyView removes every pending
     * post.
     */
    private val fragmentHandler = Handler()
    /**
     * Fetches lyrics for the single-line view only; isCurrentSong lets a recreated view skip a
     * second download of the same song, and onDestroyView cancels pending downloads.
     */
    private val lyricDownloader = LyricDownloader()

    private val lytContent: ViewGroup by bindView(R.id.Wd)
    private val lytHeader: ViewGroup by bindView(R.id.c9)
    private val imgCover: ImageView by bindView(R.id.H4)
    private val txtFinish: TextView by bindView(R.id.ye)
    private val txtDuration: TextView by bindView(R.id.xe)
    private val imgChorusTipsClose: View by bindView(R.id.bc)
    private val lytChorusTips: View by bindView(R.id.cc)
    private val vChorusTipsSpace: View by bindView(R.id.ac)
    private val csmLyricMultiLines: RecordLyricView by bindView(R.id.x8)
    private val csmLyricSingleLine: PlayLyricView by bindView(R.id.y8)
    private val lytSingersPKProgress by bindView<SingerPKLayout>(R.id.c1)
    private val lytGiftChallengeProgress by bindView<PartyGiftChallengeProgressElement>(R.id.Ib)
    private val rsvRecordScoreTotalize: RecordScoreView by bindView(R.id.Zd)
    private val lytRecordScoreRealtime: ViewGroup by bindView(R.id.v9)
    private val rsvRecordScoreRealtime: IntonationView by bindView(R.id.Yd)
    private val imbRecordScoreSwitcher: ImageButton by bindView(R.id.f4)
    /**
     * Lazy, so the popup is built on first use; hideRecordScoreLayouts calls dismiss and will
     * create it then if it was never shown.
     */
    private val popRecordScoreWindow by lazy { ScorePopup(context) }
    private val stageScoreProgressbar: PartyStageProgressBar by bindView(R.id.Ge)
    private val stageStarProgressbar: PartyStageProgressBar by bindView(R.id.He)

    private var finishSingDialog: SMAlertDialog? = null

    /**
     * End of the gift challenge in elapsed song milliseconds, set by showGiftChallengeProgress;
     * while it stays 0, onUpdate clamps the challenge timer to 0.
     */
    private var mGiftChallengeMs = 0L


    /** 连续唱得不错（80~89分）的句子数 */
    private var greatCount = 0

    /** 连续唱得接近满分（90分及以上）的句子数 */
    private var perfectCount = 0


    companion object {

        /**
         * Line-length caps chosen by resetLyricMaxLineLength: 24 when the queue is closed, and
         * with the queue open 15 for titles that isChinese accepts and 20 for all others.
         */
        private const val DEFAULT_MAX_LYRIC_LINE_LENGTH = 24
        private const val STAGE_MODE_CHINESE_MAX_LYRIC_LINE_LENGTH = 15
        private const val STAGE_MODE_OTHER_MAX_LYRIC_LINE_LENGTH = 20

        @JvmStatic
        fun newInstance(fragment: PartyFragment): PartySingFragment {
            return PartySingFragment().apply {
                mPartyFragment = fragment
            }
        }

    }


    /**
     * Forwards both singers' coin totals straight to the PK bar; isInit is passed through
     * unchanged.
     */
    override fun addSingerCoin(coin_a: Int, coin_b: Int, isInit: Boolean) {
        lytSingersPKProgress.updateScore(coin_a, coin_b, isInit)
    }

    /**
     * Opens the profile of the current singer; nothing happens when there is no singer or the
     * singer has no user info.
     */
    override fun clickLeft(v: View) {
        val currentSinger = mPartyDataManager.getSinger()
        if (currentSinger != null) {
            currentSinger.getUserInfo()?.let {
                UserInfoAdvanceFragment.show(
                    childFragmentManager,
                    partyPresenter,
                    RoomBean.buildUserBeanByUserInfo(it),
                    currentPageName,
                    "singing_user"
                )
            }
        }
    }

    /**
     * Opens the chorus partner's profile, built from the queue extra's uid and name through the
     * user cache; a solo singer without queue extra does nothing.
     */
    override fun clickRight(v: View) {
        val currentSinger = mPartyDataManager.getSinger()
        if (currentSinger != null) {
            val queueExtra = currentSinger.queueExtra
            if (queueExtra != null) {
                UserInfoCache.getInstance().getOrCreateUserInfo(queueExtra.chorus_uid, queueExtra.chorusName)?.let {
                    UserInfoAdvanceFragment.show(
                        childFragmentManager,
                        partyPresenter,
                        RoomBean.buildUserBeanByUserInfo(it),
                        currentPageName,
                        "singing_user"
                    )
                }
            }
        }
    }

    /**
     * Builds the confirm dialog once and reuses it, so the activity captured on the first call
     * stays its owner.
     */
    override fun finishSing() {
        val activity = activity
        if (finishSingDialog == null) {
            finishSingDialog = DialogUtils.createMessageDialogWithCancel(
                activity, "",
                ResourceUtils.getString(R.string.H9),
                ResourceUtils.getString(R.string.J9), DialogInterface.OnClickListener { dialogInterface, which ->
                    val controller = partyController
                    // With scoring ready, the parent shows an end tip built from the score ratio;
                    // otherwise the song is force-finished with the "initiative" reason.
                    if (controller != null && controller.isScoreReady()) {
                        val percent = KtvRoomUtils.getRatioPercent(controller.currentScore, controller.maxScore)
                        mPartyFragment?.showSingEndTip(
                            KtvRoomUtils.getScoreComment(percent),
                            1001,
                            controller.getElapsedTime() >= 60000L, controller.currentScore, controller.maxScore
                        )
                    } else {
                        mPartyFragment?.forceFinishSingView("initiative")
                    }

                    // Called after the tip or force-finish; stopRecord also dismisses this dialog
                    // if it is still up.
                    stopRecord()
                    dialogInterface.cancel()
                },
                ResourceUtils.getString(R.string.I9),
                DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.cancel() }, null
            )
        }
        // Guards against showing the dialog twice and against showing it on an activity that is no
        // longer alive.
        if (finishSingDialog?.isShowing == false && ActivityStateUtils.activityState.isAlive(activity)) {
            finishSingDialog?.show()
        }
    }

    /**
     * Only message code 900403 carrying a RoomMessageCommand is acted on; any other message, or a
     * non-command payload, is ignored.
     */
    override fun handleMessage(msg: Message) {
        if (msg?.what == 900403)
            (msg.obj as? RoomMessageCommand)?.let {
                onPartyNotifyCommand(it)
            }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Tapping the content area hides the soft keyboard; the other ids finish singing,
            // close the chorus tips or toggle the realtime score view.
            R.id.Wd -> KeyboardUtils.helper.hideKeyboardFromActivity(activity)
            R.id.ye -> finishSing()
            R.id.bc -> lytChorusTips.visibility = View.GONE
            R.id.f4 -> onToggleRecordScoreLayouts()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ktv_b1, container, false)
    }

    /**
     * lyricTime is divided by 10000 to give the millisecond value used for throttling below.
     */
    override fun onData(data: ByteArray, length: Int, timestamp: Long, lyricTime: Long) {
        val lyricMsTime = lyricTime / 10000L

        // 每隔一段时间设置一次分值
        val controller = partyController
        // While scoring is not ready, frames are still pushed but with a null score array.
        if (controller != null && controller.isScoreReady()) {
            var scores: IntArray? = null
            // One cached result is polled per frame, so queued sentence scores are sent one by one
            // on successive frames.
            val poolNodes: Triple<Int, Int, Int>? = scoreCacheQueue.poll()
            // 开始打分5000ms后 且 相隔上次时间不超过500ms，且无需要设置的值时 不设置分数
            if (!(lyricMsTime >= 5000L && lyricMsTime - scoreCacheStamp <= 500L && poolNodes == null)) {
                scoreCacheStamp = lyricMsTime
                val nodes = poolNodes ?: scoreCachePrior
                scoreCachePrior = nodes
                val maxScore = controller.maxScore
                val currentScore = controller.currentScore
                // Array length follows how much of the triple is non-zero. Example: Triple(70,0,0)
                // gives [max, cur, 70]; Triple(85,2,0) gives [max, cur, 85, 2]; Triple(92,0,3)
                // gives all five values.
                scores = when {
                    nodes == null -> intArrayOf(maxScore, currentScore, 0)
                    nodes.second == 0 && nodes.third == 0 -> intArrayOf(maxScore, currentScore, nodes.first)
                    nodes.third == 0 -> intArrayOf(maxScore, currentScore, nodes.first, nodes.second)
                    else -> intArrayOf(maxScore, currentScore, nodes.first, nodes.second, nodes.third)
                }
            }
            partyPresenter?.pushAudioFrame(data, length, timestamp, lyricTime, scores)
        } else {
            partyPresenter?.pushAudioFrame(data, length, timestamp, lyricTime, null)
        }
    }

    /**
     * Pending posts are cleared first so no queued UI work runs against views that are being
     * destroyed; lyric downloads are cancelled before the base class tears down.
     */
    override fun onDestroyView() {
        fragmentHandler.removeCallbacksAndMessages(null)
        rsvRecordScoreRealtime.release()
        smKtvPartyTimer.cancelUpdates()
        stopRecord()

        lyricDownloader.cancelDownloads()

        super.onDestroyView()
    }

    override fun onPause() {
        // Pauses realtime pitch playback; onResume restarts it at the controller's elapsed time
        // when recording is under way.
        rsvRecordScoreRealtime.pause()
        super.onPause()
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        // Chorus tips are scheduled only on the first primary call.
        if (isFirstPrime) { // 第一次主唱的时候，显示分唱提示
            tryShowAndHideChorusTips()
        }
    }

    /**
     * With note data the score widgets are prepared; without it they are hidden along with the
     * score bar.
     */
    override fun onRecordStarted(smNoteInfo: SMNoteInfo?, maxScore: Int) {
        if (smNoteInfo != null) {
            prepareRecordScoreLayouts(maxScore, smNoteInfo)
            // Elvis binds tighter than &&, so the score bar shows only when the queue is open and
            // the current singer is solo, with each missing value counted as false.
            val showScoreBar = partyPresenter?.isQueueOpen() ?: false &&
                mPartyDataManager.getSinger()?.isSolo ?: false
            stageScoreProgressbar.visibility = if (showScoreBar) View.VISIBLE else View.GONE
        } else {
            hideRecordScoreLayouts()
            stageScoreProgressbar.visibility = View.GONE
        }
        // The star bar depends only on the queue being open, whether or not note data exists.
        val showStarBar = partyPresenter?.isQueueOpen() ?: false
        stageStarProgressbar.visibility = if (showStarBar) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        if (isRecordStart) {
            val controller = partyController
            if (controller != null) {
                // Resumes realtime pitch playback at the controller's elapsed time so it lines up
                // with the song after a pause.
                rsvRecordScoreRealtime.startPlayback(controller.getElapsedTime())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mediaBean = mPartyDataManager.getCurrentMedia()
        val song = mediaBean?.song
        val currentSinger = mPartyDataManager.getSinger()
        val queueExtra = currentSinger?.queueExtra
        val userInfo = currentSinger?.getUserInfo()
        // The chorus partner comes from the user cache by the queue extra's uid and name, and is
        // null for singers without queue extra.
        val chorus: UserInfo? = if (queueExtra != null)
            UserInfoCache.getInstance().getOrCreateUserInfo(queueExtra.chorus_uid, queueExtra.chorusName) else null

        // region base info
        lytContent.setOnClickListener(this)
        txtFinish.setOnClickListener(this)
        imgChorusTipsClose.setOnClickListener(this)
        // The song cover is loaded blurred with a cross-fade; a null cover URL is handed to Glide
        // as is.
        GlideHelper.withFragment(this)
            .load(song?.cover_image)
            .transform(BlurTransformation(context, 40, 4))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imgCover)
        // Avatars and part info are given to the PK bar only for chorus singers; its visibility is
        // decided later by tryShowPKorGiftChallenge.
        if (currentSinger?.isChorus == true) {
            lytSingersPKProgress.setAvatarNames(userInfo?.profile_image ?: "", chorus?.profile_image ?: "")
            lytSingersPKProgress.setSingingInfo(currentSinger.singing_id, currentSinger.queueExtra.sing_part)
        }
        lytSingersPKProgress.listener = this
        // endregion

        // region lyric
        csmLyricMultiLines.reset()
        csmLyricMultiLines.state = 1
        csmLyricMultiLines.setKaraokeEnabled(false)
        csmLyricMultiLines.setTouchEnabled(false)
        // Chorus media with queue extra uses lyric type 2 with avatars applied per part;
        // everything else uses type 1.
        if (mediaBean?.isChorus == true && queueExtra != null) {
            csmLyricMultiLines.setLyricType(2)
            val recordVars = SMRecordVars()
            // For a chorus join where the local part is 1 the avatars are applied with 2, other
            // chorus joins use 1, and non-join chorus uses sing_part directly.
            if (mediaBean.isChorusJoin() && queueExtra.sing_part == 1) {
                CollabUtils.applyAvatars(mediaBean, recordVars, 2)
            } else if (mediaBean.isChorusJoin() && queueExtra.sing_part == 2 || mediaBean.isChorusJoin()) {
                CollabUtils.applyAvatars(mediaBean, recordVars, 1)
            } else {
                CollabUtils.applyAvatars(mediaBean, recordVars, queueExtra.sing_part)
            }
            csmLyricMultiLines.setSMRecordEntry(recordVars)
        } else {
            csmLyricMultiLines.setLyricType(1)
        }

        mPartyDataManager.getCurrentSongResponse()?.let {
            it.getLyricInfo(true, activity)?.let { lyricInfo ->
                resetLyricMaxLineLength(lyricInfo)
                csmLyricMultiLines.setLyric(lyricInfo)
            }
        }
        csmLyricSingleLine.reset()
        csmLyricSingleLine.state = 1
        csmLyricSingleLine.setScrollEnabled(false)
        // Skips the download when the downloader already holds this song id; otherwise pending
        // downloads are cancelled before a new one starts.
        if (song != null && !lyricDownloader.isCurrentSong(song.id)) {
            lyricDownloader.cancelDownloads()
            lyricDownloader.loadLyric(song.lyric_url, song.id, object : LyricDownloader.LyricDownloadListener {
                override fun onLyricDownload(lyricInfo: LyricInfo) {
                    // The download can finish after the fragment is detached, so the lyric is set
                    // only while it is still added.
                    if (isAdded) {
                        csmLyricSingleLine.setLyric(lyricInfo)
                    }
                }

                // Failures are ignored, leaving the single-line view in its reset state.
                override fun onLyricDownloadFailed(errCode: Int, url: String) {}
            })
        }
        // endregion

        showGiftChallengeProgress(currentSinger, mPartyDataManager.getGiftChallenge())

        initStageProgressBar()

        // region record score
        imbRecordScoreSwitcher.setOnClickListener(this)
        rsvRecordScoreRealtime.setTransparentBg(true)
        // endregion

        fragmentHandler.postDelayed({
            tryShowPKorGiftChallenge(mPartyDataManager.getSinger(), mPartyDataManager.getGiftChallenge())
        }, 1000L)

        // Applies the parent's current expand state so exactly one lyric view is visible from the
        // start.
        this.mPartyFragment?.let { setExpand(it.isExpanded) }
    }

    /**
     * Shows the multi-line lyrics when expanded and the single-line view otherwise; INVISIBLE
     * keeps the hidden view's layout space. Calls while not added are ignored.
     */
    override fun setExpand(isExpand: Boolean) {
        if (isAdded) {
            if (isExpand) {
                csmLyricMultiLines.visibility = View.VISIBLE
                csmLyricSingleLine.visibility = View.INVISIBLE
            } else {
                csmLyricMultiLines.visibility = View.INVISIBLE
                csmLyricSingleLine.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Dismisses the finish dialog and pauses pitch playback before the base class stops recording.
     */
    override fun stopRecord() {
        finishSingDialog?.apply {
            if (isShowing) dismiss()
        }
        rsvRecordScoreRealtime.pause()
        super.stopRecord()
    }

    override fun stopSingFromErrorOrException() {
        // The error dialog is shown on the UI thread, while stopRecord runs on the calling thread.
        activity?.let { it.runOnUiThread { showSingErrorDialog(it) } }
        stopRecord()
    }

    /**
     * Returns early without a controller; otherwise lyrics, pitch view, remaining time and
     * challenge timer are all driven from the same elapsed time.
     */
    override fun onUpdate(lineStarTime: Long) {
        val controller = partyController ?: return
        val nowPartyTime = controller.getElapsedTime()
        csmLyricMultiLines.setProgress(nowPartyTime, lineStarTime)
        // The single-line view takes the offset into the current line, not the absolute time.
        csmLyricSingleLine.updateProgress(nowPartyTime - lineStarTime)
        rsvRecordScoreRealtime.updatePlayback(nowPartyTime)

        if (mMusicDurationMs > 0L) {
            // Once the song's duration has elapsed, recording ends unless the local user is the
            // secondary chorus singer; with no singer it ends as well.
            if (mMusicDurationMs - nowPartyTime <= 0L) {
                val currentSinger = mPartyDataManager.getSinger()
                if (currentSinger == null || !currentSinger.isMeChorusSecondary) {
                    onRecordEnd()
                }
            }
            txtDuration.text = AudioUtils2.formatDuration(mMusicDurationMs - nowPartyTime)
        }

        val challengeMs = mGiftChallengeMs
        // Remaining challenge time is clamped to 0..challengeMs. Example: challengeMs 45000 at
        // 30000 ms gives 15000; at 50000 ms it gives 0.
        val duration = MathUtils.clamp(challengeMs.toFloat() - nowPartyTime, 0f, challengeMs.toFloat())
        lytGiftChallengeProgress.setTimer(duration.toLong())
    }

    // region 宝箱进度条
    private fun showGiftChallengeProgress(singer: Singer?, giftChallengeItem: GiftChallengeItem?) {
        // With the queue open the gift bar is hidden; without challenge info nothing changes.
        if (partyPresenter?.isQueueOpen() == true) {
            lytGiftChallengeProgress.visibility = View.GONE
        } else if (giftChallengeItem?.info != null) {
            val info = giftChallengeItem.info!!
            // Both values are in seconds and are multiplied as Long. Example: singer duration 45
            // and challengeTime 60 give 45000 ms; a null singer falls back to Integer.MAX_VALUE so
            // challengeTime wins.
            mGiftChallengeMs =
                minOf(singer?.duration ?: Integer.MAX_VALUE, info.challengeTime) * 1000L

            lytGiftChallengeProgress.visibility = View.VISIBLE
            lytGiftChallengeProgress.updateProgress(info.challengeScore, giftChallengeItem.currentScore)
        }
    }

    /**
     * Adds gift value to the bar's current amount, passing null as the target; it is ignored while
     * the bar is hidden.
     */
    fun addGiftChallengeProgress(value: Int) {
        if (lytGiftChallengeProgress.visibility == View.VISIBLE) {
            lytGiftChallengeProgress.updateProgress(null, lytGiftChallengeProgress.actual + value)
        }
    }
    // endregion 宝箱进度条

    private fun showChorusTipsWithAnimation() {
        // The guard keeps a visible tip from restarting its animation; the spacer shows only while
        // the queue is closed.
        if (lytChorusTips.visibility != View.VISIBLE) {
            vChorusTipsSpace.visibility = if (partyPresenter?.isQueueOpen() != true) View.VISIBLE else View.GONE
            lytChorusTips.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(lytChorusTips.context, R.anim.h)
            lytChorusTips.startAnimation(animation)
        }
    }

    private fun hideChorusTipsWithAnimation() {
        if (lytChorusTips.visibility == View.VISIBLE) {
            val animationHide = AnimationUtils.loadAnimation(lytChorusTips.context, R.anim.i)
            // Visibility becomes GONE only when the hide animation ends, so the animation stays
            // visible while it plays.
            animationHide.addAnimationListener(onEnd = { lytChorusTips.visibility = View.GONE })
            lytChorusTips.startAnimation(animationHide)
        }
    }

    /**
     * Only when the local user is the first chorus singer: tips appear 5 seconds after scheduling
     * and hide 5 seconds later, on the main thread. The subscription is handed to addDispose.
     */
    private fun tryShowAndHideChorusTips() {
        val danceSing = mPartyDataManager.getSinger()
        if (danceSing?.isMeChorusFirst == true) {
            addDispose(
                Observable.just(Unit)
                    .delay(5L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { showChorusTipsWithAnimation() }
                    .delay(5L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { hideChorusTipsWithAnimation() }
            )
        }
    }

    private fun tryShowPKorGiftChallenge(singer: Singer?, giftChallengeItem: GiftChallengeItem?) {
        if (!isFragmentAvailable()) return
        // Without a gift challenge the gift bar is hidden and the PK bar shows only for chorus
        // singers with the queue closed; with a challenge the PK bar is hidden and the gift bar
        // takes over.
        if (null == giftChallengeItem) {
            hideGiftChallengeProgress(null)
            if (singer?.isChorus == true) {
                if (partyPresenter?.isQueueOpen() != true) {
                    lytSingersPKProgress.visibility = View.VISIBLE
                } else {
                    lytSingersPKProgress.visibility = View.GONE
                }
            } else {
                lytSingersPKProgress.visibility = View.GONE
            }
        } else {
            lytSingersPKProgress.visibility = View.GONE
            showGiftChallengeProgress(singer, giftChallengeItem)
        }
    }

    private fun updateGiftChallengeProgress(giftChallengeItem: GiftChallengeItem?) {
        giftChallengeItem?.let {
            // A challenge without info uses a target of 1; updates are skipped while the fragment
            // is not added.
            val target = it.info?.challengeScore ?: 1
            if (isAdded) {
                lytGiftChallengeProgress.updateProgress(target, it.currentScore)
            }
        }
    }

    /**
     * Hides the gift bar when the fragment is added.
     */
    private fun hideGiftChallengeProgress(giftChallengeItem: GiftChallengeItem?) {
        if (isAdded) {
            lytGiftChallengeProgress.visibility = View.GONE
        }
    }

    private fun onPartyNotifyCommand(command: RoomMessageCommand) {
        if (!isFragmentAvailable()) return
        val singer = command.singer
        // The singer's own gift challenge takes precedence over the one on the command.
        val giftChallengeItem = if (singer?.giftChallengeItem != null) {
            singer.giftChallengeItem
        } else {
            command.giftChallengeItem
        }

        // Types 2 and 13 re-decide PK versus gift bar, 14 updates gift progress, 15 hides it and
        // 21 updates star progress; other types are ignored.
        when (command.notifyType) {
            2 -> {
                tryShowPKorGiftChallenge(singer, giftChallengeItem)
            }
            13 -> {
                tryShowPKorGiftChallenge(singer, giftChallengeItem)
            }
            14 -> {
                updateGiftChallengeProgress(giftChallengeItem)
            }
            15 -> {
                hideGiftChallengeProgress(giftChallengeItem)
            }
            21 -> setStageStarlightProgress(command.ktvCoolStageItem)
        }
    }

    // region 打分 PK 结果获取
    /** 保存打分结果的缓存 */
    private val scoreCacheQueue = ConcurrentLinkedQueue<Triple<Int, Int, Int>>()
    /**
     * Last triple sent by onData; it is resent when the throttle interval passes with nothing new
     * queued.
     */
    private var scoreCachePrior: Triple<Int, Int, Int>? = null
    /** 最后一个分数缓存的时间 */
    private var scoreCacheStamp = 0L

    /**
     * Scores outside 1..100 are logged and dropped without touching either streak.
     */
    private fun calculatePerfectAndGreat(score: Int) {
        if (score <= 0 || score > 100) {
            Logger.verboseTagged(TAG, "set invalid score: $score")
            return
        }

        // 90 or more extends the perfect streak and resets great; 80 to 89 does the reverse;
        // anything lower resets both. Example: 92, 95, 85 enqueue (92,0,1), (95,0,2), (85,1,0).
        if (score >= 90) {
            perfectCount++
            greatCount = 0
        } else if (score >= 80) {
            greatCount++
            perfectCount = 0
        } else {
            perfectCount = 0
            greatCount = 0
        }

        // Enqueued for onData, which drains one entry per audio frame.
        scoreCacheQueue.offer(Triple(score, greatCount, perfectCount))
    }
    // endregion 打分 PK 结果获取

    // region 打分 UI
    private fun hideRecordScoreLayouts() {
        rsvRecordScoreTotalize.visibility = View.INVISIBLE
        lytRecordScoreRealtime.visibility = View.GONE

        imbRecordScoreSwitcher.visibility = View.GONE
        popRecordScoreWindow.dismiss()
        // Alpha is reset to 0 so the next showRecordScoreLayouts fade starts from transparent.
        rsvRecordScoreTotalize.alpha = 0f
    }

    private fun showRecordScoreLayouts() {
        rsvRecordScoreTotalize.visibility = View.VISIBLE
        lytRecordScoreRealtime.visibility = View.VISIBLE
        rsvRecordScoreRealtime.visibility = View.VISIBLE
        // Realtime pitch playback restarts from 0 for a new recording.
        rsvRecordScoreRealtime.startPlayback(0L)
        imbRecordScoreSwitcher.visibility = View.VISIBLE
        popRecordScoreWindow.showAt(lytHeader, 0)
        popRecordScoreWindow.resetScore()
        // Fades the total-score view in over 300 ms; on each frame of the fade the listener sets
        // its progress to 0.
        rsvRecordScoreTotalize.animateAlpha(0f, 1f, 300L, ValueAnimator.AnimatorUpdateListener {
            rsvRecordScoreTotalize.setProgress(0)
        })
    }

    /**
     * isSelected means the realtime view is collapsed. Both branches slide by 80 dp over 200 ms,
     * and the selected state flips only when the animation ends, so a tap during the animation
     * still sees the old state.
     */
    private fun onToggleRecordScoreLayouts() {
        if (imbRecordScoreSwitcher.isSelected) {
            rsvRecordScoreRealtime.visibility = View.VISIBLE
            rsvRecordScoreRealtime.animateShow(ResourceUtils.dpToPx(80), 200L, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    imbRecordScoreSwitcher.isSelected = false
                }
            })
        } else {
            rsvRecordScoreRealtime.animateHide(ResourceUtils.dpToPx(80), 200L, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    rsvRecordScoreRealtime.visibility = View.GONE
                    imbRecordScoreSwitcher.isSelected = true
                }
            })
        }
    }

    /** 根据提供的音符信息准备打分控件 */
    private fun prepareRecordScoreLayouts(maxScore: Int, smNoteInfo: SMNoteInfo) {
        try {
            val tracks: MutableList<IntonationTrack> = ArrayList()
            for (note in smNoteInfo.noteList) {
                val track = IntonationTrack()
                // Note times in milliseconds become seconds, so a note starting at 1500 ms gets
                // startSeconds 1.5; cents go into mode.
                track.startSeconds = note.startTime.toDouble() / 1000
                track.scale = note.duration.toDouble() / 1000
                track.mode = note.cents
                tracks.add(track)
            }
            val data = IntonationData()
            data.maxValue = smNoteInfo.maxNote
            data.minValue = smNoteInfo.minNote
            data.segments = tracks
            rsvRecordScoreTotalize.setMaxProgress(maxScore)
            rsvRecordScoreTotalize.setProgress(0)
            rsvRecordScoreRealtime.setSMIntonationData(data)
            // Score and note callbacks are registered only after the intonation data is set, so
            // early callbacks find the views prepared.
            partyController?.scoreCallback = (object : IScoreCallback {

                override fun onScoreChanged(curSentenceIndex: Int, score: Int, allScore: Int) {
                    this@PartySingFragment.onScoreChanged(maxScore, curSentenceIndex, score, allScore)
                }

            })
            partyController?.setNoteCallback(object : INoteCallback {
                override fun onNoteChanged(pitch: Int, isHit: Boolean) {
                    Logger.traceTagged("SM-KTV", "note pitch: $pitch, isHit: $isHit")
                    // Note changes are posted to the handler before touching the pitch view.
                    fragmentHandler.post { rsvRecordScoreRealtime.setLineVisible(pitch, isHit) }
                }
            })
            showRecordScoreLayouts()
        } catch (e: Exception) {
            hideRecordScoreLayouts()
            if (DEBUG) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Picks the line cap from queue state and lyric title; a null title counts as not Chinese.
     */
    private fun resetLyricMaxLineLength(lyricInfo: LyricInfo) {
        if (partyPresenter?.isQueueOpen() == true) {
            if (lyricInfo.name?.isChinese() == true) {
                csmLyricMultiLines.setMaxLineLength(STAGE_MODE_CHINESE_MAX_LYRIC_LINE_LENGTH)
            } else {
                csmLyricMultiLines.setMaxLineLength(STAGE_MODE_OTHER_MAX_LYRIC_LINE_LENGTH)
            }
        } else {
            csmLyricMultiLines.setMaxLineLength(DEFAULT_MAX_LYRIC_LINE_LENGTH)
        }
    }

    private fun initStageProgressBar() {
        // Clears progressTrembled on both bars, then starts the score bar at 0 of 70 graded as
        // level 4 and the star bar at 0 of the cached target star light.
        stageScoreProgressbar.progressTrembled = null
        stageStarProgressbar.progressTrembled = null

        stageScoreProgressbar.setProgress(70, 0, RatingUtils.levelToGrade(4))
        stageStarProgressbar.setProgress(mPartyDataManager.getCachedStageInfo().targetStarLight, 0)
    }

    private fun setStageStarlightProgress(coolStageItem: KtvCoolStageItem?) {
        coolStageItem?.let {
            val totalScore = it.totalScore
            val currentScore = it.currentScore
            // The label shows the larger of the two. Example: total 500 and current 620 give
            // "620".
            stageStarProgressbar.setProgress(totalScore, currentScore, "${Math.max(totalScore, currentScore)}")
        }
    }

    private fun setStageScoreBarProgress(maxScore: Int, allScore: Int) {
        val currentPercent = RatingUtils.calcPercent(maxScore, allScore)
        val currentLevel = RatingUtils.toLevel(currentPercent)
        // The target stays 70 as in initStageProgressBar, and the grade never drops below level
        // 4's because of max(4, level).
        stageScoreProgressbar.setProgress(70, currentPercent, RatingUtils.levelToGrade(Math.max(4, currentLevel)))
    }

    private fun onScoreChanged(maxScore: Int, curSentenceIndex: Int, score: Int, allScore: Int) {
        // The data manager update and streak counting run on the callback's thread; only the view
        // updates are posted to the handler.
        mPartyDataManager.updateSongScore(curSentenceIndex, score, allScore)
        calculatePerfectAndGreat(score)
        fragmentHandler.post {
            popRecordScoreWindow.updateScore(score)
            rsvRecordScoreTotalize.setProgress(allScore)
            setStageScoreBarProgress(maxScore, allScore)
        }
    }
    // endregion 打分 UI

    private fun showSingErrorDialog(activity: Activity?) {
        // The sing view is force-finished with the "exception" reason even when no activity is
        // available for the dialog.
        mPartyFragment?.forceFinishSingView("exception")
        val title = ResourceUtils.getString(R.string.Fa)
        val tip = ResourceUtils.getString(R.string.U5)
        activity?.let {
            val builder = SMAlertDialog.Builder(it)
            builder.setTitleText(title)
            builder.setMessageText(tip)
            // The single button has no listener, and the dialog also closes on an outside touch.
            builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.ktv_g), null)
            val dialog = builder.create()
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
    }
}
