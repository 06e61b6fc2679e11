/*
 * Turns asynchronous Retrofit calls into LiveData that each receive one ApiResult. Both converters
 * return an empty LiveData at once and post from the enqueue callback, using code -1 and the
 * Throwable on failure. The extension expects the body itself to be an ApiResult and stamps the
 * HTTP code onto it, while observeOnce detaches after one delivery.
 */
package com.lorrenia.framework

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.lorrenia.framework.model.ApiResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Enqueues the call and posts its outcome, wrapped in an ApiResult, to the returned LiveData
fun <T> toLiveData(call: Call<T>): LiveData<ApiResult<T?>> {
    val liveData = MutableLiveData<ApiResult<T?>>()
    call.enqueue(object : Callback<T> {

        override fun onResponse(call: Call<T>, response: Response<T>) {
            // A non-2xx reply still lands here with a null body, so the result then carries only
            // the status code.
            liveData.postValue(ApiResult.build(response.body(), response.code(), null))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            liveData.postValue(ApiResult.build(null, -1, t))
        }
    })
    return liveData
}

fun <T> LiveData<T>.observeOnce(lifecycleOwner:LifecycleOwner, observer:Observer<T>){
    this.observe(lifecycleOwner, object :Observer<T>{
        override fun onChanged(t: T) {
            observer.onChanged(t)
            // Removal follows the first call, so a value the LiveData already holds when observing
            // starts counts as that single delivery.
            removeObserver(this)
        }
    })
}

fun <T : ApiResult<*>> Call<T>.toLiveDataByApiResult(): LiveData<T> {
    val liveData = MutableLiveData<T>()
    this.enqueue(object : Callback<T> {

        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            val code = response.code()
            // Mutates the parsed body so observers can read the status code alongside the payload.
            if(body is ApiResult<*>) body.httpCode = code
            if(body != null)
            liveData.postValue(body)
            else {
                // A null body, as on non-2xx replies, becomes a result with the HTTP code so
                // observers still get a value.
                liveData.postValue(ApiResult.build(null,code,null) as T)
                    }

        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            try {
                liveData.postValue(ApiResult.build(null,-1,t) as T)
                        } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    })
    return liveData
}
