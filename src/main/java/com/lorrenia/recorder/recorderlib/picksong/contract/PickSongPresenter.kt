/*
 * Paged list presenter for songs, bound to PickSongView, that adds abstract playSong and
 * pausePlayback. It hands an identity lambda and null to PagedListPresenter as its second and
 * third arguments.
 */
package com.lorrenia.recorder.recorderlib.picksong.contract

import com.lorrenia.recorder.recorderlib.picksong.component.RecordSongComponent
import com.lorrenia.quasato.general.base.DataSource
import com.lorrenia.quasato.general.base.PagedListPresenter

abstract class PickSongPresenter(dataSource: DataSource<Any>) :
    PagedListPresenter<Any, PickSongView>(dataSource, { it }, null) {

    override fun getViewClass(): Class<PickSongView> = PickSongView::class.java

    abstract fun playSong(song: RecordSongComponent.SongItem?)

    abstract fun pausePlayback()
}
