/*
 * Shows a full-width popup in the top of the current activity's content view, fills it from title,
 * message, action and icon strings, and hides it through a delayed handler message. updateContent
 * either shows the window or, if it is already showing, restarts the dismiss timer; dismiss
 * removes pending dismiss messages and clears disposables. Touches on the content view go to a
 * GestureDispatcher that calls back into this class: pressing stops the timer, an upward drag
 * moves the inner layout, and releasing slides it away or back and rearms the timer. Taps and
 * action clicks go to the optional PopupListener first, then to overridable hooks.
 */
package com.lorrenia.quasato.popup

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.addAnimatorListener
import com.lorrenia.framework.utils.view.findActivity
import com.lorrenia.quasato.general.view.GestureDispatcher
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.abs

/**
 * Notification popup shown at the top of the content view; it hides itself after a delay.
 */
open class NotificationPopup(
    private val context: Context,
    private var listener: PopupListener? = null
) :
    PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
    GestureDispatcher.HandyGestureListener,
    Handler.Callback {

    /**
     * Set to true once an upward scroll has moved the layout in the current gesture; onUp reads it
     * to choose between the snap animation and a plain timer, then resets it to null.
     */
    private var scrolled: Boolean? = null

    /**
     * Handler bound to handleMessage; it carries only MSG_DISMISS.
     */
    private val handler = Handler(this)

    protected val disposables = CompositeDisposable()

    /**
     * Passed as the x argument of showAtLocation, truncated to whole pixels.
     */
    private val topMargin = ResourceUtils.getDimension(
        R.dimen.a1i
    ).toInt()

    /**
     * Installed as the content view's touch listener in init and reports gestures back to this
     * class.
     */
    private val gestureHelper = GestureDispatcher(context, this)

    /**
     * Layout that upward drags move; its height sets the dismiss threshold in onUp. All the lazy
     * views need contentView, which is only assigned in init.
     */
    protected val lytWindow by lazy {
        contentView.findViewById<ViewGroup>(
            R.id.bz7
        )
    }
    protected val lytTitle by lazy {
        contentView.findViewById<ViewGroup>(
            R.id.byr
        )
    }
    protected val avtIcon by lazy {
        contentView.findViewById<AvatarView>(
            R.id.i5
        )
    }
    protected val txtTitle by lazy {
        contentView.findViewById<TextView>(
            R.id.e76
        )
    }
    protected val txtMessage by lazy {
        contentView.findViewById<TextView>(
            R.id.e3d
        )
    }
    protected val btnAction by lazy {
        contentView.findViewById<Button>(
            R.id.lx
        )
    }

    init {
        animationStyle = R.style.j0
        // Inflated without a parent, so the window size comes from the MATCH_PARENT and
        // WRAP_CONTENT constructor arguments.
        contentView = LayoutInflater.from(context).inflate(R.layout.as9, null)
        contentView.setOnTouchListener(gestureHelper)
        // Must run after contentView is assigned, because the lazy lookup reads it.
        btnAction!!.setOnClickListener { v -> handleActionClick(v as Button) }
    }

    /**
     * Earlier messages are not replaced, so repeated calls queue several dismiss messages. The
     * first one to fire wins, and dismiss removes the rest.
     */
    fun scheduleDismiss(delay: Long = 2000L) {
        handler.sendEmptyMessageDelayed(MSG_DISMISS, delay)
    }

    /**
     * Ignores any exception from dismiss so that the handler callback cannot crash.
     */
    private fun dismissQuietly() {
        try {
            dismiss()
        } catch (e: Exception) {
        }
    }

    private fun showInContent() {
        // With no activity or content view, nothing is shown, but updateContent still schedules
        // the dismiss.
        val rootView = context.findActivity()?.findViewById<View>(
            android.R.id.content
        ) ?: return

        try {
            showAtLocation(rootView, Gravity.TOP, topMargin, 0)
        } catch (e: Exception) {
        }
    }

    protected open fun buildParams(vararg pairs: Pair<String, Any?>) = mapOf(*pairs)

    fun getContext(): Context = context

    /**
     * clear, not dispose, leaves the CompositeDisposable usable for later subscriptions.
     */
    override fun dismiss() {
        handler.removeMessages(MSG_DISMISS)
        disposables.clear()
        super.dismiss()
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_DISMISS -> {
                dismissQuietly()
                return true
            }
            else -> {
                return false
            }
        }
    }

    open fun onActionClicked(button: Button) {
        scheduleDismiss()
    }

    protected fun handleActionClick(button: Button) {
        // A listener returning true consumes the click. With a null listener or a false result,
        // onActionClicked runs, which by default dismisses after 2000 ms.
        listener?.takeIf { it.onActionClick(this, button) } ?: onActionClicked(
            button
        )
    }

    protected fun onContentTapped() {
        // The fallback onDismissed is empty by default and does not close the window. The click is
        // tracked in either case.
        listener?.takeIf { it.onTapIntercept(this) } ?: onDismissed()
        AppEventLogger.getInstance().trackClick(
            null, EVENT_ID,
            null, buildParams()
        )
    }

    open fun onDismissed() {
    }

    override fun onDown(e: MotionEvent): Boolean {
        // Stops the timer while a finger is down; onUp rearms it.
        handler.removeMessages(MSG_DISMISS)
        return super.onDown(e)
    }

    override fun onHandyFling(
        direction: Int,
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return when (direction) {
            GestureDispatcher.Direction.DIRECTION_U -> {
                // A zero delay still goes through the handler, so the window closes on a later
                // looper turn.
                scheduleDismiss(0)
                true
            }
            else -> false
        }
    }

    override fun onHandyScroll(
        direction: Int,
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return when (direction) {
            GestureDispatcher.Direction.DIRECTION_U -> {
                // An upward drag gives a positive distanceY. From -20 with distanceY 15 the result
                // is -35; with -30 it would be 10, clamped to 0.
                lytWindow.translationY = (lytWindow.translationY - distanceY).coerceAtMost(0f)
                scrolled = true
                true
            }
            else -> false
        }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        onContentTapped()
        return true
    }

    override fun onUp(e1: MotionEvent, e2: MotionEvent) {
        if (scrolled == true) {
            val offset = abs(lytWindow.translationY)
            // With a height of 200 the threshold is 60. An offset of -70 animates to -200 and then
            // dismisses; -50 animates back to 0 and rearms the 10 s timer.
            val threshold = (lytWindow.height * 0.3f)
            val willDismiss = offset > threshold

            val animator = ValueAnimator
                .ofFloat(lytWindow.translationY, if (willDismiss) -lytWindow.height.toFloat() else 0f)
                .setDuration(100)
            animator.addUpdateListener { lytWindow.translationY = it.animatedValue as Float }
            animator.addAnimatorListener(onEnd = {
                scheduleDismiss(if (willDismiss) 0L else 10000L)
            })
            animator.start()
        } else {
            // No drag, so this rearms the timer that onDown cancelled.
            scheduleDismiss(10000)
        }
        scrolled = null
    }

    fun setListener(listener: PopupListener?) {
        this.listener = listener
    }

    fun updateContent(title: String?, message: String?, action: String?, icon: String?) {
        // Clears any drag offset left from an earlier show.
        lytWindow.translationY = 0f
        btnAction!!.isEnabled = true
        // The title row is hidden only when both icon and title are empty.
        if (icon.isNullOrEmpty() && title.isNullOrEmpty()) {
            lytTitle!!.visibility = View.GONE
        } else {
            lytTitle!!.visibility = View.VISIBLE
            if (icon.isNullOrEmpty()) {
                avtIcon!!.visibility = View.GONE
            } else {
                avtIcon!!.visibility = View.VISIBLE
                avtIcon!!.setAvatarUrl(icon!!)
            }
            txtTitle!!.text = title
        }
        txtMessage!!.text = message
        if (action.isNullOrEmpty()) {
            btnAction!!.visibility = View.GONE
        } else {
            btnAction!!.visibility = View.VISIBLE
            btnAction!!.text = action
        }

        // The show event is logged only in this branch, when the content is refreshed in a visible
        // window.
        if (isShowing) {
            handler.removeMessages(MSG_DISMISS)
            handler.sendEmptyMessageDelayed(MSG_DISMISS, 10000)
            AppEventLogger.getInstance().trackShow(
                null, EVENT_ID,
                null, buildParams()
            )
        } else {
            showInContent()
            scheduleDismiss(10000)
        }
    }

    companion object {
        private const val MSG_DISMISS = 1
        private const val EVENT_ID = "overall_notification"
    }

    /**
     * Each method returns true to consume the event and skip the popup's default handling.
     */
    interface PopupListener {
        fun onTapIntercept(popup: NotificationPopup): Boolean
        fun onActionClick(popup: NotificationPopup, button: Button): Boolean
    }
}
