/*
 * A subscriber for a Retrofit call with no body that reports every outcome as a short toast. It
 * shows the server's message on a server error, the network_error string on a network failure, and
 * the operation_success string when data arrives.
 */
package com.lorrenia.recorder.recorderlib.record.ui.presenter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.recorder.recorderlib.R
import retrofit2.Response

class ToastResponseSubscriber : ApiSubscriber<Response<Void>>() {
    override fun onServerError(code: Int, message: String) {
        AppMethodBeat.i(135150)
        ToastUtils.showShort(message)
        AppMethodBeat.o(135150)
    }

    override fun onNetworkError(tr: Throwable) {
        AppMethodBeat.i(135154)
        ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
        AppMethodBeat.o(135154)
    }

    override fun onData(data: Response<Void>?) {
        AppMethodBeat.i(135158)
        onSuccessResponse(data)
        AppMethodBeat.o(135158)
    }

    /**
     * The Response, which may be null, is not inspected, so the success toast appears whatever it
     * holds.
     */
    open fun onSuccessResponse(response: Response<Void>?) {
        AppMethodBeat.i(135155)
        ToastUtils.showShort(ResourceUtils.getString(R.string.operation_success))
        AppMethodBeat.o(135155)
    }

    /**
     * Nothing is done once the request completes.
     */
    override fun onFinished() {

    }

}
