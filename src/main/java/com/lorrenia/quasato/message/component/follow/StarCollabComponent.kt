/*
 * Binds a star-collab notification row that has an action button, and routes its taps. Each bind
 * tags the row with the recording id, the avatar with the first user's id and the button with the
 * model itself. onButtonClick reads that model back to report an action to the listener.
 */
package com.lorrenia.quasato.message.component.follow

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.component.base.ButtonComponent
import com.lorrenia.quasato.message.holder.MessageButtonHolder
import com.lorrenia.quasato.message.holder.MessageEmptyHolder
import com.lorrenia.quasato.message.model.base.BaseModel
import com.lorrenia.quasato.message.model.follow.StarCollabModel
import com.lorrenia.quasato.message.notify.DeepLinkRouter

/**
 * The listener is handed to ButtonComponent; the listener used in onButtonClick is the inherited
 * one.
 */
class StarCollabComponent(listener: MessageLegoAdapter.Listener?) : ButtonComponent<MessageButtonHolder, StarCollabModel>(listener) {


    override fun bindViewHolder(holder: MessageEmptyHolder, model: BaseModel) {

        bindStarCollab(holder as MessageButtonHolder, model as StarCollabModel)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, model: Any) {
        bindStarCollab(holder as MessageButtonHolder, model as StarCollabModel)
    }

    override fun onItemClick(view: View) {
        super.onItemClick(view)
        if (view.tag is String) {
            DeepLinkRouter.openRecording(view.context, view.tag as String)
        }
    }

    override fun onAvatarClick(view: View) {
        super.onAvatarClick(view)
        if (view.tag is String) {
            DeepLinkRouter.openProfile(view.context, view.tag as String)
        }
    }

    override fun onButtonClick(holder: MessageButtonHolder) {
        val model = holder.tvButton.tag
        // Keeping the whole model on the button lets this handler send both type and recordingId;
        // a missing or foreign tag sends nothing.
        if (model is StarCollabModel) {
            listener?.onMessageAction(model.type, model.recordingId)
        }
    }

    fun bindStarCollab(holder: MessageButtonHolder, model: StarCollabModel) {
        super.bindViewHolder(holder, model)
        // Tags carry the ids read back by the click handlers.
        holder.itemView.tag = model.recordingId
        holder.avatarImg.tag = ListUtils.getItem(model.userModels, 0)?.userId
        holder.tvButton.tag = model
        // Every bind sets the JOIN state whatever the model holds, so each row is bound with the
        // same button state.
        holder.switchTextViewState(MessageButtonHolder.ButtonState.JOIN)
    }
}
