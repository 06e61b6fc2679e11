/*
 * Renders a selectable shared-recording cell that also shows its send status, with the same
 * inflate-then-bind split as SelectChatRecordingCellComponent but on a SelfShareViewHolder.
 * Inflation attaches the check limit, the fixed icon and the avatar border once. Each bind
 * attaches selection and fills the avatar, nickname, cover, title, description and bottom button.
 * It then shows a loading or failure indicator from the model's status. The constructor's
 * MessageSelectionListener serves both steps.
 */
package com.lorrenia.chatlib.chat.component.recording

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.bindCheckLimit
import com.lorrenia.chatlib.chat.bindSelectMessage
import com.lorrenia.chatlib.chat.component.viewholder.SelfShareViewHolder
import com.lorrenia.chatlib.chat.intercept.MessageSelectionListener
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.view.InterceptableCheckBox
import io.rong.imlib.model.Message

class SelectSelfChatRecordingCellComponent(selectMsgListener: MessageSelectionListener) :
        LegoComponent<SelectSelfChatRecordingCellComponent.ViewHolder, SelectSelfChatRecordingCellComponent.SelfChatRecordingCellModel>() {
    /**
     * Shared by inflateViewHolder and bindView, so check limits and selection changes reach the
     * same listener.
     */
    private val msgListener: MessageSelectionListener = selectMsgListener

    override fun d(viewGroup: ViewGroup): ViewHolder {
        return inflateViewHolder(viewGroup)
    }

    override fun g(viewHolder: ViewHolder, model: SelfChatRecordingCellModel) {
        bindView(viewHolder, model)
    }

    fun inflateViewHolder(parent: ViewGroup): ViewHolder {
        val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_select_self_chat_recording, parent, false)
        return ViewHolder(itemView).also {
            // Wired once per inflated view, while bindView only rebinds the per-message selection.
            it.itemView.bindCheckLimit(it.cbCheckBox, msgListener)
            it.ivCenterIcon.setImageResource(R.drawable.ic_recording_center)
            it.msgAvatar.setBorder(R.color.avatar_border, 0.5f)
        }
    }

    fun bindView(holder: ViewHolder, model: SelfChatRecordingCellModel) {

        // If the context is null, nothing is bound, not even selection.
        val context = holder.itemView.context ?: return
        holder.itemView.bindSelectMessage(holder.cbCheckBox, model, msgListener)
        // 头像
        holder.msgAvatar.setAvatarUrl(model.avatarUrl)

        holder.msgNick.text = model.nickName

        // 封面
        if (context.isContextAlive) {
            GlideHelper.withContext(context)
                .load(model.coverUrl)
                .dontAnimate()
                .into(holder.msgCover)
        }

        holder.msgTitle.text = model.title
        if (model.description.isNullOrEmpty()) {
            holder.msgDescription.visibility = View.GONE
        } else {
            holder.msgDescription.visibility = View.VISIBLE
            // Built once and cached on the model, so later binds of the same model skip
            // buildNoticeText.
            if (model.descriptionSpan == null) {
                model.descriptionSpan =
                        ChatMessageUtils.buildNoticeText(
                            holder.itemView.context,
                            model.description
                        )
            }
            holder.msgDescription.text = model.descriptionSpan
        }

        // bottom
        if (model.bottomText.isNullOrEmpty()) {
            holder.bottomBtn.visibility = View.GONE
            // Clearing the tag when the button is hidden keeps a reused holder from carrying the
            // previous model's recording id.
            holder.bottomBtn.tag = null
        } else {
            holder.bottomBtn.visibility = View.VISIBLE
            holder.bottomBtn.text = model.bottomText
            holder.bottomBtn.tag = model.recordingId
        }

        // Each branch sets both indicators, so a reused holder never shows a leftover spinner or
        // failure mark. SENDING shows only loading, FAILED shows only fail, and any other status
        // hides both.
        when (model.status) {
            Message.SentStatus.SENDING -> {
                holder.loading.visibility = View.VISIBLE
                holder.fail.visibility = View.GONE
            }
            Message.SentStatus.FAILED -> {
                holder.loading.visibility = View.GONE
                holder.fail.visibility = View.VISIBLE
            }
            else -> {
                holder.loading.visibility = View.GONE
                holder.fail.visibility = View.GONE
            }
        }
    }

    class SelfChatRecordingCellModel : RecordingShareComponent.ShareRecordingModel()

    class ViewHolder(itemView: View) : SelfShareViewHolder(itemView) {

        val cbCheckBox: InterceptableCheckBox by bindView(R.id.cb_check_box)
    }
}
