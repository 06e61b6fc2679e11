/*
 * Shows a chat message that carries an activity, inflating item_chat_activity for each cell. The
 * view holder is built once in createViewHolder, where ChatActivityBinder attaches click handling
 * routed through the base class's click interceptor. Each later bind goes from g to bindItem,
 * which runs the base chat-cell binding and then ChatActivityBinder.bind. ChatActivityModel holds
 * the activity fields, copied from a MissiveEntity's content in update, and is the base model of
 * the select and self variants.
 */
package com.lorrenia.chatlib.chat.component.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.BaseCellComponent
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.chat.component.base.LongPressListener
import com.lorrenia.chatlib.chat.component.viewholder.ChatActivityViewHolder
import com.lorrenia.chatlib.chat.model.SelectMessageModel
import com.lorrenia.chatlib.entity.ChatActivityEntity
import com.lorrenia.imsdk.entity.MissiveEntity

class ChatActivityComponent(
    clickInterceptor: ClickInterceptor?,
    longPressListener: LongPressListener?,
    label: String?
) : ChatBaseComponent<ChatActivityViewHolder, ChatActivityComponent.ChatActivityModel>(clickInterceptor, longPressListener) {

    /**
     * Entry point the list framework calls on each bind; it only forwards to bindItem, so any
     * change to binding belongs there.
     */
    override fun g(holder: ChatActivityViewHolder, model: ChatActivityComponent.ChatActivityModel) {
        val viewHolder = holder as ChatActivityViewHolder
        val msgModel = model as ChatActivityModel
        bindItem(viewHolder, msgModel)
    }

    override fun newViewHolder(group: ViewGroup): ChatActivityViewHolder {
        return createViewHolder(
            group
        )
    }

    override fun createViewHolder(parent: ViewGroup): ChatActivityViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_chat_activity, parent, false)
        // Click listeners are attached here, once per holder, rather than in bindItem, so a
        // recycled holder keeps them and they are not set again on each rebind.
        return ChatActivityViewHolder(view).apply {
            ChatActivityBinder.bindClickListeners(
                holder = this,
                clickInterceptor = super.clickInterceptor
            )
        }
    }

    fun bindItem(
        holder: ChatActivityViewHolder,
        model: ChatActivityModel
    ) {
        // The base class binds the shared chat-cell parts first, then ChatActivityBinder fills the
        // activity views.
        super.bindChatCell(holder, model)
        ChatActivityBinder.bind(holder, model)
    }

    open class ChatActivityModel : SelectMessageModel() {
        var activityId: Long = 0L //活动id
        val activityMessageId: Int

        var activityCreateUserId: Long = 0L //活动发起人id
        var activityCreateUserName: String? = null //活动发起人名称
        var activityCreateUserAvatar: String? = null //活动发起人头像
        var activityImage: String? = null //活动的图片
        var activityTitle: String? = null //活动的标题
        var activitySubtitleType: Int = 0
        var activitySubtitle: String? = null
        var centerIcon: String? = null
        var msgLink: String? = null
        var joinType: Int = 0
        var showButton: Int = 0
        var buttonName: String? = null
        var buttonLink: String? = null
        var startTime: Long = 0L
        var endTime: Long = 0L


        /**
         * activityMessageId is read from messageId once, when the model is built, so it keeps that
         * value even if messageId changes later; update does not set it.
         */
        init {
            this.activityMessageId = this.messageId
        }

        /**
         * super.update fills the base fields first, and the activity fields are copied only when
         * the content is a ChatActivityEntity. For a null entity or content of another type, every
         * activity field keeps its earlier value, so on a new model activityId stays 0 and
         * activityTitle stays null.
         */
        override fun update(entity: MissiveEntity?) {
            super.update(entity)
            (entity?.content as? ChatActivityEntity)?.run {
                this@ChatActivityModel.activityId = this.activityId
                this@ChatActivityModel.activityCreateUserId = this.activityCreateUserId
                this@ChatActivityModel.activityCreateUserName = this.activityCreateUserName
                this@ChatActivityModel.activityCreateUserAvatar = this.activityCreateUserAvatar

                this@ChatActivityModel.activityImage = this.activityImage
                this@ChatActivityModel.activityTitle = this.activityTitle
                this@ChatActivityModel.activitySubtitleType = this.activitySubtitleType
                this@ChatActivityModel.activitySubtitle = this.activitySubtitle
                this@ChatActivityModel.centerIcon = this.centerIcon
                this@ChatActivityModel.msgLink = this.msgLink
                this@ChatActivityModel.joinType = this.joinType
                this@ChatActivityModel.showButton = this.showButton
                this@ChatActivityModel.buttonName = this.buttonName
                this@ChatActivityModel.buttonLink = this.buttonLink
                this@ChatActivityModel.startTime = this.startTime
                this@ChatActivityModel.endTime = this.endTime
            }
        }
    }
}
