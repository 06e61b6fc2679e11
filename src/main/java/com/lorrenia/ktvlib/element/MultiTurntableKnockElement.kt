/*
 * Shows a user's avatar, stage name and a prompt as a pop-up card, then hides it again on a timer.
 * bindUser fills the views and schedules show at once and hide three seconds later through RxJava.
 * It keeps the subscription in disposables, so a new bind or detaching the view cancels the
 * pending hide. show and hide fade the whole view while scaling lytContent about its centre, and
 * animateOut shrinks and moves the view toward a target rectangle instead. Taps on imbMini are
 * forwarded to elementListener.
 */
package com.lorrenia.ktvlib.element

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.addAnimationListener
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import java.util.concurrent.TimeUnit

class MultiTurntableKnockElement @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Holds at most one pending show/hide chain. clear() disposes it but leaves the container
     * usable, so binding again after a detach still works.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private val imbMini: ImageButton by bindView(R.id.d4)
    private val lytContent: ViewGroup by bindView(R.id.N8)
    private val civAvatar: BadgeAvatarView by bindView(R.id.d1)
    private val txtPrompt: TextView by bindView(R.id.gi)
    private val tvOuterName: TextView by bindView(R.id.Ya)
    private val ivOutEmoji: ImageView by bindView(R.id.Xa)

    init {
        View.inflate(context, R.layout.v3, this)
        imbMini.setOnClickListener(this)
    }

    fun hide(animated: Boolean = true) {
        if (visibility != View.VISIBLE) return
        this.visibility = View.INVISIBLE
        // The animation is skipped when animated is false or the window is hidden, but the state
        // still changes to INVISIBLE.
        if (animated && windowVisibility == View.VISIBLE) {

            (AlphaAnimation(1.0f, 0.0f)).apply { duration = 300 }.let {
                startAnimation(it)
            }
            (ScaleAnimation(1f, 0.2f, 1f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)).apply { duration = 300 }.let {
                lytContent.startAnimation(it)
            }
        }
    }

    fun animateOut(toX: Float, toY: Float, toW: Float, toH: Float) {
        if (visibility != View.VISIBLE) return
        val set = AnimationSet(false).apply {
            duration = 300
            // The 6-argument ScaleAnimation takes pivots in pixels, so the view shrinks about its
            // centre. For example, width 400 and toW 100 give an X scale of 0.25. toX and toY are
            // pixel offsets from the current position.
            addAnimation(ScaleAnimation(1f, toW / width, 1f, toH / height, width / 2.0f, height / 2.0f))
            addAnimation(TranslateAnimation(0.0f, toX, 0.0f, toY))
            addAnimation(AlphaAnimation(1.0f, 0.1f))
        }
        // Unlike hide, this sets INVISIBLE only when the animation ends, and alpha stops at 0.1
        // until then.
        set.addAnimationListener(onEnd = { visibility = View.INVISIBLE })
        startAnimation(set)
    }

    fun show(animated: Boolean) {
        if (this.visibility == View.VISIBLE) return
        this.visibility = View.VISIBLE
        if (animated && windowVisibility == View.VISIBLE) {
            (AlphaAnimation(0.0f, 1.0f)).apply { duration = 300 }.let {
                startAnimation(it)
            }
            (ScaleAnimation(0.2f, 1f, 0.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)).apply { duration = 300;interpolator = OvershootInterpolator() }.let {
                lytContent.startAnimation(it)
            }
        }
    }

    fun bindUser(user: UserInfo?) {
        // A null user leaves the views and any pending timer untouched.
        if (user == null) return
        val model = user.transformToUserModel()
        val personalAvatar = model?.avatar
        val verifiedType = model?.verifiedInfo?.verifiedType
        val portraitPendantUrl = model?.portraitPendantInfo?.url
        val portraitPendantType = model?.portraitPendantInfo?.type
        val portraitPendantText = model?.portraitPendantInfo?.webpRes?.largeRes
        civAvatar.setAvatarBadgeData(personalAvatar, verifiedType, portraitPendantUrl,portraitPendantType, portraitPendantText)
        tvOuterName.text = model?.stageName
        txtPrompt.text = ResourceUtils.getString(R.string.ktv_l1, "")

        // The margin resource depends on whether the user has a portrait pendant URL, and the
        // value is applied to both marginEnd and bottomMargin.
        val emojiMarginRes = if (!portraitPendantUrl.isNullOrEmpty()) R.dimen.l else R.dimen.n
        val emojiMargin = ResourceUtils.getDimensionPixelSize(emojiMarginRes)
        // 表情位置修改，修改MarginEnd
        val params = ivOutEmoji.layoutParams as FrameLayout.LayoutParams
        params.apply {
            marginEnd = emojiMargin
            bottomMargin = emojiMargin
        }
        ivOutEmoji.layoutParams = params
        // Show right away, then hide again after 3 seconds
        disposables.clear()
        // Clearing first cancels a hide still pending from an earlier bind, so each bind restarts
        // the three-second window. delay runs on the computation scheduler, so a second observeOn
        // is needed to call hide on the main thread.
        val disposable = io.reactivex.Observable.just(Unit)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext { show(true) }
                .delay(3000, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe{ hide(true) }
        disposables.add(disposable)
    }

    var elementListener: ElementListener? = null

    override fun onClick(view: View) {
        if (view == imbMini) {
            // The Boolean returned by onMinimizeClick is not used here.
            elementListener?.onMinimizeClick()
        }
    }

    override fun onDetachedFromWindow() {
        // Disposes the pending chain so that show or hide is not called after the view has left
        // the window.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    interface ElementListener {
        fun onMinimizeClick(): Boolean
    }
}
