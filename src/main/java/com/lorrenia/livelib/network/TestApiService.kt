/*
 * Declares a Retrofit GET call that fetches one page of live feed data for a category and user,
 * emitted as an RxJava Observable.
 */
package com.lorrenia.livelib.network

import com.lorrenia.livelib.bean.LiveDataBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface TestApiService {
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/feed/live")
    fun getLiveCategoryData(@Query("type") categoryID: String, @Query("page") page: Int, @Query("pageSize") pageSize:Int, @Query("user_id") userId:String): Observable<LiveDataBean.LiveData>


}
