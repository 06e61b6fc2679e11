/*
 * Fills a MessageTopHolder row from a MessageLiveModel and handles clicks on the row, its button
 * and its avatar. The override of g does not keep the model. It stores actionUrl as a tag on the
 * row and on the button, and the first user's userId as a tag on the avatar. The click handlers
 * read these tags back when a click happens. createHolder wires the button listener and tag
 * styling once per holder, while g reruns on every bind.
 */
package com.lorrenia.quasato.message.component.top

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.horadrim.android.sargam.R
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.quasato.message.notify.DeepLinkRouter
import com.lorrenia.quasato.message.notify.NotificationTracker
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.MessageComponent2
import com.lorrenia.quasato.message.holder.MessageButtonHolder
import com.lorrenia.quasato.message.holder.MessageTopHolder
import com.lorrenia.quasato.message.model.top.MessageLiveModel

class TopMessageComponent(val listener: MessageLegoAdapter.Listener?) : MessageComponent2<MessageTopHolder, MessageLiveModel>() {

    override fun g(holder: MessageTopHolder, model: MessageLiveModel) {
        super.g(holder, model)
        // onItemClick and the button listener read these tags, and they act only when the tag is a
        // String, so a null actionUrl makes both clicks do nothing.
        holder.itemView.tag = model.actionUrl
        holder.tvButton.tag = model.actionUrl
        // When safeGet yields null or userId is null, the tag is null and onAvatarClick opens no
        // profile.
        holder.avatarImg.tag = ListUtils.safeGet(model.userModels, 0)?.userId
        holder.switchTextViewState(MessageButtonHolder.ButtonState.JOIN)
        holder.userNameView.setName(ListUtils.safeGet(model.userModels, 0)?.userName)
        holder.tvTag.text = ResourceUtils.getString(R.string.azy)
        holder.tvTag.setBackgroundResource(R.drawable.i5)
        // The flag lives on the model, so repeated binds of the same model send the show event
        // only once. A new model instance reports again.
        if (!model.isRecordLog) {
            model.isRecordLog = true
            NotificationTracker.trackShowMessageItem(model.type, model.actionUrl)
        }
    }

    override fun createHolder(parent: ViewGroup): MessageTopHolder {
        val context: Context = parent.context
        val layout = LayoutInflater.from(context).inflate(R.layout.a5t, parent, false)
        val holder = MessageTopHolder(layout)
        // This listener is attached once per holder. It reads the tag at click time, so it always
        // acts on whatever model was bound most recently.
        holder.tvButton.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                val data = view.tag
                if (data !is String) {
                    return
                }
                // When offline, only a toast is shown, and neither the join tracking nor openTopic
                // runs.
                if (NetworkUtils2.isNetworkConnected(view.context)) {
                    NotificationTracker.trackJoin(1002, true, 0, "")
                    listener?.openTopic(data)
                } else {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.message_bh4))
                }
            }
        })

        // The typeface and caps are set here once because g only changes the tag's text and
        // background.
        holder.tvTag.typeface = Typeface.DEFAULT_BOLD
        holder.tvTag.setAllCaps(true)
        return holder
    }

    /**
     * Unlike the button, the row click opens the topic without a network check or join tracking.
     */
    override fun onItemClick(view: View) {
        super.onItemClick(view)
        val data = view.tag
        if (data is String) {
            listener?.openTopic(data)
        }
    }

    /**
     * The tag holds the first user's userId, and only a String value opens the profile.
     */
    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        val data = view.tag
        if (data is String) {
            DeepLinkRouter.openProfile(view.context, data)
        }
    }
}
