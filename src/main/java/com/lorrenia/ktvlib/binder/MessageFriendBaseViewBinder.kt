/*
 * Renders a friend-related chat message into one TextView, with day or night styling and clickable
 * spans. bindView picks the background and text color from the overridable resource properties,
 * using the global MessageBaseBean.isNightMode flag. It then has the subclass's appendMessage fill
 * a fresh SpannableStringBuilder. Subclasses build that text with replaceUserName, which swaps a
 * placeholder for a tappable nickname, and appendButton, which adds a rounded label whose tap is
 * reported to onMessageClickListener. createViewHolder sets SpanClickHelper as the movement method
 * so these spans receive touches.
 */
package com.lorrenia.ktvlib.binder

import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.fragment.PartyBaseFragment
import com.lorrenia.ktvlib.utils.UserNameSpan
import com.lorrenia.ktvlib.view.RoundBackgroundSpan
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.MessageFriendBaseBean
import com.lorrenia.quasato.online.bean.MessageBaseBean
import com.lorrenia.quasato.online.announcement.SpanClickHelper
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

abstract class MessageFriendBaseViewBinder(
    private val partyBaseFragment: PartyBaseFragment,
    val onMessageClickListener: OnMessageFriendClickListener
) : ItemViewBinder<MessageFriendBaseBean, MessageFriendBaseViewBinder.ViewHolder>() {

    /**
     * These four resource ids are open so subclasses can restyle the bubble, and bindView reads
     * them again on every bind.
     */
    protected open val nightBackgroundRes: Int
        get() = R.drawable.bg_message_friend_night

    protected open val dayBackgroundRes: Int
        get() = R.drawable.bg_message_friend

    protected open val nightTextColor: Int
        get() = R.color.message_text_night

    protected open val dayTextColor: Int
        get() = R.color.message_friend_text

    override fun bindView(holder: ViewHolder, item: MessageFriendBaseBean) {
        if (MessageBaseBean.isNightMode) {
            holder.lytWrap.setBackgroundResource(nightBackgroundRes)
            holder.tvMessage.setTextColorID(nightTextColor)
        } else {
            holder.lytWrap.setBackgroundResource(dayBackgroundRes)
            holder.tvMessage.setTextColorID(dayTextColor)
        }
        // A new builder is made for each bind, so spans from the item a recycled holder showed
        // before never carry over, and the finished text is wrapped in an immutable SpannedString.
        holder.tvMessage.text = SpannedString(SpannableStringBuilder().apply {
            appendMessage(this, item)
        })
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_message_friend, parent, false)).apply {
            // The movement method is set once per holder here rather than on each bind, and the
            // ClickableSpans depend on it to get taps.
            tvMessage.movementMethod = SpanClickHelper.getInstance()
        }

    /**
     * Must append the whole visible message to builder, usually by calling replaceUserName and
     * appendButton.
     */
    abstract fun appendMessage(builder: SpannableStringBuilder, item: MessageFriendBaseBean)

    /**
     * Replaces the first occurrence of source in the builder with the nickname and covers it with
     * a UserNameSpan, for example "{u} joined" with nickname "Ann" gives "Ann joined" with the
     * span over 0 to 3. The early return avoids reading childFragmentManager while the fragment is
     * not attached, and a null userInfo leaves the placeholder as it is.
     */
    protected fun replaceUserName(source: String, builder: SpannableStringBuilder, userInfo: UserInfo?, isWhite: Boolean = false) {
        if(!partyBaseFragment.isAdded){
            return
        }
        userInfo?.let { user ->
            val indexStart = builder.indexOf(source)
            // A null nickname becomes an empty string, so the placeholder is removed and the span
            // has zero length.
            val name = user.nickName ?: ""
            builder.replace(indexStart, indexStart + source.length, name)
            builder.setSpan(UserNameSpan(partyBaseFragment.childFragmentManager, partyBaseFragment.actionUserDelegate, user, isWhite), indexStart, indexStart + name.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Appends text at the end of the builder, and both spans cover only the new range, length
     * minus text.length up to length, so appending "Add" to 10 characters styles 10 to 13. dp
     * sizes are converted to pixels on every call.
     */
    protected fun appendButton(text: String, builder: SpannableStringBuilder, userInfo: UserInfo?, @ColorInt textColor: Int = Color.WHITE, @ColorInt backgroundColor: Int = ResourceUtils.getColor(R.color.message_button_bg)) {
        builder.append(text)
        // Invisible click target; RoundBackgroundSpan below draws the button itself
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // A tap does nothing unless userInfo was given; otherwise the listener gets this
                // binder and the user.
                userInfo?.let {
                    onMessageClickListener.onMessageFriendClick(this@MessageFriendBaseViewBinder, it)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.TRANSPARENT
                ds.bgColor = Color.TRANSPARENT
                ds.isUnderlineText = false
            }
        }, builder.length - text.length, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(RoundBackgroundSpan(
            textColor,
            backgroundColor,
            ResourceUtils.dp2px(13),
            Rect(ResourceUtils.dp2px(10), ResourceUtils.dp2px(5), ResourceUtils.dp2px(10), ResourceUtils.dp2px(5)),
            Rect(ResourceUtils.dp2px(2), 0, 0, 0)
        ),
            builder.length - text.length,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Both views are looked up by id through ViewFinder delegates.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvMessage: TextView by ViewFinder.findView(this, R.id.tv_message)
        val lytWrap: FrameLayout by ViewFinder.findView(this, R.id.lyt_wrap)
    }

    /**
     * Receives taps on buttons added by appendButton.
     */
    interface OnMessageFriendClickListener {
        fun onMessageFriendClick(binder: MessageFriendBaseViewBinder, userInfo: UserInfo)
    }
}
