/*
 * Binds relationship messages from the other side of the chat. newViewHolder inflates
 * chat_item_relationship_other, and g forwards to bindHolder. bindHolder runs the shared bindView,
 * then attaches TagClickListener to holder.img and aligns the card to the start.
 */
package com.lorrenia.chatlib.chat.component.relationship

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.BaseCellComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.view.ChatRelationshipMessageBgView

class OtherRelationshipComponent(i: ClickInterceptor?) :
    ChatRelationshipComponent<OtherRelationshipComponent.OtherRelationshipModel>(i) {

    override fun getModelClass(): Class<OtherRelationshipModel>? = OtherRelationshipModel::class.java

    override fun g(holder: ChatRelationshipComponent.ViewHolder, item: OtherRelationshipModel) {
        bindHolder(holder, item)
    }

    override fun newViewHolder(parent: ViewGroup): ChatRelationshipComponent.ViewHolder {
        return createHolder(parent)
    }

    fun createHolder(parent: ViewGroup): ChatRelationshipComponent.ViewHolder {
        return ChatRelationshipComponent.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.chat_item_relationship_other, parent, false)
        )
    }

    /**
     * Empty subclass that exists so getModelClass can name a model type separate from the
     * self-side one.
     */
    class OtherRelationshipModel : ChatRelationshipComponent.RelationshipModel() {
    }

    fun bindHolder(holder: ChatRelationshipComponent.ViewHolder, model: OtherRelationshipModel) {
        super.bindView(holder, model)
        // The same singleton listener serves every holder; it reads its target from the view's tag
        // at click time, not from this model.
        holder.img.setOnClickListener(TagClickListener)
        // Alignment is applied after the shared binding, with START placing the bubble on the
        // opposite side from self messages.
        holder.lytCard.setAlign(ChatRelationshipMessageBgView.Align.START)

    }
}
