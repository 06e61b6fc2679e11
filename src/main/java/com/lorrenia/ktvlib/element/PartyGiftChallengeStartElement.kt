/*
 * Slides a banner for a starting gift challenge up into view, then slides it back down 3000 ms
 * later. The banner shows the singer's avatar and name, an optional chorus partner, and a line
 * built from the challenge time, the target score and the fail condition. show is the entry point:
 * it starts the enter animation, binds the data through bindSinger and posts dismissTask, which
 * runs hideContent. show and hideContent share vContent's current animation and its pending
 * callbacks, so each clears the old animation before it starts a new one. Detaching from the
 * window cancels both.
 */
package com.lorrenia.ktvlib.element

import com.lorrenia.quasato.online.announcement.setUserAvatar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.IdUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.GiftChallengeInfo
import com.lorrenia.quasato.online.smgateway.bean.Singer

class PartyGiftChallengeStartElement @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val vContent: View by ViewFinder.findView(this, R.id.B2)

    private val vUserAvatar: BadgeAvatarView by ViewFinder.findView(this, R.id.M0)
    private val tvUserName: LinearGradientTextView by ViewFinder.findView(this, R.id.O0)
    private val tvChallengeDesc: TextView by ViewFinder.findView(this, R.id.C0)

    private val vUserAvatarChorus: BadgeAvatarView by ViewFinder.findView(this, R.id.N0)
    private val tvUserNameChorus: LinearGradientTextView by ViewFinder.findView(this, R.id.P0)
    private val ivChorusIcon: View by ViewFinder.findView(this, R.id.I0)

    private val vChorusLayout: View by ViewFinder.findView(this, R.id.J0)

    init {
        inflate(context, R.layout.g3, this)
        isClickable = true
    }

    // Hides the content again some time after it was shown.
    private val dismissTask = Runnable { hideContent() }

    /**
     * Removes the listener before clearing, so that an interrupted hide animation cannot later run
     * its end callback and set the whole element GONE. It also drops any pending auto-hide.
     */
    private fun cancelAnimations() {
        vContent.animation?.setAnimationListener(null)
        vContent.clearAnimation()
        vContent.removeCallbacks(dismissTask)
    }

    /**
     * For failType 1, a third part is added after another "/". Any other failType maps to an empty
     * string and is skipped, so failType 0 gives two parts.
     */
    private fun buildChallengeDesc(challengeInfo: GiftChallengeInfo): String {
        val strChallengeTime = IdUtils.formatDuration(challengeInfo.challengeTime.toLong())
        val strChallengeScore = challengeInfo.challengeScore.toString()
        val strFailType = when (challengeInfo.failType) {
            1 -> ResourceUtils.getString(R.string.ktv_Q0)
            else -> ""
        }
        return StringBuilder().apply {
            append(ResourceUtils.getFormattedString(R.string.ktv_I0, strChallengeTime))
            append("/")
            append(ResourceUtils.getFormattedString(R.string.ktv_K0, strChallengeScore))
            if (!TextUtils.isEmpty(strFailType)) {
                append("/")
                append("$strFailType")
            }
        }.toString()
    }

    /**
     * Returning when the content is already GONE keeps a repeated dismiss from starting a second
     * slide-out.
     */
    private fun hideContent() {
        if (vContent.visibility == View.GONE) {
            return
        }
        // Slides down by the content's own height over 200 ms. The outer element is set GONE only
        // in onAnimationEnd.
        val animation = TranslateAnimation(
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            1f
        )
        animation.duration = 200
        animation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                visibility = View.GONE
            }


            override fun onAnimationRepeat(animation: Animation?) {}
        })
        vContent.clearAnimation()
        vContent.startAnimation(animation)
        // vContent is marked GONE right after the animation starts, so the visibility checks in
        // show and hideContent treat it as hidden from here on.
        vContent.visibility = View.GONE
        vContent.removeCallbacks(dismissTask)
    }

    private fun bindSinger(singer: Singer, challengeInfo: GiftChallengeInfo) {
        val mainUser = singer.userInfo
        if (mainUser == null) {
            return
        }
        // A chorus partner is shown whenever queueExtra is present and the cache returns a user.
        // isChorus is not checked here.
        val chorusUser = singer.queueExtra?.let {
            UserInfoCache.getInstance()
                .getOrCreateUserInfo(it.chorus_uid, it.chorusName)
        }
        vUserAvatar.setUserAvatar(mainUser)
        tvUserName.text = mainUser.nickName
        tvChallengeDesc.text = buildChallengeDesc(challengeInfo)
        if (chorusUser != null) {
            vChorusLayout.visibility = View.VISIBLE
            ivChorusIcon.visibility = View.VISIBLE
            vUserAvatarChorus.setUserAvatar(chorusUser)
            tvUserNameChorus.text = chorusUser.nickName
        } else {
            vChorusLayout.visibility = View.GONE
            ivChorusIcon.visibility = View.GONE
        }
    }

    fun show(singer: Singer?, challengeInfo: GiftChallengeInfo?) {
        if (singer == null || singer.userInfo == null || challengeInfo == null) {
            return
        }
        // Cancels any pending auto-hide. If the content is already visible, it restarts the timer
        // and returns without rebinding.
        vContent.removeCallbacks(dismissTask)
        if (vContent.visibility == View.VISIBLE) {
            vContent.postDelayed(dismissTask, 3000)
            return
        }
        // Slides up from one content height below its resting place to that place, over 200 ms.
        val animation = TranslateAnimation(
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f,
            Animation.RELATIVE_TO_SELF,
            1f,
            Animation.RELATIVE_TO_SELF,
            0f
        )
        animation.duration = 200
        // Because this runs before the new animation starts, a hide animation still in flight
        // loses its listener and cannot make the element GONE after this show.
        cancelAnimations()
        vContent.startAnimation(animation)
        bindSinger(singer, challengeInfo)
        vContent.visibility = View.VISIBLE
        visibility = View.VISIBLE
        vContent.postDelayed(dismissTask, 3000)
    }

    /**
     * Clears the animation and the pending dismissTask, so the auto-hide does not run after the
     * view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimations()
    }
}
