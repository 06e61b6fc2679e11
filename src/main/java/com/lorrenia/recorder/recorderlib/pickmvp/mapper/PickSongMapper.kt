/*
 * Turns a page response into list rows inside an RxJava stream: the input is cast to PickSongRes,
 * each RecordPickSongBean becomes a RecordSongComponent.SongItem bound to it, in order, and the
 * rows go into a new CursorResponse along with the source callback value.
 */
package com.lorrenia.recorder.recorderlib.pickmvp.mapper

import com.lorrenia.recorder.recorderlib.picksong.bean.PickSongRes
import com.lorrenia.recorder.recorderlib.picksong.bean.RecordPickSongBean
import com.lorrenia.recorder.recorderlib.picksong.component.RecordSongComponent
import com.lorrenia.quasato.general.base.CursorResponse
import io.reactivex.functions.Function

class PickSongMapper : Function<Any, CursorResponse<Any>> {

    private fun toSongList(res: PickSongRes): CursorResponse<Any> {
        val response = CursorResponse<Any>()
        val songs: MutableList<Any> = ArrayList()
        // Null items are handled like an empty list, which gives an empty page that still carries
        // the callback.
        val items = res.items ?: mutableListOf()
        if (items.isNotEmpty()) {
            val iterator: Iterator<RecordPickSongBean> = items.iterator()
            while (iterator.hasNext()) {
                val bean = iterator.next()
                val song = RecordSongComponent.SongItem()
                song.bindSong(bean)
                songs.add(song)
            }
        }

        response.items = songs
        response.callback = res.callback
        return response
    }

    @Throws(Exception::class)
    override fun apply(o: Any): CursorResponse<Any> {
        // Any input other than a PickSongRes throws ClassCastException here, and Rx reports it as
        // a stream error.
        return toSongList(o as PickSongRes)
    }
}
