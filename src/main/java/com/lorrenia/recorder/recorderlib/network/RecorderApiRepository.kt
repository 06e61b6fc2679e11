/*
 * Builds the recorder ApiService through ApiClientFactory the first time it is used and keeps that
 * one instance. Each property and method passes its call straight to apiService and returns its
 * RxJava Observable unchanged.
 */
package com.lorrenia.recorder.recorderlib.network

import com.lorrenia.framework.App
import com.lorrenia.framework.throttle.ApiClientFactory
import com.lorrenia.recorder.recorderlib.bean.DistortionRequestBean
import com.lorrenia.recorder.recorderlib.bean.DistortionUploadMediaResponse
import com.lorrenia.recorder.recorderlib.bean.ReportLatencyRequest
import io.reactivex.Observable
import retrofit2.Response

/**
 * recorderApi
 */
object RecorderApiRepository {
    /**
     * Kotlin's default lazy is synchronized, so the service is created only once even if several
     * threads reach it first at the same time.
     */
    private val serviceLazy =
        lazy { ApiClientFactory.ServiceCreator(App.INSTANCE).create(ApiService::class.java) }

    val apiService: ApiService get() = serviceLazy.value

    /**
     * 获取变声的上传配置
     */
    val distortionUploadMedia: Observable<DistortionUploadMediaResponse>
        get() = apiService.distortionUploadMedia

    /**
     * 上报变声的数据
     */
    fun reportDistortion2(distortionRequest: DistortionRequestBean): Observable<Response<Void?>> {
        return apiService.reportDistortion(distortionRequest)
    }

    /**
     * 上报录音耗时
     */
    fun reportLatency2(reportLatencyRequest: ReportLatencyRequest): Observable<Response<Void>> {
        // Wrapping the result in Response lets callers check the HTTP status even though no body
        // is read.
        return apiService.reportLatency(reportLatencyRequest)
    }
}
