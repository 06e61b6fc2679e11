/*
 * Renders relationship-invite chat messages. RelationshipModel copies the fields of a
 * RelationshipMessageEntity in update, and bindView pushes those fields into the views of
 * ViewHolder. Colors are parsed from strings with hard-coded fallbacks. The gift row is shown or
 * hidden for each message, and tapping the card opens the model's deeplink. Subclasses supply the
 * layout, the model class and the bubble alignment, and call bindView from their own bind step.
 */
package com.lorrenia.chatlib.chat.component.relationship

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.BaseCellComponent
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.entity.RelationshipMessageEntity
import com.lorrenia.chatlib.view.ChatRelationshipMessageBgView
import com.lorrenia.framework.utils.ext.bindViewById
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.imsdk.entity.MissiveEntity

/**
 * The Model bound lets bindView read the relationship fields of any subclass model without
 * casting.
 */
abstract class ChatRelationshipComponent<Model : ChatRelationshipComponent.RelationshipModel>(b: ClickInterceptor?) :
    ChatBaseComponent<ChatRelationshipComponent.ViewHolder, Model>(b, null) {
    open fun bindView(holder: ViewHolder, model: Model) {
        super.bindChatCell(holder, model)
        // The fallback color applies when bgColor is null or cannot be parsed.
        holder.lytCard.setColor(parseColorOr(model.bgColor, "#FFFFE6FD"))

        holder.tvRelationshipTitle.text = model.inviteTitle
        // Title and content share the same textColor and fallback, so they always end up the same
        // color.
        holder.tvRelationshipTitle.setTextColor(parseColorOr(model.textColor, "#FFFE69B5"))

        holder.tvRelationshipContent.text = model.inviteText
        holder.tvRelationshipContent.setTextColor(parseColorOr(model.textColor, "#FFFE69B5"))

        // a gift id of 0 is treated like a missing gift
        if (model.giftId != null && model.giftId != 0L) {
            holder.lytRelationshipGift.visibility = View.VISIBLE
            holder.tvRelationshipGiftName.text = model.giftName
            GlideHelper.withView(holder.ivRelationshipGiftImg).load(model.giftIcon).into(holder.ivRelationshipGiftImg)
        } else {
            // Holders are reused, so the row is hidden explicitly on every bind; otherwise a
            // message without a gift could keep the gift row of an earlier message.
            holder.lytRelationshipGift.visibility = View.GONE
        }

        GlideHelper.withView(holder.ivRelationshipImg).load(model.socialStatusIcon).into(
            holder.ivRelationshipImg
        )

        // A new listener on every bind ties the click to the model bound now, so a reused holder
        // does not open an older message's deeplink.
        holder.lytCard.setOnClickListener(DeeplinkClickListener(model))
    }

    /**
     * Returns the parsed value, or the fallback when value is null or cannot be parsed. For
     * example, null goes straight to parsing the fallback, giving 0xFFFFE6FD, while "#12" makes
     * parseColor throw and the catch parses the fallback instead. The fallback must itself be a
     * valid color, because the catch branches do not guard their own parse.
     */
    private fun parseColorOr(value: String?, fallback: String): Int {
        return try {
            Color.parseColor(value ?: fallback)
        } catch (e: IllegalArgumentException) {
            Color.parseColor(fallback)
        } catch (e: StringIndexOutOfBoundsException) {
            Color.parseColor(fallback)
        }
    }


    /**
     * Setters are private, so update is the only way these fields change from outside the model,
     * and they stay null until an entity with RelationshipMessageEntity content arrives.
     */
    open class RelationshipModel : BaseCellComponent.CellModel() {
        var giftId: Long? = null
            private set
        var giftName: String? = null
            private set
        var giftIcon: String? = null
            private set
        var inviteTitle: String? = null
            private set
        var inviteText: String? = null
            private set
        var textColor: String? = null
            private set
        var bgColor: String? = null
            private set
        var socialStatusIcon: String? = null
            private set
        var deeplink: String? = null
            private set

        override fun update(entity: MissiveEntity?) {
            super.update(entity)
            // Other content types, or a null entity, leave every field as the previous update set
            // it.
            when (val content = entity?.content) {
                is RelationshipMessageEntity -> {
                    giftId = content.giftId
                    giftName = content.giftName
                    giftIcon = content.giftIcon
                    inviteTitle = content.inviteTitle
                    inviteText = content.inviteText
                    textColor = content.textColor
                    bgColor = content.bgColor
                    socialStatusIcon = content.socialStatusIcon
                    deeplink = content.deeplink
                }
            }
        }
    }

    class ViewHolder(itemView: View) : ChatBaseComponent.ChatBaseHolder(itemView) {
        val lytCard: ChatRelationshipMessageBgView by bindViewById(R.id.lyt_card)
        val lytRelationshipGift: ViewGroup by bindViewById(R.id.lyt_relationship_gift)
        val tvRelationshipTitle: TextView by bindViewById(R.id.tv_relationship_title)
        val tvRelationshipContent: TextView by bindViewById(R.id.tv_relationship_content)
        val ivRelationshipGiftImg: ImageView by bindViewById(R.id.iv_relationship_gift_img)
        val tvRelationshipGiftName: TextView by bindViewById(R.id.tv_relationship_gift_name)
        val ivRelationshipArrow: ImageView by bindViewById(R.id.iv_relationship_arrow)
        val ivRelationshipImg: ImageView by bindViewById(R.id.iv_relationship_img)

        /**
         * cardView is only an alias of lytCard, so the content view is the same bubble that
         * bindView colors and makes clickable.
         */
        override fun getContentView(): View {
            return cardView
        }
        val cardView: ChatRelationshipMessageBgView
            get() = lytCard
    }
}
