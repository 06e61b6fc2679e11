/*
 * Shows text chat messages in list cells. createViewHolder inflates a row and attaches its click,
 * long-press and touch listeners once, and bindModel fills the row for each message from a
 * TextCellData. update copies a message entity's text, extra JSON and mention flag into that
 * model. bindModel reads them and chooses plain, hashtag-styled or link-colored text. Each view
 * keeps its bound value in the resourceIdLowerV2 tag, so the listeners can find it when an event
 * fires.
 */
package com.lorrenia.chatlib.chat.component.text

import android.graphics.Point
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.message.MessageExtra
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.chat.component.base.LongPressListener
import com.lorrenia.chatlib.chat.isMentionTextMe
import com.lorrenia.chatlib.chat.model.SelectMessageModel
import com.lorrenia.chatlib.view.OnTouchFixTextView
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.imsdk.entity.MissiveEntity
import com.lorrenia.imsdk.entity.content.TextContentEntity
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import io.rong.imlib.model.Conversation
import java.util.regex.Pattern
import org.json.JSONObject

class TextCellComponent(
        clickInterceptor: ClickInterceptor?, longPressListener: LongPressListener?,
        private val listener: TextCellListener? = null
) : ChatBaseComponent<TextCellComponent.ViewHolder, TextCellComponent.TextCellData>(clickInterceptor, longPressListener) {
    /**
     * Boolean key in the extra JSON that must be true before a link in the text is colored and
     * made clickable.
     */
    private val urlJumpKey = "support_text_url_jump"

    /**
     * One point for every holder of this component, in raw screen coordinates, overwritten on each
     * ACTION_DOWN; long presses report the latest value.
     */
    private val touchPoint = Point()

    override fun onBindViewHolder(holder: TextCellComponent.ViewHolder, data: TextCellComponent.TextCellData) {
        bindModel(holder as ViewHolder, data as TextCellData)
    }

    override fun newViewHolder(viewGroup: ViewGroup): ViewHolder {
        return createViewHolder(viewGroup)
    }

    override fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.chat_item_text_cell, viewGroup, false)
        return ViewHolder(view).apply {
            img.setBorder(R.color.avatar_border, 0.5f)
            // Reads the sender IM id that bindModel stores in the avatar's tag.
            img.setOnClickListener(TagLinkClickListener)
            text.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View): Boolean {
                    // The tag holds the TextCellData set by bindModel; returning true consumes the
                    // long press, so no click follows it.
                    val data = view.getTag(R.id.resourceIdLowerV2) as? TextCellData
                    if (data != null) listener?.onLongPress(view, data, touchPoint)
                    return true
                }
            })
            text.onTouchObserver = object : View.OnTouchListener {
                override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        touchPoint.x = event.rawX.toInt()
                        touchPoint.y = event.rawY.toInt()
                    }
                    return false
                }

            }
        }
    }

    fun bindModel(holder: ViewHolder, data: TextCellData) {
        super.bindChatCell(holder, data)
        // The avatar and text views are tagged on every bind so that a recycled row reports the
        // current message, not an earlier one.
        holder.img.setTag(R.id.resourceIdLowerV2, data.senderIMId)
        holder.text.setTag(R.id.resourceIdLowerV2, data)
        // The extra JSON is parsed only for messages flagged for URL jumps; parse errors give
        // null, and the row then falls back to plain text.
        val extraModel = if (data.extraJson != null && data.extraJson!!.isNotEmpty() && data.supportsUrlJump) {
            try {
                Gsons.instance().fromJson(data.extraJson, MessageExtra::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        val extra = extraModel?.content
        if (extra.isNullOrEmpty()) {
            holder.text.text = data.text
        } else {
            holder.text.text = HashTagTextUtils.buildSpannable(extra, holder.text.context)
        }
        holder.img.setAvatarUrl(data.userAvatar)
        // Stops an animation started by a previous message that was bound to this recycled view.
        holder.text.clearAnimation()
        if (data.needsAnimation) {
            // The flag is cleared first so that rebinding the same message does not replay the
            // animation.
            data.needsAnimation = false
            val animation = AlphaAnimation(0.1f, 1f)
            animation.duration = 500
            animation.repeatCount = 2
            // With two REVERSE repeats the fade runs three times (in, out, in), 1.5 seconds in
            // total, and ends fully opaque.
            animation.repeatMode = Animation.REVERSE
            holder.text.startAnimation(animation)
        }
        // Drops any URL listener left from a previous bind; one is set again below only when a
        // link is found.
        holder.text.setOnClickListener(null)
        // When the message supports URL jumps and the extra JSON enables it, the first link in the text is colored and opened on tap.
        if (data.supportsUrlJump && data.extraJson != null && data.extraJson!!.isNotEmpty()) {
            try {
                val jsonObject = JSONObject(data.extraJson!!)
                // getBoolean throws if the key is missing or not a boolean; the empty catch then
                // keeps the text set above.
                if (jsonObject.getBoolean(urlJumpKey)) {
                    val pattern = Pattern.compile("(https|http|sm)?://(?:[-\\w.]|(?:%[\\da-fA-F]{2}))+[^ ]+[\\w-_/?&=#%:]{0}")
                    val macher = pattern.matcher(data.text)
                    if (macher.find()) {
                        val url = macher.group()
                        holder.text.setOnClickListener(UrlClickListener(holder, url))
                        val spannable = SpannableString(data.text)
                        spannable.setSpan(ForegroundColorSpan(0xFF016EF0.toInt()), data.text?.indexOf(url) ?: 0, (data.text?.indexOf(url) ?: 0) + url.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        holder.text.text = spannable
                    }
                }
            } catch (e: Exception) {
            }
        }
        // Private conversations get no top margins; other conversation types get 3dp on the avatar
        // and 5dp on the message frame.
        holder.img.setTopMargin(if (data.conversationType == Conversation.ConversationType.PRIVATE) 0 else ResourceUtils.dpToPx(3))
        holder.flMessage.setTopMargin(if (data.conversationType == Conversation.ConversationType.PRIVATE) 0 else ResourceUtils.dpToPx(5))
    }

    class ViewHolder(itemView: View) : ChatBaseHolder(itemView) {
        val text: OnTouchFixTextView by bindView(R.id.resourceIdW4)
        val flMessage: FrameLayout by bindView(R.id.resourceIdLowerD1)

        /**
         * Hands the text view to the base holder as this cell's content view.
         */
        override fun getContentView(): OnTouchFixTextView {
            return text
        }
    }

    /**
     * Message model for one text cell; fields are JvmField so that they appear as plain fields to
     * Java callers.
     */
    open class TextCellData : SelectMessageModel() {
        /**
         * Final, so subclasses cannot change the hash inherited from the base model.
         */
        final override fun hashCode(): Int {
            return super.hashCode()
        }

        @JvmField
        var text: String? = ""
        @JvmField
        var supportsUrlJump = false
        @JvmField
        var extraJson: String? = ""
        @JvmField
        var needsAnimation = false
        /**
         * The row's key: the message id as update last set it.
         */
        @JvmField
        var cellMessageId = messageId

        /**
         * super.update runs first so that messageId is current before it is copied into
         * cellMessageId.
         */
        override fun update(entity: MissiveEntity?) {
            super.update(entity)
            cellMessageId = messageId
            val textEntity = entity?.content
            // Only text content changes text, extra and the jump flag; other entities leave the
            // previous values, which default to "" and false.
            if (entity != null && textEntity is TextContentEntity) {
                text = textEntity.text
                extraJson = entity.extra
                // URL jumps are enabled only for messages for which isMentionTextMe is true.
                supportsUrlJump = entity.isMentionTextMe()
            }
        }
    }
}
