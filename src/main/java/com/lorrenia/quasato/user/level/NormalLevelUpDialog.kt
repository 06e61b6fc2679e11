/*
 * Shows a level-up dialog whose content comes from chained setters. show() copies the tips and
 * action text into the views, then a 300 ms Rx timer plays the Lottie animation. When that
 * animation ends, a posted call starts a 300 ms fade that reveals the level row and streamer image
 * while the number scrolls to the stored level. The close button dismisses; the action button
 * first opens mActionUrl through LinkRouter and then dismisses. dismiss() disposes the timer and
 * cancels the Lottie and fade animations before the window closes.
 */
package com.lorrenia.quasato.user.level

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.airbnb.lottie.LottieAnimationView
import com.lorrenia.common.view.MultiScrollNumView
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.SafeLinkMovementMethod
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.quasato.user.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class NormalLevelUpDialog(context: Context) : AlertDialog(context) {

    /**
     * The bound view properties are read only from onCreate onward, once setContentView has
     * inflated the layout they look up.
     */
    val ivStreamer: ImageView by ViewDelegateUtils.bindView(this, R.id.N0)
    val lottieView: LottieAnimationView by ViewDelegateUtils.bindView(this, R.id.a)
    val tvTips: TextView by ViewDelegateUtils.bindView(this, R.id.K2)
    val levelRootView: LinearLayout by ViewDelegateUtils.bindView(this, R.id.g1)
    val levelNumView: MultiScrollNumView by ViewDelegateUtils.bindView(this, R.id.Y0)
    val tvAction: QuasaToButton by ViewDelegateUtils.bindView(this, R.id.b2)
    val tvClose: ImageView by ViewDelegateUtils.bindView(this, R.id.x0)

    private var mActionText = ""
    private var mActionUrl = ""
    private var mCurrentLevel = 0
    private var mTips = ""
    private var mValueAnimator: ValueAnimator? = null
    private var mTimerDisposable: Disposable? = null

    private fun initViews() {
        // Lets link spans in the tips text respond to taps.
        tvTips.movementMethod = SafeLinkMovementMethod.obtain()
        tvClose.setOnClickListener {
            dismiss()
        }
        tvAction.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                // The URL is read at tap time, so the latest setActionUrl value is used.
                LinkRouter.openRoute(context, mActionUrl)
                dismiss()
            }
        })

        levelNumView.apply {
            textSize = 40
            setScrollVelocity(25)
            setTextColors(intArrayOf(R.color.c))
            setTextFont(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
        }
        lottieView.apply {
            setAnimation("lottie/user_level_up/anim.json")
            setImageAssetsFolder("lottie/user_level_up/images")
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Posting runs the reveal on a later message-loop pass instead of inside
                    // Lottie's end callback.
                    lottieView.post {
                        showLevelNum()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
        }
    }

    // Fades in the level views and scrolls the number up to the current level.
    private fun showLevelNum() {
        // Cancelling the previous animator keeps a repeated call from leaving two animators
        // writing the same alphas.
        mValueAnimator?.cancel()
        mValueAnimator = ValueAnimator
            .ofFloat(0f, 1f)
            .setDuration(300).apply {
                interpolator = AccelerateDecelerateInterpolator()
                // Both views share one interpolated value. For example, at 150 ms of 300 the
                // accelerate-decelerate curve gives 0.5, so both are half opaque.
                addUpdateListener {
                    (it.animatedValue as? Float)?.let { value ->
                        levelRootView.alpha = value
                        ivStreamer.alpha = value
                    }
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                        // Alpha is zeroed before the views become visible, so they start
                        // transparent instead of showing at full opacity. The number scroll starts
                        // together with the fade, running from 0 to mCurrentLevel, e.g. 0 to 7 for
                        // level 7.
                        levelRootView.alpha = 0f
                        ivStreamer.alpha = 0f
                        levelRootView.visibility = View.VISIBLE
                        ivStreamer.visibility = View.VISIBLE
                        levelNumView.scrollNumber(0, mCurrentLevel)
                    }

                })
            }
        mValueAnimator?.start()
    }

    private fun starAnim() {
        lottieView.playAnimation()
    }

    /**
     * Disposing the timer keeps a pending play from starting after close; both animations are then
     * cancelled.
     */
    private fun stopAnim() {
        mTimerDisposable?.dispose()
        lottieView.cancelAnimation()
        mValueAnimator?.cancel()
    }

    /**
     * Both buttons close through this override, so the animations are stopped on those paths
     * before the window goes away.
     */
    override fun dismiss() {
        stopAnim()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_j0)
        initViews()
    }

    /**
     * Each setter maps null to an empty string and returns this so calls chain; the values are
     * read later by show() or the click handler.
     */
    fun setActionText(actionText: String?): NormalLevelUpDialog {
        mActionText = actionText ?: ""
        return this
    }

    fun setActionUrl(actionUrl: String?): NormalLevelUpDialog {
        mActionUrl = actionUrl ?: ""
        return this
    }

    /**
     * The level is read only when the fade starts, so it must be set before that point.
     */
    fun setLevelNum(levelNum: Int): NormalLevelUpDialog {
        mCurrentLevel = levelNum
        return this
    }

    fun setTips(tip: String?): NormalLevelUpDialog {
        mTips = tip ?: ""
        return this
    }

    override fun show() {
        // super.show() comes first because on first show it runs onCreate, which inflates the
        // layout the text views below read from.
        super.show()
        tvTips.text = mTips
        tvAction.text = mActionText
        // Starts the animation after a short delay.
        mTimerDisposable?.dispose()
        // Disposing any earlier timer means a repeated show() leaves only one pending play.
        mTimerDisposable = Observable.timer(300L, TimeUnit.MILLISECONDS)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe {
                starAnim()
            }
    }
}
