/*
 * Shows a privilege level-up dialog whose tips, action text, URL and image URL come from chained
 * setters. show() loads the image through GlideHelper but keeps that view gone, fills the texts
 * and starts a 300 ms Rx timer that plays the Lottie animation. When Lottie ends, the image is
 * made visible and the sunshine image starts rotating. The close button dismisses; the action
 * button opens mActionUrl through LinkRouter first. dismiss() disposes the timer and cancels
 * Lottie, then clears the rotation after the window closes.
 */
package com.lorrenia.quasato.user.level

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.airbnb.lottie.LottieAnimationView
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.SafeLinkMovementMethod
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.framework.utils.view.setSelfRotate
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.user.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class PrivilegeLevelUpDialog(context: Context) : AlertDialog(context) {

    val mIvSunshine: ImageView by ViewDelegateUtils.bindView(this, R.id.k4)
    val mIvPrivilege: CircleImageView by ViewDelegateUtils.bindView(this, R.id.I0)
    val mTvTips: TextView by ViewDelegateUtils.bindView(this, R.id.K2)
    val tvAction: QuasaToButton by ViewDelegateUtils.bindView(this, R.id.b2)
    val tvClose: ImageView by ViewDelegateUtils.bindView(this, R.id.x0)
    val lottieView: LottieAnimationView by ViewDelegateUtils.bindView(this, R.id.a)

    private var mActionText = ""
    private var mActionUrl = ""
    private var mImgUrl = ""
    private var mTips = ""
    private var mLottieTimer: Disposable? = null

    /**
     * Passes 8000 ms to setSelfRotate on the sunshine image; stopAnim() ends it with
     * clearAnimation().
     */
    private fun starAnim() = mIvSunshine.setSelfRotate(8000L)

    private fun starLottieAnim() {
        lottieView.playAnimation()
    }

    private fun stopAnim() = mIvSunshine.clearAnimation()

    private fun stopLottieAnim() {
        lottieView.cancelAnimation()
    }

    override fun dismiss() {
        // The timer is disposed first, so a pending Lottie play cannot start once the dialog is
        // closing.
        mLottieTimer?.dispose()
        stopLottieAnim()
        super.dismiss()
        stopAnim()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are attached after setContentView, because the bound views exist only once the
        // layout is inflated.
        setContentView(R.layout.k0)
        tvClose.setOnClickListener {
            dismiss()
        }
        mTvTips.movementMethod = SafeLinkMovementMethod.obtain()
        tvAction.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                // The URL is read at tap time, so the latest setActionUrl value is used.
                LinkRouter.openRoute(context, mActionUrl)
                dismiss()
            }
        })
        lottieView.apply {
            setAnimation("lottie/user_level_up/anim.json")
            setImageAssetsFolder("lottie/user_level_up/images")
            addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // This is the only place the privilege image becomes visible after show()
                    // hides it.
                    mIvPrivilege.visibility = View.VISIBLE
                    // The rotation start is posted so it runs after Lottie's end callback returns.
                    lottieView.post {
                        starAnim()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
        }
    }

    fun setActionText(actionText: String?): PrivilegeLevelUpDialog {
        mActionText = actionText ?: ""
        return this
    }

    fun setActionUrl(actionUrl: String?): PrivilegeLevelUpDialog {
        mActionUrl = actionUrl ?: ""
        return this
    }

    /**
     * Each setter maps null to an empty string and returns this for chaining; show() reads the
     * stored values.
     */
    fun setImageUrl(imgUrl: String?): PrivilegeLevelUpDialog {
        mImgUrl = imgUrl ?: ""
        return this
    }

    fun setTips(tip: String?): PrivilegeLevelUpDialog {
        mTips = tip ?: ""
        return this
    }

    override fun show() {
        // super.show() runs first because on first show it calls onCreate, which inflates the
        // views used below.
        super.show()
        // One drawable serves as both placeholder and error image, so the view has content while
        // loading and after a failed load.
        GlideHelper.withContext(context)
            .load(mImgUrl)
            .withoutAnimation()
            .withErrorResource(R.drawable.m0)
            .withPlaceholderResource(R.drawable.m0)
            .into(mIvPrivilege)
        // Hidden here so the image appears only when the Lottie animation ends.
        mIvPrivilege.visibility = View.GONE
        mTvTips.text = mTips
        tvAction.text = mActionText
        // Starts the Lottie animation after a short delay.
        mLottieTimer = Observable.timer(300L, TimeUnit.MILLISECONDS)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe {
                // The timer emits once after 300 ms, then plays the Lottie animation.
                starLottieAnim()
            }
    }
}
