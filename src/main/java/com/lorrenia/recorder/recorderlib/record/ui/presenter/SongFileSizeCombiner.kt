/*
 * An RxJava BiFunction that merges a GetUserSongResponse and a bodiless Retrofit Response into one
 * UserSongAndChorusFileSize. When it is used as a zip function, it runs once per pair of items
 * from the two sources.
 */
package com.lorrenia.recorder.recorderlib.record.ui.presenter

import com.quasato.app.model.GetUserSongResponse
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.recorder.recorderlib.bean.UserSongAndChorusFileSize
import io.reactivex.functions.BiFunction
import retrofit2.Response

internal object SongFileSizeCombiner : BiFunction<GetUserSongResponse, Response<Void>, UserSongAndChorusFileSize> {
    override fun apply(t1: GetUserSongResponse, t2: Response<Void>): UserSongAndChorusFileSize {
        AppMethodBeat.i(135191)
        return combine(t1, t2).also {
            AppMethodBeat.o(135191)
        }
    }

    /**
     * Passes both values, unchanged and in this order, to the UserSongAndChorusFileSize
     * constructor.
     */
    private fun combine(response: GetUserSongResponse, chorusResponse: Response<Void>): UserSongAndChorusFileSize {
        AppMethodBeat.i(135195)
        return UserSongAndChorusFileSize(response, chorusResponse).also {
            AppMethodBeat.o(135195)
        }
    }

}
