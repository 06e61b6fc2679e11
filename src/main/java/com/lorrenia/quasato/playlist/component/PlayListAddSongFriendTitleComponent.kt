package com.lorrenia.quasato.playlist.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView

/**
 * Section title of the friends' recordings list (friends, then people followed), with a "more"
 * entry that opens the full list of that section.
 */
class PlayListAddSongFriendTitleComponent(private val listener: Listener?) :
    LegoComponent<PlayListAddSongFriendTitleComponent.ViewHolder, PlayListAddSongFriendTitleComponent.TitleItemModel>() {

    override fun d(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.playlist_item_add_song_friend_title, parent, false))
    }

    override fun g(holder: ViewHolder, model: TitleItemModel) {
        holder.tvTitle.setText(model.titleRes)
        holder.tvMore.setOnClickListener {
            listener?.onClick(model.type)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView by bindView(R.id.playlist_add_song_friend_title)
        val tvMore: TextView by bindView(R.id.playlist_add_song_friend_more)
    }

    /**
     * type is 0 for friends and 1 for people followed.
     */
    data class TitleItemModel(val titleRes: Int, val type: Int)

    interface Listener {
        fun onClick(type: Int)
    }
}
