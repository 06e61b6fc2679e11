/*
 * Shows a full-screen countdown digit that shrinks and regrows once per second, then hides itself
 * and notifies the listener. A one-second Rx timer on the main thread decrements a shared counter.
 * On each tick it either ends the countdown or starts the shrink set, whose end starts the grow
 * set, which swaps in the digit image. Hiding or detaching the view stops the timer; hiding also
 * reports a cancel.
 */
package com.lorrenia.baserecord.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorrenia.baserecord.R
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.view.bindView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * 录制时候的倒计时
 *
 */
class CountDownView : FrameLayout {

    /**
     * 倒计时秒数
     */
    var countSecond: Int = 3
        set(value) {
            /**
             * 限制在 1 到 6 秒之间
             */
            val tempValue = Math.min(value, 6)
            // Clamps to 1..6 so each count maps to one of the six digit images: 9 becomes 6, and 0
            // or a negative value becomes 1.
            field = Math.max(tempValue, 1)
        }
    /**
     * Told either that the countdown finished or that it was interrupted.
     */
    var timeEndListener: TimeEndListener? = null
    /**
     * Null means no timer is running; onVisibilityChanged relies on this to decide whether a
     * cancel happened.
     */
    private var disposables: CompositeDisposable? = null

    private val ivCountDownDelegate = bindView<ImageView>(R.id.baserecord_h)
    private val ivCountDown by ivCountDownDelegate


    /**
     * Only this XML-inflation constructor exists; the inflated layout must contain the image view
     * that ivCountDown binds.
     */
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        LayoutInflater.from(ctx).inflate(R.layout.baserecord_e, this)
    }

    /**
     * Created on first access, so the cancel calls in onDetachedFromWindow create the sets if no
     * countdown ever ran.
     */
    private val setOutLazy = lazy { AnimatorSet() }

    private val setOut: AnimatorSet by setOutLazy

    private val setInLazy = lazy { AnimatorSet() }

    private val setIn: AnimatorSet by setInLazy

    fun startCountdown() {
        visibility = View.VISIBLE

        // This is the digit on screen. The timer tick and the grow listener both read and change
        // it, and both run on the main thread.
        var remaining = countSecond

        val scaleSmallAnim1 = ObjectAnimator.ofFloat(ivCountDown, SCALE_X, 1f, 0f)
        val scaleSmallAnim2 = ObjectAnimator.ofFloat(ivCountDown, SCALE_Y, 1f, 0f)
        scaleSmallAnim1.duration = 200
        scaleSmallAnim2.duration = 200
        setOut.playTogether(scaleSmallAnim2, scaleSmallAnim1)
        // Chains the sets so each tick plays a 200 ms shrink and then a 350 ms overshooting grow.
        setOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                //开启展开动画
                setIn.start()
            }
        })

        val scaleBigAnim1 = ObjectAnimator.ofFloat(ivCountDown, SCALE_X, 0f, 1f)
        val scaleBigAnim2 = ObjectAnimator.ofFloat(ivCountDown, SCALE_Y, 0f, 1f)
        scaleBigAnim1.duration = 350
        scaleBigAnim2.duration = 350
        scaleBigAnim1.interpolator = OvershootInterpolator()
        scaleBigAnim2.interpolator = OvershootInterpolator()
        setIn.playTogether(scaleBigAnim2, scaleBigAnim1)
        setIn.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Runs at the start of the grow, after the tick has decremented the count, so the
                // new digit appears while the scale is at zero.
                when (remaining) {
                    1 -> ivCountDown.setImageResource(R.drawable.baserecord_q)
                    2 -> ivCountDown.setImageResource(R.drawable.baserecord_r)
                    3 -> ivCountDown.setImageResource(R.drawable.baserecord_s)
                    4 -> ivCountDown.setImageResource(R.drawable.baserecord_t)
                    5 -> ivCountDown.setImageResource(R.drawable.baserecord_u)
                    6 -> ivCountDown.setImageResource(R.drawable.baserecord_v)
                }
            }
        })
        setIn.start()

        // The first tick comes one second after subscribing. With countSecond 3, the view shows 3
        // at once, then 2 at 1 s and 1 at 2 s, and at 3 s the count hits 0 and it finishes. Timer
        // errors are ignored.
        val disposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                    if (--remaining == 0) {
                        // The timer is disposed before the view turns GONE, so onVisibilityChanged
                        // reports no cancel and the listener only gets onCountdownEnd.
                        clearDisposables()
                        visibility = View.GONE
                        timeEndListener?.onCountdownEnd()
                    } else {
                        setOut.start()
                    }
                }, Consumer<Throwable> { })
        addDisposable(disposable)
    }


    private fun addDisposable(disposable: Disposable) {
        // The container is created lazily because clearDisposables nulls it after each countdown.
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }


    private fun clearDisposables() {

        // A null container counts as already disposed, so repeated calls do nothing.
        val disposed = disposables
                ?.isDisposed ?: true
        if (!disposed) {
            disposables?.dispose()
            disposables = null
        }
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger.debugTagged("CountDownView", "onDetachedFromWindow-----")
        //清理定时器
        clearDisposables()
        setOut.cancel()
        setIn.cancel()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        when {
            visibility == View.GONE -> {
                //清理定时器
                if (disposables?.isDisposed == false) {
                    timeEndListener?.onCancel()
                }
                clearDisposables()
            }
            // Here visibility belongs to changedView, which may be an ancestor. Switching to GONE
            // re-enters this method and runs the GONE branch, which finds the timer already
            // cleared, so onCancel is called once.
            visibility == View.INVISIBLE -> {
                // Stops both animations and the timer before reporting the cancel, so no later
                // tick or image swap runs.
                setOut.cancel()
                setIn.cancel()
                clearDisposables()
                timeEndListener?.onCancel()
                setVisibility(View.GONE)
            }
        }
    }

    interface TimeEndListener {
        /**
         * 倒计时结束
         */
        fun onCountdownEnd()

        /**
         * 取消倒计时
         */
        fun onCancel()
    }

}
