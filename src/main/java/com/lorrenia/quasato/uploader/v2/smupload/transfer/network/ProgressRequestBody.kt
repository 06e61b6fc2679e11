/*
 * Wraps an OkHttp request body so upload progress is reported while the body is written. writeTo
 * sends the wrapped body's output through a buffered ProgressSink. Its write counts the bytes that
 * reach the real sink and passes the running total to reportProgress. reportProgress uses the
 * shared lastReportTime to limit listener calls to one per 200 ms. When the length is unknown,
 * progress is reported as 0 of 1.
 */
package com.lorrenia.quasato.uploader.v2.smupload.transfer.network

import com.tencent.matrix.trace.core.AppMethodBeat
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink

/**
 * 支持进度回调的 RequestBody
 */
class ProgressRequestBody(private val requestBody: RequestBody, private val listener: RequestProgressListener?) :
    RequestBody() {

    /**
     * Holds the time of the last delivered callback. It starts at 0, so the first write always
     * reports, because the current time minus 0 is far above 200 ms.
     */
    private var lastReportTime = 0L

    init {
        AppMethodBeat.i(84865)
        AppMethodBeat.o(84865)
    }

    private fun reportProgress(bytesWritten: Long, totalLength: Long) {
        AppMethodBeat.i(84864)
        if (listener == null) {
            AppMethodBeat.o(84864)
            return
        }
        // A write 150 ms after the last report is dropped, and one 200 ms after it is delivered.
        // Because of this, the final chunk may go unreported, and the listener may never see
        // bytesWritten equal to totalLength.
        if (System.currentTimeMillis() - lastReportTime >= minIntervalMillis) {
            listener.onProgress(bytesWritten, totalLength)
            lastReportTime = System.currentTimeMillis()
        }
        AppMethodBeat.o(84864)
    }

    override fun contentLength(): Long {
        AppMethodBeat.i(84856)
        return requestBody.contentLength().also {
            AppMethodBeat.o(84856)
        }
    }

    override fun contentType(): MediaType? {
        AppMethodBeat.i(84860)
        return requestBody.contentType().also {
            AppMethodBeat.o(84860)
        }
    }

    override fun writeTo(sink: BufferedSink) {
        AppMethodBeat.i(84862)
        //wrap a BufferedSink
        val progressSink = ProgressSink(sink).buffer()
        requestBody.writeTo(progressSink)
        //必须调用flush，否则最后一部分数据可能不会被写入
        progressSink.flush()
        AppMethodBeat.o(84862)
    }

    /**
     * 拦截写入的数据流，计算总写入量
     */
    private inner class ProgressSink(delegate: Sink) : ForwardingSink(delegate) {
        //bytes written so far
        private var bytesWritten = 0L

        //total bytes need to write
        private var totalLength = -1L

        init {
            AppMethodBeat.i(84858)
            AppMethodBeat.o(84858)
        }

        override fun write(source: Buffer, byteCount: Long) {
            AppMethodBeat.i(84852)
            super.write(source, byteCount)
            bytesWritten += byteCount
            // The length is fetched only while it is negative. A known length is cached after the
            // first write, while an unknown length (-1) is fetched again on every write.
            if (totalLength < 0) {
                //注意用contentLength()函数，返回-1表示未知
                totalLength = contentLength()
            }

            if (totalLength < 0) {
                //未知时用一个虚拟的
                reportProgress(0, 1L)
            } else {
                reportProgress(bytesWritten, totalLength)
            }
            AppMethodBeat.o(84852)
        }
    }

    companion object {

        /**
         * toMillis on milliseconds returns 200 unchanged.
         */
        private val minIntervalMillis =
            TimeUnit.MILLISECONDS.toMillis(200L) //200ms as min interval to avoid refresh too quick
    }
}
