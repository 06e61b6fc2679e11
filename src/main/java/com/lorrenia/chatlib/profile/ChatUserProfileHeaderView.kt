/*
 * Header view that shows a chat user's avatar, stage name, intro and follow button, and owns a
 * ChatUserFollowPresenter. The presenter is attached in the constructor, detached when the view
 * leaves the window and attached again when it returns. setUserBean passes the user to the
 * presenter, which calls back bindUser. Follow taps go to the presenter, which answers through
 * setFollowing.
 */
package com.lorrenia.chatlib.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean

/**
 * 用户信息的 headerview
 */
class ChatUserProfileHeaderView : FrameLayout, ChatUserHeaderView {

    /**
     * Assigned only by setUserBean; a tap on the follow button or avatar before that throws,
     * because the property is lateinit.
     */
    private lateinit var mUserBean: ChatUserBean
    private val mCivAvatar: AvatarView by bindView<AvatarView>(R.id.civ_avatar)
    private val mTvStageName: TextView by bindView<TextView>(R.id.tv_stage_name)
    private val mTvIntro: TextView by bindView<TextView>(R.id.tv_intro)
    private val mTvFollow: TextView by bindView<TextView>(R.id.tv_follow)

    private val mPresenter: ChatUserProfileHeaderPresenter by lazy {
        ChatUserFollowPresenter()
    }

    /**
     * Records a detach, so onAttachedToWindow reattaches only after one; the first attach happens
     * in initViews.
     */
    private var mPresenterDetached = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        mPresenter.attachView(this)
        LayoutInflater.from(context).inflate(R.layout.view_chat_user_profile_header, this, true)
        mTvFollow.setOnClickListener {
            mPresenter.follow(mUserBean.imId)
        }

        mCivAvatar.setBorder(R.color.avatar_border, 0.5f)
        mCivAvatar.setOnClickListener {
            ChatMessageUtils.openChatWithImId(context, mUserBean.imId)
        }
    }

    override fun setFollowing(isFollowing: Boolean) {
        mTvFollow.run {
            // Disabling the button while following means a tap can only start a follow, never undo
            // one.
            isEnabled = !isFollowing
            setTextColor(if (isFollowing) resources.getColor(R.color.following_text) else resources.getColor(R.color.follow_text))
            setText(if (isFollowing) R.string.following else R.string.follow)
        }
    }

    /**
     * 展示一个用户信息
     */
    fun setUserBean(userBean: ChatUserBean) {
        this.mUserBean = userBean
        mPresenter.loadUser(userBean)
    }

    override fun bindUser(userBean: ChatUserBean) {
        mCivAvatar.setAvatarUrl(userBean.profileImage)
        mCivAvatar.setVerifiedType(userBean.verifiedInfo?.verifiedType)

        mTvStageName.setText(userBean.stageName)
        // Falls back to the empty_signature string when the signature is null or empty.
        if (this.mUserBean.signature.isNullOrEmpty()) {
            mTvIntro.setText(ResourceUtils.getString(R.string.empty_signature))
        } else
            mTvIntro.setText(userBean.signature)

        setFollowing(userBean.isFollow)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Passing false keeps it a plain detach; the presenter disposes its event subscriptions
        // and clears its in-flight flag.
        mPresenter.detachView(false)
        mPresenterDetached = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mPresenterDetached) {
            mPresenterDetached = false
            mPresenter.attachView(this)
        }
    }
}
