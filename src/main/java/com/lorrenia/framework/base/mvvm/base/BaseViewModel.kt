/*
 * Runs a repository request in the view model's coroutine scope, parses the JSON reply into the
 * repository's model class on the Default dispatcher and passes it to success. HTTP failures have
 * their error body parsed for a code and message; other failures get a fixed code.
 */
package com.lorrenia.framework.base.mvvm.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.framework.base.cache.BaseModel2
import com.lorrenia.framework.network.model.ErrorMessageBean
import com.lorrenia.framework.utils.Gsons
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

open class BaseViewModel : ViewModel() {

    fun <T : BaseModel2> launch(
        baseRepository: BaseRepository<T>,
        complete: (suspend () -> Unit)? = null,
        error: (suspend (Pair<String, String>) -> Unit)? = null,
        success: suspend (T) -> Unit
    ) {
        viewModelScope.launch {
            try {
                val jsonResult = baseRepository.execute(baseRepository.request)
                val t = withContext(Dispatchers.Default) {
                    Gsons.gson().fromJson(jsonResult, baseRepository.modelClass)
                }
                success(t)
            } catch (e: Throwable) {
                // Rethrowing lets cancellation end the coroutine normally rather than being
                // reported through error.
                if (e is CancellationException) throw e
                e.printStackTrace()
                if (e is HttpException) {
                    try {
                        val errorJson = withContext(Dispatchers.IO) {
                            e.response()?.errorBody()?.string()
                        }
                        val errorMsgBean: ErrorMessageBean? = withContext(Dispatchers.Default) {
                            Gsons.gson().fromJson(errorJson, ErrorMessageBean::class.java)
                        }
                        // Missing fields turn into text: a body without an error object gives the
                        // pair ("null", "null").
                        error?.invoke(
                            Pair(
                                errorMsgBean?.error?.code.toString(),
                                errorMsgBean?.error?.message + ""
                            )
                        )
                    } catch (e: Throwable) {
                        if (e is CancellationException) throw e
                        // The error body could not be read or parsed
                        error?.invoke(Pair("-2", "服务端正忙，请稍后再试"))
                    }
                } else {
                    // This also covers a success body that fails to parse and any exception thrown
                    // by success itself.
                    error?.invoke(Pair("-1", "网络错误，请检查网络连接后重试"))
                }
            } finally {
                // Runs after success or error, and also when the coroutine is cancelled.
                complete?.invoke()
            }
        }
    }
}
