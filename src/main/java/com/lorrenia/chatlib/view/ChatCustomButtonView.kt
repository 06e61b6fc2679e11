/*
 * Shows a chat button card in one of two forms: a plain icon-and-text card, or an icon with up to
 * three user avatars. bind first hides the view, stores the animation flag, then picks a binder by
 * button type: "live_btn" goes to bindLiveButton, which reports how many avatars are actually
 * filled, and every other type goes to bindStandard, which always reports maxUsers. Each binder
 * calls onButtonShow once while binding and wires onButtonClick on whichever card is visible. On
 * detach, any animators held in the three animator fields lose their listeners and are cancelled.
 */
package com.lorrenia.chatlib.view

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorrenia.chatlib.R
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.chatinterfacelib.bean.GroupChatKtvButtonBean

class ChatCustomButtonView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Two-argument constructor for XML inflation, with no default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var pressAnimator: AnimatorSet? = null
    private var enterAnimator: AnimatorSet? = null
    private var exitAnimator: AnimatorSet? = null
    private var needAnim: Boolean = false

    /**
     * 已有多人KTV卡片布局
     */
    private val hasUserButtonLayout: RelativeLayout by ViewDelegateUtils.delegateNoNull(this, R.id.has_user_button_layout)
    /**
     * Icon shown beside the avatars in the card that has users.
     */
    private val ivButtonHasUser: ImageView by ViewDelegateUtils.delegateNoNull(this, R.id.iv_button_has_user)

    /**
     * 已有多人头像
     */
    private val onLineUser1: AvatarView by ViewDelegateUtils.delegateNoNull(this, R.id.online_user_1)
    private val onLineUser2: AvatarView by ViewDelegateUtils.delegateNoNull(this, R.id.online_user_2)
    private val onLineUser3: AvatarView by ViewDelegateUtils.delegateNoNull(this, R.id.online_user_3)

    /**
     * 无人KTV卡片布局
     */
    private val noUserButtonLayout: LinearLayout by ViewDelegateUtils.delegateNoNull(this, R.id.no_user_button_layout)
    private val ivButton: ImageView by ViewDelegateUtils.delegateNoNull(this, R.id.iv_button)
    private val itemDot: ImageView by ViewDelegateUtils.delegateNoNull(this, R.id.item_dot)
    private val tvButton: TextView by ViewDelegateUtils.delegateNoNull(this, R.id.tv_button)

    /**
     * Callbacks for this view: onButtonShow fires during bind, and onButtonClick fires when the
     * visible card is tapped; both carry the button type and a user count.
     */
    interface ButtonListener {
        fun onButtonClick(type: String?, count: Int)

        fun onButtonShow(type: String, count: Int)
    }

    /**
     * Avatar slots in display order; its size (3) caps how many images can be shown.
     */
    private var onLineUsers = ArrayList<AvatarView>()

    /**
     * Inflation comes first because the avatar fields are looked up by id inside this view, and
     * the list gets them in slot order 1, 2, 3.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_custom_button, this, true)
        onLineUsers.add(onLineUser1)
        onLineUsers.add(onLineUser2)
        onLineUsers.add(onLineUser3)
    }

    // Buttons of this type report how many avatars are actually shown
    private val liveButtonType = "live_btn"
    /**
     * Listeners are removed before cancel so that no end or cancel callbacks run against a view
     * that is leaving the window.
     */
    private fun cancelAnimators() {
        pressAnimator?.let {
            it.removeAllListeners()
            it.cancel()
        }
        enterAnimator?.let {
            it.removeAllListeners()
            it.cancel()
        }
        exitAnimator?.let {
            it.removeAllListeners()
            it.cancel()
        }
    }

    private val maxUsers: Int = 3
    /**
     * The fallback branch is taken when there are no images or no icon. A plain card is shown only
     * if both icon and text are present, so in practice that means images are missing: for
     * example, imgs empty, icon set and text set gives the plain card with count 0, while a
     * missing text leaves the view GONE.
     */
    private fun bindStandard(ktvButton: GroupChatKtvButtonBean, listener: ButtonListener) {
        if (ktvButton.imgs.isNullOrEmpty() || onLineUsers.isEmpty() || ktvButton.icon.isNullOrEmpty()) {
            if (!ktvButton.icon.isNullOrEmpty() && !ktvButton.text.isNullOrEmpty()) {
                visibility = View.VISIBLE
                noUserButtonLayout.visibility = VISIBLE
                hasUserButtonLayout.visibility = View.GONE
                GlideHelper.withView(this@ChatCustomButtonView)
                        .load(ktvButton.icon)
                        .fitCenter()
                        .dontAnimate()
                        .placeholder(R.drawable.chat_button_placeholder)
                        .into(ivButton)
                tvButton.text = ktvButton.text
                noUserButtonLayout.setOnClickListener {
                    listener.onButtonClick(ktvButton.type, 0)
                }
                ktvButton.type?.let { listener.onButtonShow(it, 0) }
            } else {
                visibility = View.GONE
            }
        } else {
            // All avatars are hidden first so that a rebind with fewer images does not leave
            // avatars from a previous bind visible.
            onLineUser1.visibility = GONE
            onLineUser2.visibility = GONE
            onLineUser3.visibility = GONE
            // This path reports maxUsers (3) whatever the number of images.
            ktvButton.type?.let { listener.onButtonShow(it, maxUsers) }
            visibility = View.VISIBLE
            hasUserButtonLayout.visibility = View.VISIBLE
            noUserButtonLayout.visibility = View.GONE
            GlideHelper.withView(this@ChatCustomButtonView)
                    .load(ktvButton.icon)
                    .fitCenter()
                    .dontAnimate()
                    .placeholder(R.drawable.chat_button_placeholder)
                    .into(ivButtonHasUser)
            // The labelled run lets the loop stop early. With 5 images, slots 0 to 2 are filled,
            // and at index 3 the return exits the whole run.
            run breaking@{
                ktvButton.imgs?.forEachIndexed { index, uri ->
                    if (index > onLineUsers.size - 1) return@breaking
                    onLineUsers[index].apply {
                        // A null entry leaves its slot hidden, but it still uses that index, so
                        // later images do not shift into it.
                        uri?.let {
                            visibility = View.VISIBLE
                            setBorder(R.color.avatar_border, 2.0f)
                            setAvatarUrl(uri)
                        }
                    }
                }
            }
            hasUserButtonLayout.setOnClickListener {
                listener.onButtonClick(ktvButton.type, this.maxUsers)
            }
        }
    }

    /**
     * Same layout logic as bindStandard, except that the count passed to both callbacks is the
     * number of avatar slots the image list covers, computed after the avatars are filled.
     */
    private fun bindLiveButton(ktvButton: GroupChatKtvButtonBean, listener: ButtonListener) {
        if (ktvButton.imgs.isNullOrEmpty() || onLineUsers.isEmpty() || ktvButton.icon.isNullOrEmpty()) {
            if (!ktvButton.icon.isNullOrEmpty() && !ktvButton.text.isNullOrEmpty()) {
                visibility = View.VISIBLE
                noUserButtonLayout.visibility = VISIBLE
                hasUserButtonLayout.visibility = View.GONE
                GlideHelper.withView(this@ChatCustomButtonView)
                        .load(ktvButton.icon)
                        .fitCenter()
                        .dontAnimate()
                        .placeholder(R.drawable.chat_button_placeholder)
                        .into(ivButton)
                tvButton.text = ktvButton.text
                noUserButtonLayout.setOnClickListener {
                    listener.onButtonClick(ktvButton.type, 0)
                }
                ktvButton.type?.let { listener.onButtonShow(it, 0) }
            } else {
                visibility = View.GONE
            }
        } else {
            onLineUser1.visibility = GONE
            onLineUser2.visibility = GONE
            onLineUser3.visibility = GONE
            GlideHelper.withView(this@ChatCustomButtonView)
                    .load(ktvButton.icon)
                    .fitCenter()
                    .dontAnimate()
                    .placeholder(R.drawable.chat_button_placeholder)
                    .into(ivButtonHasUser)
            visibility = View.VISIBLE
            hasUserButtonLayout.visibility = View.VISIBLE
            noUserButtonLayout.visibility = View.GONE
            run breaking@{
                ktvButton.imgs?.forEachIndexed { index, uri ->
                    if (index > onLineUsers.size - 1) return@breaking
                    onLineUsers[index].apply {
                        uri?.let {
                            visibility = View.VISIBLE
                            setBorder(R.color.avatar_border, 2.0f)
                            setAvatarUrl(uri)
                        }
                    }
                }
            }
            // This is the smaller of the image count and the slot count: 2 images give 2, and 5
            // images give 3. Null entries are counted, because only the list size is used.
            val chatCount: Int = if (ktvButton.imgs!!.size < onLineUsers.size) {
                ktvButton.imgs!!.size
            } else {
                onLineUsers.size
            }
            ktvButton.type?.let { listener.onButtonShow(it, chatCount) }
            hasUserButtonLayout.setOnClickListener {
                listener.onButtonClick(ktvButton.type, chatCount)
            }
        }
    }

    /**
     * The view starts GONE and becomes visible only if a binder shows a card. When type is null,
     * no binder runs and no callback fires.
     */
    fun bind(ktvButton: GroupChatKtvButtonBean, listener: ButtonListener, isNeedAnim: Boolean) {
        visibility = View.GONE
        this.needAnim = isNeedAnim
        ktvButton.type?.let {
            when (it) {
                liveButtonType -> bindLiveButton(ktvButton, listener)
                else -> bindStandard(ktvButton, listener)
            }
        }
    }

    /**
     * Animators are cancelled before the superclass handles detachment.
     */
    override fun onDetachedFromWindow() {
        cancelAnimators()
        super.onDetachedFromWindow()
    }
}
