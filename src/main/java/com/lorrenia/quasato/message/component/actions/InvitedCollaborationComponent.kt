/*
 * Binds an invitation-to-collaborate message with a JOIN button. Binding stores the recording id
 * on the row, the first user's id on the avatar and the model on the button. Clicks read these
 * tags back: the avatar opens a profile, a row tap passes the row tag to openUserProfile, and the
 * button sends the model's type and recording id to onMessageAction.
 */
package com.lorrenia.quasato.message.component.actions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ButtonComponent
import com.lorrenia.quasato.message.holder.MessageButtonHolder
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.me.InvitedCollaborationModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

/**
 * 邀请你合唱
 */
class InvitedCollaborationComponent(private val actionListener: MessageLegoAdapter.Listener?) :
    ButtonComponent<MessageButtonHolder, InvitedCollaborationModel>(actionListener) {
    override fun g(holder: MessageButtonHolder, model: InvitedCollaborationModel) {
        bindInvitedButton(holder as MessageButtonHolder, model as InvitedCollaborationModel)
    }

    fun bindInvitedButton(holder: MessageButtonHolder, model: InvitedCollaborationModel) {
        super.g(holder, model)
        holder.itemView.tag = model.recordingId
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId
        // The tag is set on every bind and the state is always JOIN, so the button stays active
        // after a tap.
        holder.tvButton.tag = model
        holder.switchTextViewState(MessageButtonHolder.ButtonState.JOIN)
    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        val userID = view.tag
        if (userID is String) {
            DeepLinkRouter.openProfile(view.context, userID)
        }
    }

    override fun onItemClick(view: View) {
        super.onItemClick(view)
        val userID = view.tag
        if (userID is String) {
            actionListener?.openUserProfile(userID)
        }
    }

    override fun onButtonClick(holder: MessageButtonHolder) {
        val model = holder.tvButton.tag
        if (model is InvitedCollaborationModel) {
            // Here listener is the base-class field, which the constructor fills with the same
            // object as actionListener; a null listener makes the tap do nothing.
            listener?.onMessageAction(model.type, model.recordingId)

        }
    }
}
