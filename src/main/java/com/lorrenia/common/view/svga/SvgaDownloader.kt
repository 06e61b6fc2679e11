/*
 * Loads SVGA animations from URLs or local files through one shared parser and reports failures to
 * the caller's ParseCompletion. The parser and its HTTP/1.1 client are built lazily on first use.
 * The parser downloads through UrlLoader, which reads the whole response body into memory and
 * hands it back as a stream. The cancellable variant returns the function UrlLoader gives for
 * cancelling the network call.
 */
package com.lorrenia.common.view.svga

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.opensource.svgaplayer.SVGAParser
import com.lorrenia.framework.App
import com.lorrenia.framework.throttle.ApiClientFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL

object SvgaDownloader {

    private val parserLazy = lazy {
        SVGAParser(App.INSTANCE, UrlLoader())
    }
    private val clientLazy = lazy {
        ApiClientFactory.createOkHttpBuilder(App.INSTANCE, Protocol.HTTP_1_1).build()
    }

    private val client: OkHttpClient by clientLazy
    private val parser: SVGAParser by parserLazy

    fun loadFromUrl(url: String?, callback: SVGAParser.ParseCompletion) {
        if (url == null) {
            callback.onError()
            return
        }
        try {
            // Only exceptions thrown synchronously by parse are caught here.
            parser.parse(url, callback)
        } catch (e: Exception) {
            callback.onError()
        }

    }

    fun loadFromFile(path: String?, callback: SVGAParser.ParseCompletion) {
        if (path == null) {
            callback.onError()
            return
        }
        try {
            val file = File(path)
            // A missing path or a directory is reported as an error without calling the parser.
            if (file.exists() && file.isFile) {
                val inputStream = FileInputStream(file)
                parser.parse(inputStream, "", callback, true)
            } else {
                callback.onError()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onError()
        }
    }

    fun loadFromUrlCancellable(url: String?, callback: SVGAParser.ParseCompletion): (() -> Unit)? {
        if (url == null) {
            callback.onError()
            return null
        }
        return try {
            // Null comes back whenever onError was already called, so callers must check it before
            // cancelling.
            parser.parse(URL(url), callback)
        } catch (e: Exception) {
            callback.onError()
            null
        }
    }

    private class UrlLoader : SVGAParser.FileDownloader {
        override fun resume(url: URL, complete: (inputStream: InputStream) -> Unit, failure: (e: Exception) -> Unit) : (() -> Unit) {
            val request = Request.Builder()
                .url(url)
                .build()
            val call = client.newCall(request)
            // The Firebase Performance wrapper enqueues the call so that the request is recorded
            // as a traced network request.
            FirebasePerfOkHttpClient.enqueue(call, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    failure(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // Because the body is fully buffered, the stream passed to complete is
                        // closed as soon as complete returns; exceptions thrown inside complete
                        // are also routed to failure.
                        response.body?.bytes()?.let {
                            ByteArrayInputStream(it).use { inputStream ->
                                complete(inputStream)
                            }
                        }
                    } catch (e: Exception) {
                        failure(e)
                    }catch (e: OutOfMemoryError){
                        // An out-of-memory error from buffering a large body is wrapped in an
                        // Exception so that it fits failure's parameter type.
                        System.gc()
                        failure(Exception(e))
                    }
                }
            })
            // The returned function cancels only this HTTP call.
            return {
                call.cancel()
            }
        }
    }

}
