package com.lorrenia.quasato.online.view.redpacket

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

/**
 * Head of the grabbed red packet page: the close button, who sent the packet and, once it is
 * opened, the gold this user got.
 */
class RPGrabHeadView @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context!!, attrs, defStyleAttr) {

    private val closeView = ImageView(getContext())
    private val contentLayout = LinearLayout(getContext())
    private val avatarView = AvatarView(getContext(), null)
    private val nameView = TextView(getContext())
    private val goldView = TextView(getContext())

    init {
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        val closeSize = DensityUtils.dpToPx(32f)
        addView(closeView, LayoutParams(closeSize, closeSize, Gravity.TOP or Gravity.END))

        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.CENTER_HORIZONTAL
        val avatarSize = DensityUtils.dpToPx(56f)
        contentLayout.addView(avatarView, LinearLayout.LayoutParams(avatarSize, avatarSize))
        nameView.textSize = 14f
        nameView.gravity = Gravity.CENTER
        contentLayout.addView(nameView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        goldView.textSize = 28f
        goldView.typeface = Typeface.DEFAULT_BOLD
        goldView.gravity = Gravity.CENTER
        contentLayout.addView(goldView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(contentLayout, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setCloseListener(listener: () -> Unit) {
        closeView.setOnClickListener { listener() }
    }

    /**
     * Before the packet is opened only the sender is shown; the gold appears once it is.
     */
    fun updateOpenRPLayout(opened: Boolean) {
        goldView.visibility = if (opened) View.VISIBLE else View.GONE
    }

    fun showGoldState(show: Boolean) {
        updateOpenRPLayout(show)
    }

    fun showUserInfo(user: UserInfo?, gold: Int) {
        nameView.text = user?.nickName ?: ""
        avatarView.setAvatarUrl(user?.profile_image)
        goldView.text = gold.toString()
    }
}
