/*
 * Shows the outcome of a party gift challenge as an overlay. setResult fills in the target and
 * achieved scores, and it picks a title, a fireworks state and an enabled state from the result
 * code. setSinger fills in the singer's avatar and, for a chorus, a second avatar. show and hide
 * change the element's own visibility, with or without an animation. The setters and the
 * visibility calls do not depend on each other, so data can be bound before or after showing.
 */
package com.lorrenia.ktvlib.element

import com.lorrenia.quasato.online.announcement.setUserAvatar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.opensource.svgaplayer.SVGAImageView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.addAnimationListener
import com.lorrenia.framework.utils.view.startAnimation
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.GiftChallengeItem
import com.lorrenia.quasato.online.smgateway.bean.Singer

class PartyGiftChallengeResultElement @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val svgFireworks: SVGAImageView by ViewFinder.findView(this, R.id.ec)
    private val txtTitle: TextView by ViewFinder.findView(this, R.id.pc)
    private val avrAvatar0: BadgeAvatarView by ViewFinder.findView(this, R.id.cb)
    private val avrAvatar1: BadgeAvatarView by ViewFinder.findView(this, R.id.db)
    private val imgChorus: ImageView by ViewFinder.findView(this, R.id.Db)
    private val txtTarget: TextView by ViewFinder.findView(this, R.id.oc)
    private val lytActual: ViewGroup by ViewFinder.findView(this, R.id.Gb)
    private val txtActual: TextView by ViewFinder.findView(this, R.id.lc)

    /**
     * Being clickable and focusable, the overlay consumes taps itself instead of passing them on.
     */
    init {
        isClickable = true
        isFocusable = true
    }

    init {
        View.inflate(context, R.layout.J3, this)
    }

    fun hideSmooth() {
        hide(true)
    }

    fun showSmooth() {
        show(true)
    }

    /**
     * When smooth, the view becomes GONE only when the exit animation ends, and a view that is not
     * VISIBLE is left alone so that no animation plays on a hidden view. The non-smooth path sets
     * GONE directly, with no check.
     */
    fun hide(smooth: Boolean) {
        if (smooth) {
            if (visibility != View.VISIBLE) {
                return
            }
            val animation = AnimationUtils.loadAnimation(context, R.anim.E)
            animation.addAnimationListener(onEnd = { visibility = View.GONE })
            startAnimation(animation)
        } else {
            visibility = View.GONE
        }
    }

    /**
     * Returns early if already visible, so a repeated call does not restart the enter animation.
     */
    fun show(smooth: Boolean) {
        if (visibility == View.VISIBLE) {
            return
        }
        visibility = View.VISIBLE
        if (smooth) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.C)
            startAnimation(animation)
        }
    }

    fun setResult(result: GiftChallengeItem) {
        val info = result.info
        // When info is null, the target shows as 0.
        txtTarget.text = (info?.challengeScore ?: 0).toString()
        txtActual.text = result.currentScore.toString()
        // A code other than 1, 2 or 3 matches no branch, so the title, the fireworks and lytActual
        // keep whatever an earlier call set.
        when (result.challengeResult) {
            1 -> {
                svgFireworks.visibility = View.VISIBLE
                txtTitle.text = ResourceUtils.getString(R.string.r8)
                lytActual.isEnabled = true
            }
            2 -> {
                svgFireworks.visibility = View.INVISIBLE
                txtTitle.text = ResourceUtils.getString(R.string.q8)
                lytActual.isEnabled = false
            }
            3 -> {
                svgFireworks.visibility = View.INVISIBLE
                txtTitle.text = ResourceUtils.getString(R.string.p8)
                lytActual.isEnabled = false
            }
        }
    }

    fun setSinger(singer: Singer) {
        avrAvatar0.setUserAvatar(singer.userInfo)
        // The chorus user is looked up even for a solo singer. It is used only when isChorus is
        // true and the lookup returned a user.
        val chorusUser = UserInfoCache.getInstance().getOrCreateUserInfo(
            singer.queueExtra?.chorus_uid,
            singer.queueExtra?.chorusName
        )
        if (singer.isChorus && chorusUser != null) {
            avrAvatar1.visibility = View.VISIBLE
            imgChorus.visibility = View.VISIBLE
            avrAvatar1.setUserAvatar(chorusUser)
        } else {
            avrAvatar1.visibility = View.GONE
            imgChorus.visibility = View.GONE
        }
    }
}
