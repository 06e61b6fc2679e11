/*
 * Drives a floating playback control by listening to event-bus events and player callbacks,
 * reading the shared PlayMode playlist and PlayerController state, and pushing the results to a
 * FloatViewListener. The constructor subscribes at once. refreshAll subscribes again if release
 * has cleared the subscriptions, starts a 100 ms progress ticker and redraws each part of the
 * view. release stops the ticker, the player listener and the bus subscriptions. Most handlers act
 * on the current item or, when there is none, fall back to the first playlist item; the greeting
 * flow checks login, then opens a follow dialog or asks whether chat is allowed.
 */
package com.lorrenia.quasato.playmanager.ui.control

import androidx.collection.ArrayMap
import com.horadrim.android.sargam.R
import com.lorrenia.framework.App
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.SayHelloRequest
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.chatinterfacelib.bean.CouldChatBean
import com.lorrenia.quasato.general.event.TextFlagEvent
import com.lorrenia.quasato.player.MediaPlayer2
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.event.PlayEndEvent
import com.lorrenia.quasato.player.event.PlayerFlagEvent
import com.lorrenia.quasato.player.event.PlaylistChangeEvent
import com.lorrenia.quasato.player.event.RecordingEvent
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.recording.RecordingLikeEvent
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowEvent
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class FloatViewPresenter(val floatViewListener: FloatViewListener) {

    interface FloatViewListener {
        fun setProgress(progress: Float)
        fun showLoadingView(loading: Boolean)
        fun showPlayButton()
        fun showPauseButton()
        fun setAvatar(url: String?)
        fun setLikeState(like: Boolean)
        fun updateFloatState(visible: Boolean, item: MediaItem?)
        fun setNavigationEnabled(enable: Boolean)
        fun showFollowDialog(mediaItem: MediaItem)
    }

    private val api = QuasaToApplication.getComponent().apiClient

    /**
     * Null before the first addDisposable and again after release; refreshAll reads null as the
     * sign that the bus subscriptions and player listener must be registered again.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Kept apart from the composite so the ticker can be restarted on its own without touching the
     * event subscriptions.
     */
    private var tickerDisposable: Disposable? = null

    /**
     * State -1 or 2 shows the loading view; any other value, including null when refreshAll finds
     * no player, hides it.
     */
    private fun onPlayerStateChanged(playbackState: Int?) {
        val isLoading = when (playbackState) {
            -1, 2 -> true
            else -> false
        }
        floatViewListener.showLoadingView(isLoading)
    }

    /**
     * Only state changes reach the view; errors and video size changes are ignored here.
     */
    private val playerListener = object : MediaPlayer2.PlayerListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Logger.warningTagged("player", "onStateChanged() : playWhenReady - $playWhenReady , playbackState - $playbackState")
            this@FloatViewPresenter.onPlayerStateChanged(playbackState)
        }

        override fun onError(e: Exception) {
        }

        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        }
    }

    /**
     * Subscriptions start at construction, so the listener and bus handlers stay attached until
     * release is called.
     */
    init {
        registerBusEvents()
    }

    /**
     * Each stream is observed on the main thread because every handler calls into the listener.
     */
    private fun registerBusEvents() {
        // A new recording resets the avatar, the like state and the bar to 0; the ticker then
        // fills in the real position.
        addDisposable(RxEventBus.getInstance().observe(RecordingEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateAvatar()
                    updatePlayingState()
                    floatViewListener.setProgress(0f)
                })
        addDisposable(RxEventBus.getInstance().observe(PlaylistChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updatePlayButton() })
        addDisposable(RxEventBus.getInstance().observe(PlayEndEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updatePlayButton() })
        addDisposable(RxEventBus.getInstance().observe(PlayerFlagEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateListState()
                    updateAvatar()
                    updatePlayButton()
                })
        addDisposable(RxEventBus.getInstance().observe(RecordingLikeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onLikeUpdate(it) })
        addDisposable(RxEventBus.getInstance().observe(TextFlagEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onLikeEvent(it) })
        // FollowEventHandler is one object shared by every presenter; it only changes follow flags
        // on playlist users and leaves the view alone.
        addDisposable(RxEventBus.getInstance().observe(FollowEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FollowEventHandler))
        // The player listener is added here and removed again in release.
        PlayerController.get().addPlayerListener(playerListener)
    }

    // Refreshes the progress every 100 ms until cancelled.
    private fun startTicker() {
        // Disposing any earlier ticker first keeps repeated refreshAll calls from stacking several
        // intervals.
        cancelTicker()
        tickerDisposable = Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateProgress() }
    }

    private fun cancelTicker() {
        // A null or already disposed ticker is left as it is.
        if (tickerDisposable?.isDisposed != true) {
            tickerDisposable?.dispose()
        }
    }

    /**
     * Only acts when PlayMode.canPlay allows it. With no current item the playlist starts from
     * index 0; otherwise it moves to the next item with reason SCROLL_SWITCH. The bar is zeroed at
     * once so the old position doesn't linger until the next tick.
     */
    fun onScrollSwitch() {
        if (PlayMode.canPlay()) {
            if (PlayMode.currentItem == null) {
                openPlayList()
            } else {
                PlayerController.get().playNext(PlayerController.ChangeReason.SCROLL_SWITCH)
            }
            floatViewListener.setProgress(0f)
        }
    }

    fun togglePlayPause() {
        // An empty playlist makes this a no-op; with items but no current one it starts the
        // playlist instead of toggling.
        if (PlayMode.count > 0) {
            if (PlayMode.currentItem == null) {
                openPlayList()
            } else {
                if (PlayerController.get().isPlaying) {
                    PlayerController.get().pause()
                } else {
                    PlayerController.get().play()
                }
            }
        }
    }

    /**
     * Safe to call after release: it subscribes again before starting the ticker and redrawing
     * visibility, button, progress and loading state.
     */
    fun refreshAll() {
        if (disposables == null) {
            registerBusEvents()
        }
        startTicker()
        updateListState()
        updatePlayButton()
        updateProgress()
        val playerController = PlayerController.get()
        // When getPlayer gives null the state is null, which hides the loading view.
        onPlayerStateChanged(playerController.getPlayer()?.state)
    }

    /**
     * Disposes the composite and sets it to null, so a later refreshAll can subscribe from
     * scratch.
     */
    fun release() {
        cancelTicker()
        PlayerController.get().removePlayerListener(playerListener)
        disposables?.dispose()
        disposables = null
    }

    /**
     * Pause is shown only when the player is active and not paused. Navigation is enabled only
     * while isPlaying, so a paused but active item still disables it.
     */
    private fun updatePlayButton() {
        if (PlayerController.get().isActive) {
            if (!PlayerController.get().isPaused) {
                floatViewListener.showPauseButton()
            } else {
                floatViewListener.showPlayButton()
            }
        } else {
            floatViewListener.showPlayButton()
        }

        if (PlayerController.get().isPlaying) {
            floatViewListener.setNavigationEnabled(true)
        } else {
            floatViewListener.setNavigationEnabled(false)
        }
    }

    /**
     * The fraction is position over duration: position 30000 with duration 120000 gives 0.25. A
     * duration of 0 or less gives 0 and avoids dividing by zero.
     */
    private fun updateProgress() {
        val duration = PlayerController.get().duration
        if (duration > 0) {
            val progress = PlayerController.get().position / duration.toFloat()
            floatViewListener.setProgress(progress)
        } else {
            floatViewListener.setProgress(0f)
        }
    }

    private fun updateAvatar() {
        // Falls back to the first item when nothing is current; the avatar is null when the
        // playlist is empty or the item has no recordings or user.
        val item = PlayMode.currentItem ?: if (PlayMode.count > 0) PlayMode.getItem(0) else null
        if (item != null) {
            val avatarUrl = item.recordings?.user?.avatar
            floatViewListener.setAvatar(avatarUrl)
        } else {
            floatViewListener.setAvatar(null)
        }
    }

    /**
     * With no item at all the like state is left as it was.
     */
    private fun updatePlayingState() {
        val item = PlayMode.currentItem ?: if (PlayMode.count > 0) PlayMode.getItem(0) else null
        if (item != null) {
            floatViewListener.setLikeState(item.isLiked)
        }
    }

    /**
     * Visibility follows PlayMode.isEmpty alone; the item passed along may still be null.
     */
    private fun updateListState() {
        val item = PlayMode.currentItem ?: if (PlayMode.count > 0) PlayMode.getItem(0) else null
        if (!PlayMode.isEmpty()) {
            floatViewListener.updateFloatState(true, item)
        } else {
            floatViewListener.updateFloatState(false, item)
        }
    }

    /**
     * Matches the event text against the current item's smId only; a null text is ignored. Both
     * the view and the recordings model get the new flag so later reads agree.
     */
    private fun onLikeEvent(event: TextFlagEvent) {
        val id = event.text
        if (id != null) {
            val item = PlayMode.currentItem
            if (id == item?.smId) {
                floatViewListener.setLikeState(event.flag)
                PlayMode.currentItem?.recordings?.updateLike(event.flag)
            }
        }
    }

    /**
     * Matches by recording id against the current item; updates view and model together like
     * onLikeEvent.
     */
    private fun onLikeUpdate(event: RecordingLikeEvent) {
        val recordingId = event.recordingId
        val item = PlayMode.currentItem
        if (recordingId == item?.recordingId) {
            floatViewListener.setLikeState(event.liked)
            PlayMode.currentItem?.recordings?.updateLike(event.liked)
        }
    }

    /**
     * Creates the composite lazily, so the first add after release starts a fresh one.
     */
    private fun addDisposable(disposable: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }

    /**
     * Always starts at index 0 and tags the play with a "player_list" log record.
     */
    private fun openPlayList() {
        val playlist = PlayMode.playlist
        PlayerFacade.playPlayers(playlist, 0, PlayExtras.of(LogRecordBean("player_list", "", 0)), null)
    }

    /**
     * Resumes playback and logs the click only when some item exists.
     */
    fun reportAvatarClick() {
        val item = PlayMode.currentItem ?: if (PlayMode.count > 0) PlayMode.getItem(0) else null
        if (item != null) {
            PlayerFacade.resumeOnline(App.INSTANCE, "floating")
            val params = buildLogParams(item)
            AppEventLogger.getInstance().trackClick("floating", "avatar", null, params)
        }
    }

    /**
     * Needs both an item and its user. With no top activity it returns without asking for login
     * status.
     */
    fun checkTouristAndHello() {
        val item = PlayMode.currentItem ?: if (PlayMode.count > 0) PlayMode.getItem(0) else null
        val user = item?.recordings?.user
        if (item != null && user != null) {
            val activity = StateManager.getInstance().topActivity
            RxTempUserHelper(activity ?: return)
                    .requestLoginStatus(false)
                    .subscribe(HelloResultHandler(user, this, item))
        }
    }

    /**
     * A false login result does nothing.
     */
    private class HelloResultHandler(private val user: UserModel, private val presenter: FloatViewPresenter, private val item: MediaItem) : Consumer<Boolean> {

        override fun accept(isLogin: Boolean) {
            if (isLogin) {
                // Greeting one's own recording shows a toast and stops before any click is logged.
                if (UserManager2.getCurrentUserId() == user.userID) {
                    ToastUtils.showShortRes(R.string.bfu)
                    return
                }
                val params = presenter.buildLogParams(item)
                AppEventLogger.getInstance().trackClick("floating", "hello", null, params);
                // Not followed leads to the follow dialog; already followed goes on to the chat
                // check.
                if (!user.isFollowed) {
                    presenter.floatViewListener.showFollowDialog(item)
                } else {
                    presenter.checkCouldChat(user)
                }
            }
        }

    }

    /**
     * A null userID is sent as an empty string. The subscriber's disposable goes into the shared
     * composite, so release disposes it as well.
     */
    private fun checkCouldChat(user: UserModel) {
        val disposable = ChatCheckCallback(user)
        ChatServiceProxy.checkCouldChat(user.userID ?: "")
                ?.compose(CacheTransformers.defaultTransformer())
                ?.subscribe(disposable)
        addDisposable(disposable.disposable)
    }

    /**
     * following is 1 or 0; r_info is added only when PlayMode.trendLog is set.
     */
    private fun buildLogParams(mediaItem: MediaItem): ArrayMap<String, Any?> {
        val params = ArrayMap<String, Any?>()
        params["sm_id"] = mediaItem.smId
        params["user_id"] = mediaItem.userId
        params["following"] = if (mediaItem.isFollowed) 1 else 0
        PlayMode.trendLog?.let {
            params["r_info"] = it.rInfo
        }
        return params
    }

    /**
     * Both error paths show the same toast. On data it stores couldChat on the user and then
     * launches the private chat whatever that value is.
     */
    private class ChatCheckCallback(private val user: UserModel) : ApiSubscriber<CouldChatBean>() {

        override fun onServerError(code: Int, message: String?) {
            ToastUtils.showShortRes(R.string.player_bg4)
        }

        override fun onNetworkError(e: Throwable) {
            ToastUtils.showShortRes(R.string.player_bg4)
        }

        override fun onFinished() {
        }

        override fun onData(data: CouldChatBean) {
            handleChatStatus(data)
        }

        private fun handleChatStatus(bean: CouldChatBean) {
            user.isChatEnable = bean.couldChat
            ChatServiceProxy.launchPrivateChatByUserModel(App.INSTANCE, user)
        }

    }

    /**
     * Walks the whole playlist, so every item by the same user gets the new flag; items without
     * recordings or user are skipped.
     */
    private object FollowEventHandler : Consumer<FollowEvent> {

        override fun accept(t: FollowEvent) {
            onFollowEvent(t)
        }

        private fun onFollowEvent(event: FollowEvent) {
            val playList = PlayMode.playlist
            playList.forEach {
                val user = it.recordings?.user ?: return@forEach
                if (event.userID == user.userID) {
                    user.isFollowed = event.isFollow
                }
            }
        }
    }

    /**
     * Errors are ignored. On success it posts a FollowEvent with isFollow true and source
     * "floatView", using the string "0L" when the recording has no userId.
     */
    private class FollowRequestCallback(private val mediaItem: MediaItem) : ApiSubscriber<EmptyResponse>() {

        override fun onFinished() {
        }

        override fun onData(data: EmptyResponse) {
            sendFollowEvent(data)
        }

        override fun onServerError(code: Int, message: String?) {
        }

        override fun onNetworkError(e: Throwable) {
        }

        private fun sendFollowEvent(model: EmptyResponse) {
            RxEventBus.getInstance().post(FollowEvent(mediaItem.recordings?.userId
                    ?: "0L", true, "floatView"))
        }

    }

    /**
     * A missing smId or user id becomes "0". Both are parsed with toLong, so a non-numeric id
     * throws before the request is sent.
     */
    fun sendSayHello(targetItem: MediaItem) {
        val callback = FollowRequestCallback(targetItem)
        val smId = if (targetItem.recordings?.recording != null) targetItem.recordings?.recording?.smId else null
        val userId = targetItem.recordings?.getUserId() ?: "0"
        api.sayHello(SayHelloRequest((smId
                ?: "0").toLong(), userId.toLong())).compose(CacheTransformers.defaultTransformer()).subscribe(callback)
        // The user is marked followed right after subscribing, without waiting for the reply; on
        // success the posted FollowEvent then updates every other playlist item by that user.
        targetItem.recordings?.user?.isFollowed = true
    }

}
