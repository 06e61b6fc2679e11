/*
 * Renders one group-invite request row in a RecyclerView list. d inflates the row and attaches its
 * click handlers once per holder, and g fills the views from an InviteModel and stores that model
 * in the row's tag. Both handlers read the model back from the tag, so they act on whichever item
 * was last bound to that row. A tap logs analytics, posts a mark-read event and opens the chat,
 * while a long press passes the model's entityId to the optional listener.
 */
package com.lorrenia.chatlib.request

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.ChatAnalytics
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.ChatRequestItemModel
import com.lorrenia.chatlib.chat.ChatActivity
import com.lorrenia.chatlib.event.MarkRequestMessageReadEvent
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.date.DateFormatUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import java.util.concurrent.TimeUnit

class ChatGroupInviteComponent(private val listener: ItemLongClickListener?) : LegoComponent<ChatGroupInviteComponent.ViewHolder, ChatGroupInviteComponent.InviteModel>() {

    override fun d(viewGroup: ViewGroup): ViewHolder {
        val itemView = LayoutInflater
            .from(viewGroup.context)
            .inflate(R.layout.item_chat_group_invite, viewGroup, false)
        val viewHolder = ViewHolder(itemView)

        viewHolder.itemView.setOnClickListener(ItemClickListener(viewHolder))
        viewHolder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                // The tag is set only in g, so a row that has not been bound yet yields null here
                // and the press is ignored.
                val model = v.tag as? InviteModel
                if (model != null) {
                    listener?.onItemLongClick(model.entityId)
                }
                // Returning true consumes the long press even when no model or listener is
                // present.
                return true
            }
        })
        viewHolder.userIcon.setBorder(R.color.avatar_border, 0.5f)

        return viewHolder
    }

    override fun g(viewHolder: ViewHolder, item: InviteModel) {
        viewHolder.itemView.tag = item
        viewHolder.userIcon.setAvatarUrlWithPlaceholder(item.avatarUrl, R.drawable.avatar_placeholder)
        // The dot shows only for unread requests, which replaces the visible default that the
        // holder's init sets.
        viewHolder.msgDot.visibility = if (item.requestRead) View.GONE else View.VISIBLE
        // Falls back to the raw targetId when no nickname is known.
        viewHolder.userName.text = item.nickname ?: item.targetId
        viewHolder.lastTime.text = DateFormatUtils.formatTime(item.timestamp, TimeUnit.MILLISECONDS)
        viewHolder.lastMsg.text = if (TextUtils.isEmpty(item.message)) "" else item.message
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each view is looked up on first access and then cached by the lazy delegate.
         */
        val userIcon: AvatarView by lazy { findViewById(R.id.user_icon) as AvatarView }

        val msgNum: TextView by lazy { findViewById(R.id.msg_num) as TextView }

        val userName: TextView by lazy { findViewById(R.id.user_name) as TextView }

        val lastTime: TextView by lazy { findViewById(R.id.last_time) as TextView }

        val lastMsg: TextView by lazy { findViewById(R.id.last_msg) as TextView }

        val msgDot: View by lazy { findViewById(R.id.msg_dot) as View }

        /**
         * Reading msgNum and msgDot here resolves both lookups while the holder is being built.
         */
        init {
            msgNum.visibility = View.GONE
            msgDot.visibility = View.VISIBLE
        }

        /**
         * Returns null when the id is not in the row layout.
         */
        fun findViewById(viewId: Int): View?
                = itemView?.findViewById(viewId)
    }

    internal class ItemClickListener(private val holder: ViewHolder) : View.OnClickListener {

        override fun onClick(v: View) {
            // Analytics is logged on every tap, before the tag check, so taps on rows with no
            // model or no targetId are still counted.
            val map = ChatAnalytics.getCommonParams()
            map["chat_message_group"] = "group"
            ChatAnalytics.logEnterConversation(
                StateManager.getInstance().topPageName,
                map
            )

            val viewIcon = v.tag as? InviteModel
            // Only rows with a non-empty targetId mark the request read and open the chat.
            if (viewIcon != null && !TextUtils.isEmpty(viewIcon.targetId)) {
                // 发送事件
                RxEventBus.getInstance().post(
                    MarkRequestMessageReadEvent(viewIcon.type, viewIcon.targetId)
                )
                // The mark-read event is posted before launching. The launch passes 2 when
                // groupChat is true and 5 otherwise.
                ChatActivity.launchChat(
                    holder.itemView.context,
                    "",
                    viewIcon.targetId,
                    ChatMessageUtils.parseConversationType(viewIcon.type),
                    if (viewIcon.groupChat) 2 else 5,
                    viewIcon.message,
                    viewIcon.key
                )
            }
        }
    }

    /**
     * The fields are mutable so that the overrides below can update a model in place. The row
     * reflects those changes only after g binds it again.
     */
    class InviteModel(override val entityId: Long, @JvmField var avatarUrl: String?, @JvmField var requestRead: Boolean,
                      @JvmField var targetId: String, @JvmField var nickname: String?, @JvmField var timestamp: Long,
                      @JvmField var message: String, @JvmField var groupChat: Boolean,
                      @JvmField var type: String, @JvmField var key: String)
        : ChatRequestItemModel() {

        override val requestTargetId: String
            get() = targetId

        override val requestType: String
            get() = type

        override fun setIsRequestRead(read: Boolean) {
            requestRead = read
        }

        override fun updateAvatar(avatarUrl: String?) {
            this.avatarUrl = avatarUrl
        }

        override fun updateName(name: String?) {
            nickname = name
        }
    }
}
