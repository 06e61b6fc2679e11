package com.lorrenia.quasato.uploader.v2.smupload.transfer.network

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 分片上传API服务
 */
interface ApiService {

    /**
     * 初始化上传
     * @param req InitUploadReq
     * @return Call<InitUploadResp>
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/upload/init")
    fun initUpload(@Body req: InitUploadReq): Call<InitUploadResp>

    /**
     * 上传完成
     * @param req CompleteUploadReq
     * @return Call<CompleteUploadResp>
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/upload/complete")
    fun completeUpload(@Body req: CompleteUploadReq): Call<CompleteUploadResp>

    /**
     * 列取已上传的分块
     * @param uploadId Long 上传id
     * @return Call<ListPartsResp>
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/upload/uploaded-parts")
    fun listUpload(@Query("upload_id") uploadId: Long): Call<ListPartsResp>

    /**
     * 获取重新上传的分块时使用
     * @param req GetPartsReq
     * @return Call<GetPartsResp>
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/upload/part-repeat")
    fun getPartsUpload(@Body req: GetPartsReq): Call<GetPartsResp>
}
