/*
 * Plays a promoted video tweet inline on the celebrity page through the player obtained from
 * PlayerHolder, and handles that card's click, like, comment and share actions. onSurfaceAvailable
 * stores the render surface, and startPlayback binds it, opens the media and seeks to
 * savedPosition. onStateChanged keeps savedPosition current and forwards each state to the
 * registered PromotionPlayerListeners. The pendingResume flag links onItemOpened, stop and
 * startPlayback: it picks start() over resume() on the next playback, and it turns repeated stop
 * calls into no-ops. Sharing is asynchronous: onShareClicked opens a dialog and requests share
 * info, and PromotionShareCallback later dismisses it and shows the share sheet.
 */
package com.lorrenia.quasato.newsing.component

import android.app.Activity
import android.content.Context
import android.view.Surface
import androidx.fragment.app.FragmentManager
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.parseUri
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.common.state.PlaybackActivityGuard
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.newsing.bean.CelebrityPromotionTweetModel
import com.lorrenia.quasato.player.Player
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerDispatcher
import com.lorrenia.quasato.player.PlayerHolder
import com.lorrenia.quasato.share.ShareHelper
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.tweet.action.TweetActions
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import java.util.WeakHashMap
import com.lorrenia.quasato.share.ui.SMShareDialogFragment

/**
 * Presents promotional video tweets in the celebrity landing page using the shared player.
 */
