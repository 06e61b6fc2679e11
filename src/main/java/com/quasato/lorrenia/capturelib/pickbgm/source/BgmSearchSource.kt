/*
 * Loads BGM search results. A refresh searches by the song name in the first extra argument, later
 * pages fetch by the query cursor, and both go through the recording list mapper.
 */
package com.quasato.lorrenia.capturelib.pickbgm.source

import com.quasato.lorrenia.capturelib.network.ApiClient
import com.quasato.lorrenia.capturelib.pickbgm.mapper.RecordingListMapper
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import io.reactivex.Observable

class BgmSearchSource : DataSource<Any> {
    override fun load(isRefresh: Boolean, query: String?, vararg args: Any?): Observable<CursorResponse<Any>> {
        val observable = if (isRefresh) {
            val songName = args.getOrNull(0) as String
            ApiClient.service.searchBgm(songName)
        } else {
            ApiClient.service.getBgmRecording(query)
        }
        return observable.map(RecordingListMapper())
    }
}
