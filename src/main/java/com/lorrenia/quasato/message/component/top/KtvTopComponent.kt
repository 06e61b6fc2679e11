/*
 * Builds and binds a top-of-list KTV row: a MessageTopHolder with a JOIN button, a bold all-caps
 * tag label and the first user's name. createHolder inflates the layout and wires the button
 * listener once. bindTop then stores the model's actionUrl on both the row and the button, and the
 * user id on the avatar, so every tap handler acts on those tags. The base signatures use
 * MessageEmptyHolder, so g casts down to MessageTopHolder. The cast holds only because
 * createHolder returns that type.
 */
package com.lorrenia.quasato.message.component.top

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.MessageComponent2
import com.lorrenia.quasato.message.holder.MessageButtonHolder
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.holder.MessageTopHolder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.top.MessageKtvModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.message.notify.NotificationTracker

class KtvTopComponent(val listener: MessageLegoAdapter.Listener?) : MessageComponent2<MessageEmptyHolder, MessageKtvModel>() {

    override fun g(holder: MessageEmptyHolder, model: MessageKtvModel) {
        bindTop(holder as MessageTopHolder, model as MessageKtvModel)
    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        view.tag?.let {
            if (it is String) {
                DeepLinkRouter.openProfile(view.context, it)
            }
        }
    }

    override fun onItemClick(view: View) {
        super.onItemClick(view)
        view.tag?.let {
            if (it is String) {
                listener?.openTopic(it)
            }
        }
    }

    fun bindTop(holder: MessageTopHolder, model: MessageKtvModel) {
        super.g(holder, model)
        holder.itemView.tag = model.actionUrl
        holder.tvButton.tag = model.actionUrl
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId
        holder.switchTextViewState(MessageButtonHolder.ButtonState.JOIN)
        holder.userNameView.setName(ListUtils.getItem(model.userModels, 0)?.userName)
        holder.tvTag.text = ResourceUtils.getString(R.string.blv)
        holder.tvTag.setBackgroundResource(R.drawable.i4)
        // Log the item only the first time it is shown
        if (!model.isRecordLog) {
            // The flag lives on the model, not on the holder, so rebinding the same model after
            // recycling does not log it again.
            model.isRecordLog = true
            NotificationTracker.trackShowMessageItem(model.type, model.actionUrl)
        }
    }

    override fun createHolder(group: ViewGroup): MessageEmptyHolder {
        return createTopHolder(group)
    }

    fun createTopHolder(group: ViewGroup): MessageTopHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.a5t, group, false)
        val holder = MessageTopHolder(view)
        holder.tvButton.setListener(object : QuasaToButton.ClickListener {

            // Reads the url set by bindTop, so one listener serves whichever row the holder
            // currently shows. Without a connection it shows a toast and opens nothing. Row taps
            // in onItemClick open the topic without this check.
            override fun onClick(view: View) {
                (view.tag as? String)?.let {
                    if (NetworkUtils2.isNetworkConnected(view.context)) {
                        NotificationTracker.trackJoin(1001, true, 0, "")
                        listener?.openTopic(it)
                    } else {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.message_bh4))
                    }
                }
            }
        })
        // Typeface and caps are set once at creation, since bindTop only changes the label's text
        // and background.
        holder.tvTag.typeface = Typeface.DEFAULT_BOLD
        holder.tvTag.isAllCaps = true
        return holder
    }
}
