/*
 * Renders a share message cell in a selection mode where each row carries a checkbox.
 * createViewHolder inflates the layout, sets the avatar border and passes the row, its checkbox
 * and the selection listener to bindCheckLimit. bindModel then links the checkbox to the current
 * model through bindSelectMessage and fills in the sender info, share card, bottom button and
 * send-status indicators. Unlike ChatPageResendComponent, this component attaches no link, avatar
 * or resend click listeners, and it loads the cover image only while the view's context is alive.
 * The d and g overrides route to createViewHolder and bindModel.
 */
package com.lorrenia.chatlib.chat.component.sendstatus

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.bindCheckLimit
import com.lorrenia.chatlib.chat.bindSelectMessage
import com.lorrenia.chatlib.chat.component.recording.SelectSelfChatRecordingCellComponent
import com.lorrenia.chatlib.chat.component.viewholder.SelfShareViewHolder
import com.lorrenia.chatlib.chat.intercept.MessageSelectionListener
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideHelper
import io.rong.imlib.model.Message

/**
 * selectMsgListener is handed to bindCheckLimit once at creation and to bindSelectMessage on each
 * bind.
 */
class SelectOtherCellComponentAlt(private val selectMsgListener: MessageSelectionListener) :
    com.quavarex.lego.LegoComponent<SelectSelfChatRecordingCellComponent.ViewHolder, SelectOtherCellComponentAlt.SelectSelfShareModel>() {

    @Suppress("MemberVisibilityCanBePrivate")
    class SelectSelfShareModel : ShareCellComponent2.ShareModel()

    fun createViewHolder(parent: ViewGroup): SelectSelfChatRecordingCellComponent.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.o0, parent, false)

        val holder: SelectSelfChatRecordingCellComponent.ViewHolder =
            SelectSelfChatRecordingCellComponent.ViewHolder(view)

        holder.msgAvatar.setBorder(R.color.d, 0.5F)

        /**
         * Runs once per holder, before any model exists; the per-row model is supplied later by
         * bindSelectMessage.
         */
        holder.itemView.bindCheckLimit(
            holder.cbCheckBox,
            selectMsgListener
        )
        return holder
    }

    fun bindModel(
        holder: SelectSelfChatRecordingCellComponent.ViewHolder,
        model: SelectSelfShareModel
    ) {
        // Repeated on every bind because a recycled holder may still be linked to a different
        // message.
        holder.itemView.bindSelectMessage(
            holder.cbCheckBox,
            model,
            selectMsgListener
        )

        bindSenderInfo(holder, model)
        bindContent(holder, model)

        // Only the text and visibility are set here; this component attaches no click listener to
        // the button.
        if (model.showButton) {
            holder.bottomBtn.visibility = View.VISIBLE
            holder.bottomBtn.text = model.actionButtonName
        } else {
            holder.bottomBtn.visibility = View.GONE
        }

        // SENDING shows loading, FAILED shows fail, and every other status hides both.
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

    /**
     * Hides avatar and nickname independently when their value is null or empty, so a cell may
     * show either, both or neither.
     */
    private fun bindSenderInfo(holder: SelfShareViewHolder, item: SelectSelfShareModel) {
        if (item.ownerAvatar.isNullOrEmpty()) {
            holder.msgAvatar.visibility = View.GONE
        } else {
            holder.msgAvatar.visibility = View.VISIBLE
            holder.msgAvatar.setAvatarUrl(item.ownerAvatar)
        }

        if (item.ownerName.isNullOrEmpty()) {
            holder.msgNick.visibility = View.GONE
        } else {
            holder.msgNick.visibility = View.VISIBLE
            holder.msgNick.text = item.ownerName
        }
    }

    /**
     * Without a cover image, the description may take 3 lines and the title is hidden; with an
     * image, it is trimmed to 2 lines.
     */
    private fun bindContent(holder: SelfShareViewHolder, item: SelectSelfShareModel) {
        if (item.shareImageUrl.isNullOrEmpty()) {
            holder.msgCover.visibility = View.GONE
            holder.msgDescription.setTrimLines(3)
            holder.msgTitle.visibility = View.GONE
        } else {
            holder.msgDescription.setTrimLines(2)
            holder.msgCover.visibility = View.VISIBLE
            // When the context is no longer alive the load is skipped, while msgCover has already
            // been made visible above.
            if (holder.msgCover.context.isContextAlive) {
                GlideHelper.withView(holder.msgCover)
                    .load(item.shareImageUrl)
                    .placeholder(R.drawable.w)
                    .dontAnimate()
                    .into(holder.msgCover)
            }
            if (item.shareTitle.isNullOrEmpty()) {
                holder.msgTitle.visibility = View.GONE
            } else {
                holder.msgTitle.text = item.shareTitle
                holder.msgTitle.visibility = View.VISIBLE
            }
        }

        if (item.shareDesc.isNullOrEmpty()) {
            holder.msgDescription.visibility = View.GONE
        } else {
            holder.msgDescription.visibility = View.VISIBLE
            // The formatted description is built once and cached on the model
            if (item.description == null) {
                item.description = ChatMessageUtils.buildNoticeText(holder.itemView.context,
                    item.shareDesc)
            }
            holder.msgDescription.text = item.description
        }

        // Both null and any unrecognised type hide the badge and clear its bitmap, so a recycled
        // holder drops the previous icon.
        when (item.featuresIconType) {
            null -> {
                holder.ivCenterIcon.visibility = View.GONE
                holder.ivCenterIcon.setImageBitmap(null)
            }
            "ktv" -> {
                holder.ivCenterIcon.visibility = View.VISIBLE
                holder.ivCenterIcon.setImageResource(R.drawable.t)
            }
            "vocal" -> {
                holder.ivCenterIcon.visibility = View.VISIBLE
                holder.ivCenterIcon.setImageResource(R.drawable.v)
            }
            "play" -> {
                holder.ivCenterIcon.visibility = View.VISIBLE
                holder.ivCenterIcon.setImageResource(R.drawable.H)
            }
            "live" -> {
                holder.ivCenterIcon.visibility = View.VISIBLE
                holder.ivCenterIcon.setImageResource(R.drawable.u)
            }
            else -> {
                holder.ivCenterIcon.visibility = View.GONE
                holder.ivCenterIcon.setImageBitmap(null)
            }
        }

    }

    /**
     * Delegates holder creation to createViewHolder.
     */
    override fun d(parent: ViewGroup): SelectSelfChatRecordingCellComponent.ViewHolder {
        return createViewHolder(parent)
    }

    /**
     * Delegates to bindModel; the casts repeat the parameter types already declared.
     */
    override fun g(holder: SelectSelfChatRecordingCellComponent.ViewHolder, item: SelectOtherCellComponentAlt.SelectSelfShareModel) {
        bindModel(holder as SelectSelfChatRecordingCellComponent.ViewHolder, item as SelectSelfShareModel)
    }

}
