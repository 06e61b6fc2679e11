/*
 * Shows one fixed "song deleted" line for a multi-voice room. bindView hides the whole row when
 * the item has no seatSongItem. Otherwise it shows the row with the resource string.
 * SpanClickHelper is set as the movement method when each holder is created.
 */
package com.lorrenia.ktvlib.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.fragment.PartyBaseFragment
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.online.bean.MessageMultiVoiceDeleteSongBean
import com.lorrenia.quasato.online.announcement.SpanClickHelper

class MessageMultiVoiceDeleteSongViewBinder(
    partyBaseFragment: PartyBaseFragment
) : ItemViewBinder<MessageMultiVoiceDeleteSongBean, MessageMultiVoiceDeleteSongViewBinder.ViewHolder>() {
    override fun bindView(holder: ViewHolder, item: MessageMultiVoiceDeleteSongBean) {
        // A row without a song is set to GONE rather than left blank.
        if (item.seatSongItem == null) {
            holder.itemView.visibility = View.GONE
            return
        }
        // Holders are recycled, so visibility must be set back to VISIBLE here, or a row hidden
        // for an earlier item would stay hidden.
        holder.itemView.visibility = View.VISIBLE
        // The text comes only from the resource and is the same for every item that has a song.
        holder.tvText.text = ResourceUtils.getString(R.string.multi_voice_song_deleted)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_message_multi_voice_delete_song, parent, false)).apply {
            tvText.movementMethod = SpanClickHelper.getInstance()
        }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvText: TextView by ViewFinder.findView(this, R.id.tv_text)
        val vAvatar: CircleImageView by ViewFinder.findView(this, R.id.v_avatar)
    }
}
