/*
 * Pages a MineRecordList built from a nullable user id into a PlayListSongView, passing the base
 * class an identity lambda and null as its last argument.
 */
package com.lorrenia.quasato.playlist.contract

import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.playlist.recordlist.MineRecordList

class PlayListSongPresenter(userId: Long?) : PagedListPresenter<Any, PlayListSongView>(MineRecordList(userId), { it }, null) {

    override fun getViewClass(): Class<PlayListSongView> = PlayListSongView::class.java
}
