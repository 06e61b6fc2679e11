/*
 * ViewModel that loads live recommendations for the home screen. Each call returns a new LiveData
 * and launches an IO coroutine in viewModelScope, which is cancelled when the view model is
 * cleared. That coroutine posts the response body to the LiveData.
 */
package com.lorrenia.quasato.sing.fragment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorrenia.quasato.bean.BaseRecommendLivePartyBean
import com.lorrenia.quasato.QuasaToApplication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewSingFragmentViewModel : ViewModel() {
    fun loadLiveRecommend(source: String): LiveData<BaseRecommendLivePartyBean> {
        val liveData = MutableLiveData<BaseRecommendLivePartyBean>()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // execute() blocks until the response arrives, which is why this runs on the IO
                // dispatcher.
                val response = QuasaToApplication.getApplicationComponent().apiClient.api().getFriendLiveStatusForHome(source, null).execute()
                val body = response.body()
                if (body != null) {
                    // postValue is used because this runs off the main thread; a null body posts
                    // nothing.
                    liveData.postValue(body)
                }
            } catch (e: Exception) {
                // failures are ignored; the live data simply stays empty
            }
        }
        // This is returned at once, before the request finishes, and each call gets its own
        // request and LiveData.
        return liveData
    }
}
