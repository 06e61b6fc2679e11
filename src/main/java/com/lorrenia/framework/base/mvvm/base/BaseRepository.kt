/*
 * Sends requests described by BaseRequest2 through one shared Retrofit service and returns the raw
 * response body as a String. execute turns the request into a parameter map, switches to the IO
 * dispatcher, and picks the service call that matches the request's HttpMethod. The service is
 * created once, lazily, from the application instance through FallbackApiClientFactory.
 */
package com.lorrenia.framework.base.mvvm.base

import com.lorrenia.framework.App
import com.lorrenia.framework.base.cache.BaseModel2
import com.lorrenia.framework.base.cache.BaseRequest2
import com.lorrenia.framework.base.cache.BodyChecker
import com.lorrenia.framework.base.cache.HttpMethod
import com.lorrenia.framework.throttle.FallbackApiClientFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * 基础Repository
 */
interface BaseRepository<T : BaseModel2> {

    val request: BaseRequest2

    val modelClass: Class<T>

    /**
     * 按请求方法发起网络请求
     */
    suspend fun execute(req: BaseRequest2): String =
        withContext(Dispatchers.IO) {
            // The map holds every non-empty request property except file. GET sends it as query
            // parameters and the other verbs send it as the request body.
            val map = req.toMap()
            return@withContext when (req.method) {
                HttpMethod.GET -> apiService.get(req.url, BodyChecker.check(map))
                HttpMethod.POST -> apiService.post(req.url, BodyChecker.check(map))
                HttpMethod.DELETE -> apiService.delete(req.url, BodyChecker.check(map))
                HttpMethod.PUT -> apiService.put(req.url, BodyChecker.check(map))
                HttpMethod.UPLOAD_FILE -> {
                    // Upload sends only the file, as a multipart part named uploadFile with the
                    // request's content type. The parameter map is not sent.
                    val body = RequestBody.create(req.contentType(), req.file!!)
                    val uploadFiles = MultipartBody.Part.createFormData("uploadFile", req.file!!.name, body)
                    apiService.uploadFile(req.url, uploadFiles)
                }
            }
        }

    companion object {

        val apiService: ApiService by lazy {
            object : FallbackApiClientFactory.FallbackServiceCreator(App.INSTANCE) {

                /**
                 * Returns the builder unchanged, so the factory's default OkHttp setup is kept.
                 */
                override fun configureOkHttp(builder: OkHttpClient.Builder): OkHttpClient.Builder {
                    return builder
                }

            }.create(ApiService::class.java)
        }
    }

    interface ApiService {
        @GET
        suspend fun get(@Url url: String, @QueryMap body: Map<String, Any>): String

        @POST
        suspend fun post(@Url url: String, @Body body: Map<String, Any>): String

        @HTTP(method = "DELETE", hasBody = true)
        suspend fun delete(@Url url: String, @Body body: Map<String, Any>): String

        @PUT
        suspend fun put(@Url url: String, @Body body: Map<String, Any>): String

        @Multipart
        @POST
        suspend fun uploadFile(@Url url: String, @Part file: MultipartBody.Part): String
    }
}
