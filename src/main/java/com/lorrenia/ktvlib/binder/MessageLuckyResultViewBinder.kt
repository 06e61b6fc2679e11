/*
 * Renders the lucky-draw result line, telling which user won how much gold. The text color is the
 * night color when mode is 1 or global night mode is on. bindView fills the lucky_result_message
 * template: {name} becomes a clickable nickname span, {gold} becomes the amount in bold gold
 * color, and {icon} is covered by a centered gold image span. SpanClickHelper is set once per
 * holder so the name span gets taps.
 */
package com.lorrenia.ktvlib.binder

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.fragment.PartyBaseFragment
import com.lorrenia.ktvlib.utils.KtvRoomUtils
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.MessageLuckyResultBean
import com.lorrenia.quasato.online.bean.MessageBaseBean
import com.lorrenia.quasato.online.announcement.SpanClickHelper
import com.lorrenia.quasato.online.view.span.CenteredImageSpan

class MessageLuckyResultViewBinder(
    private val context: Context?,
    private val partyBaseFragment: PartyBaseFragment,
    private val mode: Int
) : ItemViewBinder<MessageLuckyResultBean, MessageLuckyResultViewBinder.ViewHolder>() {
    override fun bindView(holder: ViewHolder, item: MessageLuckyResultBean) {
        if (mode == 1 || MessageBaseBean.isNightMode) {
            holder.txtComment.setTextColorID(R.color.message_text_night)
        } else {
            holder.txtComment.setTextColorID(R.color.message_text)
        }

        val builder = SpannableStringBuilder(ResourceUtils.getString(R.string.lucky_result_message))
        // All three placeholders, "{name}", "{gold}" and "{icon}", are 6 characters long. Each
        // index is searched after the previous replacement, because that replacement moves the
        // later text.
        builder.indexOf("{name}", 0, false).let { index ->
            val name = item.userBean.nickName ?: ""
            builder.replace(index, index + 6, name)
            builder.setSpan(
                KtvRoomUtils.makeUserSpan(partyBaseFragment, item.userBean),
                index,
                index + name.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        builder.indexOf("{gold}", 0, false).let { index ->
            val gold = item.gold.toString()
            builder.replace(index, index + 6, gold)
            builder.setSpan(StyleSpan(Typeface.BOLD), index, index + gold.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.lucky_gold)), index, index + gold.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        // "{icon}" is not replaced: the image span covers its 6 characters so the drawable is
        // drawn instead of them. Context must be non-null at this point.
        builder.indexOf("{icon}", 0, false).let { index ->
            builder.setSpan(CenteredImageSpan(context!!, R.drawable.ic_lucky_gold), index, index + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        holder.txtComment.text = builder
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_message_lucky_result, parent, false))

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtComment: TextView = view.findViewById(R.id.txt_comment) as TextView

        init {
            txtComment.movementMethod = SpanClickHelper.getInstance()
        }
    }
}
