/*
 * Keeps one floating playback-control view in step with the player and a user preference. On first
 * access, the init block turns the preference off, builds the view and subscribes five event-bus
 * streams on the main thread. Playlist, recording and play-end events re-check visibility,
 * PlayFlag shows or absorbs the view, and PlayManagerEvent either opens the manager page or
 * toggles playback. Activities must forward resume and pause so the view follows the foreground
 * window. The nested callback reacts to view lifecycle changes and logs shows and removals, using
 * lastFloatingTime to compute how long the view stayed.
 */
package com.lorrenia.quasato.playmanager

import android.app.Activity
import com.lorrenia.common.view.floatingview.FloatingManagerListener
import com.lorrenia.common.view.floatingview.FloatingManagerView
import com.lorrenia.common.view.floatingview.FloatingViewManager
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.event.PlayManagerEvent
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.event.PlayEndEvent
import com.lorrenia.quasato.player.event.PlaybackState
import com.lorrenia.quasato.player.event.PlaylistChangeEvent
import com.lorrenia.quasato.player.event.RecordingEvent
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.playmanager.ui.control.PlayControlView
import com.lorrenia.quasato.playmanager.ui.control.PlayFlag
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object PlayFloatingController {

    /**
     * Created on the first addDisposable call and only added to here.
     */
    private var disposables: CompositeDisposable? = null

    private var floatingView: PlayControlView? = null

    // 悬浮窗显示的时间，用于统计停留时长
    private var lastFloatingTime = 0L

    /**
     * The view is built before subscribing, so consumers that call addFloatingView find it
     * non-null. Because the preference is set to false first, the show branch in initFloatingView
     * depends on that value reading back as true.
     */
    init {
        UserPrefs.isPlayerFloatingWindowDefaultOpen = false
        initFloatingView()
        subscribeEvents()
    }

    private fun addDisposable(disposable: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }

    /**
     * Attaching on resume and detaching on pause moves the single view to whichever activity is in
     * front.
     */
    fun onActivityResumed(activity: Activity) {
        FloatingViewManager.attachToActivity(activity)
    }

    fun onActivityPaused(activity: Activity) {
        FloatingViewManager.detachFromActivity(activity)
    }

    private fun addFloatingView() {
        FloatingViewManager.showFloatingView(floatingView)
    }

    /**
     * Only ever shows the view and never hides it. For example, with the feature enabled and the
     * player neither playing nor paused, nothing happens.
     */
    private fun updateFloatingVisibility() {
        if (isFloatingEnabled()) {
            val playerController = PlayerController.get()
            if (!playerController.isPlaying()) {
                if (PlayerController.get().isPaused()) {
                    addFloatingView()
                }
            } else {
                addFloatingView()
            }
        }
    }

    private fun initFloatingView() {
        // The null check makes sure the view and its listener are created only once. The view is
        // built from App.INSTANCE rather than from an activity.
        if (floatingView == null) {
            floatingView = PlayControlView(App.INSTANCE)
            FloatingViewManager.setMagnetViewListener(FloatingViewCallback())
        }
        val playerController = PlayerController.get()
        if (isFloatingEnabled() && playerController.isPlaying()) {
            FloatingViewManager.showFloatingView(floatingView)
        }
    }

    fun isFloatingEnabled(): Boolean {
        return UserPrefs.isPlayerFloatingWindowDefaultOpen
    }

    fun setFloatingEnabled(enabled: Boolean) {
        UserPrefs.isPlayerFloatingWindowDefaultOpen = enabled
        // The old sticky flag is removed before the new one is posted, so a later subscriber sees
        // only the latest value. FloatingToggleConsumer in this object also receives it.
        RxEventBus.getInstance().removeSticky(PlayFlag::class.java)
        RxEventBus.getInstance().postSticky(PlayFlag(enabled))
    }

    private object PlayerLoadConsumer : Consumer<PlaylistChangeEvent> {
        override fun accept(e: PlaylistChangeEvent) {
            updateFloatingVisibility()
        }
    }

    private object PlaybackStartConsumer : Consumer<RecordingEvent> {
        override fun accept(t: RecordingEvent) {
            updateFloatingVisibility()
        }
    }

    private object PlayStateConsumer : Consumer<PlayEndEvent> {
        override fun accept(t: PlayEndEvent) {
            // A stop requested by the user does not bring the view back.
            if (t.stopReason != PlayerController.ChangeReason.USER_STOP) {
                updateFloatingVisibility()
            }
        }
    }

    private object FloatingToggleConsumer : Consumer<PlayFlag> {
        override fun accept(playFlag: PlayFlag) {
            if (playFlag.flag) {
                updateFloatingVisibility()
            } else {
                // Turning the switch off asks the manager to absorb the view rather than calling
                // any show path.
                FloatingViewManager.notifyAbsorbed(false)
            }
        }
    }

    private fun togglePlaybackState() {
        // Does nothing on an empty playlist. With items but no current one, playback starts at
        // index 0, tagged "player_list"; otherwise it flips between pause and resume.
        if (PlayMode.count > 0) {
            if (PlayMode.getCurrent() == null) {
                val controller = PlayExtras.create(LogRecordBean("player_list", "", 0))
                PlayerFacade.playPlayers(PlayMode.getItems(), 0, controller, null)
            } else {
                val playerController = PlayerController.get()
                if (playerController.isPlaying()) {
                    PlayerController.get().pause()
                } else {
                    PlayerController.get().resume()
                }
            }
        }
    }

    private object PlayListConsumer : Consumer<PlayManagerEvent> {
        override fun accept(t: PlayManagerEvent) {
            if (PlayMode.isEmpty()) {
                // 播放列表为空时打开播放管理页
                PlayManagerActivity.open(StateManager.getInstance().getTopActivity())
            } else {
                // The view is shown before playback is toggled, so the control is present when the
                // state changes.
                addFloatingView()
                togglePlaybackState()
            }
        }
    }

    private fun subscribeEvents() {
        // Every stream is observed on the main thread because each consumer touches views or the
        // player.
        addDisposable(RxEventBus.getInstance().observe(PlaylistChangeEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(PlayerLoadConsumer))
        addDisposable(RxEventBus.getInstance().observe(RecordingEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(PlaybackStartConsumer))
        addDisposable(RxEventBus.getInstance().observe(PlayEndEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(PlayStateConsumer))
        // 悬浮窗开关
        addDisposable(RxEventBus.getInstance().observe(PlayFlag::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(FloatingToggleConsumer))
        addDisposable(RxEventBus.getInstance().observe(PlayManagerEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(PlayListConsumer))
    }

    class FloatingViewCallback : FloatingManagerListener {
        override fun onShow(view: FloatingManagerView) {}

        override fun onHide(view: FloatingManagerView) {
            // The once-a-day check compares the stored timestamp with today. If it was set
            // yesterday, it is overwritten with now and the view expands; a second call on the
            // same day skips this. lastFloatingTime is stamped last, for the removal duration.
            RxEventBus.getInstance().postSticky(PlaybackState(true))
            if (!DateUtils2.isToday(UserPrefs.floatViewExpandGuide)) {
                // 每天展示一次展开视图
                UserPrefs.floatViewExpandGuide = System.currentTimeMillis()
                (view as PlayControlView).toggleExpand()
            }

            if (AppRouter.isPlayerFloatingWindowOpen()) {
                AppEventLogger.getInstance().trackShow("floating", null, null, null)
            }
            lastFloatingTime = System.currentTimeMillis()
        }

        override fun onExpandChanged(view: FloatingManagerView, expand: Boolean) {
            // The view is removed first. Playback pauses only when expand is true, and
            // PlaybackState(false) is posted either way.
            FloatingViewManager.removeOnMainThread()
            if (expand) {
                PlayerController.get().pause()
            }
            RxEventBus.getInstance().postSticky(PlaybackState(false))

            // Stays 0 until onHide has run, so no duration is logged before then. The value is
            // whole seconds: 90500 ms elapsed becomes "90".
            if (lastFloatingTime > 0L) {
                val params = hashMapOf<String, Any>()
                val duration = (System.currentTimeMillis() - lastFloatingTime) / 1000
                params["duration"] = duration.toString()
                AppEventLogger.getInstance().trackClick("floating", "delete", null, params)
            }
        }

        override fun onMove(view: FloatingManagerView) {}

        override fun onDismiss(view: FloatingManagerView) {
            (view as? PlayControlView)?.collapseLayout()
        }

        override fun onDrag(view: FloatingManagerView) {
            (view as? PlayControlView)?.run {
                // When toggleExpand returns false, stopPresenter is called on the object's
                // floatingView field, not on the view passed in. Dragging is cleared in both
                // cases.
                if (toggleExpand()) {
                    AppEventLogger.getInstance().trackClick("floating", "expand", null, null)
                } else {
                    floatingView?.stopPresenter()
                }
                setDragging(false)
            }
        }

        override fun onFinish(view: FloatingManagerView) {
            (view as? PlayControlView)?.let {
                // This is the only callback here that sets dragging to true.
                it.setDragging(true)
            }
        }

        override fun onClick(view: FloatingManagerView) {
            (view as? PlayControlView)?.let {
                it.setDragging(false)
                // 延迟收起
                MainHandler.postDelayed(CollapseRunnable(it), 500L)
            }
        }

        /**
         * Holds the clicked view until the handler runs, then casts it directly to
         * PlayControlView.
         */
        private class CollapseRunnable(private val view: FloatingManagerView) : Runnable {
            override fun run() {
                (view as PlayControlView).collapseLayout()
            }
        }
    }
}
