/*
 * Drives a compact playback bar with a cover, a seek bar, and previous, play, next, repeat-mode
 * and like buttons. Clicks act on PlayMode (the playlist and repeat state) and PlayerController
 * (the player). Events from RxEventBus come back on the main thread and refresh the matching
 * views. While the fragment is resumed, a 100 ms timer maps the player position onto a
 * 0..MAX_PROGRESS seek bar, and isStartTrackingTouch stops that timer from moving the thumb during
 * a drag. onStart rebuilds every view from current state.
 */
package com.lorrenia.quasato.playmanager.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar

import androidx.collection.ArrayMap

import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setChangeAlphaWhenPressed
import com.lorrenia.framework.utils.view.startSelfRotate
import com.lorrenia.framework.utils.view.stopSelfRotate
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.general.event.TextFlagEvent
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerController.ChangeReason
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.event.PlayEndEvent
import com.lorrenia.quasato.player.event.PlayerEffectEvent
import com.lorrenia.quasato.player.event.PlayerFlagEvent
import com.lorrenia.quasato.player.event.PlaylistChangeEvent
import com.lorrenia.quasato.player.event.RecordingEvent
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.player.playlist.PlayMode.RepeatMode
import com.lorrenia.quasato.recording.RecordingLikeEvent
import com.lorrenia.quasato.recording.RecordingRepository
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.view.STSeekBar
import com.lorrenia.quasato.view.animView.HeartView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class PlayControlBarFragment : BaseFragment() {

    companion object {
        /**
         * Shared scale for the seek bar: position 30000 of duration 120000 shows as 30000 / 120000
         * * 200 = 50, and handleEndSeek maps a progress back through the same factor.
         */
        const val MAX_PROGRESS = 200
        /**
         * Handed to startSelfRotate each time the cover starts rotating.
         */
        const val COVER_ROTATE_ANI_DURATION = 6000L
    }

    private val ivCover: ImageView by bindView(R.id.az_)
    private val sbPlay: STSeekBar by bindView(R.id.csy)
    private val ivMode: ImageView by bindView(R.id.b4o)
    private val ivPre: ImageView by bindView(R.id.b67)
    private val ivPlay: ImageView by bindView(R.id.b5q)
    private val ivNext: ImageView by bindView(R.id.b59)
    private val ivLike: HeartView by bindView(R.id.b3w)

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch. While it is set, updateProgress
     * returns early so the timer cannot snap the thumb back to the playing position. It is set
     * even when the duration is 0.
     */
    private var isStartTrackingTouch = false
    /**
     * Records whether playback was running when the drag began, so handleEndSeek resumes only in
     * that case. It is written only when the duration is positive.
     */
    private var isPlayingWhenSeekStart = false
    /**
     * Kept apart from addDispose so onPause can stop only the progress timer, leaving the bus
     * subscriptions alone.
     */
    private var updateProgressDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(com.horadrim.android.sargam.R.layout.we, container, false)
        return view
    }

    /**
     * Listeners and subscriptions are set up here, but the views get their first state from
     * updateUI in onStart.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
        initEvent()
    }

    /**
     * Plays the whole playlist from index 0 under the "player_list" log record. The play, next and
     * previous handlers call this when the list has items but nothing is current yet.
     */
    private fun firstStartPlay() {
        val extras = PlayExtras.fromRecord(LogRecordBean("player_list", "", 0))
        PlayerFacade.playPlayers(PlayMode.playlist, 0, extras, null)
    }

    /**
     * Falls back to the first item when nothing is current, matching what updatePlayCover and
     * updateLike() show. The heart animates and the local like state flips at once, before the
     * request is sent. The request's outcome is not checked here. The click is logged even when
     * there is no item, and then the map is empty.
     */
    private fun handLikeClick() {
        var item = PlayMode.getCurrentMedia()
        if (item == null && PlayMode.count > 0) {
            item = PlayMode.getItem(0)
        }

        item?.run {
            if (isLiked) {
                ivLike.setLike(HeartView.HeartState.UNLIKE, true)
                recordings?.updateLike(false)
                RecordingRepository.unlike(recordingId.orEmpty(), smId).compose(CacheTransformers.defaultTransformer()).subscribeQuietly()
            } else {
                ivLike.setLike(HeartView.HeartState.LIKE, true)
                recordings?.updateLike(true)
                RecordingRepository.like(recordingId.orEmpty(), smId).compose(CacheTransformers.defaultTransformer()).subscribeQuietly()
            }
        }


        logButtonClick(item, "like")
    }

    private fun handModeClick() {
        // Order of the cycle: SEQUENCE to SINGLE_REPEAT to SHUFFLE, then back to SEQUENCE.
        val curMode = PlayMode.getRepeatMode()
        // Cycle to the next repeat mode
        when (curMode) {
            RepeatMode.SEQUENCE -> PlayMode.setRepeatMode(RepeatMode.SINGLE_REPEAT)
            RepeatMode.SINGLE_REPEAT -> PlayMode.setRepeatMode(RepeatMode.SHUFFLE)
            RepeatMode.SHUFFLE -> PlayMode.setRepeatMode(RepeatMode.SEQUENCE)
        }
        // Reads the mode back after setting it, so the tip and icon show what PlayMode
        // actually holds.
        showModeChangeTip(PlayMode.getRepeatMode())
        updateMode()
        // Passes no item, so the logged map carries no media fields.
        logButtonClick(null, "mode")
    }

    /**
     * An empty playlist does nothing here; updateControlBar also disables the button then. If
     * there are items but none is current, playback starts at the first item. Otherwise the button
     * toggles pause and play.
     */
    private fun handPlayClick() {
        if (PlayMode.count > 0) {
            if (PlayMode.getCurrentMedia() == null) {
                firstStartPlay()
            } else {
                if (PlayerController.get().isPlaying()) {
                    PlayerController.get().pause()
                } else {
                    PlayerController.get().play()
                }
            }

        }
    }

    private fun handPlayNextClick() {
        // With no current media, this starts from item 0 instead of moving forward. It still
        // requires hasNext to be true.
        if (PlayMode.hasNext()) {
            if (PlayMode.getCurrentMedia() == null) {
                firstStartPlay()
            } else {
                PlayerController.get().next(ChangeReason.SWITCH)
            }

        }
    }

    private fun handPlayPreClick() {
        // Same rule as next: with no current media, playback starts at item 0, gated on
        // hasPrevious.
        if (PlayMode.hasPrevious()) {
            if (PlayMode.getCurrentMedia() == null) {
                firstStartPlay()
            } else {
                PlayerController.get().previous(ChangeReason.SWITCH)
            }

        }
    }

    /**
     * Clears the drag flag first so the timer takes over again. When the duration is not positive,
     * nothing else happens and no seek is made.
     */
    private fun handleEndSeek() {
        isStartTrackingTouch = false
        val duration = PlayerController.get().getDuration()
        if (duration > 0) {
            // For example, progress 50 with a duration of 240000 gives 50 / 200 * 240000 = 60000.
            val position = sbPlay.progress.toFloat() / MAX_PROGRESS * duration
            PlayerController.get().seekTo(position.toLong())
            if (isPlayingWhenSeekStart) {
                PlayerController.get().resume()
            }
            // Resume comes before finishSeek, so playback restarts only if it was running when the
            // drag began.
            PlayerController.get().finishSeek()
        }
    }

    /**
     * Pauses the player and marks seeking, so the position holds still while the thumb moves. This
     * only happens when the duration is known.
     */
    private fun handleStartSeek() {
        isStartTrackingTouch = true
        if (PlayerController.get().getDuration() > 0) {
            isPlayingWhenSeekStart = PlayerController.get().isPlaying()
            PlayerController.get().pause()
            PlayerController.get().startSeeking()
        }
    }

    /**
     * Each subscription is handed to addDispose. RecordingEvent refreshes the cover and like
     * state. PlaylistChangeEvent and PlayEndEvent refresh the play button. PlayerEffectEvent
     * refreshes the mode icon. PlayerFlagEvent refreshes the enabled state, the cover and the
     * mode.
     */
    private fun initEvent() {
        addDispose(RxEventBus.getInstance().observe(RecordingEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updatePlayCover()
                    updateLike()
                })
        addDispose(RxEventBus.getInstance().observe(PlaylistChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updatePlayBtn()
                })
        addDispose(RxEventBus.getInstance().observe(PlayerEffectEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateMode()
                })
        addDispose(RxEventBus.getInstance().observe(PlayEndEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updatePlayBtn()
                })
        addDispose(RxEventBus.getInstance().observe(PlayerFlagEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateControlBar()
                    updatePlayCover()
                    updateMode()
                })

        // Like changes arriving from elsewhere are matched against the current item by
        // recordingId.
        addDispose(RxEventBus.getInstance().observe(RecordingLikeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateLike(it)
                })

        // Matched against the current item by smId instead of recordingId.
        addDispose(RxEventBus.getInstance().observe(TextFlagEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateLike(it)
                })
    }

    /**
     * Fields are added only when an item is given. sm_id is read through recordings?.recording and
     * may be null.
     */
    private fun logButtonClick(mediaSrcEntity: MediaItem?, action: String) {
        val map = ArrayMap<String, Any?>().apply {
            mediaSrcEntity?.run {
                put("user_id", userId)
                put("sm_id", recordings?.recording?.smId)
                put("media_type", mediaType)
            }
        }
        AppEventLogger.getInstance().trackClick("player_list", action, null, map)

    }

    private fun setUpView() {
        ivMode.setOnClickListener {
            handModeClick()
        }
        ivMode.setChangeAlphaWhenPressed()
        ivPre.setOnClickListener {
            handPlayPreClick()
        }
        ivPre.setChangeAlphaWhenPressed()
        ivPlay.setOnClickListener {
            handPlayClick()
        }
        ivPlay.setChangeAlphaWhenPressed()
        ivNext.setOnClickListener {
            handPlayNextClick()
        }
        ivNext.setChangeAlphaWhenPressed()
        ivLike.setOnClickListener {
            // The like runs only after the login check emits true. A false result leaves the heart
            // unchanged.
            RxTempUserHelper(requireActivity()).requestLoginStatus(false, LoginConfig.facebookLoginText)
                    .subscribe { onSuccess ->
                        if (onSuccess) {
                            handLikeClick()
                        }
                    }
        }
        ivCover.setOnClickListener {
            // Does nothing when no media is current, even though the cover may show the first
            // item's image.
            if (PlayMode.getCurrentMedia() == null) return@setOnClickListener
            PlayerFacade.resumeOnline(context, "player_list")
        }
        // Sets the bar to the same scale used by updateProgress and handleEndSeek.
        sbPlay.max = MAX_PROGRESS
        sbPlay.secondaryProgress = 0
        isStartTrackingTouch = false
        sbPlay.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Left empty, so a drag seeks only once on release, not on every step.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                handleStartSeek()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                handleEndSeek()
            }
        })
        sbPlay.setClickableProgress(true)
    }

    private fun showModeChangeTip(mode: RepeatMode) {
        when (mode) {
            RepeatMode.SEQUENCE -> ToastUtils.showShortRes(R.string.c16)
            RepeatMode.SINGLE_REPEAT -> ToastUtils.showShortRes(R.string.c18)
            RepeatMode.SHUFFLE -> ToastUtils.showShortRes(R.string.c17)
        }
    }

    private fun startCoverRotateAni() {
        ivCover.startSelfRotate(COVER_ROTATE_ANI_DURATION)
    }

    private fun startUpdateProgress() {
        updateProgressDisposable = Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateProgress()
                }
    }

    private fun stopCoverRotateAni() {
        ivCover.stopSelfRotate()
    }

    private fun stopUpdateProgress() {
        updateProgressDisposable?.dispose()
    }

    /**
     * With an empty playlist, the seek bar is hidden and every button is disabled and dimmed to
     * 0.5. The heart is reset without animation. The cover is only dimmed and keeps its click
     * listener. With items, everything is restored to full alpha and enabled.
     */
    private fun updateControlBar() {
        if (PlayMode.isEmpty()) {
            sbPlay.visibility = View.GONE
            ivLike.isEnabled = false
            ivPre.isEnabled = false
            ivPlay.isEnabled = false
            ivNext.isEnabled = false
            ivMode.isEnabled = false

            ivCover.setAlpha(0.5f)
            ivLike.setAlpha(0.5f)
            ivLike.setLike(HeartView.HeartState.UNLIKE, false)
            ivPre.setAlpha(0.5f)
            ivPlay.setAlpha(0.5f)
            ivNext.setAlpha(0.5f)
            ivMode.setAlpha(0.5f)
        } else {
            sbPlay.visibility = View.VISIBLE
            ivLike.isEnabled = true
            ivPre.isEnabled = true
            ivPlay.isEnabled = true
            ivNext.isEnabled = true
            ivMode.isEnabled = true

            ivCover.setAlpha(1f)
            ivLike.setAlpha(1f)
            ivPre.setAlpha(1f)
            ivPlay.setAlpha(1f)
            ivNext.setAlpha(1f)
            ivMode.setAlpha(1f)
        }
    }

    /**
     * Only the current item is updated, with no fallback to item 0. A null text never matches. The
     * heart is set without animation.
     */
    private fun updateLike(event: TextFlagEvent) {
        val text = event.text
        if (text != null && text == PlayMode.getCurrentMedia()?.smId) {
            if (event.flag) {
                ivLike.setLike(HeartView.HeartState.LIKE, false)
            } else {
                ivLike.setLike(HeartView.HeartState.UNLIKE, false)
            }
            PlayMode.getCurrentMedia()?.apply {
                recordings?.updateLike(event.flag)
            }

        }
    }

    /**
     * Picks one icon per repeat mode. It is called after a mode click and on PlayerEffectEvent and
     * PlayerFlagEvent.
     */
    private fun updateMode() {
        val mode = PlayMode.getRepeatMode()
        when (mode) {
            RepeatMode.SEQUENCE -> ivMode.setImageResource(R.drawable.bvq)
            RepeatMode.SINGLE_REPEAT -> ivMode.setImageResource(R.drawable.bvs)
            RepeatMode.SHUFFLE -> ivMode.setImageResource(R.drawable.bvr)
        }
    }

    /**
     * The play icon and the cover rotation both follow isPlaying at the moment of the call.
     */
    private fun updatePlayBtn() {
        val isPlaying = PlayerController.get().isPlaying()
        if (isPlaying) {
            ivPlay.setImageResource(R.drawable.bvv)
            startCoverRotateAni()

        } else {
            ivPlay.setImageResource(R.drawable.bvw)
            stopCoverRotateAni()

        }
    }

    /**
     * Uses the same fallback to the first item as updateLike(). The image is cropped to a circle
     * with no transition, and it is cleared when the playlist is empty.
     */
    private fun updatePlayCover() {
        var item = PlayMode.getCurrentMedia()
        if (item == null && PlayMode.count > 0) {
            item = PlayMode.getItem(0)
        }
        if (item != null) {
            GlideApp.with(this)
                .load(item.coverUrl)
                .circleCrop()
                .dontAnimate()
                .into(ivCover)
        } else {
            ivCover.setImageDrawable(null)
        }
    }

    /**
     * Skipped when the duration is not positive, which keeps the division from using a zero
     * duration, and skipped during a drag. For example, position 45000 of duration 180000 gives
     * 0.25 * 200 = 50.
     */
    private fun updateProgress() {
        val duration = PlayerController.get().getDuration()
        if (duration <= 0 || isStartTrackingTouch) {
            return
        }
        val progress = (PlayerController.get().getPosition().toFloat() / duration * MAX_PROGRESS).toInt()
        sbPlay.progress = progress
    }

    /**
     * updateControlBar runs first so that the enabled state and alpha are settled before the
     * cover, like, mode and play button are filled.
     */
    private fun updateUI() {
        updateControlBar()
        updatePlayCover()
        updateLike()
        updateMode()
        updatePlayBtn()
    }

    /**
     * The progress timer runs only between onResume and onPause.
     */
    override fun onPause() {
        super.onPause()
        stopUpdateProgress()
    }

    override fun onResume() {
        super.onResume()
        startUpdateProgress()
    }

    override fun onStart() {
        super.onStart()
        // Rebuilds the whole bar on each start from PlayMode and PlayerController. This
        // also restarts the cover rotation stopped in onStop when playback is still running.
        updateUI()
    }

    override fun onStop() {
        super.onStop()
        stopCoverRotateAni()
    }

    /**
     * Same flow as the TextFlagEvent overload: the heart is set without animation and the current
     * item's local like state is updated.
     */
    private fun updateLike(function: RecordingLikeEvent) {

        if (function.recordingId == PlayMode.getCurrentMedia()?.recordingId) {
            if (function.liked) {
                ivLike.setLike(HeartView.HeartState.LIKE, false)
            } else {
                ivLike.setLike(HeartView.HeartState.UNLIKE, false)
            }
            PlayMode.getCurrentMedia()?.apply {
                recordings?.updateLike(function.liked)
            }
        }
    }

    /**
     * Shows the like state of the current item, or of the first item when none is current. It
     * shows unliked when the playlist is empty.
     */
    private fun updateLike() {
        var item = PlayMode.getCurrentMedia()
        if (item == null && PlayMode.count > 0) {
            item = PlayMode.getItem(0)
        }

        if (item != null) {
            if (item.isLiked) {
                ivLike.setLike(HeartView.HeartState.LIKE, false)
            } else {
                ivLike.setLike(HeartView.HeartState.UNLIKE, false)
            }
        } else {
            ivLike.setLike(HeartView.HeartState.UNLIKE, false)
        }
    }

}
