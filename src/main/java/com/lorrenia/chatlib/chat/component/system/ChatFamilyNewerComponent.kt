/*
 * Renders a welcome card for a newly joined family member: a blurred copy of the sender's avatar
 * behind the avatar itself, the sender's name and message text, and a welcome button shown only
 * when the sender is not the current user. NewerMessageModel.update copies title, text, button
 * label and links from a SayHelloEntity message content, and bindNewerModel reads those fields
 * after the base cell binding. Tapping the button logs a click and forwards the model to the
 * MessageClickListener, while tapping the avatar or img opens a chat with the sender. The model's
 * isWelcomed flag limits the show event to one per model instance.
 */
package com.lorrenia.chatlib.chat.component.system

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.BaseCellComponent
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.chat.intercept.MessageClickListener
import com.lorrenia.chatlib.entity.SayHelloEntity
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.user.UserManager2

/**
 * 家族聊天的欢迎消息组件
 */
class ChatFamilyNewerComponent(clickInterceptor: ClickInterceptor?, val interaction: MessageClickListener) :
    ChatBaseComponent<ChatFamilyNewerComponent.ViewHolder, ChatFamilyNewerComponent.NewerMessageModel>(clickInterceptor, null) {

    override fun g(holder: ViewHolder, model: NewerMessageModel) {
        bindNewerModel(holder, model)
    }

    override fun newViewHolder(parent: ViewGroup): ViewHolder {
        return inflateNewerViewHolder(parent)
    }

    class ViewHolder : ChatBaseComponent.ChatBaseHolder {

        val ivAvatarBlur: ImageView by bindView(R.id.iv_avatar_blur)

        val avAvatar: AvatarView by bindView(R.id.av_avatar)

        val tvName: TextView by bindView(R.id.tv_name)

        val tvMessage: TextView by bindView(R.id.tv_message)

        val tvWelcome: TextView by bindView(R.id.tv_welcome)

        override fun getContentView(): View = itemView.findViewById(R.id.content_container)

        constructor(itemView: View) : super(itemView)
    }

    fun inflateNewerViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.chat_item_newer_family, parent, false)
        return ViewHolder(view)
    }

    fun bindNewerModel(holder: ViewHolder, model: NewerMessageModel) {
        super.bindChatCell(holder, model)

        GlideHelper.withView(holder.ivAvatarBlur)
            .load(model.userAvatar)
            .transform(BlurTransformation(holder.ivAvatarBlur.context, 10, 10))
            .into(holder.ivAvatarBlur)
        holder.avAvatar.setAvatarUrl(model.userAvatar)
        holder.tvName.text = model.senderName
        holder.tvMessage.text = model.text
        // The sender's IM id is compared with the current user's id after conversion by
        // UserIdCodec; with no logged-in user an empty string is converted instead, and only a
        // sender that does not match gets the visible button.
        if (model.senderIMId != UserIdCodec.convertSmUserId(UserManager2.getCurrentUserId() ?: "")) {
            holder.tvWelcome.visibility = View.VISIBLE
            holder.tvWelcome.text = model.buttonText

            // Listeners are set again on every bind, so a recycled holder always reports the model
            // it now shows; in the else branch the button is GONE and cannot be tapped, so its old
            // listener is left in place.
            holder.tvWelcome.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    AppEventLogger.getInstance().trackClick("chat_conversation", "newuser_welcome", null,
                        mapOf("newuserid" to UserIdCodec.convertEaseModeUserId(model.senderIMId)))
                    interaction.onMessageClicked(model)
                }
            })
        } else {
            holder.tvWelcome.visibility = View.GONE
        }

        // Both the avatar and img open a chat with the sender, even when the sender is the current
        // user.
        holder.avAvatar.setOnClickListener { view -> ChatMessageUtils.openChatWithImId(view.context, model.senderIMId) }
        holder.img.setOnClickListener { view -> ChatMessageUtils.openChatWithImId(view.context, model.senderIMId) }


        // The flag sits on the model, so rebinding the same message never logs the show event
        // again, while a new model instance starts at false.
        if (!model.isWelcomed) {
            model.isWelcomed = true
            AppEventLogger.getInstance().trackShow("chat_conversation", "newuser_welcome", null,
                mapOf("newuserid" to UserIdCodec.convertEaseModeUserId(model.senderIMId)))
        }
    }

    open class NewerMessageModel : BaseCellComponent.CellModel() {
        @JvmField
        var title: String? = null
        @JvmField
        var text: String? = null
        @JvmField
        var buttonText: String? = null
        @JvmField
        var deeplink: String? = null
        @JvmField
        var actionUrl: String? = null
        var isWelcomed : Boolean = false
        override fun update(entity: MissiveEntity?) {
            super.update(entity)
            // A null entity or content of any other type leaves the five fields with their earlier
            // values, while super.update has still run.
            val sayHello = entity?.content as? SayHelloEntity
            if (sayHello != null) {
                this.title = sayHello.title
                this.text = sayHello.text
                this.buttonText = sayHello.button
                this.deeplink = sayHello.deeplink
                this.actionUrl = sayHello.actionUrl
            }
        }
    }

}
