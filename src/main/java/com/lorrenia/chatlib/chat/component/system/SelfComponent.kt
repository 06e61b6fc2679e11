/*
 * Renders the current user's own welcome message with the same ViewHolder and binding steps as
 * ChatFamilyNewerComponent, but with its own self layout. d and createViewHolder inflate
 * chat_item_newer_family_self, while newViewHolder inflates the shared chat_item_newer_family
 * layout, so the layout a row gets depends on which of these the base class calls. bindSelfModel
 * repeats the newer-member binding, except that only the avatar opens a chat with the sender.
 * SelfMessageModel adds nothing to NewerMessageModel, so it is filled by the same update logic.
 */
package com.lorrenia.chatlib.chat.component.system

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.chat.intercept.MessageClickListener
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.user.UserManager2

/**
 * 聊天界面自己打招呼消息
 */
class SelfComponent(clickInterceptor: ClickInterceptor?, val interaction: MessageClickListener) :
    ChatBaseComponent<ChatFamilyNewerComponent.ViewHolder, SelfComponent.SelfMessageModel>(clickInterceptor, null) {

    override fun d(parent: ViewGroup): ChatFamilyNewerComponent.ViewHolder {
        return inflateSelfViewHolder(parent)
    }

    override fun createViewHolder(parent: ViewGroup): ChatFamilyNewerComponent.ViewHolder {
        return inflateSelfViewHolder(parent)
    }

    override fun g(holder: ChatFamilyNewerComponent.ViewHolder, model: SelfMessageModel) {
        bindSelfModel(holder, model)
    }

    override fun newViewHolder(parent: ViewGroup): ChatFamilyNewerComponent.ViewHolder {
        return inflateNewerViewHolder(parent)
    }


    fun inflateNewerViewHolder(parent: ViewGroup): ChatFamilyNewerComponent.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.chat_item_newer_family, parent, false)
        return ChatFamilyNewerComponent.ViewHolder(view)
    }

    fun inflateSelfViewHolder(parent: ViewGroup): ChatFamilyNewerComponent.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.chat_item_newer_family_self, parent, false)
        return ChatFamilyNewerComponent.ViewHolder(view)
    }

    fun bindSelfModel(holder: ChatFamilyNewerComponent.ViewHolder, model: SelfMessageModel) {
        super.bindChatCell(holder, model)

        GlideHelper.withView(holder.ivAvatarBlur)
            .load(model.userAvatar)
            .transform(BlurTransformation(holder.ivAvatarBlur.context, 10, 10))
            .into(holder.ivAvatarBlur)
        holder.avAvatar.setAvatarUrl(model.userAvatar)
        holder.tvName.text = model.senderName
        holder.tvMessage.text = model.text
        // This is the same comparison as in ChatFamilyNewerComponent: a sender matching the
        // current user's converted id hides the button, and any other sender shows buttonText and
        // sends taps, after a click event, to the listener.
        if (model.senderIMId != UserIdCodec.convertSmUserId(UserManager2.getCurrentUserId() ?: "")) {
            holder.tvWelcome.visibility = View.VISIBLE
            holder.tvWelcome.text = model.buttonText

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

        // Unlike the newer-member binding, no listener is set on img here, so only the avatar
        // opens the sender's chat.
        holder.avAvatar.setOnClickListener { view -> ChatMessageUtils.openChatWithImId(view.context, model.senderIMId) }


        // The show event is logged once per model, under the same newuser_welcome key as the
        // newer-member card.
        if (!model.isWelcomed) {
            model.isWelcomed = true
            AppEventLogger.getInstance().trackShow("chat_conversation", "newuser_welcome", null,
                mapOf("newuserid" to UserIdCodec.convertEaseModeUserId(model.senderIMId)))
        }
    }

    /**
     * A distinct subclass with no members of its own; it inherits every field, the isWelcomed flag
     * and update from NewerMessageModel.
     */
    class SelfMessageModel : ChatFamilyNewerComponent.NewerMessageModel()
}
