/*
 * Retrofit callback for EmptyResponse calls whose outcome is not acted on: neither a failure nor a
 * response triggers further work.
 */
package com.lorrenia.recorder.recorderlib.songrecord

import com.lorrenia.framework.network2.EmptyResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 通用的空回调，用于给不关心返回结果的接口.
 */
class UploadCallback : Callback<EmptyResponse> {
    override fun onFailure(call: Call<EmptyResponse>, t: Throwable) {
    }

    override fun onResponse(call: Call<EmptyResponse>, response: Response<EmptyResponse>) {
        response.isSuccessful
    }

}
