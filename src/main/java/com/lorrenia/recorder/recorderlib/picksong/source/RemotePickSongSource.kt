/*
 * Fetches pick-song data without caching and maps it through PickSongMapper. When useOffline is
 * true, it searches by a keyword taken from the first extra argument. Otherwise it requests the
 * record song for the given id.
 */
package com.lorrenia.recorder.recorderlib.picksong.source

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.recorder.recorderlib.network.RecorderApiRepository
import com.lorrenia.recorder.recorderlib.pickmvp.mapper.PickSongMapper
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import io.reactivex.Observable

class RemotePickSongSource : DataSource<Any> {

    override fun load(useOffline: Boolean, id: String?, vararg args: Any?): Observable<CursorResponse<Any>> {
        AppMethodBeat.i(136359)
        // getOrNull yields null when no extra arguments are passed, instead of throwing an index
        // error.
        val keyword = args.getOrNull(0)
        val response = if (useOffline) {
            // The keyword is cast directly, so callers must pass a non-null String first whenever
            // useOffline is true.
            RecorderApiRepository.apiService.searchSong(keyword as String)
        } else {
            RecorderApiRepository.apiService.getRecordSongBean(id)
        }
        return response
                .map(PickSongMapper())
                .apply { AppMethodBeat.o(136359) }
    }
}
