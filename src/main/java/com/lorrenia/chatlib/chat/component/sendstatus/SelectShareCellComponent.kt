/*
 * Renders a shared post as a selectable row, for screens where chat messages are picked with a
 * check box instead of being opened. The component inflates a row and wires its check-box limit to
 * the selection listener once for each created holder. Each bind then marks the row's selection
 * state and fills the sender avatar, the post owner's avatar and name, the cover, title,
 * description and feature icon, and shows or hides the action button. The model is
 * ShareCellComponent2's ShareModel with nothing added, so the fields its update() fills drive
 * every bind here.
 */
package com.lorrenia.chatlib.chat.component.sendstatus

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.bindCheckLimit
import com.lorrenia.chatlib.chat.bindSelectMessage
import com.lorrenia.chatlib.chat.component.recording.SelectChatRecordingCellComponent
import com.lorrenia.chatlib.chat.component.viewholder.ShareViewHolder
import com.lorrenia.chatlib.chat.intercept.MessageSelectionListener
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideApp

/**
 * The only state is the listener passed in. Every view holder this component creates shares it,
 * both for the row's check limit and for each bind's selection state.
 */
class SelectShareCellComponent(selectMsgListener: MessageSelectionListener) :
    com.quavarex.lego.LegoComponent<SelectChatRecordingCellComponent.ViewHolder, SelectShareCellComponent.SelectShareModel>() {
    /**
     * Assigned once in init and never replaced, so all rows report to the same listener.
     */
    private val selectListener: MessageSelectionListener

    init {
        AppMethodBeat.i(138671)
        selectListener = selectMsgListener
        AppMethodBeat.o(138671)
    }

    /**
     * Inflates one row and wraps it in the recording component's ViewHolder. The check-limit
     * binding is attached here rather than on bind, so it is wired once per created holder.
     */
    override fun d(parent: ViewGroup): SelectChatRecordingCellComponent.ViewHolder {
        AppMethodBeat.i(138649)
        val rootView =
            LayoutInflater.from(parent.context).inflate(R.layout.j0, parent, false)
        val viewHolder = SelectChatRecordingCellComponent.ViewHolder(rootView)
        viewHolder.msgAvatar.setBorder(R.color.d, 0.5f)
        viewHolder.itemView.bindCheckLimit(viewHolder.cbCheckBox, selectListener)
        AppMethodBeat.o(138649)
        return viewHolder
    }

    /**
     * Binds one model into a holder that may be reused. The visibility of the action button is
     * written in both directions because the holder can still show the previous model's state.
     */
    override fun g(
        holder: SelectChatRecordingCellComponent.ViewHolder,
        model: SelectShareModel
    ) {
        AppMethodBeat.i(138657)
        // Selection state is bound first, through the same listener that the check-limit binding
        // in d uses.
        holder.itemView.bindSelectMessage(holder.cbCheckBox, model, selectListener)
        holder.img.setAvatarUrl(model.userAvatar)
        bindUserInfo(holder, model)
        bindMessageBody(holder, model)
        if (model.showButton) {
            holder.bottomBtn.visibility = View.VISIBLE
            holder.bottomBtn.text = model.actionButtonName
        } else {
            holder.bottomBtn.visibility = View.GONE
        }
        AppMethodBeat.o(138657)
    }

    /**
     * This takes a ShareViewHolder, so the ViewHolder built in d must be one for this call to
     * compile. The owner row shows when either the avatar URL or the name is non-empty, and hides
     * only when both are null or empty; an empty avatar with a non-empty name still shows the row
     * with that name.
     */
    private fun bindUserInfo(
        holder: ShareViewHolder,
        model: SelectShareModel
    ) {
        AppMethodBeat.i(138663)
        val avatar = model.ownerAvatar
        val nick = model.ownerName
        if (avatar.isNullOrEmpty()) {
            if (nick.isNullOrEmpty()) {
                holder.rlUserInfo.visibility = View.GONE
            } else {
                holder.rlUserInfo.visibility = View.VISIBLE
                holder.msgAvatar.setAvatarUrl(model.ownerAvatar)
                holder.msgNick.text = model.ownerName
            }
        } else {
            holder.rlUserInfo.visibility = View.VISIBLE
            holder.msgAvatar.setAvatarUrl(model.ownerAvatar)
            holder.msgNick.text = model.ownerName
        }
        AppMethodBeat.o(138663)
    }

    private fun bindMessageBody(
        holder: ShareViewHolder,
        model: SelectShareModel
    ) {
        AppMethodBeat.i(138669)
        val cover = model.shareImageUrl
        // Without a cover, the description gets three lines and the title stays hidden even if
        // shareTitle is set. With a cover, the description keeps two lines below the title.
        if (cover.isNullOrEmpty()) {
            holder.msgCover.visibility = View.GONE
            holder.msgDescription.setTrimLines(3)
            holder.msgTitle.visibility = View.GONE
        } else {
            holder.msgDescription.setTrimLines(2)

            holder.msgCover.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(model.shareTitle)) {
                holder.msgTitle.text = model.shareTitle
                holder.msgTitle.visibility = View.VISIBLE
            } else {
                holder.msgTitle.visibility = View.GONE
            }
            // The cover is loaded only while the view's hosting activity is still alive.
            if (holder.msgCover.context.isContextAlive) {
                GlideApp.with(holder.msgCover)
                    .load(model.shareImageUrl)
                    .placeholder(R.drawable.w)
                    .dontAnimate()
                    .into(holder.msgCover)
            }

        }

        // The formatted text is built from shareDesc once and kept on the model, so later binds of
        // the same model reuse it. update() clears it, so new content is rebuilt.
        if (TextUtils.isEmpty(model.shareDesc)) {
            holder.msgDescription.visibility = View.GONE
        } else {
            holder.msgDescription.visibility = View.VISIBLE
            if (model.description == null) {
                model.description = ChatMessageUtils.buildNoticeText(
                    holder.itemView.context,
                    model.shareDesc
                )
            }
            holder.msgDescription.text = model.description
        }
        // Only "play", "live", "ktv" and "vocal" show a centre icon. Null, the model's default
        // "none" or any other value hides the icon and clears its bitmap, so a reused view keeps
        // no stale icon.
        val featuresIconType = model.featuresIconType
        if (featuresIconType != null) {
            when (featuresIconType) {
                "play" -> {
                    holder.ivCenterIcon.visibility = View.VISIBLE
                    holder.ivCenterIcon.setImageResource(R.drawable.H)
                }
                "live" -> {
                    holder.ivCenterIcon.visibility = View.VISIBLE
                    holder.ivCenterIcon.setImageResource(R.drawable.u)
                }
                "ktv" -> {
                    holder.ivCenterIcon.visibility = View.VISIBLE
                    holder.ivCenterIcon.setImageResource(R.drawable.t)
                }
                "vocal" -> {
                    holder.ivCenterIcon.visibility = View.VISIBLE
                    holder.ivCenterIcon.setImageResource(R.drawable.v)
                }
                else -> {
                    holder.ivCenterIcon.visibility = View.GONE
                    holder.ivCenterIcon.setImageBitmap(null)
                }
            }
        } else {
            holder.ivCenterIcon.visibility = View.GONE
            holder.ivCenterIcon.setImageBitmap(null)
        }
        AppMethodBeat.o(138669)
    }


    /**
     * Adds no members to ShareModel. It serves as this component's model type and stays open for
     * subclasses.
     */
    open class SelectShareModel : ShareCellComponent2.ShareModel()
}
