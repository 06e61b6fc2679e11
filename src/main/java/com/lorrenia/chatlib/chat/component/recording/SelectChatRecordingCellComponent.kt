/*
 * Renders a selectable cell for a shared recording. Inflation sets the fixed center icon, the
 * avatar border and a check-limit rule on the item. Each bind fills the avatars, cover, nickname,
 * title, description and an optional bottom button from a ChatRecordingCellModel. The
 * constructor's MessageSelectionListener serves both steps, and the formatted description is
 * cached on the model after its first bind.
 */
package com.lorrenia.chatlib.chat.component.recording

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavarex.lego.LegoComponent
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.bindCheckLimit
import com.lorrenia.chatlib.chat.bindSelectMessage
import com.lorrenia.chatlib.chat.component.viewholder.ShareViewHolder
import com.lorrenia.chatlib.chat.intercept.MessageSelectionListener
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isActivityFinishingOrDestroyed
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.view.InterceptableCheckBox

class SelectChatRecordingCellComponent(selectMsgListener: MessageSelectionListener) :
        LegoComponent<SelectChatRecordingCellComponent.ViewHolder, SelectChatRecordingCellComponent.ChatRecordingCellModel>() {
    /**
     * Kept for the component's lifetime because both inflateViewHolder and bindView hand it to the
     * item's selection helpers.
     */
    private val msgListener: MessageSelectionListener = selectMsgListener

    override fun d(viewGroup: ViewGroup): ViewHolder {
        return inflateViewHolder(viewGroup)
    }

    override fun g(viewHolder: ViewHolder, model: ChatRecordingCellModel) {
        bindView(viewHolder, model)
    }

    fun inflateViewHolder(parent: ViewGroup): ViewHolder {
        val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_select_chat_recording, parent, false)
        return ViewHolder(itemView).also {
            it.ivCenterIcon.setImageResource(R.drawable.ic_recording_center)
            it.msgAvatar.setBorder(R.color.avatar_border, 0.5f)
            // The check limit is wired once per inflated view, while the per-message selection is
            // rebound on every bindView call.
            it.itemView.bindCheckLimit(it.cbCheckBox, msgListener)
        }
    }

    fun bindView(viewHolder: ViewHolder, model: ChatRecordingCellModel) {
        // Selection is bound before the context check below, so the checkbox follows the model
        // even when the rest of the bind is skipped.
        viewHolder.itemView.bindSelectMessage(viewHolder.cbCheckBox, model, msgListener)

        val context = viewHolder.img.context ?: return
        // A finishing or destroyed activity returns early so no Glide load starts against it, and
        // the views keep whatever they showed before.
        if (context is Activity && context.isActivityFinishingOrDestroyed) {
            return
        }

        // 头像
        viewHolder.img.setAvatarUrl(model.userAvatar)
        viewHolder.msgAvatar.setAvatarUrl(model.avatarUrl)
        GlideHelper.withContext(context)
            .load(model.coverUrl)
            .dontAnimate()
            .into(viewHolder.msgCover)

        viewHolder.msgNick.text = model.nickName
        viewHolder.msgTitle.text = model.title
        if (TextUtils.isEmpty(model.description)) {
            viewHolder.msgDescription.visibility = View.GONE
        } else {
            viewHolder.msgDescription.visibility = View.VISIBLE
            // With no cover the description may use three lines, and with a cover only two; an
            // empty coverUrl, for example, gives setTrimLines(3).
            viewHolder.msgDescription.setTrimLines(
                if (model.coverUrl.isNullOrEmpty()) 3 else 2
            )
            // The span is built once and stored on the model, so rebinding the same model reuses
            // it instead of calling buildNoticeText again.
            if (model.descriptionSpan == null) {
                model.descriptionSpan =
                        ChatMessageUtils.buildNoticeText(
                            viewHolder.itemView.context,
                            model.description
                        )
            }
            viewHolder.msgDescription.text = model.descriptionSpan
        }

        // bottom
        if (TextUtils.isEmpty(model.bottomText)) {
            viewHolder.bottomBtn.visibility = View.GONE
            // Both branches set the tag, so a reused holder never keeps a recording id from an
            // earlier model.
            viewHolder.bottomBtn.tag = null
        } else {
            viewHolder.bottomBtn.visibility = View.VISIBLE
            viewHolder.bottomBtn.text = model.bottomText
            viewHolder.bottomBtn.tag = model.recordingId ?: ""
        }
    }

    class ChatRecordingCellModel : RecordingShareComponent.ShareRecordingModel()

    class ViewHolder(itemView: View) : ShareViewHolder(itemView) {

        val cbCheckBox: InterceptableCheckBox by bindView(R.id.cb_check_box)
    }
}
