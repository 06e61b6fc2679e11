/*
 * Shows one user's avatar with badge and pendant, nickname with an optional highlight colour
 * animation, tail lights and follow controls. The layout and follow style come from XML
 * attributes, and the follow-related views may be absent from the chosen layout, so they are all
 * handled as optional. setUserInfo tags the follow button with the current user, and the
 * asynchronous follow callbacks compare against that tag so a result only changes the views if the
 * same user is still shown. The follow request switches the views to the followed state before the
 * server answers and switches back on failure. Every time the view becomes visible, the follow
 * views are re-synced from userInfo.followState.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.utils.KtvRoomUtils
import com.lorrenia.live.effect.resource.EffectResourceManager
import com.lorrenia.quasato.general.view.taillight.TailLightView
import com.lorrenia.quasato.online.announcement.UserTailLightUtils
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.FollowResponseBean

/**
 * K歌房用户信息View
 */
class KtvSingingUserInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val userAvatar: BadgeAvatarView by ViewDelegateUtils.bindView(this, R.id.qj)
    private val userName: LinearGradientTextView by ViewDelegateUtils.bindView(this, R.id.uj)
    private val tailLightView: TailLightView by ViewDelegateUtils.bindView(this, R.id.ef)
    /**
     * These three views exist only in some layouts, which is why every access to them is
     * null-safe.
     */
    private val followButton: KtvSingingUserInfoFollowButton? by ViewDelegateUtils.bindOptionalView(this, R.id.t2)
    private val following: View? by ViewDelegateUtils.bindOptionalView(this, R.id.v2)
    private val followTips: TextView? by ViewDelegateUtils.bindOptionalView(this, R.id.u2)

    private var userInfo: UserInfo? = null
    private var source = "find_friend"
    /**
     * With value 0, the following view replaces the follow button once the user is followed; with
     * any other value both are hidden.
     */
    private var followStyle: Int = 0

    init {
        // The attributes must be read before inflation because they pick the layout; without
        // attributes the defaults are layout K3 and follow style 0.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.KtvSingingUserInfoView)
        val layout = ta.getResourceId(R.styleable.KtvSingingUserInfoView_singingLayout, R.layout.K3)
        followStyle = ta.getInt(R.styleable.KtvSingingUserInfoView_followStyle, 0)
        ta.recycle()

        inflateLayout(layout)
    }

    fun getUserInfo(): UserInfo? = userInfo

    fun setUserInfo(user: UserInfo?) {
        userInfo = user
        // The tag is updated first, including to null, so follow callbacks still running for a
        // previous user no longer match it.
        followButton?.setTag(user)
        if (userInfo == null) {
            resetView()
            return
        }
        visibility = View.VISIBLE
        setFollowState(user)
        userAvatar.setAvatarBadgeData(
            user?.profile_image,
            KtvRoomUtils.getVerifiedType(user),
            KtvRoomUtils.getPendantUrl(user?.extraBean),
            KtvRoomUtils.getPendantType(user?.extraBean)
        )
        setUserName(userInfo)
        setTailLight(userInfo)
    }

    /**
     * Clearing the tag makes pending follow callbacks skip their view updates, and the whole view
     * is hidden.
     */
    private fun resetView() {
        followButton?.setTag(null)
        userName?.text = ""
        tailLightView?.setTailLights(null)
        visibility = View.GONE
    }

    private fun inflateLayout(layout: Int) {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        LayoutInflater.from(context).inflate(layout, this, true)
        // Attached only after inflation, since the button is found among the inflated children; if
        // the layout has no such button, nothing is attached.
        followButton?.setOnClickListener {
            followUser(followButton)
        }
    }

    private fun showFollowButton(followBtn: KtvSingingUserInfoFollowButton?, followingView: View?) {
        followBtn?.setFollow(0)
        followBtn?.visibility = View.VISIBLE
        followingView?.visibility = View.GONE
    }

    /**
     * Both styles hide the follow button and set it to state 2; they differ only in whether the
     * following view is shown.
     */
    private fun updateFollowViews(followBtn: KtvSingingUserInfoFollowButton?, followingView: View?) {
        followBtn?.setFollow(2)
        if (followStyle == 0) {
            followBtn?.visibility = View.GONE
            followingView?.visibility = View.VISIBLE
        } else {
            followBtn?.visibility = View.GONE
            followingView?.visibility = View.GONE
        }
    }

    private fun setFollowState(user: UserInfo?) {
        if (user == null) {
            return
        }
        // Only followState 1 counts as followed; 0 or any other value shows the follow button
        // again.
        if (user.followState != 1) {
            showFollowButton(followButton, following)
        } else {
            updateFollowViews(followButton, following)
        }
    }

    private fun setTailLight(userInfo: UserInfo?) {
        tailLightView?.setTailLights(UserTailLightUtils.getUserTailLights(userInfo))
    }

    private fun setUserName(user: UserInfo?) {
        userName?.text = user?.nickName
        val color =
            ResourceUtils.getColor(if (user?.vipLevel ?: 0 > 0) R.color.K else R.color.P)
        userName?.setTextColor(color)
        // Animation is switched off first so a user without a usable highlight effect does not
        // keep the previous user's animation.
        userName?.setHasColorAnimation(false)
        if (null != user && !TextUtils.isEmpty(user.extraBean.nameHighId)) {
            val model =
                EffectResourceManager.getInstance()
                    .findNameHighEffect(user.extraBean.nameHighId)
            // The animation is enabled only when the effect exists and both of its colour strings
            // are non-empty.
            if (null != model && !TextUtils.isEmpty(model.color) && !TextUtils.isEmpty(model.highlightColor)) {
                val baseColor = Color.parseColor(model.color)
                val lightColor = Color.parseColor(model.highlightColor)
                userName?.setBaseColor(baseColor)
                userName?.setLightColor(lightColor)
                userName?.setHasColorAnimation(true)
            }
        }
    }

    /**
     * The views switch to the followed state before the request runs, so a tap gives immediate
     * feedback.
     */
    fun followUser(followBtn: KtvSingingUserInfoFollowButton?) {
        updateFollowViews(followBtn, following)
        val userId: String = userInfo?.uid.toString()
        UserManager2
            .followUser(source, userId)
            .subscribe(object : ApiSubscriber<FollowResponseBean>() {
                override fun onData(bean: FollowResponseBean) {
                    UserInfoCache.getInstance()
                        .setFollowState(userId.toLong(), true)
                    if (followBtn?.getTag() == null) {
                        return
                    }
                    // Updating followState keeps later setFollowState calls, such as those on
                    // visibility changes, from showing the button again.
                    if (userId == (followBtn.getTag() as UserInfo).uid.toString()) {
                        userInfo?.followState = 1
                    }
                }

                override fun onServerError(code: Int, message: String) {
                    // The button is restored only if it is still tagged with the user this request
                    // was for.
                    if ((followBtn?.getTag() as? UserInfo)?.uid?.toString() == userId) showFollowButton(followBtn, following)
                    ToastUtils.showShort(
                        if (StringUtils.isEmpty(message)) ResourceUtils
                            .getString(R.string.ktv_W) else message
                    )
                }

                override fun onNetworkError(e: Throwable) {
                    if ((followBtn?.getTag() as? UserInfo)?.uid?.toString() == userId) showFollowButton(followBtn, following)
                    ToastUtils.showShort(
                        ResourceUtils.getString(R.string.o5)
                    )
                }

                override fun onFinished() {}
            })
    }

    /**
     * Re-applying the follow state here brings the views back in line with followState, which only
     * a successful request changes.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            setFollowState(userInfo)
        }
    }

    /**
     * Does nothing when the layout has no tips view.
     */
    fun setFollowTipsContent(content: String?) {
        followTips?.text = content
    }

}
