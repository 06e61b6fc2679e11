/*
 * Renders one chat request row in a RecyclerView list: d builds a ViewHolder through
 * createViewHolder, and g fills it through bindModel. Click and long-click handlers are attached
 * once per holder and read the row's Model back from itemView.tag. Because bindModel resets that
 * tag on every bind, a recycled view acts on its latest model. Model keeps mutable display fields
 * that its overrides change in place, and the screen shows those changes only on the next bind.
 */
package com.lorrenia.chatlib.request

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.ChatRequestItemModel
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.utils.date.TimeFormatter
import java.util.concurrent.TimeUnit

/**
 * When listener is null, long clicks are still consumed but nothing is reported.
 */
class ChatRequestComponent(private val listener: ItemLongClickListener?) : LegoComponent<ChatRequestComponent.ViewHolder, ChatRequestComponent.Model>() {

    override fun d(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(143510)
        val holder = createViewHolder(parent)
        AppMethodBeat.o(143510)
        return holder
    }

    override fun g(holder: ViewHolder, model: Model) {
        AppMethodBeat.i(143521)
        bindModel(holder, model)
        AppMethodBeat.o(143521)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(143507)
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_request, parent, false))
        holder.itemView.setOnClickListener(ChatRequestClickListener)
        // Returning true consumes the long click, so the plain click listener does not also fire
        // for the same press.
        holder.itemView.setOnLongClickListener {
            AppMethodBeat.i(143497)
            // The as? cast gives null for a row that is not yet bound or is tagged with something
            // else, and the long click is then ignored.
            val model = it.tag as? Model
            if (model != null) {
                listener?.onItemLongClick(model.entityId)
            }
            AppMethodBeat.o(143497)
            true
        }
        // The border does not depend on the model, so it is set once per holder rather than on
        // each bind.
        holder.userIcon.setBorder(R.color.avatar_border, 0.5f)
        AppMethodBeat.o(143507)
        return holder
    }

    fun bindModel(holder: ViewHolder, model: Model) {
        AppMethodBeat.i(143517)
        // Both listeners read this tag, so it must be replaced on every bind to match the shown
        // model.
        holder.itemView.tag = model
        // A null or empty URL falls back to the default drawable.
        if (model.avatarUrl.isNullOrEmpty()) {
            holder.userIcon.setAvatarResource(R.drawable.default_avatar)
        } else {
            holder.userIcon.setAvatarUrl(model.avatarUrl)
        }
        // The dot is shown only while unread: requestRead false gives VISIBLE, and true gives
        // GONE.
        holder.msgDot.visibility = if (model.requestRead) View.GONE else View.VISIBLE
        // A null name falls back to targetId, but an empty name is shown as an empty string.
        holder.userName.text = model.name ?: model.targetId
        // The timestamp is interpreted as milliseconds.
        val timeText = TimeFormatter.formatTime(model.timestamp, TimeUnit.MILLISECONDS)
        holder.lastTime.text = timeText
        val messageText = if (TextUtils.isEmpty(model.message)) "" else model.message
        holder.lastMsg.text = messageText

        AppMethodBeat.o(143517)
    }





    class Model(
            override val entityId: Long,
            @JvmField
            var avatarUrl: String?,
            @JvmField
            var requestRead: Boolean,
            @JvmField
            var targetId: String,
            @JvmField
            var name: String?,
            @JvmField
            var timestamp: Long,
            @JvmField
            var message: String,
            @JvmField
            var isPrivate: Boolean,
            override var requestType: String,
            @JvmField
            var extra: String?
    ) : ChatRequestItemModel() {

        /**
         * Exposes targetId under the base class's name, so a later change to targetId is reflected
         * here too.
         */
        override val requestTargetId: String
            get() = targetId

        /**
         * These setters only change the model, and the row shows the new value the next time
         * bindModel runs.
         */
        override fun setIsRequestRead(isRead: Boolean) {
            this.requestRead = isRead
        }

        override fun updateAvatar(avatarUrl: String?) {
            AppMethodBeat.i(143482)
            this.avatarUrl = avatarUrl
            AppMethodBeat.o(143482)
        }

        override fun updateName(name: String?) {
            AppMethodBeat.i(143485)
            this.name = name
            AppMethodBeat.o(143485)
        }

    }

    /**
     * Each child view is looked up on first access and then cached by lazy.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * msgNum is hidden in init, and bindModel never makes it visible again.
         */
        val msgNum: TextView by lazy {
            AppMethodBeat.i(143475)
            val findViewById = itemView.findViewById<View>(R.id.msg_num) as TextView
            AppMethodBeat.o(143475)
            findViewById
        }

        val msgDot: View by lazy {
            AppMethodBeat.i(143473)
            val findViewById = itemView.findViewById<View>(R.id.msg_dot) as View
            AppMethodBeat.o(143473)
            findViewById
        }

        val lastTime: TextView by lazy {
            AppMethodBeat.i(143465)
            val findViewById = itemView.findViewById<View>(R.id.last_time) as TextView
            AppMethodBeat.o(143465)
            findViewById
        }

        val lastMsg: TextView by lazy {
            AppMethodBeat.i(143469)
            val findViewById = itemView.findViewById<View>(R.id.last_msg) as TextView
            AppMethodBeat.o(143469)
            findViewById
        }


        val userName: TextView by lazy {
            AppMethodBeat.i(143487)
            val findViewById = itemView.findViewById<View>(R.id.user_name) as TextView
            AppMethodBeat.o(143487)
            findViewById
        }
        val userIcon: AvatarView by lazy {
            AppMethodBeat.i(143480)
            val findViewById = itemView.findViewById<View>(R.id.user_icon) as AvatarView
            AppMethodBeat.o(143480)
            findViewById
        }



        /**
         * Touching msgNum and msgDot here forces their lookups at construction. The dot starts
         * visible until bindModel sets it from requestRead.
         */
        init {
            AppMethodBeat.i(143513)
            msgNum.visibility = View.GONE
            msgDot.visibility = View.VISIBLE
            AppMethodBeat.o(143513)
        }
    }
}
