/*
 * Declares the Retrofit endpoints for A/B test configs and experiment lists. Both POST a
 * DeviceInfo as the body and emit the raw, unparsed response body as an RxJava Observable.
 */
package com.lorrenia.abtest.internal

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

internal interface ApiService {

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/app/ab-test/config")
    fun getABTestConfig(@Body deviceInfo: DeviceInfo): Observable<ResponseBody>

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/app/ab-test/list")
    fun getABTestExperimentList(@Body deviceInfo: DeviceInfo): Observable<ResponseBody>

}
