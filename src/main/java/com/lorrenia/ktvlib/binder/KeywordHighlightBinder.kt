/*
 * Binds a room item the way RoomBinder does, then replaces the plain index and title text with
 * copies where the keyword from the injected KeywordLookup is coloured with R.color.ktv_r.
 * bindView goes straight to bindRoom, which runs the base binding first, so the highlighted text
 * is written last and stays.
 */
package com.lorrenia.ktvlib.binder

import android.content.Context
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.general.view.recyclerview.RecyclerItemListener
import com.lorrenia.quasato.ktv.bean.RoomBean

/**
 * Room binder that highlights the current keyword in the room index and title.
 */
class KeywordHighlightBinder @JvmOverloads constructor(
    context: Context,
    private val keywordLookup: KeywordLookup,
    clickListener: ItemClickListener?,
    longClickListener: RecyclerItemListener? = null
) : RoomBinder<RoomBinder.ViewHolder>(context, clickListener, longClickListener) {

    override fun bindView(holder: ViewHolder, item: RoomBean) {
        bindRoom(holder, item)
    }

    override fun bindRoom(holder: ViewHolder, item: RoomBean) {
        super.bindRoom(holder, item)
        // This must run after super.bindRoom, because the base sets index and title to plain text
        // and would otherwise overwrite the highlighting; the keyword is fetched on every bind, so
        // a changed keyword shows up on the next rebind.
        holder.index.text = StringUtils.highlightKeyword(
            item.index.toString(),
            keywordLookup.getKeyword(),
            R.color.ktv_r,
            false
        )
        holder.title.text = StringUtils.highlightKeyword(
            item.name,
            keywordLookup.getKeyword(),
            R.color.ktv_r,
            false
        )
    }

    /**
     * Asked for the keyword twice on every bind, once for the index and once for the title.
     */
    interface KeywordLookup {
        fun getKeyword(): String
    }
}
