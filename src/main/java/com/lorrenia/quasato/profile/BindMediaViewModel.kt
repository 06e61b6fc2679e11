/*
 * Exposes binding and unbinding of media channels as LiveData, sending each request through the
 * API client fetched lazily from the application component.
 */
package com.lorrenia.quasato.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.model.ApiResult
import com.lorrenia.framework.toLiveData
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.profile.bean.ReqBindMedia

/**
 * ViewModel for binding and unbinding media channels.
 */
class BindMediaViewModel : ViewModel() {
    val api: QuasatoApiClient by lazy { QuasaToApplication.getApplicationComponent().apiClient }

    fun bindMedia(body: ReqBindMedia): LiveData<ApiResult<EmptyResponse?>> {
        if (!body.link.startsWith("http")) {
            body.link = "https://${body.link}"
        }
        return toLiveData(api.bindMedia(body))
    }

    fun unbindMedia(channel: String): LiveData<ApiResult<EmptyResponse?>> {
        return toLiveData(api.unbindMedia(channel))
    }
}
