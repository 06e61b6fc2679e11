/*
 * Shows a countdown as MM:SS in five cells: two minute digits, a colon and two second digits, laid
 * out by initViews. setTimeRemaining takes whole seconds, shows them at once and starts a
 * CountDownTimer that ticks each second. Each tick turns the remaining milliseconds into seconds,
 * splits them into minutes and seconds in updateTime, and writes the digits through setDigits.
 * Only one timer runs at a time: starting a new one cancels the old one, and so does detaching
 * from the window.
 */
package com.lorrenia.quasato.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.textColor

class ActivityCountDownTimerView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var countDownTimer: CountDownTimer? = null
    /**
     * Each lazy view is built on first access, which happens in initViews, and uses the view's own
     * context.
     */
    private val minuteOnesView: TextView by lazy { newDigitView(this.context) }
    private val minuteTensView: TextView by lazy { newDigitView(this.context) }
    private val secondsOnesView: TextView by lazy { newDigitView(this.context) }
    private val secondsTensView: TextView by lazy { newDigitView(this.context) }

    init {
        AppMethodBeat.i(47232)
        initViews(context, attrs)
        AppMethodBeat.o(47232)
    }

    private fun createBackground(): GradientDrawable {
        AppMethodBeat.i(47207)
        val gradientDrawable = GradientDrawable()
        // The Long literals are narrowed with toInt so ARGB values above Int.MAX_VALUE fit a
        // signed Int color.
        gradientDrawable.colors = intArrayOf(4283453695L.toInt(), 4294936312L.toInt())
        // Alpha runs from 0 to 255, so 30 makes the gradient faint.
        gradientDrawable.alpha = 30
        gradientDrawable.cornerRadius = ResourceUtils.dpToPx(8).toFloat()
        AppMethodBeat.o(47207)
        return gradientDrawable
    }

    /**
     * Each call makes a fresh background, so no two cells share one drawable.
     */
    internal fun newDigitView(ctx: Context?): TextView {
        AppMethodBeat.i(47204)
        val textView = TextView(ctx)
        textView.textColor = ResourceUtils.getColor(R.color.e4)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f)
        textView.gravity = Gravity.CENTER
        textView.background = createBackground()
        AppMethodBeat.o(47204)
        return textView
    }

    private fun createColonView(ctx: Context?): TextView {
        AppMethodBeat.i(47210)
        val textView = newDigitView(ctx)
        // Clears the gradient so only the colon character shows.
        textView.background = null
        textView.text = ":"
        AppMethodBeat.o(47210)
        return textView
    }

    private fun initViews(context: Context?, attrs: AttributeSet?) {
        AppMethodBeat.i(47201)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        // Reading the lazy property creates the view. The order of addView calls sets the
        // left-to-right order: minute tens, minute ones, colon, second tens, second ones.
        val minuteTensView = minuteTensView
        val params = LayoutParams(ResourceUtils.dpToPx(40), ResourceUtils.dpToPx(45))
        params.horizontalMargin = ResourceUtils.dpToPx(1)
        addView(minuteTensView, params)
        val minuteOnesView = minuteOnesView
        val params2 = LayoutParams(ResourceUtils.dpToPx(40), ResourceUtils.dpToPx(45))
        params2.horizontalMargin = ResourceUtils.dpToPx(1)
        addView(minuteOnesView, params2)
        val colonView = createColonView(context)
        val params3 = LayoutParams(ResourceUtils.dpToPx(18), ResourceUtils.dpToPx(45))
        params3.horizontalMargin = ResourceUtils.dpToPx(1)
        // The colon cell is narrower, at 18dp, and is lifted by a 5dp bottom margin.
        params3.bottomMargin = ResourceUtils.dpToPx(5)
        addView(colonView, params3)
        val secondsTensView = secondsTensView
        val params4 = LayoutParams(ResourceUtils.dpToPx(40), ResourceUtils.dpToPx(45))
        params4.horizontalMargin = ResourceUtils.dpToPx(1)
        addView(secondsTensView, params4)
        val secondsOnesView = secondsOnesView
        val params5 = LayoutParams(ResourceUtils.dpToPx(40), ResourceUtils.dpToPx(45))
        params5.horizontalMargin = ResourceUtils.dpToPx(1)
        addView(secondsOnesView, params5)
        AppMethodBeat.o(47201)
    }

    private fun updateTime(secondsRemaining: Long) {
        AppMethodBeat.i(47216)
        // For example, 125 seconds gives 2 minutes and 125 - 120 = 5 seconds, shown as 02:05.
        val minutes = secondsRemaining / 60
        setDigits(minuteTensView, minuteOnesView, minutes)
        // Minutes are not capped at 59, so 6000 seconds gives 100 minutes, and setDigits then puts
        // "10" in the minute tens cell.
        setDigits(secondsTensView, secondsOnesView, secondsRemaining - (60 * minutes))
        AppMethodBeat.o(47216)
    }

    /** Shows the number as at least two digits, ones in onesView and the higher digits in tensView. */
    private fun setDigits(tensView: TextView, onesView: TextView, value: Long) {
        AppMethodBeat.i(47219)
        if (value == 0L) {
            tensView.text = "0"
            onesView.text = "0"
        } else if (value < 10) {
            tensView.text = "0"
            onesView.text = value.toString()
        } else {
            // From 10 upward, all but the last digit go to tensView. For example, 42 gives "4" and
            // "2", and 100 gives "10" and "0".
            val charArray = value.toString().toCharArray()
            tensView.text = String(charArray, 0, charArray.size - 1)
            onesView.text = charArray[charArray.size - 1].toString()
        }
        AppMethodBeat.o(47219)
    }

    override fun onDetachedFromWindow() {
        AppMethodBeat.i(47223)
        super.onDetachedFromWindow()
        // Stops further ticks once the view leaves the window.
        countDownTimer?.cancel()
        AppMethodBeat.o(47223)
    }

    /**
     * timeRemaining is in seconds. The digits are set at once, before the first tick arrives.
     */
    fun setTimeRemaining(timeRemaining: Long) {
        AppMethodBeat.i(47212)
        updateTime(timeRemaining)
        // Cancels any earlier timer so two timers never write to the same cells.
        countDownTimer?.cancel()
        // The total length is converted to milliseconds and ticks once a second.
        countDownTimer = object : CountDownTimer(timeRemaining * 1000, 1000L) {
            override fun onFinish() {
                AppMethodBeat.i(47195)
                updateTime(0L)
                AppMethodBeat.o(47195)
            }

            override fun onTick(millisUntilFinished: Long) {
                AppMethodBeat.i(47189)
                // Integer division truncates, so 59400 ms left shows as 59 seconds. onFinish then
                // forces 00:00.
                updateTime(millisUntilFinished / 1000)
                AppMethodBeat.o(47189)
            }
        }
        countDownTimer?.start()
        AppMethodBeat.o(47212)
    }
}
