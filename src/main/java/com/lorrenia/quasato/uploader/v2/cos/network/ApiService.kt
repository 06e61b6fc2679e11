/*
 * Declares three Retrofit endpoints for uploads: a credential fetch, a request for upload URLs,
 * and a completion report. Each returns an unexecuted Call, so nothing is sent until the caller
 * executes or enqueues it.
 */
package com.lorrenia.quasato.uploader.v2.cos.network

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.quasato.uploader.v2.cos.model.CosCredentialBean
import com.lorrenia.quasato.uploader.v2.cos.model.CosGetUploadUrlsRequest
import com.lorrenia.quasato.uploader.v2.cos.model.CosUploadCompleteRequest
import com.lorrenia.quasato.uploader.v2.cos.model.CosUploadUrls
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiService {
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/cos-cred")
    fun getCosCredential(): Call<CosCredentialBean>

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/upload-path")
    fun getCosUploadUrls(@Body getUploadUrlsRequest: CosGetUploadUrlsRequest): Call<CosUploadUrls>

    /**
     * The completion reply carries no data, so it maps to EmptyResponse.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/upload-path/complete")
    fun doCosUploadComplete(@Body getUploadUrlsRequest: CosUploadCompleteRequest): Call<EmptyResponse>
}