class CelebrityPromotionVideoPresenter(
    private val source: String?,
    pageExtras: String?,
    private val fragmentManager: FragmentManager?
) : CelebrityPromotionVideoComponent.Listener, Player.StateChangeListener {

    /**
     * Implementations are added through addPlayListener and receive every state passed to
     * onStateChanged; that call never sets playing, so it always arrives as true.
     */
    interface PromotionPlayerListener {
        fun onPlayerStateChanged(state: Int, playing: Boolean = true)
    }

    private val player: PlayerDispatcher = PlayerHolder.getPlayerInstance()
    /**
     * Holds at most one entry, under surfaceKey: the latest surface from onSurfaceAvailable, which
     * startPlayback hands to the player.
     */
    private val surfaces = WeakHashMap<String, Surface>()
    private var surfaceKey = "promotion_tweet_key"
    /**
     * This is the position that startPlayback seeks to. It is set from the player on state 23 and
     * in resumePlayback, and reset to 0 on states -1 and 31 and in stop.
     */
    private var savedPosition: Long = 0
    /**
     * Set to true by onItemOpened and by stop, and cleared by startPlayback. While it is true,
     * startPlayback calls start() instead of resume(), and stop returns early.
     */
    private var pendingResume: Boolean = false
    /**
     * Listeners are only ever added here, so one listener added twice is notified twice.
     */
    private val stateListeners = ArrayList<PromotionPlayerListener>()

    override fun setVideoSizeListener(listener: Player.VideoSizeListener) {
        player.addVideoSizeListener(listener)
    }

    override fun addPlayListener(stateListener: PromotionPlayerListener) {
        stateListeners.add(stateListener)
    }

    /**
     * Writes into the caller's map, so the caller sees the added data_source key.
     */
    override fun onItemClicked(logParams: MutableMap<String, Any?>) {
        logParams["data_source"] = "celebrity_page"
        AppEventLogger.getInstance().trackClick("celebrity_page", "video_pin_card", null, logParams)
    }

    override fun onItemOpened(context: Context, item: CelebrityPromotionTweetModel) {
        // Pauses before leaving the page; record-type tweets also pause PlayerController.
        player.pause()
        if (item.tweetBean?.tweetType == "record") {
            PlayerController.getInstance().pause()
        }
        // Makes the next startPlayback use start(), and makes stop skip until playback begins
        // again.
        pendingResume = true
        LinkRouter.openUrl(context, DeepLinkUtils.getPlayRecordingUrl(smId = item.tweetId))
    }

    override fun onMediaClicked(item: CelebrityPromotionTweetModel) {
        AppEventLogger.getInstance()
            .trackClick("celebrity_page", "video_pin_play", null, mapOf("sm_id" to item.tweetId))
        // For any state other than 21, the media is reopened from savedPosition. At 21, the tap
        // goes to resumePlayback, which only pauses if the player is playing.
        if (player.state != 21) {
            startPlayback(item)
        } else {
            resumePlayback()
        }
    }

    override fun onCommentOpened(context: Context, item: CelebrityPromotionTweetModel) {
        LinkRouter.openUrl(context, DeepLinkUtils.getPlayRecordingUrl(smId = item.tweetId, addComment = true))
    }

    override fun onCommentClicked(logParams: MutableMap<String, Any?>) {
        logParams["data_source"] = "celebrity_page"
        AppEventLogger.getInstance().trackClick("celebrity_page", "video_pin_comment", null, logParams)
    }

    override fun onLiked(context: Context, item: CelebrityPromotionTweetModel) {
        // The flag is read before the toggle, and a missing tweetBean counts as not liked, so
        // likeTweet is sent. The model is not updated here.
        val like = item.tweetBean?.isLiked == true
        val tweetId = item.tweetId ?: ""
        subscribeQuietly((if (!like) TweetActions.likeTweet(tweetId) else TweetActions.unlikeTweet(tweetId))
            .compose(CacheTransformers.defaultTransformer()))
    }

    override fun onLikeToggled(logParams: MutableMap<String, Any?>, like: Boolean) {
        logParams["data_source"] = "celebrity_page"
        AppEventLogger.getInstance().trackClick("celebrity_page", if (like) "video_pin_like" else "video_pin_unlike", null, logParams)
    }

    override fun onShareClicked(context: Context, item: CelebrityPromotionTweetModel, position: Int) {
        AppEventLogger.getInstance()
            .trackClick("celebrity_page", "video_pin_share", null, mapOf("sm_id" to item.tweetId))
        // The click is logged before these checks, so it is recorded even when no share sheet
        // follows. Having no top activity, an invalid tweet or repost, no tweet id, or no fragment
        // manager all end the call silently.
        val activity = StateManager.getInstance().getTopActivity() ?: return
        if (item.tweetBean?.valid == false || item.tweetBean?.repost?.valid == false) {
            return
        }
        val share = item.tweetBean
        // When there is a repost, the shared content is the reposted tweet, not the wrapper.
        val resolved = share?.repost ?: share ?: return
        val tweetId = resolved.tweetId ?: return
        val manager = fragmentManager ?: return
        // This dialog stays up while share info loads and is dismissed in
        // PromotionShareCallback.onResult.
        val dialog = OptionDialogController(activity)
        dialog.showDialogWithTouchOutside(false)
        val stageName = resolved.user?.stageName
        val tweetType = resolved.tweetType
        ShareHelper.requestShareInfo(
            tweetId,
            tweetType,
            stageName,
            PromotionShareCallback(dialog, manager, resolved, tweetId, activity, this, item, position)
        )
    }

    override fun onSurfaceAvailable(surface: Surface) {
        surfaces[surfaceKey] = surface
    }

    override fun onSurfaceReleased(surface: Surface) {
        // The entry is removed only if it holds this same surface, so a newer stored surface
        // survives. The player's surface is cleared either way.
        if (surfaces[surfaceKey] == surface) surfaces.remove(surfaceKey)
        player.clearSurface(surface)
    }

    private fun startPlayback(item: CelebrityPromotionTweetModel) {
        // The event is posted before the media check, so it goes out even if playback then aborts.
        RxEventBus.getInstance().post(IndexEvent(12))
        val recording = item.music?.recordings?.recording
        // A recording's own URL is used when there is a recording, otherwise the first video's URL
        val media = (if (recording == null) item.tweetBean?.videos?.getOrNull(0)?.mediaUrl else recording.media_url) ?: return
        // If the URL does not parse, the method returns before the listener, surface or flag are
        // touched.
        val uri = media.parseUri() ?: return
        // The listener is registered before openUri, so onStateChanged receives the states
        // produced while opening.
        player.addStateListener(this)
        player.setSurface(surfaces[surfaceKey])
        player.openUri(uri, true)
        // The seek goes to 0 on first play or after stop, and otherwise to the position saved at
        // state 23 or in resumePlayback.
        player.seekTo(savedPosition)
        player.isPaused = false
        // For example, after onItemOpened sets pendingResume to true, the next play calls start()
        // and then clears the flag; a plain play calls resume().
        if (pendingResume) {
            player.start()
        } else {
            player.resume()
        }
        pendingResume = false
    }

    override fun onStateChanged(mediaPlayer: Player, state: Int) {
        Logger.debugTagged("promotion_player", "status== " + state)
        // Every state change cancels any delayed pause pending in PlaybackActivityGuard.
        PlaybackActivityGuard.cancelDelayedPause()
        // For example, if state 23 arrives while currentPosition is 12000, the next startPlayback
        // seeks to 12000. States other than -1, 23 and 31 leave the position unchanged.
        when (state) {
            -1 -> savedPosition = 0
            23 -> savedPosition = player.currentPosition
            31 -> savedPosition = 0
        }
        stateListeners.forEach { it.onPlayerStateChanged(state) }
    }

    /**
     * Acts only while the player is playing: it saves the position, pauses, and detaches this
     * presenter so later states stop reaching its listeners.
     */
    fun resumePlayback() {
        if (PlayerHolder.getPlayerInstance().isPlaying()) {
            savedPosition = PlayerHolder.getPlayerInstance().currentPosition
            PlayerHolder.getPlayerInstance().pause()
            PlayerHolder.getPlayerInstance().removeStateListener(this)
        }
    }

    override fun stop() {
        Logger.debugTagged("promotion_player", "status==" + PlayerHolder.getPlayerInstance().isPlaying())
        // The pendingResume guard means repeated stops halt the player once, until startPlayback
        // clears the flag.
        if (pendingResume) {
            return
        }
        pendingResume = true
        PlayerHolder.getPlayerInstance().removeStateListener(this)
        PlayerHolder.getPlayerInstance().stop()
        savedPosition = 0
    }

    /**
     * Captures everything the share sheet needs, so it can be shown after the asynchronous
     * share-info request returns; it reads the presenter's private source directly.
     */
    private class PromotionShareCallback(
        private val dialog: OptionDialogController,
        private val fragmentManager: FragmentManager,
        private val bean: TweetBean,
        private val tweetId: String,
        private val activity: Activity,
        private val presenter: CelebrityPromotionVideoPresenter,
        private val item: CelebrityPromotionTweetModel,
        private val position: Int
    ) : ShareHelper.ShareCallback {

        override fun onResult(success: Boolean) {
            // The dialog is dismissed and the share sheet shown whether success is true or false.
            dialog.dismissDialog()
            // The card position is logged as text; for example, position 3 becomes "3".
            val trendLog = TweetTrendLogBean(presenter.source, (position).toString(), bean.grade, bean.rInfo, null)
            SMShareDialogFragment.newInstance(
                bean.tweetId ?: "",
                bean,
                false,
                true,
                false,
                trendLog,
                null,
                false
            ).show(fragmentManager, "share_tweet")
        }
    }
}
