package com.lorrenia.quasato.message.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.MessageComponent2
import com.lorrenia.quasato.message.holder.MessageCommonHolder
import com.lorrenia.quasato.message.model.GeneralMessageModel
import com.lorrenia.quasato.user.model.FollowResponseBean

/**
 * A general message from the server: avatar and text, and on the right either its button (a link,
 * or following the sender) or its image. Tapping the row opens the message's link.
 */
class MessageCommonComponent(private val listener: MessageLegoAdapter.Listener?) :
        MessageComponent2<MessageCommonHolder, GeneralMessageModel>() {

    override fun createHolder(parent: ViewGroup): MessageCommonHolder {
        return MessageCommonHolder(LayoutInflater.from(parent.context).inflate(R.layout.message_item_common, parent, false))
    }

    override fun g(holder: MessageCommonHolder, model: GeneralMessageModel) {
        super.g(holder, model)
        holder.itemView.tag = model.actionUrl
        holder.avatar.tag = model.user?.userID
        val button = model.button
        when {
            button != null && button.type == GeneralMessageModel.BUTTON_TYPE_FOLLOW -> bindFollowButton(holder, model)
            button != null && !button.value.isNullOrEmpty() -> bindLinkButton(holder, model, button.value)
            !model.image.isNullOrEmpty() -> {
                holder.rightContainer.visibility = View.VISIBLE
                holder.rightBtn.visibility = View.GONE
                holder.rightCover.visibility = View.VISIBLE
                GlideHelper.withContext(holder.itemView.context).load(model.image).into(holder.rightCover)
            }
            else -> holder.rightContainer.visibility = View.GONE
        }
    }

    private fun bindLinkButton(holder: MessageCommonHolder, model: GeneralMessageModel, text: String) {
        holder.rightContainer.visibility = View.VISIBLE
        holder.rightCover.visibility = View.GONE
        holder.rightBtn.visibility = View.VISIBLE
        holder.rightBtn.isEnabled = true
        holder.rightBtn.setClickAble(true)
        holder.rightBtn.setText(text)
        holder.rightBtn.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                model.actionUrl?.let { listener?.openTopic(it) }
            }
        })
    }

    private fun bindFollowButton(holder: MessageCommonHolder, model: GeneralMessageModel) {
        val userId = model.user?.userID
        if (userId.isNullOrEmpty()) {
            holder.rightContainer.visibility = View.GONE
            return
        }
        holder.rightContainer.visibility = View.VISIBLE
        holder.rightCover.visibility = View.GONE
        holder.rightBtn.visibility = View.VISIBLE
        holder.rightBtn.isEnabled = true
        holder.rightBtn.setClickAble(true)
        holder.rightBtn.setText(ResourceUtils.getString(R.string.message_button_follow))
        holder.rightBtn.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                holder.itemView.setTag(R.id.message_follow_user_tag, userId)
                listener?.followUser(holder.adapterPosition, userId, object : ApiSubscriber<FollowResponseBean>() {
                    override fun onData(data: FollowResponseBean) {
                        // The row may show another message by now.
                        if (userId == holder.itemView.getTag(R.id.message_follow_user_tag)) {
                            holder.rightBtn.setText(ResourceUtils.getString(R.string.message_button_following))
                            holder.rightBtn.isEnabled = false
                            holder.rightBtn.setClickAble(false)
                        }
                    }

                    override fun onServerError(code: Int, message: String?) {
                        ToastUtils.showShort(if (message.isNullOrEmpty()) ResourceUtils.getString(R.string.network_error) else message)
                    }

                    override fun onNetworkError(tr: Throwable) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                    }

                    override fun onFinished() {
                    }
                })
            }
        })
    }

    override fun onItemClick(v: View) {
        super.onItemClick(v)
        (v.tag as? String)?.takeIf { it.isNotEmpty() }?.let { listener?.openTopic(it) }
    }

    override fun onAvatarClick(v: View) {
        super.onAvatarClick(v)
        (v.tag as? String)?.takeIf { it.isNotEmpty() }?.let { listener?.openUserProfile(it) }
    }
}
