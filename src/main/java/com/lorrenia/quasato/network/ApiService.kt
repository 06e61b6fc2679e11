/*
 * Declares the Retrofit contract that posts an ad reward request as the body and delivers the
 * server's reply as an RxJava Observable.
 */
package com.lorrenia.quasato.network

import com.lorrenia.quasato.rewarded.bean.AdRewardRequest
import com.lorrenia.quasato.rewarded.bean.AdRewardResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    /**
     * 激励视频获取金币请求
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/money/reward-admod")
    fun getAdRewarded(@Body adRewardRequest: AdRewardRequest): Observable<AdRewardResponse>

}
