/*
 * A draggable floating panel that shows song lyrics in a live room and keeps them in step with
 * playback. At construction it picks a lyric view by room type: a switcher view for video rooms
 * and a control view otherwise. It sizes its root from lazily cached screen metrics. A
 * ProgressTicker repeatedly calls syncLyricProgress, which pulls the play position from the
 * LyricPanelListener and pushes it into the lyric view. showLyric and resumePlayback start the
 * ticker, and pausePlayback, stopLyric and hide cancel it, while touches drag the panel within
 * clamped bounds or, when short and still, reveal the background and controls.
 */
package com.lorrenia.livelib.room.view.lyric

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.view.setSize
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.lyric.LiveRoomScreenHeight
import com.lorrenia.quasato.general.recorder.ProgressTicker
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.livemodule.state.LiveRoomState

class LiveLyricPanel : RelativeLayout {

    /**
     * Down position in view-local coordinates and the time of the down, used only by isTap.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var touchDownTime = 0L
    /**
     * Current lyric; hide clears it, which makes songId null.
     */
    private var lyricInfo: LyricInfo? = null
    /**
     * Last position pushed to the lyric view; reset to 0 on each resume so the first tick
     * afterwards always counts as forward.
     */
    private var lastPosition = 0L
    /**
     * Set by resumeRecorder once it schedules the ticker and cleared by pauseRecorder; while it is
     * set, further resumes schedule nothing.
     */
    private var recorderPaused = false

    private lateinit var lyricRoot: ViewGroup
    private lateinit var lyricBackground: View
    private var lyricView: LyricPanelBase? = null
    private var lyricTicker: ProgressTicker? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Share of the panel width that must stay on screen when it is dragged sideways.
     */
    private val widthRatio = 0.5
    /**
     * Panel position at the down event; downRawPoint holds the finger's screen position at that
     * moment, so a move adds the raw finger delta to this start position.
     */
    private val downPoint = Point()
    private val downRawPoint = PointF()

    private var listener: LyricPanelListener? = null

    /**
     * Also forwards the listener to the current lyric view, which is created in the constructor
     * before any listener can be set.
     */
    fun setListener(listener: LyricPanelListener?) {
        this.listener = listener
        lyricView?.listener = listener
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // The constructor body runs after the property initializers, so this sticks and the first
        // showLyric centres the panel.
        needsReposition = true
        View.inflate(context, R.layout.live_lyric_panel, this)
        lyricRoot = findViewById(R.id.live_lyric_root)
        lyricBackground = findViewById(R.id.live_lycir_bg)
        // panelWidth and panelHeight are lazy, so they are computed here on first use from the
        // room type.
        lyricRoot.setSize(panelWidth, panelHeight)

        if (LiveRoomState.isVideoRoom()) {
            lyricView = SwitcherLyricPanel(context)
        } else {
            lyricView = LyricControlsView(context).apply {
                listener = this@LiveLyricPanel.listener
            }
        }
        lyricRoot.addView(lyricView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // Audio rooms pass 40 to the ticker and other rooms pass 200; each tick runs
        // syncLyricProgress.
        lyricTicker = ProgressTicker(
            if (LiveRoomState.isAudioRoom())
                40
            else
                200
        )
        lyricTicker?.setListener {
            syncLyricProgress()
        }

        // The panel starts with the background and controls hidden; a tap shows them.
        setLyricBackgroundVisibility(false)
    }

    private fun recordTouchDown(event: MotionEvent) {
        touchDownX = event.x
        touchDownY = event.y
        event.rawX
        event.rawY
        touchDownTime = System.currentTimeMillis()
    }

    /**
     * Centres the panel horizontally and places it 120 dp from the top; only showLyric calls this,
     * and only when needsReposition is set.
     */
    private fun positionPanel() {
        x = ((DisplayUtils.getScreenWidth() - panelWidth) / 2).toFloat()
        y = DensityUtils.dpToPx(120f).toFloat()
    }

    /**
     * A tap lasts under 150 ms and moves less than the touch slop on both axes from the down
     * point.
     */
    private fun isTap(event: MotionEvent): Boolean {
        return System.currentTimeMillis() - touchDownTime < 150 &&
                Math.abs(event.x - touchDownX) < touchSlop &&
                Math.abs(event.y - touchDownY) < touchSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            downPoint.set(x.toInt(), y.toInt())
            downRawPoint.set(ev.rawX, ev.rawY)
            Logger.verboseTagged("LiveLyricPanel", "onInterceptTouchEvent ACTION_DOWN")
            // Keeps parents from taking over the gesture so the drag reaches this panel; returning
            // false still lets child views receive the events.
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint.set(x.toInt(), y.toInt())
                downRawPoint.set(event.rawX, event.rawY)
                recordTouchDown(event)
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // A tap only shows the background and controls; it never hides them. Only UP can
                // count as a tap.
                if (event.action == MotionEvent.ACTION_UP && isTap(event) && !isLyricBackgroundVisible) {
                    setLyricBackgroundVisibility(true)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw coordinates are used because the view moves during the drag, which would
                // shift event.x. The clamp keeps at least half the panel on screen: with width
                // 1000 and screen width 1080, x stays between -500 and 580.
                var x = event.rawX - downRawPoint.x + downPoint.x
                val widthWith = width * widthRatio
                if (x.toInt() < -(width - widthWith)) {
                    x = -(width - widthWith).toFloat()
                } else if (x.toInt() + widthWith > screenWidth) {
                    x = (screenWidth - widthWith).toFloat()
                }
                this.x = x

                // y stays between 0 and the content height minus the bottom margin and the panel
                // height; with content height 2000, a 150 px margin and a 552 px panel, y runs
                // from 0 to 1298.
                var y = event.rawY - downRawPoint.y + downPoint.y
                val maxHeight = screenHeight - bottomMargin
                if (y.toInt() < 0) y = 0f
                else if (y.toInt() + height > maxHeight) y =
                    (maxHeight - height).toFloat()
                this.y = y
            }
        }
        // Consumes every event so that MOVE and UP keep arriving after DOWN.
        return true
    }

