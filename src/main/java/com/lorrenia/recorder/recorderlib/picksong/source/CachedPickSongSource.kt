/*
 * Loads pick-song data and turns the response into a CursorResponse through PickSongMapper. With
 * useCache, the request uses the recordId given at construction and goes through cacheFirst,
 * stored under the key "pick_song_" plus the suffix. Without it, the request uses the id argument
 * and skips the cache.
 */
package com.lorrenia.recorder.recorderlib.picksong.source

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.recorder.recorderlib.network.RecorderApiRepository
import com.lorrenia.recorder.recorderlib.picksong.bean.PickSongRes
import com.lorrenia.recorder.recorderlib.pickmvp.mapper.PickSongMapper
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.base.DataSource
import io.reactivex.Observable

class CachedPickSongSource(private val recordId: String?, cacheSuffix: String?) : DataSource<Any> {
    private val cachePrefix = "pick_song"
    private val cacheSuffix = cacheSuffix


    override fun load(useCache: Boolean, id: String?, vararg args: Any?): Observable<CursorResponse<Any>> {
        AppMethodBeat.i(136358)
        val response = if (useCache) {
            RecorderApiRepository.apiService.getRecordSongBean(recordId)
                .compose(
                        CacheTransformers.cacheFirst(
                                "${cachePrefix}_${cacheSuffix}", PickSongRes::class.java)
                )
        } else {
            // Here the id argument is used, not recordId, so the two branches can ask for
            // different records.
            RecorderApiRepository.apiService.getRecordSongBean(id)
        }

        return response
                .map(PickSongMapper())
                .apply { AppMethodBeat.o(136358) }
    }
}
