/*
 * Binds search-result songs into list rows. createHolder inflates a row and sets the title's size,
 * typeface and color once. bindSong fills the title, artist, a fixed description line, the cover
 * and a click handler from each SearchSong. setSuggestText stores the query that titles are
 * highlighted against. bindItem forwards to bindExtra, which is empty, and taps go to the optional
 * SongClickListener, so with a null listener a tap does nothing.
 */
package com.lorrenia.quasato.youtube.component

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.common.view.tag.MultiTagTextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.diagnostics.TagStyler
import com.lorrenia.quasato.general.bean.SearchSong

class YoutubeSearchSongItemComponent(uiInterface: SongClickListener?): TraceBindComponent<YoutubeSearchSongItemComponent.ViewHolder, SearchSong>() {

    val clickListener = uiInterface
    /**
     * Starts empty and is shared by every row this component binds; only setSuggestText changes
     * it.
     */
    private var suggestText = ""

    override fun d(parent: ViewGroup): ViewHolder {
        return createHolder(parent)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.acx, parent, false)
        val holder = ViewHolder(itemView)
        // Title styling is applied only when the holder is created, not in bindSong, so recycled
        // holders keep it and a bind never resets it.
        holder.tvSong.setTextSize(15f)
        holder.tvSong.setTypeFace(Typeface.DEFAULT)
        holder.tvSong.setTextColor(ResourceUtils.getColor(R.color.a11))
        return holder
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivIcon: ImageView by bindView(R.id.b2n)
        val tvSong: MultiTagTextView by bindView(R.id.dua)
        val tvSinger: TextView by bindView(R.id.du3)
        val tvDes: TextView by bindView(R.id.de_)
    }

    override fun g(holder: ViewHolder, item: SearchSong) {
        bindSong(holder, item)
    }

    override fun bindItem(holder: ViewHolder, data: SearchSong) {
        bindExtra(holder, data)
    }

    fun bindSong(holder: ViewHolder, song: SearchSong) {
        val title: String = song.title
        if (!TextUtils.isEmpty(title)) {
            // An empty title clears the text. Matches of suggestText are drawn in
            // the mq color.
            holder.tvSong.setText(StringUtils.highlightText(title, suggestText, R.color.mq, false))
        } else {
            holder.tvSong.setText("")
        }
        // Tags are applied even when the title is empty.
        TagStyler.applyTags(holder.tvSong, song.is_vip, song.token_price, song.hd, song.showScore, song.isSupoortCorrectAudio, song.isLimitFree)
        holder.tvSinger.setText(song.artist)
        // The description gets the same background, color, text and leading drawable on every
        // bind, whatever the song's data.
        holder.tvDes.background = null
        holder.tvDes.setTextColor(ResourceUtils.getColor(R.color.a1r))
        holder.tvDes.setText(R.string.app_name)
        holder.tvDes.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.c2n, 0, 0, 0)
        // The cny drawable is shown both while the cover loads and when the load fails.
        GlideHelper.with(holder.ivIcon.context).load(song.cover_image).placeholder(R.drawable.cny).error(R.drawable.cny).into(holder.ivIcon)
        // The listener is replaced on each bind so a tap reports the song this row currently
        // shows, not one bound earlier.
        holder.itemView.setOnClickListener {
            clickListener?.onItemClick(song)
        }
    }

    fun bindExtra(holder: ViewHolder, song: SearchSong) {

    }

    /**
     * Only the stored text changes; rows that are already bound keep their old highlight until
     * they are bound again.
     */
    fun setSuggestText(text: String) {
        suggestText = text
    }

    interface SongClickListener {
        fun onItemClick(item: SearchSong)
    }
}
