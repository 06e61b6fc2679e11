/*
 * A ConstraintLayout showing the state of a cross-room PK: a clock counting down to the PK's end,
 * the own room's cover, star score and chest progress and level, and the opposing room's cover and
 * score. setData takes partial updates: each non-null argument is stored and pushed to its views,
 * and a new expiredTime restarts the countdown. The countdown is an Rx interval delivered on the
 * main thread to tick, which switches to a large pulsing number for the last ten seconds.
 * Attaching to a window starts the countdown, and detaching or completing stops it through
 * stopChronometer, which also resets the views.
 */
package com.lorrenia.ktvlib.element

import io.reactivex.android.schedulers.AndroidSchedulers

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.view.PulseInterpolator
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkRoomInfo
import com.lorrenia.framework.utils.CountFormatter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * K歌房跨房PK中的状态显示区域
 */
class KtvRoomPkStatusElement @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val txtClock: TextView by ViewFinder.bindView(this, R.id.z7)
    private val txtCountDown: TextView by ViewFinder.bindView(this, R.id.A7)
    private val bgCountDown: View by ViewFinder.bindView(this, R.id.i7)

    private val imgSelfCover: ImageView by ViewFinder.bindView(this, R.id.p7)
    private val txtSelfScore: TextView by ViewFinder.bindView(this, R.id.Gi)

    private val imgDuelCover: ImageView by ViewFinder.bindView(this, R.id.o7)
    private val txtDuelScore: TextView by ViewFinder.bindView(this, R.id.Fi)

    private val pgbChestRatio: ProgressBar by ViewFinder.bindView(this, R.id.q7)
    private val txtChestScore: TextView by ViewFinder.bindView(this, R.id.Ei)
    private val txtChestLevel: TextView by ViewFinder.bindView(this, R.id.Di)

    /**
     * Compared against SystemClock.elapsedRealtime, so this must be in that timebase (milliseconds
     * since boot), not wall-clock time.
     */
    private var expiredTime: Long = 0
    private var expiredDisposable: Disposable? = null
    private var countdownAnimator: AnimatorSet? = null

    private var selfStarCount = 0
    private var selfPkRoomInfo: KtvRoomPkRoomInfo? = null
    private var duelStarCount = 0
    private var duelPkRoomInfo: KtvRoomPkRoomInfo? = null

    init {
        View.inflate(context, R.layout.p3, this)
    }

    private fun setSelfStarCount(starCount: Int) {
        // chest level reached by the current star count
        val level = when {
            // Thresholds are checked from highest down, so the first match wins; for example, 3000
            // stars gives level 2 and 199 gives level 0.
            starCount >= 10000 -> 4
            starCount >= 5000 -> 3
            starCount >= 1000 -> 2
            starCount >= 200 -> 1
            else -> 0
        }
        val score = CountFormatter.formatCount(starCount)
        // This works out to the star count itself, so 2500 stars gives 2500; ProgressBar clamps
        // any value above its max.
        val progress = (10000f * (1f * starCount / 10000)).roundToInt()
        txtSelfScore.text = score
        pgbChestRatio.progress = progress
        txtChestLevel.text = level.toString()
        txtChestLevel.visibility = if (level > 0) View.VISIBLE else View.GONE
        // Below the top threshold, the text is built from the current score and the 10000 target;
        // at or above it, only the score is shown.
        if (starCount < 10000) {
            val total = CountFormatter.formatCount(10000)
            txtChestScore.text = ResourceUtils.getString(R.string.Ba, score, total)
        } else {
            txtChestScore.text = score
        }
    }

    private fun setDuelStarCount(starCount: Int) {
        txtDuelScore.text = CountFormatter.formatCount(starCount)
    }

    private fun startChronometer() {
        // Disposes any earlier interval and animation first, so repeated setData calls never leave
        // two timers updating the same views.
        stopChronometer()
        // remaining seconds until the PK expires, counted down once per second
        val seconds = max((expiredTime - SystemClock.elapsedRealtime()) / 1000 + 1, 0L)
        // Worked example: with 4500 ms left, 4500 / 1000 + 1 = 5, so the interval emits 0..5, the
        // first at once and then one per second. tick shows 5 down to 0, and completion calls
        // stopChronometer. If the time has passed, seconds clamps to 0 and a single tick shows 0.
        expiredDisposable = Observable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> { tick(seconds, it) }, Consumer<Throwable> {
                // errors are ignored
            }, Action {
                stopChronometer()
            })
    }

    private fun tick(seconds: Long, count: Long) {
        val remainedSeconds = seconds - count
        // switch from the clock to the big countdown for the last seconds
        if (remainedSeconds < 10 && txtCountDown.visibility != View.VISIBLE) {
            // The visibility check makes this block run once per countdown run; stopChronometer
            // hides txtCountDown again, so the next run can enter it.
            txtClock.visibility = View.INVISIBLE
            txtCountDown.visibility = View.VISIBLE
            bgCountDown.visibility = View.VISIBLE
            startCountdownAnim(bgCountDown)
        }
        if (remainedSeconds < 10) {
            txtCountDown.text = remainedSeconds.toString()
        } else {
            // The clock receives milliseconds, hence the multiplication of the remaining seconds
            // by 1000.
            txtClock.text = DateUtils2.formatDuration(remainedSeconds * 1000)
        }
    }

    private fun startCountdownAnim(view: View) {
        val animator1 = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1.0f)
        val animator2 = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1.0f)
        // Infinite repeats mean the pulse only ends through cancel in stopChronometer.
        animator1.repeatCount = ValueAnimator.INFINITE
        animator2.repeatCount = ValueAnimator.INFINITE
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animator1, animator2)
        // AnimatorSet passes this duration to each child, giving one pulse per second in step with
        // the ticks.
        animatorSet.duration = 1000
        animatorSet.interpolator = PulseInterpolator()
        countdownAnimator = animatorSet
        animatorSet.start()
    }

    private fun stopChronometer() {
        expiredDisposable?.dispose()
        countdownAnimator?.cancel()
        countdownAnimator = null
        // Clearing countdownAnimator and resetting the views lets the next startChronometer begin
        // from the clock display.
        txtClock.text = DateUtils2.formatDuration(0)
        txtClock.visibility = View.VISIBLE
        txtCountDown.visibility = View.GONE
        bgCountDown.visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startChronometer()
    }

    override fun onDetachedFromWindow() {
        // Stopping before super disposes the interval, so no ticks reach a detached view.
        stopChronometer()
        super.onDetachedFromWindow()
    }

    /**
     * Null arguments leave the matching state and views untouched, so callers can update just one
     * part.
     */
    fun setData(
        expiredTime: Long? = null,
        selfStarCount: Int? = null,
        selfPkRoomInfo: KtvRoomPkRoomInfo? = null,
        duelStarCount: Int? = null,
        duelPkRoomInfo: KtvRoomPkRoomInfo? = null
    ) {
        if (expiredTime != null) {
            this.expiredTime = expiredTime
            startChronometer()
        }

        if (selfStarCount != null) {
            this.selfStarCount = selfStarCount
            setSelfStarCount(this.selfStarCount)
        }

        if (selfPkRoomInfo != null) {
            // The cover is loaded with a placeholder and 1 dp rounded corners; the same pattern is
            // used for the opposing room below.
            GlideHelper.withView(imgSelfCover)
                .load(selfPkRoomInfo.roomCover)
                .placeholder(R.drawable.P0)
                .transform(RoundedCorners(ResourceUtils.dp2px(1)))
                .into(imgSelfCover)
            this.selfPkRoomInfo = selfPkRoomInfo
        }

        if (duelStarCount != null) {
            this.duelStarCount = duelStarCount
            setDuelStarCount(this.duelStarCount)
        }

        if (duelPkRoomInfo != null) {
            GlideHelper.withView(imgDuelCover)
                .load(duelPkRoomInfo.roomCover)
                .placeholder(R.drawable.P0)
                .transform(RoundedCorners(ResourceUtils.dp2px(1)))
                .into(imgDuelCover)
            this.duelPkRoomInfo = duelPkRoomInfo
        }
    }
}