    val songId: String?
        get() = lyricInfo?.songId

    /**
     * Stops the lyric and the ticker before clearing lyricInfo.
     */
    fun hide() {
        stopLyric()
        visibility = GONE
        lyricInfo = null
    }

    val isLyricBackgroundVisible: Boolean
        get() = lyricBackground.visibility == VISIBLE

    /**
     * Video rooms always keep both the panel background and the lyric view's background hidden,
     * whatever isShow is.
     */
    fun setLyricBackgroundVisibility(isShow: Boolean) {
        if (LiveRoomState.isVideoRoom()) {
            lyricBackground.visibility = INVISIBLE
            lyricView?.setBackgroundVisible(false)
        } else {
            lyricBackground.visibility = if (isShow) VISIBLE else INVISIBLE
            lyricView?.setBackgroundVisible(isShow)
        }
    }

    private var needsReposition = false

    fun requestReposition() {
        needsReposition = true
    }

    /**
     * Loads the lyric into the view, restarts the ticker with lastPosition at 0, and repositions
     * once if a reposition was requested.
     */
    fun showLyric(lyricInfo: LyricInfo) {
        this.lyricInfo = lyricInfo
        this.visibility = VISIBLE
        lyricRoot.visibility = VISIBLE
        lyricView?.setLyric(lyricInfo)
        resumeRecorder()
        if (needsReposition) {
            needsReposition = false
            positionPanel()
        }
    }

    fun pausePlayback() {
        lyricView?.onPaused()
        pauseRecorder()
    }

    fun resumePlayback() {
        lyricView?.onResumed()
        resumeRecorder()
    }

    /**
     * Only resets the lyric view; the ticker keeps running until pausePlayback or stopLyric.
     */
    fun onPlaybackEnded() {
        lyricView?.onReset()
    }

    fun stopLyric() {
        lyricView?.onStopped()
        pauseRecorder()
    }

    /**
     * The ticker is scheduled with 0 only when no update is already scheduled.
     */
    private fun resumeRecorder() {
        lastPosition = 0
        if (!recorderPaused) {
            lyricTicker?.apply {
                scheduleUpdate(0)
                recorderPaused = true
            }
        }
    }

    private fun pauseRecorder() {
        lyricTicker?.cancelUpdates()
        recorderPaused = false
    }

    /**
     * These values are cached on first access, so later changes to the screen size are not picked
     * up.
     */
    private val screenWidth by lazy { DisplayUtils.getScreenWidth() }
    private val screenHeight by lazy { LiveRoomScreenHeight.getContentHeight(context) }
    /**
     * Video rooms leave 120 dp of screen width unused and use an 80 dp height; other rooms leave
     * 20 dp and use 184 dp.
     */
    private val panelWidth by lazy {
        if (LiveRoomState.isVideoRoom())
            DisplayUtils.getScreenWidth() - DensityUtils.dpToPx(120f)
        else
            DisplayUtils.getScreenWidth() - DensityUtils.dpToPx(20f)
    }
    private val panelHeight by lazy {
        if (LiveRoomState.isVideoRoom())
            DensityUtils.dpToPx(80f)
        else
            DensityUtils.dpToPx(184f)
    }
    private val bottomMargin by lazy {
        DensityUtils.dpToPx(50f)
    }

    /**
     * With no listener, or a negative position, nothing happens.
     */
    private fun syncLyricProgress() {
        val currentPosition = listener?.getCurrentPosition() ?: -1L
        if (currentPosition > -1) {
            // A jump back of more than 3 seconds resets the lyric view before seeking
            if (lastPosition - currentPosition > 3000) {
                lastPosition = currentPosition
                lyricView?.onSeekJump()
                lyricView?.seekTo(lastPosition)
            } else if (currentPosition >= lastPosition) {
                lastPosition = currentPosition
                lyricView?.seekTo(currentPosition)
            }
        }
    }

}
