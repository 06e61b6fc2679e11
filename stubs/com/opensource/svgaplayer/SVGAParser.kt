// Stand-in for SVGAPlayer-Android's SVGAParser (com.opensource.svgaplayer; JitPack only, not
// served here). Animation engine: a plain stand-in. It reads the source (assets, stream, or a URL
// through the given FileDownloader) and completes with an SVGAVideoEntity holding the raw bytes;
// the SVGA movie itself is not decoded. Callbacks arrive on the thread that delivered the data.
package com.opensource.svgaplayer

import android.content.Context
import java.io.InputStream
import java.net.URL

class SVGAParser(context: Context?, private val fileDownloader: FileDownloader) {

    private val context = context?.applicationContext

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    interface FileDownloader {
        fun resume(url: URL, complete: (inputStream: InputStream) -> Unit, failure: (e: Exception) -> Unit): () -> Unit
    }

    /** Parses the asset with the given name. */
    fun parse(assetsName: String, callback: ParseCompletion) {
        val assets = context?.assets
        if (assets == null) {
            callback.onError()
            return
        }
        try {
            parse(assets.open(assetsName), "assets:$assetsName", callback, true)
        } catch (e: Exception) {
            callback.onError()
        }
    }

    /** Downloads the URL with the FileDownloader; returns its cancel function. */
    fun parse(url: URL, callback: ParseCompletion): (() -> Unit)? {
        return fileDownloader.resume(url, { inputStream ->
            parse(inputStream, url.toString(), callback, false)
        }, {
            callback.onError()
        })
    }

    fun parse(inputStream: InputStream, cacheKey: String, callback: ParseCompletion, closeInputStream: Boolean = false) {
        val bytes = try {
            inputStream.readBytes()
        } catch (e: Exception) {
            null
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close()
                } catch (e: Exception) {
                }
            }
        }
        if (bytes == null || bytes.isEmpty()) {
            callback.onError()
        } else {
            callback.onComplete(SVGAVideoEntity(cacheKey, bytes))
        }
    }
}
