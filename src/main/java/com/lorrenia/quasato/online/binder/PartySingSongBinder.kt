/*
 * Customizes the base song row for party use. bindSong goes through bindSongWithLabel, which runs
 * the base binding first and then replaces the sing button's text with the party label. bindExtra
 * keeps the base extras but always hides the play state icon.
 */
package com.lorrenia.quasato.online.binder

import android.content.Context
import android.view.View
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.sing.bean.SongBean
import com.lorrenia.quasato.sing.binder.BaseSongBinder
import com.lorrenia.quasato.sing.binder.SubItemBinder
import com.lorrenia.quasato.onlinelib.R

class PartySingSongBinder(context: Context, subClickListener: SubItemBinder.OnSubItemClickListener?, logParamsInterface: PageSourceProvider) : BaseSongBinder(context, subClickListener, logParamsInterface) {
    override fun bindSong(holder: BaseSongBinder.ViewHolder, item: SongBean) {
        bindSongWithLabel(holder, item)
    }

    protected fun bindSongWithLabel(holder: BaseSongBinder.ViewHolder, item: SongBean) {
        // The base binding runs first so the label set next isn't overwritten by it.
        super.bindSong(holder, item)
        holder.sing.text = ResourceUtils.getString(R.string.online_y0)
    }

    override fun bindExtra(holder: BaseSongBinder.ViewHolder, item: SongBean) {
        super.bindExtra(holder, item)
        // Hidden after the base bindExtra runs, so any visibility the base sets is overridden.
        holder.ivPlayState.visibility = View.GONE
    }
}
