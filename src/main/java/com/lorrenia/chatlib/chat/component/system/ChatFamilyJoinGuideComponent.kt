/*
 * Renders a system chat row inviting the user into a matched family: the family name is formatted
 * into a sentence, followed by a tappable, recolored phrase that opens the family home page. d and
 * g hand off to createViewHolder and bindJoinGuide. bindJoinGuide builds the strings and click
 * span and passes them to bindClickableTitle, which assembles the spannable and sets up the
 * TextView. FamilyJoinModel is filled by bindFamily and carries a guideShown flag that limits the
 * show event to one per model instance.
 */
package com.lorrenia.chatlib.chat.component.system

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.ChatPrivateUserFamilyBean
import com.lorrenia.chatlib.chat.model.MessageModel
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils

/**
 * 家族匹配用户入群引导
 */
class ChatFamilyJoinGuideComponent : LegoComponent<ChatFamilyJoinGuideComponent.ViewHolder, ChatFamilyJoinGuideComponent.FamilyJoinModel>() {

    override fun d(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    override fun g(holder: ViewHolder, model: FamilyJoinModel) {
        bindJoinGuide(holder, model)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view: View = ResourceUtils.getLayoutInflater()
            .inflate(
                R.layout.chat_item_family_join_guide,
                parent,
                false
            )
        return ViewHolder(view)
    }

    fun bindJoinGuide(holder: ViewHolder, model: FamilyJoinModel) {
        val familyName = model.familyName
        val familyText: String = ResourceUtils.getFormattedString(
            R.string.chat_private_family_join_content,
            familyName
        )
        // A new span is built on every bind and captures this holder and model, so a recycled row
        // always opens the family it currently shows; familyId is turned into a string for the
        // deep link and is "0" if bindFamily was never called.
        val familyClickable: ClickableSpan = object : PlainClickableSpan() {
            override fun onClick(widget: View) {
                LinkRouter.openWithDefault(holder.itemView.context, DeepLinkUtils.getFamilyHomeUrl(model.familyId.toString()))
                AppEventLogger.getInstance().trackClick("chat_conversation",
                    "taillight_message", null, null)
            }
        }

        val SendHi = ResourceUtils.getString(R.string.chat_private_family_join_btn)
        bindClickableTitle(holder, familyText, SendHi, familyClickable, R.color.chat_family_join_link)
        // The flag lives on the model, not the holder, so scrolling the row away and back does not
        // log a second show event.
        if (!model.guideShown) {
            model.guideShown = true
            AppEventLogger.getInstance().trackShow("chat_conversation", "taillight_message", null, null)
        }
    }

    private fun bindClickableTitle(holder: ViewHolder, left: String, right: String, rightSpan: ClickableSpan, rightColor: Int) {
        // The span range is taken from the joined string: with a 10-character left part, text is
        // 11 characters, so start is 11 and a 6-character right part gives end 17, covering the
        // right phrase but not the space.
        val text = left + " "
        val start: Int = text.length
        val end = start + right.length
        val spannable = SpannableStringBuilder(text + right)
        val rightForegroundSpan = ForegroundColorSpan(ResourceUtils.getColor(rightColor))
        spannable.setSpan(rightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(rightForegroundSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, so the
        // phrase would not react; the transparent highlight removes the tint drawn while it is
        // pressed.
        holder.tvTitle.movementMethod = LinkMovementMethod.getInstance()
        holder.tvTitle.text = spannable
        holder.tvTitle.highlightColor = Color.TRANSPARENT
    }

    abstract class PlainClickableSpan : ClickableSpan() {
        /**
         * Keeps the base ClickableSpan link styling, then clears any shadow and background tint.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.clearShadowLayer()
            ds.bgColor = Color.TRANSPARENT
        }
    }

    class FamilyJoinModel : MessageModel() {

        @JvmField
        var familyName: String? = null
        @JvmField
        var familyId: Long = 0

        @JvmField
        var guideShown: Boolean = false

        /**
         * bind join family
         * @param bean ChatPrivateUserFamilyBean
         */
        fun bindFamily(bean: ChatPrivateUserFamilyBean): FamilyJoinModel {
            // Stamps messageTime with the current time and returns the same instance so the call
            // can be chained.
            this.familyName = bean.familyName
            this.familyId = bean.familyId
            messageTime = System.currentTimeMillis()
            return this
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView

        init {
            tvTitle = itemView.findViewById(R.id.tv_title)
        }

    }
}
