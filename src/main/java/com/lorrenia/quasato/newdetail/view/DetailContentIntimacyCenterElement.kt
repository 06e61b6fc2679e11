/*
 * Shows two avatars over an effect image and a background image for a tweet that has intimacy info
 * with a non-zero relationship, and hides itself otherwise. The layout is inflated into this frame
 * in init, and the child views are found lazily on first use. setData takes the tweet's user and
 * invited user, loads both images through GlideHelper, sets both avatar borders to a colour picked
 * by relationship type, and makes each avatar open that user's profile.
 */
package com.lorrenia.quasato.newdetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.user.model.UserModel

class DetailContentIntimacyCenterElement @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each lookup runs on first access, after init has already inflated the layout.
     */
    private val ivIntimacyEffect: ImageView by lazy { findViewById<ImageView>(R.id.b38) }
    private val ivIntimacyBgImg: ImageView by lazy { findViewById<ImageView>(R.id.b36) }
    private val vAvatarStart: BadgeAvatarView by lazy { findViewById<BadgeAvatarView>(R.id.e__) }
    private val vAvatarEnd: BadgeAvatarView by lazy { findViewById<BadgeAvatarView>(R.id.e_9) }

    init {
        AppMethodBeat.i(41843);
        LayoutInflater.from(context).inflate(R.layout.ae2, this, true)
        AppMethodBeat.o(41843);
    }

    fun show() {
        AppMethodBeat.i(41837);
        visibility = View.VISIBLE
        AppMethodBeat.o(41837);
    }

    fun hide() {
        AppMethodBeat.i(41839);
        visibility = View.GONE
        AppMethodBeat.o(41839);
    }

    /**
     * setData only ever hides the view and never calls show, so a caller that gets hidden data and
     * later valid data must call show itself.
     */
    fun setData(tweetBean: TweetBean?) {
        AppMethodBeat.i(41835);
        val intimacyInfo = tweetBean?.recoding?.intimacyInfo
        // Hides when the tweet, its recoding or its intimacy info is null, or when
        // intimacyRelationShip is 0.
        if (intimacyInfo == null || intimacyInfo.intimacyRelationShip == 0) {
            hide()
            AppMethodBeat.o(41835);
            return
        }
        val user = tweetBean?.user
        val userInvite = tweetBean?.recoding?.user_invite
        // Each avatar needs its own user, so if either user is missing the view hides and no
        // images load.
        if (user == null || userInvite == null) {
            hide()
            AppMethodBeat.o(41835);
            return
        }
        GlideHelper.with(ivIntimacyEffect).load(intimacyInfo.intimacyEffect).into(ivIntimacyEffect)
        GlideHelper.with(ivIntimacyBgImg).load(intimacyInfo.intimacyBgImg).into(ivIntimacyBgImg)
        // Border colour depends on the intimacy relationship type
        val borderColor: Int = when (intimacyInfo.intimacyRelationShip) {
            1 -> R.color.na
            2 -> R.color.n8
            3 -> R.color.n9
            4 -> R.color.n_
            else -> R.color.a4j
        }
        // Both avatars share one border colour with a width of 2f.
        vAvatarStart.setBorder(borderColor, 2f)
        vAvatarEnd.setBorder(borderColor, 2f)
        vAvatarStart.setAvatarBadgeType(user.avatar, user.verifiedInfo?.verifiedType, null, 1)
        vAvatarEnd.setAvatarBadgeType(userInvite.avatar, userInvite.verifiedInfo?.verifiedType, null, 1)
        // Each listener captures the user passed in at this call, and a later setData replaces it.
        vAvatarStart.setOnClickListener(StartAvatarClickListener(user))
        vAvatarEnd.setOnClickListener(EndAvatarClickListener(userInvite))
        AppMethodBeat.o(41835);
    }

    /**
     * Opens the tweet author's profile, using the context of the clicked view.
     */
    private class StartAvatarClickListener(private val user: UserModel) : View.OnClickListener {
        override fun onClick(view: View) {
            AppMethodBeat.i(41832);
            ActivityJumpUtil.openProfile(view.context, user.userID)
            AppMethodBeat.o(41832);
        }

    }

    /**
     * Works like the start listener, but for the invited user in the end avatar.
     */
    private class EndAvatarClickListener(private val user: UserModel) : View.OnClickListener {
        override fun onClick(view: View) {
            AppMethodBeat.i(41836);
            ActivityJumpUtil.openProfile(view.context, user.userID)
            AppMethodBeat.o(41836);
        }
    }

}
