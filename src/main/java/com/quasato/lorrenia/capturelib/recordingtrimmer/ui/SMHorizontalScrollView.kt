/*
 * A horizontal scroll view that reports each scroll offset change, and each change between idle,
 * dragging and settling, to one listener. A touch down seen in onInterceptTouchEvent sets the
 * touched flag. A release or cancel, seen in dispatchTouchEvent or onTouchEvent, clears it and
 * schedules a delayed position check. While nothing is touching the view, each scroll change marks
 * it as settling and reschedules that check. A handler on the main looper compares scrollX between
 * checks and reports idle once the position stops changing.
 */
package com.quasato.lorrenia.capturelib.recordingtrimmer.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

import com.tencent.matrix.trace.core.AppMethodBeat

class SMHorizontalScrollView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {
    /**
     * The gap between position checks: a fling counts as stopped only once scrollX stays the same
     * across one such interval.
     */
    private val hideDelayMs: Long = 80
    private val scrollMessage = 1
    private var touched = false
    private var scrollListener: OnScrollListener? = null
    /**
     * Holds one of the SCROLL_STATE constants and starts at 0, which is idle.
     */
    private var currentScrollState = 0
    val scrollState: Int
        get() = currentScrollState
    private val handler: Handler = Handler(Looper.getMainLooper(), object: Handler.Callback {
        // Int.MIN_VALUE means no earlier sample, so the first check never matches. For example, a
        // check at x=300 stores 300, and the next check at 300 reports idle.
        private var lastX = Int.MIN_VALUE
        override fun handleMessage(message: Message): Boolean {
            AppMethodBeat.i(125527)
            if (message.what == scrollMessage) {
                val x = scrollX
                logMessage("handleMessage, lastX = $lastX, x = $x")
                // Scrolling has stopped once the position is unchanged between two checks
                if (!touched && lastX == x) {
                    // Reset so that the next round of checks does not compare against a stale
                    // position.
                    lastX = Int.MIN_VALUE
                    setScrollState(SCROLL_STATE_IDLE)
                } else {
                    // While the finger is down, checks keep being rescheduled instead of going
                    // idle.
                    lastX = x
                    postScrollCheck()
                }
                AppMethodBeat.o(125527)
                return true
            }
            AppMethodBeat.o(125527)
            return false
        }

    })
    private val logEnabled = false

    /**
     * Only ACTION_DOWN sets the flag. Interception sees the down even when a child goes on to
     * receive the gesture.
     */
    private fun handleTouchDown(ev: MotionEvent) {
        AppMethodBeat.i(125548)
        if (ev.action == MotionEvent.ACTION_DOWN) {
            logMessage("handleEvent, action = " + ev.action)
            touched = true
        }
        AppMethodBeat.o(125548)
    }

    /**
     * Both dispatchTouchEvent and onTouchEvent call this, so one release can be handled twice.
     * postScrollCheck then leaves just one check queued.
     */
    private fun handleTouchUp(ev: MotionEvent) {
        AppMethodBeat.i(125552)
        when (ev.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                logMessage("handleEvent, action = " + ev.action)
                touched = false
                postScrollCheck()
            }
        }
        AppMethodBeat.o(125552)
    }

    private fun logMessage(msg: String) {
        AppMethodBeat.i(125562)
        if (logEnabled) {
        }
        AppMethodBeat.o(125562)
    }

    private fun postScrollCheck() {
        AppMethodBeat.i(125529)
        // Removing first keeps at most one pending check, and each call restarts the 80 ms timer.
        handler.removeMessages(scrollMessage)
        handler.sendEmptyMessageDelayed(scrollMessage, hideDelayMs)
        AppMethodBeat.o(125529)
    }

    private fun setScrollState(newState: Int) {
        AppMethodBeat.i(125557)
        val oldState = currentScrollState
        // The listener hears only real transitions, so repeated SETTLING calls from every scroll
        // step produce one callback.
        if (oldState != newState) {
            logMessage(String.format("---- onScrollStateChanged, state: %d --> %d", oldState, newState))
            currentScrollState = newState
            scrollListener?.onScrollStateChanged(this, newState)
        }
        AppMethodBeat.o(125557)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        AppMethodBeat.i(125536)
        handleTouchDown(ev)
        val result = super.onInterceptTouchEvent(ev)
        AppMethodBeat.o(125536)
        return result
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        AppMethodBeat.i(125545)
        super.onScrollChanged(l, t, oldl, oldt)
        logMessage(String.format("onScrollChanged, isTouched = %s, l: %d --> %d, t: %d --> %d", touched, oldl, l, oldt, t))
        // Movement with the finger down counts as dragging. Any other movement, such as a fling
        // after release, is settling and schedules a check so that idle follows.
        if (touched) {
            setScrollState(SCROLL_STATE_DRAGGING)
        } else {
            setScrollState(SCROLL_STATE_SETTLING)
            postScrollCheck()
        }
        // isScrollByUser receives the touched flag as it is at this call.
        scrollListener?.onScrollChanged2(this, touched, l, t, oldl, oldt)
        AppMethodBeat.o(125545)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Release is seen here as well, since a child view may consume the touch.
        handleTouchUp(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        AppMethodBeat.i(125539)
        handleTouchUp(ev)
        val result = super.onTouchEvent(ev)
        AppMethodBeat.o(125539)
        return result
    }

    fun setOnScrollListener(onScrollListener: OnScrollListener) {
        AppMethodBeat.i(125532)
        scrollListener = onScrollListener
        AppMethodBeat.o(125532)
    }

    companion object {
        private const val SCROLL_STATE_IDLE = 0
        private const val SCROLL_STATE_DRAGGING = 1
        private const val SCROLL_STATE_SETTLING = 2

        init {
            AppMethodBeat.i(125575)

            AppMethodBeat.o(125575)
        }
    }

    /**
     * The scrollState values passed here are 0 for idle, 1 for dragging and 2 for settling.
     */
    interface OnScrollListener {
        fun onScrollChanged2(scrollView: SMHorizontalScrollView?, isScrollByUser: Boolean,
                             l: Int, t: Int, oldl: Int, oldt: Int)

        fun onScrollStateChanged(scrollView: SMHorizontalScrollView?, scrollState: Int)
    }

}
