/*
 * Binds relationship messages sent by the local user. newViewHolder inflates
 * chat_item_relationship_self, and g forwards to bindHolder, which runs the shared bindView and
 * then aligns the card to the end. Unlike the other-side component, it attaches no
 * TagClickListener.
 */
package com.lorrenia.chatlib.chat.component.relationship

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.BaseCellComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.view.ChatRelationshipMessageBgView

class SelfRelationshipComponent(i: ClickInterceptor?) :
    ChatRelationshipComponent<SelfRelationshipComponent.SelfRelationshipModel>(i) {

    override fun getModelClass(): Class<SelfRelationshipModel>? =
        SelfRelationshipModel::class.java

    override fun g(holder: ChatRelationshipComponent.ViewHolder, item: SelfRelationshipModel) {
        // Both casts repeat the declared parameter types and do not change behavior.
        bindHolder(holder as ChatRelationshipComponent.ViewHolder, item as SelfRelationshipModel)
    }

    override fun newViewHolder(parent: ViewGroup): ChatRelationshipComponent.ViewHolder {
        return createHolder(parent)
    }

    fun createHolder(parent: ViewGroup): ChatRelationshipComponent.ViewHolder {
        return ChatRelationshipComponent.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.chat_item_relationship_self, parent, false)
        )
    }

    /**
     * Empty subclass whose only role is giving getModelClass a type distinct from
     * OtherRelationshipModel.
     */
    class SelfRelationshipModel : ChatRelationshipComponent.RelationshipModel() {
    }

    fun bindHolder(holder: ChatRelationshipComponent.ViewHolder, model: SelfRelationshipModel) {
        super.bindView(holder, model)
        // END mirrors the START alignment used for the other side and is set after bindView on
        // each bind.
        holder.lytCard.setAlign(ChatRelationshipMessageBgView.Align.END)

    }
}
