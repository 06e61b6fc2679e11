/*
 * Builds one OkHttp client and uses it for the two requests of an upload session: createUpload
 * posts the file's headers and returns the server's upload id, and verifyUpload later sends a PUT
 * to that id's URL to check the upload. A status other than the one each call expects becomes an
 * UploadException.
 */
package com.lorrenia.quasato.uploader.v1.net

import android.content.Context
import com.lorrenia.framework.interceptor.UrlPlaceholderInterceptor
import com.lorrenia.quasato.uploader.v1.exception.UploadException
import com.lorrenia.quasato.uploader.v1.util.md5String
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class UploadApi(context: Context) {
    private val baseUrl = "https://upload.example"

    private val uploadUrl = baseUrl + "/api/v17/android/{flavor}/{language}/phone/{density}" + "/upload/"

    val client: OkHttpClient

    fun getUploadUrl(): String {
        return uploadUrl
    }

    private val echoUrl = uploadUrl + "echo"

    init {
        val builder = OkHttpClient.Builder()
        with(builder) {
            connectTimeout(60, TimeUnit.SECONDS)

            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(600, TimeUnit.SECONDS)

            //重试拦截器
            addInterceptor(RetryInterceptor(4, 5000))
            // Interceptors run in the order added, so the retry loop wraps this one and each retry
            // passes through it again; with 4 retries and a 5000 ms delay, the waits grow to 5,
            // 10, 15 and then 20 seconds.
            addInterceptor(UrlPlaceholderInterceptor())
        }
        client = builder.build()
    }

    /**
     *  创建文件储存
     */
    fun createUpload(fileSig: String, saveTo: String, uploadLength: Long, chunkLength: Long, md5: String): String? {
        // The Authorization value is the MD5 hex of a fixed prefix joined to saveTo; if hashing
        // fails, the header is sent empty.
        val authorization = md5String("YOUR_AUTH_SALT$saveTo")
        val request = Request.Builder()
            .addHeader("Save-To", saveTo)
            .addHeader("Upload-Length", uploadLength.toString())
            .addHeader("Chunk-Length", chunkLength.toString())
            .addHeader("Tus-Resumable", "1.0.0")
            .addHeader("Checksum", md5)
            .addHeader("Mode", "1")
            .addHeader("Authorization", authorization ?: "")
            .addHeader("entity-id", fileSig)
            .url(uploadUrl)
            .post(RequestBody.create(null, ""))
            .build()

        client.newCall(request).execute().use { response ->
            if (response.code != 201) throw UploadException(null, response.code, response.body?.string())
            // Returns null when the 201 reply has no Upload-Id header, so callers must check it.
            return response.header("Upload-Id")
        }
    }

    /**
     *  检验上传是否完成
     */
    fun verifyUpload(fileSig: String, uploadID: String) {
        val request = Request.Builder()
            .addHeader("Tus-Resumable", "1.0.0")
            .addHeader("entity-id", fileSig)
            .url(uploadUrl + uploadID)
            .put(RequestBody.create(null, ""))
            .build()

        client.newCall(request).execute().use { response ->
            if (response.code != 200)
                // Every non-200 status maps to errorCode 70003, with the real status and body kept
                // inside the message text.
                throw UploadException(uploadID, 70003, "{'code': ${response.code}, 'message': '${response.body?.string()}'}")
        }
    }

}
