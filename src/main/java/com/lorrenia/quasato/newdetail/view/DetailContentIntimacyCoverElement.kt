/*
 * Shows the intimacy cover for a tweet: a background image, an effect image on top and two
 * bordered, clickable avatars for the author and the invited collaborator. setData hides the view
 * when the intimacy info is missing, the relationship value is 0, or either user is missing.
 * Otherwise it loads both images with GlideHelper and binds the avatars. The child views are
 * looked up lazily, so they resolve only after the init block has inflated the layout into this
 * frame.
 */
package com.lorrenia.quasato.newdetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.tweet.TweetBean

/**
 * 亲密关系详情页封面样式
 */
class DetailContentIntimacyCoverElement @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val ivIntimacyCover: ImageView by lazy {
        findViewById(R.id.b37)
    }

    private val ivIntimacyEffect: ImageView by lazy {
        findViewById(R.id.b38)
    }
    private val vAvatarStart: BadgeAvatarView by lazy {
        findViewById(R.id.e__)
    }
    private val vAvatarEnd: BadgeAvatarView by lazy {
        findViewById(R.id.e_9)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.ae3, this, true)
    }

    fun hide() {
        this.visibility = View.GONE
    }

    fun show() {
        this.visibility = View.VISIBLE
    }

    fun setData(data: TweetBean?) {
        val mIntimacyInfo = data?.recoding?.intimacyInfo
        // A relationship value of 0 counts as no relationship. setData never calls show, so a
        // caller such as DetailContentIntimacyView must make the view visible.
        if (mIntimacyInfo == null || mIntimacyInfo.intimacyRelationShip == 0) {
            hide()
            return
        }

        val author = data.user
        val collaborator = data.recoding?.user_invite
        if (author == null || collaborator == null) {
            hide()
            return
        }

        GlideHelper.withView(ivIntimacyCover).load(mIntimacyInfo.intimacyBgImg)
            .into(ivIntimacyCover)

        GlideHelper.withView(ivIntimacyEffect).load(mIntimacyInfo.intimacyEffect)
            .into(ivIntimacyEffect)

        vAvatarStart.setBorder(R.color.a5w, 2f)
        vAvatarEnd.setBorder(R.color.a5w, 2f)

        vAvatarStart.setAvatarBadgeType(
            author.avatar,
            author.verifiedInfo?.verifiedType,
            null,
            1
        )
        vAvatarEnd.setAvatarBadgeType(
            collaborator.avatar,
            collaborator.verifiedInfo?.verifiedType,
            null,
            1
        )

        // Each click opens the profile of the user captured by this call, so calling setData again
        // replaces the listener with the new user.
        vAvatarStart.setOnClickListener {
            ActivityJumpUtil.openProfile(it.context, author.userID)
        }

        vAvatarEnd.setOnClickListener {
            ActivityJumpUtil.openProfile(it.context, collaborator.userID)
        }
    }
}
