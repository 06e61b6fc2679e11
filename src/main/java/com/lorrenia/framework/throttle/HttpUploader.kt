/*
 * Uploads a file, a file path or a bitmap's PNG bytes with an HTTP PUT, and wraps each upload in a
 * cold Observable that emits one NoBodyEntity and then completes on a 2xx response. Each public
 * method builds a RequestBody and a Request.Builder, then hands the builder and emitter to
 * sendRequest. sendRequest runs the call synchronously on the subscribing thread and turns non-2xx
 * responses and exceptions into onError. All uploads share one OkHttp client, which is built when
 * the object is first used.
 */
package com.lorrenia.framework.throttle

import android.graphics.Bitmap
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.HttpException

import com.lorrenia.framework.throttle.entity.NoBodyEntity
import com.lorrenia.framework.utils.BitmapUtils2

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * http 上传辅助类
 * 忽略Service Retrofit 及其 Interceptor Cache 等
 */
object HttpUploader {
    private val client: OkHttpClient

    init {
        val cacheDirectory = File(App.INSTANCE.cacheDir, "ktvhttpcache")
        // The cache is capped at 1024 * 1024 * 10 = 10,485,760 bytes; App.INSTANCE must already be
        // set, because the first upload call runs this init.
        val cache = Cache(cacheDirectory, 1024 * 1024 * 10L)
        val builder = OkHttpClient.Builder().apply {
            connectTimeout(20, TimeUnit.SECONDS)
            readTimeout(20, TimeUnit.SECONDS)
            writeTimeout(20, TimeUnit.SECONDS)
            cache(cache)
        }
        client = builder.build()
    }

    /**
     * The emitter is checked for disposal before every event, so a subscriber that disposed during
     * the request receives nothing.
     */
    private fun sendRequest(requestBuilder: Request.Builder, emitter: ObservableEmitter<NoBodyEntity>) {
        try {
            val call = client.newCall(requestBuilder.build())
            // use closes the response in both branches, including success, where the body is never
            // read.
            FirebasePerfOkHttpClient.execute(call).use { response ->
            if (response.isSuccessful) {
                if (!emitter.isDisposed) {
                    emitter.onNext(NoBodyEntity())
                    emitter.onComplete()
                }
            } else {
                if (!emitter.isDisposed) {
                    // The error body is copied first, so it stays readable once use closes the
                    // response (ApiSubscriber parses it).
                    emitter.onError(HttpException(response.newBuilder().body(response.peekBody(Long.MAX_VALUE)).build()))
                }
            }
            }
        } catch (e: Exception) {
            // A failure after disposal, such as a timeout or an IOException from execute, is
            // dropped without being reported.
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        }
    }

    /**
     * Always sends a PUT; a null body fails with IllegalStateException("body is empty") without
     * touching the network.
     */
    private fun createBodyRequest(url: String, requestBody: RequestBody?, headers: Map<String, String>?): Observable<NoBodyEntity> {
        return Observable.create<NoBodyEntity> { emitter ->
            if (requestBody != null) {
                val requestBuilder = Request.Builder()
                    .url(url)
                    .put(requestBody)
                if (null != headers) {
                    // headers() replaces every header set on the builder so far with exactly the
                    // given map.
                    requestBuilder.headers(headers.toHeaders())
                }

                sendRequest(requestBuilder, emitter)
            } else {
                if (!emitter.isDisposed) {
                    emitter.onError(IllegalStateException("body is empty"))
                }
            }
        }

    }

    /**
     * 上传文件
     */
    fun uploadFile(url: String, file: File, mediaType: String = "application/octet-stream", headers: Map<String, String>? = null): Observable<NoBodyEntity> {
        // The file is read only when the body is written, so a missing file surfaces as an error
        // from sendRequest. An unparsable mediaType gives a null type and no Content-Type.
        val body = RequestBody.create(mediaType.toMediaTypeOrNull(), file)
        return createBodyRequest(url, body, headers)
    }

    /**
     * Overload fixed to application/octet-stream and no extra headers.
     */
    fun uploadFileDefault(url: String, file: File): Observable<NoBodyEntity> {
        return uploadFile(url, file)
    }

    /**
     * 直接上传bitmap
     */
    fun uploadBitmap(url: String, bitmap: Bitmap, mediaType: String = "application/octet-stream", headers: Map<String, String>? = null): Observable<NoBodyEntity> {
        // The recycled check and PNG encoding run at subscription, so each subscription encodes
        // the bitmap again on the subscribing thread.
        return Observable.create<NoBodyEntity> { emitter ->
            if (!bitmap.isRecycled) {
                // The whole PNG is held in memory as one byte array for the request body.
                val body = RequestBody.create(mediaType.toMediaTypeOrNull(), BitmapUtils2.toPngBytes(bitmap))
                val requestBuilder = Request.Builder()
                    .url(url)
                    .put(body)
                if (null != headers) {
                    requestBuilder.headers(headers.toHeaders())
                }
                sendRequest(requestBuilder, emitter)

            } else {
                if (!emitter.isDisposed) {
                    emitter.onError(IllegalStateException("bitmap is recycled"))
                }
            }
        }
    }


    /**
     * 上传文件
     */
    fun uploadFilePath(url: String, path: String, mediaType: String = "application/octet-stream", headers: Map<String, String>? = null): Observable<NoBodyEntity> {
        // The path is wrapped without checks; a bad path fails later, as in uploadFile.
        return uploadFile(url, File(path), mediaType, headers)
    }

    fun uploadFilePathDefault(url: String, path: String): Observable<NoBodyEntity> {
        return uploadFilePath(url, path)
    }
}
