/*
 * Acts on the response to a latency report upload. A successful response clears the plug flag
 * stored for the request's adaptation type, sample rate, channel count and stream type. Server
 * errors, network errors and completion do nothing.
 */
package com.lorrenia.recorder.recorderlib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.recorder.recorderlib.bean.ReportLatencyRequest
import com.lorrenia.quasato.general.db2.LatencyRepository
import retrofit2.Response

class LatencyReportObserver(private val request: ReportLatencyRequest) : ApiSubscriber<Response<Void>>() {

    override fun onServerError(code: Int, message: String) {
        "reportLatency()--->>>error!--->code=$code message=$message"
    }

    override fun onNetworkError(e: Throwable) {

    }

    override fun onData(data: Response<Void>) {
        handleResponse(data)
    }

    override fun onFinished() {

    }

    fun handleResponse(res: Response<Void>) {
        // Only a successful HTTP status clears the flag, using the same four keys the request was
        // built from. A failed response leaves the stored flag untouched.
        res.takeIf {
            it.isSuccessful
        }?.also {
            LatencyRepository.getInstance().clearPlugFlag(
                request.specialAdaptationType,
                request.curSamplerate,
                request.curChannelCount,
                request.curStreamType)
        }
    }
}
