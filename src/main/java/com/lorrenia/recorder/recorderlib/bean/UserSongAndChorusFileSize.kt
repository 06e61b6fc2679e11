package com.lorrenia.recorder.recorderlib.bean

import com.quasato.app.model.GetUserSongResponse
import retrofit2.Response

/**
 * The song info response and the chorus file response, fetched together before a recording starts.
 */
data class UserSongAndChorusFileSize(
        val userSongResponse: GetUserSongResponse,
        val chorusResponse: Response<Void>
)
