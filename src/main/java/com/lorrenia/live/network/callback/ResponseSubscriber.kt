/*
 * Turns ApiSubscriber callbacks into a ResponseCallback with success and failure paths: server and
 * network errors go straight to onFailure, and delivered data is sorted by its dm_error code. A
 * null listener drops every outcome.
 */
package com.lorrenia.live.network.callback

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.live.model.response.BaseResponse

class ResponseSubscriber<M : BaseResponse>(private val listener: ResponseCallback<M>?) : ApiSubscriber<M>() {

    override fun onServerError(code: Int, message: String?) {
        AppMethodBeat.i(71259)
        listener?.onFailure(code, message)
        AppMethodBeat.o(71259)
    }

    override fun onNetworkError(tr: Throwable) {
        AppMethodBeat.i(71263)
        // Network failures carry no server code, so they are reported with the fixed code -5 and
        // message "onNetError".
        listener?.onFailure(-5,"onNetError")
        AppMethodBeat.o(71263)
    }

    override fun onData(data: M) {
        AppMethodBeat.i(71269)
        handleResponse(data)
        AppMethodBeat.o(71269)
    }

    fun handleResponse(model: M) {
        AppMethodBeat.i(71266)
        when (model.dm_error) {
            0 -> listener?.onSuccess(model)
            // For this code the whole response is serialized to JSON as the message, so the
            // callback receives every field and not only error_msg.
            10712 -> listener?.onFailure(model.dm_error, JsonUtils.toJson(model))

            else -> listener?.onFailure(model.dm_error, model.error_msg)
        }
        AppMethodBeat.o(71266)
    }


    override fun onFinished() {
    }
}
