/*
 * Drives the shared player instance for a detail screen's main video and turns player state into
 * view status updates. markResumed registers this presenter as a state listener, opens the first
 * video and starts a progress tick every 200 ms. markPaused undoes those steps. Player state
 * changes and user actions post messages to a Handler whose callback, handleMessage, forwards
 * numbered statuses to the view, but only while isContentVisible allows it. A pending
 * hide-controls message doubles as the marker that the controls are showing.
 */
package com.lorrenia.quasato.detail.exhibit

import android.os.Handler
import android.os.Message
import android.view.Surface
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.detail.content.ContentDetailBaseView
import com.lorrenia.quasato.detail.content.VideoSurfacePresenter
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.invite.ContentConfigLoader
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.player.Player
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerHolder
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.BaseUserModel
import java.util.HashMap

/**
 * Allows playback of the video in main media container
 */
class DetailPlaybackPresenter : VideoSurfacePresenter() {
    /**
     * Captured by pauseVideo so that resumeVideo only resumes a player that was playing before.
     */
    private var wasPlaying = false
    /**
     * Holds the player's isPaused value as read in markResumed, which then forces isPaused to
     * true; markPaused writes the saved value back.
     */
    private var savedMuted = false
    private var tweetBean: TweetBean? = null

    /**
     * Its callback is this presenter, so every posted message runs in handleMessage.
     */
    private val handler: Handler = Handler(this)

    private val tweetLogParams: TweetTrendLogBean? by lazy {
        intent?.getParcelableExtra<TweetTrendLogBean>("key_tweet_log_params")
    }

    /**
     * Defaults to true when the extra is absent. When false, markResumed shows the controls
     * instead of resuming, and status 2 is sent whenever the player is playing.
     */
    private val autoPlay: Boolean by lazy {
        intent!!.getBooleanExtra("auto_play", true)
    }

    /**
     * Passed to open, so only the first video opened by this presenter gets true.
     */
    private var firstLoad = true

    fun bindView(view: ContentDetailBaseView) {
        super.attachView(view)
    }

    private fun cancelPendingMessages() {
        handler.removeMessages(MSG_SHOW_CONTROLS)
        handler.removeMessages(MSG_HIDE_CONTROLS)
    }

