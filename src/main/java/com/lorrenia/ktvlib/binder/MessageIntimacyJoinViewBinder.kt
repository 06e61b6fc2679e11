/*
 * Renders a message that one user joined another in an intimacy relation. bindView picks the night
 * text color when global night mode is on or the fragment is a MultiVoiceBottomFragment. It sets
 * the background drawable's level to the intimacy type and chooses a string template for types 1
 * to 4. It then replaces the {entry-user} and {target-user} placeholders with nicknames, each
 * wrapped in a user span from KtvRoomUtils.makeUserSpan. The ViewHolder installs SpanClickHelper
 * once so those spans can be tapped.
 */
package com.lorrenia.ktvlib.binder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setTextColorID
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.fragment.MultiVoiceBottomFragment
import com.lorrenia.ktvlib.fragment.PartyBaseFragment
import com.lorrenia.ktvlib.utils.KtvRoomUtils
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.MessageIntimacyJoinBean
import com.lorrenia.quasato.online.bean.MessageBaseBean
import com.lorrenia.quasato.online.announcement.SpanClickHelper

class MessageIntimacyJoinViewBinder(
    private val partyBaseFragment: PartyBaseFragment
) : ItemViewBinder<MessageIntimacyJoinBean, MessageIntimacyJoinViewBinder.ViewHolder>() {
    override fun bindView(holder: ViewHolder, item: MessageIntimacyJoinBean) {
        if (MessageBaseBean.isNightMode || partyBaseFragment is MultiVoiceBottomFragment) {
            holder.txtComment.setTextColorID(R.color.message_text_night)
        } else {
            holder.txtComment.setTextColorID(R.color.message_text)
        }
        // Setting the level lets a level-aware background look different for each type, and
        // nothing happens if the layout has no background.
        holder.lytRoot.background?.setLevel(item.intimacyType)
        // Only types 1 to 4 have a message. Any other type clears the text and returns.
        val messageStrId = when (item.intimacyType) {
            1 -> R.string.intimacy_join_type_1
            2 -> R.string.intimacy_join_type_2
            3 -> R.string.intimacy_join_type_3
            4 -> R.string.intimacy_join_type_4
            else -> {
                holder.txtComment.text = ""
                return
            }
        }
        val builder = SpannableStringBuilder(ResourceUtils.getString(messageStrId))
        // 12 is the length of "{entry-user}". Replacing it shifts the text after it, for example a
        // two-letter nickname shortens it by 10, so the target placeholder is looked up again
        // afterwards instead of using an index found earlier.
        builder.indexOf("{entry-user}", 0, false).let { index ->
            val name = item.entryUserInfo?.nickName ?: ""
            builder.replace(index, index + 12, name)
            // Only a known user gets a span, and a null user leaves empty text in place of the
            // placeholder.
            item.entryUserInfo?.let {
                builder.setSpan(KtvRoomUtils.makeUserSpan(partyBaseFragment, it), index, index + name.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        builder.indexOf("{target-user}", 0, false).let { index ->
            val name = item.targetUserInfo?.nickName ?: ""
            // 13 is the length of "{target-user}".
            builder.replace(index, index + 13, name)
            item.targetUserInfo?.let {
                builder.setSpan(KtvRoomUtils.makeUserSpan(partyBaseFragment, it), index, index + name.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        holder.txtComment.text = builder
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_message_intimacy_join, parent, false))

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val lytRoot: FrameLayout = view.findViewById(R.id.lyt_root)
        val txtComment: TextView = view.findViewById(R.id.txt_comment) as TextView

        init {
            txtComment.movementMethod = SpanClickHelper.getInstance()
        }
    }
}
