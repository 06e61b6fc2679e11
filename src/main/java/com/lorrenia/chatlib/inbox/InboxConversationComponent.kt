/*
 * Renders one inbox conversation row in a recycler list. d inflates the row, picks its background
 * by source and wires click, long-click and touch handling once per holder. g fills the views from
 * a ConversationItem each time a row is bound. The holder keeps the bound item, so listeners
 * created before any binding report whatever item the row shows when clicked. touchPoint is shared
 * by every holder of this component: the touch observer writes the press position and the
 * long-click listener passes it on, so a press must be recorded before the long click fires.
 */
package com.lorrenia.chatlib.inbox

import android.annotation.SuppressLint
import android.graphics.Point
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.ConversationInfo
import com.lorrenia.chatlib.bean.ConversationItemModel
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.chatlib.view.OnTouchFixRelativeLayout
import com.lorrenia.common.view.UnReadCountView
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.IdUtils
import com.lorrenia.framework.utils.view.ViewFinder

import io.rong.imlib.model.Conversation

import java.util.concurrent.TimeUnit

class InboxConversationComponent(val listener: ConversationItemListener?, private val source: String?) :
    LegoComponent<InboxConversationComponent.ViewHolder, InboxConversationComponent.ConversationItem>() {

    // Last touch-down position on screen, handed to the long-click listener
    private val touchPoint = Point()

    @SuppressLint("ClickableViewAccessibility")
    override fun d(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(142777)

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.chat_f0_inbox_conversation_component, parent, false)

        val holder = ViewHolder(view)

        // Three source values get drawable d; any other value, including null, gets chat_e.
        if (source == "family_moment" || source == "chat_conversation" || source == "family_main") {
            holder.rootView.background = ResourceUtils.getDrawable(R.drawable.d)
        } else {
            holder.rootView.background = ResourceUtils.getDrawable(R.drawable.chat_e)
        }


        // Listeners read holder.item when the click happens, so they see the latest bound model;
        // before the first bind they pass null.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(it, holder.item, source)
        }
        holder.itemView.setOnLongClickListener {
            listener?.onItemLongClick(it, holder.item, touchPoint)
            // Returning true consumes the long press, so no plain click follows it.
            return@setOnLongClickListener true
        }

        // Coordinates are recorded only on ACTION_DOWN; later move or up events leave the stored
        // point unchanged.
        holder.rootView.onTouchObserver = View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchPoint.x = event.rawX.toInt()
                touchPoint.y = event.rawY.toInt()
            }

            // Returning false keeps the event from being reported as consumed.
            return@OnTouchListener false
        }

        AppMethodBeat.o(142777)
        return holder
    }

    override fun g(viewHolder: ViewHolder, model: ConversationItem) {
        AppMethodBeat.i(142783)
        // Stored first so the listeners set up in d refer to this model.
        viewHolder.item = model

        viewHolder.ivPin.isVisible = model.top
        // Falls back to targetId when there is no conversation info or its name is null.
        viewHolder.userName.text = ResourceUtils.sanitize(model.conversationInfo?.name ?: model.targetId)
        // A null unread count is shown as 0.
        viewHolder.msgNum.setUnReadNum(model.unreadNum ?: 0)
        // A missing lastTime is formatted as the current time.
        viewHolder.lastTime.text =
            IdUtils.formatTime(model.lastTime ?: System.currentTimeMillis(), TimeUnit.MILLISECONDS)
        bindAvatar(viewHolder, model)

        // Only marks 1 and 2 show the icon, each with its own drawable; null or any other value
        // hides it, which also clears an icon left over from a recycled row.
        when (model.mark) {
            1 -> {
                viewHolder.icMark.isVisible = true
                viewHolder.icMark.setImageResource(R.drawable.h)

            }
            2 -> {
                viewHolder.icMark.isVisible = true
                viewHolder.icMark.setImageResource(R.drawable.i)
            }
            else -> viewHolder.icMark.isVisible = false
        }
        viewHolder.lastMsg.text =
            ChatMessageUtils.buildNoticeText(model.lastMsgType, model.lastMsg, model.summary)
        AppMethodBeat.o(142783)
    }

    private fun bindAvatar(holder: ViewHolder, item: ConversationItem) {
        AppMethodBeat.i(142790)
        val info = item.conversationInfo
        // Group conversations get placeholder q; private, other types and missing info all get K.
        val placeHolderRes = when (info?.type) {
            Conversation.ConversationType.PRIVATE -> R.drawable.K
            Conversation.ConversationType.GROUP -> R.drawable.q
            else -> R.drawable.K
        }
        // A missing profile is passed as an empty string together with the chosen placeholder.
        holder.userIcon.setAvatarUrlWithPlaceholder(info?.profile ?: "", placeHolderRes)
        AppMethodBeat.o(142790)
    }

    class ConversationItem(
        @JvmField val targetId: String?,
        @JvmField var conversationType: Conversation.ConversationType?,
        @JvmField var unreadNum: Int?,
        @JvmField var lastMsg: String?,
        @JvmField var summary: CharSequence?,
        @JvmField var conversationInfo: ConversationInfo?,
        @JvmField var lastTime: Long?,
        @JvmField var top: Boolean,
        @JvmField var lastMsgType: Int,
        @JvmField var mark: Int?
    ) :
        ConversationItemModel() {

        /**
         * Builds a new item from the same field values; object fields such as conversationInfo and
         * summary are shared with the original, not copied.
         */
        override fun clone(): Any {
            AppMethodBeat.i(142761)
            val item =
                ConversationItem(
                    targetId, conversationType, unreadNum,
                    lastMsg, summary, conversationInfo, lastTime, top, lastMsgType, mark
                )
            AppMethodBeat.o(142761)
            return item
        }

        /**
         * These overrides map the base-class accessors onto the fields, so changes made through
         * them show up on the next bind.
         */
        override fun setMessageLastMsg(lastMsg: String?) {
            this.lastMsg = lastMsg
        }

        override fun setMessageLastTime(lastTime: Long?) {
            this.lastTime = lastTime
        }

        override fun setMessageTop(top: Boolean) {
            this.top = top
        }

        override fun setMessageUnReadNum(unReadNum: Int?) {
            this.unreadNum = unReadNum
        }

        override fun getMessageLastMsg(): String? {
            return lastMsg
        }

        override fun getMessageLastTime(): Long? {
            return lastTime
        }

        override fun getMessageTop(): Boolean {
            return top
        }

        override fun getMessageUnReadNum(): Int? {
            return unreadNum
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView: OnTouchFixRelativeLayout by ViewFinder.id(this, R.id.I3)
        val icMark: ImageView by ViewFinder.id(this, R.id.B1)
        val userIcon: AvatarView by ViewFinder.id(this, R.id.I0)
        val ivPin: ImageView by ViewFinder.id(this, R.id.j2)
        val msgNum: UnReadCountView by ViewFinder.id(this, R.id.H0)
        val userName: TextView by ViewFinder.id(this, R.id.J0)
        val lastTime: TextView by ViewFinder.id(this, R.id.F0)
        val lastMsg: TextView by ViewFinder.id(this, R.id.E0)

        /**
         * Set on each bind; null until the first.
         */
        var item: ConversationItem? = null

        init {
            AppMethodBeat.i(142776)
            // Caps the unread badge at 99; how larger counts are displayed is up to
            // UnReadCountView.
            msgNum.setMaxNum(99)
            AppMethodBeat.o(142776)
        }
    }
}