    /**
     * A null flag leaves that message untouched, false cancels it, and true cancels it then
     * reposts it: show at once, hide after delayMillis. Example: hide = true with the default
     * cancels any pending hide and posts a new one 3000 ms later.
     */
    private fun scheduleControls(show: Boolean? = null, hide: Boolean? = null, delayMillis: Long = 3000) {
        if (show != null) {
            handler.removeMessages(MSG_SHOW_CONTROLS)
            if (show) {
                handler.sendEmptyMessage(MSG_SHOW_CONTROLS)
            }
        }
        if (hide != null) {
            handler.removeMessages(MSG_HIDE_CONTROLS)
            if (hide) {
                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, delayMillis)
            }
        }
    }

    /**
     * Stops the progress ticks and detaches the listener before pausing, then restores the saved
     * isPaused value.
     */
    override fun markPaused() {
        handler.removeMessages(MSG_UPDATE_PROGRESS)
        with(PlayerHolder.getPlayerInstance()) {
            removeStateListener(this@DetailPlaybackPresenter)
            isPaused = savedMuted
            pause()
        }
        super.markPaused()
    }

    /**
     * True if any one check holds: the current user is adult, the tweet is marked not adult, the
     * tweet belongs to the current user, or the cached config's switchVisibleDetail is not true,
     * which includes a missing config.
     */
    private fun isContentVisible() =
        UserManager.instance.currentUser?.isAdult() == true
                || tweetBean?.isAdult() == false
                || UserManager.instance.isCurrentUser(tweetBean?.userId)
                || ContentConfigLoader.getCachedConfig()?.nvConfig?.switchVisibleDetail != true

    /**
     * Every status sent to the view passes through here, so hidden content receives no status
     * updates.
     */
    private fun dispatchStatus(what: Int, vararg data: Any) {
        if (isContentVisible()) {
            view?.onShowStatus(what, *data)
        }
    }

    override fun markResumed() {
        super.markResumed()

        // Stops any active PlayerController playback before this screen takes the player.
        if (PlayerController.get().isActive()) {
            PlayerController.get().stop()
        }

        if (!isContentVisible()) {
            view?.onShowAdult()
        }

        with(PlayerHolder.getPlayerInstance()) {
            addStateListener(this@DetailPlaybackPresenter)
            // Opens a video only when the tweet's first video has a media URL. The log map merges
            // tweetLogParams with the tweet type, the tweet id and the adult-content log type.
            tweetBean?.videos?.getOrNull(0)?.mediaUrl?.let { videoUrl ->
                val map = HashMap<String, Any?>()
                TweetTrendLogBean.toParams(map, this@DetailPlaybackPresenter.tweetLogParams)
                map["container_type"] = tweetBean?.tweetType
                map["sm_id"] = tweetBean?.tweetId
                map["adult_content"] = BaseUserModel.getAdultContentLogType(tweetBean?.grade)
                open(videoUrl, autoPlay, firstLoad, map)
                firstLoad = false
            }
            // Runs whether or not a video was opened.
            savedMuted = isPaused
            isPaused = true

            // Hidden content is kept paused. Without autoPlay, status 3 with true is sent, the
            // same status MSG_SHOW_CONTROLS sends.
            if (isContentVisible()) {
                if (autoPlay) {
                    resume()
                } else {
                    dispatchStatus(3, true)
                }
            } else {
                pause()
            }
        }

        // Starts the progress loop, which handleMessage reposts every 200 ms.
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS)
    }

    /**
     * Returns true for every message, unknown codes included, so the Handler never handles any
     * message itself.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_SHOW_CONTROLS -> {
                handler.removeMessages(MSG_SHOW_CONTROLS)
                dispatchStatus(3, true)
            }
            MSG_HIDE_CONTROLS -> {
                handler.removeMessages(MSG_HIDE_CONTROLS)
                dispatchStatus(3, false)
            }
            // == Handling playback state changes ==
            MSG_HIDE_LOADING -> {
                // Also cancels a delayed show-loading, so a load that finishes within 500 ms never
                // shows the indicator.
                handler.removeMessages(MSG_HIDE_LOADING)
                handler.removeMessages(MSG_SHOW_LOADING)
                dispatchStatus(1, false)
            }
            MSG_SHOW_LOADING -> {
                dispatchStatus(1, true)
            }
            MSG_SHOW_ERROR -> {
                handler.removeMessages(MSG_SHOW_ERROR)
                dispatchStatus(0)
            }
            // timer reporting
            MSG_UPDATE_PROGRESS -> {
                // Reschedules itself before reporting, and only markPaused stops it. Status 4
                // carries isPlaying, the duration and the position as Ints.
                handler.removeMessages(MSG_UPDATE_PROGRESS)
                handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 200)
                dispatchStatus(
                    4,
                    PlayerHolder.getPlayerInstance().isPlaying(),
                    PlayerHolder.getPlayerInstance().duration.toInt(),
                    PlayerHolder.getPlayerInstance().currentPosition.toInt())
            }
        }
        return true
    }

    override fun getCurrentPosition(): Long = PlayerHolder.getPlayerInstance().currentPosition

    override fun setTweet(tweetBean: TweetBean) {
        this.tweetBean = tweetBean
    }

    override fun loadRelations() {
        // On success, ResumeConsumer resumes the player; errors are dropped by ErrorConsumer.
        addDisposable(UserManager.instance.fetchRelationList(true).subscribe(ResumeConsumer, ErrorConsumer))
    }

    override fun resetStats() {
        PlayerHolder.getPlayerInstance().resetStats()
    }

    override fun setSurface(surface: Surface) {
        PlayerHolder.getPlayerInstance().setSurface(surface)
    }

    override fun clearSurface(surface: Surface) {
        PlayerHolder.getPlayerInstance().clearSurface(surface)
    }

    /**
     * The state codes only choose which messages to post. The show-loading for state 11 is delayed
     * 500 ms, so a quick state 21 or 23 cancels it through MSG_HIDE_LOADING.
     */
    override fun onStateChanged(mp: Player, state: Int) {
        when (state) {
            11 -> {
                handler.sendEmptyMessageDelayed(MSG_SHOW_LOADING, 500)
            }
            21 -> {
                handler.sendEmptyMessage(MSG_HIDE_LOADING)
                // A pending hide means the controls are visible, so it is reposted to restart the
                // 3000 ms countdown.
                if (handler.hasMessages(MSG_HIDE_CONTROLS)) {
                    scheduleControls(hide = true)
                }
            }
            23 -> {
                handler.sendEmptyMessage(MSG_HIDE_LOADING)
            }
            31 -> {
                // play again from the start
                PlayerHolder.getPlayerInstance().seekTo(0)
            }
            -1 -> {
                handler.sendEmptyMessage(MSG_SHOW_ERROR)
                handler.sendEmptyMessage(MSG_HIDE_CONTROLS)
                handler.sendEmptyMessage(MSG_HIDE_LOADING)
            }
        }

        // Runs for every state, including codes not listed above.
        view?.keepScreenOn(PlayerHolder.getPlayerInstance().isPlaying())

        // When autoPlay is false, status 2 is sent on every state change that happens while the
        // player is playing.
        if (!autoPlay && PlayerHolder.getPlayerInstance().isPlaying()) {
            dispatchStatus(2)
        }
    }

    override fun likeTweet() {
        val isFavorite = tweetBean?.isLiked == true
        // A tweet that is already liked, or has no id, sends no request, and logRecordLike runs
        // only after these checks.
        if (isFavorite) return
        val tweetId = tweetBean?.tweetId ?: return
        val resp = object: ApiSubscriber<EmptyResponse>() {
            override fun onData(response: EmptyResponse) {
            }

            override fun onFinished() {
                // Server and network errors are ignored, so the only outcome is the success or
                // failed log, chosen by isDelivered.
                if (isDelivered) {
                    view?.logRecordDoubleLike("success")
                } else {
                    view?.logRecordDoubleLike("failed")
                }
            }

            override fun onServerError(code: Int, message: String?) { }

            override fun onNetworkError(tr: Throwable) { }
        }
        view?.logRecordLike()
        TweetActions.likeTweet(tweetId).compose(CacheTransformers.defaultTransformer()).subscribe(resp)
    }

    override fun pauseVideo() {
        wasPlaying = PlayerHolder.getPlayerInstance().isPlaying()
        with(PlayerHolder.getPlayerInstance()) {
            pause()
        }
        // Only the control messages are cancelled; the progress ticks continue.
        cancelPendingMessages()
    }

    override fun resumeVideo() {
        if (wasPlaying) {
            with(PlayerHolder.getPlayerInstance()) {
                resume()
            }
        }
        // The hide is rescheduled for 3000 ms even when nothing was resumed.
        scheduleControls(hide = true)
    }

    override fun updateControls() {
        // If the player is ready and no hide is pending, the controls show now. They hide after
        // 3000 ms while playing and after 604800000 ms while paused.
        if (handler.hasMessages(MSG_HIDE_CONTROLS)) {
            // controls are visible: hide them right away
            scheduleControls(hide = true, delayMillis = 0)
        } else {
            if (PlayerHolder.getPlayerInstance().isReady()) {
                // while paused the controls stay for a week
                val delayMillis = if (PlayerHolder.getPlayerInstance().isPlaying()) 3000L else 604800000L
                scheduleControls(hide = true, show = true, delayMillis = delayMillis)
            }
        }
    }

    override fun setPlaying(playing: Boolean) {
        if (playing) {
            PlayerHolder.getPlayerInstance().resume()
        } else {
            PlayerHolder.getPlayerInstance().pause()
        }
        // isPlaying is read after the call, so the delay follows the state the call produced.
        val delay = if (PlayerHolder.getPlayerInstance().isPlaying()) 3000L else 604800000L
        scheduleControls(hide = true, delayMillis = delay)
    }

    override fun seekTo(ms: Int) {
        PlayerHolder.getPlayerInstance().seekTo(ms)
    }


    companion object {
        /**
         * Used only as Message.what codes in one Handler, so the values must stay distinct.
         */
        private const val MSG_HIDE_LOADING = 2

        private const val MSG_SHOW_LOADING = 3

        private const val MSG_SHOW_ERROR = 6

        private const val MSG_SHOW_CONTROLS = 4
        private const val MSG_HIDE_CONTROLS = 5

        private const val MSG_UPDATE_PROGRESS = 1
    }
}
